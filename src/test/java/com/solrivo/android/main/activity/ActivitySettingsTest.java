/*
 * Drives the settings activity under Robolectric and checks that each tapped control is written to
 * PrefStore and causes the right effect: a service start, an alarm set or cancelled, a theme on
 * later screens, or a word-of-day source. Every test opens the activity through settings(), which
 * passes the tab and layout id as intent extras and drains the main looper before any assertion
 * runs. Preferences are read back with the context from DictionaryFixture, so the order of clicks
 * within a test matters. choose() lets other test classes set a choice list the same way a user
 * would.
 */
package com.solrivo.android.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.TimePickerDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.util.TypedValue;
import android.widget.CompoundButton;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bddroid.android.punjabi.R;
import com.rey.material.widget.Slider;
import com.solrivo.android.main.service.DictionaryService;
import com.solrivo.android.main.utility.PrefStore;
import com.solrivo.android.main.utility.Util;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;

import data.Database;
import data.DictionaryFixture;

@RunWith(RobolectricTestRunner.class)
public class ActivitySettingsTest extends DictionaryFixture {

    /**
     * Builds the intent with the "tab" and "layout_id" extras and runs create, start and resume
     * through setup(). It then idles the main looper so work posted during start-up has finished
     * before the caller looks at views. The controller is returned so callers can drive the later
     * lifecycle steps.
     */
    private static ActivityController<ActivitySettings> settings(int tab, int layoutId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivitySettings.class).putExtra("tab", tab).putExtra("layout_id", layoutId);
        ActivityController<ActivitySettings> controller = Robolectric.buildActivity(ActivitySettings.class, intent).setup();
        // Without this idle, handlers posted from onCreate or onResume would still be queued, and
        // views or preferences might not reflect them yet.
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    /**
     * Shortcut for tests that only need the activity. The controller is dropped, so the activity
     * is left resumed.
     */
    private ActivitySettings open(int tab, int layoutId) {
        return settings(tab, layoutId).get();
    }

    /** Taps a row of a choice list on a settings tab, as the user would, and closes the settings. */
    public static void choose(int tab, int list, int row) {
        // Layout id 0 is passed, so only the tab decides what is shown.
        ActivityController<ActivitySettings> controller = settings(tab, 0);
        RecyclerView choices = controller.get().findViewById(list);
        // The row is created and bound by hand instead of waiting for a layout pass, so its click
        // listener is attached for the given position even if the list has no size.
        RecyclerView.ViewHolder holder = choices.getAdapter().createViewHolder(choices, 0);
        choices.getAdapter().bindViewHolder(holder, row);
        holder.itemView.performClick();
        // Tearing the activity down after the tap means a later activity in the same test reads
        // the stored choice as a fresh start would.
        controller.pause().stop().destroy();
    }

    @Test
    public void bubbleSettingFromServiceStartsTheService() {
        // With tab 2 and layout id 34, all three switches checked below must be visible.
        ActivitySettings activity = open(2, 34);
        CompoundButton bubble = activity.findViewById(R.id.floating_switch);
        assertTrue(bubble.isShown());
        assertTrue(activity.findViewById(R.id.clipboard_switch).isShown());
        assertTrue(activity.findViewById(R.id.notification_switch).isShown());

        // Turning the bubble on must both store the flag and start DictionaryService. The started
        // intent is taken from the shadow context's queue.
        bubble.performClick();
        assertTrue(PrefStore.getBoolean(context, "k108", false));
        Intent started = shadowOf(context).getNextStartedService();
        assertEquals(DictionaryService.class.getName(), started.getComponent().getClassName());

        // the slider sets the bubble's transparency
        ((Slider) activity.findViewById(R.id.transparency_slider)).setValue(80, false);
        // A default of 50 is passed, so the assertion fails if the slider stored nothing.
        assertEquals(80, PrefStore.getInt(context, "a1", 50));
    }

