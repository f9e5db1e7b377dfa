/*
 * Adapters are driven by preload and then show. getStatusCode reports state per ourBlockId, which
 * the tests see as 0 before preload, 1 while loading, 2 when ready, 3 after show and 4 after a
 * failure.
 */
package com.valretix.platform.interstitial;

import android.app.Activity;

import com.valretix.listener.InterstitialAdEventListener;

/**
 * @Desc Base of the interstitial adapters that the mediation layer calls
 */
public abstract class BasePlatform {

    public abstract void preload(Activity activity, String appKey, String blockId, String secret, String ourBlockId, InterstitialAdEventListener interstitialAdEventListener);

    public abstract void show(Activity activity, String blockId, String ourBlockId);

    public abstract int getStatusCode(String ourBlockId);
}
