/*
 * Holds the parsed reply that lists the user's favourites groups. The response object wraps a
 * results object, whose list carries one bean per group with its numeric id and its title. Gson
 * fills every level by field name, and any level is null when the JSON omits it.
 */
package com.miraria.data;

import java.util.List;

// Reply of the Taobao API method taobao.tbk.uatm.favorites.get (Gson bean).
public class TaoBaoTabInfo {
    private TbkUatmFavoritesGetResponseBean tbk_uatm_favorites_get_response;

    public TbkUatmFavoritesGetResponseBean getTbk_uatm_favorites_get_response() {
        return tbk_uatm_favorites_get_response;
    }

    public static class TbkUatmFavoritesGetResponseBean {
        private ResultsBean results;

        public ResultsBean getResults() {
            return results;
        }

        public static class ResultsBean {
            private List<TbkFavoritesBean> tbk_favorites;

            public List<TbkFavoritesBean> getTbk_favorites() {
                return tbk_favorites;
            }

            public static class TbkFavoritesBean {
                /**
                 * 0 when the JSON omits the id, the primitive default.
                 */
                private long favorites_id;
                private String favorites_title;

                public long getFavorites_id() { return favorites_id; }
                public String getFavorites_title() { return favorites_title; }
            }
        }
    }
}
