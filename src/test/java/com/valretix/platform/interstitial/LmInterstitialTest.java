/*
 * Checks that LmInterstitial's preload and show make no listener call and leave getStatusCode at 0
 * for the block.
 */
package com.valretix.platform.interstitial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LmInterstitialTest {

    @Test
    public void preloadAndShowDoNothing() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LmInterstitial adapter = new LmInterstitial();
        RecordingListener listener = new RecordingListener();
        adapter.preload(activity, "key", "blk", "secret", "our1", listener);
        adapter.show(activity, "blk", "our1");
        // No looper idle is run, so only calls made synchronously inside preload and show would
        // appear here.
        assertTrue(listener.calls.isEmpty());
        assertEquals(0, adapter.getStatusCode("our1"));
    }
}
