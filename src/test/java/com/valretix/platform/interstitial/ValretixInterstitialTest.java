/*
 * Drives ValretixInterstitial over the ADX SDK, which posts load results to the main looper. The
 * tests check listener calls, status codes and the events the adapter reports.
 */
package com.valretix.platform.interstitial;

import static com.valretix.platform.interstitial.RecordingListener.reportedEvents;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ValretixInterstitialTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final ValretixInterstitial adapter = new ValretixInterstitial();
    private final RecordingListener listener = new RecordingListener();

    /**
     * The status is 1 right after preload and 2 once the posted load runs. The single ready call
     * carries our1, although the ADX SDK reports ready with a null block id, so the adapter
     * supplies ourBlockId itself.
     */
    @Test
    public void preloadCachesAnAd() {
        adapter.preload(activity, "key", "blk", "secret", "our1", listener);
        assertEquals(1, adapter.getStatusCode("our1"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, adapter.getStatusCode("our1"));
        assertEquals(List.of("ready our1"), listener.calls);
    }

    /**
     * Only event 14 is reported, on show, unlike the InMobi adapter's load and close events. The
     * second show after close adds no listener call, since the earlier show consumed the cached
     * ad.
     */
    @Test
    public void showRelaysShowClickAndCloseThenRefuses() {
        adapter.preload(activity, "key", "blk", "secret", "our1", listener);
        shadowOf(Looper.getMainLooper()).idle();
        adapter.show(activity, "blk", "our1");
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, adapter.getStatusCode("our1"));
        adapter.show(activity, "blk", "our1");
        assertEquals(List.of("ready our1", "show our1 Valretix", "click our1", "close our1"), listener.calls);
        assertEquals(List.of("14"), reportedEvents());
    }

    @Test
    public void showBeforeLoadDoesNothing() {
        adapter.show(activity, "blk", "our1");
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(0, adapter.getStatusCode("our1"));
    }

    /**
     * An empty appKey is not rejected by preload and reaches the ADX load, which fails. The
     * adapter relays that message as INTERNAL_ERROR and sets status 4, unlike the InMobi adapter's
     * INVALID_ARGUMENT.
     */
    @Test
    public void failedLoadReportsInternalError() {
        adapter.preload(activity, "", "blk", "secret", "our1", listener);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(4, adapter.getStatusCode("our1"));
        assertEquals(List.of("failed our1 INTERNAL_ERROR The appKey is empty: no ad can be requested."), listener.calls);
    }
}
