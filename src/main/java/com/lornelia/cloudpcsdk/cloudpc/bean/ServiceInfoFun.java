/*
 * Describes one feature card of a service: its title, picture, button text and what a click does.
 * ServiceInfo keeps a list of these.
 */
package com.lornelia.cloudpcsdk.cloudpc.bean;

public class ServiceInfoFun {
    private String title;
    private String pic_url;
    private String btn_text;
    /**
     * A raw string with no allowed values defined here, so the code that handles a click decides
     * how this value pairs with click_url.
     */
    private String click_type;
    private String click_url;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPic_url() {
        return pic_url;
    }

    public void setPic_url(String pic_url) {
        this.pic_url = pic_url;
    }

    public String getBtn_text() {
        return btn_text;
    }

    public void setBtn_text(String btn_text) {
        this.btn_text = btn_text;
    }

    public String getClick_type() {
        return click_type;
    }

    public void setClick_type(String click_type) {
        this.click_type = click_type;
    }

    public String getClick_url() {
        return click_url;
    }

    public void setClick_url(String click_url) {
        this.click_url = click_url;
    }
}
