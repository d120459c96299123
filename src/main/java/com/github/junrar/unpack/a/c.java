/*
 * Holds two fixed 16-element int arrays, one int, and array a, which subclasses resize in their
 * constructors.
 */
package com.github.junrar.unpack.a;

public class c {

  private final int[] c = new int[16];

  private final int[] d = new int[16];

  protected int[] a = new int[2];

  private int b;

  public int[] a() {
    return c;
  }

  public int[] b() {
    return a;
  }

  public int[] c() {
    return d;
  }

  public int d() {
    return b;
  }

  public void a(int b) {
    this.b = b;
  }
}
