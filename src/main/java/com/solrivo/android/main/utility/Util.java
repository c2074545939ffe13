/*
 * Static helpers for an Android dictionary app, built around a SQLite Database wrapper. EB holds
 * words, their meanings and an equ key made of uppercase letters only; wn_synset, wn_gloss and
 * wn_antonym supply synonyms, definitions and antonyms; the second table holds translations whose
 * details column is XORed with markerBytes. The user lists (wn_history_new, wn_lwp_new,
 * wn_word_of_day) carry ins_time stamps. They are exported by an ExportChoices pass:
 * createTableExport or createPreferenceExport prepares each ExportFileState with an open cursor
 * and a timestamped file, then exportWordsToFile, copyFile or backupItems consumes it, writing a
 * header line with count and section name before ':::'-separated records. readBackupLines reads
 * such files back and routes them by the header's third field. Theme-dependent colors, styles and
 * drawables go through resolveThemeIndex, while settings, caches and schedules live in PrefStore
 * keys shared by the methods that write and read them.
 */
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
import com.rey.material.app.BottomSheetDialog;
import com.rey.material.app.ThemeManager;
import com.rey.material.drawable.ThemeDrawable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import com.solrivo.android.main.DictionaryApplication;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.rey.material.app.SimpleDialog;
import com.rey.material.widget.ProgressView;
import com.solrivo.android.main.activity.CategoryActivity;
import com.solrivo.android.main.activity.DictionaryActivity;
import com.solrivo.android.main.activity.WordBookActivity;
import data.Database;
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
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.Surface;
import androidx.core.content.FileProvider;
import com.solrivo.android.main.activity.GoogleDriveHelper;
import com.solrivo.android.main.dynamic.LiveService;
import com.solrivo.android.main.model.SearchModel;
import com.solrivo.android.main.view.FlowLayout;
import drive.UploadCallback;
import dropbox.DropboxClientFactory;
import dropbox.UploadTask;
import java.io.UnsupportedEncodingException;
import java.util.Calendar;
import java.util.Collections;
import java.util.Set;
import app.model.ExtendedSearchPair;
import app.model.IndexHolder;
import app.model.SearchPair;
import app.model.LabeledToggle;
import app.model.ToggleSearchPair;
import app.model.MarkedWordPair;
import app.model.ExportFileState;
import app.model.QuestionItem;
import android.app.AlarmManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.SharedPreferences;
import android.graphics.drawable.GradientDrawable;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.appcompat.widget.PopupMenu;
import com.keyboard.KeyboardDictionary;
import com.solrivo.android.main.activity.ActivitySubtitle;
import com.solrivo.android.main.game.WordGame;
import com.solrivo.android.main.game.WordGameBuilder;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import listener.ResultListener;
import org.json.JSONArray;
import theme.ThemeData;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.res.Configuration;
import android.text.Spannable;
import android.text.Spanned;
import com.facebook.ads.AdSettings;
import com.facebook.ads.AudienceNetworkAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.MobileAds;
import com.google.api.client.util.Joiner;
import com.google.common.base.Preconditions;
import com.solrivo.android.main.activity.QueryText;
import java.text.BreakIterator;
import java.util.Collection;
import java.util.Locale;
import java.util.Random;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import auth.AccountCredential;
import callback.QuizListener;
import com.google.api.services.drive.Drive;
import com.google.api.client.http.javanet.NetHttpTransport;
import com.google.api.client.json.gson.GsonFactory;
import link.WordClickSpan;
import link.WordMovementMethod;
import app.model.BudgetAllocator;
import app.model.PrimaryBudgetAllocator;
import strings.QueryConcat;
import android.appwidget.AppWidgetManager;
import android.text.format.DateFormat;
import android.widget.RemoteViews;
import com.solrivo.android.main.receiver.SimpleWidgetProvider;
import com.solrivo.android.main.receiver.WordOfTheDay;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.FileOutputStream;
import callback.ProgressListener;
import com.google.android.gms.tasks.Task;
import com.google.api.services.drive.model.FileList;
import app.model.CountedEntry;
import app.model.HintedEntry;
import app.model.TimeRange;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.SparseArray;
import com.google.android.gms.vision.Frame;
import com.google.android.gms.vision.text.TextBlock;
import com.google.android.gms.vision.text.TextRecognizer;
import java.io.InputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.Comparator;
import android.annotation.SuppressLint;
import android.app.WallpaperInfo;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Display;
import android.widget.DatePicker;
import android.widget.ImageView;
import app.model.LanguageOption;
import app.model.ProgressRecord;
import sorting.TimeSlotComparator;
import java.io.OutputStream;
import java.text.ParseException;
import java.util.Arrays;
import java.util.Iterator;
import android.app.Notification;
import android.app.NotificationChannel;
import android.database.sqlite.SQLiteDatabaseCorruptException;
import android.graphics.drawable.Icon;
import android.os.Environment;
import android.speech.tts.TextToSpeech;
import android.widget.Button;
import android.widget.RatingBar;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.solrivo.android.main.activity.ActivitySettings;
import java.util.HashSet;
import android.app.TimePickerDialog;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageButton;
import com.solrivo.android.main.activity.ActivityWordMatching;
import com.solrivo.android.main.activity.MCQActivity;
import com.solrivo.android.main.activity.QuizActivity;
import com.solrivo.android.main.activity.QuotesActivity;
import com.solrivo.android.main.flashcard.FlashCardActivity;
import com.solrivo.android.main.grammar.GrammarActivity;
import com.solrivo.android.main.view.CustomFontTextView;

@SuppressWarnings({"WeakerAccess", "unused"})
public class Util {
    // Each row is {index name, table, column, "unique" or ""}. createLookupIndexes turns a row
    // into CREATE [UNIQUE] INDEX IF NOT EXISTS name ON table (column), so the first row gives a
    // unique index eb_word_index on EB(word), and an empty fourth field gives a plain index.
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
    // Repeating XOR key for xorWithKey, taken from the string's bytes in the platform default
    // charset. The details column of second, the mping column of EB and the part-of-speech JSON of
    // an entry are stored XORed with it and are decoded in place before use.
    public final static byte[] markerBytes = "1Aa".getBytes();

    // Lists the words a user has added or edited, one "word : meaning" line each. Rows with
    // add_update -1 come from the shipped data, since migrateUserData adds the column with that
    // default; importDictionary and insertWordEntry write 0 and syncFromOtherApps writes 1.
    // Returns "" when the query gives no cursor or no rows.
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
    private static String splitAndLookupWords(String str, Database database, List<WordPair> foundWords, int minLength, Map<String, WordPair> cache, boolean ignoreIfPresent) {
        StringBuilder output = new StringBuilder();
        // Splits on single whitespace characters, so two spaces in a row yield an empty token,
        // which is dropped before lookup. An empty str gives one empty token and an empty result.
        String[] words = str.split("\\s");
        if (words == null || words.length == 0)
            return output.toString();
        // Walks the first token backwards, collecting characters until one of < > , { } is met;
        // the collected tail is the word, and the rest is copied to output ahead of it. For
        // "<i>Hello" the walk stops at '>', words[0] becomes "Hello" and "<i>" is written first. A
        // token ending in a delimiter, such as "<b>", yields an empty word; replace("", "") leaves
        // the token whole, so it is copied through and its slot becomes empty.
        if (words[0] != null) {
            String w = words[0];
            char[] endPoints = {'<', '>', ',', '{', '}'};
            StringBuilder trimmed = new StringBuilder();
            char[] charArray = w.toCharArray();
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
                output.append(words[0].replace(w, ""));
                words[0] = w;
            }
        }
        String suffix = null;
        // The last token is walked forwards until a delimiter. The head stays as the word and the
        // remainder is kept in suffix, to be written after all tokens, so "world</i>" gives the
        // word "world" and the suffix "</i>". With a one-token line this pass sees the value the
        // first pass already trimmed.
        if (words[words.length - 1] != null) {
            String w = words[words.length - 1];
            char[] endPoints = {'<', '>', ',', '{', '}'};
            StringBuilder trimmed = new StringBuilder();
            char[] charArray = w.toCharArray();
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
        // Each non-empty token goes through resolveWordEntry, which appends the token, a space and
        // any " (note) " to output. minLength is the caller's minimum length for a lookup, and
        // ignoreIfPresent leaves words already in cache without a note.
        for (String word : words) {
            if (word != null) {
                String w = word.trim();
                if (!w.isEmpty()) {
                    resolveWordEntry(w, minLength, database, output, foundWords, ignoreIfPresent, cache);
                }
            }
        }
        if (suffix != null) {
            output.append(suffix);
        }
        return output.toString();
    }

    // str is a table name rather than a filter: queryWordSubset places it after FROM. The result
    // is that table's rows whose word is absent from the favorites table wn_lwp_new, as
    // TimedWordPairs of word and b_meaning.
    public static List<WordPair> getNotInWords(Database db, String str) {
        return cursorToWordList(queryWordSubset(db, str, "not in"));
    }

    // Sends str through ACTION_SEND with no chooser. When no app handles plain text a toast says
    // so; other failures are only logged.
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

    // The dictionary is for every age.
    private static boolean isMatureContentAllowed(Context context) {
        return false;
    }

    // isMatureContentAllowed returns false, so this condition holds on every call and each request
    // carries the max_ad_content_rating extra "PG" for the AdMob adapter. The b51 preference
    // doesn't change the outcome.
    public static AdRequest buildAdRequest(Context context) {
        AdRequest.Builder builder = new AdRequest.Builder();
        if (!isMatureContentAllowed(context) || PrefStore.getBoolean(context, "b51", false)) {
            Bundle extras = new Bundle();
            extras.putString("max_ad_content_rating", "PG");
            builder.addNetworkExtrasBundle(AdMobAdapter.class, extras);
        }
        return builder.build();
    }

    // Finds a user's _id in usertbl by name, inserting a new row when none matches, and returns
    // that id narrowed to int. An empty or null username returns -1 before anything is stored. The
    // name is saved under k52 first, so it is kept even when the lookup or the insert fails.
    public static int getOrCreateUserId(Database database, String username, Context ctx) {
        if (username == null || username.isEmpty())
            return -1;
        PrefStore.putString(ctx, "k52", username);
        // Single quotes are doubled so a name like O'Neil stays inside the SQL literal.
        Cursor cursor = database.rawQuery("select _id from usertbl where name='" + username.replace("'", "''") + "'");
        if (cursor != null && cursor.moveToFirst()) {
            int id = cursor.getInt(cursor.getColumnIndex("_id"));
            cursor.close();
            return id;
        }
        ContentValues values = new ContentValues();
        values.put("name", username);
        int id = (int) database.insert("usertbl", values);
        if (cursor != null) {
            cursor.close();
        }
        return id;
    }

    // Zero-pads both parts to two digits: (7, 5) gives "07:05" and (18, 30) gives "18:30".
    // resolveThemeIndex compares these strings with the stored night-hour bounds, and the padding
    // is what keeps that comparison in time order.
    public static String formatTime(int hour, int minute) {
        String h = (hour < 10 ? "0" + hour : "" + hour);
        String m = (minute < 10 ? "0" + minute : "" + minute);
        return h + ":" + m;
    }

