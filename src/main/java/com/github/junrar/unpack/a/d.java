/*
 * Replaces the inherited two-element array a with a 60-element array.
 */
package com.github.junrar.unpack.a;

public class d extends c {

  public d() {
    a = new int[60];
  }

}
