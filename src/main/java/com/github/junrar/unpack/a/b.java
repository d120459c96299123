/*
 * Replaces the inherited two-element array a with a 20-element array.
 */
package com.github.junrar.unpack.a;

public class b extends c {

  public b() {
    a = new int[20];
  }

}
