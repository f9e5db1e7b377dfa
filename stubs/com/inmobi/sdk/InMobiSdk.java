/*
 * Any non-null account id counts as initialized.
 */
package com.inmobi.sdk;

import android.content.Context;

/**
 * Stand-in for the InMobi SDK 6.1.1 entry point, which no registry serves: it only keeps the
 * account id that the SDK was inited with.
 */
public class InMobiSdk {
    private static String sAccountId;

    public static void init(Context context, String accountId) {
        sAccountId = accountId;
    }

    public static boolean isSDKInitialized() {
        return sAccountId != null;
    }
}
