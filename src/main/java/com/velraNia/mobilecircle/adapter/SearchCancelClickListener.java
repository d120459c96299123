/*
 * Handles a tap on the cancel control of a waiting-for-search row. It removes that row's entity
 * from the adapter's list, refreshes the list, then asks the search center to cancel the search.
 */
package com.velraNia.mobilecircle.adapter;

import android.view.View;

import com.velraNia.mobilecircle.entity.SearchContentEntity;

class SearchCancelClickListener implements View.OnClickListener {

        final SearchResultAdapter adapter;
        final SearchContentEntity entity;

        SearchCancelClickListener(SearchResultAdapter adapter, SearchContentEntity entity) {
            this.adapter = adapter;
            this.entity = entity;
        }

        @Override
        public void onClick(View v) {
            adapter.items.remove(entity);
            adapter.notifyDataSetChanged();

            adapter.searchCenter.cancelSearch();


        }
    }
