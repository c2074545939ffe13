/*
 * Robolectric tests for the floating dictionary service. Each test sets preferences, starts the
 * service through Util.toggleService so that the start intent is the one the app builds, then
 * drives it with taps, clipboard copies or an alarm intent. It then checks the windows held by the
 * shadow WindowManager, the meaning shown and the history table. Work that finishes later is
 * awaited with waitFor from DictionaryFixture, which also closes the database after each test.
 * Each test calls onDestroy itself at the end, so the service's own teardown runs before the next
 * test.
 */
package com.solrivo.android.main.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;

import com.bddroid.android.punjabi.R;
import com.solrivo.android.main.activity.ActivitySettingsTest;
import com.solrivo.android.main.activity.DictionaryActivity;
import com.solrivo.android.main.receiver.BootTimeReceiver;
import com.solrivo.android.main.utility.PrefStore;
import com.solrivo.android.main.utility.Util;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.List;

import data.Database;
import data.DictionaryFixture;

@RunWith(RobolectricTestRunner.class)
public class DictionaryServiceTest extends DictionaryFixture {

    /** Starts the service the way the app does, through Util.toggleService. */
    DictionaryService startService() {
        // toggleService only asks the application to start the service; Robolectric records that
        // intent instead of running it, so it is read back here and checked to name
        // DictionaryService.
        Util.toggleService(context, DictionaryService.class);
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertNotNull(started);
        assertEquals(DictionaryService.class.getName(), started.getComponent().getClassName());
        // The recorded intent goes to a service controller that runs onCreate and then
        // onStartCommand with flags 0 and start id 1, so the service receives the intent the app
        // built.
        return Robolectric.buildService(DictionaryService.class, started).create().startCommand(0, 1).get();
    }

    /**
     * Lists every view added through the WindowManager; the bubble and the dictionary window each
     * count as one.
     */
    List<View> windows() {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        return ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews();
    }

    /**
     * Looks for an exact match of the word in wn_history_new, where the service is expected to
     * save looked-up words, and closes the cursor before returning.
     */
    static boolean inHistory(Context context, String word) {
        Cursor c = Database.getInstance(context).rawQuery("select word from wn_history_new where word = '" + word + "'");
        boolean found = c.moveToFirst();
        c.close();
        return found;
    }

