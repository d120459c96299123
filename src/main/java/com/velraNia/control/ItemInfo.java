/*
 * Plain data holder with five public text fields and no behaviour.
 */
package com.velraNia.control;

public class ItemInfo
{
  public String name;
  public String address;
  public String phone;
  public String remark;
  public String description;
}
