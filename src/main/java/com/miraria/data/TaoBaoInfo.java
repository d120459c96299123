/*
 * Holds the parsed reply of the favourites-item lookup. Gson fills the outer response field, which
 * nests a results object, which holds the list of item beans. A caller walks the getters from the
 * top down to reach each item's id, title, picture address and two prices. Any level is null when
 * its key is absent from the JSON, so each step needs a null check.
 */
package com.miraria.data;

import java.util.List;

// Reply of the Taobao API method taobao.tbk.uatm.favorites.item.get (Gson bean).
public class TaoBaoInfo {
    /**
     * Gson matches this field to the JSON key with the same spelling, so renaming the field drops
     * the value.
     */
    private TbkUatmFavoritesItemGetResponseBean tbk_uatm_favorites_item_get_response;

    public TbkUatmFavoritesItemGetResponseBean getTbk_uatm_favorites_item_get_response() {
        return tbk_uatm_favorites_item_get_response;
    }

    public static class TbkUatmFavoritesItemGetResponseBean {
        private ResultsBean results;

        public ResultsBean getResults() {
            return results;
        }

        public static class ResultsBean {
            private List<UatmTbkItemBean> uatm_tbk_item;

            public List<UatmTbkItemBean> getUatm_tbk_item() {
                return uatm_tbk_item;
            }

            public static class UatmTbkItemBean {
                /**
                 * 0 when the JSON omits the key, since a primitive keeps its default.
                 */
                private long num_iid;
                private String title;
                private String pict_url;
                /**
                 * Both prices stay as the text the server sent, so converting them to numbers is
                 * left to the caller.
                 */
                private String reserve_price;
                private String zk_final_price_wap;

                public long getNum_iid() { return num_iid; }
                public String getTitle() { return title; }
                public String getPict_url() { return pict_url; }
                public String getReserve_price() { return reserve_price; }
                public String getZk_final_price_wap() { return zk_final_price_wap; }
            }
        }
    }
}