    @Test
    public void chosenThemeColoursTheNextScreen() {
        ActivitySettings activity = open(0, 0);
        RecyclerView themes = activity.findViewById(R.id.rv);
        // Deep Purple (theme 5) in its third variant
        RecyclerView.ViewHolder tile = themes.getAdapter().createViewHolder(themes, 0);
        // Position 22 = 5*4+2 treats the list as four variants per theme: 22/4 = 5 gives the theme
        // and 22%4 = 2 gives the zero-based variant. The click must store 5 under "b52" and set
        // "k99" to true.
        themes.getAdapter().bindViewHolder(tile, 5 * 4 + 2);
        tile.itemView.performClick();
        assertEquals(5, PrefStore.getInt(context, "b52", 0));
        assertTrue(PrefStore.getBoolean(context, "k99", false));

        // A new settings activity is opened after the choice, since its theme is taken when it is
        // created. Its colorPrimary must resolve to the deep purple colour resource.
        ActivitySettings next = open(2, 0);
        TypedValue primary = new TypedValue();
        next.getTheme().resolveAttribute(R.attr.colorPrimary, primary, true);
        assertEquals(context.getResources().getColor(R.color.deep_purple_primary), primary.data);

        // the main screen's bar takes it too
        DictionaryActivity home = org.robolectric.Robolectric.buildActivity(DictionaryActivity.class).setup().get();
        // The cast requires the toolbar background to be a plain ColorDrawable. Any other drawable
        // type makes the test throw instead of comparing colours.
        assertEquals(context.getResources().getColor(R.color.deep_purple_primary),
                ((android.graphics.drawable.ColorDrawable) home.findViewById(R.id.toolbar).getBackground()).getColor());

        // the picker reopens on the chosen theme
        RecyclerView again = open(0, 0).findViewById(R.id.rv);
        // On reopening, the first visible row is position 20, the first variant of theme 5. The
        // picker therefore scrolls to the start of the theme's row of four, not to variant 22
        // itself.
        assertEquals(5 * 4, ((LinearLayoutManager) again.getLayoutManager()).findFirstVisibleItemPosition());
    }

    @Test
    public void orderListSwitchShowsTheListOnTheResultPage() throws Exception {
        // The switch is clicked on tab 0 before the main activity is built, so that activity sees
        // the stored setting when it is created.
        open(0, 0).findViewById(R.id.result_order_switch).performClick();
        DictionaryActivity home = Robolectric.buildActivity(DictionaryActivity.class).setup().get();
        RecyclerView order = home.findViewById(R.id.searching_result_order_rv);
        // The order list is filled after start-up, so waitFor from the fixture polls until its
        // adapter exists with exactly four rows.
        waitFor(() -> order.getAdapter() != null && order.getAdapter().getItemCount() == 4);
        // it stands beside a looked-up word's result page
        home.homeFragment.searchWord("Happy");
        // The word comparison ignores case, and the order list must still be shown once the result
        // page for "Happy" is up.
        waitFor(() -> "Happy".equalsIgnoreCase(home.homeFragment.getCurrentWord()) && order.isShown());
    }

    @Test
    public void keepRunningSwitchOffRunsTheServiceWithoutItsNotification() {
        ActivitySettings activity = open(2, 0);
        activity.findViewById(R.id.floating_switch).performClick();
        activity.findViewById(R.id.keep_running_switch).performClick();
        Intent started = null;
        // Drains the queue of started services and keeps only the last intent, since both the
        // bubble switch and the keep-running switch may start the service.
        for (Intent next; (next = shadowOf(context).getNextStartedService()) != null; )
            started = next;
        // The last intent is handed to a real service instance; startCommand(0, 1) passes flags 0
        // and start id 1. No foreground notification may be posted.
        DictionaryService service = Robolectric.buildService(DictionaryService.class, started).create().startCommand(0, 1).get();
        assertNull(shadowOf(service).getLastForegroundNotification());
        // Destroys the service so it does not outlive the test.
        service.onDestroy();
    }

