/*
 * Listener for the retest dialog that ServiceInfoActivityP$3 shows on status 106. Button 2 calls
 * toReTestNetUI, and other buttons do nothing.
 */
package com.lornelia.cloudpcsdk.cloudpc.presenter;

import com.lornelia.cloudpcsdk.cloudpc.wiget.dialog.HintDialog;

class ServiceInfoActivityP$3$2 implements HintDialog.OnHintButtonListener {
    final ServiceInfoActivityP$3 outer;

    ServiceInfoActivityP$3$2(ServiceInfoActivityP$3 outer) {
        this.outer = outer;
    }

    @Override // com.lornelia.cloudpcsdk.cloudpc.wiget.dialog.HintDialog.OnHintButtonListener
    public void onHintBtnClicked(int which) {
        if (which == 2) {
            this.outer.presenter.toReTestNetUI();
        }
    }
}
