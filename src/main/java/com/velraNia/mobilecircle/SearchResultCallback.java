/*
 * Callback for a keyword suggestion request: when the result still belongs to the current keyword,
 * it copies up to 20 suggestions into the shared hotKeywords list and sends message 2 to the
 * search center's uiHandler.
 */
package com.velraNia.mobilecircle;

import com.velraNia.mobilecircle.api.MobileApi;

import java.util.List;

class SearchResultCallback implements MobileApi.ResultCallback {
    final NewSearchCenter searchCenter;
    final String keyword;

    SearchResultCallback(NewSearchCenter center, String keyword) {
        this.searchCenter = center;
        this.keyword = keyword;
    }

    @Override
    public void onResult(String result) {
    }

    @Override
    public void onObjectResult(Object result) {
        // Stale replies are dropped: if currentKeyword changed after this request was made, the
        // list is left alone.
        if (!keyword.equals(searchCenter.currentKeyword)) return;
        List<String> keywords = (List<String>) result;
        // A null or empty result keeps the previous suggestions.
        if (keywords != null && keywords.size() > 0) {
            searchCenter.hotKeywords.clear();
            // The list is capped at 20; for example, 35 suggestions keep items 0 to 19.
            if (keywords.size() > 20) {
                for (int i = 0; i < 20; i++) {
                    searchCenter.hotKeywords.add(keywords.get(i));
                }
            } else {
                searchCenter.hotKeywords.addAll(keywords);
            }
            // The keyword is checked again and the handler must exist before the UI is signalled.
            if (keyword != null && keyword.equals(searchCenter.currentKeyword) &&
                    searchCenter.uiHandler != null) {
                searchCenter.uiHandler.sendEmptyMessage(2);
            }
        }
    }

    @Override
    public void onFailure(String error) {
    }

    @Override
    public void onMessage(String message) {
    }
}
