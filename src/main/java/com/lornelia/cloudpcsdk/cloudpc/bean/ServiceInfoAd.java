/*
 * Holds a pop-up ad's picture link and the link opened on click; ServiceInfo refers to it as
 * popUpInfo.
 */
package com.lornelia.cloudpcsdk.cloudpc.bean;

public class ServiceInfoAd {
    private String pic_url;
    private String click_url;

    public String getPic_url() {
        return pic_url;
    }

    public void setPic_url(String pic_url) {
        this.pic_url = pic_url;
    }

    public String getClick_url() {
        return click_url;
    }

    public void setClick_url(String click_url) {
        this.click_url = click_url;
    }
}
