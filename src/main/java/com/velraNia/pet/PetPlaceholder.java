/*
 * Empty package-private class with no members or behavior.
 */
package com.velraNia.pet;

class PetPlaceholder {
}
