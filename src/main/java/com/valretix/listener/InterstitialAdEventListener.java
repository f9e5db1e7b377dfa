/*
 * Callbacks keyed by the mediation layer's block id. The adapters in the tests pass ourBlockId
 * here, while the ADX SDK reports its load results with a null block id.
 */
package com.valretix.listener;

import com.valretix.ValretixAdsError;

/**
 * @Desc Events of an interstitial ad, relayed to the mediation layer
 */
public interface InterstitialAdEventListener {

    void onAdShow(String blockId, String displayName);

    void onAdClick(String blockId);

    void onAdClose(String blockId);

    void onAdFailed(String blockId, ValretixAdsError error, String msg);

    void onCacheReady(String blockId);
}
