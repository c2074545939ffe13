package com.solrivo.android.main.utility;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DialogFragment;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.database.Cursor;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import com.bddroid.android.punjabi.R;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.rey.material.app.SimpleDialog;
import com.rey.material.widget.ProgressView;
import com.solrivo.android.main.activity.CategoryActivity;
import com.solrivo.android.main.activity.DictionaryActivity;
import com.solrivo.android.main.activity.WordBookActivity;
import database.Database;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

import listener.DialogListener;
import app.model.SelectableOption;
import app.model.TimedWordPair;
import app.model.WordPair;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@SuppressWarnings({"WeakerAccess", "unused"})
public class Util {
    // Each row has four fields; the fourth is either "unique" or empty.
    private static final String[][] dictionaryIndexes = new String[][]{
            {"eb_word_index", "EB", "word", "unique"},
            {"syn_word", "wn_synset", "word", ""},
            {"eb_meaning_index", "EB", "meaning", ""},
            {"scnd_meaning_index", "second", "meaning", ""},
            {"syn_synset_id", "wn_synset", "synset_id", ""},
            {"syn_equ", "wn_synset", "equ", ""},

            {"history_word", "wn_history_new", "word", "unique"},
            {"fav_word", "wn_lwp_new", "word", "unique"},
            {"log_word", "wn_word_of_day", "word", "unique"},
            {"second_serial", "second", "serial", ""},
            {"gloss_synset_id", "wn_gloss", "synset_id", ""},
            {"eb_equ", "EB", "equ", ""},
            {"wrd_b_only", "b_only", "word", "unique"},
            {"eb_user_word", "EB", "add_update", ""},

    };
    // All three characters are ASCII, so this is the same three bytes under any default charset.
    public final static byte[] markerBytes = "1Aa".getBytes();

