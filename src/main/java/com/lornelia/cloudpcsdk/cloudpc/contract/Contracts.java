/*
 * Groups the view interfaces that presenters call back into, each extending BaseView.
 * ServiceInfoView adds default methods, so an implementer overrides only the countdown hooks it
 * needs and gets its previous response from SPController. VerifyCodeView is the one
 * BindPhoneActivity implements to receive the countdown text for its code button.
 */
package com.lornelia.cloudpcsdk.cloudpc.contract;

import com.lornelia.base.db.SPController;
import com.lornelia.cloudpcsdk.cloudpc.bean.Products;
import com.lornelia.cloudpcsdk.cloudpc.bean.ServiceInfo;
import com.lornelia.cloudpcsdk.cloudpc.bean.ServiceInfoAd;
import com.lornelia.cloudpcsdk.cloudpc.bean.TestDelayServerData;
import com.lornelia.cloudpcsdk.cloudpc.bean.TestServerInfo;
import com.lornelia.cloudpcsdk.cloudpc.wiget.dialog.HintDialog;
import com.lornelia.cloudpcsdk.sunmoonlib.basemvp.BaseView;

import java.util.List;

public class Contracts {
    public interface ServiceInfoView extends BaseView{
        void showErrPageView();
        void setServiceInfo(ServiceInfo serviceInfo);
        String getServiceCode();
        String getServiceName();
        ServiceInfoAd getServiceInfoAd();
        // the partner data sent back with a confirmation
        default String getOldResponse() {
            // Returns the value saved under "key_sdk_token", or "" when none is stored.
            return SPController.getInstance().getString("key_sdk_token", "");
        }
        /**
         * Both countdown hooks do nothing by default; they receive the dialog and the interval.
         */
        default void onTimeCountStart(HintDialog dialog, int interval) {
        }
        default void onTimeCountEnd(HintDialog dialog, int interval) {
        }
        void onAnliangConfirmSuccess(String data);
    }

    public interface ProductsView extends BaseView{
        void showProducts(List<Products> productList);
    }

    public interface TestServerView extends BaseView{
        void showServerMessage(String namd, String msg);
        void showErrorMessage(String msg);
        void showDelayResult(TestDelayServerData data);
        List<TestServerInfo> getTestServers();
        void onTestComplete();
    }

    public interface VerifyCodeView extends BaseView{
        void showVerifyCodeText(String text);
    }
}
