/*
 * Describes a purchasable service: its name, texts, images, service code, priced options, feature
 * cards and an optional pop-up ad. It extends ApiResponse<ServiceInfo>, so YunApi.getServiceInfo's
 * reply carries status and message on the outer object and a further ServiceInfo in its data
 * field. The outer object's own descriptive fields are filled only from whatever matching
 * top-level keys the reply holds. Nested ServiceMealInfo entries list the options, each with a
 * name, a price and an attribute code.
 */
package com.lornelia.cloudpcsdk.cloudpc.bean;

import com.lornelia.cloudpcsdk.cloudpc.mode.ApiResponse;

import java.util.List;

public class ServiceInfo extends ApiResponse<ServiceInfo> {
    private String name;
    private String intro;
    private String desc;
    private String pic_service_main;
    /**
     * A list of image links that is null when the reply omits it, so check it before iterating.
     */
    private List<String> pic_service_info;
    private String roll_over;
    private String service_code;
    /**
     * Option entries of type ServiceMealInfo. This is null if the reply has no such key and an
     * empty list if the reply sends an empty array.
     */
    private List<ServiceMealInfo> info;
    private List<ServiceInfoFun> productFunc;
    /**
     * A single optional ad with a picture and a click link; it may be null.
     */
    private ServiceInfoAd popUpInfo;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getPic_service_main() {
        return pic_service_main;
    }

    public void setPic_service_main(String pic_service_main) {
        this.pic_service_main = pic_service_main;
    }

    public List<String> getPic_service_info() {
        return pic_service_info;
    }

    public void setPic_service_info(List<String> pic_service_info) {
        this.pic_service_info = pic_service_info;
    }

    public String getRoll_over() {
        return roll_over;
    }

    public void setRoll_over(String roll_over) {
        this.roll_over = roll_over;
    }

    public String getService_code() {
        return service_code;
    }

    public void setService_code(String service_code) {
        this.service_code = service_code;
    }

    public List<ServiceMealInfo> getInfo() {
        return info;
    }

    public void setInfo(List<ServiceMealInfo> info) {
        this.info = info;
    }

    public List<ServiceInfoFun> getProductFunc() {
        return productFunc;
    }

    public void setProductFunc(List<ServiceInfoFun> productFunc) {
        this.productFunc = productFunc;
    }

    public ServiceInfoAd getPopUpInfo() {
        return popUpInfo;
    }

    public void setPopUpInfo(ServiceInfoAd popUpInfo) {
        this.popUpInfo = popUpInfo;
    }

    /**
     * One selectable option: name, price and attribute code as strings, plus a choice flag.
     */
    public static class ServiceMealInfo {
        private String attr_name;
        /**
         * The price stays a string, so showing it needs no conversion, but comparing or summing
         * prices does.
         */
        private String price;
        private String product_attr_code;
        /**
         * Starts false for every entry, and setLIsChoosed is the only way it changes in this code.
         * A screen that marks one choice must therefore clear the flag on the other entries
         * itself.
         */
        private boolean lIsChoosed;

        public String getAttr_name() {
            return attr_name;
        }

        public void setAttr_name(String attr_name) {
            this.attr_name = attr_name;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getProduct_attr_code() {
            return product_attr_code;
        }

        public void setProduct_attr_code(String product_attr_code) {
            this.product_attr_code = product_attr_code;
        }

        public boolean isLIsChoosed() {
            return lIsChoosed;
        }

        public void setLIsChoosed(boolean lIsChoosed) {
            this.lIsChoosed = lIsChoosed;
        }
    }
}