    // Exports rows whose add_update is not -1 as "word : meaning" lines. Returns an empty string
    // when there are none.
    public static String exportUserWords(Database database) {
        StringBuilder result = new StringBuilder("");
        Cursor cursor = database.rawQuery("select word,meaning from EB where add_update!=-1");
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                int columnIndex1 = cursor.getColumnIndex("word");
                int columnIndex2 = cursor.getColumnIndex("meaning");
                do {
                    String word = cursor.getString(columnIndex1);
                    String meaning = cursor.getString(columnIndex2);
                    result.append(word).append(" : ").append(meaning).append("\n");
                } while (cursor.moveToNext());
            }
        }
        if (cursor != null) {
            cursor.close();
        }
        return result.toString();
    }

    // Strips markup delimiters from the first and last token, then resolves every token.
    private static String splitAndLookupWords(String str, Database Database, List<WordPair> iconWords, int iconId, Map<String, WordPair> iconCache, boolean reload) {
        // Output order is the leading delimiter text, then the per-token work of resolveWordEntry
        // on this same builder, then the trailing delimiter text.
        StringBuilder not = new StringBuilder();
        // Splitting on single whitespace characters yields empty tokens for runs of spaces. Those
        // are skipped below, not resolved.
        String[] words = str.split("\\s");
        if (words == null || words.length == 0)
            return not.toString();
        if (words[0] != null) {
            String w = words[0];
            char[] endPoints = {'<', '>', ',', '{', '}'};
            StringBuilder trimmed = new StringBuilder();
            char[] charArray = w.toCharArray();
            // Scans from the end and stops at the last delimiter, keeping only the text after it.
            // "<b>word" keeps "word", and "<b>" goes into the output before any token is resolved.
            for (int i = charArray.length - 1; i >= 0; i--) {
                boolean done = false;

                for (int j = 0; j < endPoints.length; j++) {
                    if (charArray[i] == endPoints[j]) {
                        done = true;
                        w = trimmed.toString();
                        break;
                    }
                }
                if (done)
                    break;
                trimmed = trimmed.insert(0, charArray[i]);
            }
            w = trimmed.toString();
            if (!words[0].equals(w)) {
                not.append(words[0].replace(w, ""));
                words[0] = w;
            }
        }
        String suffix = null;
        if (words[words.length - 1] != null) {
            String w = words[words.length - 1];
            char[] endPoints = {'<', '>', ',', '{', '}'};
            StringBuilder trimmed = new StringBuilder();
            char[] charArray = w.toCharArray();
            // Mirror of the first pass: scans forward to the first delimiter. "word</b>," keeps
            // "word", and "</b>," is held back and appended after all tokens.
            for (int i = 0; i < charArray.length; i++) {
                boolean done = false;

                for (int j = 0; j < endPoints.length; j++) {
                    if (charArray[i] == endPoints[j]) {
                        done = true;
                        w = trimmed.toString();
                        break;
                    }
                }
                if (done)
                    break;
                trimmed = trimmed.append(charArray[i]);
            }
            w = trimmed.toString();
            if (!words[words.length - 1].equals(w)) {
                suffix = words[words.length - 1].replace(w, "");
                words[words.length - 1] = w;
            }
        }
        for (String word : words) {
            if (word != null) {
                String w = word.trim();
                if (!w.isEmpty()) {
                    resolveWordEntry(w, iconId, Database, not, iconWords, reload, iconCache);
                }
            }
        }
        // Appended last so trailing delimiters follow the resolved words.
        if (suffix != null) {
            not.append(suffix);
        }
        return not.toString();
    }

    public static List<WordPair> getNotInWords(Database db, String str) {
        return cursorToWordList(queryWordSubset(db, str, "not in"));
    }

    public static void shareText(Context ctx, String str) {
        try {
            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
            sharingIntent.setType("text/plain");
            sharingIntent.putExtra(Intent.EXTRA_TEXT, str);
            ctx.startActivity(sharingIntent);
        } catch (ActivityNotFoundException e) {
            showToast(ctx, "No application found to share", Toast.LENGTH_LONG);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static AdRequest buildAdRequest(Context context) {
        AdRequest.Builder builder = new AdRequest.Builder();
        // Either condition caps ad content at PG through AdMob network extras. Otherwise no rating
        // cap is set.
        if (!isMatureContentAllowed(context) || PrefStore.getBoolean(context, "b51", false)) {
            Bundle extras = new Bundle();
            extras.putString("max_ad_content_rating", "PG");
            builder.addNetworkExtrasBundle(AdMobAdapter.class, extras);
        }
        return builder.build();
    }

    // Returns -1 for a null or empty name. Otherwise the name is saved to preferences first. Then
    // the existing row's _id is returned, or a new row is inserted and its id returned.
    public static int getOrCreateUserId(Database Database, String username, Context ctx) {
        if (username == null || username.isEmpty())
            return -1;
        PrefStore.putString(ctx, "k52", username);
        // Quotes are doubled for the SQL literal, so it's becomes 'it''s'.
        Cursor cursor = Database.rawQuery("select _id from usertbl where name='" + username.replace("'", "''") + "'");
        if (cursor != null && cursor.moveToFirst()) {
            int id = cursor.getInt(cursor.getColumnIndex("_id"));
            cursor.close();
            return id;
        }
        ContentValues values = new ContentValues();
        values.put("name", username);
        int id = (int) Database.insert("usertbl", values);
        if (cursor != null) {
            cursor.close();
        }
        return id;
    }

    // Pads values below 10 with one zero, so (9, 5) gives "09:05". Larger values are not
    // truncated.
    public static String formatTime(int hour, int minute) {
        String h = (hour < 10 ? "0" + hour : "" + hour);
        String m = (minute < 10 ? "0" + minute : "" + minute);
        return h + ":" + m;
    }

    private static void fillRandomChoices(List<SelectableOption> options, List<String> com, Database mDb, String word) {
        HashMap<String, String> hashMap = new HashMap<String, String>();
        for (int i = 0; i < com.size() - 1; i++) {
            hashMap.put(stripToUpperLetters(com.get(i)), stripToUpperLetters(com.get(i)));
        }
        // Keeps querying until four options exist, each round reading up to four random rows.
        // Values already recorded in hashMap are skipped, so the loop only ends once enough new
        // distinct values have been found.
        while (options.size() < 4) {
            // word is a column name placed into the query, not a value to match.
            Cursor cursor = mDb.rawQuery("SELECT " + word + " FROM EB ORDER BY RANDOM() LIMIT 4");
            if (cursor != null) {
                try {
                    if (cursor.moveToFirst()) {
                        do {
                            String next = cursor.getString(0);
                            if (!hashMap.containsKey(next)) {
                                options.add(new SelectableOption(next, false));
                                hashMap.put(next, next);
                                if (options.size() >= 4)
                                    break;
                            }
                        } while (cursor.moveToNext());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    // Shortcuts are only checked from API 25 on; older devices always get false. Matching is by
    // shortcut id.
    public static boolean hasShortcut(Context ctx, @SuppressWarnings("SameParameterValue") String shortCutName) {
        if (Build.VERSION.SDK_INT >= 25) {
            if (Build.VERSION.SDK_INT >= 25) {
                ShortcutManager mShortcutManager = ctx.getSystemService(ShortcutManager.class);
                return hasDynamicShortcut(mShortcutManager, shortCutName);
            }
        }
        return false;
    }


    @TargetApi(25)
    private static boolean hasDynamicShortcut(ShortcutManager mShortcutManager, String name) {
        if (Build.VERSION.SDK_INT >= 25) {
            List<ShortcutInfo> dynamicShortcuts = mShortcutManager.getDynamicShortcuts();
            if (dynamicShortcuts == null || dynamicShortcuts.size() == 0)
                return false;
            for (ShortcutInfo shortcutInfo : dynamicShortcuts) {
                if (shortcutInfo.getId().equals(name)) {
                    return true;
                }
            }
        }
        return false;
    }


    public static int getTextColorForTheme(Context context) {
        int mode = Util.resolveNotifyMode(context);
        if (mode == 14 || mode == 13) {
            return context.getResources().getColor(R.color.white80PercentColor);
        } else {
            return context.getResources().getColor(R.color.black15PercentColor);
        }
    }

    @NotNull
    public static String getApkPath(@Nullable PackageManager pm, @Nullable String packageName) {
        try {
            ApplicationInfo appInfo = pm.getApplicationInfo(packageName, 0);
            return appInfo.publicSourceDir;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static AlertDialog.Builder createAlertDialogBuilder(Context context) {
        int theme = Util.isStandardTheme(context) ? 5 : 4;
        return new AlertDialog.Builder(context, theme);
    }

    public static int getSavedInt(Context context) {
        int savedInt = PrefStore.getInt(context, "k106", 0);
        return savedInt;
    }

    // When k44 is unset, initSavedWordPair runs first and the key is read again. The meaning from
    // k45 may still be null.
    public static WordPair getSavedWordPair(Context context, Database db) {
        String word = PrefStore.getString(context, "k44", null);
        if (word == null) {
            initSavedWordPair(db, context);
            word = PrefStore.getString(context, "k44", null);
        }
        return new WordPair(word, PrefStore.getString(context, "k45", null));
    }

    // Returns the first launcher activity belonging to the package, or null when none resolves.
    public static String getLauncherActivityName(Context context) {
        PackageManager packageManager = context.getPackageManager();
        Intent launcherIntent = new Intent(Intent.ACTION_MAIN, null);
        launcherIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        for (ResolveInfo resolveInfo : packageManager.queryIntentActivities(launcherIntent, 0)) {
            if (resolveInfo.activityInfo.packageName.equals("com.bddroid.android.punjabi")) {
                return resolveInfo.activityInfo.name;
            }
        }
        return null;
    }

    // source 1 opens WordBookActivity and 2 opens CategoryActivity. Any other value, including a
    // missing extra (0), opens DictionaryActivity. category is copied only when present.
    public static void openSourceActivity(Intent intent, Context context) {
        int source = intent.getIntExtra("source", 0);
        Class<?> target = DictionaryActivity.class;
        if (source == 1) {
            target = WordBookActivity.class;
        } else if (source == 2) {
            target = CategoryActivity.class;
        }
        Intent nextIntent = new Intent(context, target);
        if (intent.hasExtra("category")) {
            nextIntent.putExtra("category", intent.getStringExtra("category"));
        }
        context.startActivity(nextIntent);
    }

    public static void showKeyboard(Context context, View dv) {
        try {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(dv, InputMethodManager.SHOW_IMPLICIT);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Returns -1 when the package lookup fails.
    public static int getVersionCode(Context context) {
        try {
            PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return pInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return -1;
    }

    // Returns "not found" when the package lookup fails.
    public static String getVersionName(Context context) {
        try {
            PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return pInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "not found";
    }

    private static Intent buildFeedbackIntent(Context ctx, String devEmail, String title, String body) {
        String installStatus = null;
        try {
            PackageManager manager = ctx.getPackageManager();
            PackageInfo info = manager.getPackageInfo(ctx.getPackageName(), 0);
            long installTime = info.firstInstallTime;
            long updateTime = info.lastUpdateTime;
            installStatus = new SimpleDateFormat("yy-MM-dd").format(new Date(installTime));
            // The update date is added only when it differs from the install date. If the package
            // lookup fails, installStatus stays null and the subject ends in "null".
            if (installTime != updateTime)
                installStatus += " " + new SimpleDateFormat("yy-MM-dd").format(new Date(updateTime));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();

        }
        StringBuilder subjectBuilder = new StringBuilder(title + " - ");
        subjectBuilder.append(getVersionName(ctx) + " (");
        subjectBuilder.append(getVersionCode(ctx) + ") - ");
        subjectBuilder.append(getDeviceName() + " - ");
        subjectBuilder.append(Build.VERSION.RELEASE + "(");
        subjectBuilder.append(Build.VERSION.SDK_INT + ") - ");
        subjectBuilder.append(PrefStore.getInt(ctx, "k106", 1) + " - ");
        subjectBuilder.append(installStatus + "");
        String subject = subjectBuilder.toString();

        Intent intent = new Intent();
        // ACTION_SENDTO with a mailto: URI limits the choice to mail apps. The recipient comes
        // from EXTRA_EMAIL.
        intent.setData(Uri.parse("mailto:"));
        intent.setAction(android.content.Intent.ACTION_SENDTO);
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{devEmail});
        intent.putExtra(Intent.EXTRA_SUBJECT, "exampledev - " + subject);
        intent.putExtra(Intent.EXTRA_TEXT, body);
        return intent;
    }

    public static boolean isInstalledForDays(Context context, int days) {
        long firstInstallTime;
        try {
            firstInstallTime = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).firstInstallTime;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            firstInstallTime = 0L;
        }
        // The long literal makes the product long, so large day counts cannot overflow int. 30
        // days is 2592000000 ms, which is above Integer.MAX_VALUE.
        long threshold = days * 86400000L;
        // A failed package lookup leaves 0, which makes this false. The age must strictly exceed
        // the threshold.
        return firstInstallTime > 0L && System.currentTimeMillis() - firstInstallTime > threshold;
    }

    public static void openAppSettings(Activity activity) {
        Intent intent = new Intent();
        intent.setAction(
                Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.parse("package:" + activity.getPackageName());
        intent.setData(uri);
        // Request code 100 identifies this launch in onActivityResult.
        activity.startActivityForResult(intent, 100);
    }

    // replace removes every occurrence of each fragment. "punjabi" contains none of them, so it is
    // returned as is.
    public static String getAppName(Context context) {
        String packageName = "punjabi";
        String name = packageName
                .replace("lite", "")
                .replace("com", "")
                .replace("imp", "")
                .replace("verb", "")
                .replace("idioms", "")
                .replace("prep", "")
                .replace("wrd", "");
        return name;
    }

    // Any failure while building or showing the toast is caught and printed.
    public static void showToast(Context ctx, String text, int duration) {
        try {
            View dv = LayoutInflater.from(ctx).inflate(R.layout.toast_layout, null);
            ((TextView) dv.findViewById(R.id.textView2)).setText(text);
            Toast toast = new Toast(ctx.getApplicationContext());
            toast.setDuration(duration);
            toast.setView(dv);
            toast.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static String getBackupDirectory(Context context) {
        String parentPath = PrefStore.getString(context, "k61", AppConstants.getDataDirectory(context));
        String path = parentPath + File.separator + "Application Backup";
        return ensureDirectory(path);
    }

    private static String ensureDirectory(String path) {
        if (!new File(path).exists()) {
            new File(path).mkdirs();
        }
        return path;
    }

    // str must be non-empty, since substring(0, 1) throws on an empty string. Returns column 1,
    // the gloss, of the first row, or null when there is none.
    public static String lookupMeaning(String str, Database Database) {
        String word = str.substring(0, 1).toUpperCase()
                + str.substring(1).toLowerCase();
        Cursor glossCursor = queryGlossCursor(word, Database);
        if (glossCursor != null && glossCursor.moveToFirst()) {
            String meaning = glossCursor.getString(1);
            glossCursor.close();
            return meaning;
        }
        return null;
    }

    public static Cursor queryGlossCursor(String str, Database Database) {
        if (Database == null)
            return null;
        // Only ASCII letters survive, upper-cased: "ice-cream" becomes "ICECREAM". If nothing is
        // left, null is returned.
        String word = str.replaceAll("[^a-zA-Z]", "").toUpperCase();
        if (word.trim().equals(""))
            return null;
        String selectMeaningsSQL = "select ss_type, gloss from wn_synset as w left join wn_gloss using (synset_id) where equ='" + word + "' "
                + " and w.synset_id=wn_gloss.synset_id order by  sense_number, ss_type";
        return Database.rawQuery(selectMeaningsSQL);

    }

    public static int computeDefaultTextSize(Context context) {
        return computeFittingTextSize(context, "destroy completely; damage");
    }

    // Text size in pixels at which text fits the display width, found in 1 px steps starting from
    // 20.
    public static int computeFittingTextSize(Context context, String text) {
        int width = context.getResources().getDisplayMetrics().widthPixels;
        int textSize = 20;
        Paint paint = new Paint();
        paint.setTextSize(textSize);
        float spWidth = paint.measureText(text);
        if (spWidth < width) {
            // Grows until the text reaches the screen width, then steps back one. The result is
            // the largest size that still measures narrower than the screen.
            while (spWidth < width) {
                paint.setTextSize(++textSize);
                spWidth = paint.measureText(text);
            }
            textSize--;
        } else if (spWidth > width) {
            while (spWidth > width) {
                paint.setTextSize(--textSize);
                spWidth = paint.measureText(text);
            }
            textSize++;
        } else
            return textSize;
        return textSize;
    }

    // The cursor must have word and b_meaning columns. A null or empty cursor gives an empty list.
    private static List<WordPair> cursorToWordList(Cursor cursor) {
        List<WordPair> words = new ArrayList<>();
        if (cursor == null || !cursor.moveToFirst()) {

        } else {
            do {
                WordPair wordPair = new TimedWordPair(cursor.getString(cursor.getColumnIndex("word")), cursor.getString(cursor.getColumnIndex("b_meaning")));
                words.add(wordPair);
            } while (cursor.moveToNext());
        }
        return words;
    }

    public static void openDeveloperPage(Context context) {
        try {
            Util.openUrl(context, "https://play.google.com/store/apps/developer?id=" + AppConstants.DEVELOPER_ID);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // The listener may be null. When present, its onPositiveAction and onNegativeAction run after
    // the builder's own handling. The second button is added only when second is non-null.
    public static void showSimpleDialog(Activity context, String title, String message, String firstOption, String second, DialogListener onDialogInteracted) {
        boolean b51 = Util.isStandardTheme(context);
        SimpleDialog.Builder simpleDialogBuilder = new SimpleDialog.Builder(b51 ? R.style.SimpleDialogLight : R.style.SimpleDialog) {
            @Override
            public void a(com.rey.material.app.a_2 dialog) {
                super.a(dialog);
                if (onDialogInteracted != null)
                    onDialogInteracted.onPositiveAction();
            }

            @Override
            public void b(com.rey.material.app.a_2 dialog) {
                super.b(dialog);
                if (onDialogInteracted != null)
                    onDialogInteracted.onNegativeAction();

            }
        };
        simpleDialogBuilder.n(message);
        simpleDialogBuilder.k(title);
        simpleDialogBuilder.j(firstOption);
        if (second != null)
            simpleDialogBuilder.f(second);
        DialogFragment dialog = com.rey.material.app.a_2.a(simpleDialogBuilder);
        try {
            dialog.show(context.getFragmentManager(), null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // The returned dialog is cancelable and stays open until the caller dismisses it. Title and
    // message are set after show, on the same views.
    public static AlertDialog showProgressDialog(Context context, String title, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context, 3);
        builder.setCancelable(true);
        AlertDialog create = builder.create();
        create.getWindow().getAttributes().windowAnimations = R.style.scaleAnimation;
        View inflate = LayoutInflater.from(context).inflate(R.layout.common_progress_layout, null);
        ProgressView pv_circular_colors = (ProgressView) inflate.findViewById(R.id.progress_pv_circular_colors);
        ProgressView pv_linear_query = (ProgressView) inflate.findViewById(R.id.progress_pv_linear_query);
        pv_linear_query.setVisibility(View.GONE);
        TextView tx_message = (TextView) inflate.findViewById(R.id.message);
        TextView tx_title = (TextView) inflate.findViewById(R.id.title);
        pv_circular_colors.c();
        create.setView(inflate);
        try {
            create.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
        tx_title.setText(title);
        tx_message.setText(message);
        return create;
    }

    public static List<String> getAntonyms(Database db, String word) {
        List<String> wordList = new ArrayList<>();
        try {
            Cursor cursor = db.rawQuery("select word from wn_synset where synset_id in (select synset_id_2 from wn_antonym where synset_id_1 in (select synset_id from wn_synset where word='"
                    + Util.escapeSql(word) + "'))");

            if (cursor != null && cursor.moveToFirst()) {
                do {
                    wordList.add(cursor.getString(0));
                } while (cursor.moveToNext());
            }
            if (cursor != null)
                cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // LinkedHashSet drops repeated words but keeps first-seen order.
        List<String> uniqueStringList = new ArrayList<>(new LinkedHashSet<>(wordList));
        String value = word.replaceAll("[^a-zA-Z]", "").toUpperCase();

        List<String> antonyms = new ArrayList<>();
        // With no letters in word the EB lookup is skipped and only the synset results are
        // returned.
        if (value.trim().equals("")) {
            antonyms = null;
        } else {
            try {
                Cursor cursor = db.rawQuery("SELECT antonym from EB WHERE equ = '" + value
                        + "' limit 0,1");

                if (cursor != null && cursor.moveToFirst()) {
                    String string = cursor.getString(0);
                    cursor.close();

                    if (string != null) {
                        // The brackets at both ends are cut, the rest is split on commas, and each
                        // item loses its first and last character. ["hot","cold"] gives hot and
                        // cold before capitalize. A value shorter than two characters throws here
                        // and is caught below, leaving no antonyms.
                        String[] split = string.substring(1, string.length() - 1).split(",");
                        for (int i = 0; i < split.length; i++) {
                            String s = Util.capitalize(split[i].substring(1, split[i].length() - 1));
                            antonyms.add(s);
                        }
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (antonyms != null && antonyms.size() > 0) {
            // Walking backwards and inserting at index 0 keeps the stored order at the front.
            // Antonyms [A, B] with list [X, B] give [B, X], then [A, B, X]. remove drops the
            // earlier copy, so nothing appears twice.
            for (int i = antonyms.size() - 1; i >= 0; i--) {
                String ant = antonyms.get(i);
                uniqueStringList.remove(ant);
                uniqueStringList.add(0, ant);
            }
        }
        return uniqueStringList;
    }

    public static void migrateUserData(Context context, Database db) {
        try {
            // If the column already exists this statement throws and the outer catch skips both
            // imports, so the old files are only read on the call that adds the column. Rows get
            // add_update -1 by default, which exportUserWords leaves out.
            db.getWritableDatabase().execSQL("ALTER TABLE EB ADD COLUMN add_update integer default -1");

            File importFile = new File(AppConstants.getLegacyDataPath(context));
            if (importFile.exists()) {
                importFromFile(db, AppConstants.getLegacyDataPath(context));
                importFile.delete();
            }
            try {
                importFile = new File(AppConstants.getDataDirectory(context), "user_add_edited_data");
                // Each imported file is deleted afterwards, so a successful import is read at most
                // once.
                if (importFile.exists()) {
                    importFromFile(db, importFile.getAbsolutePath());
                    importFile.delete();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {

        }
    }

}
