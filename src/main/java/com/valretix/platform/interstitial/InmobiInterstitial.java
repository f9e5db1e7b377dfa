/*
 * Adapts the InMobi interstitial SDK to the BasePlatform contract. preload validates its
 * arguments, then on the UI thread creates one InMobiInterstitial, after initialising the SDK
 * through InMobiWrapper, and starts a load. show displays the ad once isReady reports true. The
 * SDK calls back into this object as its InterstitialAdListener2. Those callbacks move mStatusCode
 * through the five states listed below, send report events under mOurBlockId and forward results
 * to the stored listener. getStatusCode exposes that shared state, so a caller is expected to
 * preload and wait for state 2 before calling show.
 */
package com.valretix.platform.interstitial;

import android.app.Activity;
import android.os.Handler;
import android.text.TextUtils;

import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.ads.InMobiInterstitial;
import com.valretix.ValretixAdsError;
import com.valretix.adutil.network.ReportHelper;
import com.valretix.common.utils.LogUtil;
import com.valretix.listener.InterstitialAdEventListener;
import com.valretix.platform.core.LogMsgConstants;
import com.valretix.platform.inmobi.InMobiWrapper;

import java.util.Map;

/**
 * @Desc Inmobi interstitial ad implementation
 */
public class InmobiInterstitial extends BasePlatform implements InMobiInterstitial.InterstitialAdListener2 {
    private static final String TAG = "ValretixAds_InmobiInterstitial";
    public static final String NAME = "Inmobi";
    public static final String VERSION = "6.1.1";
    public static final String CLASS_NAME = "com.inmobi.ads.InMobiInterstitial";

    // 0 is default state
    // 1 is loading
    // 2 is loaded
    // 3 is showing
    // 4 is load failed
    private int mStatusCode = 0;
    /**
     * Numeric form of mBlockId, parsed in preload and passed as the placement id to the
     * InMobiInterstitial constructor, which takes a long.
     */
    private long realBlockId;
    private String mAppkey = "";
    private String mBlockId = "";
    private String mOurBlockId = "";
    private Activity mActivity;
    private InMobiInterstitial mInMobiInterstitial;
    private InterstitialAdEventListener mInterstitialAdEventListener;
    private int retryCount = 3;
    private final static int MSG_RELOAD_AD = 0x100;
    private Handler mUIHandler = null;

    private void resetReloadThreshold() {
        retryCount = 3;
    }

