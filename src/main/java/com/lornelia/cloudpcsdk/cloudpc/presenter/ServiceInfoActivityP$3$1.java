/*
 * Listener for the HintDialog that ServiceInfoActivityP$3 shows on status 102. Button 2 calls
 * ensureConsume(null, "2"), and button 1 calls changeIdc with the id of the reply's UsableIdc
 * data.
 */
package com.lornelia.cloudpcsdk.cloudpc.presenter;

import com.lornelia.cloudpcsdk.cloudpc.bean.UsableIdc;
import com.lornelia.cloudpcsdk.cloudpc.mode.ApiResponse;
import com.lornelia.cloudpcsdk.cloudpc.wiget.dialog.HintDialog;

class ServiceInfoActivityP$3$1 implements HintDialog.OnHintButtonListener {
    final ServiceInfoActivityP$3 outer;
    /**
     * The reply is kept so that its data can be cast to UsableIdc on click. ServiceInfoActivityP$3
     * checks that getData() is non-null before creating this listener.
     */
    final ApiResponse apiResponse;

    ServiceInfoActivityP$3$1(ServiceInfoActivityP$3 outer, ApiResponse apiResponse) {
        this.outer = outer;
        this.apiResponse = apiResponse;
    }

    @Override // com.lornelia.cloudpcsdk.cloudpc.wiget.dialog.HintDialog.OnHintButtonListener
    public void onHintBtnClicked(int which) {
        if (which == 2) {
            this.outer.presenter.ensureConsume(null, "2");
        } else if (which == 1) {
            this.outer.presenter.changeIdc(((UsableIdc) this.apiResponse.getData()).getId());
        }
    }
}
