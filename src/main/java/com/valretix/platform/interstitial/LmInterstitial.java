/*
 * Placeholder adapter that fills the BasePlatform contract with no behaviour. preload and show
 * return at once without calling the listener, and getStatusCode always reports 0, the default
 * state. Its fields are never read, so callers never see this platform load or show an ad.
 */
package com.valretix.platform.interstitial;

import android.app.Activity;

import com.valretix.listener.InterstitialAdEventListener;

/**
 * @Desc Lmvideo ad implementation
 */
public class LmInterstitial extends BasePlatform{
    public static final String NAME = "Lmjoy";
    public static final String VERSION = "7.4.0.0";
    public static final String CLASS_NAME = "";

    // 0 is default state
    // 1 is loading
    // 2 is loaded
    // 3 is showing
    // 4 is load failed
    private int mStatusCode = 0;
    private String mOurBlockId = "";
    private String mBlockId = "";

    @Override
    public void preload(Activity activity, String appKey, String blockId, String secret, String ourBlockId, InterstitialAdEventListener interstitialAdEventListener) {
    }

    @Override
    public void show(Activity activity, String blockId, String ourBlockId) {
    }

    @Override
    public int getStatusCode(String ourBlockId) {
        return 0;
    }
}
