package com.solrivo.android.main.utility;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Gravity;
import android.view.View;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.appcompat.widget.PopupMenu;
import com.bddroid.android.punjabi.R;
import com.keyboard.KeyboardDictionary;
import com.solrivo.android.main.activity.ActivitySubtitle;
import com.solrivo.android.main.activity.GoogleDriveHelper;
import com.solrivo.android.main.game.WordGame;
import com.solrivo.android.main.game.WordGameBuilder;
import database.Database;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import listener.ResultListener;
import app.model.ExportFileState;
import app.model.ExtendedSearchPair;
import app.model.IndexHolder;
import app.model.SearchPair;
import app.model.ToggleSearchPair;
import app.model.WordPair;
import org.json.JSONArray;
import theme.ThemeData;

public class Util {

    public static List<IndexHolder> parseWordIndexJson(ExtendedSearchPair pair, Database db) {
        if (db == null || pair == null || pair.getPartOfSpeech() == null) return null;

        JSONArray jsonArray;

        try {
            byte[] bytes = pair.getPartOfSpeech().getBytes();
            // xorWithKey changes the bytes in place. The field only parses as UTF-8 JSON after
            // this step.
            xorWithKey(bytes);
            String s = new String(bytes, "UTF-8");
            // The expected shape is an array of arrays, each starting with a word type id followed
            // by word ids, e.g. [[3,10,11],[5,12]].
            jsonArray = new JSONArray(s);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        if (jsonArray.length() <= 0) return null;

        StringBuilder sb = new StringBuilder();

        HashMap<Integer, Integer> wordIds = new HashMap<>();
        ArrayList<Integer> wordTypeIds = new ArrayList<>();

        try {
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONArray wordTypeArray = (JSONArray) jsonArray.get(i);
                int wordTypeId = wordTypeArray.getInt(0);
                wordTypeIds.add(wordTypeId);
                for (int j = 1; j < wordTypeArray.length(); j++) {
                    int id = wordTypeArray.getInt(j);
                    // A word id listed under two types keeps the later type, because put
                    // overwrites the earlier one.
                    wordIds.put(id, wordTypeId);
                    sb.append(id).append(",");
                }
            }

            // Drops the trailing comma: "10,11,12," becomes "10,11,12". If no inner array holds
            // any ids, the builder is empty, substring throws, and the catch below returns null.
            String s = sb.substring(0, sb.length() - 1);
            return buildSearchLists(s, wordIds, pair.getWord(), wordTypeIds, db);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }



    /**
     * Opens this package's Play Store page; failures are only logged.
     */
    public static void rateApp(Context context) {
        try {
            Util.openUrl(context, "https://play.google.com/store/apps/details?id=" + context.getPackageName());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a text body for each export entry and uploads it into driveFile. Status codes: r == 2
     * uploads, r == 0 reports "no item", and r == -1 reports an error. Nothing happens for any
     * entry unless driveHelper is set.
     */
    public static void backupItems(final GoogleDriveHelper driveHelper, final Context context, final u3.a_2 driveFile, final List<ExportFileState> list, final ResultListener listener) {

        if (list == null || list.size() == 0) {
            if (listener != null) listener.onComplete();
            return;
        }

        for (int i = 0; i < list.size(); i++) {
            final ExportFileState fileState = list.get(i);

            int r = 2;

            if (driveHelper != null) {
                StringBuilder sb = new StringBuilder();
                if (fileState.getName().equals("Preference")) {
                    // A return of 2 from copyFile is treated as a successful copy of the default
                    // preferences XML into the entry's file, which is then read back as the upload
                    // body.
                    r = Util.copyFile(fileState, "/data/data/" + context.getPackageName() + "/shared_prefs/" + context.getPackageName() + "_preferences.xml");

                    if (r == 2) {
                        try {
                            BufferedReader reader = new BufferedReader(new FileReader(fileState.getFile()));
                            String line;

                            while ((line = reader.readLine()) != null) {
                                sb.append(line).append("\n");
                            }

                            reader.close();

                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                            r = -1;
                        } catch (IOException e) {
                            e.printStackTrace();
                            r = -1;
                        }

                        // The temporary copy is deleted whether or not reading it succeeded.
                        fileState.getFile().delete();
                    } else {
                        r = -1;
                    }

                } else {
                    Cursor c = fileState.getCursor();
                    int count = fileState.getCount();
                    String title = fileState.getName();

                    if (c != null) {

                        // The header line is a fixed marker followed by the count and title, all
                        // ':::'-separated. The word rows follow it.
                        sb.append("sessob eht fo ssob eht ,oneZ:::").append(count).append(":::").append(title).append("\n");

                        int columnWord = c.getColumnIndex("word");
                        int columnMeaning = c.getColumnIndex("b_meaning");
                        int columnInsTime = c.getColumnIndex("ins_time");

                        while (c.moveToNext()) {
                            String word = c.getString(columnWord);
                            String meaning = c.getString(columnMeaning);

                            // Rows without a meaning write only the word, plus the insert time
                            // when that column exists. A row can therefore hold one, two or three
                            // ':::' fields.
                            if (meaning == null || meaning.trim().isEmpty()) {
                                if (columnInsTime == -1) {
                                    sb.append(word).append("\n");
                                } else {
                                    sb.append(word).append(":::").append(c.getLong(columnInsTime)).append("\n");
                                }
                                continue;
                            }

                            if (columnInsTime == -1) {
                                sb.append(word).append(":::").append(meaning).append("\n");
                            } else {
                                sb.append(word).append(":::").append(meaning).append(":::");
                                sb.append(c.getLong(columnInsTime)).append("\n");
                            }
                        }
                    }

                    if (c != null) c.close();

                    // Cursor entries always go on to upload. With a null cursor the body is empty.
                    r = 2;
                }

                if (r == 2) {
                    // For uploaded entries, completion is left to the two handlers registered
                    // here, each given the listener.
                    d3.l_2<String> task = driveHelper.uploadFileAsync(driveFile, fileState, sb.toString());
                    task.f(new SuccessHandler(listener));
                    task.d(new DictionaryFragment(listener));
                } else {
                    if (r == 0) {
                        if (context instanceof Activity) {
                            Util.postOnMainThread(context, "Could not backup " + fileState.getName().toUpperCase() + ", no item!", 1);
                        }

                    } else if (r == -1) {
                        if (context instanceof Activity) {
                            Util.postOnMainThread(context, "Error occurred while taking Backup. Sorry!", 1);
                        }
                    }

                    // Entries that are not uploaded report completion here. The listener can
                    // therefore be called once per entry.
                    if (listener != null) listener.onComplete();
                }
            }
        }
    }
    public static String lookupMeaningByEquivalent(String word, Database db) {
        if (word == null || db == null) return null;
        // Keeps only ASCII letters and uppercases them, e.g. "Don't!" becomes "DONT", matching how
        // equ values are built on import.
        word = word.replaceAll("[^a-zA-Z]", "").toUpperCase();

        // A word with no ASCII letters, such as "123", returns null without querying.
        if (word.trim().equals("")) return null;

        Cursor cursor = db.rawQuery("SELECT meaning from EB WHERE equ = '" + word + "' limit 0,1");
        try {
            String s;
            if (cursor != null && cursor.moveToFirst()) {
                s = cursor.getString(0);
                cursor.close();
                return s;
            }
            if (cursor != null) cursor.close();
        } catch (Exception e) {
        }
        return null;
    }

    public static String getTimeOfDay(Context context) {
        long alarmTime = nextAlarmTime(context);
        // An alarm time of -1 means no alarm is set, and "day" is returned.
        if (alarmTime == -1) return "day";

        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(alarmTime);
        int hour = c.get(Calendar.HOUR_OF_DAY);

        // Hour buckets: 6–11 morning, 12–17 day, 18–23 evening, 0–5 night. For example, an alarm
        // at 07:30 gives "morning".
        if (hour >= 6 && hour <= 11) {
            return "morning";
        } else if (hour >= 12 && hour <= 17) {
            return "day";
        } else if (hour >= 18 && hour <= 23) {
            return "evening";
        } else {
            return "night";
        }
    }

    public static boolean hasSavedKeyB53(Context context) {
        // True once any string has been stored under b53.
        return PrefStore.getString(context, "b53", null) != null;
    }

    public static void processSubtitleFile(final Database db, final Context context, File selectedFile,
                                           final boolean engToPunas, final ActivitySubtitle.SubtitleCallback callback) {
        BufferedReader reader = null;

        try {
            FileInputStream fis = new FileInputStream(selectedFile);
            reader = new BufferedReader(new InputStreamReader(fis));

            String outputDir = AppConstants.getStorageDirectory(context);
            ensureDirectory(outputDir);

            File outputFile = new File(outputDir, selectedFile.getName());
            outputFile.delete();

            BufferedWriter bw = new BufferedWriter(new FileWriter(outputFile));
            PrintWriter writer = new PrintWriter(bw);

            String line;
            ArrayList<WordPair> wordPairList = new ArrayList<>();
            HashMap<String, WordPair> wordPairMap = new HashMap<>();
            int startIndex = 0;

            if (context instanceof Activity) {
                // Only Activity callers read the stored k78 value; with it unset the start index
                // is 2. Other contexts start at 0.
                startIndex = PrefStore.getInt(context, "k78", 1) + 1;
            }

            while ((line = reader.readLine()) != null) {
                line = line.trim();
                if (line.isEmpty()) {
                    // Blank input lines are kept as empty CRLF lines, so the output has the same
                    // line layout as the input.
                    writer.print("\r\n");
                    continue;
                }

                String processedLine = splitAndLookupWords(line, db, wordPairList, startIndex, wordPairMap, engToPunas);
                // Each processed line goes to the callback before it is written. Open and read
                // errors are also sent through onLine as the exception message, and onComplete is
                // then not called.
                callback.onLine(processedLine);
                writer.print(processedLine + "\r\n");
            }

            writer.flush();
            writer.close();
            // onComplete runs only after the writer is closed, so the output file is complete when
            // the callback sees it.
            callback.onComplete(outputFile);

        } catch (FileNotFoundException e) {
            e.printStackTrace();
            callback.onLine(e.getMessage());
        } catch (IOException e) {
            e.printStackTrace();
            callback.onLine(e.getMessage());
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public static void restartApp(Context context) {
        Intent prevIntent = context.getPackageManager()
                .getLaunchIntentForPackage("com.bddroid.android.punjabi");
        prevIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        // FLAG_CANCEL_CURRENT replaces any earlier pending intent that uses request code 123456.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 123456, prevIntent, PendingIntent.FLAG_CANCEL_CURRENT);

        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // AlarmManager holds the relaunch, so it still fires 100 ms later after the process exits
        // below.
        alarmManager.set(AlarmManager.RTC, System.currentTimeMillis() + 100, pendingIntent);

        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            try {
                activity.finishAffinity();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        Runtime.getRuntime().exit(0);
    }

    public static GradientDrawable createFacebookDrawable(Context context) {
        getThemeColor(context);
        int color = context.getResources().getColor(R.color.facebook);
        // Both gradient stops use the same color, so the result is a solid oval.
        GradientDrawable drawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                new int[]{color, color});
        drawable.setShape(GradientDrawable.OVAL);
        drawable.setStroke(1, color);

        return drawable;
    }

    public static PopupMenu createThemedPopup(
            Context context, View anchor) {

        int styleRes;
        if (Util.isStandardTheme(context)) {
            styleRes = R.style.white_style;
        } else {
            styleRes = R.style.black_style;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            return new PopupMenu(
                    new ContextThemeWrapper(context, styleRes),
                    anchor,
                    Gravity.RIGHT
            );
        } else {
            return new PopupMenu(
                    new ContextThemeWrapper(context, styleRes),
                    anchor,
                    Gravity.NO_GRAVITY
            );
        }
    }

    public static boolean existsInTable(String word, String table, Database db) {

        if (word == null || word.isEmpty()) return false;

        try {
            // The comparison uses collate NOCASE, so any casing matches. A query error counts as
            // not found.
            Cursor c = db.rawQuery("select word from " + table + " where word='" +
                    escapeSql(word) + "' collate NOCASE limit 0,1");
            boolean exists = c != null && c.moveToFirst();
            if (c != null) c.close();
            return exists;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public static WordGame buildGameWords(boolean shuffled, Database db) {
        ArrayList<String> gameWords = new ArrayList<>();
        Cursor c = null;

        // SQLite LIKE is case-insensitive for ASCII, so words containing 'Q' are excluded too.
        // Words with spaces and words of 10 or more characters are also left out.
        String test = "SELECT word FROM EB where word not like '%q%' and word not like '% %' and length(word) < 10 ORDER BY word ASC";

        c = db.rawQuery(test);

        if (c != null) {
            while (c.moveToNext()) {
                String s = c.getString(0);
                gameWords.add(s.toLowerCase());
            }
        }

        if (c != null) c.close();

        WordGameBuilder builder = new WordGameBuilder();
        builder.setWords(gameWords);

        if (shuffled) {
            builder.shuffle();
            return WordGame.fromShuffled(builder);
        } else {
            return WordGame.fromOrdered(builder);
        }
    }

    public static void toggleService(Context context, Class clazz) {
        Intent intent = new Intent(context, clazz);
        // The service runs if any of these flags is on; k46 falls back to
        // AppConstants.DEFAULT_SERVICE_FLAG.
        boolean enableService = PrefStore.getBoolean(context, "k38", false)
                || PrefStore.getBoolean(context, "k67", false)
                || PrefStore.getBoolean(context, "k108", false)
                || PrefStore.getBoolean(context, "k46", AppConstants.DEFAULT_SERVICE_FLAG)
                ||PrefStore.getBoolean(context.getApplicationContext(), "b5", false)
                ||PrefStore.getBoolean(context.getApplicationContext(), "b46", false)
                ||PrefStore.getBoolean(context.getApplicationContext(), "b48", false);

        if (!enableService) {
            context.stopService(intent);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && PrefStore.getBoolean(context, "b13", true)) {
            try {
                context.startForegroundService(intent);
            } catch (Exception e) {
                // Start failures, such as Android's restriction on background service starts, are
                // logged and otherwise ignored.
                e.printStackTrace();
            }
        } else {
            try {
                context.startService(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static String getClipboardText(Context context) {
        if (context == null) return null;

        ClipboardManager clipboard = null;
        try {
            clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clipData = clipboard.getPrimaryClip();
            if (clipData == null) return null;
            if (clipData.getItemCount() <= 0) return null;

            ClipData.Item item = clipData.getItemAt(0);
            if (item == null) return null;

            CharSequence text = item.getText();
            if (text == null) return null;

            String s = text.toString();
            // String.trim only strips characters up to U+0020, so non-breaking spaces are turned
            // into plain spaces first.
            s = s.replaceAll("\u00A0", " ").trim();

            // Only single-word clips are normalized; longer text is returned as copied.
            if (Util.isSingleWord(s)) {
                s = Util.normalizeQuery(s);
            }

            return s;

        } catch (SecurityException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static int indexOfValue(int val, String[] array) {
        String theme;
        // Compares the decimal form of val against the first seven entries, so the array needs at
        // least seven. A missing value returns 0, the same as a match at index 0.
        for (int i = 0; i <= 6; i++) {
            theme = "" + val;
            if (array[i].equals(theme)) {
                return i;
            }
        }
        return 0;
    }

    public static boolean existsInWnTable(String word, Database db) {
        return Util.existsInTable(word, "wn_lwp_new", db);
    }

    private static boolean restorePreferences(BufferedReader reader, Context context) {
        try {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
            SharedPreferences.Editor prefEditor = prefs.edit();

            // All default preferences are cleared and committed before any line is read. Keys
            // absent from the backup do not survive a restore.
            prefEditor.clear();
            prefEditor.commit();

            String line;

            while ((line = reader.readLine()) != null) {

                line = line.trim();

                if (line.isEmpty()) {
                    continue;
                }

                if (line.startsWith("<int")) {
                    // Each branch skips a fixed-length prefix of the form <type name=" and slices
                    // the rest around its quotes. For example, <int name="count" value="5" />
                    // skips 11 characters, leaving count" value="5" />. The text up to the first
                    // quote gives the key "count", and the text from the last '=' plus 2 up to the
                    // last quote gives "5".
                    String data = line.substring(11);
                    int eq = data.lastIndexOf("=");
                    int quot = data.lastIndexOf("\"");
                    int qot = data.indexOf("\"");
                    String val = data.substring(eq + 2, quot);
                    String typ = data.substring(0, qot);
                    prefEditor.putInt(typ, Integer.parseInt(val));
                }

                if (line.startsWith("<long")) {
                    // <long name=" is 12 characters; the key and value are sliced the same way as
                    // for int.
                    String data = line.substring(12);
                    int eq = data.lastIndexOf("=");
                    int quot = data.lastIndexOf("\"");
                    int qot = data.indexOf("\"");
                    String val = data.substring(eq + 2, quot);
                    String typ = data.substring(0, qot);
                    prefEditor.putLong(typ, Long.parseLong(val));
                }

                if (line.startsWith("<string")) {
                    // <string name=" is 14 characters. For key">text</string>, the value runs from
                    // 2 past the first quote to the last '<', giving "text". The value must sit on
                    // the same line as its tag.
                    String data = line.substring(14);
                    int qot = data.indexOf("\"");
                    String val = data.substring(qot + 2, data.lastIndexOf("<"));
                    String typ = data.substring(0, qot);
                    prefEditor.putString(typ, val);
                }

                if (line.startsWith("<boolean")) {
                    // <boolean name=" is 15 characters; the key and value are sliced as for int.
                    String data = line.substring(15);
                    int eq = data.lastIndexOf("=");
                    int quot = data.lastIndexOf("\"");
                    int qot = data.indexOf("\"");
                    String val = data.substring(eq + 2, quot);
                    String typ = data.substring(0, qot);
                    prefEditor.putBoolean(typ, Boolean.parseBoolean(val));
                }

            }

            prefEditor.commit();
            reader.close();

            Intent i = new Intent("preference_change");
            // The "preference_change" intent goes out only after the restored values have been
            // committed.
            z.a_2.b(context).d(i);

            return true;

        } catch (IOException e) {
            e.printStackTrace();

        }

        return true;
    }

    public static void backupDatabase(Context context, Database db) {
        if (db == null) return;

        try {
            String backupPath = AppConstants.getBackupPath(context);
            Util.performBackup(context, backupPath, db);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static int resolveLineColor(String line, int textStyle, Context context) {

        if (line != null && context != null) {

            if (line.startsWith("Antonyms:") ||
                    line.startsWith("Synonyms:") ||
                    line.startsWith("Tense:") ||
                    line.startsWith("Related:") ||
                    line.startsWith("Relevant:") ||
                    line.startsWith("Verb:") ||
                    line.startsWith("Noun:") ||
                    line.startsWith("Adjective:") ||
                    line.startsWith("Adverb:")) {

                // Section labels are drawn in lime. Headers and lines ending with a period use
                // header_2, and any other line keeps textStyle.
                return context.getResources().getColor(R.color.green_lime);

            } else if (line.startsWith("Parts of Speech") || line.startsWith("Translation")) {

                return context.getResources().getColor(R.color.header_2);

            } else if (line.endsWith(".")) {

                return context.getResources().getColor(R.color.header_2);

            }

            return textStyle;
        }

        return textStyle;
    }

    public static List<IndexHolder> buildResultList(Database db, List<String> wordList, int toggleStyle,
                                                    String toggleLabel, int queryStyle,
                                                    boolean withMeanings, boolean add_space_liststyle) {

        if (wordList.size() == 0) return null;

        ArrayList<WordPair> wordMeaningList = new ArrayList<>();
        ArrayList<WordPair> wordPairList = new ArrayList<>();

        // Words that have a meaning come first, then words without one, each group in input order.
        for (String word : wordList) {
            WordPair p = lookupEquivalent(word, db);
            if (p == null) p = new WordPair(word);
            if (p.getMeaning() != null) {
                wordMeaningList.add(p);
            } else {
                wordPairList.add(p);
            }
        }

        wordMeaningList.addAll(wordPairList);
        wordPairList.clear();

        List<IndexHolder> dataList = new ArrayList<>();
        dataList.add(new ToggleSearchPair(toggleStyle, toggleLabel));

        if (add_space_liststyle) {
            StringBuilder sb = new StringBuilder();
            for (WordPair pair : wordMeaningList) {
                if (withMeanings) {
                    if (pair.getMeaning() == null) {
                        sb.append(pair.getEnglish() + ", ");
                    } else {
                        sb.append(pair.getEnglish() + " - " + pair.getMeaning() + ", ");
                    }
                } else {
                    sb.append(pair.getEnglish() + ", ");
                }
            }
            // Joins entries with ", " and drops the trailing separator, e.g. "apple - X, pear".
            String all = sb.toString();
            if (all.length() > 2) {
                all = all.substring(0, all.length() - 2);
                dataList.add(new SearchPair(queryStyle, all));
            } else {
                dataList.add(new SearchPair(queryStyle, all));
            }
        } else {
            for (WordPair pair : wordMeaningList) {
                if (withMeanings) {
                    // The meaning is null for words with no equivalent entry.
                    dataList.add(new SearchPair(queryStyle, pair.getMeaning(), pair.getEnglish()));
                } else {
                    dataList.add(new SearchPair(queryStyle, pair.getEnglish()));
                }
            }
        }

        return dataList;
    }

    public static boolean isKeyboardInstalled(Context context) {
        // KEYBOARD_MODE 1 reports no keyboard without checking. Otherwise the keyboard counts as
        // installed when its class resolves for this app's name.
        if (AppConstants.KEYBOARD_MODE == 1) return false;
        try {
            KeyboardDictionary.getKeyboardClass(getAppName(context));
            return true;
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            return false;
        }
    }

    private static boolean importDictionary(BufferedReader reader, Database db) throws Exception {

        db.beginTransaction();

        String line;

        while ((line = reader.readLine()) != null) {

            line = line.trim();

            if (line.isEmpty()) {
                continue;
            }

            String[] split = line.split(":::");

            if (split == null) {
                continue;
            }

            String word = split[0];
            String meaning = split[1];

            // Exceptions from a single line's update or insert are swallowed, so the remaining
            // lines are still imported.
            try {
                word = capitalize(word);

                ContentValues values = new ContentValues();
                values.put("word", capitalize(word));
                values.put("meaning", meaning);
                values.put("add_update", 0);

                // Matching is case-insensitive, so "apple" updates an existing "Apple" row instead
                // of adding a second one.
                if (existsInTable(word, "EB", db)) {
                    db.update("EB", values, "word=? collate nocase", new String[]{word});
                } else {
                    // The equ key is the word reduced to ASCII letters and uppercased, the same
                    // derivation lookupMeaningByEquivalent queries.
                    values.put("equ", word.replaceAll("[^a-zA-Z]", "").toUpperCase());
                    db.insert("EB", values);
                }
            } catch (Exception e) {
            }
        }

        db.endTransaction();

        return true;
    }

    public static void restoreDatabase(Context context, Database db) {
        if (db == null) return;

        try {
            String restorePath = AppConstants.getRestorePath(context);
            Util.performBackup(context, restorePath, db);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static int getRecentCount(Database db) {
        // Counts every row from time 0 up to 100 seconds past now.
        return countRowsInRange(db, "wn_lwp_new", 0, System.currentTimeMillis() + 100000);
    }

    public static int getThemeColor(Context context) {
        int shortcut = resolveNotifyMode(context);
        // resolveNotifyMode must return a valid index into ThemeData.primaryColors.
        return context.getResources().getColor(ThemeData.primaryColors[shortcut]);
    }

    public static boolean isLollipopOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    public static void processDirectory(Context context, Database db, File file) {

        if (file.exists()) {
            File[] files = file.listFiles();
            // listFiles returns null when the path is not a readable directory. In that case
            // nothing is imported or deleted.
            if (files == null) return;

            // process the files in this found directory
            ArrayList<String> restoredFiles = new ArrayList<>();
            // All file paths are collected before any import, and the whole directory is deleted
            // only after the imports finish.
            for (File insideFile : files) {
                collectHistoryFiles(insideFile.getAbsolutePath(), restoredFiles);
            }

            for (String restoredFile : restoredFiles) {
                importBackupFile(new File(restoredFile), db, context);
            }

            // delete the files
            deleteRecursively(file);
        }
    }

    public static void transferBackup(Context context) {

        Log.i("start transfer backup", "seelog:");

        try {
            backupPreferences(context, AppConstants.getRestorePath(context));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static int countBetween(Database db, long start, long end) {
        return countRowsInRange(db, "wn_lwp_new", start, end);
    }

    public static int getSecondaryThemeColor(Context context) {
        int shortcut = Util.resolveNotifyMode(context);
        return context.getResources().getColor(ThemeData.secondaryColors[shortcut]);
    }

}
