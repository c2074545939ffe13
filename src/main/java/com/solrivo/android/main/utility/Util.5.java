package com.solrivo.android.main.utility;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Build;
import android.text.format.DateFormat;
import android.util.Log;
import android.widget.RemoteViews;

import com.bddroid.android.punjabi.R;
import com.solrivo.android.main.activity.GoogleDriveHelper;
import com.solrivo.android.main.receiver.SimpleWidgetProvider;
import com.solrivo.android.main.receiver.WordOfTheDay;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Random;

import callback.ProgressListener;
import callback.UploadCallback;
import database.Database;
import drive.DriveFile;
import drive.DriveFileList;
import app.model.BudgetAllocator;
import app.model.CountedEntry;
import app.model.ExportFileState;
import app.model.HintedEntry;
import app.model.PrimaryBudgetAllocator;
import app.model.QuestionItem;
import app.model.SelectableOption;
import app.model.TimeRange;
import app.model.TimedWordPair;

public class Util {

    public static final byte[] MARKER_BYTES = "1Aa".getBytes();

    /**
     * Caches the event text, date key and hint under "b28", "b29" and "b31". Returns null for a
     * null db, no match, or any exception.
     */
    public static HintedEntry loadTodayEvent(Context c, Database db) {
        if (db == null)
            return null;

        HintedEntry event = null;

        try {
            // Matches rows whose history begins with today's ddMM key.
            Cursor data = db.rawQuery("select * from event_history where history like '" + getTodayKey() + "%' limit 1");

            if (data != null && data.moveToFirst()) {
                event = new HintedEntry();

                String text = data.getString(data.getColumnIndex("history"));
                // Drops the first two space-separated tokens. "0312 1901 Some text" becomes "Some
                // text". With no space, indexOf gives -1 and nothing is dropped.
                text = text.substring(text.indexOf(' ') + 1).trim();
                text = text.substring(text.indexOf(' ') + 1).trim();
                event.setEvent(text);
                PrefsHelper.putString(c, "b28", event.getEvent());

                event.setDate(getTodayKey());
                PrefsHelper.putString(c, "b29", event.getDate());

                text = data.getString(data.getColumnIndex("history"));
                text = text.substring(text.indexOf(' ') + 1).trim();
                // The hint is the second token: "0312 1901 Some text" gives "1901".
                text = text.split(" ")[0];
                event.setHint(text);
                PrefsHelper.putString(c, "b31", event.getHint());
            }

            if (data != null)
                data.close();

        } catch (Exception e) {
            return null;
        }
        return event;
    }

    public static void refreshWidgets(final Context c) {
        // The database opens on the caller's thread. Views are built and pushed on a new thread.
        // If the database can't open, no update happens.
        final Database db = openWordDatabase(c);
        if (db == null)
            return;

        final AppWidgetManager manager = AppWidgetManager.getInstance(c);
        final ComponentName name = new ComponentName(c, SimpleWidgetProvider.class);

        new Thread(new Runnable() {
            @Override
            public void run() {
                RemoteViews widget = createWidgetViews(c, db);
                manager.updateAppWidget(name, widget);
            }
        }).start();
    }

    /**
     * Returns 0 both for an empty result and for a real zero.
     */
    public static int queryFirstInt(Database db, String query) {
        Cursor c = db.rawQuery(query);
        int result = 0;
        if (c != null && c.moveToFirst()) {
            result = c.getInt(0);
        }
        if (c != null) {
            c.close();
        }

        return result;
    }

