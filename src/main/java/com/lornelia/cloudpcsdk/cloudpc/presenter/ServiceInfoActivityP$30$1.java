/*
 * Confirm listener for the one-button dialog that shows a rejected purchase reply. Pressing
 * confirm calls notifySuccess only when that reply's status is 109, and any other status leads to
 * no further call.
 */
package com.lornelia.cloudpcsdk.cloudpc.presenter;

import com.lornelia.cloudpcsdk.cloudpc.bean.SimpleResult;
import com.lornelia.cloudpcsdk.cloudpc.wiget.dialog.OneButtonDialog;

class ServiceInfoActivityP$30$1 implements OneButtonDialog.OnConfirmListener {
    final ServiceInfoActivityP$30 outer;
    final SimpleResult result;

    ServiceInfoActivityP$30$1(ServiceInfoActivityP$30 outer, SimpleResult result) {
        this.outer = outer;
        this.result = result;
    }

    @Override // com.lornelia.cloudpcsdk.cloudpc.wiget.dialog.OneButtonDialog.OnConfirmListener
    public void onConfirm() {
        // The status is read from the SimpleResult captured when the dialog was shown, not fetched
        // again.
        if (this.result.getStatus() == 109) {
            this.outer.presenter.notifySuccess();
        }
    }
}
