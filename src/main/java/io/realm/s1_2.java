/*
 * Declares accessor methods for one model type over boolean, Boolean, Integer, Long, String,
 * model-typed and RealmList values. Each method either takes no argument and returns one value, or
 * takes one argument and returns void.
 */
package io.realm;

/**
 * The primitive boolean, long and int types cannot hold null, but the boxed Boolean, Integer and
 * Long types and object references can, so a caller must check those for null before unboxing.
 */
public interface s1_2 {

    void A1(model.p0_2 value);

    void A8(String value);

    void Aa(Integer value);

    boolean B3();

    void B6(Boolean value);

    void Ba(Boolean value);

    void Bd(Boolean value);

    void C1(String value);

    model.m0_2 C2();

    void D4(String value);

    void Db(Boolean value);

    /**
     * Both String lists and model-element lists appear as RealmList parameters and return types.
     */
    void E1(RealmList<String> value);

    model.o_2 E7();

    Long F1();

    void F5(Boolean value);

    Boolean G5();

    boolean H6();

    String Ha();

    void Ic(RealmList<model.i1_2> value);

    void J5(boolean value);

    void J6(model.r1_2 value);

    Boolean J8();

    Boolean K3();

    void K5(RealmList<model.g1_2> value);

    void K7(String value);

    Boolean K8();

    void K9(String value);

    Boolean M5();

    void N3(Boolean value);

    /**
     * A primitive long return, unlike the boxed Long of F1, always carries a value.
     */
    long Nd();

    void P1(model.g_2 value);

    model.p0_2 P8();

    String Q0();

    void Q6(Boolean value);

    Boolean Q8();

    Boolean Qb();

    model.d1_2 S4();

    void Sa(model.m2_2 value);

    void T4(String value);

    Boolean T5();

    String T7();

    model.m2_2 U5();

    void V4(Integer value);

    Boolean V6();

    String W8();

    void Wc(Boolean value);

    RealmList<model.g1_2> X9();

    /**
     * A primitive parameter, so null cannot be passed, unlike w4, which takes a Long.
     */
    void Xd(long value);

    void Y1(model.d1_2 value);

    Boolean Y3();

    void Y7(Boolean value);

    String Y9();

    String Z7();

    void Z8(boolean value);

    Boolean a7();

    void a8(String value);

    void b5(Boolean value);

    RealmList<model.i1_2> cc();

    String cd();

    void d2(Boolean value);

    Boolean d7();

    String eb();

    void f9(Boolean value);

    void g8(String value);

    void g9(boolean value);

    Boolean ga();

    Boolean gd();

    void h4(String value);

    void h5(Boolean value);

    String h7();

    void ha(Boolean value);

    model.r1_2 i7();

    RealmList<model.b_2> ja();

    Integer jb();

    void jd(Boolean value);

    void k4(model.m0_2 value);

    boolean k9();

    void m2(String value);

    Integer n6();

    void n7(model.o_2 value);

    void nb(Integer value);

    void o8(Boolean value);

    void p5(boolean value);

    void p7(String value);

    Integer p9();

    Boolean pc();

    String q();

    void r(String value);

    boolean r6();

    void t0(String value);

    void t6(RealmList<model.d_2> value);

    Boolean t7();

    model.g_2 t8();

    Boolean u7();

    String ua();

    void uc(RealmList<model.b_2> value);

    void v4(Boolean value);

    String v8();

    void vb(Boolean value);

    void w4(Long value);

    Boolean wd();

    Boolean x2();

    String x4();

    void y4(Boolean value);

    RealmList<String> ye();

    RealmList<model.d_2> z2();

    Boolean z4();

    void z5(Boolean value);

}