    public static void addRandomQuestions(Database db, int quizType, int length,
                                          List<QuestionItem> questions, int dict, BudgetAllocator provider) {
        if (db == null || length == 0)
            return;

        String and = "";
        if (quizType == 1)
            and = " and antonym is not NULL";

        String tableName = "EB";
        String append = " where speciality='1'" + and;
        if (dict != 0) {
            append = "";
            if (dict == 1)
                tableName = "wn_history_new";
            else if (dict == 2)
                tableName = "wn_lwp_new";
            else
                tableName = "wn_word_of_day";
        }
        // Fetches 500 more rows than asked for because words without a synonym or antonym are
        // skipped below. For example, a length of 10 reads up to 510 rows. The result can still
        // fall short of length.
        String query = ("SELECT " + "word" + " FROM " + tableName + append + " ORDER BY RANDOM() LIMIT " + (length + 500));


        Cursor data = db.rawQuery(query);

        Random random = new Random();
        if (data != null && data.moveToFirst()) {
            int count = 0;
            do {
                String word = "synonym";

                List<String> correct;

                if (quizType == 0)
                    correct = getSynonyms(db, data.getString(0));
                else {
                    correct = getAntonyms(db, data.getString(0));
                    word = "antonym";
                }

                // In a do-while, continue jumps to the moveToNext() condition, so skipped words
                // still advance the cursor.
                if (correct.size() == 0)
                    continue;

                QuestionItem question;
                if (provider == null || provider instanceof PrimaryBudgetAllocator) {

                    String questionPart = "Choose " + word + " for word '" + data.getString(0) + "'";
                    int choiceNumber = 0;
                    // Offers 1 to 4 correct answers, but never more than the correct list holds.
                    choiceNumber = random.nextInt(4) + 1;
                    List<SelectableOption> choices = new ArrayList<>();

                    for (int i = 0; i < choiceNumber; i++) {
                        if (i >= correct.size())
                            break;

                        choices.add(new SelectableOption(correct.get(i), false));
                    }

                    int[] correctChoices = new int[choices.size()];
                    fillRandomChoices(choices, correct, db, "word");
                    Collections.shuffle(choices);

                    int index = 0;
                    for (int i = 0; i < choices.size(); i++) {
                        SelectableOption choice = choices.get(i);

                        // Indexes are recorded after the shuffle, so they point into the shuffled
                        // choice order that QuestionItem receives.
                        if (correct.indexOf(choice.getText()) != -1) {
                            correctChoices[index] = i;
                            index++;
                        }
                    }

                    question = new QuestionItem(questionPart, choices, correctChoices);

                } else {
                    String questionPart = word + " of '" + data.getString(0) + "' ?";
                    List<SelectableOption> choices = new ArrayList<>();
                    choices.add(new SelectableOption(correct.get(random.nextInt(correct.size()))));
                    question = new QuestionItem(questionPart, choices, null);
                }

                questions.add(question);

                // Only questions actually added count toward length.
                count++;
                if (count == length)
                    break;


            } while (data.moveToNext());
        }

        if (data != null)
            data.close();
    }

    /**
     * Returns 1 when updated, 0 when inserted, -1 on any exception.
     */
    public static int saveHistoryWord(String word, String meaning, Database db, Context c) {
        int result = -1;

        try {
            ContentValues values = new ContentValues();
            values.put("ins_time", System.currentTimeMillis());
            values.put("word", capitalize(word));

            // Rows are tagged with the session from "a7", or -1 if none is stored.
            long session = PrefsHelper.getLong(c, "a7", -1L);
            values.put("session_id", session);

            //check if already exists
            if (existsInTable(word, "wn_history_new", db)) {
                // Quotes are doubled for the SQL literal. The existence check above used the raw
                // word.
                if (word.contains("'"))
                    word = word.replace("'", "''");

                // The match ignores case, so "apple" updates a row stored as "Apple". The meaning
                // is written only on insert, so an update keeps the old meaning.
                db.update("wn_history_new", values, "word" + "='" + word + "' collate nocase", null);
                result = 1;
            } else {
                values.put("b_meaning", meaning);
                db.insert("wn_history_new", values);
                result = 0;
            }
        } catch (Exception e) {
            result = -1;
        }

        return result;
    }

