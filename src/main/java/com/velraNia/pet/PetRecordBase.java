/*
 * Empty base class that IncomeRecord extends, with no members.
 */
package com.velraNia.pet;


public class PetRecordBase {

}