    // Tops options up to four entries with random values of the EB column named by word ("meaning"
    // or "word"). A value is skipped when it equals, ignoring case, a string in com or an option
    // already present. Each pass draws four random rows and stops taking them once four options
    // exist, so further passes happen only when a draw brings values that are skipped.
    private static void fillRandomChoices(List<SelectableOption> options, List<String> com, Database mDb, String word) {
        HashMap<String, String> hashMap = new HashMap<String, String>();
        // Every right answer and every option already offered is skipped, matched without case.
        for (int i = 0; i < com.size(); i++) {
            hashMap.put(com.get(i).toUpperCase(), com.get(i));
        }
        for (SelectableOption option : options) {
            hashMap.put(option.getText().toUpperCase(), option.getText());
        }
        // The loop ends only once four options exist; when options already holds four or more it
        // doesn't run at all.
        while (options.size() < 4) {
            Cursor cursor = mDb.rawQuery("SELECT " + word + " FROM EB ORDER BY RANDOM() LIMIT 4");
            if (cursor != null) {
                try {
                    if (cursor.moveToFirst()) {
                        do {
                            String next = cursor.getString(0);
                            if (!hashMap.containsKey(next.toUpperCase())) {
                                options.add(new SelectableOption(next, false));
                                hashMap.put(next.toUpperCase(), next);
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

    // Reports whether a dynamic shortcut with the id shortCutName exists. ShortcutManager exists
    // from API 25, so older devices get false.
    public static boolean hasShortcut(Context ctx, @SuppressWarnings("SameParameterValue") String shortCutName) {
        if (Build.VERSION.SDK_INT >= 25) {
            if (Build.VERSION.SDK_INT >= 25) {
                ShortcutManager mShortcutManager = ctx.getSystemService(ShortcutManager.class);
                return hasDynamicShortcut(mShortcutManager, shortCutName);
            }
        }
        return false;
    }


    // Compares shortcut ids exactly, case included; an empty or null dynamic list gives false. The
    // SDK check keeps the ShortcutManager call to API 25 and up.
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


    // Themes 13 and 14 are the dark ones (isStandardTheme is false for them) and get
    // white80PercentColor; every other theme gets black15PercentColor.
    public static int getTextColorForTheme(Context context) {
        int mode = Util.resolveThemeIndex(context);
        if (mode == 14 || mode == 13) {
            return context.getResources().getColor(R.color.white80PercentColor);
        } else {
            return context.getResources().getColor(R.color.black15PercentColor);
        }
    }

    // Returns the path of the package's public APK (publicSourceDir), or null when the package
    // manager doesn't know packageName.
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

    // Light dialog theme for standard themes and dark for 13 and 14: 5 and 4 are the values of
    // AlertDialog.THEME_DEVICE_DEFAULT_LIGHT and THEME_DEVICE_DEFAULT_DARK, the constants
    // createProgressDialog names.
    public static AlertDialog.Builder createAlertDialogBuilder(Context context) {
        int theme = Util.isStandardTheme(context) ? 5 : 4;
        return new AlertDialog.Builder(context, theme);
    }

    // k106 holds the launch count. isRatePromptDue and isKeyStored read the same key, and
    // buildFeedbackIntent adds it to the mail subject.
    public static int getLaunchCount(Context context) {
        return PrefStore.getInt(context, "k106", 0);
    }

    // When k44 is unset, loadWordOfDay runs first and the key is read again. The meaning from
    // k45 may still be null.
    public static WordPair getSavedWordPair(Context context, Database db) {
        String word = PrefStore.getString(context, "k44", null);
        // Only reloads when k44 is unset. When db is null or the chosen source has no rows,
        // loadWordOfDay stores nothing and the word stays null as well.
        if (word == null) {
            loadWordOfDay(db, context);
            word = PrefStore.getString(context, "k44", null);
        }
        return new WordPair(word, PrefStore.getString(context, "k45", null));
    }

    // Finds the launcher activity of this app's fixed package by scanning every ACTION_MAIN /
    // CATEGORY_LAUNCHER activity; returns null when none belongs to it.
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

    // Reopens the screen that a notification or shortcut came from. A source extra of 1 opens
    // WordBookActivity and 2 opens CategoryActivity; 0, a missing extra or any other value opens
    // DictionaryActivity. A category extra is passed on unchanged.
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

    // SHOW_IMPLICIT asks for the soft keyboard for dv without forcing it. dv has to be the focused
    // input view for the request to take effect; failures are only logged.
    public static void showKeyboard(Context context, View dv) {
        try {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(dv, InputMethodManager.SHOW_IMPLICIT);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // versionCode of the installed package, or -1 when it can't be read. getVersionName below
    // returns "not found" in the same case.
    public static int getVersionCode(Context context) {
        try {
            PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return pInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return -1;
    }

    public static String getVersionName(Context context) {
        try {
            PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return pInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "not found";
    }

    // Builds an ACTION_SENDTO mail intent; the mailto: data limits the handlers to mail apps. The
    // subject carries the title, version name and code, device name, Android release and SDK
    // level, the k106 launch count (1 when unset), and the install date as yy-MM-dd followed by
    // the last update date when the app has been updated. If package info can't be read, the
    // install part becomes the text "null".
    private static Intent buildFeedbackIntent(Context ctx, String devEmail, String title, String body) {
        String installStatus = null;
        try {
            PackageManager manager = ctx.getPackageManager();
            PackageInfo info = manager.getPackageInfo(ctx.getPackageName(), 0);
            long installTime = info.firstInstallTime;
            long updateTime = info.lastUpdateTime;
            installStatus = new SimpleDateFormat("yy-MM-dd").format(new Date(installTime));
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
        intent.setData(Uri.parse("mailto:"));
        intent.setAction(android.content.Intent.ACTION_SENDTO);
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{devEmail});
        // The subject gets a fixed prefix in front of the assembled text.
        intent.putExtra(Intent.EXTRA_SUBJECT, "exampledev - " + subject);
        intent.putExtra(Intent.EXTRA_TEXT, body);
        return intent;
    }

    // The drawer's header image follows the theme.
    public static int getDrawerHeaderIndex(Context context) {
        return resolveThemeIndex(context);
    }

    // Installed no more than a day ago.
    public static boolean isNewlyInstalled(Context context) {
        // Also true when the install time can't be read, because isInstalledForDays returns false
        // for an unknown (zero) time.
        return !isInstalledForDays(context, 1);
    }

    // True once more than the given number of whole days have passed since first install. days *
    // 86400000L is computed in long, so large counts don't overflow: 7 gives 604,800,000 ms. A
    // zero install time, used when the package lookup fails, makes the result false.
    public static boolean isInstalledForDays(Context context, int days) {
        long firstInstallTime;
        try {
            firstInstallTime = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).firstInstallTime;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            firstInstallTime = 0L;
        }
        long threshold = days * 86400000L;
        return firstInstallTime > 0L && System.currentTimeMillis() - firstInstallTime > threshold;
    }

    // Opens this app's system details page. Request code 100 reaches the activity's
    // onActivityResult when the user returns.
    public static void openAppSettings(Activity activity) {
        Intent intent = new Intent();
        intent.setAction(
                Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.parse("package:" + activity.getPackageName());
        intent.setData(uri);
        activity.startActivityForResult(intent, 100);
    }

    // Strips edition fragments (lite, com, imp, verb, idioms, prep, wrd) from a base name; the
    // fixed base contains none of them, so it comes back unchanged. isEnglish, getInitialLetter,
    // getCapitalizedAppName, findPreferredLanguage, isKeyboardInstalled, openAppPage and
    // syncFromOtherApps all key off this value.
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

    // Shows text in the app's custom toast layout, built on the application context. Any
    // exception, such as the one a Toast raises on a thread without a Looper, is only logged,
    // which is why worker threads go through showToastOnMainThread.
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

    // Backup root: the folder stored under k61, or AppConstants.getDataDirectory when unset, plus
    // "Application Backup". The directory is created if missing and the path is returned either
    // way.
    public static String getBackupDirectory(Context context) {
        String parentPath = PrefStore.getString(context, "k61", AppConstants.getDataDirectory(context));
        String path = parentPath + File.separator + "Application Backup";
        return ensureDirectory(path);
    }

    // Creates path and any missing parents. The result of mkdirs isn't checked, so the path is
    // returned even when it couldn't be made.
    private static String ensureDirectory(String path) {
        if (!new File(path).exists()) {
            new File(path).mkdirs();
        }
        return path;
    }

    // Returns the first WordNet gloss for str, or null. str must be non-empty, since the
    // capitalizing substring(0, 1) throws on "". queryGlossCursor strips non-letters and
    // uppercases again, so the capitalization doesn't change the match: "rUn" and "run" both look
    // up equ RUN.
    public static String lookupMeaning(String str, Database database) {
        String word = str.substring(0, 1).toUpperCase()
                + str.substring(1).toLowerCase();
        Cursor glossCursor = queryGlossCursor(word, database);
        if (glossCursor != null && glossCursor.moveToFirst()) {
            // Column 1 is gloss; rows come ordered by sense_number, so this is the first sense.
            String meaning = glossCursor.getString(1);
            glossCursor.close();
            return meaning;
        }
        if (glossCursor != null)
            glossCursor.close();
        return null;
    }

    // Opens a cursor of (ss_type, gloss) rows for the WordNet senses whose equ key matches str,
    // ordered by sense number then type; the caller closes it. The key keeps letters only,
    // uppercased, so "Don't!" becomes DONT. Returns null when database is null or no letters
    // remain.
    public static Cursor queryGlossCursor(String str, Database database) {
        if (database == null)
            return null;
        String word = str.replaceAll("[^a-zA-Z]", "").toUpperCase();
        if (word.trim().equals(""))
            return null;
        String selectMeaningsSQL = "select ss_type, gloss from wn_synset as w left join wn_gloss using (synset_id) where equ='" + word + "' "
                + " and w.synset_id=wn_gloss.synset_id order by  sense_number, ss_type";
        return database.rawQuery(selectMeaningsSQL);

    }

    // Fits a fixed sample definition to the screen width through computeFittingTextSize.
    public static int computeDefaultTextSize(Context context) {
        return computeFittingTextSize(context, "destroy completely; damage");
    }

    // Finds the largest whole text size, in pixels, at which text measures narrower than the
    // screen. Starting from 20 it steps up until the width reaches the screen and then backs off
    // one, or steps down until the text fits. If text measures 400 px at size 20 on a 1080 px
    // screen, the width grows about 20 px per step and reaches 1080 at 54, so 53 is returned. An
    // exact fit at 20 returns 20.
    public static int computeFittingTextSize(Context context, String text) {
        int width = context.getResources().getDisplayMetrics().widthPixels;
        int textSize = 20;
        Paint paint = new Paint();
        paint.setTextSize(textSize);
        float spWidth = paint.measureText(text);
        if (spWidth < width) {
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
        } else
            return textSize;
        return textSize;
    }

    // Turns rows with word and b_meaning columns into TimedWordPairs in cursor order and closes
    // the cursor. A null or empty cursor gives an empty list.
    private static List<WordPair> cursorToWordList(Cursor cursor) {
        List<WordPair> words = new ArrayList<>();
        if (cursor == null || !cursor.moveToFirst()) {

        } else {
            do {
                WordPair wordPair = new TimedWordPair(cursor.getString(cursor.getColumnIndex("word")), cursor.getString(cursor.getColumnIndex("b_meaning")));
                words.add(wordPair);
            } while (cursor.moveToNext());
        }
        if (cursor != null)
            cursor.close();
        return words;
    }

    // Opens the developer's store page through openUrl.
    public static void openDeveloperPage(Context context) {
        try {
            Util.openUrl(context, "https://play.google.com/store/apps/developer?id=" + AppConstants.DEVELOPER_ID);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Shows a material SimpleDialog in the fragment manager of context, which has to be a
    // FragmentActivity; otherwise the cast fails and the exception is only logged, so no dialog
    // appears. The light style matches standard themes. The negative button appears only when
    // second is non-null, and each button calls the listener after the builder's own handling.
    public static void showSimpleDialog(Activity context, String title, String message, String firstOption, String second, DialogListener onDialogInteracted) {
        boolean b51 = Util.isStandardTheme(context);
        SimpleDialog.Builder simpleDialogBuilder = new SimpleDialog.Builder(b51 ? R.style.SimpleDialogLight : R.style.SimpleDialog) {
            @Override
            public void onPositiveActionClicked(com.rey.material.app.DialogFragment dialog) {
                super.onPositiveActionClicked(dialog);
                if (onDialogInteracted != null)
                    onDialogInteracted.onPositiveAction();
            }

            @Override
            public void onNegativeActionClicked(com.rey.material.app.DialogFragment dialog) {
                super.onNegativeActionClicked(dialog);
                if (onDialogInteracted != null)
                    onDialogInteracted.onNegativeAction();

            }
        };
        simpleDialogBuilder.message(message);
        simpleDialogBuilder.title(title);
        simpleDialogBuilder.positiveAction(firstOption);
        if (second != null)
            simpleDialogBuilder.negativeAction(second);
        com.rey.material.app.DialogFragment dialog = com.rey.material.app.DialogFragment.newInstance(simpleDialogBuilder);
        try {
            dialog.show(((androidx.fragment.app.FragmentActivity) context).getSupportFragmentManager(), null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Shows a cancelable dialog with a running circular progress view and the linear one hidden,
    // and returns it so the caller can dismiss it. The title and message are set after show(),
    // through the views found in the inflated layout.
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
        pv_circular_colors.start();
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

    // Antonyms of word from two sources, with the antonyms listed in EB placed first. WordNet
    // antonyms come from wn_antonym via the synset ids of rows whose word matches exactly; they
    // are capitalized and deduplicated in first-seen order. EB's antonym column is then read for
    // the equ key. When the key has no letters, only the WordNet list is returned.
    public static List<String> getAntonyms(Database db, String word) {
        List<String> wordList = new ArrayList<>();
        try {
            Cursor cursor = db.rawQuery("select word from wn_synset where synset_id in (select synset_id_2 from wn_antonym where synset_id_1 in (select synset_id from wn_synset where word='"
                    + Util.escapeSql(word) + "'))");

            if (cursor != null && cursor.moveToFirst()) {
                do {
                    // capitalized as the EB antonyms below, so that the same word is dropped once
                    wordList.add(Util.capitalize(cursor.getString(0)));
                } while (cursor.moveToNext());
            }
            if (cursor != null)
                cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // LinkedHashSet drops repeats while keeping first-seen order.
        List<String> uniqueStringList = new ArrayList<>(new LinkedHashSet<>(wordList));
        String value = word.replaceAll("[^a-zA-Z]", "").toUpperCase();

        List<String> antonyms = new ArrayList<>();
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
                        // The column holds a bracketed list of quoted items without spaces. The
                        // outer characters are cut, the rest is split on commas, and each item
                        // loses its first and last character, so ["cold","icy"] gives Cold and
                        // Icy.
                        String[] split = string.substring(1, string.length() - 1).split(",");
                        for (int i = 0; i < split.length; i++) {
                            String s = Util.capitalize(split[i].substring(1, split[i].length() - 1));
                            antonyms.add(s);
                        }
                    }
                } else if (cursor != null)
                    cursor.close();

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (antonyms != null && antonyms.size() > 0) {
            // Walking from the last EB antonym to the first and inserting each at index 0 moves
            // them to the front in their EB order, after removing any WordNet copy. With WordNet
            // [Icy, Warm] and EB [Cold, Icy], Icy moves first, giving [Icy, Warm]; then Cold gives
            // [Cold, Icy, Warm].
            for (int i = antonyms.size() - 1; i >= 0; i--) {
                String ant = antonyms.get(i);
                uniqueStringList.remove(ant);
                uniqueStringList.add(0, ant);
            }
        }
        return uniqueStringList;
    }

    // Brings user-added words from older storage into EB. It ensures the add_update column exists,
    // then imports the legacy data file and the user_add_edited_data file from the data directory.
    // Any exception that reaches the outer try ends the method silently.
    public static void migrateUserData(Context context, Database db) {
        try {
            // If the column already exists this statement throws, and the old files are still
            // imported. Rows get add_update -1 by default, which exportUserWords leaves out.
            try {
                db.getWritableDatabase().execSQL("ALTER TABLE EB ADD COLUMN add_update integer default -1");
            } catch (Exception e) {
            }

            File importFile = new File(AppConstants.getLegacyDataPath(context));
            if (importFile.exists() && importFromFile(db, AppConstants.getLegacyDataPath(context))) {
                importFile.delete();
            }
            try {
                importFile = new File(AppConstants.getDataDirectory(context), "user_add_edited_data");
                // Each imported file is deleted afterwards, so a successful import is read at most
                // once, and a failed one is tried again on the next call.
                if (importFile.exists() && importFromFile(db, importFile.getAbsolutePath())) {
                    importFile.delete();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {

        }
    }


    // Builds an ExtendedSearchPair from the cursor's current row and closes the cursor, so callers
    // must not read it afterwards. Optional columns are read in their own try blocks:
    // getColumnIndex returns -1 for a column the row lacks and getString(-1) throws, which leaves
    // the value null. In meaning, " ," is tightened to ",".
    private static ExtendedSearchPair readExtendedPair(Cursor cursor) {
        String pronun=null;
        int meaningIndex = cursor.getColumnIndex("meaning");
        int eb = cursor.getColumnIndex("word");
        String meaning = cursor.getString(meaningIndex).replace(" ,", ",");
        String word=cursor.getString(eb);
        String en=null,past = null,punjabi=null;
        try {
        en=cursor.getString(cursor.getColumnIndex("mping"));
        }catch (Exception e){}
        try {
            punjabi = cursor.getString(cursor.getColumnIndex("ucharon"));
        }catch (Exception e){}


       // Rows with a non-null verbs column get past-tense forms. past comes from the past column;
       // when that is null it is derived by adding "d" after a final e and "ed" otherwise, so
       // "bake" gives "baked" and "walk" gives "walked", and pronun is set to the same value. A
       // stored past with no pp value reuses past for pronun.
       try {
           if (cursor.getString(cursor.getColumnIndex("verbs"))!=null){
               past=cursor.getString(cursor.getColumnIndex("past"));
               pronun=cursor.getString(cursor.getColumnIndex("pp"));
               if (past==null){
                   if (word.endsWith("e"))
                   past = word + "d";
                   else past=word + "ed";
                   pronun = past;
               }
               else {
                   if (pronun==null)
                   {
                       pronun=past;
                   }
                  }
           }
        } catch (Exception e) {
            e.printStackTrace();
       }
        cursor.close();
        return new ExtendedSearchPair(word, meaning,past,pronun,punjabi,en);
    }

    public static void startFileIntent(Activity act, String filePath, String action) {
        String mimeType = "*/*";
        File myFile = new File(filePath);
        Intent intent = new Intent();
        intent.setAction(action);
        Uri fileUri;
        if (Build.VERSION.SDK_INT >= 24) {
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            fileUri = FileProvider.getUriForFile(act, "com.bddroid.android.punjabi.MEDIA_FILE_PROVIDER", myFile);
        } else {
            fileUri = Uri.fromFile(myFile);
        }
        if(intent.getAction().equals(Intent.ACTION_SEND)) {
            intent.setType(mimeType);
            intent.putExtra(Intent.EXTRA_STREAM, fileUri);
        } else {
            intent.setDataAndType(fileUri, mimeType);
        }
        act.startActivity(Intent.createChooser(intent, ""));
    }

    // Posts the toast to the main looper, so it can be called from worker threads and Drive
    // callbacks; a null context returns at once.
    public static void showToastOnMainThread(Context context, String message, int duration) {
        if (context == null) return;

        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Util.showToast(context, message, duration);
            }
        });
    }
    // Tries each form from wordStems in order against EB's equ key and returns the first hit as a
    // MarkedWordPair of its word and meaning. Returns null when none matches, when database is
    // null, or on any error. "Foxes" tries FOXES, then FOXE, then FOX.
    public static WordPair lookupStemPair(String word, Database database) {
        if (database == null)
            return null;
        try {
        for (String equWord: wordStems(word)) {
            Cursor c = database.query("select meaning,word from EB where equ='" + escapeSql(equWord) + "' limit 0,1");

            if (c != null && c.moveToFirst()) {
                WordPair wordPair =new MarkedWordPair(c.getString(1),c.getString(0));
                c.close();
                return wordPair;
            }
            if (c != null)
                c.close();
        }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return null;
    }

    // Labels "1" to "4" for a count picker.
    public static CharSequence[] getCountLabels() {
        CharSequence[] s = new CharSequence[4];
        for (int i = 0; i < s.length; i++) {
            s[i] = "" + (i + 1);
        }
        return s;
    }

    // Keeps the screen on while this activity's window is visible when k36 is set; nothing here
    // clears the flag.
    public static void applyKeepScreenOn(Activity act) {
        if (PrefStore.getBoolean(act, "k36", false)) {
            Window w = act.getWindow();
            w.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    // Creates a BottomSheetDialog with layoutId as its content, gives bottomSheetView the themed
    // window background, and anchors the window at the bottom with a 48 dp value as its vertical
    // margin.
    public static BottomSheetDialog createBottomSheetDialog(Context context, View bottomSheetView, int layoutId) {
        final BottomSheetDialog mBottomSheetDialog = new BottomSheetDialog(context, R.style.Material_App_BottomSheetDialog);
        mBottomSheetDialog.contentView(layoutId);
        ThemeDrawable background = new ThemeDrawable(R.array.bg_window);
        int themeValue = ThemeManager.THEME_UNDEFINED;
         bottomSheetView.setBackground(background);
        mBottomSheetDialog.getWindow().getAttributes().gravity = Gravity.BOTTOM; // Force Dialog bottom center
        mBottomSheetDialog.getWindow().getAttributes().verticalMargin = dpToPixels(context.getResources(), 48);
        mBottomSheetDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
            }
        });
        return mBottomSheetDialog;
    }
    // Writes a full export to AppConfig.getBackupFolder, replacing the files already there; errors
    // are only logged.
    public static void runLocalBackup(final Context context, final Database database) {
        if (database == null) return;
        try {
            performBackup(context, AppConfig.getBackupFolder(context), database);
        } catch (
                final Exception e) {
            e.printStackTrace();
        }
    }
    // Resolves wordOrMeaning, with punctuation removed, to a TimedWordPair whose second part is
    // that cleaned text. It is tried first as an English word through its stems, then as an exact
    // EB meaning, in which case that row's word is taken. Returns null when neither matches, when
    // database is null, or on error.
    public static TimedWordPair findBaseWord(String wordOrMeaning, Database database) {
        if (database == null) return null;
        try {
            String word = Util.removePunctuation(wordOrMeaning);

                WordPair p = lookupStemPair(word, database);

                if (p!=null)
                    return new TimedWordPair(p.getEnglish(),word);
            else {
                    Cursor c = database.query("SELECT word from EB where meaning= '"+ Util.escapeSql(word)+"' limit 0,1");

                    if (c != null && c.moveToFirst()) {
                        String wordEt=c.getString(0);
                        c.close();
                        return new TimedWordPair(wordEt,word);
                    }
                    if (c != null)
                        c.close();

                }

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return null;
    }
    // Builds a multiple-choice question asking for word's meaning, where type is the right
    // meaning. The synonyms of word only serve as values fillRandomChoices must skip; when there
    // are none, a fixed string is added so that list isn't empty. The right answer plus three
    // random EB meanings are shuffled, and index holds the answer's new position.
    private static QuestionItem createMeaningQuestion(String word, String type, Database dbHelper) {

        String question = "What is the meaning of word '" + word + "'";

        String answer = type;
        List<String> allOptions = getSynonyms(dbHelper, word);
        if (allOptions.size() == 0) {
            allOptions.add("habijabi-bua");
        }
        ArrayList<SelectableOption> options = new ArrayList<>();
        options.add(new SelectableOption(answer, false));
        int[] index = new int[1];
        fillRandomChoices(options, allOptions, dbHelper, "meaning");
        Collections.shuffle(options);
        for (int i = 0; i < options.size(); i++) {
            if (answer.equals(options.get(i).getText())) {
                index[0] = i;
                break;
            }
        }

        return new QuestionItem(question, options, index);
    }

    // Applies the orientation setting k37: 0 or an unknown value leaves orientation to the system,
    // 1 locks portrait and 2 locks landscape. The current display rotation picks the reverse
    // variant (180° for portrait, 270° for landscape), so locking doesn't flip a device that is
    // already held that way.
    public static void applyOrientation(Activity activity) {
        int i=PrefStore.getInt(activity,"k37",0);
        try {
        switch (i){
            case 0:
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
                break;
            case 1:
                if (activity.getWindowManager().getDefaultDisplay().getRotation() == Surface.ROTATION_180) {
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT);
                } else {
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
                break;
            case 2:
                if (activity.getWindowManager().getDefaultDisplay().getRotation() == Surface.ROTATION_270) {
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
                } else {
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                }
                break;
            default:
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        }
    }catch (Exception e){e.printStackTrace();}
    }

    // Hands sharingWord to DictionaryActivity as if it were shared from another app.
    // FLAG_ACTIVITY_NEW_TASK lets a service or receiver context start it.
    public static void shareWordToDictionary(String sharingWord, Context context) {
        Intent sendIntent = new Intent(context, DictionaryActivity.class);
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_TEXT, sharingWord);
        sendIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(sendIntent);
    }

    // Exports every ExportChoices file into the cloud backup folder and starts an UploadTask to
    // /Backup for each file written successfully. Returns early when the Dropbox client can't be
    // created or no token is stored under b53. Each task gets a DropboxUploadCallback holding the
    // local path.
    public static void backupToDropbox(final Context context, Database database) {
        DropboxClientFactory.init(context);
        if (DropboxClientFactory.getClient() == null) {
            Log.i("No dropbox client", "seelog");
            return;
        }
        if (!isDropboxLinked(context)) {
            return;
        }
        Log.i("Drobox backup continue", "seelog");
        final String uri = AppConfig.getCloudBackupFolder(context);
        ExportChoices exportChoices = new ExportChoices(uri, database, context);
        List<ExportFileState> exportFileStates = exportChoices.getFiles();
        for (int i = 0; i < exportFileStates.size(); i++) {
            // Only states for which writeExportFile returns 2 are uploaded to "/Backup". The call
            // still runs for every state.
            if (writeExportFile(exportFileStates.get(i), context) == 2) {
                String absolutePath = exportFileStates.get(i).getFile().getAbsolutePath();
                new UploadTask(DropboxClientFactory.getClient(), new DropboxUploadCallback(absolutePath)).execute(absolutePath, "/Backup");
            }
        }
    }
    // Returns the wn_synset word for the first key in equs that has a row. Iteration follows the
    // set's order, and wordStems' insertion order puts the exact form first. A null or blank key
    // ends the search with null, and so do errors.
    public static String findSynsetWord(Set<String> equs, Database database) {
        if (database == null)
            return null;
        try {
            for (String equWord :
                    equs) {
                if (equWord == null || equWord.trim().equals(""))
                    return null;
                Cursor c = database.query("SELECT word from wn_synset WHERE equ = '" + escapeSql(equWord) + "' limit 0,1");
                if (c != null && c.moveToFirst()) {
                    String word = c.getString(0);
                    c.close();
                    return word;
                }
                if (c != null)
                    c.close();
            }
        } catch (Exception ignore) {
        }
        return null;
    }
    // Doubles single quotes for a SQL literal, so "O'Neil" becomes "O''Neil"; escapeSql does the
    // same with a regex.
    public static String escapeQuote(String word) {
        if (word.contains("'")) {
            return word.replace("'", "''");
        }
        return word;
    }
    // Keeps the persistent notification (id 1234) in line with the settings and reports whether it
    // is showing. b13, read into dontKeep, defaults to true and keeps it; k38 keeps it regardless,
    // with its own text. When both are off it cancels the notification, leaves the foreground if
    // context is a Service, and returns false. The title names the first active feature, checked
    // in the order instant scanning (k67), floating icon (k108), word of day (k46) and automatic
    // backup (b5).
    public static boolean updateForegroundNotification(Context context) {
        boolean dontKeep = PrefStore.getBoolean(context, "b13", true);
        Intent startNotificationIntent = new Intent(context, DictionaryActivity.class);
        // FLAG_IMMUTABLE is required for PendingIntents from API 31; FLAG_UPDATE_CURRENT reuses
        // one PendingIntent across calls.
        PendingIntent startNotificationPendingIntent =
                PendingIntent.getActivity(context, 0, startNotificationIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        String dontKeepMsg = "To remove, Banground Features Settings->Uncheck keep running by notification)";
        if (PrefStore.getBoolean(context, "k38", false)) {
            dontKeepMsg = "For disabling 'Display Settings' of the app";
        } else if (!dontKeep) {
            ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(1234);
            if (context instanceof Service)
                ((Service) context).stopForeground(true);
            return false;
        }
        String statusMessage = "";
        String title = "" + context.getString(R.string.app_name) + " ";
        if (PrefStore.getBoolean(context, "k67", false)) {
            statusMessage = "(Instant Scanning is active)";
        }else if (PrefStore.getBoolean(context, "k108", false)) {
            statusMessage = "(Floating icon is active)";
        }else if (PrefStore.getBoolean(context, "k46", AppConfig.wordOfDayDefault)) {
            statusMessage = "(Word of Day changes is active)";
        } else if (PrefStore.getBoolean(context.getApplicationContext(), "b5", false)) {
            statusMessage = "(Automatic Backup is active)";
        }
        title = title + statusMessage;
        // dontKeep is passed as guaranteed, so with b13 on a Service context moves to the
        // foreground; with only k38 on, the notification is posted normally.
        showNotification(context, startNotificationPendingIntent, title, dontKeepMsg, "Tap to open " + context.getString(R.string.app_name), 1234, dontKeep, 4);
        return true;
    }

    // Opens the live-wallpaper picker preset to this app's LiveService. context must be an
    // Activity, and code comes back in its onActivityResult.
    public static void openLiveWallpaperChooser(Context context, int code) {
        Intent intent = new Intent();
        intent.setAction(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
        String packageName = LiveService.class.getCanonicalName();
        intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
                new ComponentName(context.getPackageName(), packageName));
        try {
            ((Activity) context).startActivityForResult(intent, code);
        }catch (Exception e){e.printStackTrace();}
    }

    // Backs up to Drive with the account named in b47. createDriveService gives null when no
    // account can be selected, and the method stops there. Otherwise, once the Drive listing
    // loads, selectDriveFolder finds or creates the app's folder, and the callback exports into
    // the cloud folder plus "_drive" and uploads those files with backupItems.
    public static void backupToDrive(final Context context, final Database database) {
        final String key = PrefStore.getString(context, "b47", null);
        final GoogleDriveHelper helper = createDriveService(key, context);
        if (helper == null) {
            Log.i("No drive helper", "seelog");
            return;
        }
        Log.i("Gdrive bkp cntnu", "seelog");
        UploadCallback callback = new UploadCallback() {
            @Override
            public void onFolderSelected(com.google.api.services.drive.model.File folder) {
                final String uri = AppConfig.getCloudBackupFolder(context) + "_drive";
                Util.backupItems(helper, context, folder, new ExportChoices(uri, database, context).getFiles(),null);
            }
        };
        helper.getDriveServiceAsync().addOnSuccessListener(fileList -> selectDriveFolder(helper, context, callback, fileList));

    }

    // Prepares the export of one list. Type usr reads EB's user words (add_update other than -1),
    // renaming meaning to b_meaning and reading no ins_time column; any other type reads word,
    // b_meaning and ins_time from table. The returned state holds the open cursor, the row count,
    // column as its name, and a file in folder/column named MM_dd_yyyy_HH_mm_ss_count.type, ending
    // _42.usr for 42 user words. Returns null, with the cursor closed, when there are no rows.
    public static ExportFileState createTableExport(Database database, String table, String column, String type, String folder) {
        String folderUri = folder + File.separator + column;
        ensureDirectory(folderUri);
        ExportFileState exportFileState = new ExportFileState();
        Cursor cursor;
        if (type.equals("usr")) {
            cursor = database.query("select word,meaning as b_meaning from EB where add_update!=-1");
        } else
            cursor = database.query("select word,b_meaning,ins_time from " + table);
        if (cursor != null) {
            int itemCount = cursor.getCount();
            if (itemCount != 0) {
                exportFileState.setCount(itemCount);
                exportFileState.setCursor(cursor);
                exportFileState.setName(column);
            } else {
                exportFileState = null;
                cursor.close();
            }
        } else
            exportFileState = null;
        if (exportFileState != null && exportFileState.getCount() > 0) {
            long timeStamp = System.currentTimeMillis();
            // fillProgressRecord parses this name back: the first six underscore fields give the
            // time and the seventh gives the count.
            String fileName = new SimpleDateFormat("MM_dd_yyyy_HH_mm_ss").format(new Date(timeStamp))
                    + "_" + exportFileState.getCount() + "." + type;
            exportFileState.setFile(new File(folderUri, fileName));
        }
        return exportFileState;
    }

    // Doubles every single quote so the value can sit between quotes in SQL; "don't" becomes
    // "don''t".
    public static String escapeSql(String word) {
        if (word.contains("'")) {
            return word.replaceAll("'", "''");
        }
        return word;
    }

    // Looks up the meaning column of second for the comma-separated serials in sIds and joins the
    // results with ", " in the order the query returns them; null when no row matches.
    private static String joinMeanings(String sIds, Database database) {
        Cursor cursor2;
        String details2 = null;
        String query2 = "SELECT meaning,serial FROM second where serial in (" + sIds + ")";
        cursor2 = database.query(query2);
        StringBuilder st = new StringBuilder();
        if (cursor2 != null && cursor2.moveToFirst()) {
            int index = cursor2.getColumnIndex("meaning");
            do {
                details2 = (cursor2.getString(index));
                st.append(details2);
                st.append(", ");
            } while (cursor2.moveToNext());

        }
        if (cursor2 != null)
            cursor2.close();
        if (st.length() > 0)
            return st.substring(0, st.length() - 2);
        else
            return null;
    }

    // Lays out searchWord as lines of clickable words. A double space starts a new line; each line
    // is a FlowLayout filled by addWordViews with its first word colored by label, and a 0.5 dp
    // gray divider goes between lines. The container is cleared first and made visible at the end.
    // An OutOfMemoryError is swallowed and other exceptions are logged.
    public static void showWordLines(Context context, String searchWord, View.OnClickListener wordOnClickListener,
                          View.OnLongClickListener wordOnLongClickListener, DisplaySettings settings, ViewGroup addingView) {
        String[] wordList;
        try {
            FlowLayout flowLayout;
            addingView.removeAllViews();
            wordList = searchWord.split("  ");
            for (int i = 0; i < wordList.length; i++) {
                flowLayout = new FlowLayout(context);
                addWordViews(wordList[i].split(" "), flowLayout, wordOnClickListener, wordOnLongClickListener, settings, context,true);
                addingView.addView(flowLayout);
                if (i != wordList.length - 1) {
                    View divider = new View(context);
                    divider.setBackgroundColor(Color.GRAY);
                    divider.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dpToPx(context.getResources(), 0.5f)));
                    addingView.addView(divider);
                }
            }
            addingView.setVisibility(View.VISIBLE);
        } catch (OutOfMemoryError e) {
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }
    // Writes the state's rows to its file: the preferences as a copy of their XML, any other table through
    // exportWordsToFile. 2 when written.
    private static int writeExportFile(ExportFileState state, Context context) {
        if (state.getName().equals("Preference"))
            return copyFile(state, context.getApplicationInfo().dataDir + "/shared_prefs/" + context.getPackageName() + "_preferences.xml");
        return exportWordsToFile(state);
    }

    // Recreates a local backup under uri. Files already there are deleted first (deleteRecursively
    // keeps the directories), then each export state from ExportChoices is written.
    private static void performBackup(final Context context, final String uri, final Database database) {
        deleteRecursively(new File(uri));

        ExportChoices exportChoices = new ExportChoices(uri, database, context);
        List<ExportFileState> exportFileStates = exportChoices.getFiles();
        // writeExportFile is run for each state, and its result is ignored here.
        for (int i = 0; i < exportFileStates.size(); i++) {
            writeExportFile(exportFileStates.get(i), context);
        }
        Log.i("backup completed", "seelog: " + Util.formatDate(System.currentTimeMillis(), "yyMMdd HH:mm"));
    }
    // Describes the preference export: count is the number of keys in the default
    // SharedPreferences, and the file is folder/Preference/MM_dd_yyyy_HH_mm_ss_count.pfs. Nothing
    // is written here; copyFile later copies the preference XML into the file after a header line.
    public static ExportFileState createPreferenceExport(Context context, String folder) {
        String folderUri = folder + File.separator + "Preference";
        ensureDirectory(folderUri);
        ExportFileState fileState = new ExportFileState();
        Map<String, ?> keyValues = PreferenceManager.getDefaultSharedPreferences(context).getAll();
        fileState.setCount(keyValues.keySet().size());
        fileState.setName("Preference");
        long timeStamp = System.currentTimeMillis();
        String fileName = new SimpleDateFormat("MM_dd_yyyy_HH_mm_ss").format(new Date(timeStamp))
                + "_" + fileState.getCount() + "." + "pfs";
        fileState.setFile(new File(folderUri, fileName));
        return fileState;
    }

    // Builds the equ key stored in EB: letters only, uppercased, so "Well-being" becomes
    // WELLBEING.
    public static String toEquKey(String word) {
        word = word.replaceAll("[^a-zA-Z]", "");
        return word.toUpperCase();
    }

    // Groups the translations stored in second under part-of-speech headers. sIds lists serials,
    // dIds maps each serial to its part code, and checkedTypes gives the codes in the JSON's
    // order. Each row's details are XOR-decoded, commas get a space after them, and the text is
    // lowercased. Codes map to buckets: 6 Verb, 1 Noun, 4 Adjective, 3 Adverb, anything else
    // Relevant; every bucket starts with its "Category: searchWord" header.
    private static List<IndexHolder> loadTranslations(String sIds, Map<Integer, Integer> dIds, String searchWord, List<Integer> checkedTypes, Database database) {
        Cursor cursor2;
        String details2;
        String query2 = "SELECT meaning,details,serial FROM second where serial in (" + sIds + ")";
        cursor2 = database.query(query2);
        List indexholder = new ArrayList<>();

        String rel = "Relevant";
        List<SearchModel>[] searchLists = createSearchResultLists(new String[]{"Verb", "Noun", "Adjective", "Adverb", rel}, searchWord);
        if (cursor2 != null && cursor2.moveToFirst()) {
            // The "Translation" toggle row is added only when some row is found.
            indexholder.add(new ToggleSearchPair(2, "Translation"));
            int serial = cursor2.getColumnIndex("serial");
            do {
                details2 = null;
                try {
                    final byte[] bytes = cursor2.getString(cursor2.getColumnIndex("details")).getBytes();
                    xorWithKey(bytes);
                    details2 = new String(bytes, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                final String word = cursor2.getString(cursor2.getColumnIndex("meaning"));
                // dIds must hold every serial the query returns, since a missing one fails the
                // unboxing.
                int dId = dIds.get(cursor2.getInt(serial)).intValue();
                if (dId == 1) {
                    ((List) searchLists[1]).add(new SearchPair(11, word, details2.replace(",", ", ").toLowerCase()));
                } else if (dId == 4) {
                    ((List) searchLists[2]).add(new SearchPair(12, word, details2.replace(",", ", ").toLowerCase()));
                } else if (dId == 3) {
                    ((List) searchLists[3]).add(new SearchPair(13, word, details2.replace(",", ", ").toLowerCase()));
                } else if (dId == 6) {
                    ((List) searchLists[0]).add(new SearchPair(10, word, details2.replace(",", ", ").toLowerCase()));
                } else {
                    ((List) searchLists[4]).add(new SearchPair(14, word, details2.replace(",", ", ").toLowerCase()));
                }

            } while (cursor2.moveToNext());

        }

        if (cursor2 != null)
            cursor2.close();

        // Buckets are appended in checkedTypes order, header included, once per code. A code
        // repeated in checkedTypes appends its bucket again, and a code without rows still adds
        // its header.
        for (int j = 0; j < checkedTypes.size(); j++) {
            int checkedType = checkedTypes.get(j);
            if (checkedType == 1) {
                indexholder.addAll(searchLists[1]);
            } else if (checkedType == 4) {
                indexholder.addAll(searchLists[2]);
            } else if (checkedType == 3) {
                indexholder.addAll(searchLists[3]);
            } else if (checkedType == 6) {
                indexholder.addAll(searchLists[0]);
            } else {
                indexholder.addAll(searchLists[4]);
            }
        }

        return indexholder;
    }

    // Saves the reminder slots to b21 as label:flag entries, each ending in "-". For example,
    // "06:00:1-08:00:0-" means 06:00 is on and 08:00 is off; getReminderSlots parses this back.
    public static void saveReminderTimes(final Context context, List<LabeledToggle> reminderTimes) {
        StringBuilder times = new StringBuilder();
        for (int i = 0, size = reminderTimes.size(); i < size; i++) {
            times.append(reminderTimes.get(i).getLabel() + ":" + (reminderTimes.get(i).isEnabled() ? "1" : "0") + "-");
        }
        PrefStore.putString(context, "b21", times.toString());//Save these times in preference
    }

    // Replaces the files under uri with one export of the default preferences XML, preceded by the
    // header line copyFile writes.
    private static void backupPreferences(final Context context, final String uri) {
        deleteRecursively(new File(uri));
        ExportFileState exportFileState = createPreferenceExport(context, uri);
        String dstPath = context.getApplicationInfo().dataDir + "/shared_prefs/" + context.getPackageName() + "_preferences.xml";
        copyFile(exportFileState, dstPath);
    }

    // Returns EB's meaning for the first stem of key whose equ key matches, or null. Stems are
    // tried in wordStems order, empty ones are skipped, and errors end the search with null.
    public static String findMeaningByStems(String key, final Database database) {
        if (database == null)
            return null;
        Set<String> words = wordStems(key);
        try {
            for (String word :
                    words) {
                if (word.equals(""))
                    continue;
                String take = word.replaceAll("[^a-zA-Z]", "");
                take = take.toUpperCase();
                Cursor c = database.query("SELECT meaning from EB WHERE equ = '" + take + "' limit 0,1");
                if (c != null && c.moveToFirst()) {
                    String meaning = c.getString(0);
                    c.close();
                    return meaning;
                }
                if (c != null)
                    c.close();
            }
        } catch (Exception e) {

        }
        return null;
    }

    // Computes the next word-of-day reminder time, or -1 when the word-of-day setting k46 is off
    // or no slot is enabled. The first enabled slot still ahead today is returned. When every
    // enabled slot has passed, the first one in list order moves to the next day: with slots 06:00
    // and 20:00 listed in that order and the time 21:30, the result is tomorrow at 06:00.
    private static long nextReminderTime(Context context) {
        if(!PrefStore.getBoolean(context, "k46", AppConfig.wordOfDayDefault))return -1;
        List<LabeledToggle> times=getReminderSlots(context);
        long currentTime = System.currentTimeMillis();
        long nextRemindingTime = -1;
        for (int i=0;i<times.size();i++){
            if (times.get(i).isEnabled()){
                String[] split = times.get(i).getLabel().split(":");
                Calendar calendar = Calendar.getInstance();
                // Today Date
                calendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(split[0]));
                calendar.set(Calendar.MINUTE, Integer.parseInt(split[1]));
                calendar.set(Calendar.SECOND, 0);
                calendar.set(Calendar.MILLISECOND, 0);
                long alarmTime = calendar.getTimeInMillis();
                if (alarmTime>currentTime)
                return alarmTime;
                else if (nextRemindingTime == -1)
                nextRemindingTime = alarmTime;

            }
        }
        // 24 h is added to today's time of the earliest-listed enabled slot; -1 stays -1.
        return nextRemindingTime == -1 ? -1 : nextRemindingTime+24*60*60*1000;
    }

    // Decodes the entry's XOR-encoded part-of-speech JSON, an array of groups such as
    // [[1,10,11],[6,20]], where each group is a part code followed by serials of second. That
    // example passes the serials "10,11,20", the map {10:1, 11:1, 20:6} and the codes [1, 6] to
    // loadTranslations. Returns null on bad input, on an empty array, or when no group carries a
    // serial, since cutting the last comma from an empty string throws.
    public static List<IndexHolder> parseWordIndexJson(ExtendedSearchPair pair, Database db) {
        if (db == null || pair == null || pair.getPartOfSpeech() == null) return null;

        JSONArray jsonArray;

        try {
            byte[] bytes = pair.getPartOfSpeech().getBytes();
            xorWithKey(bytes);
            String s = new String(bytes, "UTF-8");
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
                    wordIds.put(id, wordTypeId);
                    sb.append(id).append(",");
                }
            }

            String s = sb.substring(0, sb.length() - 1);
            return loadTranslations(s, wordIds, pair.getBottomText(), wordTypeIds, db);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }



    // Opens this package's store page through openUrl.
    public static void rateApp(Context context) {
        try {
            Util.openUrl(context, "https://play.google.com/store/apps/details?id=" + context.getPackageName());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Uploads each export state to the Drive folder driveFile. The preference state is copied with
    // its header to its local file, read back into text, and the local file deleted; table states
    // are rendered from their cursors in writeCursorWords' record format. Each text is uploaded
    // asynchronously, with SuccessHandler and FailureHandler wrapping listener. An item that fails
    // locally shows a toast when context is an Activity and calls listener directly. An empty list
    // calls listener once right away; a null driveHelper does nothing.
    public static void backupItems(final GoogleDriveHelper driveHelper, final Context context, final com.google.api.services.drive.model.File driveFile, final List<ExportFileState> list, final ResultListener listener) {

        if (list == null || list.size() == 0) {
            if (listener != null) listener.onResult();
            return;
        }

        for (int i = 0; i < list.size(); i++) {
            final ExportFileState fileState = list.get(i);

            int r = 2;

            if (driveHelper != null) {
                StringBuilder sb = new StringBuilder();
                if (fileState.getName().equals("Preference")) {
                    r = Util.copyFile(fileState, context.getApplicationInfo().dataDir + "/shared_prefs/" + context.getPackageName() + "_preferences.xml");

                    if (r == 2) {
                        BufferedReader reader = null;
                        try {
                            reader = new BufferedReader(new FileReader(fileState.getFile()));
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
                            try {
                                reader.close();
                            } catch (IOException e1) {
                                e1.printStackTrace();
                            }
                        }

                        // The local copy only feeds the upload, so it is deleted whether or not
                        // reading it back succeeded.
                        fileState.getFile().delete();
                    } else {
                        r = -1;
                    }

                } else {
                    Cursor c = fileState.getCursor();
                    int count = fileState.getCount();
                    String title = fileState.getName();

                    if (c != null) {

                        sb.append("sessob eht fo ssob eht ,oneZ:::").append(count).append(":::").append(title).append("\n");

                        int columnWord = c.getColumnIndex("word");
                        int columnMeaning = c.getColumnIndex("b_meaning");
                        int columnInsTime = c.getColumnIndex("ins_time");

                        // The cursor from createTableExport hasn't been moved yet, so moveToNext
                        // starts at the first row.
                        while (c.moveToNext()) {
                            String word = c.getString(columnWord);
                            String meaning = c.getString(columnMeaning);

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

                    r = 2;
                }

                if (r == 2) {
                    Task<String> task = driveHelper.uploadFileAsync(driveFile, fileState, sb.toString());
                    task.addOnSuccessListener(new SuccessHandler(listener));
                    task.addOnFailureListener(new FailureHandler(listener));
                } else {
                    if (r == 0) {
                        if (context instanceof Activity) {
                            Util.showToastOnMainThread(context, "Could not backup " + fileState.getName().toUpperCase() + ", no item!", 1);
                        }

                    } else if (r == -1) {
                        if (context instanceof Activity) {
                            Util.showToastOnMainThread(context, "Error occurred while taking Backup. Sorry!", 1);
                        }
                    }

                    if (listener != null) listener.onResult();
                }
            }
        }
    }
    // EB meaning for word's equ key (letters only, uppercased), or null when word or db is null,
    // no letters remain, nothing matches, or the query fails.
    public static String lookupMeaningByEquivalent(String word, Database db) {
        if (word == null || db == null) return null;
        word = word.replaceAll("[^a-zA-Z]", "").toUpperCase();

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
        // The word-of-day receiver asks while its slot fires, so the slot is the current time.
        long alarmTime = System.currentTimeMillis();

        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(alarmTime);
        int hour = c.get(Calendar.HOUR_OF_DAY);

        // Hours 6–11 are morning, 12–17 day, 18–23 evening and 0–5 night; getGreeting builds "Good
        // <part>" from this.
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

    public static boolean isDropboxLinked(Context context) {
        // True once any string, the Dropbox access token, has been stored under b53.
        return PrefStore.getString(context, "b53", null) != null;
    }

    // Writes an annotated copy of a subtitle or text file into the storage directory under the
    // same name, replacing any older copy. Each trimmed non-blank line goes through
    // splitAndLookupWords, is passed to callback.onLine, and is written with CRLF; blank lines
    // become empty CRLF lines. onComplete gets the output file after it is closed. On an I/O error
    // the message goes to onLine instead and onComplete isn't called.
    public static void processSubtitleFile(final Database db, final Context context, File selectedFile,
                                           final boolean engToPunas, final ActivitySubtitle.SubtitleCallback callback) {
        BufferedReader reader = null;
        PrintWriter writer = null;

        try {
            FileInputStream fis = new FileInputStream(selectedFile);
            reader = new BufferedReader(new InputStreamReader(fis));

            String outputDir = AppConstants.getStorageDirectory(context);
            ensureDirectory(outputDir);

            File outputFile = new File(outputDir, selectedFile.getName());
            outputFile.delete();

            BufferedWriter bw = new BufferedWriter(new FileWriter(outputFile));
            writer = new PrintWriter(bw);

            String line;
            ArrayList<WordPair> wordPairList = new ArrayList<>();
            HashMap<String, WordPair> wordPairMap = new HashMap<>();
            // Tokens shorter than startIndex aren't looked up. From an Activity it is k78 + 1,
            // which is 2 when unset; other contexts leave it at 0, so every token is tried.
            int startIndex = 0;

            if (context instanceof Activity) {
                startIndex = PrefStore.getInt(context, "k78", 1) + 1;
            }

            while ((line = reader.readLine()) != null) {
                line = line.trim();
                if (line.isEmpty()) {
                    writer.print("\r\n");
                    continue;
                }

                // engToPunas is passed as ignoreIfPresent, so when it is set a word gets a note
                // only at its first appearance. wordPairMap caches hits and misses across all
                // lines of the file.
                String processedLine = splitAndLookupWords(line, db, wordPairList, startIndex, wordPairMap, engToPunas);
                callback.onLine(processedLine);
                writer.print(processedLine + "\r\n");
            }

            writer.flush();
            writer.close();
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
            if (writer != null)
                writer.close();
        }
    }

    // Restarts the app. An RTC alarm fires the launch intent 100 ms later, the activity stack is
    // finished when context is an Activity, and the process exits; the alarm is what brings the
    // app back after exit(0).
    public static void restartApp(Context context) {
        Intent prevIntent = context.getPackageManager()
                .getLaunchIntentForPackage("com.bddroid.android.punjabi");
        prevIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        PendingIntent pendingIntent = PendingIntent.getActivity(context, 123456, prevIntent, PendingIntent.FLAG_CANCEL_CURRENT);

        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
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

    // Oval drawable filled with the facebook color resource, with a 1 px stroke of the same color.
    public static GradientDrawable createFacebookDrawable(Context context) {
        getThemeColor(context);
        int color = context.getResources().getColor(R.color.facebook);
        GradientDrawable drawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                new int[]{color, color});
        drawable.setShape(GradientDrawable.OVAL);
        drawable.setStroke(1, color);

        return drawable;
    }

    // Popup menu with the white or black style to match the theme, right-aligned from API 19.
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

    // Checks for a row of table whose word equals word, ignoring ASCII case (collate NOCASE).
    // Returns false for a null or empty word and on any error, such as a missing table.
    public static boolean existsInTable(String word, String table, Database db) {

        if (word == null || word.isEmpty()) return false;

        try {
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

    // Collects EB words of under 10 characters with no space and no q, lowercased and ordered by
    // word. SQLite's LIKE ignores ASCII case, so words with Q are excluded too. shuffled decides
    // whether WordGame gets them shuffled or in order.
    public static WordGame buildGameWords(boolean shuffled, Database db) {
        ArrayList<String> gameWords = new ArrayList<>();
        Cursor c = null;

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
        // AppConfig.wordOfDayDefault.
        boolean enableService = PrefStore.getBoolean(context, "k38", false)
                || PrefStore.getBoolean(context, "k67", false)
                || PrefStore.getBoolean(context, "k108", false)
                || PrefStore.getBoolean(context, "k46", AppConfig.wordOfDayDefault)
                ||PrefStore.getBoolean(context.getApplicationContext(), "b5", false)
                ||PrefStore.getBoolean(context.getApplicationContext(), "b46", false)
                ||PrefStore.getBoolean(context.getApplicationContext(), "b48", false);

        // On API 26 and up with b13 on, the service is started in the foreground. The platform
        // then requires it to call startForeground within a few seconds, which showNotification
        // does for a Service context when guaranteed is true.
        if (!enableService) {
            context.stopService(intent);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && PrefStore.getBoolean(context, "b13", true)) {
            try {
                context.startForegroundService(intent);
            } catch (Exception e) {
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

    // Reads the first clipboard item as text, turns non-breaking spaces into spaces and trims the
    // ends. A single word is also passed through normalizeQuery, so "(hello)." becomes "hello".
    // Returns null for an empty clipboard, an item without text, or a SecurityException.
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
            s = s.replaceAll("\u00A0", " ").trim();

            if (Util.isSingleWord(s)) {
                s = Util.normalizeQuery(s);
            }

            return s;

        } catch (SecurityException e) {
            e.printStackTrace();
        }
        return null;
    }

    // Returns the index of val's decimal text among the first seven entries of array, or 0 when it
    // is absent, which looks the same as a match at index 0. array needs at least seven entries.
    public static int indexOfValue(int val, String[] array) {
        String valueText;
        for (int i = 0; i <= 6; i++) {
            valueText = "" + val;
            if (array[i].equals(valueText)) {
                return i;
            }
        }
        return 0;
    }

    // A word is a favorite when wn_lwp_new has it, ignoring case.
    public static boolean isFavoriteWord(String word, Database db) {
        return Util.existsInTable(word, "wn_lwp_new", db);
    }

    // Replaces all default preferences with the entries in the rest of a .pfs backup, whose header
    // line readBackupLines has already read. The clear is committed before parsing, so a read
    // error leaves the preferences empty or partly restored. Each line of the SharedPreferences
    // XML is cut at fixed offsets: int, long, string and boolean entries are restored, and other
    // kinds are skipped. A "preference_change" local broadcast tells listeners afterwards.
    private static boolean restorePreferences(BufferedReader reader, Context context) {
        try {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
            SharedPreferences.Editor prefEditor = prefs.edit();

            prefEditor.clear();
            prefEditor.commit();

            String line;

            while ((line = reader.readLine()) != null) {

                line = line.trim();

                if (line.isEmpty()) {
                    continue;
                }

                // The 11 characters of <int name=" are skipped, leaving for example k106"
                // value="7" />. The name runs up to the first quote, and the value runs from two
                // past the last '=' to the last quote, giving k106 and 7. The long and boolean
                // branches do the same with 12 and 15 characters.
                if (line.startsWith("<int")) {
                    String data = line.substring(11);
                    int eq = data.lastIndexOf("=");
                    int quot = data.lastIndexOf("\"");
                    int qot = data.indexOf("\"");
                    String val = data.substring(eq + 2, quot);
                    String typ = data.substring(0, qot);
                    prefEditor.putInt(typ, Integer.parseInt(val));
                }

                if (line.startsWith("<long")) {
                    String data = line.substring(12);
                    int eq = data.lastIndexOf("=");
                    int quot = data.lastIndexOf("\"");
                    int qot = data.indexOf("\"");
                    String val = data.substring(eq + 2, quot);
                    String typ = data.substring(0, qot);
                    prefEditor.putLong(typ, Long.parseLong(val));
                }

                // For <string name="b2">text</string>, skipping 14 characters leaves
                // b2">text</string>. The name ends at the first quote and the value runs from two
                // past it to the last '<', giving b2 and text. XML entities such as &amp; are
                // stored as written.
                if (line.startsWith("<string")) {
                    String data = line.substring(14);
                    int qot = data.indexOf("\"");
                    String val = data.substring(qot + 2, data.lastIndexOf("<"));
                    String typ = data.substring(0, qot);
                    prefEditor.putString(typ, val);
                }

                if (line.startsWith("<boolean")) {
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
            LocalBroadcastManager.getInstance(context).sendBroadcast(i);

            return true;

        } catch (IOException e) {
            e.printStackTrace();

        }

        return false;
    }

    // Writes a full export into AppConstants.getBackupPath; nothing happens when db is null.
    public static void backupDatabase(Context context, Database db) {
        if (db == null) return;

        try {
            String backupPath = AppConstants.getBackupPath(context);
            Util.performBackup(context, backupPath, db);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Colors a display line by how it starts. Section labels such as "Antonyms:" or "Noun:" get
    // green_lime; "Parts of Speech" or "Translation" headers and lines ending in "." get header_2.
    // Anything else, or a null line or context, gets textStyle back, which is how addWordViews
    // uses Color.RED to tell that nothing matched.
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

    // Builds a result section: a ToggleSearchPair header, then the words of wordList resolved
    // through lookupStemPair, with found words first and the rest after, each group in input
    // order. With add_space_liststyle they are joined into one SearchPair as "word - meaning" or
    // "word" items separated by ", "; otherwise each word becomes its own SearchPair. Returns null
    // for an empty list.
    public static List<IndexHolder> buildResultList(Database db, List<String> wordList, int toggleStyle,
                                                    String toggleLabel, int queryStyle,
                                                    boolean withMeanings, boolean add_space_liststyle) {

        if (wordList.size() == 0) return null;

        ArrayList<WordPair> wordMeaningList = new ArrayList<>();
        ArrayList<WordPair> wordPairList = new ArrayList<>();

        for (String word : wordList) {
            WordPair p = lookupStemPair(word, db);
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
            String all = sb.toString();
            // Only a non-empty text has its trailing ", " cut; an empty one is added as it is.
            if (all.length() > 2) {
                all = all.substring(0, all.length() - 2);
                dataList.add(new SearchPair(queryStyle, all));
            } else {
                dataList.add(new SearchPair(queryStyle, all));
            }
        } else {
            for (WordPair pair : wordMeaningList) {
                if (withMeanings) {
                    dataList.add(new SearchPair(queryStyle, pair.getMeaning(), pair.getEnglish()));
                } else {
                    dataList.add(new SearchPair(queryStyle, pair.getEnglish()));
                }
            }
        }

        return dataList;
    }

    // False when AppConstants.KEYBOARD_MODE is 1; otherwise true when KeyboardDictionary has a
    // keyboard class for the app name.
    public static boolean isKeyboardInstalled(Context context) {
        if (AppConstants.KEYBOARD_MODE == 1) return false;
        try {
            KeyboardDictionary.getKeyboardClass(getAppName(context));
            return true;
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            return false;
        }
    }

    // Imports word:::meaning lines into EB as user words (add_update 0), with each word
    // capitalized, so "hELLO wORLD" becomes "Hello world". A word already in EB, matched ignoring
    // case, gets its meaning updated; a new word is inserted along with its equ key. The
    // transaction is ended in finally even when reading throws. Returns true once the reader
    // reaches its end.
    private static boolean importDictionary(BufferedReader reader, Database db) throws Exception {

        db.beginTransaction();

        String line;

        try {
        while ((line = reader.readLine()) != null) {

            line = line.trim();

            if (line.isEmpty()) {
                continue;
            }

            String[] split = line.split(":::");

            // A line of separators alone splits into no field.
            if (split.length == 0) {
                continue;
            }

            String word = split[0];

            // Exceptions from a single line are swallowed, so the remaining lines are still imported.
            try {
                // A word written without meaning, as the backup writes one, gets an empty one.
                String meaning = split.length > 1 ? split[1] : "";
                word = capitalize(word);

                ContentValues values = new ContentValues();
                values.put("word", capitalize(word));
                values.put("meaning", meaning);
                values.put("add_update", 0);

                if (existsInTable(word, "EB", db)) {
                    db.update("EB", values, "word=? collate nocase", new String[]{word});
                } else {
                    values.put("equ", word.replaceAll("[^a-zA-Z]", "").toUpperCase());
                    db.insert("EB", values);
                }
            } catch (Exception e) {
            }
        }
        } finally {
            db.endTransaction();
        }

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

    // Counts favorites stamped from 0 up to 100,000 ms past now, so rows stamped slightly ahead of
    // the clock still count.
    public static int countFavorites(Database db) {
        return countRowsInRange(db, "wn_lwp_new", 0, System.currentTimeMillis() + 100000);
    }

    public static int getThemeColor(Context context) {
        int themeIndex = resolveThemeIndex(context);
        // resolveThemeIndex must return a valid index into ThemeData.primaryColors.
        return context.getResources().getColor(ThemeData.primaryColors[themeIndex]);
    }

    public static boolean isLollipopOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    // Imports the backup files found below file and then deletes the files. collectBackupFiles is
    // called on each child path and only lists directories, so file/History/a.hst is imported
    // while a .hst directly inside file isn't. Files are deleted afterwards whether or not their
    // import succeeded.
    public static void processDirectory(Context context, Database db, File file) {

        if (file.exists()) {
            File[] files = file.listFiles();
            if (files == null) return;

            // process the files in this found directory
            ArrayList<String> restoredFiles = new ArrayList<>();
            for (File insideFile : files) {
                collectBackupFiles(insideFile.getAbsolutePath(), restoredFiles);
            }

            for (String restoredFile : restoredFiles) {
                importBackupFile(new File(restoredFile), db, context);
            }

            // delete the files
            deleteRecursively(file);
        }
    }

    // Writes a preference export into AppConstants.getRestorePath, replacing the files there;
    // errors are only logged.
    public static void transferBackup(Context context) {

        Log.i("start transfer backup", "seelog:");

        try {
            backupPreferences(context, AppConstants.getRestorePath(context));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Counts favorites with ins_time in [start, end).
    public static int countBetween(Database db, long start, long end) {
        return countRowsInRange(db, "wn_lwp_new", start, end);
    }

    // Color from ThemeData.secondaryColors for the current theme; the theme index must fit the
    // array.
    public static int getSecondaryThemeColor(Context context) {
        int themeIndex = Util.resolveThemeIndex(context);
        return context.getResources().getColor(ThemeData.secondaryColors[themeIndex]);
    }

    // Hides the soft keyboard using view's window token. With no view, a fresh detached View is
    // used, and its token is null.
    public static void hideKeyboard(Context context, View view) {
        try {
            InputMethodManager inputManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (view == null) {
                view = new View(context);
            }
            inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Opens file and hands it to readBackupLines. Returns false when the file can't be opened or
    // reading throws; the reader is closed in finally.
    public static boolean importBackupFile(File file, Database database, Context context) {

        BufferedReader reader = null;
        boolean result;
        try {
            FileInputStream fis = new FileInputStream(file);

            reader = new BufferedReader(new InputStreamReader(fis));
            result = readBackupLines(reader, database, context);
        } catch (Exception exception) {
            return false;
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return result;
    }

    // XORs the bytes in place with markerBytes; applying it twice restores the input.
    public static byte[] xorWithKey(byte[] input) {

        try {
            int markerLen = markerBytes.length;
            int inputLen = input.length;
            for (int i = 0; i < inputLen; i++) {
                // Byte i uses key byte i % markerLen, so bytes 0, 3 and 6 share the first key byte
                // of the three.
                input[i] = (byte) (input[i] ^ markerBytes[i % markerLen]);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return input;
    }


    // Counts rows of tableName with ins_time from timeFrom, inclusive, to timeTill, exclusive.
    private static int countRowsInRange(Database database, String tableName, long timeFrom, long timeTill) {
        String whereClause = " WHERE ins_time>=" + timeFrom + " and ins_time<" + timeTill;
        return countRows(database, tableName, whereClause);
    }


    public static Set<String> wordStems(String w) {
        String word = w.replaceAll("[^a-zA-Z]", "").toUpperCase();
        Set<String> list = new LinkedHashSet<>();
        if (!word.trim().equals(""))
            list.add(word);


        if (word.endsWith("IES") && word.length() > 3) {
            list.add(word.substring(0, word.length() - 3));
            list.add(word.substring(0, word.length() - 3) + "Y");
        } else if (word.endsWith("ES") && word.length() > 2) {
            list.add(word.substring(0, word.length() - 1)); //saxes->saxe
            list.add(word.substring(0, word.length() - 2)); //foxes->fox
        } else if (word.endsWith("S") && word.length() > 2) {
            list.add(word.substring(0, word.length() - 1));
        } else if (word.endsWith("ED") && word.length() > 2) {
            list.add(word.substring(0, word.length() - 1));
            list.add(word.substring(0, word.length() - 2));
        } else if (word.endsWith("ING") && word.length() > 3) {
            list.add(word.substring(0, word.length() - 3));
            list.add(word.substring(0, word.length() - 3) + "E");
        } else if (word.endsWith("LY") && word.length() > 2) {
            list.add(word.substring(0, word.length() - 2));
        }

        return list;
    }

    public static void updateFullscreenFlag(Activity activity) {
        try {
            if ((activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE
                    || activity.getResources().getConfiguration().orientation == 8)) {
                activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            } else {
                int mask = WindowManager.LayoutParams.FLAG_FULLSCREEN;
                activity.getWindow().clearFlags(mask);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void importFromProvider(ContentResolver resolver, String packageName, String tableName, Database database) {
        Cursor cr = null;

        String[] columns = {"word", "b_meaning", "ins_time"};
        String url1 = "content://" + packageName + ".provider.dataprovider/" + tableName;
        cr = resolver.query(Uri.parse(url1), columns, null, null, null);
        if (cr != null && cr.moveToFirst()) {

            int index_Word = cr.getColumnIndex("word");
            int index_Meaning = cr.getColumnIndex("b_meaning");
            int index_Time = cr.getColumnIndex("ins_time");


            do {
                cr.getString(index_Word);

                insertWordRow(tableName, cr.getString(index_Word), cr.getString(index_Meaning), cr.getLong(index_Time), database);
            } while (cr.moveToNext());

        }
        if (cr != null)
            cr.close();

    }

    public static int getThemeColor2(Context context) {
        int themeIndex = resolveThemeIndex(context);
        return context.getResources().getColor(ThemeData.primaryColors[themeIndex]);

    }

    public static int countRecentHistory(Database db) {
        long timeFrom = 0;
        long timeTill = System.currentTimeMillis() + 100000;
        return countRowsInRange(db, "wn_history_new", timeFrom, timeTill);
    }

    public static ProgressDialog createProgressDialog(Context context) {
        return new ProgressDialog(context, isStandardTheme(context) ? AlertDialog.THEME_DEVICE_DEFAULT_LIGHT : AlertDialog.THEME_DEVICE_DEFAULT_DARK);
    }

    public static void initAds(Context context) {
        if (isTrialActive(context))
            return;
        try {
            final OnInitializationCompleteListener initializationCallback = new OnInitializationCompleteListener() {

                @Override
                public void onInitializationComplete(InitializationStatus status) {
                    try {
                        MobileAds.setAppVolume(0.0F);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            };
            MobileAds.initialize(context, initializationCallback);


            List<String> testDeviceIds = new ArrayList<>();

            testDeviceIds.add("B3EEABB8EE11C2BE770B684D95219ECB");
            testDeviceIds.add("6DE442EC51316282C60ABE66B1204638");
            testDeviceIds.add("7C0AC611C46A4DF50EE368C3E9F6F9F0");
            testDeviceIds.add("DE00C64EDACA058C1099C7087757E96E");

            testDeviceIds.add("DD186B97FE17B17184B15E7BAD2C726C");
            testDeviceIds.add("0A7FE288D26D471E2D5B8BF6371018EC");
            testDeviceIds.add("B1FE1E79436921B6586C8A889761C270");
            testDeviceIds.add("A40CEC19311DD006192DFF032FB7CCB4");

            testDeviceIds.add("94B07BF97F43234131DE987AD43F6D4B");
            testDeviceIds.add("BE95161C1D6A63C65DD935F442AD5B6C");
            testDeviceIds.add("11B9930F9B02FB77C98D9018EEE8AA39");

            testDeviceIds.add("457406F110EFAA9FEA942EFDE9ACF402");

            testDeviceIds.add("F1846E400739DB934D620962CBD2D56C");
            testDeviceIds.add("C62DC4108AFE9DEAEEBA8A50B27B41F9");
            testDeviceIds.add("10B8F58382902FE7FDE6B91F1E937BA2");

            testDeviceIds.add("971C88DC32E496F0154C580B554ED2C9");


            RequestConfiguration requestConfiguration = new RequestConfiguration.Builder().setTestDeviceIds(testDeviceIds).build();
            MobileAds.setRequestConfiguration(requestConfiguration);

            try {

                if (!AudienceNetworkAds.isInitialized(context)) {
                    AudienceNetworkAds.initialize(context);
                    AdSettings.addTestDevice("ca02d040-8e5a-460e-87bf-714e8b3a6b8a");

                    AdSettings.addTestDevice("6c85213f-d6f4-455b-b83a-62fd09fc5207");
                    AdSettings.addTestDevice("2722a62e-4ab3-42c1-9653-25070c0c4bbc");
                    AdSettings.addTestDevice("5e8772d6-d98c-46ee-962e-1c63e4405fc2");

                }
            } catch (Exception e) {
                e.printStackTrace();

            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    // The first non-empty line names the section; the following lines are word:::time
    // or word:::meaning:::time records of that section.
    public static boolean readBackupLines(BufferedReader reader, Database database, Context context) {
        String line = "";
        String[] items = null;

        String tableName = null;

        try {
            while ((line = reader.readLine()) != null) {
                line = line.trim();
                if (line.isEmpty())
                    continue;
                items = line.split(":::");

                if (items == null)
                    return false;


                if (items[2].trim().equals("History")) {
                    tableName = "wn_history_new";
                } else if (items[2].trim().equals("Favorite")) {
                    tableName = "wn_lwp_new";
                } else if (items[2].trim().equals("Log View")) {
                    tableName = "wn_word_of_day";
                } else if (items[2].trim().equals("Preference")) {
                    return restorePreferences(reader, context);
                } else if (items[2].trim().equals("User Word")) {
                    importDictionary(reader, database);
                    return true;
                } else
                    return false;

                break;
            }


            database.beginTransaction();
            while ((line = reader.readLine()) != null) {
                line = line.trim();
                items = line.split(":::");
                if (items == null || items.length < 2)
                    continue;

                try {
                    if (items.length == 2)
                        insertWordRow(tableName, items[0], "", Long.parseLong(items[1]), database);
                    else if (items.length == 3)
                        insertWordRow(tableName, items[0], items[1], Long.parseLong(items[2]), database);
                } catch (NumberFormatException e) {
                    // a record with a malformed time is skipped
                }


            }
            database.endTransaction();
            return true;

        } catch (IOException e) {
            e.printStackTrace();

        } catch (Exception e) {
        }
        database.endTransaction();

        return false;

    }

    public static int countHistoryInRange(Database db, long timeFrom, long timeTill) {
        return countRowsInRange(db, "wn_history_new", timeFrom, timeTill);
    }

    public static int getAccentColor(Context context) {
        int themeIndex = resolveThemeIndex(context);
        return context.getResources().getColor(ThemeData.accentColors[themeIndex]);

    }

    public static String buildSearchQuery(String word, boolean isDefaultSearchMode, boolean returnMeaning, int searchMode, int searchLimit) {
        String query = null;
        if (isDefaultSearchMode) {
            if (returnMeaning == false)
                query = QueryText.concat(word, new StringBuilder("select distinct " + "word" + " from  wn_synset where " + "word" + " like '"), "%'");
            else {
                if (searchMode < 3)
                    query = QueryText.concat(word, new StringBuilder("select " + "word" + " from EB  where " + "word" + " like '"), "%'");
                else
                    query = QueryText.concat(word, new StringBuilder("select " + "word" + ",meaning from EB  where " + "word" + " like '"), "%'");
            }
        } else {
            query = new StringBuilder("select " + "word" + " from " + "b_only" + " where ").append("word").append(" like '").append(Util.escapeSql(word)).append("%'").toString();
        }
        int orderMode = searchMode % 3;
        if (orderMode == 1)
            query = query + " order by " + "word";
        else if (orderMode == 2)
            query = QueryConcat.join(query, " order by Length(", "word", "),", "word");
        return query + " limit " + searchLimit;
    }

    public static void linkifyWords(TextView textView, final String text, final View.OnClickListener onClickListener, final View.OnLongClickListener onLongClickListener, Handler handler) {
        if (text == null) {
            textView.setVisibility(View.GONE);
            return;
        } else
            textView.setVisibility(View.VISIBLE);

        textView.setMovementMethod(WordMovementMethod.getInstance(handler));

        textView.setText(text, TextView.BufferType.SPANNABLE);
        if (!(textView.getText() instanceof Spannable)) return;

        Spannable wSpan = (Spannable) textView.getText();

        BreakIterator breakIterator = BreakIterator.getWordInstance(Locale.US);
        breakIterator.setText(text);
        int start = breakIterator.first();
        int end = breakIterator.next();
        while (end != BreakIterator.DONE) {
            String word = text.substring(start, end);

            if (Character.isLetterOrDigit(word.charAt(0))) {
                WordClickSpan clickableSpan = new WordClickSpan(word, onClickListener, onLongClickListener

                );
                wSpan.setSpan(clickableSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            start = end;
            end = breakIterator.next();
        }

    }

    public static void syncFromOtherApps(Context context, Database database) {

        if (database != null) {
            database.beginTransaction();
            ContentResolver resolver = context.getContentResolver();
            String appName = getAppName(context), packageName = "";
            String authorities[] = {"mobtop", "bddroid", "tithi"};
            for (int authorityIndex = 0; authorityIndex < authorities.length; authorityIndex++) {
                for (int i = 0; i < AppConstants.APP_NAMES.length; i++) {
                    if (AppConstants.APP_NAMES[i].equals(appName)) {

                        packageName = new StringBuilder().append("com.").append(authorities[authorityIndex]).append(".android.").append(AppConstants.APP_NAMES[i]).toString();

                        if (packageName.equals(context.getPackageName()) || !isPackageInstalled(context, packageName))
                            continue;

                        Cursor cr = null;
                        try {

                            String[] columns = {"word", "meaning"};
                            String url1 = "content://" + packageName + ".provider.dataprovider/" + "usr";

                            cr = resolver.query(Uri.parse(url1), columns, "add_update!=-1", null, null);
                            if (cr != null && cr.moveToFirst()) {

                                int index_word = cr.getColumnIndex("word");
                                int index_meaning = cr.getColumnIndex("meaning");
                                do {
                                    String PKword = cr.getString(index_word);
                                    String meaning = cr.getString(index_meaning);

                                    if (existsInTable(PKword, "EB", database)) {
                                        database.getSqlDatabase().execSQL("update EB set meaning=?" + ",add_update=1" + " where " + "upper(word)" + " =?", new Object[]{meaning, PKword.toUpperCase()});
                                    } else {
                                        insertWordEntry(database, PKword, meaning);
                                    }

                                } while (cr.moveToNext());

                            }
                            if (cr != null)
                                cr.close();
                        } catch (Exception e) {
                            e.printStackTrace();
                            if (cr != null)
                                cr.close();
                        }
                        importFromProvider(resolver, packageName, "wn_history_new", database);
                        importFromProvider(resolver, packageName, "wn_lwp_new", database);
                        importFromProvider(resolver, packageName, "wn_word_of_day", database);
                    }
                }
            }
            database.endTransaction();

        }

        String externalDir = "";
        String authorities[] = {"mobtop", "bddroid", "tithi"};
        for (int authorityIndex = 0; authorityIndex < authorities.length; authorityIndex++) {
            externalDir = AppConstants.getDataDirectory(context, authorities[authorityIndex]);
            File fl = new File(externalDir);
            processDirectory(context, database, fl);
            deleteRecursively(fl);
        }

    }

    public static void restartAfterReset(final Activity activity, final Database database, final Handler handler, final boolean updated) {

        new Thread(new Runnable() {
            @Override
            public void run() {
                backupDatabase(activity, database);
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (database != null) {
                            database.close();

                            activity.deleteDatabase(AppConstants.getDatabaseName(activity));
                        }

                        new File(AppConstants.getDatabaseName(activity)).delete();


                        ObjectStore.deleteCom(activity);
                        ObjectStore.deleteImport(activity);
                        ObjectStore.deleteMcq(activity);
                        activity.finish();
                        Intent i = activity.getPackageManager()
                                .getLaunchIntentForPackage(activity.getPackageName());
                        i.putExtra("updated", updated);
                        activity.startActivity(i);


                    }
                }, 1000);
            }
        }).start();

    }

    public static int countRows(Database db, String tableName, String whereClause) {
        String query = new StringBuilder().append("select count(_id) from ").append(tableName).append(whereClause).toString();
        Cursor cursor = db.rawQuery(query);
        int count = 0;
        if (cursor != null && cursor.moveToFirst())
            count = cursor.getInt(0);

        if (cursor != null)
            cursor.close();
        return count;
    }


    public static QuestionItem pickRandomQuestion(Database database, QuizListener listener, int wordSource, Context context) {

        QuestionItem obj = (QuestionItem) ObjectStore.readMcq(context);
        if (obj != null) {
            return obj;
        }

        List<QuestionItem> list = new ArrayList<QuestionItem>();
        Random random = new Random();
        switch (random.nextInt(5)) {
            case 0:
            case 1:
                loadRandomWords(database, 1, list, wordSource, null);
                break;
            case 2:
                addRandomQuestions(1, list);
                break;
            case 3:
                try {
                    addRandomQuestions(database, 1, 1, list, wordSource, null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case 4:
                try {
                    addRandomQuestions(database, 0, 1, list, wordSource, null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }

        if (list.size() == 0)
            addRandomQuestions(1, list);

        obj = list.get(0);
        ObjectStore.writeMcq(obj, context);
        return obj;
    }

    public static GoogleDriveHelper createDriveService(String accountName, Context context) {
        try {
            Collection<String> SCOPES = Collections.singleton("https://www.googleapis.com/auth/drive.file");
            Preconditions.checkArgument(SCOPES != null && SCOPES.iterator().hasNext());
            final String SCOPE = "oauth2: " + Joiner.on(' ').join(SCOPES);

            AccountCredential credential = new AccountCredential(context, SCOPE);
            credential.selectAccount(accountName);

            String selectedAccount = credential.getAccountName();


            if (selectedAccount != null) {

                Drive.Builder builder = new Drive.Builder(new NetHttpTransport(), new GsonFactory(), credential);
                builder.setApplicationName("Drive API Migration");
                builder.setRootUrl(context.getString(R.string.drive_root_url));

                Drive driveClient = builder.build();
                return new GoogleDriveHelper(driveClient);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }


        return null;
    }

    // True when the whole file was read.
    public static boolean importFromFile(Database database, String path) {
        database.beginTransaction();
        BufferedReader reader = null;
        File file = new File(path);
        boolean imported = false;

        try {
            reader = new BufferedReader(new FileReader(file));
            imported = importDictionary(reader, database);


        } catch (Exception exception) {

            exception.printStackTrace();

        } finally {
            if (reader != null)
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
        }

        database.endTransaction();

        return imported;
    }


    public static void setBookmark(final int quoteId, Database database, int bookmarked) {

        ContentValues values = new ContentValues();
        values.put("bookmark", bookmarked);

        String whereClause = "_id=" + quoteId;
        database.update("quotes", values, whereClause, null);

    }

    public static int countWordOfDay(Database db) {
        long timeFrom = 0;
        long timeTill = System.currentTimeMillis() + 100000;
        return countRowsInRange(db, "wn_word_of_day", timeFrom, timeTill);
    }

    public static void loadRandomWords(Database database, int wordCount, List<QuestionItem> list, int wordSource, BudgetAllocator numOfOptions) {

        if (database == null)
            return;

        if (wordCount == 0) {
            return;
        }

        String tableName = "", meaningColumn = "", condition = "";

        if (wordSource == 0) {
            tableName = "EB";
            meaningColumn = "meaning";
            condition = " where speciality='1'";
        } else if (wordSource == 1) {
            tableName = "wn_history_new";
            meaningColumn = "b_meaning";

            condition = " where b_meaning!=''";

        } else if (wordSource == 2) {
            tableName = "wn_lwp_new";
            condition = " where b_meaning!=''";
            meaningColumn = "b_meaning";
        } else {
            tableName = "wn_word_of_day";
            meaningColumn = "b_meaning";

            condition = " where b_meaning!=''";

        }


        String query = "SELECT " + "word" + "," + meaningColumn + " FROM " + tableName + condition + " ORDER BY"
                + " RANDOM() LIMIT " + wordCount;
        Cursor cr = database.rawQuery(query);
        if (cr != null) {
            try {
                if (cr.moveToFirst()) {
                    do {
                        String word = cr.getString(0);
                        String meaning = cr.getString(1);
                        QuestionItem obj;
                        if (numOfOptions == null || (numOfOptions instanceof PrimaryBudgetAllocator)) { // w2m
                            obj = createMeaningQuestion(word, meaning, database);
                        } else { // m2w
                            List<SelectableOption> list1 = new ArrayList<>();
                            list1.add(new SelectableOption(word));
                            obj = new QuestionItem(meaning, list1);
                        }

                        list.add(obj);


                    } while (cr.moveToNext());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (cr != null)
            cr.close();


    }

    public static long insertWordRow(String tableName, String word, String meaning, long time, Database database) {

        try {
            ContentValues cv = new ContentValues();
            cv.put("ins_time", time);

            cv.put("word", capitalize(word));
            cv.put("b_meaning", meaning);
            return database.insert(tableName, cv);
        } catch (Exception e) {
            return -1;
        }
    }

    public static final byte[] MARKER_BYTES = "1Aa".getBytes();

    public static HintedEntry loadTodayEvent(Context c, Database db) {
        if (db == null)
            return null;

        HintedEntry event = null;

        try {
            Cursor data = db.rawQuery("select * from event_history where history like '" + getTodayKey() + "%' limit 1");

            if (data != null && data.moveToFirst()) {
                event = new HintedEntry();

                String text = data.getString(data.getColumnIndex("history"));
                text = text.substring(text.indexOf(' ') + 1).trim();
                text = text.substring(text.indexOf(' ') + 1).trim();
                event.setFirst(text);
                PrefStore.putString(c, "b28", event.getFirst());

                event.setSecond(getTodayKey());
                PrefStore.putString(c, "b29", event.getSecond());

                text = data.getString(data.getColumnIndex("history"));
                text = text.substring(text.indexOf(' ') + 1).trim();
                text = text.split(" ")[0];
                event.setHint(text);
                PrefStore.putString(c, "b31", event.getHint());
            }

            if (data != null)
                data.close();

        } catch (Exception e) {
            return null;
        }
        return event;
    }

    public static void refreshWidgets(final Context c) {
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
                                          List<QuestionItem> questions, int wordSource, BudgetAllocator provider) {
        if (db == null || length == 0)
            return;

        String and = "";
        if (quizType == 1)
            and = " and antonym is not NULL";

        String tableName = "EB";
        String append = " where speciality='1'" + and;
        if (wordSource != 0) {
            append = "";
            if (wordSource == 1)
                tableName = "wn_history_new";
            else if (wordSource == 2)
                tableName = "wn_lwp_new";
            else
                tableName = "wn_word_of_day";
        }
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

                if (correct.size() == 0)
                    continue;

                QuestionItem question;
                if (provider == null || provider instanceof PrimaryBudgetAllocator) {

                    String questionPart = "Choose " + word + " for word '" + data.getString(0) + "'";
                    int choiceNumber = 0;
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

                count++;
                if (count == length)
                    break;


            } while (data.moveToNext());
        }

        if (data != null)
            data.close();
    }

    public static int saveHistoryWord(String word, String meaning, Database db, Context c) {
        int result = -1;

        try {
            ContentValues values = new ContentValues();
            values.put("ins_time", System.currentTimeMillis());
            values.put("word", capitalize(word));

            long session = PrefStore.getLong(c, "a7", -1L);
            values.put("session_id", session);

            //check if already exists
            if (existsInTable(word, "wn_history_new", db)) {
                if (word.contains("'"))
                    word = word.replace("'", "''");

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

        int index = new Random().nextInt(1000) + 1;
        CountedEntry quote = null;

        try {
            Cursor data = db.rawQuery("select * from quotes where _id=" + index);

            if (data != null && data.moveToFirst()) {
                quote = new CountedEntry();

                PrefStore.putInt(c, "b1", index);
                quote.setIndex(index);

                quote.setFirst(data.getString(data.getColumnIndex("quote")));
                PrefStore.putString(c, "b2", quote.getFirst());

                quote.setSecond(data.getString(data.getColumnIndex("author")));
                PrefStore.putString(c, "b3", quote.getSecond());

                quote.setCount(data.getInt(data.getColumnIndex("bookmark")));
                PrefStore.putInt(c, "k80", quote.getCount());
            }

            if (data != null)
                data.close();

        } catch (Exception e) {
            return null;
        }
        return quote;
    }

    public static int exportWordsToFile(ExportFileState state) {

        String tableName = state.getName();
        Cursor cursor = state.getCursor();
        int operationResult = state.getCount();
        File output = state.getFile();

        PrintWriter writer;
        try {
            writer = new PrintWriter(new BufferedWriter(new FileWriter(output, true)));
            operationResult = writeCursorWords(writer, cursor, operationResult, tableName);

        } catch (IOException e) {
            e.printStackTrace();
            return -1;
        }

        return operationResult;
    }

    public static void selectDriveFolder(final GoogleDriveHelper driveHelper, final Context c, final UploadCallback callback, FileList fileList) {
        if (fileList == null) {
            createAppFolder(driveHelper, c, callback);
            return;
        }

        List<com.google.api.services.drive.model.File> folderList = fileList.getFiles();

        if (folderList != null) {
            for (com.google.api.services.drive.model.File folder : folderList) {
                if (folder.getName().equals(c.getString(R.string.app_name)) && folder.getMimeType().equals("application/vnd.google-apps.folder")) {
                    callback.onFolderSelected(folder);
                    return;
                }
            }
        }

        createAppFolder(driveHelper, c, callback);

    }

    public static int resolveThemeIndex(Context c) {

        boolean useNightTheme = PrefStore.getBoolean(c, "b54", false);

        if (useNightTheme) {
            Calendar calendar = Calendar.getInstance();
            int hr = calendar.get(Calendar.HOUR_OF_DAY);
            int mi = calendar.get(Calendar.MINUTE);
            String startTime = PrefStore.getString(c, "b55", "18:00");
            String endTime = PrefStore.getString(c, "b56", "06:00");

            // The night-hours test compares "HH:mm" strings, so it is chronological only when both sides
            // are zero-padded 24-hour text.
            String clockTime = formatTime(hr, mi);

            Log.i("check time: " + startTime + ":" + endTime, "seelog: " + startTime.compareTo(endTime));

            // Equal start and end means no night hours. Start is inclusive and end is exclusive.
            if (startTime.compareTo(endTime) != 0) {
                if (startTime.compareTo(endTime) < 0) {
                    if (clockTime.compareTo(startTime) >= 0 && clockTime.compareTo(endTime) < 0) {
                        useNightTheme = true;
                    } else {
                        useNightTheme = false;
                    }

                } else {
                    // night hours span midnight
                    if ((clockTime.compareTo(startTime) >= 0 && clockTime.compareTo("23:59") <= 0) || (clockTime.compareTo("00:00") >= 0 && clockTime.compareTo(endTime) < 0)) {
                        useNightTheme = true;
                    } else {
                        useNightTheme = false;
                    }
                }
            } else {
                useNightTheme = false;
            }

        }

        int themeIndex;

        if (useNightTheme) {
            // Theme 14 is returned for all of the night hours, overriding the stored "b52" theme.
            themeIndex = 14;
        } else {
            themeIndex = PrefStore.getInt(c, "b52", AppConfig.DEFAULT_THEME_INDEX);
        }

        return themeIndex;
    }

    public static List<QuestionItem> buildQuizQuestions(Database db, ProgressListener indicator,
                                                        int quizType, BudgetAllocator provider) {
        List<QuestionItem> quizQuestions = new ArrayList<>();

        if (provider.getTotal() == 0)
            return quizQuestions;

        loadRandomWords(db, provider.getMainCount(), quizQuestions, quizType, provider);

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
            addRandomQuestions(provider.getTotal() - quizQuestions.size(), quizQuestions);
        }

        indicator.finish();

        Collections.shuffle(quizQuestions);
        Collections.shuffle(quizQuestions);
        Collections.shuffle(quizQuestions);

        return quizQuestions;
    }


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
                db.update(type, values, "word" + "='" + escapeSql(st) + "' collate nocase", null);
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

            if (PrefStore.getInt(c, "b36", 2) == 2) {
                cursor = db.rawQuery("SELECT word,meaning FROM EB where speciality ='1' ORDER BY RANDOM() LIMIT 1");
            } else if (PrefStore.getInt(c, "b36", 2) == 3) {
                Random random = new Random();

                String word = WordLists.defaultWords[random.nextInt(WordLists.defaultWords.length)][0];

                String query = "SELECT word,meaning FROM EB where word ='" + word + "' collate nocase LIMIT 1";
                cursor = db.rawQuery(query);

            } else if (PrefStore.getInt(c, "b36", 2) == 0) {
                cursor = db.rawQuery("SELECT word,b_meaning as meaning FROM wn_lwp_new ORDER BY RANDOM() LIMIT 1");
            } else if (PrefStore.getInt(c, "b36", 2) == 1)
                cursor = db.rawQuery("SELECT word,b_meaning as meaning FROM wn_history_new ORDER BY RANDOM() LIMIT 1");


            if (cursor != null) {
                if (cursor.moveToFirst()) {

                    String word = "";
                    String meaning = "";

                    word = cursor.getString(cursor.getColumnIndex("word"));
                    meaning = cursor.getString(cursor.getColumnIndex("meaning"));


                    long ins_time = System.currentTimeMillis();
                    Util.saveWord("wn_word_of_day", word, meaning, ins_time, db);

                    PrefStore.putString(c, "k44", word);
                    PrefStore.putString(c, "k45", meaning);
                    PrefStore.putLong(c, "b37", ins_time);

                }
            }

            if (cursor != null) cursor.close();

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static int copyFile(ExportFileState state, String dbPath) {

        if (state == null) return -1;

        int operationResult = -1;

        File inputFile = new File(dbPath);

        if (inputFile.exists()) {
            BufferedInputStream input = null;
            try {
                input = new BufferedInputStream(new FileInputStream(inputFile));
                BufferedOutputStream output = new BufferedOutputStream(new FileOutputStream(state.getFile()));
                boolean success = copyStreamWithHeader(input, output, state);

                operationResult = success ? 2 : -1;
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                if (input != null) {
                    try {
                        input.close();
                    } catch (IOException e1) {
                        e1.printStackTrace();
                    }
                }
            }

        }
        return operationResult;
    }

    public static boolean isTrialActive(Context context) {
        if (PrefStore.getBoolean(context, "a40", false))
            return true;
        long today = System.currentTimeMillis();

        if (today < PrefStore.getLong(context, "a18", 0L))
            return true;

        return false;
    }

    // Ads show unless an ad-free period is running (isTrialActive); type names the ad slot.
    public static boolean canShowAd(Context context, int type) {
        return !isTrialActive(context);
    }

    // The free build carries ads; a lite build is the one whose package name says so (see getAppName).
    public static boolean isFreeVersion(Context context) {
        return !isLiteVersion(context);
    }

    public static boolean isLiteVersion(Context context) {
        return context.getPackageName().contains("lite");
    }

    // The home page's greeting, e.g. "Good morning".
    public static String getGreeting(Context context) {
        return "Good " + getTimeOfDay(context);
    }

    public static boolean isBlank(String text) {
        return text == null || text.trim().isEmpty();
    }

    // The period of the home cards' titles: "Word of the Day", "W/D".
    public static String getDictionaryName(Context context) {
        return "Day";
    }

    public static String formatDate(long time, String format) {

        SimpleDateFormat dateFormat = new SimpleDateFormat(format);
        String date = dateFormat.format(new Date(time));
        return date;
    }

    public static CountedEntry loadCurrentQuote(Context c, Database db) {

        String text = PrefStore.getString(c, "b2", null);

        if (text == null)
            return loadRandomQuote(c, db);

        CountedEntry quote = new CountedEntry();

        quote.setIndex(PrefStore.getInt(c, "b1", 1));

        quote.setFirst(text);

        quote.setSecond(PrefStore.getString(c, "b3", null));

        quote.setCount(PrefStore.getInt(c, "k80", 0));

        return quote;
    }

    private static void prependField(StringBuilder buffer, boolean htmlMode, String value,
                                     String label) {

        if (buffer.length() > 0) {
            if (htmlMode) {
                buffer.insert(0, "<font color=\"#1c6399\">" + label + ": </font>" + value + "<br>");
            } else {
                buffer.insert(0, "  " + label + ": " + value);
            }
        }
    }

    public static void scheduleAlarm(Context context, long alarmTime, Intent intent, int requestCode) {
        intent.setAction("" + requestCode);

        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
            alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, alarmTime, pendingIntent);
        } else {
            alarmManager.set(AlarmManager.RTC_WAKEUP, alarmTime, pendingIntent);
        }
    }

    public static int writeCursorWords(PrintWriter writer, Cursor cursor, int result, String tableName) {
        if (cursor != null) {
            writer.println("sessob eht fo ssob eht ,xelA" + ":::" + result + ":::" + tableName);

            int indexWord = cursor.getColumnIndex("word");
            int indexMeaning = cursor.getColumnIndex("b_meaning");
            int indexTime = cursor.getColumnIndex("ins_time");

            while (cursor.moveToNext()) {

                String word = cursor.getString(indexWord);
                String meaning = cursor.getString(indexMeaning);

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


        writer.close();

        return 2;
    }

    public static boolean toggleFavorite(String word, String meaning, Database db,
                                         Context c) {

        boolean isFav = isFavoriteWord(word, db);

        if (isFav) {
            showToastOnMainThread(c, "\"" + word + "\" removed from favorite word list", 1);
            deleteFavoriteWord(word, db);
        } else {
            showToastOnMainThread(c, "\"" + word + "\" saved to favorite list", 1);
            addFavoriteWord(word, meaning, db);
        }

        return !isFav;
    }

    public static String formatDateTime(Context context, long time) {
        String timeStyle = "HH:mm";
        if (!DateFormat.is24HourFormat(context))
            timeStyle = "hh:mm aaa";

        SimpleDateFormat dateFormat = new SimpleDateFormat("MMM dd, yyyy " + timeStyle);
        String date = dateFormat.format(new Date(time));
        return date;
    }

    public static void insertWordEntry(Database db, String word, String pronounce) {
        ContentValues values = new ContentValues();
        values.put("word", word);
        values.put("meaning", pronounce);
        values.put("equ", word.replaceAll("[^a-zA-Z]", "").toUpperCase());
        values.put("add_update", 0);

        db.insert("EB", values);
    }

    public static void scheduleBackupAlarm(Context context) {

        if (!PrefStore.getBoolean(context.getApplicationContext(), "b48", false)
                && !PrefStore.getBoolean(context.getApplicationContext(), "b5", false) && !PrefStore.getBoolean(context.getApplicationContext(), "b46", false))
            return;


        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.HOUR_OF_DAY, 23);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        Log.i("alarm time 1", "seelog: " + formatDate(cal.getTimeInMillis(), "yyMMdd HH:mm"));

        int interval = PrefStore.getInt(context, "b49", 0);
        if (interval == 1) {
            cal.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
        } else if (interval == 2) {
            cal.set(Calendar.DAY_OF_MONTH, 1);
            Log.i("alarm time 2", "seelog: " + formatDate(cal.getTimeInMillis(), "yyMMdd HH:mm"));
        }

        long alarmTime = cal.getTimeInMillis();

        if (alarmTime < System.currentTimeMillis()) {
            if (interval == 0) {
                alarmTime = alarmTime + 24 * 60 * 60 * 1000;
            } else if (interval == 1) {
                alarmTime = alarmTime + 24 * 60 * 60 * 1000 * 7;
            } else if (interval == 2) {
                cal.add(Calendar.MONTH, 1);
                alarmTime = cal.getTimeInMillis();
            }
        }

        Log.i("auto backup>> time 3", "seelog: " + formatDate(alarmTime, "yyMMdd HH:mm"));

        Intent intent = new Intent(context, WordOfTheDay.class);
        // Always uses request code 1, so each call replaces the previously scheduled backup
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
        SimpleDateFormat format = new SimpleDateFormat("ddMM");
        String dateText = format.format(new Date(System.currentTimeMillis()));

        return dateText;
    }

    public static TimeRange getPeriodRange(int period) {
        Calendar calendar = Calendar.getInstance();

        long begin = 0;
        long end = 0;

        calendar.setFirstDayOfWeek(Calendar.SUNDAY);

        switch (period) {
            case 0:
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

                // If moving to Sunday went forward past today, steps back to the Sunday that has
                // already passed.
                if (calendar.getTimeInMillis() > System.currentTimeMillis()) {
                    calendar.add(Calendar.DATE, -7);
                }

                begin = calendar.getTimeInMillis();

                calendar.add(Calendar.DATE, 6);
                setEndOfDay(calendar);
                end = calendar.getTimeInMillis();
                break;

            case 4:
                clearTimeOfDay(calendar);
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

                calendar.set(Calendar.MONTH, calendar.get(Calendar.MONTH) - 1);
                calendar.set(Calendar.DATE, 1);

                begin = calendar.getTimeInMillis();

                calendar.add(Calendar.MONTH, 1);
                end = calendar.getTimeInMillis() - 1;
                break;
        }

        return new TimeRange(begin, end);
    }

    public static void applyTheme(Context context) {
        context.setTheme(getThemeResId(context));
    }

    public static void resetWordOfTheDayAlarm(Context c) {
        long nextAlarmTime = Util.nextReminderTime(c);
        if (nextAlarmTime == -1) {
            // disable any previously set alarm
            AlarmManager am = (AlarmManager) c
                    .getSystemService(Context.ALARM_SERVICE);
            // Cancelling only matches a PendingIntent with the same request code 0 and an Intent
            // for the same WordOfTheDay component and action "0", as scheduleAlarm below is given.
            PendingIntent pi = PendingIntent.getBroadcast(c, WordOfTheDay.DEFAULT_REQUEST_CODE, new Intent(c,
                            WordOfTheDay.class).setAction("0"),
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            am.cancel(pi);
        } else {
            Util.scheduleAlarm(c, nextAlarmTime, new Intent(c,
                    WordOfTheDay.class), WordOfTheDay.DEFAULT_REQUEST_CODE);
        }
    }

    public static void addWordViews(final String[] words, ViewGroup container,
                                    final View.OnClickListener oclForWords,
                                    final View.OnLongClickListener olclForWords,
                                    DisplaySettings settings, Context c, boolean coloringFirstWord) {
        if (words == null || words.length == 0) {
            return;
        }
        int colorForTheme;
        for (int i = 0; i < words.length; i++) {
            TextView rowWord = null;
            String currentWord = words[i];
            colorForTheme = getTextColorForTheme(c);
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
                rowWord = null;
            }
            if (rowWord != null) {
                container.addView(rowWord);
            }
            if (coloringFirstWord && i == 0) {
                // if the word is already colored following regular
                // convention, dont bother coloring.
                int resolvedTextColor = (resolveLineColor(words[i], Color.RED, c));
                // Color.RED is passed in and compared with the result, so when resolveLineColor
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

    private static StringBuilder recognizeText(Bitmap mBitmap,
                                               Context context) {
        if (mBitmap == null) {
            return null;
        }
        TextRecognizer textRecognizer = new TextRecognizer.Builder(context)
                .build();
        try {
            if (!textRecognizer.isOperational()) {
                Util.showToast(
                        context,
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
            ArrayList<TextBlock> textBlocks = new ArrayList<TextBlock>();
            for (int index = 0; index < items.size(); index++) {
                TextBlock item = items.valueAt(index);
                textBlocks.add(item);
            }
            Collections.sort(textBlocks, new Comparator<TextBlock>() {
                @Override
                public int compare(TextBlock v1, TextBlock v2) {
                    int integer1 = v1.getBoundingBox().top - v2.getBoundingBox().top;
                    int integer2 = v1.getBoundingBox().left - v2.getBoundingBox().left;
                    return integer1 == 0 ? integer2 : integer1;
                }
            });

            StringBuilder recognizedText = new StringBuilder();
            for (TextBlock item : textBlocks) {
                if (item == null || item.getValue() == null) {
                    continue;
                }
                recognizedText.append(item.getValue());
                recognizedText.append("\n");
            }

            return recognizedText;
        } finally {
            textRecognizer.release();
        }
    }

    public static StringBuilder readTextFromUri(Uri uri,
                                                Context context) {
        InputStream inputStream = null;
        Bitmap mBitmap = null;
        try {
            inputStream = context.getContentResolver().openInputStream(
                    uri);
            BitmapFactory.Options options = new BitmapFactory.Options();

            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            options.inSampleSize = 2;
            options.inScreenDensity = 120;
            mBitmap = BitmapFactory.decodeStream(inputStream, null,
                    options);
            return recognizeText(mBitmap, context);
        } catch (FileNotFoundException e) {
            Util.showToast(context, "Failed to find the file", 1);
        } finally {
            if (mBitmap != null) {
                mBitmap.recycle();
            }
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    Util.showToast(context,
                            "Failed to close the stream: " + e.getMessage(), 1);
                }
            }
        }
        return null;
    }

    // Copies a picked document into a file, for the imports that read files.
    public static void copyUriToFile(Uri uri, Context context, File file) throws IOException {
        InputStream in = context.getContentResolver().openInputStream(uri);
        OutputStream out = new FileOutputStream(file);
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0)
            out.write(buffer, 0, n);
        in.close();
        out.close();
    }

    public static Database openWordDatabase(Context context) {
        // Makes the database from the shipped data on a fresh install; returns null when it can't be made,
        // obtained, or opened, so callers must check for null.
        boolean isExt = Util.isDatabaseReady(context) || Database.createFromAssets(context);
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
        try {
            Cursor cursor = db.query("SELECT word FROM EB WHERE meaning = '"
                    + escapeSql(meaning) + "'");
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    String wordFromCurrent = cursor.getString(0);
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
                        b = wordFromCurrent.getBytes();
                        xorWithKey(b);
                        String[] translations = new String(b, "UTF-8")
                                .split(",");
                        for (int i = 0; i < translations.length; i++) {
                            String currentTrim = Util.capitalize(translations[i].trim());
                            if (!words.contains(currentTrim)) {
                                words.add(currentTrim);
                            }
                        }
                    } catch (Exception e) {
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
        final String punctuation = "'\"`)(!?.,;#$%^&*@~/.><";
        for (int i = 0; i < punctuation.length(); i++) {
            int ix = punctuation.charAt(i);
            String currentTest = "" + ((char) ix);
            input = input.replace(currentTest, "");
        }
        return input;
    }

    public static int getThemeEnglishColorRes(Context context) {
        return getThemeColorRes(context, 1);
    }

    public static boolean isRatePromptDue(Context context) {
        int launchCount = PrefStore.getInt(context, "k106", 0);
        if (launchCount > 5) {
            return true;
        }
        return false;
    }

    public static String formatTime(int seconds){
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
            DatagramPacket packet = new DatagramPacket(bytes, bytes.length, address, 5001);
            if (socket == null || socket.isClosed()) {
                return;
            }
            socket.send(packet);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static int restoreBackupTable(ExportFileState table, Context context) {
        if (table != null && table.getCount() > 0) {
            if (table.getName().equalsIgnoreCase("Preference")) {
                return restorePreferences(table,
                        context.getApplicationInfo().dataDir
                                + "/shared_prefs/" + context.getPackageName() + "_preferences.xml");
            }
            return restoreTable(table);
        }
        return 0;
    }

    // Copies the table's exported preference file to path; its row count when done, else 0.
    private static int restorePreferences(ExportFileState table, String path) {
        try {
            copyFile(table.getFile(), new File(path));
            return table.getCount();
        } catch (IOException e) {
            e.printStackTrace();
            return 0;
        }
    }

    // Imports the table's exported file into the dictionary database; its row count when done, else 0.
    private static int restoreTable(ExportFileState table) {
        Context context = DictionaryApplication.getInstance();
        return importBackupFile(table.getFile(), openWordDatabase(context), context) ? table.getCount() : 0;
    }

    // No optional feature is on in this build.
    private static boolean isOptionEnabled(Context context) {
        return false;
    }

    public static int getOptionEnabledValue(Context context) {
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
        switch (resolveThemeIndex(context)) {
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

    public static boolean isKeyStored(Context context) {
		return PrefStore.getInt(context, "k106", 0) > -1;
	}
    public static void applyThemeBackground(View view, Context context) {
        if (PrefStore.getBoolean(context, "b34", false))
            view.setBackgroundColor(context.getResources().getColor(R.color.black));
        else view.setBackgroundColor(context.getResources().getColor(R.color.white));
    }
    
    public static void openUrl(Context context, String url) {
        try {
            Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(i);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Builds "0:1:...:(num-1)"
    public static String buildIndexList(int num) {
        StringBuilder result = new StringBuilder();
        for (int i = 0; i < num - 1; i++) {
            result.append(i).append(":");
        }
        return result.toString() + (num - 1);
    }

    public static int getResourceId(Context context, String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public static boolean isDatabaseReady(Context context) {
        File f = new File(AppConstants.getDatabasePath(context));
        if (f.exists()) {
            if(f.length()<1000L){
                f.delete();
                return false;
            }return true;
        }return false;
    }

    private static ExtendedSearchPair findWordByEquivalents(Set<String> equivalents, Database database) {
        try {
            for (String token : equivalents) {
                String sqlQuery = "select * from EB where equ = '" + escapeSql(token) + "' limit 0,1";

                Cursor cursor = database.rawQuery(sqlQuery);
                if (cursor != null && cursor.moveToFirst()) {
                    ExtendedSearchPair rslt = readExtendedPair(cursor);
                    return rslt;
                }
                if (cursor != null) cursor.close();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    private static void appendItems(boolean b, Iterator iter, boolean color, StringBuilder builder, int max, String label) {
        if (b) {
            if (iter.hasNext()) {
                if (color) {
                    builder.append("<font color =\"#1c6399\">").append(label).append("</font>");
                } else {
                    builder.append("  ").append(label).append("");
                }
                builder.append("  ");
                int count = 0;
                while (count < max) {
                    builder.append(iter.next());
                    if(color)
                    builder.append("<font color=\"#FF9933\">, </font>");
                    else builder.append(", ");
                    count++;
                    if (!iter.hasNext()) break;
                }
                int lastComma = builder.lastIndexOf(",");
                builder.replace(lastComma, lastComma + 1, "");
            }
        }
    }

    public static void addRandomQuestions(int number ,List listData) {
        if (number == 0) return;
        int size = WordTable.rows.length;
        Integer[] ir = new Integer[size];
        for (int i = 0; i < size; i++) ir[i] = i;
        List<Integer> ls = Arrays.asList(ir);
        Collections.shuffle(ls);
        for (int i = 0; i < number; i++) {
            String qn = WordTable.rows[ir[i]][0];
            if (qn.equals("0")) {
                ArrayList<SelectableOption> opList = new ArrayList<SelectableOption>();
                int[] indx = {Integer.parseInt(WordTable.rows[ir[i]][5])};
                opList.add(new SelectableOption(WordTable.rows[ir[i]][1], false));
                opList.add(new SelectableOption(WordTable.rows[ir[i]][2], false));
                opList.add(new SelectableOption(WordTable.rows[ir[i]][3], false));
                opList.add(new SelectableOption(WordTable.rows[ir[i]][4], false));
                listData.add(new QuestionItem("Spelling test", opList,indx));
            } else {
                ArrayList<SelectableOption> opList = new ArrayList<SelectableOption>();
                int[] indx = {Integer.parseInt(WordTable.rows[ir[i]][5])};
                opList.add(new SelectableOption(WordTable.rows[ir[i]][1], false));
                opList.add(new SelectableOption(WordTable.rows[ir[i]][3], false));
                opList.add(new SelectableOption(WordTable.rows[ir[i]][2], false));
                opList.add(new SelectableOption(WordTable.rows[ir[i]][4], false));
                listData.add(new QuestionItem(qn, opList,indx));
            }
        }
    }

    public static int getScreenHeight(Context context){
        Display display = null;
        WindowManager wm = null;
        if(context instanceof Activity) {
            wm = ((Activity) context).getWindowManager();
        }else
        if(context instanceof Service){
            wm = (WindowManager) context.getSystemService(Service.WINDOW_SERVICE);
        }

        if(wm!=null) {
            try {
                display = wm.getDefaultDisplay();
                Point size = new Point();
                display.getSize(size);
                return size.y;
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static boolean isEnglish(Context context) {
        return getAppName(context).equals("english");
    }

    public static void applyTextSize(Context context, TextView ... views) {
        try {
            for (TextView v : views) if(v!=null)v.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplaySettings.getInstance(context).searchItemMeaning);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static String capitalizeWords(String input) {
        if (TextUtils.isEmpty(input)) return input;
        char[] chars = input.toCharArray();
        boolean capitalizeNext = true;
        StringBuilder sb = new StringBuilder();
        for (char c : chars) {
            if (capitalizeNext && Character.isLetter(c)) {
                sb.append(Character.toUpperCase(c));
                capitalizeNext = false;
                continue;
            } else if (Character.isWhitespace(c)) {
                capitalizeNext = true;
            }
                sb.append(c);
        }
        return sb.toString();
    }

    public static String getDeviceName() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        if (model.startsWith(manufacturer)) {
            return capitalizeWords(model);
        } else {
            return capitalizeWords(manufacturer) + " " + model;
        }
    }

    public static int getScreenWidth(Context context){
        return context.getResources().getDisplayMetrics().widthPixels;
    }
    
    public static boolean containsLetters(String word, Context context) {
        if (AppConstants.searchMode == 1) return PrefStore.getBoolean(context, "k88", true);
        if (word == null || word.isEmpty()) return false;
        word = normalizeQuery(word);
        for (int i = 0; i < word.length(); i++) {
            if (word.charAt(i) >= 'a' && word.charAt(i) <= 'z') return true;
            if (word.charAt(i) >= 'A' && word.charAt(i) <= 'Z') return true;
        }
        return false;
    }

    public static void copyDatePicker(Calendar date, DatePicker picker) {
        date.set(Calendar.YEAR, picker.getYear());
        date.set(Calendar.MONTH, picker.getMonth());
        date.set(Calendar.DAY_OF_MONTH, picker.getDayOfMonth());
    }

    public static void fillQuestionAnswers(QuestionItem item, Database database) {
        if (item == null || item.isAnswered()) return;
        String question = item.getQuestion();
        List<SelectableOption> optionList = item.getOptions();
        item.setAnswered(true);

        if (question.contains("Choose synonym")||question.contains("Choose antonym")){
            item.setQuestion(question + " - " + lookupMeaningByEquivalent(question.substring(question.indexOf("'") + 1, question.length() - 1), database));
            for (int i = 0; i < optionList.size(); i++) {
                optionList.get(i).setText(optionList.get(i).getText() + " - " + lookupMeaningByEquivalent( optionList.get(i).getText(), database));
            }
        } else if (question.indexOf("What is the meaning of word") != -1) {
            item.setQuestion(question + " - " + lookupMeaningByEquivalent(question.substring(question.indexOf("'") + 1, question.length() - 1), database));
            for (int i = 0; i < optionList.size(); i++)
                if(item.isAllowedIndex(i)) {
                    // Look up the word whose meaning is this option's text
                    String meaning = optionList.get(i).getText();
                    String word;
                    try {
                        Cursor cursor = database.rawQuery("SELECT word from EB WHERE meaning = '" + escapeSql(meaning) + "' limit 0,1");
                        if (cursor != null && cursor.moveToFirst()) {
                            word = cursor.getString(0);
                            cursor.close();
                        } else {
                            if (cursor != null) cursor.close();
                            word = null;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        word = null;
                    }
                    optionList.get(i).setText(optionList.get(i).getText() + " - " + word);
                }
                else optionList.get(i).setText(optionList.get(i).getText() + " - " + question.substring(question.indexOf("'") + 1, question.length() - 1));
        }
    }

    public static Drawable getDividerDrawable(Context context) {
        if (isStandardTheme(context))
            return context.getResources().getDrawable(R.drawable.divider);
        else if (isTelegramTheme(context))
            return context.getResources().getDrawable(R.drawable.divider_telegram);
        else
            return context.getResources().getDrawable(R.drawable.divider_black);
    }

    public static ExtendedSearchPair lookupWordEntry(Database database, String word, boolean reverse) {
        if (database == null) return null;

        Set<String> tokens;
        ExtendedSearchPair result;

        if (reverse) {
            tokens = wordStems(word);
            result = findWordByEquivalents(tokens, database);
            if (result == null) {
                result = lookupWordFallback(database, word);
                if (result != null) tokens = wordStems(result.getBottomText());
            }
        } else {
             result = lookupWordFallback(database, word);
            if (result!=null) tokens = wordStems(result.getBottomText());
            else {
                tokens = wordStems(word);
                result = findWordByEquivalents(tokens, database);
            }
        }


        String synmWord = findSynsetWord(tokens, database);
        if(synmWord!=null){
            if (result == null) result = new ExtendedSearchPair();
            result.setSourceText(synmWord);
        }


        tokens.clear();
        return result;
    }

    public static boolean isStandardTheme(Context context){
        int mod = resolveThemeIndex(context);
         return !(mod == 14 || mod == 13);
    }

    // File names have the form MM_dd_yyyy_HH_mm_ss[_count].ext
    public static void fillProgressRecord(ProgressRecord record, String fileName, long td) {
        String suffix;
        try {
            suffix = fileName.substring(fileName.lastIndexOf("."));
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        record.setDuration(td);
        record.setLabel(suffix.endsWith("fvt") ? "Favorite" : suffix.endsWith("hst") ? "History" : suffix.endsWith(".wod") ? "Log View" : suffix.endsWith("srt") ? "Subtitle" : suffix.endsWith("txt") ? "Text" : suffix.endsWith("pfs") ? "Preference" : suffix.endsWith("usr") ? "User Word" : "Unknown");
        String[] ss = fileName.substring(0, fileName.lastIndexOf(".")).split("_");
        Calendar rt = Calendar.getInstance();
        rt.clear();
        rt.set(Calendar.YEAR, (Integer.parseInt(ss[2])));
        rt.set(Calendar.MONTH, (Integer.parseInt(ss[0]) - 1));
        rt.set(Calendar.DAY_OF_MONTH, Integer.parseInt(ss[1]));
        rt.set(Calendar.HOUR_OF_DAY, Integer.parseInt(ss[3]));
        rt.set(Calendar.MINUTE, Integer.parseInt(ss[4]));
        rt.set(Calendar.SECOND, Integer.parseInt(ss[5]));
        if (ss.length > 6) record.setCount((Integer.parseInt(ss[6])));
        record.setTimestamp((rt.getTimeInMillis()));
    }

    public static String reformatDate(String dateString, String patFrom, String patTo) {
        SimpleDateFormat from = new SimpleDateFormat(patFrom), t = new SimpleDateFormat(patTo);
        Date date = null;
        try {
            date = from.parse(dateString);
        } catch (ParseException e) {
            e.printStackTrace();
            return dateString;
        }
        return t.format(date);
    }

    public static int dpToPx(Resources resources, float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, resources.getDisplayMetrics());
    }

    public static int indexOfSelected(Context context, List<LanguageOption> list) {
        String sel = findPreferredLanguage(context, list);
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getCode().equals(sel)) return i;
        }
        return 0;
    }

    @SuppressLint("ServiceCast")
	public static boolean isAppWallpaper(Context context) {
        WallpaperManager wallpaperManager = null;
        try {
            wallpaperManager = (WallpaperManager) context.getSystemService(Context.WALLPAPER_SERVICE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (wallpaperManager == null) return false;
        WallpaperInfo info = wallpaperManager.getWallpaperInfo();
        if(info==null)return false;
        String pkgToReplace = info.getPackageName();
        String thisPkgName = context.getPackageName();
        return pkgToReplace.equals(thisPkgName);
    }

    public static void setImageAlpha(Context context, ImageView target, int alpha) {
        int ia = 100 - alpha;
        if (ia == 100) {
            target.setImageResource(R.drawable.floating);
            return;
        }
        try {
            Resources res = context.getResources();
            Drawable original = res.getDrawable(R.drawable.floating);
            Bitmap origBitmap = drawableToBitmap(original);

            Bitmap sourceBitmap = origBitmap;
            if (original.getIntrinsicWidth() > 0) {
                float percentAlpha = 255 * ia / 100f;
                int w = original.getIntrinsicWidth(), h = original.getIntrinsicHeight();
                sourceBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
                Canvas c = new Canvas(sourceBitmap);
                c.drawARGB(0, 0, 0, 0);
                Paint paint = new Paint();
                paint.setAlpha(((int) (percentAlpha)));
                c.drawBitmap(origBitmap, 0, 0, paint);
            }
            target.setImageBitmap(sourceBitmap);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void copyFileTree(File source, File dest) throws Exception {
        if (source.isDirectory()) {if (!dest.exists()) dest.mkdirs();
            String files[] = source.list();
            for (String file : files) {
                File srcFile = new File(source, file);
                File destFile = new File(dest, file);
                copyFile(srcFile, destFile);
            }
        } else copyFile(source, dest);
    }

    public static int dpToPixels(Resources resources, int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, resources.getDisplayMetrics());
    }

    /**
     * The code cached under "b20" wins. Otherwise the first option whose lowercased
     * getDisplayName equals the app name (or "bengali" when the app name is "bangla") is cached
     * and returned. With no match the first option is returned uncached, so list must not be
     * empty.
     */
    public static String findPreferredLanguage(Context context, List<LanguageOption> list) {
        String lngCode;
        if ((lngCode = PrefStore.getString(context, "b20", null)) != null)
            return lngCode;
        HashMap<String, String> lMap = new HashMap<>();
        lMap.put("bangla", "bengali");
        String lng = getAppName(context);
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getDisplayName().toLowerCase().equals(lng) || list.get(i).getDisplayName().toLowerCase().equals(lMap.get(lng))) {
                PrefStore.putString(context, "b20", list.get(i).getCode());
                return list.get(i).getCode();
            }
        }
        return list.get(0).getCode();
    }

    public static boolean isIgnorableText(String text) {
        if (text == null) return true;
        if (text.length() == 0) return true;
        if (text.startsWith("http:") || text.startsWith("https:") || text.startsWith("ftp:") || text.startsWith("file:"))
            return true;
        try {    Double.parseDouble(text);
            return true;
        } catch (NumberFormatException e) {
            String ext = removePunctuation(text).trim();
            if (ext.isEmpty()) return true;
            if (isSingleWord(text)) {
                if (text.length() - ext.length() >= 2)
                    return true;
                if (text.length() > 25)
                    return true;
                return false;
            } else return false;
        }
    }

    public static void setImageResourceCompat(Context context, ImageView imageView, int id) {
        if (android.os.Build.VERSION.SDK_INT >= 21) {
            imageView.setImageDrawable(context.getResources().getDrawable(id, context.getTheme()));
        } else {
            imageView.setImageDrawable(context.getResources().getDrawable(id));
        }
    }

    private static void copyFile(File sourceFile, File destFile) throws IOException {
        if (!sourceFile.exists()) {
            System.out.println(sourceFile.getAbsolutePath() + ": not exists to copy");
            return;
        }
        InputStream in = new BufferedInputStream(new FileInputStream(sourceFile));
        OutputStream out = null;
        try {
            destFile.getParentFile().mkdirs();
            out = new BufferedOutputStream(new FileOutputStream(destFile));
            byte[] buffer = new byte[1024]; int read;
            while ((read = in.read(buffer)) > 0) out.write(buffer, 0, read);
            out.flush();
        } finally {
            if (out != null) out.close();
            in.close();
        }
    }

    private static ExtendedSearchPair lookupWordFallback(Database database, String word) {
        ExtendedSearchPair entry = null;
        List<String> candidates = null;
		try {
			candidates = getWordsForMeaning(word, database);
		} catch (Exception e) {
			e.printStackTrace();
            return null;
		}
        if (candidates.size() > 0) {
            WordPair wp = new WordPair(candidates.get(0), word);
            String w = escapeSql(word);
            String[] queries = new String[]{

                    "SELECT * from EB WHERE equ = '" + escapeSql(toEquKey(wp.getEnglish())) + "' limit 0,1",

                    "SELECT * from EB WHERE meaning = '" + w + "' limit 0,1"
                    , "SELECT * from EB WHERE meaning like '%, " + w + "' order by length(meaning) asc limit 0,5"
                    , "SELECT * from EB WHERE meaning like '" + w + ", %' order by length(meaning) asc limit 0,5"
                    , "SELECT * from EB WHERE meaning like '" + w + " %' order by length(meaning) asc limit 0,5"
                    , "SELECT * from EB WHERE meaning like ', " + w + ", %' order by length(meaning) asc limit 0,5"
                    , "SELECT * from EB WHERE meaning like '% " + w + " %' order by length(meaning) asc limit 0,5"

            };

            try {
                for (String query : queries) {
                    if (query == null || query.isEmpty()) continue;
                    Cursor cursor = database.rawQuery(query);
                    if (cursor != null && cursor.moveToFirst()) {
                        entry = readExtendedPair(cursor);
                        break;
                    } else if (cursor != null)
                        cursor.close();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            if (entry != null) {
                entry.setSearchWord(word);

                entry.setTargetText(Arrays.toString(candidates.toArray()));
            }

        }
        return entry;
    }

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        return (networkInfo != null && networkInfo.isConnected());
    }

    public static void setImageTint(Context context, ImageView imageView, int colorId) {
        imageView.setColorFilter(context.getResources().getColor(colorId));
    }

    @SuppressWarnings("deprecation")
	public static void copyToClipboard(Context context, CharSequence text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText(text, text);
        clipboard.setPrimaryClip(clip);
		showToast(context, "Copied to clipboard", Toast.LENGTH_LONG);
	}

    public static WordPair loadSecondDetails(Database database, String eng) {
        try {
            String query = "SELECT details from second WHERE meaning = '"+escapeSql(eng)+"'";
            Cursor cursor = database.rawQuery(query);
            WordPair result=null;
            if (cursor != null&&cursor.moveToFirst()) do {
                byte[] wd = cursor.getString(cursor.getColumnIndex("details")).getBytes();
                xorWithKey(wd);
                String res = new String(wd, "UTF-8");
                if(!res.contains(",")) {
                    String bm = res.trim();
                    bm = capitalize(bm);
                    result = new WordPair(bm, eng);
                }else {
                    String ta3[]=res.split(",");
                    try {
                        String bm = ta3[0].trim();
                        bm = capitalize(bm);
                        result = new WordPair(bm, eng);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }while (cursor.moveToNext());
            if (cursor != null) cursor.close();
            return result;
        } catch (Exception ex) {
            ex.printStackTrace();
        }return null;
    }

    public static List<LabeledToggle> getReminderSlots(Context context) {
        List<LabeledToggle> slots = new ArrayList<LabeledToggle>();
        String[] slotStrings = PrefStore.getString(context, "b21", "00:00:1-06:00:1-08:00:1-10:00:1-18:00:1-19:00:1-20:00:1-21:00:1-22:00:1").split("-");
        for (int i = 0; i < slotStrings.length; i++) {
            String[] ss = slotStrings[i].split(":");
            if (ss == null || ss.length < 3) continue;
            slots.add(new LabeledToggle(ss[0] + ":" + ss[1], ss[2].equals("1")));
        }Collections.sort(slots, new TimeSlotComparator());
        return slots;
    }

    public static boolean isPackageInstalled(Context context, String appName) {
        PackageManager pm = context.getPackageManager();
        try {
            pm.getPackageInfo(appName, PackageManager.GET_META_DATA);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static void applyIconTint(Context context, ImageView view) {
        if (Util.isStandardTheme(context)) {
            view.setColorFilter(context.getResources().getColor(R.color.black15PercentColor));
        } else {
            view.setColorFilter(context.getResources().getColor(R.color.white5PercentColor));
        }
    }

    private static void createAppFolder(final GoogleDriveHelper gdh, final Context context,
                                        final UploadCallback uploadCallback) {
        if (gdh == null)
            return;

        if (context instanceof Activity) {
            Util.showToastOnMainThread(context, "Creating application folder", 1);
        }

        gdh.createFolderAsync(context.getString(R.string.app_name))
                .addOnSuccessListener(new AppFolderCallback(gdh, uploadCallback));
    }

    private static HashSet<String> findExternalStorageMounts() {
        HashSet<String> lMounts = new HashSet<String>();
        InputStream bin = null;

        ProcessBuilder builder = new ProcessBuilder();
        builder.command("mount").redirectErrorStream(true);
        StringBuilder mountsInfo = new StringBuilder();

        try {
            Process process = builder.start();
            // The output is read before the process is waited on, so a full pipe can't stall it,
            // and any failure leaves the collected text empty. In that case the method returns an
            // empty set.
            bin = process.getInputStream();
            byte[] bytes = new byte[1024];
            int read;
            while ((read = bin.read(bytes)) != -1) {
                mountsInfo.append(new String(bytes, 0, read));
            }
            bin.close();
            process.waitFor();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        String[] mountsSplit = mountsInfo.toString().split("\n");
        for (String line : mountsSplit) {

            if (line.toLowerCase(Locale.US).contains("asec"))
                continue;

            if (line.matches("(?i).*vold.*(vfat|ntfs|exfat|fat32|ext3|ext4).*rw.*")) {
                String[] pair = line.split(" ");
                for (String str : pair) {
                    if (str.startsWith("/") && (!str.toLowerCase(Locale.US).contains("vold")))
                        lMounts.add(str);
                }
            }
        }

        return lMounts;
    }

    public static String[] getStorageDirectories() {

        try {
            // Final set of paths
            final HashSet<String> out = new HashSet<String>();
            final String defaultStorage = System.getenv("EXTERNAL_STORAGE");
            final String secondaryStorage = System.getenv("SECONDARY_STORAGE");
            final String rawExternalStorage = System.getenv("EMULATED_STORAGE_TARGET");

            if (TextUtils.isEmpty(rawExternalStorage)) {
                if (TextUtils.isEmpty(defaultStorage)) {
                    out.add("/storage/sdcard0");
                } else {
                    out.add(defaultStorage);
                }
            } else {
                String rawUserId = "";
                int thisapiLevel = android.os.Build.VERSION.SDK_INT;
                if (thisapiLevel >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    final String path = Environment.getExternalStorageDirectory().getAbsolutePath();
                    final String[] folders = path.split(File.separator);
                    final String lastFolder = folders[folders.length - 1];
                    boolean isUserIdFolder = false;
                    try {
                        Integer.valueOf(lastFolder);
                        isUserIdFolder = true;
                    } catch (NumberFormatException ignored) {
                    }
                    if (isUserIdFolder) {
                        rawUserId = lastFolder;
                    } else {
                        rawUserId = "";
                    }
                } else {
                    rawUserId = "";
                }
                if (TextUtils.isEmpty(rawUserId)) {
                    out.add(rawExternalStorage);
                } else {
                    out.add(rawExternalStorage + File.separator + rawUserId);
                }
            }

            if (!TextUtils.isEmpty(secondaryStorage)) {
                Collections.addAll(out, secondaryStorage.split(File.pathSeparator));
            }

            out.addAll(findExternalStorageMounts());

            //Now drop empty or unreadable paths
            Iterator<String> it = out.iterator();
            while (it.hasNext()) {
                File file = new File(it.next());
                try {
                    if (file.list().length == 0) {
                        it.remove();
                    }
                } catch (Exception e) {
                    it.remove();
                    e.printStackTrace();
                }
            }

            String[] results = new String[out.size()];
            String[] retVal = out.toArray(results);
            String downloadFolder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();
            //now arrange downloadFolder as first item in the array
            if (retVal.length == 1) {
                retVal[0] = downloadFolder;
            } else if (retVal.length == 2) {
                if (downloadFolder.startsWith(retVal[1]))//put first item in retVal2
                {
                    retVal[1] = retVal[0];
                    retVal[0] = downloadFolder;
                } else
                {
                    retVal[0] = downloadFolder;
                }
            }

            if (retVal.length == 0)
                return new String[]{
                        Environment.getExternalStorageDirectory().getAbsolutePath()
                };

            return retVal;
        } catch (Exception e) {
            return new String[]{
                    Environment.getExternalStorageDirectory().getAbsolutePath()
            };
        }
    }

    public static boolean isSingleWord(String wordname) {

        //can contain "-"
        if (wordname.contains(" ")
                || wordname.contains("\n")
                || wordname.contains("\t")
                || wordname.contains("\r")
                )
            return false;

        return true;
    }

    public static void clearTimeOfDay(Calendar calendar) {
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
    }

    public static void createLookupIndexes(Database db) {
        for (int i = 0; i < dictionaryIndexes.length; i ++) {
            String[] formatted = dictionaryIndexes[i];

            try {
                String query = "CREATE " + formatted[3] + " INDEX if not exists " + formatted[0] + " ON " + formatted[1] + " (" + formatted[2] + ")";
                db.execSql(query);
            } catch (Exception ignored) {
                ignored.printStackTrace();
            }
        }
    }

    public static String normalizeQuery(String lookupWord) {
        lookupWord = lookupWord.trim();

        boolean running = true;

        try {
            long val = Long.parseLong(lookupWord);
            return "" + val;
        } catch (NumberFormatException ignored) {
        }

        while (running) {
            running = false;
            for (int i = 0; i < 38; i ++) {
                String begLetter = "" + "'\"`)(!?.,;#$%^&*@~/.><-_[]{}1234567890".charAt(i);
                String endLetter = "" + "'\"`)(!?.,;#$%^&*@~/.><-_[]{}1234567890".charAt(i);
                if (lookupWord.startsWith(begLetter)
                        && lookupWord.length() >= 2) {
                    lookupWord = lookupWord.substring(1);

                    running = true;
                }

                if (lookupWord.endsWith(endLetter)
                        && lookupWord.length() >= 2) {
                    lookupWord = lookupWord.substring(0, lookupWord.length() - 1);

                    running = true;
                }
            }
        }

        return lookupWord;
    }

    public static String capitalize(String value) {
        try {
            return value.substring(0, 1).toUpperCase() + value.substring(1).toLowerCase();
        } catch (Exception e) {
            return value.substring(0, 1).toUpperCase();
        }
    }

    public static boolean tableExists(Database db, String name) {
        // quotes are doubled so the name stays inside the SQL literal
        String safeName = name == null ? null : name.replace("'", "''");
        String query = "SELECT name FROM 'sqlite_master' WHERE type='table' AND name='" + safeName + "'";
        Cursor cursor = db.rawQuery(query);

        try {
            if (cursor != null && cursor.moveToFirst()) {
                cursor.close();

                return true;
            }

            return false;
        } catch (Exception e) {
            return false;
        } finally {
            if (cursor != null)
                cursor.close();
        }
    }

    public static void setSpeechLanguage(TextToSpeech speech, Context context) {
        if (speech == null)
            return;
        try {
            // 0 for U.S. English, 1 for U.K. English and 2 for generic English
            int voiceType = PrefStore.getInt(context, "b32", 2);

            Locale lc;
            if (voiceType == 2) {
                lc = new Locale("en");
            } else if (voiceType == 0) {
                lc = new Locale("en", "US");
            } else {
                lc = new Locale("en", "GB");
            }

            speech.setLanguage(lc);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void createShortcut(Context context, String shortcutName, int iconResId, Class nextActivity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ShortcutManager shortcutManager = context.getSystemService(ShortcutManager.class);

            if (Util.hasDynamicShortcut(shortcutManager, shortcutName)) {
                ArrayList<String> ids = new ArrayList<>();
                ids.add(shortcutName);

                shortcutManager.removeDynamicShortcuts(ids);

                return;
            }

            final Intent actionIntent = new Intent(context, nextActivity);
            actionIntent.setAction(shortcutName + "_SHORTCUT");
            actionIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            actionIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

            String shortcutId = shortcutName;

            ShortcutInfo shortcut = new ShortcutInfo.Builder(context, shortcutId)
                    .setShortLabel(shortcutName)
                    .setLongLabel("Open " + shortcutName).setIcon(
                            Icon.createWithResource(context, iconResId))
                    .setIntent(actionIntent).build();

            shortcutManager.addDynamicShortcuts(Arrays.asList(shortcut));
        } else {
            Intent shortcutIntent = new Intent(context.getApplicationContext(), nextActivity);
            shortcutIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            shortcutIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

            Intent addIntent = new Intent();

            addIntent.setAction("com.android.launcher.action.UNINSTALL_SHORTCUT");
            context.getApplicationContext().sendBroadcast(addIntent);

            addIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent);
            addIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, shortcutName);
            addIntent.putExtra("duplicate", false);
            addIntent.putExtra(
                    Intent.EXTRA_SHORTCUT_ICON_RESOURCE,
                    Intent.ShortcutIconResource.fromContext(context.
                            getApplicationContext(), iconResId));

            addIntent.setAction("com.android.launcher.action.INSTALL_SHORTCUT");
            context.getApplicationContext().sendBroadcast(addIntent);
        }
    }

    public static String getInitialLetter(Context context) {
        String appName = Util.getAppName(context);
        appName = "" + appName.charAt(0);
        appName = appName.toUpperCase();

        return appName;
    }

    public static List<SearchModel>[] createSearchResultLists(String[] categories, String searchWord) {
        @SuppressWarnings("unchecked")
        ArrayList<SearchModel>[] searchResults = (ArrayList<SearchModel>[]) new ArrayList[categories.length];
        for (int i = 0; i < categories.length; i++) {
            searchResults[i] = new ArrayList<SearchModel>();
            searchResults[i].add(new SearchPair(5, categories[i] + ": " + searchWord));
        }
        return searchResults;
    }

    public static boolean isTelegramTheme(Context context) {
        int currentMode = Util.resolveThemeIndex(context);
        if (currentMode == 14)
            return true;
        return false;
    }

    public static void setEndOfDay(Calendar calendar) {
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.SECOND, 59);
    }

    public static void deleteFavoriteWord(String word, Database db) {
        try {
            db.delete("wn_lwp_new",
                    "word='" + Util.escapeSql(word) + "' colLate NOCASE",
                    null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static int getSelectedLanguageIndex(Context context, List<LanguageOption> languageOptions) {
        int size = languageOptions.size();
        String currentLangCode = getDefaultLanguageCode(context, languageOptions);
        for (int i = 0; i < size; i++) {
            LanguageOption option = languageOptions.get(i);
            if (option.getCode().equals(currentLangCode)) {
                return i;
            }
        }

        return 0;
    }

    public static Drawable getIconDrawable(Context context, int index) {
        return context.getResources().getDrawable(ThemeData.icons[index]);
    }

    public static void openAppSettings(Context context, String packageName) {
        try {
            //Open the specific App Info page:
            Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.parse("package:" + packageName));
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            //Open the generic Apps page:
            Intent intent = new Intent(android.provider.Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS);
            context.startActivity(intent);
        }
    }

    public static void loadExplanation(ViewGroup container, ProgressView progressView,
                                  int position, Handler uiThreadHandler,
                                  RecyclerView.Adapter<RecyclerView.ViewHolder> adapter, MarkedWordPair lookupWordPair,

                                  Database database, DisplaySettings ds,
                            Context context, View.OnClickListener onClickListener,
                                  View.OnLongClickListener onLongClickListener) {
        String definition = lookupWordPair.getNote();
        if (definition != null) {
            progressView.setVisibility(View.GONE);

            showWordLines(context,
                    definition,
                    onClickListener,
                    onLongClickListener,
                    ds,
                    container);

            return;
        }

        container.setVisibility(View.GONE);

        container.setTag(position);

        // background
        Thread backGroundTask = new Thread(new ExplanationLoader(
                uiThreadHandler, progressView,
                lookupWordPair,
                database,
                ds,

                 container,
                position,
                context,
                onClickListener,
                onLongClickListener,
                adapter
        ));

        backGroundTask.start();
    }

    public static int deleteHistoryWord(String word, Database db) {
        return db.delete("wn_history_new",
                "word='" + Util.escapeSql(word) + "'",
                null);
    }

    public static String getDefaultLanguageCode(Context context, List<LanguageOption> languageOptions) {
        String selectedLangCode = PrefStore.getString(context, "b19", null);
        if (selectedLangCode != null)
            return selectedLangCode;

        for (int i = 0; i < languageOptions.size(); i++) {
            LanguageOption option = languageOptions.get(i);
            String name2 = option.getDisplayName();
            if (name2.toLowerCase().equals("english")) {
                selectedLangCode = option.getCode();

                PrefStore.putString(context, "b19", selectedLangCode);

                return selectedLangCode;
            }
        }

        return "en";
    }

    public static List<String> getSynonyms(Database db, String wordname) {
        String word = wordname.replaceAll("[^a-zA-Z]", "").toUpperCase();// handle PUNCTUATION
        final String query = "select distinct w2.word,w2.ss_type "
                + "from wn_synset as w1,wn_synset as w2 "
                + "where w1.equ='" + word
                + "' and w1.synset_id=w2.synset_id and w1.ID<>w2.ID "
                + "order by w2.ss_type,w2.word";
        Cursor c = null;
        List<String> synonyms = new ArrayList<String>();

        if (db == null)
            return synonyms;

        try {
            c = db.rawQuery(query);
        } catch (Exception e) {
            return synonyms;
        }

        try {
            // the query might return 0 records
            if (c != null && c.moveToFirst()) {
                do {
                    synonyms.add(c.getString(0));
                } while (c.moveToNext());
            }
        } catch (SQLiteDatabaseCorruptException e) {
            e.printStackTrace();
            c.close();
            return synonyms;
        } catch (IllegalStateException ise) {
            c.close();
            return synonyms;
        }

        if (c != null)
            c.close();

        // remove the search word
        synonyms.remove(word);

        return synonyms;
    }

    public static void openAppOrStore(String appName, Context context) {
        boolean installed = Util.isPackageInstalled(context, appName);

        if (installed) {
            Intent intent = context.getPackageManager()
                    .getLaunchIntentForPackage(appName);
            context.startActivity(intent);
        } else {
            Util.openUrl(context,
                    "https://play.google.com/store/apps/details?id="
                            + appName);
        }
    }

    public static void bindNativeAd(View adView, Object ad) {
        NativeAdView admobAdView = (NativeAdView) adView;

        adView.setVisibility(View.VISIBLE);

        if (ad == null) {
            adView.setVisibility(View.GONE);

            return;
        }

        final NativeAd admobNativeAd = (NativeAd) ad;

        admobAdView.setMediaView((MediaView) adView.findViewById(R.id.ad_media));
        admobAdView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        admobAdView.setBodyView(adView.findViewById(R.id.ad_body));
        admobAdView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        admobAdView.setIconView(adView.findViewById(R.id.ad_icon));
        admobAdView.setPriceView(adView.findViewById(R.id.ad_price));
        admobAdView.setStarRatingView(adView.findViewById(R.id.ad_stars));
        admobAdView.setStoreView(adView.findViewById(R.id.ad_store));
        admobAdView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));

        try {
            ((TextView) admobAdView.getHeadlineView()).setText(admobNativeAd.getHeadline());
        } catch (Exception ignored) {

        }

        try {
            ((TextView) admobAdView.getBodyView()).setText(admobNativeAd.getBody());
        } catch (Exception ignored) {
        }
        try {
            ((Button) admobAdView.getCallToActionView()).setText(admobNativeAd.getCallToAction());
        } catch (Exception ignored) {
        }

        final NativeAd.Image icon = admobNativeAd.getIcon();

        if (admobAdView.getIconView() != null) {
            if (icon == null) {
                admobAdView.getIconView().setVisibility(View.GONE);
            } else {
                ((ImageView) admobAdView.getIconView()).setImageDrawable(icon.getDrawable());

                admobAdView.getIconView().setVisibility(View.VISIBLE);
            }

        }

        // Optional assets are shown only when the ad provides them.
        if (admobNativeAd.getPrice() == null || admobNativeAd.getPrice().trim().isEmpty()) {
            try {
                admobAdView.getPriceView().setVisibility(View.GONE);
            } catch (Exception ignored) {

            }
        } else {
            try {
                admobAdView.getPriceView().setVisibility(View.VISIBLE);
                ((TextView) admobAdView.getPriceView()).setText(admobNativeAd.getPrice());
            } catch (Exception ignored) {

            }
        }

        if (admobNativeAd.getStore() == null || admobNativeAd.getStore().trim().isEmpty()) {
            try {
                admobAdView.getStoreView().setVisibility(View.GONE);
            } catch (Exception ignored) {

            }
        } else {
            try {
                admobAdView.getStoreView().setVisibility(View.VISIBLE);
                ((TextView) admobAdView.getStoreView()).setText(admobNativeAd.getStore());
            } catch (Exception ignored) {

            }
        }

        if (admobNativeAd.getStarRating() == null || admobNativeAd.getStarRating().isNaN()) {
            try {
                admobAdView.getStarRatingView().setVisibility(View.GONE);
            } catch (Exception ignored) {

            }
        } else {
            try {
                ((RatingBar) admobAdView.getStarRatingView())
                        .setRating(admobNativeAd.getStarRating().floatValue());
                admobAdView.getStarRatingView().setVisibility(View.VISIBLE);
            } catch (Exception ignored) {

            }
        }

        if (admobNativeAd.getAdvertiser() == null || admobNativeAd.getAdvertiser().trim().isEmpty()) {
            try {
                admobAdView.getAdvertiserView().setVisibility(View.GONE);
            } catch (Exception ignored) {

            }
        } else {
            try {
                ((TextView) admobAdView.getAdvertiserView())
                        .setText(admobNativeAd.getAdvertiser());
                admobAdView.getAdvertiserView().setVisibility(View.VISIBLE);
            } catch (Exception ignored) {

            }
        }

        admobAdView.setNativeAd(admobNativeAd);
    }

    public static void deleteRecursively(File file) {
        try {
            if (file == null || !file.canWrite())
                return;

            if (file.isDirectory()) {
                File[] children = file.listFiles();
                for (File child : children)
                    deleteRecursively(child);
            } else
                file.delete();
        } catch (Exception e) {
        }
    }

    public static String getCapitalizedAppName(Context context) {
        String capitalized = getAppName(context);
        capitalized = capitalized.substring(0, 1).toUpperCase()
                + capitalized.substring(1);

        return capitalized;
    }

    public static String getLocalizedString(Context context, int index) {
        return context.getString(AppConstants.labelIds[index]);
    }

    public static void openAppPage(Context context) {
        String appName = "com." + "bddroid" + ".android." + Util.getAppName(context);

        Util.openAppOrStore(appName, context);
    }

    private static int appendNumberedItem(int counter, int listSize, String text,
                                   boolean notePresent, StringBuilder textBuilder) {
        if (counter < listSize) {
            if (notePresent) {
                textBuilder.append("  ");
                textBuilder.append(++counter);
                textBuilder.append(".");
                textBuilder.append(" ");
                textBuilder.append(text);
            } else {
                int meaningEnd = text.indexOf("\"");
                if (meaningEnd != -1) {
                    textBuilder.append("  ");
                    textBuilder.append(++counter);
                    textBuilder.append(".");
                    textBuilder.append(" ");
                    textBuilder
                            .append(text.substring(0, meaningEnd));
                } else {
                    textBuilder.append("  ");
                    textBuilder.append(++counter);
                    textBuilder.append(".");
                    textBuilder.append(" ");
                    textBuilder.append(text);
                }
            }
        }
        return counter;
    }

    public static void showNotification(Context context, PendingIntent contentIntent, String title, String text,
                                 String tickerText, int id, boolean guaranteed, int importance) {
        String CHANNEL_ID = "my_channel_" + id;// The id of the channel.
        Notification.Builder nb = new Notification.Builder(context);
        if (tickerText == null)
            tickerText = text;
        nb.setContentIntent(contentIntent).setSmallIcon(R.drawable.n_icon)
                .setTicker(tickerText).setWhen(System
                        .currentTimeMillis()).setContentTitle(title).setContentText(text);

        nb.setPriority(Notification.PRIORITY_HIGH);

        if (id == 3) {
            boolean withDisableOption = PrefStore.getBoolean(context, "k94", true);
            if (withDisableOption) {

                Intent intent = new Intent(context, ActivitySettings.class);

                intent.putExtra("tab", 2);
                intent.putExtra("layout_id", 36);

                PendingIntent dontInterestedIntent = PendingIntent.getActivity(context, 0,
                        intent,
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

                nb.addAction(R.drawable.ic_not_interested_black_24dp,
                        "Disable Notification",
                        dontInterestedIntent);
            }
        } else if (id == 1234) {
            nb.setOngoing(true);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            nb.setChannelId(CHANNEL_ID);
        Notification notification = nb.build();

        if (id == 1234) {
            // ongoing, alert once, no clear, foreground service
            notification.flags |= 0x6a;
        } else if (id == 3) {
            notification.flags |= Notification.FLAG_AUTO_CANCEL;
        } else {
            notification.flags |= Notification.FLAG_AUTO_CANCEL;
        }

        NotificationManager notificationManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Create a NotificationChannel
            CharSequence channelName = "Background Features";

            if (id == 3) {
                channelName = "Word Of Day";
            } else if (id == 4) {
                channelName = "Copy to Meaning";
            }

            NotificationChannel mChannel = new NotificationChannel(CHANNEL_ID, channelName, importance);
            notificationManager.createNotificationChannel(mChannel);
        }

        if (context instanceof Service && guaranteed) {
            Service service = (Service) context;
            try {
                service.startForeground(id, notification);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // id allows you to update the notification later on.
            notificationManager.notify(id, notification);
        }

    }

    public static String formatMinutes(String minutes) {
        int minVal = Integer.parseInt(minutes);
        String prefix = "0";
        if (minVal < 10) {
            if (minutes.equals("0") || minutes.equals("1"))
                minutes = prefix + minutes + " minute";
            else
                minutes = prefix + minutes + " minutes";
        } else
            minutes += " minutes";
        return minutes;
    }

    public static String getActiveTableName(Context context) {
        int tableIndex = PrefStore.getInt(context, "k101", 1);

        if (tableIndex == 0) {
            return "wn_lwp_new";
        } else if (tableIndex == 1) {
            return "wn_history_new";
        } else if (tableIndex == 2) {
            return "wn_word_of_day";
        } else if (tableIndex == 3) {
            return "EB";
        }

        return null;
    }

    // Recursively collects exported data files, matched by their extensions.
    public static void collectBackupFiles(String path, List<String> files) {
        if (path == null)
            return;

        File[] children = new File(path).listFiles();
        if (children == null)
            return;

        for (File child : children) {
            if (child == null)
                continue;

            if (child.isDirectory()) {
                collectBackupFiles(child.getAbsolutePath(), files);
            }

            if (child.getName().endsWith(".hst") || child.getName().endsWith(".fvt")
                    || child.getName().endsWith(".wod") || child.getName().endsWith(".pfs")
                    || child.getName().endsWith(".usr")) {
                files.add(child.getAbsolutePath());
            }
        }
    }

    public static RemoteViews createWidgetViews(Context context, Database database) {
        RemoteViews widgetViews = new RemoteViews(context.getPackageName(), R.layout.widget_view);
        // resolveThemeIndex indexes the ThemeColors arrays, so it must stay within their bounds.
        widgetViews.setInt(R.id.widget_background, "setBackgroundColor", context.getResources().getColor(ThemeData.backgroundColors[resolveThemeIndex(context)]));
        widgetViews.setInt(R.id.title_one, "setBackgroundColor", context.getResources().getColor(ThemeData.titleColors[resolveThemeIndex(context)]));
        widgetViews.setInt(R.id.title_two, "setBackgroundColor", context.getResources().getColor(ThemeData.titleColors[resolveThemeIndex(context)]));
        // The stored pair is dereferenced without a null check, so getSavedWordPair must return a
        // value.
        final WordPair[] word = {null};
        word[0] = Util.getSavedWordPair(context, database);
        widgetViews.setTextViewText(R.id.word_english, word[0].getEnglish());
        widgetViews.setTextViewText(R.id.word_bangla, word[0].getMeaning());
        int[] ids = {R.id.home, R.id.grammar, R.id.quiz, R.id.mcq, R.id.category, R.id.quote, R.id.flash, R.id.game};
        Class[] clss = {DictionaryActivity.class, GrammarActivity.class, QuizActivity.class, MCQActivity.class, WordBookActivity.class, QuotesActivity.class, FlashCardActivity.class, ActivityWordMatching.class};
        for (int i = 0; i < ids.length; i++) {
            PendingIntent function = PendingIntent.getActivity(context, 0, new Intent(context, clss[i]), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            widgetViews.setOnClickPendingIntent(ids[i], function);
        }

        return widgetViews;
    }

    @SuppressWarnings("ResultOfMethodCallIgnored")
    private static boolean copyStreamWithHeader(BufferedInputStream bufferedInputStream, BufferedOutputStream bufferedOutputStream, ExportFileState exportFileState) {
        try {
            // Header line identifying the export file, followed by the raw data
            bufferedOutputStream.write(("sessob eht fo ssob eht ,nairoD:::" + exportFileState.getCount() + ":::" + exportFileState.getName() + "\n").getBytes());
            try {
                byte[] bArr = new byte[102400];
                while (true) {
                    int read = bufferedInputStream.read(bArr);
                    if (read == -1) {
                        break;
                    }
                    bufferedOutputStream.write(bArr, 0, read);
                }
                bufferedOutputStream.flush();
                bufferedOutputStream.close();
                bufferedInputStream.close();
                return true;
            } catch (IOException e) {
                e.printStackTrace();
                return false;
            }
        } catch (IOException e12) {
            e12.printStackTrace();
            return false;
        }
    }

    public static String formatDuration(long duration) {
        long minutes = duration / 60;
        long seconds = duration - (minutes * 60);
        String minutesStr = minutes + "";
        String secondsStr = seconds + "";
        if (seconds < 10)
            secondsStr = "0" + seconds;
        if (minutes < 10)
            minutesStr = "0" + minutes;
        return (minutesStr + ":" + secondsStr);
    }

    public static String getCategoryTitle(Context context) {
        switch (PrefStore.getInt(context, "k101", 1)) {
            case 0:
                return context.getString(R.string.favorite);
            case 1:
                return context.getString(R.string.history);
            case 2:
                return context.getString(R.string.log_view);
            case 3:
                return "TOEFL";
            default:
                return "GRE";
        }
    }

    public static void collectDataFiles(String path, List<String> historyFiles, List<String> favoriteFiles, List<String> wordOfDayFiles, List<String> preferenceFiles, List<String> userWordFiles) {
        File[] files = new File(path).listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file == null) {
                continue;
            } else {
                if (file.isDirectory() && file.canRead()) {
                    collectDataFiles(file.getAbsolutePath(), historyFiles, favoriteFiles, wordOfDayFiles, preferenceFiles, userWordFiles);
                }

                if (file.getName().endsWith(".hst")) {
                    historyFiles.add(file.getAbsolutePath());
                } else if (file.getName().endsWith(".fvt")) {
                    favoriteFiles.add(file.getAbsolutePath());
                } else if (file.getName().endsWith(".wod")) {
                    wordOfDayFiles.add(file.getAbsolutePath());
                } else if (file.getName().endsWith(".pfs")) {
                    preferenceFiles.add(file.getAbsolutePath());
                } else if (file.getName().endsWith(".usr")) {
                    userWordFiles.add(file.getAbsolutePath());
                }
            }
        }
    }

    public static void highlightSelectedTab(int selectedTabIndex, ViewGroup navLayout, boolean disableSpecialColor, Context ctx) {

        for (int i = 0; i < navLayout.getChildCount(); i++) {
            if (navLayout.getChildAt(i) instanceof TextView) {
                TextView textView = (TextView) navLayout.getChildAt(i);

                if (i == selectedTabIndex) {
                    textView.setTypeface(Typeface.createFromAsset(ctx.getAssets(), "fonts/Roboto-Medium.ttf"));
                } else {
                    textView.setTypeface(Typeface.createFromAsset(ctx.getAssets(), "fonts/Roboto-Light.ttf"));
                }
            } else {
                ImageButton imageButton = (ImageButton) navLayout.getChildAt(i);

                if (disableSpecialColor || !isStandardTheme(ctx)) {
                    if (i == selectedTabIndex) {
                        imageButton.setColorFilter(getAccentColor(ctx));
                    } else {
                        imageButton.setColorFilter(getThemeColor2(ctx));
                    }

                } else {

                    if (isStandardTheme(ctx)) {
                        if (i == selectedTabIndex) {
                            imageButton.setColorFilter(getSecondaryThemeColor(ctx));
                        } else {
                            imageButton.setColorFilter(getThemeColor(ctx));
                        }
                    } else {
                        if (i == selectedTabIndex) {
                            imageButton.setColorFilter(getAccentColor(ctx));
                        } else {
                            imageButton.setColorFilter(getThemeColor2(ctx));
                        }
                    }
                }
            }
        }
    }


    public static Bitmap drawableToBitmap(Drawable drawable) {
        try {
            if (drawable instanceof BitmapDrawable) {
                return ((BitmapDrawable) drawable).getBitmap();
            }
            Bitmap createBitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(createBitmap);
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);
            return createBitmap;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String formatSeconds(String string) {
        return Integer.parseInt(string) < 10 ? (!(string.equals("0") || string.equals("1")) ? "0" + string + " seconds" : "0" + string + " second") : string + " seconds";
    }

    public static TextView createTextView(Context ctx, String text, float textSize, int color) {
        TextView textView = new TextView(ctx);
        textView.setText(text);
        textView.setTextColor(color);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        return textView;
    }

    public static void findFilesWithSuffixes(String path, List<String> resultFiles, String[] suffixes) {
        if (path == null) {
            return;
        }

        File[] listFiles = new File(path).listFiles();
        if (listFiles == null) {
            return;
        }

        for (File file : listFiles) {
            if (file == null) {
                continue;
            } else {
                if (file.isDirectory() && file.canRead()) {
                    findFilesWithSuffixes(file.getAbsolutePath(), resultFiles, suffixes);
                }

                String fileName = file.getName();
                for (String suffix : suffixes) {
                    if (fileName.endsWith(suffix)) {
                        resultFiles.add(file.getAbsolutePath());
                        break;
                    }
                }
            }
        }
    }

    public static void showTimePicker(Context ctx, int hour, int minute, TimePickerDialog.OnTimeSetListener listener) {
        int style = isStandardTheme(ctx) ? R.style.MyTimePickerDialogStyle : R.style.MyTimePickerDialogDarkStyle;
        new TimePickerDialog(ctx, style, listener, hour, minute, false).show();
    }

    public static void sendMail(Context ctx, String devEmail, String title, String body) {
        try {
            ctx.startActivity(Intent.createChooser(buildFeedbackIntent(ctx, devEmail, title, body), "Send mail..."));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static TextView createStyledTextView(String text, int color, Context ctx) {
        try {
            TextView customFontTextView = new CustomFontTextView(ctx);
            customFontTextView.setText(text);
            customFontTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f);
            customFontTextView.setTextColor(resolveLineColor(text, color, ctx));
            return customFontTextView;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static int getThemeResId(Context ctx) {
        switch (resolveThemeIndex(ctx)) {
            case 1:
                return R.style.FacebookTheme;
            case 2:
                return R.style.GooglePlusTheme;
            case 3:
                return R.style.AppTheme;
            case 4:
                return R.style.ThemeIndigo;
            case 5:
                return R.style.ThemeDeep_Purple;
            case 6:
                return R.style.ThemeTear;
            case 7:
                return R.style.ThemeBlue_Gray;
            case 8:
                return R.style.ThemeWhatsAp;
            case 9:
                return R.style.ThemeGrammer;
            case 10:
                return R.style.ThemeSteel;
            case 11:
                return R.style.ThemeGreen;
            case 12:
                return R.style.ThemeSweet;
            case 13:
                return R.style.Black_Theme;
            case 14:
                return R.style.TeleGram_theme;
            case 15:
                return R.style.ThemeRedish;
            case 16:
                return R.style.ThemeClassic;
            default:
                return R.style.TwitterTheme;
        }
    }

    public static Cursor queryWordSubset(Database database, String extraWhereClause, String subQueryTag) {

        StringBuilder builder = new StringBuilder();
        builder.append("select ");
        builder.append("word");
        builder.append(",");
        builder.append("b_meaning");
        builder.append(" from ");
        builder.append(extraWhereClause);
        builder.append(" where ");
        builder.append("word");
        builder.append(" ");
        builder.append(subQueryTag);
        builder.append(" (select ");
        builder.append("word");
        builder.append(" FROM ");
        builder.append("wn_lwp_new");
        builder.append(")");
        return database.rawQuery(builder.toString());
    }

    public static void setViewSizeFromDimen(Context ctx, View targetView, int dimenResId) {
        ViewGroup.LayoutParams layoutParams = targetView.getLayoutParams();
        layoutParams.height = (int) ctx.getResources().getDimension(dimenResId);
        layoutParams.width = (int) ctx.getResources().getDimension(dimenResId);
        targetView.setLayoutParams(layoutParams);

    }

    public static String buildWordDetails(String term, Database database, DisplaySettings settings) {
        if (term == null) {
            return null;
        }
        ExtendedSearchPair wordEntry = lookupWordEntry(database, term, true);
        if (wordEntry == null) {
            return null;
        }

        if (wordEntry.getBottomText() == null && wordEntry.getSourceText() == null) {
            return null;
        }

        StringBuilder suffixBuilder = new StringBuilder();

        if (wordEntry.getExample() != null) {
            suffixBuilder.append("  ")
                    .append("Tense: " + " ")
                    .append(term)
                    .append(", ")
                    .append(wordEntry.getExample())
                    .append(", ")
                    .append(wordEntry.getTranslation())
                    .append("  ");
        }

        if (wordEntry.getSourceText() != null) {
            appendItems(settings.showAntonyms, getAntonyms(database, wordEntry.getSourceText()).iterator(),
                    false, suffixBuilder, settings.antonymLimit, "Antonyms:");

        } else if (wordEntry.getBottomText() != null) {
            appendItems(settings.showAntonyms, getAntonyms(database, wordEntry.getBottomText()).iterator(),
                    false, suffixBuilder, settings.antonymLimit, "Antonyms:");

        }

        List<IndexHolder> el = parseWordIndexJson(wordEntry, database);

        if (el != null && el.size() != 0) {
            suffixBuilder.append("  ");

            for (int i = 0; i < el.size(); i++) {
                if (el.get(i).getIndex() == 2) {

                } else {
                    if (el.get(i) instanceof SearchPair) {
                        SearchPair searchPair = (SearchPair) el.get(i);

                        if (searchPair.getUpperText() != null) {
                            suffixBuilder.append("  ")
                                    .append(searchPair.getUpperText());
                        }
                        if (searchPair.getBottomText() != null) {
                            suffixBuilder.append("  ")
                                    .append(searchPair.getBottomText());
                        }

                        suffixBuilder.append("  ");
                    }
                }

            }

            int lastIndexOfComma = suffixBuilder.lastIndexOf(",");
            if (lastIndexOfComma != -1) {
                suffixBuilder.replace(lastIndexOfComma, lastIndexOfComma + 1, "");
            }
        }


        if (wordEntry.getSourceText() != null) {
            appendItems(settings.showSynonyms, getSynonyms(database, wordEntry.getSourceText()).iterator(),
                    false, suffixBuilder, settings.synonymLimit, "Synonyms:");
        }

        String posText = "";

        if (wordEntry.getSourceText() != null) {
            String meaning = wordEntry.getSourceText();
            StringBuilder verbsBuilder = new StringBuilder();
            StringBuilder nounsBuilder = new StringBuilder();
            StringBuilder adjectivesBuilder = new StringBuilder();
            StringBuilder adverbsBuilder = new StringBuilder();

            if (settings.showDefinitions) {
                Cursor cursor = queryGlossCursor(meaning, database);
                if (cursor != null && cursor.moveToFirst()) {
                    int verbCount = 0;
                    int nounCount = 0;
                    int adjectiveCount = 0;
                    int adverbCount = 0;

                    do {
                        char posType = cursor.getString(0).charAt(0);
                        String posMeaning = cursor.getString(1);

                        if (posType == 'v') {
                            verbCount = appendNumberedItem(verbCount, settings.verbLimit, posMeaning, settings.showExamples, verbsBuilder);
                        } else if (posType == 'n') {
                            nounCount = appendNumberedItem(nounCount, settings.nounLimit, posMeaning, settings.showExamples, nounsBuilder);
                        } else if (posType == 'r') {
                            adverbCount = appendNumberedItem(adverbCount, settings.adverbLimit, posMeaning, settings.showExamples, adverbsBuilder);
                        } else {
                            adjectiveCount = appendNumberedItem(adjectiveCount, settings.adjectiveLimit, posMeaning, settings.showExamples, adjectivesBuilder);
                        }
                    } while (cursor.moveToNext());
                }
                if (cursor != null) {
                    cursor.close();
                }
            }

            prependField(verbsBuilder, false, meaning, "  Verb");
            prependField(nounsBuilder, false, meaning, "  Noun");
            prependField(adjectivesBuilder, false, meaning, "  Adjective");
            prependField(adverbsBuilder, false, meaning, "  Adverb");

            posText = verbsBuilder.toString() + nounsBuilder.toString() + adjectivesBuilder.toString() + adverbsBuilder.toString();
        }

        return suffixBuilder.toString().trim() + "  " + posText.trim();
    }

    public static WordPair resolveWordEntry(String token, int minLength, Database database, StringBuilder sb, List<WordPair> optionalCollector, boolean ignoreIfPresent, Map<String, WordPair> cache) {
        sb.append(token);
        sb.append(" ");

        if (token.length() < minLength) {
            return null;
        }

        boolean containsDigit = false;
        for (int i = 0; i < token.length(); i++) {
            if (Character.isDigit(token.charAt(i))) {
                containsDigit = true;
                break;
            }
        }

        if (containsDigit) {
            return null;
        }

        WordPair wordPair = cache == null ? null : cache.get(token);

        // A cached miss has no meaning, and stays a miss.
        if (wordPair != null && wordPair.getMeaning() == null) {
            return null;
        }

        if (ignoreIfPresent && wordPair != null) {
            return null;
        }

        String equivalent;

        if (wordPair == null) {
            equivalent = findMeaningByStems(token, database);

            if (equivalent != null) {
                wordPair = new TimedWordPair(token, equivalent);
                sb.append(" (");
                sb.append(equivalent);
                sb.append(") ");
            } else {

                List<String> meanings = getWordsForMeaning(token, database);

                if (meanings.size() > 0) {
                    wordPair = new TimedWordPair(meanings.get(0), token);

                    sb.append(" (");
                    sb.append(meanings.get(0));
                    sb.append(") ");
                }

            }
        } else {
            if (wordPair.getEnglish().equalsIgnoreCase(token) || token.endsWith(",") || token.endsWith("?") || token.endsWith("!") || token.endsWith(".")) {
                sb.append(" (");
                sb.append(wordPair.getMeaning());
                sb.append(") ");
            } else {
                sb.append(" (");
                sb.append(wordPair.getEnglish());
                sb.append(") ");
            }
        }

        if (wordPair == null) {
            if (cache != null) {
                cache.put(token, new TimedWordPair(token));
            }
            return null;
        }

        if (cache != null) {
            cache.put(token, wordPair);
        }

        if (ignoreIfPresent && optionalCollector != null && optionalCollector.contains(wordPair)) {
            return null;
        }

        if (optionalCollector != null) {
            optionalCollector.add(wordPair);
        }

        return wordPair;
    }

    public static String loadWordMeanings(String inputWord, Database database) {
        String meanings = null;
        Cursor cursor = null;

        try {
            String escapedWord = escapeSql(inputWord);
            cursor = database.rawQuery("select mping from EB where word = '" + escapedWord + "' COLLATE NOCASE limit 1");
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    meanings = cursor.getString(0);
                }
                cursor.close();
                cursor = null;
            }
            if (meanings == null) {
                return null;
            }

            // The stored mapping is encoded; decode the bytes in place before parsing
            byte[] bytes = meanings.getBytes();
            xorWithKey(bytes);
            String byteContent = new String(bytes, "UTF-8");
            JSONArray jsonArray = new JSONArray(byteContent);

            if (jsonArray.length() > 0) {
                StringBuilder resultBuilder = new StringBuilder();

                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONArray jsonArray2 = (JSONArray) jsonArray.get(i);
                    int posCode = jsonArray2.getInt(0);
                    StringBuilder meaningsBuilder = new StringBuilder();

                    for (int j = 1; j < jsonArray2.length(); j++) {
                        meaningsBuilder.append(jsonArray2.getInt(j)).append(",");
                    }

                    String finalMeanings = meaningsBuilder.substring(0, meaningsBuilder.length() - 1);
                    String lookupMeanings = joinMeanings(finalMeanings, database);
                    String posName = posCode == 1 ? "Noun" : posCode == 3 ? "Adverb" : posCode == 6 ? "Verb" : posCode == 4 ? "Adjective" : "Relevant";

                    resultBuilder.append(posName)
                            .append(": ")
                            .append(lookupMeanings)
                            .append("\n");
                }
                return resultBuilder.toString().trim();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;

    }


    public static List<WordPair> queryWordEntries(Database database, String baseClause) {
        return cursorToWordList(queryWordSubset(database, baseClause, "in"));
    }

    public static void shareApp(Context ctx) {
        try {
            String packageName = ctx.getPackageName();
            String glink = "https://play.google.com/store/apps/details?id=" + packageName;

            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_SUBJECT, ctx.getString(R.string.great) + "-" + ctx.getString(R.string.app_name));
            intent.putExtra(Intent.EXTRA_TEXT, ctx.getString(R.string.like_it) + "-" + glink);

            ctx.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static CharSequence[] getDateRangeOptions() {
        return new CharSequence[]{"All Time", "Today", "Yesterday", "This week", "Last 7 days", "This month", "Last 30 days", "Last month", "Custom range"};
    }

    public static String getSortOrder(int option) {
        if (option == 3) {
            return "ins_time desc";
        } else if (option == 2) {
            return "ins_time asc";
        } else if (option == 1) {
            return "word desc";
        } else if (option == 0) {
            return "word asc";
        }
        return "RANDOM()";
    }
}
