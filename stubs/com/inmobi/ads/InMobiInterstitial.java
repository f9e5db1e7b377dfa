/*
 * A load posts to the main looper and succeeds only with an inited SDK and a positive placement
 * id. show clears ready, fires will-display and displayed, and the dialog's Open button and
 * dismissal fire interaction and dismissed. Display-failed, reward and left-application never
 * fire.
 */
package com.inmobi.ads;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.inmobi.sdk.InMobiSdk;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the InMobi SDK 6.1.1 interstitial, which no registry serves: a load succeeds on an
 * inited SDK with a positive placement id, and a plain dialog stands for the ad. Load results arrive
 * later on the main thread, as from a network.
 */
public class InMobiInterstitial {
    private final Context mContext;
    private final long mPlacementId;
    private final InterstitialAdListener2 mListener;
    private boolean mReady = false;

    public InMobiInterstitial(Context context, long placementId, InterstitialAdListener2 listener) {
        mContext = context;
        mPlacementId = placementId;
        mListener = listener;
    }

    public void load() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!InMobiSdk.isSDKInitialized()) {
                    mListener.onAdLoadFailed(InMobiInterstitial.this, new InMobiAdRequestStatus(
                            InMobiAdRequestStatus.StatusCode.SDK_NOT_INITIALIZED, "InMobiSdk.init was not called."));
                } else if (mPlacementId <= 0) {
                    mListener.onAdLoadFailed(InMobiInterstitial.this, new InMobiAdRequestStatus(
                            InMobiAdRequestStatus.StatusCode.INVALID_PLACEMENT_ID, "No placement " + mPlacementId + "."));
                } else {
                    mReady = true;
                    mListener.onAdReceived(InMobiInterstitial.this);
                    mListener.onAdLoadSucceeded(InMobiInterstitial.this);
                }
            }
        });
    }

    public boolean isReady() {
        return mReady;
    }

    public void show() {
        mReady = false;
        mListener.onAdWillDisplay(this);
        new AlertDialog.Builder(mContext)
                .setMessage("InMobi ad " + mPlacementId)
                .setPositiveButton("Open", (dialog, which) -> mListener.onAdInteraction(this, new HashMap<>()))
                .setOnDismissListener(dialog -> mListener.onAdDismissed(this))
                .show();
        mListener.onAdDisplayed(this);
    }

    public interface InterstitialAdListener2 {
        void onAdLoadFailed(InMobiInterstitial ad, InMobiAdRequestStatus status);

        void onAdReceived(InMobiInterstitial ad);

        void onAdLoadSucceeded(InMobiInterstitial ad);

        void onAdRewardActionCompleted(InMobiInterstitial ad, Map<Object, Object> rewards);

        void onAdDisplayFailed(InMobiInterstitial ad);

        void onAdWillDisplay(InMobiInterstitial ad);

        void onAdDisplayed(InMobiInterstitial ad);

        void onAdInteraction(InMobiInterstitial ad, Map<Object, Object> params);

        void onAdDismissed(InMobiInterstitial ad);

        void onUserLeftApplication(InMobiInterstitial ad);
    }
}
