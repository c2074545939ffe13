/*
 * Tests the settings screen's background tab from end to end: importing user words from a picked
 * file, backing up and restoring into a fresh install, the alarm that runs the chosen backups, the
 * Drive switch and the app reset. Each test opens ActivitySettings on tab 2 and clicks real views.
 * It then reads the results from the export files found by Util.collectBackupFiles or counts rows
 * with SQL. Work started by the clicks finishes later, so results are awaited with waitFor; a
 * DropboxServer is started only by the alarm test and stopped after it.
 */
package com.solrivo.android.main.utility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.bddroid.android.punjabi.R;
import com.solrivo.android.main.activity.ActivitySettings;
import com.solrivo.android.main.activity.GDriveTestActivity;
import com.solrivo.android.main.receiver.WordOfTheDay;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlarmManager;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import data.Database;
import data.DictionaryFixture;
import server.DropboxServer;

/**
 * Backup, restore, user-word import and reset from the settings screen, and the backup alarm.
 */
@RunWith(RobolectricTestRunner.class)
public class LocalBackupTest extends DictionaryFixture {

    private Database db;
    private DropboxServer dropbox;

    @Before
    public void setUp() {
        db = Util.openWordDatabase(context);
    }

    @After
    public void tearDown() {
        if (dropbox != null) dropbox.stop();
    }

    private ActivitySettings openBackgroundTab() {
        // The tab extra of 2 opens the background tab directly; idling afterwards lets anything
        // the tab posts while loading finish before a test clicks.
        ActivitySettings activity = Robolectric.buildActivity(ActivitySettings.class,
                new Intent(context, ActivitySettings.class).putExtra("tab", 2)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Returns the first column of the first row, so the SQL must be a single-value query such as a
     * count; the database is opened afresh on each call because a test may have closed and deleted
     * the earlier one.
     */
    private int count(String sql) {
        Cursor c = Util.openWordDatabase(context).rawQuery(sql);
        c.moveToFirst();
        int n = c.getInt(0);
        c.close();
        return n;
    }

    private List<String> exports(String folder) {
        List<String> files = new ArrayList<>();
        Util.collectBackupFiles(folder, files);
        return files;
    }

    /**
     * Joins the contents of all the files, read as UTF-8 so the Gurmukhi meanings compare equal.
     */
    private String read(List<String> files) throws Exception {
        StringBuilder all = new StringBuilder();
        for (String file : files) all.append(new String(Files.readAllBytes(new File(file).toPath()), "UTF-8"));
        return all.toString();
    }

    /**
     * The click must ask for a file with ACTION_GET_CONTENT; the picked file's URI is then
     * returned as the result, as a file picker would return it.
     */
    private void importUserWords(ActivitySettings activity, String lines) throws Exception {
        File picked = new File(context.getFilesDir(), "picked.txt");
        Files.write(picked.toPath(), lines.getBytes("UTF-8"));
        activity.findViewById(R.id.import_words).performClick();
        ShadowActivity shadow = shadowOf(activity);
        ShadowActivity.IntentForResult pick = shadow.getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        shadow.receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
    }

    @Test
    public void importedUserWordsAreAdded() throws Exception {
        importUserWords(openBackgroundTab(), "zebra:::ਜ਼ੈਬਰਾ\n");

        // The imported word is stored capitalised, Zebra for zebra, with add_update 0.
        assertEquals(1, count("select count(*) from EB where word='Zebra' and meaning='ਜ਼ੈਬਰਾ' and add_update=0"));
    }

    @Test
    public void backupFromSettingsRestoresIntoAFreshInstall() throws Exception {
        Util.saveHistoryWord("book", "ਕਿਤਾਬ", db, context);
        Util.addFavoriteWord("river", "ਦਰਿਆ", db);
        PrefStore.putInt(context, "b49", 2);
        // Together these give every kind of data a backup holds: a history word, a favourite, the
        // b49 preference set to 2, and a user word with no meaning.
        Util.insertWordEntry(db, "Yak", null);
        ActivitySettings activity = openBackgroundTab();
        importUserWords(activity, "zebra:::ਜ਼ੈਬਰਾ\n");

        String backupFolder = AppConstants.getBackupPath(context);
        activity.findViewById(R.id.backup_now).performClick();
        // Four export files are awaited; together they must hold every kind of data set up above.
        waitFor(() -> exports(backupFolder).size() == 4);
        String written = read(exports(backupFolder));
        // Words come back capitalised, so book is written out as Book.
        assertTrue(written, written.contains("Book:::ਕਿਤਾਬ:::"));
        assertTrue(written, written.contains("River:::ਦਰਿਆ:::"));
        assertTrue(written, written.contains("Zebra:::ਜ਼ੈਬਰਾ"));
        assertTrue(written, written.contains("b49"));

        // a fresh install: new database and preferences, the backup files brought into the restore folder
        Map<String, byte[]> saved = new HashMap<>();
        // Paths are kept relative to the backup folder so the files can be placed at the same
        // relative paths under the restore folder.
        for (String file : exports(backupFolder)) saved.put(file.substring(backupFolder.length()), Files.readAllBytes(new File(file).toPath()));
        activity.finish();
        // The shared instance is closed first, so the next open builds a new database, which the
        // zero count below confirms.
        Database.getInstance(context).close();
        context.deleteDatabase(AppConstants.getDatabaseName(context));
        PreferenceManager.getDefaultSharedPreferences(context).edit().clear().commit();
        Util.deleteRecursively(new File(AppConstants.getStorageDirectory(context)));
        assertEquals(0, count("select count(*) from wn_history_new"));
        String restoreFolder = AppConstants.getRestorePath(context);
        for (Map.Entry<String, byte[]> file : saved.entrySet()) {
            File target = new File(restoreFolder + file.getKey());
            target.getParentFile().mkdirs();
            Files.write(target.toPath(), file.getValue());
        }

        openBackgroundTab().findViewById(R.id.restore_backup).performClick();
        // The restore counts as done once the restore folder holds no export files, so it is
        // expected to use the files up.
        waitFor(() -> exports(restoreFolder).isEmpty());

        assertEquals(1, count("select count(*) from wn_history_new where word='Book' and b_meaning='ਕਿਤਾਬ'"));
        assertEquals(1, count("select count(*) from wn_lwp_new where word='River' and b_meaning='ਦਰਿਆ'"));
        assertEquals(1, count("select count(*) from EB where word='Zebra' and meaning='ਜ਼ੈਬਰਾ' and add_update=0"));
        // a user word without meaning is backed up as the word alone
        assertEquals(1, count("select count(*) from EB where word='Yak' and add_update=0"));
        // The preference comes back with its value of 2.
        assertEquals(2, PrefStore.getInt(context, "b49", 0));
    }

    @Test
    public void backupAlarmRunsTheChosenBackups() throws Exception {
        dropbox = new DropboxServer(Uri.parse(context.getString(R.string.dropbox_server)).getPort());
        Util.saveHistoryWord("book", "ਕਿਤਾਬ", db, context);
        ActivitySettings activity = openBackgroundTab();
        AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // Alarms set while the tab opened are cancelled, so the next scheduled alarm can only come
        // from the two switches.
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(alarms).getScheduledAlarms())
            alarms.cancel(alarm.operation);

        // Turning on the local and Dropbox targets must set b5 and b46 and leave a Dropbox token
        // under b53.
        activity.findViewById(R.id.sd_backup_switch).performClick();
        activity.findViewById(R.id.dropbox_switch).performClick();
        assertTrue(PrefStore.getBoolean(context, "b5", false));
        assertTrue(PrefStore.getBoolean(context, "b46", false));
        assertNotNull("Dropbox is linked", PrefStore.getString(context, "b53", null));

        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).getNextScheduledAlarm();
        Intent fired = shadowOf(alarm.operation).getSavedIntent();
        assertEquals("1", fired.getAction());
        // The trigger time is read in the default time zone, the one Calendar.getInstance uses,
        // and must fall in hour 23.
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarm.triggerAtTime);
        assertEquals(23, at.get(Calendar.HOUR_OF_DAY));