    public static CountedEntry loadRandomQuote(Context c, Database db) {
        if (db == null)
            return null;

        // Ids run from 1 to 1000. If no row has that id, this returns null and leaves preferences
        // unchanged.
        int index = new Random().nextInt(1000) + 1;
        CountedEntry quote = null;

        try {
            Cursor data = db.rawQuery("select * from quotes where _id=" + index);

            if (data != null && data.moveToFirst()) {
                quote = new CountedEntry();

                PrefsHelper.putInt(c, "b1", index);
                quote.setIndex(index);

                quote.setFirst(data.getString(data.getColumnIndex("quote")));
                PrefsHelper.putString(c, "b2", quote.getFirst());

                quote.setSecond(data.getString(data.getColumnIndex("author")));
                PrefsHelper.putString(c, "b3", quote.getSecond());

                quote.setCount(data.getInt(data.getColumnIndex("bookmark")));
                PrefsHelper.putInt(c, "k80", quote.getCount());
            }

            if (data != null)
                data.close();

        } catch (Exception e) {
            return null;
        }
        return quote;
    }

    /**
     * Returns 2 from writeCursorWords, or -1 if the file can't be opened.
     */
    public static int exportWordsToFile(ExportFileState state) {

        String tableName = state.getName();
        Cursor cursor = state.getCursor();
        int operationResult = state.getCount();
        File output = state.getFile();

        PrintWriter writer;
        try {
            // The file is opened in append mode, so earlier content stays.
            writer = new PrintWriter(new BufferedWriter(new FileWriter(output, true)));
            operationResult = writeCursorWords(writer, cursor, operationResult, tableName);

        } catch (IOException e) {
            e.printStackTrace();
            return -1;
        }

        return operationResult;
    }

    /**
     * Reuses the first Drive folder named app_name with the Drive folder MIME type. Otherwise, or
     * for a null list, creates one.
     */
    public static void selectDriveFolder(final GoogleDriveHelper driveHelper, final Context c, final UploadCallback callback, DriveFileList fileList) {
        if (fileList == null) {
            createAppFolder(driveHelper, c, callback);
            return;
        }

        List<DriveFile> folderList = fileList.getFiles();

        if (folderList != null) {
            for (DriveFile folder : folderList) {
                if (folder.getName().equals(c.getString(R.string.app_name)) && folder.getMimeType().equals("application/vnd.google-apps.folder")) {
                    callback.onFolderSelected(folder);
                    return;
                }
            }
        }

        createAppFolder(driveHelper, c, callback);

    }

    public static int resolveNotifyMode(Context c) {

        boolean applyQuietRule = PrefsHelper.getBoolean(c, "b54", false);

        if (applyQuietRule) {
            Calendar calendar = Calendar.getInstance();
            int hr = calendar.get(Calendar.HOUR_OF_DAY);
            int mi = calendar.get(Calendar.MINUTE);
            String startTime = PrefsHelper.getString(c, "b55", "18:00");
            String endTime = PrefsHelper.getString(c, "b56", "06:00");

            // The quiet test compares "HH:mm" strings, so it is chronological only when both sides
            // are zero-padded 24-hour text.
            String quietTime = formatTime(hr, mi);

            Log.i("check time: " + startTime + ":" + endTime, "seelog: " + startTime.compareTo(endTime));

            // Equal start and end means never quiet. Start is inclusive and end is exclusive.
            if (startTime.compareTo(endTime) != 0) {
                if (startTime.compareTo(endTime) < 0) {
                    if (quietTime.compareTo(startTime) >= 0 && quietTime.compareTo(endTime) < 0) {
                        applyQuietRule = true;
                    } else {
                        applyQuietRule = false;
                    }

                } else {
                    // quiet period spans midnight
                    if ((quietTime.compareTo(startTime) >= 0 && quietTime.compareTo("23:59") <= 0) || (quietTime.compareTo("00:00") >= 0 && quietTime.compareTo(endTime) < 0)) {
                        applyQuietRule = true;
                    } else {
                        applyQuietRule = false;
                    }
                }
            } else {
                applyQuietRule = false;
            }

        }

        int tone;

        if (applyQuietRule) {
            // Mode 14 is returned for the whole quiet period, overriding the stored "b52" mode.
            tone = 14;
        } else {
            tone = PrefsHelper.getInt(c, "b52", AppConfig.DEFAULT_NOTIFY_MODE);
        }

        return tone;
    }

