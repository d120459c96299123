/*
 * Holds one advertised item for a web page: author and book names, a category with its URL, coins,
 * an image with its size, an info type, an introduction and a link. Every field has a setter, so
 * the object can be built by hand as well as filled by Gson.
 */
package com.velraNia.mobilecircle.entity;


public class HtmlAdInfo {

    private String Authorname;
    private String Bookname;
    private String Categoryname;
    private String Categoryurl;
    private String Coins;
    /**
     * Both sizes default to 0 until set, so any ratio taken from them needs a zero check: 300 / 0
     * in int arithmetic throws ArithmeticException.
     */
    private int Imageheight;
    private int Imagewidth;
    private String Imgurl;
    private String Infotype;
    /**
     * The field and its accessors keep the spelling Introuction, so a JSON key must be spelled the
     * same way to fill it.
     */
    private String Introuction;
    private String Link;

    public String getAuthorname() {
        return Authorname;
    }

    public void setAuthorname(String Authorname) {
        this.Authorname = Authorname;
    }

    public String getBookname() {
        return Bookname;
    }

    public void setBookname(String Bookname) {
        this.Bookname = Bookname;
    }

    public String getCategoryname() {
        return Categoryname;
    }

    public void setCategoryname(String Categoryname) {
        this.Categoryname = Categoryname;
    }

    public String getCategoryurl() {
        return Categoryurl;
    }

    public void setCategoryurl(String Categoryurl) {
        this.Categoryurl = Categoryurl;
    }

    public void setCoins(String Coins) {
        this.Coins = Coins;
    }

    public int getImageheight() {
        return Imageheight;
    }

    public void setImageheight(int Imageheight) {
        this.Imageheight = Imageheight;
    }

    public int getImagewidth() {
        return Imagewidth;
    }

    public void setImagewidth(int Imagewidth) {
        this.Imagewidth = Imagewidth;
    }

    public String getImgurl() {
        return Imgurl;
    }

    public void setImgurl(String Imgurl) {
        this.Imgurl = Imgurl;
    }

    public String getInfotype() {
        return Infotype;
    }

    public void setInfotype(String Infotype) {
        this.Infotype = Infotype;
    }

    public String getIntrouction() {
        return Introuction;
    }

    public void setIntrouction(String Introuction) {
        this.Introuction = Introuction;
    }

    public String getLink() {
        return Link;
    }

    public void setLink(String Link) {
        this.Link = Link;
    }
}

