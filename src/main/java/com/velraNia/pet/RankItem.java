/*
 * An empty type used as the row item of the rank list adapter.
 */
package com.velraNia.pet;

public class RankItem {
}
