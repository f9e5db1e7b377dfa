/*
 * Wraps the singleton AdxAdInterstitialSDK behind the BasePlatform contract. The first preload
 * initialises the SDK with the application context and an inner listener, and every preload then
 * calls loadAd. The inner listener updates mStatusCode and forwards each event to the caller's
 * listener under the current mOurBlockId. show proceeds only once the state is 2 and the SDK holds
 * a cached ad; it reports code 14 and shows on the UI thread. Unlike InmobiInterstitial, preload
 * checks no arguments and loads again even while an ad is loading or already loaded.
 */
package com.valretix.platform.interstitial;

import android.app.Activity;
import android.text.TextUtils;

import com.valretix.ValretixAdsError;
import com.valretix.adutil.network.ReportHelper;
import com.valretix.adx.AdxAdInterstitialSDK;
import com.valretix.common.utils.LogUtil;
import com.valretix.listener.InterstitialAdEventListener;

/**
 * @Desc Valretix interstitial ad implementation
 */
public class ValretixInterstitial extends BasePlatform {
    private static final String TAG = "ValretixAds_ValretixInterstitial";
    public static final String NAME = "Valretix";
    public static final String VERSION = "3.11.0";
    public static final String CLASS_NAME = "com.valretix.platform.interstitial.ValretixInterstitial";

    private AdxAdInterstitialSDK mAdxAdInterstitialSDK;
    // 0 is default state
    // 1 is loading
    // 2 is loaded
    // 3 is showing
    // 4 is load failed
    private int mStatusCode = 0;
    private String mOurBlockId = "";
    private String mBlockId = "";
    private InterstitialAdEventListener mInterstitialAdEventListener;

    @Override
    public void preload(final Activity activity, String appKey, String blockId, String secret, String ourBlockId, InterstitialAdEventListener interstitialAdEventListener) {
        // A null listener or an empty blockId or ourBlockId keeps the value from an earlier call.
        if (interstitialAdEventListener != null) {
            mInterstitialAdEventListener = interstitialAdEventListener;
        }
        if (!TextUtils.isEmpty(blockId)) {
            mBlockId = blockId;
        }
        if (!TextUtils.isEmpty(ourBlockId)) {
            mOurBlockId = ourBlockId;
        }

        LogUtil.i(TAG, "ValretixInterstitial preload: " + appKey + " " + blockId + " " + ourBlockId);
        // The state becomes 1 on every call, even over a loaded ad, until the SDK answers through
        // onCacheReady or onAdFailed.
        mStatusCode = 1;

        // The shared SDK instance is initialised once, with the application context. Later
        // preloads only call loadAd. The listener relays each event under mOurBlockId, which preload
        // and show set, and ignores the id the SDK passes.
        if (mAdxAdInterstitialSDK == null) {
            mAdxAdInterstitialSDK = AdxAdInterstitialSDK.getInstance();
            // appKey is used only in this call, so a different appKey passed to later preloads has
            // no effect.
            mAdxAdInterstitialSDK.init(activity.getApplicationContext(), appKey, new InterstitialAdEventListener() {
                @Override
                public void onAdShow(String blockId, String displayName) {
                    LogUtil.d(TAG, "onAdShow");
                    if (mInterstitialAdEventListener != null) {
                        mInterstitialAdEventListener.onAdShow(mOurBlockId, NAME);
                    }
                }

                @Override
                public void onAdClick(String blockId) {
                    LogUtil.d(TAG, "onAdClick");
                    if (mInterstitialAdEventListener != null) {
                        mInterstitialAdEventListener.onAdClick(mOurBlockId);
                    }
                }

                @Override
                public void onAdClose(String blockId) {
                    LogUtil.d(TAG, "onAdClose");
                    // After closing, the state is 3 rather than 0, so show refuses until a new
                    // onCacheReady sets it back to 2.
                    mStatusCode = 3;
                    if (mInterstitialAdEventListener != null) {
                        mInterstitialAdEventListener.onAdClose(mOurBlockId);
                    }
                }

                @Override
                public void onAdFailed(String blockId, ValretixAdsError error, String msg) {
                    LogUtil.d(TAG, "onAdFailed: " + msg);
                    // The caller always receives INTERNAL_ERROR; only the SDK's message passes
                    // through.
                    mStatusCode = 4;
                    if (mInterstitialAdEventListener != null) {
                        mInterstitialAdEventListener.onAdFailed(mOurBlockId, ValretixAdsError.INTERNAL_ERROR, msg);
                    }
                }

                @Override
                public void onCacheReady(String blockId) {
                    LogUtil.d(TAG, "onCacheReady");
                    mStatusCode = 2;
                    if (mInterstitialAdEventListener != null) {
                        mInterstitialAdEventListener.onCacheReady(mOurBlockId);
                    }
                }
            });

            // On the first call the load starts right after init, so the inner listener is already
            // in place for its result.
            mAdxAdInterstitialSDK.loadAd();
        } else {
            mAdxAdInterstitialSDK.loadAd();
        }
    }

    @Override
    public void show(final Activity activity, String blockId, String ourBlockId) {
        LogUtil.i(TAG, "ValretixInterstitial show: " + blockId + " " + ourBlockId);
        if (!TextUtils.isEmpty(ourBlockId)) {
            mOurBlockId = ourBlockId;
        }

        if (!TextUtils.isEmpty(blockId)) {
            mBlockId = blockId;
        }

        // Both conditions must hold, otherwise show returns without any callback. Because the
        // state is checked first, a show before any preload returns here without touching the
        // still-null SDK field.
        if (mStatusCode != 2 || mAdxAdInterstitialSDK.getAdInfoCache() == null) {
            return;
        }

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The report is sent on the UI thread just before the show call, tagged with
                // mOurBlockId as updated above.
                ReportHelper.Builder builder = new ReportHelper.Builder().setEventType("14").setDspId(NAME).setDspVersion(VERSION)
                        .setBlockId(mOurBlockId);
                ReportHelper.getInstance().reportInterstitial(builder);
                // mBlockId holds the latest non-empty blockId given to either preload or show.
                mAdxAdInterstitialSDK.show(activity, mBlockId);
            }
        });
    }

    @Override
    public int getStatusCode(String ourBlockId) {
        LogUtil.i(TAG, "ValretixInterstitial getStatusCode: " + mStatusCode);
        // The argument is ignored; the single mStatusCode is shared by every id.
        return mStatusCode;
    }

}
