/*
 * A mutable record describing one downloadable item: title, detail, tips, size, download count,
 * package name, several image links and a target link, plus reward amounts and an install status.
 * Almost every field is a String, including Bean, Coins, Downcount, Size and Id. Values that look
 * numeric therefore arrive as text and must be parsed by whoever needs a number. Setters store
 * their argument unchanged and getters return it.
 */
package com.velraNia.mobilecircle.entity;


public class WebsiteInfo {

    private String Banner;
    private String Bean;
    private String Coins;
    private String Detail;
    private String Downcount;
    private String DownloadImgUrl;
    private String Id;
    private String ImageUrl;
    /**
     * InstallStatus is the only int field. It reads 0 until set, and the class gives no meaning to
     * its values.
     */
    private int InstallStatus;
    /**
     * Pkg is kept as plain text with no format check.
     */
    private String Pkg;
    private String Size;
    private String Tips;
    private String Title;
    private String Url;

    public String getBanner() {
        return Banner;
    }

    public void setBanner(String Banner) {
        this.Banner = Banner;
    }

    public String getBean() {
        return Bean;
    }

    public void setBean(String Bean) {
        this.Bean = Bean;
    }

    public String getCoins() {
        return Coins;
    }

    public void setCoins(String Coins) {
        this.Coins = Coins;
    }

    public String getDetail() {
        return Detail;
    }

    public void setDetail(String Detail) {
        this.Detail = Detail;
    }

    public String getDowncount() {
        return Downcount;
    }

    public void setDowncount(String Downcount) {
        this.Downcount = Downcount;
    }

    public String getDownloadImgUrl() {
        return DownloadImgUrl;
    }

    public void setDownloadImgUrl(String DownloadImgUrl) {
        this.DownloadImgUrl = DownloadImgUrl;
    }

    public String getId() {
        return Id;
    }

    public void setId(String Id) {
        this.Id = Id;
    }

    public String getImageUrl() {
        return ImageUrl;
    }

    public void setImageUrl(String ImageUrl) {
        this.ImageUrl = ImageUrl;
    }

    public int getInstallStatus() {
        return InstallStatus;
    }

    public void setInstallStatus(int InstallStatus) {
        this.InstallStatus = InstallStatus;
    }

    public String getPkg() {
        return Pkg;
    }

    public void setPkg(String Pkg) {
        this.Pkg = Pkg;
    }

    public String getSize() {
        return Size;
    }

    public void setSize(String Size) {
        this.Size = Size;
    }

    public String getTips() {
        return Tips;
    }

    public void setTips(String Tips) {
        this.Tips = Tips;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String Title) {
        this.Title = Title;
    }

    public String getUrl() {
        return Url;
    }

    public void setUrl(String Url) {
        this.Url = Url;
    }
}

