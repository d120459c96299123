/*
 * IdcSelector listener that follows an idc speed test by status. Status 2 swaps the presenter's
 * loading dialog for this listener's own non-cancelable one with the dl_testing_selectIdc hint.
 * Status 3 ends the test and uploads the list, after one retry through Invoker if the list is
 * empty and presenter.count is below 1. Status 4 closes both dialogs and shows a retest dialog.
 * Other statuses are ignored, and ifBy5MinToDelay is not read.
 */
package com.lornelia.cloudpcsdk.cloudpc.presenter;

import com.lornelia.cloudpcsdk.R;
import com.lornelia.cloudpcsdk.cloudpc.bean.UsableIdc;
import com.lornelia.cloudpcsdk.cloudpc.utils.IdcSelector;
import com.lornelia.cloudpcsdk.cloudpc.wiget.dialog.LoadingDialog;
import com.lornelia.cloudpcsdk.sunmoonlib.util.Invoker;

import java.util.List;

class ServiceInfoActivityP$35 implements IdcSelector.SelectionListener {
    /**
     * This is the listener's own dialog, kept apart from presenter.loadingDialog and created on
     * the first status 2.
     */
    private LoadingDialog loadingDialog;
    final ServiceInfoActivityP presenter;
    /**
     * Holds the time of the first status 2 after a reset, and goes back to 0 when a result is
     * uploaded.
     */
    private long firstTestTime = 0;

    ServiceInfoActivityP$35(ServiceInfoActivityP presenter) {
        this.presenter = presenter;
    }

    @Override // com.lornelia.cloudpcsdk.cloudpc.utils.IdcSelector.SelectionListener
    public void onResult(int status, int ifBy5MinToDelay, List<UsableIdc> list) {
        if (status == 3) {
            // no usable idc found: retry once before reporting the list
            if ((list == null || list.size() == 0) && this.presenter.count < 1) {
                // presenter.count goes up before the retry, so a second empty result skips this
                // branch and uploads the empty or null list. With count 0 it retries, and with
                // count 1 it uploads.
                this.presenter.count++;
                if (this.loadingDialog != null) {
                    this.loadingDialog.dismiss();
                }
                // The retry is started by Invoker.invoke with the presenter and an empty string,
                // and the return skips the upload.
                Invoker.invoke(this.presenter, "");
                return;
            }
            this.firstTestTime = 0;
            if (this.loadingDialog != null) {
                this.loadingDialog.dismiss();
            }
            this.presenter.uploadUsableIdcList(list);
        } else if (status == 2) {
            if (this.firstTestTime == 0) {
                this.firstTestTime = System.currentTimeMillis();
            }
            if (this.presenter.loadingDialog.isShowing()) {
                this.presenter.loadingDialog.dismiss();
            }
            // The dialog is reused across status 2 calls and shown only when it is not already
            // showing, so repeated progress reports do not open it again.
            if (this.loadingDialog == null) {
                this.loadingDialog = new LoadingDialog(this.presenter.view.getContext());
            }
            this.loadingDialog.setCancelable(false);
            if (!this.loadingDialog.isShowing()) {
                this.loadingDialog.showWithHint(this.presenter.getString3(R.string.dl_testing_selectIdc));
            }
        } else if (status == 4) {
            if (this.presenter.loadingDialog.isShowing()) {
                this.presenter.loadingDialog.dismiss();
            }
            if (this.loadingDialog != null) {
                this.loadingDialog.dismiss();
            }
            // Both dialogs are closed first so that the retest dialog is the only one showing.
            this.presenter.showRetestDialog(this.presenter.getString3(R.string.dl_netQuestion_needTestNet));
        }
    }
}
