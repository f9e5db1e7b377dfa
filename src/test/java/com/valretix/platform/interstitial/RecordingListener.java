/*
 * Each callback appends one space-joined line to calls, so tests can compare whole sequences in
 * order. A null block id prints as "null".
 */
package com.valretix.platform.interstitial;

import com.valretix.ValretixAdsError;
import com.valretix.listener.InterstitialAdEventListener;

import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

/**
 * Records the listener calls an adapter makes, and reads the report lines that ReportHelper logs.
 */
class RecordingListener implements InterstitialAdEventListener {
    /**
     * This list is never cleared, so each test builds a new listener.
     */
    final List<String> calls = new ArrayList<>();

    /**
     * Takes the two characters after "event=" in each report line; for example "interstitial
     * event=03 dsp=..." gives "03". A line without "event=" would throw an index exception.
     */
    static List<String> reportedEvents() {
        List<String> events = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("ValretixAds_ReportHelper")) {
            events.add(item.msg.split("event=")[1].substring(0, 2));
        }
        return events;
    }

    @Override
    public void onAdShow(String blockId, String displayName) {
        calls.add("show " + blockId + " " + displayName);
    }

    @Override
    public void onAdClick(String blockId) {
        calls.add("click " + blockId);
    }

    @Override
    public void onAdClose(String blockId) {
        calls.add("close " + blockId);
    }

    @Override
    public void onAdFailed(String blockId, ValretixAdsError error, String msg) {
        calls.add("failed " + blockId + " " + error + " " + msg);
    }

    @Override
    public void onCacheReady(String blockId) {
        calls.add("ready " + blockId);
    }
}
