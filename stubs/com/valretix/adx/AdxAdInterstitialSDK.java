/*
 * Keeps the appKey and listener of the last init. Loads post to the main looper and report a null
 * block id, and show consumes the cached ad.
 */
package com.valretix.adx;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.valretix.ValretixAdsError;
import com.valretix.listener.InterstitialAdEventListener;

/**
 * @Desc Stand-in for the Valretix ADX SDK, whose ad server can't be had here: a load with an appKey
 * caches an ad, and a plain dialog stands for it. Load results arrive later on the main thread, as
 * from a network.
 */
public class AdxAdInterstitialSDK {
    private static final AdxAdInterstitialSDK sInstance = new AdxAdInterstitialSDK();
    private String mAppKey;
    private InterstitialAdEventListener mListener;
    private String mAdInfoCache;

    public static AdxAdInterstitialSDK getInstance() {
        return sInstance;
    }

    public void init(Context context, String appKey, InterstitialAdEventListener listener) {
        mAppKey = appKey;
        mListener = listener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(mAppKey)) {
                    mListener.onAdFailed(null, ValretixAdsError.INTERNAL_ERROR, "The appKey is empty: no ad can be requested.");
                } else {
                    mAdInfoCache = "ADX ad for " + mAppKey;
                    mListener.onCacheReady(null);
                }
            }
        });
    }

    public String getAdInfoCache() {
        return mAdInfoCache;
    }

    public void show(Activity activity, final String blockId) {
        String ad = mAdInfoCache;
        mAdInfoCache = null;
        new AlertDialog.Builder(activity)
                .setMessage(ad)
                .setPositiveButton("Open", (dialog, which) -> mListener.onAdClick(blockId))
                .setOnDismissListener(dialog -> mListener.onAdClose(blockId))
                .show();
        mListener.onAdShow(blockId, "Valretix");
    }
}
