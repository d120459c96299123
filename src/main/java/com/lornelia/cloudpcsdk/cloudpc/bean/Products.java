/*
 * Pairs a product code with its display name; both are plain strings that start out null.
 */
package com.lornelia.cloudpcsdk.cloudpc.bean;

public class Products {
    private String productcode;
    private String name;

    public String getProductcode() {
        return productcode;
    }

    public void setProductcode(String productcode) {
        this.productcode = productcode;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
