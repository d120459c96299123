/*
 * Holds twelve int fields and an eleven-element int array, with plain accessors and no checks or
 * logic. Accessor names do not line up with field names: for example g() reads a while f(int)
 * writes it. f() returns the array itself, so a caller writing into it changes this object's
 * state.
 */
package com.github.junrar.unpack.a;

public class a {

  int l;

  int a;

  int f;

  int c;

  int b;

  int d;

  int e;

  int m;

  int g;

  int h;

  int i;

  int j;

  int[] k = new int[11];

  public int a() {
    return l;
  }

  public void a(int l) {
    this.l = l;
  }

  public int b() {
    return f;
  }

  public void b(int f) {
    this.f = f;
  }

  public int c() {
    return g;
  }

  public void c(int g) {
    this.g = g;
  }

  public int d() {
    return h;
  }

  public void d(int h) {
    this.h = h;
  }

  public int e() {
    return i;
  }

  public void e(int i) {
    this.i = i;
  }

  public int[] f() {
    return k;
  }

  public int g() {
    return a;
  }

  public void f(int a) {
    this.a = a;
  }

  public int h() {
    return b;
  }

  public void g(int b) {
    this.b = b;
  }

  public int i() {
    return c;
  }

  public void h(int c) {
    this.c = c;
  }

  public int j() {
    return d;
  }

  public void i(int d) {
    this.d = d;
  }

  public int k() {
    return e;
  }

  public void j(int e) {
    this.e = e;
  }

  public int l() {
    return m;
  }

  public void k(int m) {
    this.m = m;
  }

  public int m() {
    return j;
  }

  public void l(int j) {
    this.j = j;
  }
}