    @Test
    public void wordOfDayComesFromTheChosenSource() {
        Database database = Util.openWordDatabase(context);
        ContentValues row = new ContentValues();
        row.put("word", "apple");
        row.put("b_meaning", "seba");
        // One history row is inserted so the chosen source has a word to offer. Because it is the
        // only row, the word of the day must come out as "apple".
        database.insert("wn_history_new", row);
        // Row 1 of the word source list on tab 1 is tapped as a user would. The word of the day is
        // then reloaded from the database and read back under "k44".
        choose(1, R.id.word_source_list, 1);
        Util.loadWordOfDay(database, context);
        assertEquals("apple", PrefStore.getString(context, "k44", null));
    }

    /**
     * Opens the time picker through the add button and returns it as the latest dialog the shadow
     * recorded.
     */
    private TimePickerDialog clickAdd(ActivitySettings activity) {
        activity.findViewById(R.id.add_reminder).performClick();
        return (TimePickerDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void addedReminderTimeSetsTheAlarm() {
        // An empty reminder string is stored first, so the new reminder is the only one and the
        // adapter count must be exactly 1.
        PrefStore.putString(context, "b21", "");
        ActivitySettings activity = open(1, 0);
        // The target is two hours from now, with seconds and milliseconds zeroed because the
        // picker only takes hour and minute. The alarm's trigger time must equal it exactly. If
        // adding two hours passes midnight, Calendar rolls the date, so the expected millis fall
        // on the next day.
        Calendar at = Calendar.getInstance();
        at.add(Calendar.HOUR_OF_DAY, 2);
        at.set(Calendar.SECOND, 0);
        at.set(Calendar.MILLISECOND, 0);
        TimePickerDialog picker = clickAdd(activity);
        picker.updateTime(at.get(Calendar.HOUR_OF_DAY), at.get(Calendar.MINUTE));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        assertEquals(at.getTimeInMillis(), shadowOf(alarms).getNextScheduledAlarm().triggerAtTime);
        RecyclerView list = activity.findViewById(R.id.reminder_list);
        assertEquals(1, list.getAdapter().getItemCount());
    }

    @Test
    public void reminderRowsToggleAndDelete() {
        // Reminders are kept as one string of "HH:MM:flag" entries, each ending in "-". Here there
        // are two reminders, both with flag 1.
        PrefStore.putString(context, "b21", "08:00:1-20:00:1-");
        ActivitySettings activity = open(1, 0);
        RecyclerView list = activity.findViewById(R.id.reminder_list);
        RecyclerView.ViewHolder row = list.getAdapter().createViewHolder(list, 0);
        list.getAdapter().bindViewHolder(row, 0);

        // Tapping the checkbox area of row 0 flips only the first entry's flag from 1 to 0. The
        // 20:00 entry is left untouched.
        row.itemView.findViewById(R.id.checkbox_layout).performClick();
        assertEquals("08:00:0-20:00:1-", PrefStore.getString(context, "b21", null));

        // Deleting row 0 removes its whole entry from the string and from the adapter, leaving one
        // reminder.
        row.itemView.findViewById(R.id.delete_icon).performClick();
        assertEquals("20:00:1-", PrefStore.getString(context, "b21", null));
        assertEquals(1, list.getAdapter().getItemCount());
    }

    @Test
    public void notificationSwitchSetsAndCancelsTheAlarm() {
        // One reminder exists and "k46" starts false, so the switch opens unchecked.
        PrefStore.putString(context, "b21", "08:00:1-");
        PrefStore.putBoolean(context, "k46", false);
        ActivitySettings activity = open(2, 36);
        CompoundButton notification = activity.findViewById(R.id.notification_switch);
        assertFalse(notification.isChecked());
        AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        // Turning the switch on must store true and schedule an alarm for the stored reminder.
        notification.performClick();
        assertTrue(PrefStore.getBoolean(context, "k46", false));
        assertTrue(shadowOf(alarms).getNextScheduledAlarm() != null);

        // Turning it off must store false and cancel the alarm, leaving the shadow with no next
        // alarm. The defaults passed are the opposite of the expected values, so a missing write
        // fails the test.
        notification.performClick();
        assertFalse(PrefStore.getBoolean(context, "k46", true));
        assertNull(shadowOf(alarms).getNextScheduledAlarm());
    }
}
