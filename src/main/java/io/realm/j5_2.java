/*
 * Declares accessors over a Product link, a CommentObject RealmList, strings and ints; each setter
 * takes a type some getter returns.
 */
package io.realm;

import model.CommentObject;
import model.Product;

public interface j5_2 {

  void A0(Product value);

  RealmList<CommentObject> F9();

  Product M0();

  void Qd(RealmList<CommentObject> value);

  String b0();

  String c();

  void c1(String value);

  void d(String value);

  void f0(int value);

  int j4();

  void mb(int value);

  int s1();
}
