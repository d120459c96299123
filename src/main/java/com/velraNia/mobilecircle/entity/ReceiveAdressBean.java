/*
 * Maps a delivery address: the recipient's name, phone, sex as an int, postal code, address and
 * door plate, read through getters only.
 */
package com.velraNia.mobilecircle.entity;


public class ReceiveAdressBean {

    private String DeliveryAddress;
    private String DeliveryDoorPlate;
    private String DeliveryName;
    private String DeliveryPhone;
    /**
     * The postal code is text, so leading zeros as in "010000" are kept.
     */
    private String DeliveryPostalCode;
    private int DeliverySex;

    public String getDeliveryAddress() {
        return DeliveryAddress;
    }

    public String getDeliveryDoorPlate() {
        return DeliveryDoorPlate;
    }

    public String getDeliveryName() {
        return DeliveryName;
    }

    public String getDeliveryPhone() {
        return DeliveryPhone;
    }

    public String getDeliveryPostalCode() {
        return DeliveryPostalCode;
    }

    public int getDeliverySex() {
        return DeliverySex;
    }
}

