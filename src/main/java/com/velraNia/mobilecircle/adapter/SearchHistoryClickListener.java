/*
 * Handles a tap on a history row's delete button. It passes the entity's name and the entity to
 * removeHistoryItem, which rewrites the stored history and drops the row.
 */
package com.velraNia.mobilecircle.adapter;

import android.view.View;

import com.velraNia.mobilecircle.entity.SearchContentEntity;

class SearchHistoryClickListener implements View.OnClickListener {

        final SearchResultAdapter adapter;
        final SearchContentEntity entity;

        SearchHistoryClickListener(SearchResultAdapter adapter, SearchContentEntity entity) {
            this.adapter = adapter;
            this.entity = entity;
        }

        @Override
        public void onClick(View v) {
            adapter.removeHistoryItem(entity.getName(), entity);
        }
    }
