/*
 * Listener that calls the presenter's cancelQue when button 2 of a hint dialog is clicked, and
 * ignores any other button value.
 */
package com.lornelia.cloudpcsdk.cloudpc.presenter;

import com.lornelia.cloudpcsdk.cloudpc.wiget.dialog.HintDialog;

class ServiceInfoActivityP$27 implements HintDialog.OnHintButtonListener {
    final ServiceInfoActivityP presenter;

    ServiceInfoActivityP$27(ServiceInfoActivityP presenter) {
        this.presenter = presenter;
    }

    @Override // com.lornelia.cloudpcsdk.cloudpc.wiget.dialog.HintDialog.OnHintButtonListener
    public void onHintBtnClicked(int which) {
        // Button code 2 is the same code the other hint-dialog listeners here act on.
        if (which == 2) {
            this.presenter.cancelQue();
        }
    }
}
