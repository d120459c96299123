/*
 * Replaces the inherited two-element array a with a 28-element array.
 */
package com.github.junrar.unpack.a;

public class h extends c {

  public h() {
    a = new int[28];
  }

}