    @Override
    public void preload(final Activity activity, final String appKey, final String blockId, String appSecret, String ourBlockId, InterstitialAdEventListener interstitialAdEventListener) {
        Class<?> inmobiClass = null;
        try {
            // Checks that the InMobi library is on the classpath before any of its objects are
            // created; if it is missing, the listener gets THIRD_PARTY_ERROR and nothing else
            // runs.
            inmobiClass = Class.forName(CLASS_NAME);
        } catch (Exception e) {
            LogUtil.e(TAG, "The third-party platform core class was not found.");
            e.printStackTrace();
            if (interstitialAdEventListener != null) {
                interstitialAdEventListener.onAdFailed(ourBlockId, ValretixAdsError.THIRD_PARTY_ERROR, "The third-party platform core class was not found.");
            }
            return;
        }
        if (inmobiClass != null) {
            // Each check below reports INVALID_ARGUMENT to the listener and returns. Fields set by
            // earlier checks, such as mActivity, mAppkey and mBlockId, keep their new values even
            // when a later check rejects the call.
            if (activity == null) {
                String errorMsg = LogMsgConstants.getParameterEmptyLogger("activity");
                LogUtil.e(TAG, errorMsg);
                if (interstitialAdEventListener != null) {
                    interstitialAdEventListener.onAdFailed(ourBlockId, ValretixAdsError.INVALID_ARGUMENT, errorMsg);
                }
                return;
            }
            mActivity = activity;
            if (TextUtils.isEmpty(appKey)) {
                String errorMsg = LogMsgConstants.getParameterEmptyLogger("appKey");
                LogUtil.e(TAG, errorMsg);
                if (interstitialAdEventListener != null) {
                    interstitialAdEventListener.onAdFailed(ourBlockId, ValretixAdsError.INVALID_ARGUMENT, errorMsg);
                }
                return;
            } else {
                mAppkey = appKey;
            }
            if (TextUtils.isEmpty(blockId)) {
                String errorMsg = LogMsgConstants.getParameterEmptyLogger("blockId");
                LogUtil.e(TAG, errorMsg);
                if (interstitialAdEventListener != null) {
                    interstitialAdEventListener.onAdFailed(ourBlockId, ValretixAdsError.INVALID_ARGUMENT, errorMsg);
                }
                return;
            } else {
                mBlockId = blockId;
            }
            try {
                // Example: "12345" parses to 12345L, while "12a" or a number beyond the long range
                // throws NumberFormatException and is reported as an invalid blockId.
                realBlockId = Long.valueOf(mBlockId);
            } catch (NumberFormatException nfe) {
                String errorMsg = LogMsgConstants.getParameterInvalidLogger("blockId");
                nfe.printStackTrace();
                LogUtil.e(TAG, errorMsg);
                if (interstitialAdEventListener != null) {
                    interstitialAdEventListener.onAdFailed(ourBlockId, ValretixAdsError.INVALID_ARGUMENT, errorMsg);
                }
                return;
            }
            if (TextUtils.isEmpty(ourBlockId)) {
                String errorMsg = LogMsgConstants.getParameterEmptyLogger("ourBlockId");
                LogUtil.e(TAG, errorMsg);
                if (interstitialAdEventListener != null) {
                    interstitialAdEventListener.onAdFailed(ourBlockId, ValretixAdsError.INVALID_ARGUMENT, errorMsg);
                }
                return;
            } else {
                mOurBlockId = ourBlockId;
            }
            // A null listener is stored as well; the callbacks then skip forwarding, but status
            // changes and report events still happen.
            mInterstitialAdEventListener = interstitialAdEventListener;
            resetReloadThreshold();
            LogUtil.i(TAG, "Inmobi Interstitial Ad preload: " + appKey + " " + blockId + " " + ourBlockId);
            // SDK creation and loading run on the UI thread and use the fields set above; only
            // appKey comes from the parameter.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The SDK object is created once and reused, so a later preload with a
                    // different blockId still loads the placement chosen on the first call.
                    if (mInMobiInterstitial == null) {
                        InMobiWrapper.get().initInMobiSDK(mActivity, appKey);
                        mInMobiInterstitial = new InMobiInterstitial(mActivity, realBlockId, InmobiInterstitial.this);
                    }

                    // A load starts only from state 0 (default), 3 (shown or closed) or 4
                    // (failed). A call during 1 (loading) or 2 (loaded) is only logged, so
                    // repeated preloads neither start parallel requests nor discard a ready ad.
                    if (mStatusCode == 0 || mStatusCode == 3 || mStatusCode == 4) {
                        // Code 03 is reported before the state moves to 1 and the request starts.
                        reportEvent("03");
                        mStatusCode = 1;
                        mInMobiInterstitial.load();
                    } else {
                        LogUtil.i(TAG, "Inmobi Interstitial ads are loading or has be loaded. -> " + mStatusCode);
                    }
                }
            });
        }
    }

    /**
     * Reporting report events
     *
     * @param eventCode
     */
    private void reportEvent(String eventCode) {
        // Every event carries NAME, VERSION and the current mOurBlockId, so mOurBlockId must be
        // set before an event is reported.
        ReportHelper.Builder builder = new ReportHelper.Builder().setEventType(eventCode).setDspId(NAME).setDspVersion(VERSION)
                .setBlockId(mOurBlockId);
        ReportHelper.getInstance().reportInterstitial(builder);
    }


    @Override
    public void show(final Activity activity, String blockId, String ourBlockId) {
        LogUtil.i(TAG, "Inmobi show: " + ourBlockId);

        // An empty ourBlockId keeps the id from preload; all later callbacks report under whatever
        // mOurBlockId holds.
        if (!TextUtils.isEmpty(ourBlockId)) {
            mOurBlockId = ourBlockId;
        }

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // If the ad is not ready, show does nothing and no callback fires. The state is
                // not changed here; onAdDisplayed sets it to 3 once the SDK confirms the display.
                if (mInMobiInterstitial != null && mInMobiInterstitial.isReady()) {
                    reportEvent("14");
                    mInMobiInterstitial.show();
                }
            }
        });
    }

    @Override
    public int getStatusCode(String ourBlockId) {
        LogUtil.i(TAG, "Inmobi getStatusCode: " + mStatusCode);
        // The argument is ignored: one instance tracks a single ad, so every id gets the same
        // value.
        return mStatusCode;
    }

    @Override
    public void onAdLoadFailed(InMobiInterstitial inMobiInterstitial, InMobiAdRequestStatus inMobiAdRequestStatus) {
        LogUtil.d(TAG, "onAdLoadFailed: code=" + inMobiAdRequestStatus.getStatusCode() + ", msg=" + inMobiAdRequestStatus.getMessage());
        // State 4 lets the next preload start a new load.
        mStatusCode = 4;
        if (mInterstitialAdEventListener != null) {
            mInterstitialAdEventListener.onAdFailed(mOurBlockId, ValretixAdsError.INTERNAL_ERROR, "code:" + inMobiAdRequestStatus.getStatusCode()
                    + "   message:" + inMobiAdRequestStatus.getMessage());
        }
    }

    @Override
    public void onAdReceived(InMobiInterstitial inMobiInterstitial) {
        LogUtil.d(TAG, "Inmobi Interstitial ad request success.");
    }

    @Override
    public void onAdLoadSucceeded(InMobiInterstitial inMobiInterstitial) {
        LogUtil.d(TAG, "onAdLoadSucceeded");
        // State 2 makes further preloads no-ops until the ad is shown, dismissed or fails.
        mStatusCode = 2;
        reportEvent("04");
        if (mInterstitialAdEventListener != null) {
            mInterstitialAdEventListener.onCacheReady(mOurBlockId);
        }
        resetReloadThreshold();
    }

    @Override
    public void onAdRewardActionCompleted(InMobiInterstitial inMobiInterstitial, Map<Object, Object> map) {
        LogUtil.d(TAG, "onAdRewardActionCompleted: " + map.size());
    }

    @Override
    public void onAdDisplayFailed(InMobiInterstitial inMobiInterstitial) {
        LogUtil.d(TAG, "onAdDisplayFailed");
        // A display failure also uses state 4, so the next preload loads again instead of waiting
        // for the unusable ad.
        mStatusCode = 4;
        if (mInterstitialAdEventListener != null) {
            mInterstitialAdEventListener.onAdFailed(mOurBlockId, ValretixAdsError.INTERNAL_ERROR, "Inmobi display failed.");
        }
    }

    @Override
    public void onAdWillDisplay(InMobiInterstitial inMobiInterstitial) {
        LogUtil.d(TAG, "onAdWillDisplay");

    }

    @Override
    public void onAdDisplayed(InMobiInterstitial inMobiInterstitial) {
        LogUtil.d(TAG, "onAdDisplayed");
        // State 3 marks the ad as shown; preload accepts this state and fetches a fresh ad.
        mStatusCode = 3;
        reportEvent("05");
        if (mInterstitialAdEventListener != null) {
            mInterstitialAdEventListener.onAdShow(mOurBlockId, NAME);
        }
    }

    @Override
    public void onAdInteraction(InMobiInterstitial inMobiInterstitial, Map<Object, Object> map) {
        LogUtil.d(TAG, "onAdInteraction");
        reportEvent("06");
        if (mInterstitialAdEventListener != null) {
            mInterstitialAdEventListener.onAdClick(mOurBlockId);
        }
    }

    @Override
    public void onAdDismissed(InMobiInterstitial inMobiInterstitial) {
        LogUtil.d(TAG, "onAdDismissed");
        // Keep the loaded state if another ad is already ready
        if (mInMobiInterstitial.isReady()) {
            mStatusCode = 2;
        } else {
            // Otherwise state 3 lets the next preload start a new load.
            mStatusCode = 3;
        }
        // Code 07 is reported after the state update and before the listener hears onAdClose.
        reportEvent("07");
        if (mInterstitialAdEventListener != null) {
            mInterstitialAdEventListener.onAdClose(mOurBlockId);
        }
    }

    @Override
    public void onUserLeftApplication(InMobiInterstitial inMobiInterstitial) {
        LogUtil.d(TAG, "onUserLeftApplication");
    }

}