    /**
     * A down and an up at (5, 5) in the view's coordinates, 50 ms apart and well under the
     * long-press timeout, so a click listener sees a plain tap.
     */
    static void tap(View view) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 5, 5, 0));
    }

    @Test
    public void bubbleShowsAndTapOpensWindowWhereTypedWordIsLookedUpAndSaved() throws Exception {
        // With k108 on, the test expects the service to put up the bubble as its only window right
        // after starting.
        PrefStore.putBoolean(context, "k108", true);
        final DictionaryService service = startService();

        // a foreground service with the bubble as its only window
        assertNotNull(shadowOf(service).getLastForegroundNotification());
        assertEquals(1, windows().size());
        View bubble = windows().get(0);

        tap(bubble);
        // The tap's effect is given 300 ms of main-looper time, so any posted or delayed work it
        // starts has run before the windows are counted.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300));
        // The bubble stays, and the dictionary window, overlayView, is added as a second window.
        assertEquals(2, windows().size());
        assertTrue(windows().contains(service.overlayView));

        service.wordInput.setText("Abandon");
        // IME_ACTION_SEARCH is sent as the keyboard's search key would send it; the meaning and
        // the history row both arrive later, so waitFor polls for both.
        service.wordInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> service.partOfSpeechView.getText().toString().contains("ਤਿਆਗਣਾ")
                && inHistory(context, "Abandon"));
        service.onDestroy();
    }

    @Test
    public void bubbleTapOpensTheAppWhenChosen() {
        // Picks the bubble-tap choice through the settings screen's list; with it, the tap must
        // start DictionaryActivity and leave the bubble as the only window.
        ActivitySettingsTest.choose(2, R.id.bubble_tap_list, 1);
        PrefStore.putBoolean(context, "k108", true);
        DictionaryService service = startService();
        tap(windows().get(0));
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300));
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(DictionaryActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(1, windows().size());
        service.onDestroy();
    }

    @Test
    public void copiedWordShowsItsMeaning() throws Exception {
        PrefStore.putBoolean(context, "k67", true);
        final DictionaryService service = startService();
        // With k67 on and no bubble, no window is shown until something is copied.
        assertTrue(windows().isEmpty());

        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // A new primary clip is what the service reacts to; its meaning reaches overlayView only
        // after the lookup, so waitFor polls until the window is added and holds it.
        clipboard.setPrimaryClip(ClipData.newPlainText("", "Beautiful"));

        waitFor(() -> service.overlayView != null && windows().contains(service.overlayView)
                && service.partOfSpeechView.getText().toString().contains("ਸੁੰਦਰ"));
        service.onDestroy();
    }

    @Test
    public void windowClosedByItsButtonOrAnOutsideTouchShowsTheNextCopiedWord() throws Exception {
        PrefStore.putBoolean(context, "k67", true);
        final DictionaryService service = startService();
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("", "Beautiful"));
        waitFor(() -> service.partOfSpeechView.getText().toString().contains("ਸੁੰਦਰ"));

        // The click on show_more_option must remove the window at once, before any looper time
        // passes.
        service.overlayView.findViewById(R.id.show_more_option).performClick();
        assertTrue(windows().isEmpty());
        // the window is let go; a copy within a second of the last is ignored
        shadowOf(Looper.getMainLooper()).idle();
        // Thread.sleep is used rather than looper time alone, so both the wall clock and the
        // looper clock move past the one-second gap before the next copy.
        Thread.sleep(1000);
        clipboard.setPrimaryClip(ClipData.newPlainText("", "Ability"));
        waitFor(() -> windows().contains(service.overlayView) && service.partOfSpeechView.getText().toString().contains("ਯੋਗਤਾ"));

        // ACTION_OUTSIDE is the event a window gets for a touch outside its bounds when it asks
        // for such events; this second way of closing must also empty the window list.
        service.overlayView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_OUTSIDE, 0, 0, 0));
        assertTrue(windows().isEmpty());
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(1000);
        // Going back to the first word shows that a word already looked up is shown again once the
        // gap has passed.
        clipboard.setPrimaryClip(ClipData.newPlainText("", "Beautiful"));
        waitFor(() -> windows().contains(service.overlayView) && service.partOfSpeechView.getText().toString().contains("ਸੁੰਦਰ"));
        // no request for the overlay permission, which a failed layout update makes
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        service.onDestroy();
    }

    @Test
    public void copiedWordInNotificationModePostsItsMeaningAndClosesTheShownWindow() throws Exception {
        PrefStore.putBoolean(context, "k67", true);
        final DictionaryService service = startService();
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("", "Beautiful"));
        waitFor(() -> service.overlayView != null && windows().contains(service.overlayView));

        // Switches the copy mode through the settings screen while the window is open; the next
        // copy must close the window and post its meaning as notification 4 instead.
        ActivitySettingsTest.choose(2, R.id.copy_mode_list, 2);
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(1000);
        clipboard.setPrimaryClip(ClipData.newPlainText("", "Ability"));
        final NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Notification 4 is polled because it is posted only once the lookup is done.
        waitFor(() -> shadowOf(nm).getNotification(4) != null);
        Notification notification = shadowOf(nm).getNotification(4);
        assertTrue(shadowOf(notification).getContentText().toString().contains("ਯੋਗਤਾ"));
        assertTrue(windows().isEmpty());
        service.onDestroy();
    }

    @Test
    public void destroyedServiceIsStartedAgainByItsAlarm() {
        PrefStore.putBoolean(context, "k108", true);
        DictionaryService service = startService();
        // Destroying the service is expected to leave an alarm behind that targets
        // BootTimeReceiver.
        service.onDestroy();

        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent alarm = null;
        // Of all scheduled alarms, the one whose PendingIntent targets BootTimeReceiver is kept;
        // if several do, the last one found wins.
        for (ShadowAlarmManager.ScheduledAlarm scheduled : shadowOf(am).getScheduledAlarms()) {
            Intent intent = shadowOf(scheduled.operation).getSavedIntent();
            if (BootTimeReceiver.class.getName().equals(intent.getComponent().getClassName()))
                alarm = intent;
        }
        assertNotNull(alarm);
        // The saved intent is delivered by hand, as the firing alarm would deliver it; the
        // receiver must then start DictionaryService again.
        new BootTimeReceiver().onReceive(context, alarm);
        Intent restarted = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(DictionaryService.class.getName(), restarted.getComponent().getClassName());
    }
}
