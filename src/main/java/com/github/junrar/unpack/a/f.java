/*
 * Replaces the inherited two-element array a with a 17-element array.
 */
package com.github.junrar.unpack.a;

public class f extends c {

  public f() {
    a = new int[17];
  }
}
