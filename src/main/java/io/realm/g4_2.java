/*
 * Declares accessors for a model with String, Double, Integer and Date values, boolean flags and
 * one ProductDetail link. It also declares RealmLists of Media, ProductEntry, ProductVariant2,
 * ProductItem, NoteObject, VariantOption, ImageObject, ProductMetafield and plain Strings. Getter
 * and setter names do not pair by pattern, so implementers must match them by signature.
 */
package io.realm;

import com.belrito.base.model.Media;
import model.ImageObject;
import model.NoteObject;
import model.ProductDetail;
import model.ProductEntry;
import model.ProductItem;
import model.ProductMetafield;
import app.model.ProductVariant2;
import model.VariantOption;

import java.util.Date;

@SuppressWarnings("RedundantInterface")
public interface g4_2 {

    public String m0();
    public void N(String value);
    public String S5();
    /**
     * Two Double values, through N2/pb and pa/Jb, both able to hold null.
     */
    public Double N2();
    public void pb(Double value);
    public Double pa();
    public void Jb(Double value);
    public String G1();
    public void E2(String value);
    public String n();
    public RealmList<Media> sa();
    public void W6(RealmList<Media> value);
    /**
     * ProductEntry lists are reached through rb, m9, S6 and e7.
     */
    public RealmList<ProductEntry> rb();
    public void ac(Boolean value);
    public String w0();
    public void M(String value);
    public String t3();
    public void Pc(String value);
    public String M8();
    public void Ra(String value);
    /**
     * Some flags use primitive boolean (Rb, W, Z, h9, j9, Dd, G2, e3) and cannot be null. Others,
     * such as Rc, gb, l, ac, ca and o, use Boolean.
     */
    public boolean Rb();
    public void W(boolean value);
    public String Y2();
    public void R0(String value);
    public RealmList<ProductVariant2> r4();
    public void Wb(RealmList<ProductVariant2> value);
    public RealmList<ProductItem> r0();
    public void m1(RealmList<ProductItem> value);
    /**
     * Two lists hold plain Strings rather than model objects: U/hc and y3/Q.
     */
    public RealmList<String> U();
    public void hc(RealmList<String> value);
    public String a();
    public RealmList<String> y3();
    public void Q(RealmList<String> value);
    public String e0();
    public void Pb(String value);
    public Boolean Rc();
    public void e4(String value);
    public String Yb();
    public void c5(String value);
    public String oa();
    public String i5();
    public void Z3(String value);
    /**
     * Two separate NoteObject lists, a0/P and x0/l0.
     */
    public RealmList<NoteObject> a0();
    public void P(RealmList<NoteObject> value);
    /**
     * The only single-object link in this interface.
     */
    public ProductDetail q0();
    public void C0(ProductDetail value);
    public Date j();
    public void k(Date value);
    public void G2(boolean value);
    public RealmList<NoteObject> x0();
    public void l0(RealmList<NoteObject> value);
    public void m9(RealmList<ProductEntry> value);
    public void d1(String value);
    public String h();
    public RealmList<VariantOption> A5();
    public void ya(RealmList<VariantOption> value);
    public RealmList<ProductEntry> S6();
    public void e7(RealmList<ProductEntry> value);
    public String K();
    public String D0();
    public Integer Cd();
    public void Hd(Integer value);
    public Date i();
    public void m(Date value);
    /**
     * The ImageObject list is set by l1 and read by B0; the ProductMetafield list is set by G0 and
     * read by p1.
     */
    public void l1(RealmList<ImageObject> value);
    public void c9(String value);
    public void D2(String value);
    public void Dd(boolean value);
    public boolean h9();
    public void j7(String value);
    public String qb();
    public String g5();
    public void b(String value);
    public void p4(String value);
    public Boolean gb();
    public void L1(String value);
    public String g7();
    public void o(Boolean value);
    public void e5(String value);
    public RealmList<ImageObject> B0();
    public void G0(RealmList<ProductMetafield> value);
    public RealmList<ProductMetafield> p1();
    public void e3(boolean value);
    public String O();
    public boolean Z();
    public String ae();
    public void ca(Boolean value);
    public void e(String value);
    public void f2(String value);
    public boolean j9();
    public Boolean l();
    public void p(String value);
    public void q7(String value);
    public String s();
    public String se();
    public void t(String value);
}
