/*
 * Writes each interstitial report as one info log line, from which
 * RecordingListener.reportedEvents reads the event code back.
 */
package com.valretix.adutil.network;

import com.valretix.common.utils.LogUtil;

/**
 * @Desc Stand-in for the client of the platform's event report server, which can't be had here:
 * each report is written to the log as one line instead of being sent.
 */
public class ReportHelper {
    private static final String TAG = "ValretixAds_ReportHelper";
    private static final ReportHelper sInstance = new ReportHelper();

    public static ReportHelper getInstance() {
        return sInstance;
    }

    public void reportInterstitial(Builder builder) {
        LogUtil.i(TAG, "interstitial event=" + builder.mEventType + " dsp=" + builder.mDspId
                + " version=" + builder.mDspVersion + " block=" + builder.mBlockId);
    }

    public static class Builder {
        private String mEventType;
        private String mDspId;
        private String mDspVersion;
        private String mBlockId;

        public Builder setEventType(String eventType) {
            mEventType = eventType;
            return this;
        }

        public Builder setDspId(String dspId) {
            mDspId = dspId;
            return this;
        }

        public Builder setDspVersion(String dspVersion) {
            mDspVersion = dspVersion;
            return this;
        }

        public Builder setBlockId(String blockId) {
            mBlockId = blockId;
            return this;
        }
    }
}
