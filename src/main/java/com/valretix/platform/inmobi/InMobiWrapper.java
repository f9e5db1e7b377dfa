/*
 * A single process-wide instance makes InMobiSdk.init run only on the first call, so every InMobi
 * adapter shares one SDK init.
 */
package com.valretix.platform.inmobi;

import android.content.Context;

import com.inmobi.sdk.InMobiSdk;
import com.valretix.common.utils.LogUtil;

/**
 * @Desc Inits the InMobi SDK once for all InMobi adapters
 */
public class InMobiWrapper {
    private static final String TAG = "ValretixAds_InMobiWrapper";
    private static final InMobiWrapper sInstance = new InMobiWrapper();
    private boolean mInited = false;

    public static InMobiWrapper get() {
        return sInstance;
    }

    public void initInMobiSDK(Context context, String appKey) {
        // The first appKey wins: a later call with another account never inits the SDK again.
        if (!mInited) {
            LogUtil.i(TAG, "init InMobi SDK: " + appKey);
            InMobiSdk.init(context, appKey);
            mInited = true;
        }
    }
}
