/*
 * Declares the fourteen names that j3_2 overrides, one getter and one setter for each Document
 * column.
 */
package io.realm;

import model.Product;

public interface k3_2 {

  void A0(Product value);

  void Da(int value);

  String Hb();

  Product M0();

  String Md();

  void P0(boolean value);

  void e(String value);

  void ec(String value);

  int fd();

  String h();

  String n();

  void p(String value);

  boolean u0();

  void v3(String value);
}
