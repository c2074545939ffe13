package com.solrivo.android.main.utility;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabaseCorruptException;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.Icon;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.speech.tts.TextToSpeech;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import app.model.LanguageOption;
import app.model.MarkedWordPair;
import app.model.SearchPair;
import database.Database;
import com.bddroid.android.punjabi.R;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.rey.material.widget.ProgressView;
import com.solrivo.android.main.activity.ActivitySettings;
import com.solrivo.android.main.activity.GoogleDriveHelper;
import com.solrivo.android.main.model.SearchModel;
import drive.UploadCallback;
import theme.ThemeData;
import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public class Util {

    public static boolean isPackageInstalled(Context context, String appName) {
        PackageManager pm = context.getPackageManager();
        try {
            // NameNotFoundException is the only signal for a missing package.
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

        // The progress message is posted only for an Activity context. A null helper makes the
        // whole call a no-op.
        if (context instanceof Activity) {
            Util.postOnMainThread(context, "Creating application folder", 1);
        }

        gdh.findFileAsync(context.getString(R.string.app_name))
                .uploadFileAsync(new AppFolderCallback(gdh, uploadCallback));
    }

    private static HashSet<String> findExternalStorageMounts() {
        HashSet<String> lMounts = new HashSet<String>();
        InputStream bin = null;

        ProcessBuilder builder = new ProcessBuilder();
        builder.command("mount").redirectErrorStream(true);
        StringBuilder mountsInfo = new StringBuilder();

        try {
            Process process = builder.start();
            // The process is waited on before its output is read, and any failure leaves the
            // collected text empty. In that case the method returns an empty set.
            process.waitFor();
            bin = process.getInputStream();
            byte[] bytes = new byte[1024];
            while (bin.read(bytes) != -1) {
                mountsInfo.append(new String(bytes));
            }
            bin.close();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        String[] mountsSplit = mountsInfo.toString().split("\n");
        for (String line : mountsSplit) {

            if (line.toLowerCase(Locale.US).contains("asec"))
                continue;

            // Only read-write mounts owned by vold with a common removable filesystem are kept,
            // and asec lines are skipped before this. From "/dev/block/vold/179:1 /storage/sdcard1
            // vfat rw", only "/storage/sdcard1" is added, because the device path contains "vold".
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

            // Without an emulated storage target, EXTERNAL_STORAGE is used, or "/storage/sdcard0"
            // if that is unset too.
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
                    final String[] folders = path.split("" + File.pathSeparator);
                    final String lastFolder = folders[folders.length - 1];
                    boolean showError = false;
                    try {
                        Integer.valueOf(lastFolder);
                        showError = true;
                    } catch (NumberFormatException ignored) {
                    }
                    if (showError) {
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
                    // A numeric last path segment is treated as a user id and appended. For
                    // example, target "/storage/emulated" with segment "0" gives
                    // "/storage/emulated/0".
                    out.add(rawExternalStorage + File.separator + rawUserId);
                }
            }

            if (!TextUtils.isEmpty(secondaryStorage)) {
                Collections.addAll(out, secondaryStorage.split(File.pathSeparator));
            }

            out.addAll(findExternalStorageMounts());

            //Now drop empty or unreadable paths
            Iterator<String> it = out.iterator();
            // Paths that cannot be listed or are empty are removed. A null list throws inside the
            // try and is removed the same way.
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
            // The HashSet gives no order, so placement is decided here. With one path, that path
            // is replaced by the public Downloads folder. With two, Downloads takes slot 0, and
            // the old slot 0 moves to slot 1 when Downloads lies under the second path.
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

            // An empty result, or any exception above, falls back to the primary external storage
            // directory, so callers always get at least one entry.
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
        // Sets the calendar to midnight of its current day. All four fields are reset so that
        // comparisons between days are exact.
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
    }

    public static void createLookupIndexes(Database db) {
        for (int i = 0; i < dictionaryIndexes.length; i ++) {
            String[] formatted = dictionaryIndexes[i];

            try {
                // Each index entry is laid out as {name, table, columns, modifier}. For example,
                // {"idx_w", "wn_history_new", "word", ""} builds "CREATE  INDEX if not exists
                // idx_w ON wn_history_new (word)". A failing entry is logged and the loop moves on
                // to the next one.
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

        // Input that parses as a long bypasses the stripping and comes back in canonical form. For
        // example, " 007 " gives "7" and "-5" stays "-5".
        try {
            long val = Long.parseLong(lookupWord);
            return "" + val;
        } catch (NumberFormatException ignored) {
        }

        while (running) {
            running = false;
            // Each pass strips at most one leading and one trailing character per entry of the
            // set, and the outer loop repeats until a full pass changes nothing. The 38 matches
            // the length of the character set, so every entry is tried. For example, "(\"run!\")"
            // becomes "run".
            for (int i = 0; i < 38; i ++) {
                String begLetter = "" + "'\"`)(!?.,;#$%^&*@~/.><-_[]{}1234567890".charAt(i);
                String endLetter = "" + "'\"`)(!?.,;#$%^&*@~/.><-_[]{}1234567890".charAt(i);
                // The length check keeps at least one character, so "!" stays "!" and "((" becomes
                // "(". Digits are in the set, so "abc123" becomes "abc".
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
            // The first letter is uppercased and the rest lowercased, so "hELLO" becomes "Hello".
            return value.substring(0, 1).toUpperCase() + value.substring(1).toLowerCase();
        } catch (Exception e) {
            return value.substring(0, 1).toUpperCase();
        }
    }

    public static boolean tableExists(Database db, String name) {
        // quotes are doubled so the name stays inside the SQL literal
        String safeName = name == null ? null : name.replace("'", "''");
        String query = "SELECT name FROM 'sqlite_master' WHERE type='table' AND name='" + safeName + "'";
        // Returns true only when at least one matching row exists. A query error gives false.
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
            int vocieType = PrefsHelper.getInt(context, "b32", 2);

            Locale lc;
            if (vocieType == 2) {
                lc = new Locale("en");
            } else if (vocieType == 0) {
                lc = new Locale("en", "US");
            } else {
                // Any stored value other than 0 or 2 selects this locale.
                lc = new Locale("en", "UK");
            }

            speech.setLanguage(lc);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void createShortcut(Context context, String shortcutName, int iconResId, Class nextActivity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ShortcutManager shortcutManager = context.getSystemService(ShortcutManager.class);

            // On O and later this works as a toggle. If a dynamic shortcut with this name exists,
            // it is removed and nothing is added.
            if (Util.hasDynamicShortcut(shortcutManager, shortcutName)) {
                ArrayList<String> ids = new ArrayList<>();
                ids.add(shortcutName);

                shortcutManager.removeDynamicShortcuts(ids);

                return;
            }

            final Intent actionIntent = new Intent(context, nextActivity);
            // The shortcut id and label both equal the name, and the action gets a suffix. For
            // example, "Favorites" becomes action "Favorites_SHORTCUT".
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
            // Before O, an uninstall broadcast is sent first. The same intent is then given the
            // shortcut extras and sent again as an install, with duplicates refused.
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
        // An empty app name throws here.
        appName = "" + appName.charAt(0);
        appName = appName.toUpperCase();

        return appName;
    }

    public static List<SearchModel>[] createSearchResultLists(String[] categories, String searchWord) {
        @SuppressWarnings("unchecked")
        ArrayList<SearchModel>[] searchResults = (ArrayList<SearchModel>[]) new ArrayList[categories.length];
        for (int i = 0; i < categories.length; i++) {
            searchResults[i] = new ArrayList<SearchModel>();
            // Each category list starts with one entry labelled "category: word", for example
            // "Synonyms: run".
            searchResults[i].add(new SearchPair(5, categories[i] + ": " + searchWord));
        }
        return searchResults;
    }

    public static boolean isCompactMode(Context context) {
        int currentMode = Util.resolveNotifyMode(context);
        if (currentMode == 14)
            return true;
        return false;
    }

    public static void setEndOfDay(Calendar calendar) {
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        // Milliseconds are left unchanged, unlike in clearTimeOfDay, so the result can be 23:59:59
        // with any millisecond value.
        calendar.set(Calendar.SECOND, 59);
    }

    public static void deleteLookupWord(String word, Database db) {
        try {
            // COLLATE NOCASE makes the match case-insensitive. Errors are logged, not thrown.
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

        // An unknown code maps to the first option.
        return 0;
    }

    public static Drawable getIconDrawable(Context context, int index) {
        // The index must be within ThemeData.icons, or this throws.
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

    public static void loadAdView(ViewGroup adView, ProgressView progressView,
                                  int position, Handler uiThreadHandler,
                                  RecyclerView.Adapter<RecyclerView.ViewHolder> adapter, MarkedWordPair lookupWordPair,

                                  Database database, DisplaySettings ds,
                            Context context, View.OnClickListener onClickListener,
                                  View.OnLongClickListener onLongClickListener) {
        String definition = lookupWordPair.getNote();
        // A note already present is rendered at once. Otherwise the view stays hidden and the note
        // is loaded on a new thread, which is given the UI handler and adapter.
        if (definition != null) {
            progressView.setVisibility(View.GONE);

            fillFlowLayout(context,
                    definition,
                    onClickListener,
                    onLongClickListener,
                    ds,
                    adView);

            return;
        }

        adView.setVisibility(View.GONE);

        adView.setTag(position);

        // background
        Thread backGroundTask = new Thread(new NoteLoader(
                uiThreadHandler, progressView,
                lookupWordPair,
                database,
                ds,

                 adView,
                position,
                context,
                onClickListener,
                onLongClickListener,
                adapter
        ));

        backGroundTask.start();
    }

    public static int deleteHistoryWord(String word, Database db) {
        // This match is case-sensitive. The row count is returned, and exceptions reach the
        // caller.
        return db.delete("wn_history_new",
                "word='" + Util.escapeSql(word) + "'",
                null);
    }

    public static String getDefaultLanguageCode(Context context, List<LanguageOption> languageOptions) {
        // A stored code always wins. Otherwise the first option whose second display name is
        // "english" in any case is saved and returned. If none matches, "en" is returned without
        // being saved.
        String selectedLangCode = PrefsHelper.getString(context, "b19", null);
        if (selectedLangCode != null)
            return selectedLangCode;

        for (int i = 0; i < languageOptions.size(); i++) {
            LanguageOption option = languageOptions.get(i);
            String name2 = option.getDisplayName2();
            if (name2.toLowerCase().equals("english")) {
                selectedLangCode = option.getCode();

                PrefsHelper.putString(context, "b19", selectedLangCode);

                return selectedLangCode;
            }
        }

        return "en";
    }

    public static List<String> getSynonyms(Database db, String wordname) {
        // Only ASCII letters survive, uppercased, so "well-being" is looked up as "WELLBEING". The
        // value therefore holds no quote that could end the SQL literal.
        String word = wordname.replaceAll("[^a-zA-Z]", "").toUpperCase();// handle PUNCTUATION
        final String query = "select distinct w2.word,w2.ss_type "
                + "from wn_synset as w1,wn_synset as w2 "
                + "where w1.equ='" + word
                + "' and w1.synset_id=w2.synset_id and w1.ID<>w2.ID "
                + "order by w2.ss_type,w2.word";
        Cursor c = null;
        List<String> synonyms = new ArrayList<String>();

        // A null database or a failing query gives an empty list rather than an exception.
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
            return synonyms;
        } catch (IllegalStateException ise) {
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

        // Installed apps are launched directly. Otherwise their Play Store listing is opened.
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

        // The view is made visible before the null check, so a view hidden earlier shows again
        // once an ad is bound. A null ad hides it and returns.
        adView.setVisibility(View.VISIBLE);

        if (ad == null) {
            adView.setVisibility(View.GONE);

            return;
        }

        final NativeAd admobNativeAd = (NativeAd) ad;

        admobAdView.n((MediaView) adView.findViewById(R.id.ad_media));
        admobAdView.l(adView.findViewById(R.id.ad_headline));
        admobAdView.j(adView.findViewById(R.id.ad_body));
        admobAdView.k(adView.findViewById(R.id.ad_call_to_action));
        admobAdView.m(adView.findViewById(R.id.ad_icon));
        admobAdView.p(adView.findViewById(R.id.ad_price));
        admobAdView.q(adView.findViewById(R.id.ad_stars));
        admobAdView.r(adView.findViewById(R.id.ad_store));
        admobAdView.i(adView.findViewById(R.id.ad_advertiser));

        try {
            ((TextView) admobAdView.d()).setText(admobNativeAd.e());
        } catch (Exception ignored) {

        }

        try {
            ((TextView) admobAdView.b()).setText(admobNativeAd.c());
        } catch (Exception ignored) {
        }
        try {
            ((Button) admobAdView.c()).setText(admobNativeAd.d());
        } catch (Exception ignored) {
        }

        final NativeAd.Image icon = admobNativeAd.f();

        if (admobAdView.e() != null) {
            if (icon == null) {
                admobAdView.e().setVisibility(View.GONE);
            } else {
                ((ImageView) admobAdView.e()).setImageDrawable(icon.a());

                admobAdView.e().setVisibility(View.VISIBLE);
            }

        }

        // Optional assets are shown only when the ad provides them.
        if (admobNativeAd.g() == null || admobNativeAd.g().trim().isEmpty()) {
            try {
                admobAdView.f().setVisibility(View.GONE);
            } catch (Exception ignored) {

            }
        } else {
            try {
                admobAdView.f().setVisibility(View.VISIBLE);
                ((TextView) admobAdView.f()).setText(admobNativeAd.g());
            } catch (Exception ignored) {

            }
        }

        if (admobNativeAd.i() == null || admobNativeAd.i().trim().isEmpty()) {
            try {
                admobAdView.h().setVisibility(View.GONE);
            } catch (Exception ignored) {

            }
        } else {
            try {
                admobAdView.h().setVisibility(View.VISIBLE);
                ((TextView) admobAdView.h()).setText(admobNativeAd.i());
            } catch (Exception ignored) {

            }
        }

        if (admobNativeAd.h() == null || admobNativeAd.h().isNaN()) {
            try {
                admobAdView.g().setVisibility(View.GONE);
            } catch (Exception ignored) {

            }
        } else {
            try {
                ((RatingBar) admobAdView.g())
                        .setRating(admobNativeAd.h().floatValue());
                admobAdView.g().setVisibility(View.VISIBLE);
            } catch (Exception ignored) {

            }
        }

        if (admobNativeAd.b() == null || admobNativeAd.b().trim().isEmpty()) {
            try {
                admobAdView.a().setVisibility(View.GONE);
            } catch (Exception ignored) {

            }
        } else {
            try {
                ((TextView) admobAdView.a())
                        .setText(admobNativeAd.b());
                admobAdView.a().setVisibility(View.VISIBLE);
            } catch (Exception ignored) {

            }
        }

        // The ad is attached only after every asset view has been registered and filled.
        admobAdView.setNativeAd(admobNativeAd);
    }

    public static void deleteRecursively(File file) {
        try {
            if (file == null || !file.canWrite())
                return;

            // Only files are deleted. Directories are walked and emptied but remain in place, and
            // unwritable entries are skipped.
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
        // Only the first letter changes and the rest is kept as is, so "dictionary" becomes
        // "Dictionary". An empty app name throws.
        capitalized = capitalized.substring(0, 1).toUpperCase()
                + capitalized.substring(1);

        return capitalized;
    }

    public static String getLocalizedString(Context context, int index) {
        // The index must be within AppConstants.labelIds, or this throws.
        return context.getString(AppConstants.labelIds[index]);
    }

    public static void openAppPage(Context context) {
        // The package name is the fixed prefix followed by the app name as returned.
        String appName = "com." + "bddroid" + ".android." + Util.getAppName(context);

        Util.openAppOrStore(appName, context);
    }

    private static int appendNumberedItem(int counter, int listSize, String text,
                                   boolean notePresent, StringBuilder textBuilder) {
        // Nothing is appended once counter reaches listSize, and the counter comes back unchanged.
        // Otherwise a numbered line is added and the incremented counter is returned.
        if (counter < listSize) {
            if (notePresent) {
                textBuilder.append("  ");
                textBuilder.append(++counter);
                textBuilder.append(".");
                textBuilder.append(" ");
                textBuilder.append(text);
            } else {
                // Without a note, only the text before the first double quote is kept. From
                // counter 0, "to run \"he runs\"" appends "  1. to run ".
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
                                 String tickerText, int id, boolean guranteed, int importance) {
        // Each notification id gets its own channel, for example "my_channel_3".
        String CHANNEL_ID = "my_channel_" + id;// The id of the channel.
        Notification.Builder nb = new Notification.Builder(context);
        // A null ticker falls back to the content text.
        if (tickerText == null)
            tickerText = text;
        nb.setContentIntent(contentIntent).setSmallIcon(R.drawable.n_icon)
                .setTicker(tickerText).setWhen(System
                        .currentTimeMillis()).setContentTitle(title).setContentText(text);

        // The notification is built here. Builder changes made after this line do not reach the
        // object that is posted or used for the foreground service.
        Notification notification = nb.build();

        nb.setPriority(Notification.PRIORITY_HIGH);

        if (id == 3) {
            // For id 3, a "Disable Notification" action opening ActivitySettings is added while
            // the preference "k94" is set, which defaults to true.
            boolean withDisableOption = PrefsHelper.getBoolean(context, "k94", true);
            if (withDisableOption) {

                Intent intent = new Intent(context, ActivitySettings.class);

                intent.putExtra("tab", 2);
                intent.putExtra("layout_id", 36);

                PendingIntent dontInterestedIntent = PendingIntent.getActivity(context, 0,
                        intent,
                        PendingIntent.FLAG_UPDATE_CURRENT);

                nb.addAction(R.drawable.ic_not_interested_black_24dp,
                        "Disable Notification",
                        dontInterestedIntent);
            }
        } else if (id == 1234) {
            nb.setOngoing(true);
        }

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
            nb.setChannelId(CHANNEL_ID);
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

        // startForeground is used only when the context is a Service and the caller asks for it.
        // Otherwise the notification is posted, and reusing an id replaces the earlier
        // notification.
        if (context instanceof Service && guranteed) {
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
        // A non-numeric string throws NumberFormatException. Values below 10 get a leading zero,
        // and only "0" and "1" take the singular. For example, "5" becomes "05 minutes", "1"
        // becomes "01 minute" and "15" becomes "15 minutes".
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
        // With the preference unset, the index is 1, which gives "wn_history_new". Values outside
        // 0 to 3 return null.
        int tableIndex = PrefsHelper.getInt(context, "k101", 1);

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

        // A path that is not a readable directory gives null here and leaves the list unchanged.
        File[] children = new File(path).listFiles();
        if (children == null)
            return;

        for (File child : children) {
            if (child == null)
                continue;

            if (child.isDirectory()) {
                collectBackupFiles(child.getAbsolutePath(), files);
            }

            // The extension test also applies to directories, so a directory with a matching name
            // is recursed into and added as well.
            if (child.getName().endsWith(".hst") || child.getName().endsWith(".fvt")
                    || child.getName().endsWith(".wod") || child.getName().endsWith(".pfs")
                    || child.getName().endsWith(".usr")) {
                files.add(child.getAbsolutePath());
            }
        }
    }
}