    public static List<QuestionItem> buildQuizQuestions(Database db, ProgressListener indicator,
                                                        int quizType, BudgetAllocator provider) {
        List<QuestionItem> quizQuestions = new ArrayList<>();

        // A zero total returns an empty list without calling indicator.finish().
        if (provider.getTotal() == 0)
            return quizQuestions;

        // The quizType argument is passed on as the dictionary selector. Calls 0 and 1 add synonym
        // and antonym questions.
        loadRandomWords(db, provider.getMainCount(), quizQuestions, quizType, provider);

        // A failure in either section is printed and skipped, keeping the questions gathered so
        // far.
        try {
            addRandomQuestions(db, 0, provider.getSecondCount(), quizQuestions, quizType, provider);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            addRandomQuestions(db, 1, provider.getThirdCount(), quizQuestions, quizType, provider);
        } catch (Exception e) {
            e.printStackTrace();
        }


        if (provider instanceof PrimaryBudgetAllocator) {
            // Only PrimaryBudgetAllocator pads the list up to the total with filler questions.
            addFillerQuestions(provider.getTotal() - quizQuestions.size(), quizQuestions);
        }

        indicator.finish();

        Collections.shuffle(quizQuestions);
        Collections.shuffle(quizQuestions);
        Collections.shuffle(quizQuestions);

        return quizQuestions;
    }


    /**
     * type is the table name. Unlike saveHistoryWord, an update also overwrites the meaning.
     * Returns 1, 0 or -1.
     */
    public static int saveWord(String type, String word, String meaning, long ins_time, Database db) {
        int result = -1;
        try {


            String st = capitalize(word);

            ContentValues values = new ContentValues();
            values.put("ins_time", ins_time);
            values.put("word", st);
            values.put("b_meaning", meaning);

            //check if already exists
            if (existsInTable(st, type, db)) {
                db.update(type, values, "word" + "='" + escapeQuotes(st) + "' collate nocase", null);
                result = 1;
            } else {
                db.insert(type, values);
                result = 0;
            }
        } catch (Exception e) {
            result = -1;
        }

        return result;
    }

