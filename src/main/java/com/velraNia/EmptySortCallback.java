/*
 * Network callback with four empty handlers, so a request given this callback gets no reaction to
 * its start, success, failure or finish.
 */
package com.velraNia;

import com.miraria.mobiletool.NetworkUtils;

class EmptySortCallback implements NetworkUtils.Callback<String> {

    final AppSortView owner;

    EmptySortCallback(AppSortView owner) {
        this.owner = owner;
    }

    @Override
    public void onStart(String result) {
    }

    @Override
    public void onSuccess(String result, String errorMessage) {
    }

    @Override
    public void onFailure(NetworkUtils.NetworkFialEnum failType, String msg, String detail) {
    }

    @Override
    public void onFinish(String detail) {
    }

}
