package com.solrivo.android.main.utility;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bddroid.android.punjabi.R;
import com.google.android.gms.vision.Frame;
import com.google.android.gms.vision.text.TextBlock;
import com.google.android.gms.vision.text.TextRecognizer;
import com.solrivo.android.main.receiver.WordOfTheDay;
import backup.BackupTable;
import database.Database;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class Util {

    public static void applyTheme(Context context) {
        // setTheme affects only views inflated afterwards, so this belongs before setContentView.
        context.setTheme(getThemeResId(context));
    }

    public static void resetWordOfTheDayAlarm(Context c) {
        long nextAlarmTime = Util.nextAlarmTime(c);
        // -1 from nextAlarmTime means no alarm is wanted, so any pending one is cancelled instead
        // of rescheduled.
        if (nextAlarmTime == -1) {
            // disable any previously set alarm
            AlarmManager am = (AlarmManager) c
                    .getSystemService(Context.ALARM_SERVICE);
            // Cancelling only matches a PendingIntent with the same request code 0 and an Intent
            // for the same WordOfTheDay component, as scheduleAlarm below is given.
            PendingIntent pi = PendingIntent.getBroadcast(c, 0, new Intent(c,
                            WordOfTheDay.class),
                    PendingIntent.FLAG_UPDATE_CURRENT);
            am.cancel(pi);
        } else {
            Util.scheduleAlarm(c, nextAlarmTime, new Intent(c,
                    WordOfTheDay.class), 0);
        }
    }

    public static void addWordViews(final String[] out, ViewGroup container,
                                    final View.OnClickListener oclForWords,
                                    final View.OnLongClickListener olclForWords,
                                    DisplaySettings sty, Context c, boolean coloringFirstWord) {
        // Null or empty input adds nothing, not even a separator.
        if (out == null || out.length == 0) {
            return;
        }
        int colorForTheme;
        for (int i = 0; i < out.length; i++) {
            TextView rowWord = null;
            String currentWord = out[i];
            colorForTheme = getTextColorForTheme(c);
            float yTextSize = sty.y;
            try {
                rowWord = createStyledTextView(currentWord,
                        colorForTheme, c);
                rowWord.setBackground(c.getResources()
                        .getDrawable(R.drawable.action_back));
                if (oclForWords != null) {
                    rowWord.setClickable(true);
                    rowWord.setOnClickListener(oclForWords);
                }
                if (olclForWords != null) {
                    rowWord.setOnLongClickListener(olclForWords);
                }

            } catch (Exception e) {
                // A word whose view can't be built or styled is skipped, but its separator is
                // still added.
                rowWord = null;
            }
            if (rowWord != null) {
                container.addView(rowWord);
            }
            if (coloringFirstWord && i == 0) {
                // if the word is already colored following regular
                // convention, dont bother coloring.
                int resolvedTextColor = (resolveTextColor(out[i], Color.RED, c));
                // Color.RED is passed in and compared with the result, so when resolveTextColor
                // returns it, the theme color set above stays.
                if (resolvedTextColor != Color.RED) {
                    rowWord.setTextColor(resolvedTextColor);
                }

            }
            String charAfter = " ";
            TextView newText = createStyledTextView(charAfter, Color.RED, c);
            if (newText != null) {
                container.addView(newText);
            }

        }
        // Each word was followed by a " " separator, and the trailing one is removed here. For
        // {"a","b"} the children become a, " ", b, " " and the last is dropped. If the last child
        // isn't a TextView, the cast fails and is only logged.
        try {
            String lastEntry = ((TextView) container.getChildAt(container
                    .getChildCount() - 1)).getText().toString().trim();
            if (lastEntry.isEmpty()) {
                container.removeViewAt(container.getChildCount() - 1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null when there is no bitmap or the recognizer isn't operational, and an empty
     * builder when nothing was detected, so callers can tell the cases apart.
     */
    private static StringBuilder recognizeText(Bitmap mBitmap,
                                               Context ranReg) {
        if (mBitmap == null) {
            return null;
        }
        TextRecognizer textRecognizer = new TextRecognizer.Builder(ranReg)
                .build();
        try {
            if (!textRecognizer.isOperational()) {
                Util.showToast(
                        ranReg,
                        "Text recognizer could not be set up on your device", 1);
                return null;
            }

            // Read text
            Frame frame = null;
            SparseArray<TextBlock> items = null;
            Frame.Builder builder = new Frame.Builder();
            builder.setBitmap(mBitmap);
            frame = builder.build();
            items = textRecognizer.detect(frame);
            // Sort them i.e. place them in correct order {top to bottom
            // and left to right}
            ArrayList<TextBlock> vks = new ArrayList<TextBlock>();
            for (int index = 0; index < items.size(); index++) {
                TextBlock item = items.valueAt(index);
                vks.add(item);
            }
            // Blocks sort by top edge, then by left edge when tops are equal. A block starting
            // even one pixel higher comes first regardless of its left edge.
            Collections.sort(vks, new Comparator<TextBlock>() {
                @Override
                public int compare(TextBlock v1, TextBlock v2) {
                    int integer1 = v1.getBoundingBox().top - v2.getBoundingBox().top;
                    int integer2 = v1.getBoundingBox().left - v2.getBoundingBox().left;
                    return integer1 == 0 ? integer2 : integer1;
                }
            });

            StringBuilder retunVal = new StringBuilder();
            for (TextBlock item : vks) {
                if (item == null || item.getValue() == null) {
                    continue;
                }
                // Every block, the last one included, is followed by a newline.
                retunVal.append(item.getValue());
                retunVal.append("\n");
            }

            return retunVal;
        } finally {
            // Release runs on every exit, including the early return when the recognizer isn't
            // operational.
            textRecognizer.release();
        }
    }

    public static StringBuilder readTextFromUri(Uri uri,
                                                Context ranReg) {
        InputStream inputStream = null;
        Bitmap mBitmap = null;
        try {
            inputStream = ranReg.getContentResolver().openInputStream(
                    uri);
            BitmapFactory.Options options = new BitmapFactory.Options();

            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            // inSampleSize 2 halves both sides, so a 4000x3000 photo decodes to 2000x1500. At 4
            // bytes per ARGB_8888 pixel that is 12,000,000 bytes instead of 48,000,000.
            options.inSampleSize = 2;
            options.inScreenDensity = 120;
            mBitmap = BitmapFactory.decodeStream(inputStream, null,
                    options);
            // A stream that can't be decoded gives a null bitmap, which recognizeText turns into a
            // null result.
            return recognizeText(mBitmap, ranReg);
        } catch (FileNotFoundException e) {
            Util.showToast(ranReg, "Failed to find the file", 1);
        } finally {
            // The recycle runs only after recognizeText has returned its finished text, so the
            // returned text no longer depends on the bitmap.
            if (mBitmap != null) {
                mBitmap.recycle();
            }
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    Util.showToast(ranReg,
                            "Failed to close the stream: " + e.getMessage(), 1);
                }
            }
        }
        // Reached only after FileNotFoundException; other exceptions propagate to the caller.
        return null;
    }

    public static Database openWordDatabase(Context context) {
        // Returns null when the database isn't ready, can't be obtained, or fails to open, so
        // callers must check for null.
        boolean isExt = Util.isDatabaseReady(context);
        if (!isExt) {
            return null;
        }
        Database db = null;
        try {
            db = Database.getInstance(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (db == null) {
            return null;
        }
        try {
            // Only an opened instance is returned.
            db.open();
            return db;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static List<String> getWordsForMeaning(String meaning,
                                                  Database db) {
        ArrayList<String> words = new ArrayList<String>();
        // A null db throws inside this try and yields an empty list. A failing query keeps
        // whatever was gathered before it.
        try {
            // meaning is spliced into a quoted SQL literal, so it goes through escapeSql in both
            // queries.
            Cursor cursor = db.query("SELECT word FROM EB WHERE meaning = '"
                    + escapeSql(meaning) + "'");
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    String wordFromCurrent = cursor.getString(0);
                    // contains keeps first-seen order and drops repeats, with words from EB first
                    // and then details entries. Each check scans the whole list.
                    if (!words.contains(wordFromCurrent)) {
                        words.add(wordFromCurrent);
                    }
                }
                cursor.close();
            }
            Cursor detailsCursor = db.query("SELECT details FROM second WHERE meaning = '"
                    + escapeSql(meaning) + "'");
            if (detailsCursor != null) {
                while (detailsCursor.moveToNext()) {
                    try {
                        String wordFromCurrent = detailsCursor.getString(0);
                        if (wordFromCurrent == null) {
                            continue;
                        }
                        byte[] b;
                        // getBytes() uses the platform default charset, which is UTF-8 on Android,
                        // matching the UTF-8 decode below.
                        b = wordFromCurrent.getBytes();
                        // The string is built from b after this call and its return value is
                        // unused, so the call has effect only by changing b in place.
                        decodeBytes(b);
                        // details holds comma-separated entries. Each is trimmed and capitalized
                        // before the duplicate check, so the check compares the capitalized form.
                        String[] translations = new String(b, "UTF-8")
                                .split(",");
                        for (int i = 0; i < translations.length; i++) {
                            String currentTrim = Util.capitalize(translations[i].trim());
                            if (!words.contains(currentTrim)) {
                                words.add(currentTrim);
                            }
                        }
                    } catch (Exception e) {
                        // A bad row is logged and skipped; later rows still load.
                        e.printStackTrace();
                    }
                }
                detailsCursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return words;
    }

    public static String removePunctuation(String input) {
        // Each listed character is removed anywhere in the string, while spaces and hyphens stay.
        // "(hi), you?" becomes "hi you". A null input throws.
        final String punctuation = "'\"`)(!?.,;#$%^&*@~/.><";
        for (int i = 0; i < punctuation.length(); i++) {
            int ix = punctuation.charAt(i);
            String currentTest = "" + ((char) ix);
            input = input.replace(currentTest, "");
        }
        return input;
    }

    public static int getThemeEnglishColorRes(Context context) {
        // Kind 1 is the theme's english color in getThemeColorRes.
        return getThemeColorRes(context, 1);
    }

    public static boolean isRatePromptDue(Context context) {
        // Stays false through a count of 5 and becomes true from 6 on.
        int trialCount = PrefStore.getInt(context, "k106", 0);
        if (trialCount > 5) {
            return true;
        }
        return false;
    }

    public static String formatTime(int seconds){
        // Minutes aren't wrapped into hours: 125 gives "2:05" and 3725 gives "62:05". Only the
        // seconds are zero-padded.
        int minutes = seconds / 60;
        int newSeconds = seconds - (minutes*60);
        if (newSeconds < 10) {
            return (minutes + ":0" + newSeconds);
        } else {
            return (minutes + ":" + newSeconds);
        }
    }

    public static void sendUdpMessage(DatagramSocket socket, String message, InetAddress address) {
        try {
            byte[] bytes = message.getBytes("UTF-8");
            // Always sent to port 5001 at the given address, with the message encoded as UTF-8.
            DatagramPacket packet = new DatagramPacket(bytes, bytes.length, address, 5001);
            // A null or closed socket drops the message silently; send failures are only logged.
            if (socket == null || socket.isClosed()) {
                return;
            }
            socket.send(packet);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static int restoreBackupTable(BackupTable table, Context context) {
        // A null or empty table restores nothing and returns 0.
        if (table != null && table.getRowCount() > 0) {
            // The table named Preference, in any letter case, is written to the app's default
            // SharedPreferences file, <package>_preferences.xml under shared_prefs. Every other
            // table goes to restoreTable.
            if (table.getName().equalsIgnoreCase("Preference")) {
                return restorePreferences(table,
                        "/data/data/" + context.getPackageName()
                                + "/shared_prefs/" + context.getPackageName() + "_preferences.xml");
            }
            return restoreTable(table);
        }
        return 0;
    }

    public static int getOptionEnabledValue(Context context) {
        // 1 when the option is enabled, otherwise 0.
        if (isOptionEnabled(context)) {
            return 1;
        }
        return 0;
    }

    /**
     * Returns the color resource of the selected theme for the given kind:
     * 0 and 1 the theme's bangla and english colors, 2 and 3 their list colors,
     * 4 the divider, 5 and 9 overlay colors; 0 for any other kind.
     */
    public static int getThemeColorRes(Context context, int type) {
        // Theme index 0 and any index outside 1 to 16 use the default branch. Kinds 6 to 8 and
        // anything not listed return 0, which is not a valid resource id.
        switch (getSelectedThemeIndex(context)) {
            case 1:
                if (type == 0) return R.color.facebook_theme_default_bangla;
                if (type == 1) return R.color.facebook_theme_default_english;
                if (type == 2) return R.color.facebook_theme_default_bangla_color_for_list;
                if (type == 3) return R.color.facebook_theme_default_english_color_for_list;
                if (type == 4) return R.color.app_recycle_view_divider;
                if (type == 5) return R.color.transparent_black_twenty;
                if (type == 9) return R.color.gray16;
                break;
            case 2:
                if (type == 0) return R.color.google_plus_theme_default_bangla;
                if (type == 1) return R.color.google_plus_theme_default_english;
                if (type == 2) return R.color.google_plus_theme_default_bangla_color_for_list;
                if (type == 3) return R.color.google_plus_theme_default_english_color_for_list;
                if (type == 4) return R.color.app_recycle_view_divider;
                if (type == 5) return R.color.transparent_black_twenty;
                if (type == 9) return R.color.gray16;
                break;
            case 3:
                if (type == 0) return R.color.app_theme_default_bangla;
                if (type == 1) return R.color.app_theme_default_english;
                if (type == 2) return R.color.app_theme_default_bangla_color_for_list;
                if (type == 3) return R.color.app_theme_default_english_color_for_list;
                if (type == 4) return R.color.app_recycle_view_divider;
                if (type == 5) return R.color.transparent_black_twenty;
                if (type == 9) return R.color.gray16;
                break;
            case 4:
                if (type == 0) return R.color.indigo_theme_default_bangla;
                if (type == 1) return R.color.indigo_theme_default_english;
                if (type == 2) return R.color.indigo_theme_default_bangla_color_for_list;
                if (type == 3) return R.color.indigo_theme_default_english_color_for_list;
                if (type == 4) return R.color.app_recycle_view_divider;
                if (type == 5) return R.color.transparent_black_twenty;
                if (type == 9) return R.color.gray16;
                break;
            case 5:
                if (type == 0) return R.color.deep_purple_theme_default_bangla;
                if (type == 1) return R.color.deep_purple_theme_default_english;
                if (type == 2) return R.color.deep_purple_theme_default_bangla_color_for_list;
                if (type == 3) return R.color.deep_purple_theme_default_english_color_for_list;
                if (type == 4) return R.color.app_recycle_view_divider;
                if (type == 5) return R.color.transparent_black_twenty;
                if (type == 9) return R.color.gray16;
                break;
            case 6:
                if (type == 0) return R.color.tear_theme_default_bangla;
                if (type == 1) return R.color.tear_theme_default_english;
                if (type == 2) return R.color.tear_theme_default_bangla_color_for_list;
                if (type == 3) return R.color.tear_theme_default_english_color_for_list;
                if (type == 4) return R.color.app_recycle_view_divider;
                if (type == 5) return R.color.transparent_black_twenty;
                if (type == 9) return R.color.gray16;
                break;
            case 7:
                if (type == 0) return R.color.blue_gray_theme_default_bangla;
                if (type == 1) return R.color.blue_gray_theme_default_english;
                if (type == 2) return R.color.blue_gray_theme_default_bangla_color_for_list;
                if (type == 3) return R.color.blue_gray_theme_default_english_color_for_list;
                if (type == 4) return R.color.app_recycle_view_divider;
                if (type == 5) return R.color.transparent_black_twenty;
                if (type == 9) return R.color.gray16;
                break;
            case 8:
                if (type == 0) return R.color.whatsap_theme_default_bangla;
                if (type == 1) return R.color.whatsap_theme_default_english;
                if (type == 2) return R.color.whatsap_theme_default_bangla_color_for_list;
                if (type == 3) return R.color.whatsap_theme_default_english_color_for_list;
                if (type == 4) return R.color.app_recycle_view_divider;
                if (type == 5) return R.color.transparent_black_twenty;
                if (type == 9) return R.color.gray16;
                break;
            case 9:
                if (type == 0) return R.color.grammar_theme_default_bangla;
                if (type == 1) return R.color.grammar_theme_default_english;
                if (type == 2) return R.color.grammar_theme_default_bangla_color_for_list;
                if (type == 3) return R.color.grammar_theme_default_english_color_for_list;
                if (type == 4) return R.color.app_recycle_view_divider;
                if (type == 5) return R.color.transparent_black_twenty;
                if (type == 9) return R.color.gray16;
                break;
            case 10:
                if (type == 0) return R.color.steel_theme_default_bangla;
                if (type == 1) return R.color.steel_theme_default_english;
                if (type == 2) return R.color.steel_theme_default_bangla_color_for_list;
                if (type == 3) return R.color.steel_theme_default_english_color_for_list;
                if (type == 4) return R.color.app_recycle_view_divider;
                if (type == 5) return R.color.transparent_black_twenty;
                if (type == 9) return R.color.gray16;
                break;
            case 11:
                if (type == 0) return R.color.green_theme_default_bangla;
                if (type == 1) return R.color.green_theme_default_english;
                if (type == 2) return R.color.green_theme_default_bangla_color_for_list;
                if (type == 3) return R.color.green_theme_default_english_color_for_list;
                if (type == 4) return R.color.app_recycle_view_divider;
                if (type == 5) return R.color.transparent_black_twenty;
                if (type == 9) return R.color.gray16;
                break;
            case 12:
                if (type == 0) return R.color.sweet_theme_default_bangla;
                if (type == 1) return R.color.sweet_theme_default_english;
                if (type == 2) return R.color.sweet_theme_default_bangla_color_for_list;
                if (type == 3) return R.color.sweet_theme_default_english_color_for_list;
                if (type == 4) return R.color.app_recycle_view_divider;
                if (type == 5) return R.color.transparent_black_twenty;
                if (type == 9) return R.color.gray16;
                break;
            case 13:
                if (type == 0) return R.color.black_theme_default_bangla;
                if (type == 1) return R.color.black_theme_default_english;
                if (type == 2) return R.color.black_theme_default_bangla_color_for_list;
                if (type == 3) return R.color.black_theme_default_english_color_for_list;
                // Themes 13 and 14 use gray for the divider and one shared color for kinds 5 and
                // 9.
                if (type == 4) return R.color.gray;
                if (type == 5 || type == 9) return R.color.white25PercentColor;
                break;
            case 14:
                if (type == 0) return R.color.pure_black_theme_default_bangla;
                if (type == 1) return R.color.pure_black_theme_default_english;
                if (type == 2) return R.color.pure_black_theme_default_bangla_color_for_list;
                if (type == 3) return R.color.pure_black_theme_default_english_color_for_list;
                if (type == 4) return R.color.gray;
                if (type == 5 || type == 9) return R.color.white25PercentColor;
                break;
            case 15:
                if (type == 0) return R.color.redish_theme_default_bangla;
                if (type == 1) return R.color.redish_theme_default_english;
                if (type == 2) return R.color.redish_theme_default_bangla_color_for_list;
                if (type == 3) return R.color.redish_theme_default_english_color_for_list;
                if (type == 4) return R.color.gray;
                // Themes 15 and 16 share one color for kinds 5 and 9.
                if (type == 5 || type == 9) return R.color.pure_black_home_card_view_item;
                break;
            case 16:
                if (type == 0) return R.color.classic_theme_default_bangla;
                if (type == 1) return R.color.classic_theme_default_english;
                if (type == 2) return R.color.classic_theme_default_bangla_color_for_list;
                if (type == 3) return R.color.classic_theme_default_english_color_for_list;
                if (type == 4) return R.color.gray;
                if (type == 5 || type == 9) return R.color.pure_black_home_card_view_item;
                break;
            default:
                if (type == 0) return R.color.twitter_theme_default_bangla;
                if (type == 1) return R.color.twitter_theme_default_english;
                if (type == 2) return R.color.twitter_theme_default_bangla_color_for_list;
                if (type == 3) return R.color.twitter_theme_default_english_color_for_list;
                if (type == 4) return R.color.app_recycle_view_divider;
                if (type == 5) return R.color.transparent_black_twenty;
                if (type == 9) return R.color.gray16;
                break;
        }
        return 0;
    }
}
