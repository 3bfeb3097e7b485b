/*
 * Declares four getters and four setters over String and nullable Boolean values.
 */
package io.realm;

public interface j6_2 {

  Boolean I6();

  String O3();

  void ab(Boolean value);

  void d8(String value);

  String je();

  void ka(String value);

  String oc();

  void sc(String value);
}
