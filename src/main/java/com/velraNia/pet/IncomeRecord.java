/*
 * Row type for IncomeAdapter that adds nothing to PetRecordBase.
 */
package com.velraNia.pet;

public class IncomeRecord extends PetRecordBase {

}
