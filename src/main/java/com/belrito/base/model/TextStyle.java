/*
 * Lists the two text style constants, DEFAULT and MEDIUM.
 */
package com.belrito.base.model;

public enum TextStyle { DEFAULT, MEDIUM }
