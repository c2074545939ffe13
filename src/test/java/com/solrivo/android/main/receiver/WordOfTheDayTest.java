/*
 * Follows the word-of-the-day alarm: the alarm armed at app start is taken from the shadow
 * AlarmManager, and its intent is handed to WordOfTheDay directly. The test waits for the
 * notification, then checks that the stored word and meaning match the EB table. It also checks
 * that the notification's text, title and channel are built from them, that a new widget shows the
 * same word, and that the next alarm has been armed.
 */
package com.solrivo.android.main.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.appwidget.AppWidgetManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.widget.TextView;

import com.bddroid.android.punjabi.R;

import com.solrivo.android.main.utility.PrefStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.Calendar;

import data.Database;
import data.DictionaryFixture;

@RunWith(RobolectricTestRunner.class)
public class WordOfTheDayTest extends DictionaryFixture {
    AlarmManager alarmManager;
    NotificationManager notificationManager;

    @Before
    public void setUp() {
        alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Test
    public void alarmPostsSeededWordAndSetsNextAlarm() throws Exception {
        // the app armed the first alarm when it started
        ShadowAlarmManager.ScheduledAlarm first = shadowOf(alarmManager).getNextScheduledAlarm();
        assertNotNull(first);
        Intent fired = shadowOf(first.operation).getSavedIntent();
        assertEquals("0", fired.getAction());
        assertNull(shadowOf(alarmManager).peekNextScheduledAlarm());

        // Calls the receiver directly; the notification is posted later, so the loop idles the
        // main looper for up to 10 s.
        new WordOfTheDay().onReceive(context, fired);
        long end = System.currentTimeMillis() + 10000;
        while (notificationManager.getActiveNotifications().length == 0 && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        String word = PrefStore.getString(context, "k44", null);
        String meaning = PrefStore.getString(context, "k45", null);
        Cursor c = Database.getInstance(context).getDb()
                .rawQuery("select meaning from EB where word=?", new String[]{word});
        assertTrue(c.moveToFirst());
        assertEquals(c.getString(0), meaning);
        c.close();

        Notification notification = shadowOf(notificationManager).getNotification(3);
        assertNotNull(notification);
        // The text joins the word and its meaning with a dash.
        assertEquals(word + "-" + meaning, notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        // The slot follows the hour: 6 to 11 is morning, 12 to 17 day, 18 to 23 evening and 0 to 5
        // night, so at 14:00 the title reads "Word of the day".
        String slot = hour >= 6 && hour <= 11 ? "morning" : hour >= 12 && hour <= 17 ? "day"
                : hour >= 18 ? "evening" : "night";
        assertEquals("Word of the " + slot, notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Word Of Day", notificationManager.getNotificationChannel(notification.getChannelId()).getName());

        // a widget shows the same word
        AppWidgetManager widgets = AppWidgetManager.getInstance(context);
        int widgetId = shadowOf(widgets).createWidget(SimpleWidgetProvider.class, R.layout.widget_view);
        TextView widgetWord = shadowOf(widgets).getViewFor(widgetId).findViewById(R.id.word_english);
        assertEquals(word, widgetWord.getText().toString());

        // The old alarm was removed above, so this is the one the receiver set: later than now,
        // with the same action.
        ShadowAlarmManager.ScheduledAlarm next = shadowOf(alarmManager).getNextScheduledAlarm();
        assertNotNull(next);
        assertTrue(next.triggerAtTime > System.currentTimeMillis());
        assertEquals("0", shadowOf(next.operation).getSavedIntent().getAction());
    }
}
