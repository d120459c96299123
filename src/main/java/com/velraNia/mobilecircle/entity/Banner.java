/*
 * Value pair of an image address and a target address, both public fields that stay mutable after
 * construction.
 */
package com.velraNia.mobilecircle.entity;

/** A banner image and the page it opens. */
public class Banner {

    public String imgUrl;
    public String url;

    public Banner(String imgUrl, String url) {
        this.imgUrl = imgUrl;
        this.url = url;
    }
}
