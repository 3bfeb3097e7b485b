/*
 * Declares accessors for a model with String, Boolean, Integer and Date values, a RealmList of
 * ListEntry and a NoteObject link, all reference types that can hold null. Getters and setters are
 * not always neighbours or of matching type: da() returns String, while the next method, Ed, takes
 * Boolean. Implementers must go by each signature.
 */
package io.realm;

import model.ListEntry;
import model.NoteObject;

import java.util.Date;

@SuppressWarnings("RedundantInterface")
public interface f6_2 {

    public String f();
    public void g(String value);
    public Boolean l();
    public void o(Boolean value);
    /**
     * Two Date values, read and written through j/k and i/m; g4_2 declares the same names.
     */
    public Date j();
    public void k(Date value);
    public Date i();
    public void m(Date value);
    public String s();
    public void t(String value);
    public String q();
    public void r(String value);
    public String l2();
    public void H0(String value);
    public String Na();
    public void N7(String value);
    public String a();
    public void d(String value);
    public String F6();
    public void Qa(String value);
    public String O0();
    public void ta(String value);
    public String dd();
    public void m7(String value);
    public Boolean e2();
    public void E3(Boolean value);
    public Boolean T3();
    public void f6(Boolean value);
    public Boolean L5();
    public void M2(Boolean value);
    public String za();
    public void X8(String value);
    public String Zc();
    public void Bb(String value);
    public Integer Ec();
    public void c4(Integer value);
    public String da();
    public void Ed(Boolean value);
    public Boolean J7();
    public void Ma(Boolean value);
    public void ne(Boolean value);
    public String d3();
    public String c();
    public void b(String value);
    public Boolean D5();
    public Boolean d9();
    /**
     * The ListEntry list, set by D8 and read by ie, is the only collection here.
     */
    public void D8(RealmList<ListEntry> value);
    public void q4(String value);
    /**
     * N1 sets and W3 returns the single NoteObject link.
     */
    public void N1(NoteObject value);
    public void me(String value);
    public String n0();
    public NoteObject W3();
    public String i8();
    public void H(String value);
    public void x8(String value);
    public void ge(String value);
    public Integer A();
    public void B(Integer value);
    public Boolean Ka();
    public void kd(Boolean value);
    public Boolean e9();
    public void x1(Boolean value);
    public void u4(String value);
    public void b1(String value);
    public void W0(String value);
    public RealmList<ListEntry> ie();
    public void M6(Boolean value);
    public Boolean D1();
    public String G8();
    public String I();
    public String I0();
    public String lc();
    public void n2(Boolean value);
    public Boolean o9();
}
