/*
 * Adapts a theme model to the share screen as a FakeActivity. The getters read the model's fields
 * on each call, so later changes to the model are visible through them. The platform methods hand
 * the work to the model.
 */
package com.ixrinix.onekeyshare;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.mob.tools.FakeActivity;

import java.util.ArrayList;
import java.util.HashMap;

public class ShareActivity extends FakeActivity {
    /**
     * Every getter dereferences this, so a null model makes them throw.
     */
    private OnekeyShareThemeImpl model;

    public ShareActivity(OnekeyShareThemeImpl model) {
        this.model = model;
    }

    protected final boolean isSilent() {
        return model.silent;
    }

    public final boolean isCallbackEnabled() {
        return model.callbackEnabled;
    }

    protected final ArrayList<ShareItem> getShareItems() {
        return model.shareItems;
    }

    protected final HashMap<String, String> getCustomFields() {
        return model.customFields;
    }

    protected final PlatformActionListener getActionListener() {
        return model.actionListener;
    }

    public final ShareParamsCallback getCallback() {
        return model.callback;
    }

    protected final boolean isLoading() {
        return model.loading;
    }

    public final void onPlatformSelected(Platform platform) {
        model.onPlatformSelected(platform);
    }

    /**
     * Null means the model's canShare rejected the platform, and createShareParams is not called
     * in that case; callers must check for null.
     */
    public final Platform.ShareParams getShareParams(Platform platform) {
        if (model.canShare(platform)) {
            return model.createShareParams(platform);
        }
        return null;
    }

    public final boolean isPlatformSupported(Platform platform) {
        return model.isPlatformSupported(platform);
    }
}
