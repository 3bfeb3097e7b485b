/*
 * Declares int, String, model.m1_2 and RealmList accessors.
 */
package io.realm;

public interface s2_2 {

    void C4(model.m1_2 value);

    int Oc();

    model.m1_2 R2();

    void S3(String value);

    void Ta(RealmList<model.w_2> value);

    String l8();

    void va(int value);

    RealmList<model.w_2> xd();

}
