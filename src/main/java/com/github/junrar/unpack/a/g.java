/*
 * Replaces the inherited two-element array a with a 257-element array.
 */
package com.github.junrar.unpack.a;

public class g extends c {

  public g() {
    a = new int[257];
  }

}
