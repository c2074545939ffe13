/*
 * Starts two nearby-device activities in one process and waits until each one lists the other.
 * Each listed device's hashCode must equal the other activity's deviceId. Discovery runs off the
 * main thread, so the test polls with short sleeps while idling the main looper, then stops both
 * activities. Standard error is captured the whole time, and the test fails if anything printed
 * mentions a bind error or a closed socket.
 */
package com.solrivo.android.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class NearbyDevicesActivityTest {

    @Test
    public void twoDevicesOnThisMachineSeeEachOther() throws Exception {
        // the second device falls back to the second address, and stopping closes the sockets:
        // both are expected and print nothing
        java.io.PrintStream err = System.err;
        java.io.ByteArrayOutputStream printed = new java.io.ByteArrayOutputStream();
        // Autoflush is on so that output from background threads reaches the buffer before it is
        // read.
        System.setErr(new java.io.PrintStream(printed, true));
        ActivityController<NearbyDevicesActivity> first = Robolectric.buildActivity(NearbyDevicesActivity.class).setup();
        ActivityController<NearbyDevicesActivity> second = Robolectric.buildActivity(NearbyDevicesActivity.class).setup();
        NearbyDevicesActivity a = first.get(), b = second.get();
        try {
            // Up to 100 rounds of 50 ms, about five seconds, ending once both adapters hold at
            // least one device.
            for (int i = 0; i < 100 && (a.adapter.getItemCount() == 0 || b.adapter.getItemCount() == 0); i++) {
                Thread.sleep(50);
                ShadowLooper.idleMainLooper();
            }
            assertEquals(1, a.adapter.getItemCount());
            assertEquals(1, b.adapter.getItemCount());
            assertEquals(b.deviceId, a.adapter.getDevice(0).hashCode());
            assertEquals(a.deviceId, b.adapter.getDevice(0).hashCode());
        } finally {
            first.stop();
            second.stop();
            // Gives background threads 300 ms to print anything from shutdown before standard
            // error is restored and checked.
            Thread.sleep(300);
            System.setErr(err);
        }
        assertFalse(printed.toString(), printed.toString().contains("BindException"));
        assertFalse(printed.toString(), printed.toString().contains("Socket closed"));
    }
}
