/*
 * Listener for a hint dialog. When button 2 is clicked it calls the presenter's joinQue with
 * presenter.hintDialog's tag as the argument, and any other button does nothing.
 */
package com.lornelia.cloudpcsdk.cloudpc.presenter;

import com.lornelia.cloudpcsdk.cloudpc.wiget.dialog.HintDialog;

class ServiceInfoActivityP$25 implements HintDialog.OnHintButtonListener {
    final ServiceInfoActivityP presenter;

    ServiceInfoActivityP$25(ServiceInfoActivityP presenter) {
        this.presenter = presenter;
    }

    @Override // com.lornelia.cloudpcsdk.cloudpc.wiget.dialog.HintDialog.OnHintButtonListener
    public void onHintBtnClicked(int which) {
        if (which == 2) {
            // The tag must be a String or null, because any other type makes this cast throw
            // ClassCastException.
            this.presenter.joinQue((String) this.presenter.hintDialog.getTag());
        }
    }
}
