/*
 * Alarm receiver with two paths chosen by the intent action. An action of "1" starts a background
 * thread that imports pending restore files, re-arms the backup alarm and runs whichever backup
 * targets are enabled in preferences. Any other or missing action starts WordOfTheDayUpdater on a
 * new thread. The updater gets a Handler made here, which it later uses to post
 * WordOfTheDayNotifier back. Both paths return right after starting their thread.
 */
package com.solrivo.android.main.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;

import data.Database;

import java.io.File;

import com.solrivo.android.main.utility.AppConstants;
import com.solrivo.android.main.utility.PrefStore;
import com.solrivo.android.main.utility.Util;

/**
 * Receives the alarm broadcasts that run the scheduled backups and
 * the word of the day update
 */
public class WordOfTheDay extends BroadcastReceiver {
    public static final int DEFAULT_REQUEST_CODE = 0;

    @Override
    public void onReceive(final Context context, Intent intent) {

        Log.i("alarm FIRED", "seelog: "
                + Util.formatDate(System
                .currentTimeMillis(), "yyMMdd HH:mm"));

        if (context == null)
            return;

        String action = null;

        // If reading the action throws, action stays null, and the word of the day path runs.
        try {
            action = intent.getAction();

            Log.i("action found", "seelog: "
                    + action);
        } catch (Exception ex) {
            ex.printStackTrace();

        }

        if (action != null) {
            if (action.equals("1")) {
                Log.i("req code matched", "seelog: "
                        + Util.formatDate(System
                        .currentTimeMillis(), "yyMMdd HH:mm"));

                new Thread(new Runnable() {

                    @Override
                    public void run() {

                        // One database handle is shared by the restore step and all three backups
                        // below.
                        Database database = Util.openWordDatabase(context.getApplicationContext());

                        // backup files left in the restore folder are taken in first
                        Util.processDirectory(context, database,
                                new File(AppConstants.getRestorePath(context)));

                        // The backup alarm is re-armed before any backup runs, so a backup call
                        // that throws afterwards cannot stop the next alarm from being set.
                        Util.scheduleBackupAlarm(context.getApplicationContext());

                        // Each of the three backup flags is read on its own and defaults to off.
                        // Any combination can run, in the order local, backupToDropbox, then
                        // backupToDrive.
                        boolean localBackupEnabled = PrefStore.getBoolean(context.getApplicationContext(),
                                "b5",
                                false);

                        if (localBackupEnabled) {

                            Log.i("sd card backup", "seelog: "
                                    + Util.formatDate(System
                                    .currentTimeMillis(), "yyMMdd HH:mm"));

                            Util.runLocalBackup(context.getApplicationContext(), database);
                        }

                        boolean dropboxBackupEnabled = PrefStore.getBoolean(context.getApplicationContext(),
                                "b46",
                                false);

                        if (dropboxBackupEnabled) {

                            Log.i("dropbox backup", "seelog: "
                                    + Util.formatDate(System
                                    .currentTimeMillis(), "yyMMdd HH:mm"));

                            Util.backupToDropbox(context,
                                    database);

                        }

                        boolean driveBackupEnabled = PrefStore.getBoolean(context.getApplicationContext(),
                                "b48",
                                false);

                        if (driveBackupEnabled) {

                            Log.i("google drive backup", "seelog: "
                                    + Util.formatDate(System
                                    .currentTimeMillis(), "yyMMdd HH:mm"));

                            Util.backupToDrive(context, database);
                        }

                    }
                }).start();

                return;
            }
        }


        // The Handler binds to the looper of the thread running onReceive, so the notifier that
        // WordOfTheDayUpdater posts runs back on that thread.
        Handler handler = new Handler();
        new Thread(new WordOfTheDayUpdater(this, context, handler))
                .start();

    }

}
