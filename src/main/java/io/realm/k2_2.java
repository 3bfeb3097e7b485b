/*
 * Declares accessors over strings, ints, a NoteObject link and both boolean and Boolean values;
 * only the Boolean wrapper members can carry null.
 */
package io.realm;

import model.NoteObject;

public interface k2_2 {

  int A();

  Boolean Ab();

  NoteObject D();

  void E(NoteObject value);

  void Eb(String value);

  void Pd(boolean value);

  String Q7();

  String U0();

  boolean Uc();

  void Y(String value);

  String a();

  void b(String value);

  String c();

  void d(String value);

  String d0();

  String e1();

  void o6(int value);

  String s();

  void t(String value);

  void v0(String value);

  void yd(Boolean value);

  void z0(String value);
}
