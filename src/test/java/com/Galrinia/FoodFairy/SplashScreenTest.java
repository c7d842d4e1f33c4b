/*
 * Runs SplashScreen without the test server. Online, it starts SecondScreen and finishes exactly
 * 1800 ms after creation. Offline, as ConnectionCheck reports when there is no active network, it
 * shows a dialog that the back key cannot close and whose button finishes the splash without
 * opening anything.
 */
package com.Galrinia.FoodFairy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.net.ConnectivityManager;
import android.os.Looper;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenTest {

    @Test
    public void onlineOpensSecondScreenAfter1800ms() {
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).create().get();
        // 1799 ms is one short of the delay, so nothing may start yet; the next millisecond must
        // start SecondScreen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1799));
        assertNull(shadowOf(splash).peekNextStartedActivity());
        assertFalse(splash.isFinishing());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertEquals(SecondScreen.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void offlineShowsADialogThatOnlyItsButtonCloses() {
        ConnectivityManager manager = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        // Null network info makes ConnectionCheck.IsConnected return false.
        shadowOf(manager).setActiveNetworkInfo(null);
        SplashScreen splash = Robolectric.setupActivity(SplashScreen.class);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());

        assertFalse(shadowOf(dialog).isCancelable());
        // The dialog is not cancelable, so back leaves it open.
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());
        assertFalse(splash.isFinishing());

        dialog.findViewById(R.id.dialog_btn).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(splash.isFinishing());
        // Idles past the delay to show that no SecondScreen start is still queued.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNull(shadowOf(splash).getNextStartedActivity());
    }
}
