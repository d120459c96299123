/*
 * Presenter for a hint screen; it builds a hint dialog and a loading dialog once the view is
 * attached.
 */
package com.lornelia.cloudpcsdk.cloudpc.presenter;

import com.lornelia.cloudpcsdk.cloudpc.contract.Contracts;
import com.lornelia.cloudpcsdk.cloudpc.wiget.dialog.HintDialog;
import com.lornelia.cloudpcsdk.cloudpc.wiget.dialog.LoadingDialog;
import com.lornelia.cloudpcsdk.sunmoonlib.basemvp.BasePresenter;

public class HintPresenter extends BasePresenter<Contracts.ProductsView> {
    private LoadingDialog loadingDialog;
    private HintDialog hintDialog;

    @Override
    public void onAttach() {
        super.onAttach();
        hintDialog = new HintDialog(view.getContext());
        loadingDialog = new LoadingDialog(view.getContext());
    }

    public void showHint(String message) {
        // The message is not used: the view is asked to show products with a null list.
        view.showProducts(null);
    }
}
