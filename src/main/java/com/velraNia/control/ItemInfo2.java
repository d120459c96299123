/*
 * Plain holder for a name, label, count and value, with a getter and setter for each; value starts
 * at 0 and the others start at Java defaults.
 */
package com.velraNia.control;

class ItemInfo2 {
    private String name;
    private String label;
    private int count;
    private int value = 0;

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLabel() {
        return this.label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public int getCount() {
        return this.count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getValue() {
        return this.value;
    }

    public void setValue(int value) {
        this.value = value;
    }
}