    public static void loadWordOfDay(Database db, Context c) {


        if (db == null)
            return;


        Cursor cursor = null;
        try {

            // "b36" picks the source: 2 a random EB speciality word, 3 a random WORD_PAIRS word
            // looked up in EB, 0 wn_lwp_new, 1 wn_history_new. Other values query nothing.
            if (PrefsHelper.getInt(c, "b36", 2) == 2) {
                cursor = db.rawQuery("SELECT word,meaning FROM EB where speciality ='1' ORDER BY RANDOM() LIMIT 1");
            } else if (PrefsHelper.getInt(c, "b36", 2) == 3) {
                Random random = new Random();

                String word = WordLists.WORD_PAIRS[random.nextInt(WordLists.WORD_PAIRS.length)][0];

                // If the picked word is absent from EB, the cursor is empty and nothing is saved.
                String query = "SELECT word,meaning FROM EB where word ='" + word + "' collate nocase LIMIT 1";
                cursor = db.rawQuery(query);

            } else if (PrefsHelper.getInt(c, "b36", 2) == 0) {
                // b_meaning is aliased so the "meaning" column read below works for every source.
                cursor = db.rawQuery("SELECT word,b_meaning as meaning FROM wn_lwp_new ORDER BY RANDOM() LIMIT 1");
            } else if (PrefsHelper.getInt(c, "b36", 2) == 1)
                cursor = db.rawQuery("SELECT word,b_meaning as meaning FROM wn_history_new ORDER BY RANDOM() LIMIT 1");


            if (cursor != null) {
                if (cursor.moveToFirst()) {

                    String word = "";
                    String meaning = "";

                    word = cursor.getString(cursor.getColumnIndex("word"));
                    meaning = cursor.getString(cursor.getColumnIndex("meaning"));


                    // The same timestamp goes into wn_word_of_day and preference "b37".
                    long ins_time = System.currentTimeMillis();
                    Util.saveWord("wn_word_of_day", word, meaning, ins_time, db);

                    PrefsHelper.putString(c, "k44", word);
                    PrefsHelper.putString(c, "k45", meaning);
                    PrefsHelper.putLong(c, "b37", ins_time);

                }
            }

            if (cursor != null) cursor.close();

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Returns 2 on success. Returns -1 for a null state, a missing source, an open failure or a
     * failed copy. The output file is overwritten.
     */
    public static int copyFile(ExportFileState state, String dbPath) {

        if (state == null) return -1;

        int operationResult = -1;

        File inputFile = new File(dbPath);

        if (inputFile.exists()) {
            try {
                BufferedInputStream input = new BufferedInputStream(new FileInputStream(inputFile));
                BufferedOutputStream output = new BufferedOutputStream(new FileOutputStream(state.getFile()));
                boolean success = copyStreamWithHeader(input, output, state);

                operationResult = success ? 2 : -1;
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }

        }
        return operationResult;
    }

    public static boolean isTrialActive(Context context) {
        // Active while "a40" is set or while now is before the millisecond time in "a18". With the
        // default of 0, only "a40" makes it true.
        if (PrefsHelper.getBoolean(context, "a40", false))
            return true;
        long today = System.currentTimeMillis();

        if (today < PrefsHelper.getLong(context, "a18", 0L))
            return true;

        return false;
    }

    public static String formatDate(long time, String format) {

        SimpleDateFormat dateFormat = new SimpleDateFormat(format);
        String date = dateFormat.format(new Date(time));
        return date;
    }

    public static CountedEntry loadCurrentQuote(Context c, Database db) {

        String text = PrefsHelper.getString(c, "b2", null);

        // Only a missing "b2" triggers a fresh random quote. The index defaults to 1.
        if (text == null)
            return loadRandomQuote(c, db);

        CountedEntry quote = new CountedEntry();

        quote.setIndex(PrefsHelper.getInt(c, "b1", 1));

        quote.setFirst(text);

        quote.setSecond(PrefsHelper.getString(c, "b3", null));

        quote.setCount(PrefsHelper.getInt(c, "k80", 0));

        return quote;
    }

    private static void prependField(StringBuilder buffer, boolean htmlMode, String value,
                                     String label) {

        // An empty buffer stays empty. Inserting at the front makes repeated calls appear in
        // reverse call order.
        if (buffer.length() > 0) {
            if (htmlMode) {
                buffer.insert(0, "<font color=\"#1c6399\">" + label + ": </font>" + value + "<br>");
            } else {
                buffer.insert(0, "  " + label + ": " + value);
            }
        }
    }

    public static void scheduleAlarm(Context context, long alarmTime, Intent intent, int requestCode) {
        // The action carries the request code so intents with different codes don't match each
        // other. FLAG_UPDATE_CURRENT refreshes the extras of a matching pending intent.
        intent.setAction("" + requestCode);

        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        // From API 23, setExactAndAllowWhileIdle lets the alarm fire during Doze. Older releases
        // use plain set.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
            alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, alarmTime, pendingIntent);
        } else {
            alarmManager.set(AlarmManager.RTC_WAKEUP, alarmTime, pendingIntent);
        }
    }

