/*
 * Replaces the inherited two-element array a with a 299-element array.
 */
package com.github.junrar.unpack.a;

public class e extends c {

  public e() {
    a = new int[299];
  }

}
