// Stand-in for Realm Java's io.realm.Realm under its obfuscated name m0_2 (every Realm instance is one).
package io.realm;

public class m0_2 extends Realm {

    m0_2() {
    }

    /** getDefaultInstance (obfuscated name). */
    public static m0_2 V() {
        return (m0_2) getDefaultInstance();
    }

    /** Realm.Transaction under its obfuscated name; f is execute. */
    public interface a_2 extends Transaction {
        void f(m0_2 realm);

        @Override
        default void execute(Realm realm) {
            f((m0_2) realm);
        }
    }
}
