/*
 * Checks that adding, toggling and removing reminder times through TimeSettingsAdapter rewrites
 * the saved time string and moves the next scheduled alarm each time. alarmTime reads what
 * Robolectric's shadow AlarmManager holds as the next alarm, so each step can compare it with the
 * earliest enabled time.
 */
package adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;

import com.solrivo.android.main.utility.PrefStore;
import com.solrivo.android.main.utility.Util;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class TimeSettingsAdapterTest {

    /**
     * Returns null when no alarm is scheduled, which the last step relies on; otherwise formats
     * the trigger time in the default time zone, so an alarm set for 06:30 local reads "06:30" on
     * whatever day it falls.
     */
    static String alarmTime(AlarmManager am) {
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(am).getNextScheduledAlarm();
        if (alarm == null) return null;
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(alarm.triggerAtTime);
        return String.format("%02d:%02d", c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE));
    }

    @Test
    public void addToggleAndDeleteSaveTheTimesAndRescheduleTheReminder() {
        Context context = RuntimeEnvironment.getApplication();
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // The saved string holds one "HH:MM:flag-" entry per time, with flag 1 for on and 0 for
        // off; the adapter is built from slots read from the same preferences, so it starts with
        // the single enabled 08:00 entry.
        PrefStore.putBoolean(context, "k46", true);
        PrefStore.putString(context, "b21", "08:00:1-");
        TimeSettingsAdapter adapter = new TimeSettingsAdapter(context, Util.getReminderSlots(context));

        // 06:30 is saved ahead of 08:00 and, as the earlier enabled time, becomes the next alarm.
        adapter.addTime("06:30", true);
        assertEquals("06:30:1-08:00:1-", PrefStore.getString(context, "b21", null));
        assertEquals("06:30", alarmTime(am));

        // Turning off position 0 flips only its flag to 0, so the next alarm falls back to 08:00,
        // the only enabled entry.
        adapter.toggleChecked(0);
        assertEquals("06:30:0-08:00:1-", PrefStore.getString(context, "b21", null));
        assertEquals("08:00", alarmTime(am));

        // Removing position 1 drops 08:00; with only a disabled entry left, the null result shows
        // the earlier alarm was cancelled and not just left in place.
        adapter.removeAt(1);
        assertEquals("06:30:0-", PrefStore.getString(context, "b21", null));
        assertNull(alarmTime(am));
    }
}
