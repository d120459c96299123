/*
 * Maps the game page reply: banner ads, desk groups of apps, two tiers of game lists with their
 * tip texts, an icon archive link and an overnight flag. Gson fills every private field by its
 * exact name, so the capitalised names mirror the JSON keys. There are only getters, so this class
 * offers no way to change a parsed object. Lists that the reply leaves out stay null.
 */
package com.velraNia.mobilecircle.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GameDateList {

    private List<Banner> AdList;

    private List<GameDateList.DeskListBean> DeskList;
    private String IconZip;
    /**
     * Kept as the int the reply sends; no meaning is given to its values here.
     */
    private int IsOverNight;
    private List<GameApp> SeniorGame;
    private String SeniorTips;
    private List<GameApp> StandardGame;
    private String StandardTips;

    public List<GameDateList.DeskListBean> getDeskList() {
        return DeskList;
    }

    public String getIconZip() {
        return IconZip;
    }

    public int getIsOverNight() {
        return IsOverNight;
    }

    public List<GameApp> getSeniorGame() {
        return SeniorGame;
    }

    public String getSeniorTips() {
        return SeniorTips;
    }

    public List<GameApp> getStandardGame() {
        return StandardGame;
    }

    public String getStandardTips() {
        return StandardTips;
    }

    public List<Banner> getAdList() {
        return AdList;
    }

    /**
     * One banner: an image address and a target URL.
     */
    public static class Banner {

        private String Iconurl;
        private String Url;

        public String getIconurl() {
            return Iconurl;
        }

        public String getUrl() {
            return Url;
        }
    }

    /**
     * A group of apps, identified by Code.
     */
    public static class DeskListBean {

        private List<AppListBean> AppList;
        private String Code;

        public List<AppListBean> getAppList() {
            return AppList;
        }

        public String getCode() {
            return Code;
        }

        public static class AppListBean {

            /**
             * package is a Java keyword, so this annotation maps the JSON key onto packageX. The
             * field can be renamed as long as the annotation stays.
             */
            @SerializedName("package")
            private String packageX;
            private String name;
            private String url;
            private String icon;

            public String getPackageX() {
                return packageX;
            }

            public String getName() {
                return name;
            }

            public String getUrl() {
                return url;
            }

            public String getIcon() {
                return icon;
            }
        }
    }
}

