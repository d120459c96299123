/*
 * Describes one channel: id, name, order position, selected flag, code and image. The fields are
 * filled either all at once through the six-argument constructor or one by one through setters.
 */
package com.velraNia.mobilecircle.entity;


public class ChannelItem {

    private String Code;
    private long Id;
    private String Image;
    private String Name;
    private int OrderId;
    /**
     * Selected is an int, not a boolean, and nothing here limits it to 0 or 1; OrderId is stored
     * as given, and no sorting happens here.
     */
    private int Selected;

    /**
     * This form leaves the strings null and the numbers 0, to be filled through setters.
     */
    public ChannelItem() {
    }

    /**
     * The argument order differs from the field order, with code and image last, as in new
     * ChannelItem(7, "News", 2, 1, "news", imageUrl).
     */
    public ChannelItem(long id, String name, int orderId, int selected, String code, String image) {
        this.Id = id;
        this.Name = name;
        this.OrderId = orderId;
        this.Selected = selected;
        this.Code = code;
        this.Image = image;
    }

    public String getCode() {
        return Code;
    }

    public void setCode(String Code) {
        this.Code = Code;
    }

    public long getId() {
        return Id;
    }

    public void setId(long Id) {
        this.Id = Id;
    }

    public String getImage() {
        return Image;
    }

    public void setImage(String Image) {
        this.Image = Image;
    }

    public String getName() {
        return Name;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public int getOrderId() {
        return OrderId;
    }

    public void setOrderId(int OrderId) {
        this.OrderId = OrderId;
    }

    public int getSelected() {
        return Selected;
    }

    public void setSelected(int Selected) {
        this.Selected = Selected;
    }
}