    public static int writeCursorWords(PrintWriter writer, Cursor cursor, int result, String tableName) {
        if (cursor != null) {
            // Header line with ":::"-separated fields. It carries the count passed in as result
            // and the table name.
            writer.println("sessob eht fo ssob eht ,xelA" + ":::" + result + ":::" + tableName);

            int indexWord = cursor.getColumnIndex("word");
            int indexMeaning = cursor.getColumnIndex("b_meaning");
            int indexTime = cursor.getColumnIndex("ins_time");

            // Rows are read from the cursor's current position onward, so rows already passed are
            // not written.
            while (cursor.moveToNext()) {

                String word = cursor.getString(indexWord);
                String meaning = cursor.getString(indexMeaning);

                // Each row becomes word, word:::time, word:::meaning or word:::meaning:::time,
                // depending on whether the meaning is blank and whether an ins_time column exists.
                if (meaning == null || meaning.trim().isEmpty()) {
                    if (indexTime == -1)
                        writer.println(word);
                    else
                        writer.println(word + ":::" + cursor.getLong(indexTime));
                    continue;
                }

                if (indexTime == -1)
                    writer.println(word + ":::" + meaning);
                else
                    writer.println(word + ":::" + meaning + ":::" + cursor.getLong(indexTime));

            }
        }

        if (cursor != null)
            cursor.close();


        // Closes the writer and any cursor, then always returns 2. A null cursor still closes the
        // writer and writes nothing.
        writer.close();

        return 2;
    }

    public static boolean toggleFavorite(String word, String meaning, Database db,
                                         Context c) {

        boolean isFav = existsInWnTable(word, db);

        if (isFav) {
            postOnMainThread(c, "\"" + word + "\" removed from favorite word list", 1);
            deleteLookupWord(word, db);
        } else {
            postOnMainThread(c, "\"" + word + "\" saved to favorite list", 1);
            addFavoriteWord(word, meaning, db);
        }

        // Returns the new state: true means the word is now a favorite. The message is posted
        // before the change.
        return !isFav;
    }

    public static String formatDateTime(Context context, long time) {
        String timeStyle = "HH:mm";
        // Follows the device's 12/24-hour setting.
        if (!DateFormat.is24HourFormat(context))
            timeStyle = "hh:mm aaa";

        SimpleDateFormat dateFormat = new SimpleDateFormat("MMM dd, yyyy " + timeStyle);
        String date = dateFormat.format(new Date(time));
        return date;
    }

    public static void insertWordEntry(Database db, String word, String pronounce) {
        ContentValues values = new ContentValues();
        values.put("word", word);
        // The pronunciation is stored in the meaning column.
        values.put("meaning", pronounce);
        // equ keeps only ASCII letters, upper-cased: "don't-stop" gives "DONTSTOP".
        values.put("equ", word.replaceAll("[^a-zA-Z]", "").toUpperCase());
        values.put("add_update", 0);

        db.insert("EB", values);
    }

    public static void scheduleWordOfDayAlarm(Context context) {

        // Nothing is scheduled unless at least one of "b48", "b5" or "b46" is set.
        if (!PrefsHelper.getBoolean(context.getApplicationContext(), "b48", false)
                && !PrefsHelper.getBoolean(context.getApplicationContext(), "b5", false) && !PrefsHelper.getBoolean(context.getApplicationContext(), "b46", false))
            return;


        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.HOUR_OF_DAY, 23);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        Log.i("alarm time 1", "seelog: " + formatDate(cal.getTimeInMillis(), "yyMMdd HH:mm"));

        int interval = PrefsHelper.getInt(context, "b49", 0);
        if (interval == 1) {
            // This moves to Sunday within the current week, which may lie in the past; the check
            // below handles that.
            cal.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
        } else if (interval == 2) {
            cal.set(Calendar.DAY_OF_MONTH, 1);
            Log.i("alarm time 2", "seelog: " + formatDate(cal.getTimeInMillis(), "yyMMdd HH:mm"));
        }

        long alarmTime = cal.getTimeInMillis();

        // The alarm time is pushed forward at most once, by one interval.
        if (alarmTime < System.currentTimeMillis()) {
            if (interval == 0) {
                alarmTime = alarmTime + 24 * 60 * 60 * 1000;
            } else if (interval == 1) {
                // 24*60*60*1000*7 = 604,800,000, which still fits in an int.
                alarmTime = alarmTime + 24 * 60 * 60 * 1000 * 7;
            } else if (interval == 2) {
                // Months are added through Calendar so that differing month lengths are handled.
                cal.add(Calendar.MONTH, 1);
                alarmTime = cal.getTimeInMillis();
            }
        }

