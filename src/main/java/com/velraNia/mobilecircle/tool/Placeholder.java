/*
 * Empty package-private class that declares no fields or methods.
 */
package com.velraNia.mobilecircle.tool;

class Placeholder {
}
