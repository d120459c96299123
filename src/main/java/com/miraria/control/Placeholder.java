/*
 * An empty package-private class with no members.
 */
package com.miraria.control;

class Placeholder {
}
