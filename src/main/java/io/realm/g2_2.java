/*
 * Declares String accessors and one primitive boolean pair, l and U3, which cannot hold null.
 */
package io.realm;

@SuppressWarnings("RedundantInterface")
public interface g2_2 {

    public String T1();
    public void g(String value);
    public String f();
    public void i3(String value);
    boolean l();
    void U3(boolean value);
}