        Log.i("auto backup>> time 3", "seelog: " + formatDate(alarmTime, "yyMMdd HH:mm"));

        Intent intent = new Intent(context, WordOfTheDay.class);
        // Always uses request code 1, so each call replaces the previously scheduled word-of-day
        // alarm.
        scheduleAlarm(context, alarmTime, intent, 1);

    }

    public static TimedWordPair addFavoriteWord(String word, String meaning, Database db) {
        try {
            long time = System.currentTimeMillis();

            ContentValues values = new ContentValues();
            values.put("word", capitalize(word));
            values.put("b_meaning", meaning);
            values.put("ins_time", time);

            db.insert("wn_lwp_new", values);

            return new TimedWordPair(capitalize(word), meaning, time);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    public static String getTodayKey() {
        // Day then month, zero-padded: day 5 of month 3 gives "0503".
        SimpleDateFormat format = new SimpleDateFormat("ddMM");
        String dateText = format.format(new Date(System.currentTimeMillis()));

        return dateText;
    }

    /**
     * Weeks start on Sunday. Periods 5 and 6 end at the current time, not at the end of the day.
     */
    public static TimeRange getPeriodRange(int period) {
        Calendar calendar = Calendar.getInstance();

        long begin = 0;
        long end = 0;

        calendar.setFirstDayOfWeek(Calendar.SUNDAY);

        switch (period) {
            case 0:
                // Period 0 spans from 0 to now plus 1,000,000 ms, about 16.7 minutes. Unknown
                // periods return 0 to 0.
                end = calendar.getTimeInMillis() + 1000000;
                break;

            case 1:
                clearTimeOfDay(calendar);
                begin = calendar.getTimeInMillis();

                calendar.add(Calendar.DATE, 1);
                end = calendar.getTimeInMillis() - 1;
                break;

            case 2:
                calendar.add(Calendar.DATE, -1);

                clearTimeOfDay(calendar);
                begin = calendar.getTimeInMillis();

                setEndOfDay(calendar);
                end = calendar.getTimeInMillis();
                break;

            case 3:
                calendar.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
                clearTimeOfDay(calendar);

                // If moving to Sunday went forward past today's day of month, steps back to the
                // Sunday that has already passed.
                if (calendar.get(Calendar.DATE) > Calendar.getInstance().get(Calendar.DATE)) {
                    calendar.add(Calendar.DATE, -7);
                }

                begin = calendar.getTimeInMillis();

                calendar.add(Calendar.DATE, 6);
                setEndOfDay(calendar);
                end = calendar.getTimeInMillis();
                break;

            case 4:
                clearTimeOfDay(calendar);
                // Covers the seven whole days before today. If today is the 10th, the range runs
                // from the start of the 3rd to the end of the 9th.
                calendar.add(Calendar.DATE, -7);
                begin = calendar.getTimeInMillis();

                calendar.add(Calendar.DATE, 6);
                setEndOfDay(calendar);
                end = calendar.getTimeInMillis();
                break;

            case 5:
                clearTimeOfDay(calendar);
                calendar.set(Calendar.DATE, 1);

                begin = calendar.getTimeInMillis();
                end = System.currentTimeMillis();
                break;

            case 6:
                clearTimeOfDay(calendar);
                calendar.add(Calendar.DATE, -30);

                begin = calendar.getTimeInMillis();
                end = System.currentTimeMillis();
                break;

            case 7:
                clearTimeOfDay(calendar);

                // Under lenient Calendar resolution, January minus one becomes December of the
                // previous year.
                calendar.set(Calendar.MONTH, calendar.get(Calendar.MONTH) - 1);
                calendar.set(Calendar.DATE, 1);

                begin = calendar.getTimeInMillis();

                calendar.add(Calendar.MONTH, 1);
                // The end is one millisecond before the first day of the current month.
                end = calendar.getTimeInMillis() - 1;
                break;
        }

        return new TimeRange(begin, end);
    }
}
