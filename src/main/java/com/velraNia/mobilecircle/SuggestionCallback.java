/*
 * Receives search suggestions for one keyword. If that keyword is still the current one, the
 * suggestions replace the search centre's hot keyword list and message 2 is posted to its UI
 * handler.
 */
package com.velraNia.mobilecircle;

import com.velraNia.mobilecircle.tool.SuggestionRequest;
import com.miraria.mobiletool.NetworkUtils;

import java.util.List;

/** Web suggestions for a keyword go to the picker, unless the user has typed on since. */
class SuggestionCallback implements NetworkUtils.RequestCallback<String> {
    final NewSearchCenter searchCenter;
    /**
     * The keyword this request was made for; it is compared with currentKeyword so that answers
     * for older keywords are dropped.
     */
    final String keyword;

    SuggestionCallback(NewSearchCenter searchCenter, String keyword) {
        this.searchCenter = searchCenter;
        this.keyword = keyword;
    }

    @Override
    public void onStart(String url) {
    }

    @Override
    public void onFinish(String url) {
    }

    @Override
    public void onSuccess(String answer, String url) {
        List<String> words = SuggestionRequest.parse(answer);
        // An empty answer, a keyword the user has already typed past, or a null handler all leave
        // hotKeywords as they were.
        if (words.isEmpty() || !keyword.equals(searchCenter.currentKeyword) || searchCenter.uiHandler == null) {
            return;
        }
        searchCenter.hotKeywords.clear();
        searchCenter.hotKeywords.addAll(words);
        searchCenter.uiHandler.sendEmptyMessage(2);
    }
}
