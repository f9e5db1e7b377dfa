/*
 * Drives InmobiInterstitial through preload, show and failure against the InMobi SDK classes,
 * checking listener calls, status codes and the two-digit event codes the adapter reports. The
 * main looper is idled by hand, because load results arrive as posted main-thread tasks.
 */
package com.valretix.platform.interstitial;

import static com.valretix.platform.interstitial.RecordingListener.reportedEvents;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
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
public class InmobiInterstitialTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final InmobiInterstitial adapter = new InmobiInterstitial();
    private final RecordingListener listener = new RecordingListener();

    /**
     * Runs the main-looper tasks posted so far, which is when load results reach the adapter.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void preload(String blockId) {
        adapter.preload(activity, "account", blockId, "secret", "our1", listener);
    }

    /**
     * Trace: the first preload starts a load (status 1). The second, made before idling, starts no
     * second load and sends no second 03. After idling the status is 2, and a third preload while
     * loaded adds nothing, so only one ready call and one 03/04 pair appear.
     */
    @Test
    public void preloadLoadsOnceAndReportsCacheReady() {
        preload("1234");
        assertEquals(1, adapter.getStatusCode("our1"));
        preload("1234");
        idle();
        assertEquals(2, adapter.getStatusCode("our1"));
        preload("1234");
        idle();
        assertEquals(List.of("ready our1"), listener.calls);
        assertEquals(List.of("03", "04"), reportedEvents());
    }

    /**
     * Each check fails before any load starts, so no event is reported and the status stays 0
     * rather than 4. A null activity is reported as empty, "12a" as an invalid blockId, and an
     * empty ourBlockId is reported under that empty id.
     */
    @Test
    public void invalidArgumentsFailNamingTheParameter() {
        adapter.preload(null, "account", "1234", "s", "our1", listener);
        adapter.preload(activity, "", "1234", "s", "our1", listener);
        adapter.preload(activity, "account", "", "s", "our1", listener);
        adapter.preload(activity, "account", "12a", "s", "our1", listener);
        adapter.preload(activity, "account", "1234", "s", "", listener);
        idle();
        assertEquals(List.of(
                "failed our1 INVALID_ARGUMENT The parameter activity is empty.",
                "failed our1 INVALID_ARGUMENT The parameter appKey is empty.",
                "failed our1 INVALID_ARGUMENT The parameter blockId is empty.",
                "failed our1 INVALID_ARGUMENT The parameter blockId is invalid.",
                "failed  INVALID_ARGUMENT The parameter ourBlockId is empty."), listener.calls);
        assertTrue(reportedEvents().isEmpty());
        assertEquals(0, adapter.getStatusCode("our1"));
    }

    /**
     * A show before any load opens no dialog. After our1 loads, a show under our2 uses the same
     * loaded ad, sets our2 to 3 and names Inmobi as the display name. Clicking the positive button
     * also dismisses the dialog, giving click and then close, and events 14, 05, 06 and 07 follow
     * 03 and 04.
     */
    @Test
    public void showRelaysShowClickAndClose() {
        adapter.show(activity, "1234", "our1");
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        preload("1234");
        idle();
        adapter.show(activity, "1234", "our2");
        assertEquals(3, adapter.getStatusCode("our2"));
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(List.of("ready our1", "show our2 Inmobi", "click our2", "close our2"), listener.calls);
        assertEquals(List.of("03", "04", "14", "05", "06", "07"), reportedEvents());
        assertEquals(3, adapter.getStatusCode("our2"));
    }

    /**
     * A preload made while our1's ad is shown loads a new ad. Closing our1 then leaves its status
     * at 2 rather than the 3 seen in the test above.
     */
    @Test
    public void closeKeepsLoadedStatusWhenAnotherAdIsReady() {
        preload("1234");
        idle();
        adapter.show(activity, "1234", "our1");
        preload("1234");
        idle();
        ShadowAlertDialog.getLatestAlertDialog().dismiss();
        idle();
        assertEquals("close our1", listener.calls.get(listener.calls.size() - 1));
        assertEquals(2, adapter.getStatusCode("our1"));
    }

    /**
     * Placement 0 fails the load, which gives status 4 and INTERNAL_ERROR with the code and
     * message formatted into the text. A preload from status 4 starts a new load (status 1, a
     * second 03). onAdDisplayFailed is called directly because the SDK never fires it here.
     */
    @Test
    public void failedLoadOrDisplayReportsInternalErrorAndNextPreloadLoadsAgain() {
        preload("0");
        idle();
        assertEquals(4, adapter.getStatusCode("our1"));
        assertEquals(List.of("failed our1 INTERNAL_ERROR code:INVALID_PLACEMENT_ID   message:No placement 0."), listener.calls);
        preload("0");
        assertEquals(1, adapter.getStatusCode("our1"));
        assertEquals(List.of("03", "03"), reportedEvents());
        idle();
        adapter.onAdDisplayFailed(null);
        assertEquals("failed our1 INTERNAL_ERROR Inmobi display failed.", listener.calls.get(2));
        assertEquals(4, adapter.getStatusCode("our1"));
    }
}