        // The saved intent is delivered to the receiver by hand, as the firing alarm would deliver
        // it; both local files and Dropbox uploads must then appear.
        new WordOfTheDay().onReceive(context, fired);
        waitFor(() -> exports(AppConstants.getBackupPath(context)).size() >= 2 && dropbox.files().size() >= 2);
        assertTrue(read(exports(AppConstants.getBackupPath(context))).contains("Book:::ਕਿਤਾਬ"));
        StringBuilder uploaded = new StringBuilder();
        for (String text : dropbox.files().values()) uploaded.append(text);
        assertTrue(uploaded.toString(), uploaded.toString().contains("Book:::ਕਿਤਾਬ"));
        // the next backup is set
        assertEquals("1", shadowOf(shadowOf(alarms).getNextScheduledAlarm().operation).getSavedIntent().getAction());
    }

    @Test
    public void driveTargetOpensTheSignIn() {
        ActivitySettings activity = openBackgroundTab();
        // Turning on Drive must set b48 and open GDriveTestActivity for sign-in right away.
        activity.findViewById(R.id.drive_switch).performClick();
        assertTrue(PrefStore.getBoolean(context, "b48", false));
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(GDriveTestActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void resetBacksUpRemovesTheDatabaseAndRestarts() throws Exception {
        Util.addFavoriteWord("river", "ਦਰਿਆ", db);
        ActivitySettings activity = openBackgroundTab();

        activity.findViewById(R.id.reset_app).performClick();
        File databaseFile = new File(AppConstants.getDatabasePath(context));
        waitFor(() -> {
            // Each poll also moves the main looper clock a full second ahead, so delayed steps of
            // the reset can run before the database file is checked.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            return !databaseFile.exists();
        });

        // The reset must have backed up the favourite before removing the database.
        assertTrue(read(exports(AppConstants.getBackupPath(context))).contains("River:::ਦਰਿਆ"));
        assertTrue(activity.isFinishing());
        Intent relaunch = shadowOf(activity).getNextStartedActivity();
        assertTrue(relaunch.hasCategory(Intent.CATEGORY_LAUNCHER));
        // The default of true makes a missing updated extra fail the test, so the relaunch must
        // carry it as false.
        assertFalse(relaunch.getBooleanExtra("updated", true));
    }
}
