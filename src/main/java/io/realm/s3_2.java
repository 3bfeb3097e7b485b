/*
 * Declares String, Date, Long and Boolean accessors; each one either returns a value or takes one
 * and returns void.
 */
package io.realm;

import java.util.Date;

public interface s3_2 {

    void H(String value);

    String I();

    String J();

    String S();

    void T(String value);

    String a();

    void b(String value);

    String c();

    void c0(String value);

    void d(String value);

    Date i();

    Date j();

    void k(Date value);

    Long k1();

    Boolean l();

    void m(Date value);

    void n4(Long value);

    void o(Boolean value);

    String q();

    void r(String value);

}
