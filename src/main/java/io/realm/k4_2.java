/*
 * Declares getters and setters over strings, primitive long and boolean values, Integer and Double
 * wrappers, single links to CreatorObject and ParentObject, and RealmLists of ImageObject,
 * NoteObject, LinkObject and ProductMetafield. Each list type has exactly one getter and one
 * setter, and so does each single link: Sb and Z4 for the creator, v7 and ad for the parent.
 */
package io.realm;

import model.CreatorObject;
import model.ImageObject;
import model.LinkObject;
import model.NoteObject;
import model.ParentObject;
import model.ProductMetafield;

public interface k4_2 {

  void B2(long value);

  long D0();

  void D6(String value);

  String F7();

  void G0(RealmList<ImageObject> value);

  void G4(String value);

  void G7(String value);

  String Gc();

  void H7(String value);

  boolean I2();

  void I7(boolean value);

  void Kb(boolean value);

  String N4();

  void O9(long value);

  void P(RealmList<NoteObject> value);

  void P2(boolean value);

  /**
   * Q4, r5, ma, xe and the Integer members i9, l7, qd and u8 use wrapper types, so unlike the long
   * and boolean members they can pass or return null.
   */
  void Q4(Double value);

  void R0(String value);

  RealmList<LinkObject> R1();

  CreatorObject Sb();

  boolean T9();

  void U7(long value);

  long V8();

  String Y6();

  void Z4(CreatorObject value);

  void Z5(String value);

  String a();

  RealmList<NoteObject> a0();

  String a4();

  String a9();

  void ad(ParentObject value);

  void b(String value);

  boolean b8();

  void d1(String value);

  String e0();

  boolean e8();

  String ed();

  void f8(boolean value);

  void fa(boolean value);

  Integer i9();

  void j3(long value);

  long j6();

  Integer l7();

  boolean lb();

  void ld(boolean value);

  String m0();

  void m1(RealmList<ProductMetafield> value);

  Double ma();

  void n3(RealmList<LinkObject> value);

  String o7();

  void oe(String value);

  RealmList<ImageObject> p1();

  void q9(String value);

  void qd(Integer value);

  RealmList<ProductMetafield> r0();

  boolean r3();

  void r5(Double value);

  boolean rc();

  void s4(String value);

  void te(String value);

  void u8(Integer value);

  void ud(boolean value);

  void v(String value);

  String v1();

  ParentObject v7();

  long w0();

  Double xe();

  String y();

  void y1(String value);

  String z9();
}
