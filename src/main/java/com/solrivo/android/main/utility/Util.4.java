package com.solrivo.android.main.utility;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.text.Spannable;
import android.text.Spanned;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import com.facebook.ads.AdSettings;
import com.facebook.ads.AudienceNetworkAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.internal.ads.d90;
import com.google.android.gms.internal.ads.xm;
import com.google.api.client.util.Joiner;
import com.google.common.base.Preconditions;
import com.solrivo.android.main.activity.GoogleDriveHelper;
import com.solrivo.android.main.activity.QueryText;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.BreakIterator;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.Set;

import ads.InitializationCallback;
import ads.InitializationStatus;
import auth.AccountCredential;
import callback.QuizListener;
import db.Database;
import drive.DriveClient;
import http.NetTransport;
import json.JsonParserFactory;
import link.WordClickSpan;
import link.WordMovementMethod;
import app.model.BudgetAllocator;
import app.model.PrimaryBudgetAllocator;
import app.model.QuestionItem;
import app.model.SelectableOption;
import strings.QueryConcat;
import theme.ThemeData;

public class Util {


    public static final byte[] markerBytes = "1Aa".getBytes();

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
                input[i] = (byte) (input[i] ^ markerBytes[i % markerLen]);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return input;
    }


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

    public static void importFromProvider(ContentResolver resolver, String pakageName, String tableName, Database database) {
        Cursor cr = null;

        String[] columns = {"word", "b_meaning", "ins_time"};
        String url1 = "content://" + pakageName + ".provider.dataprovider/" + tableName;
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
        int themeIndex = resolveNotifyMode(context);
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
            final InitializationCallback initializationCallback = new InitializationCallback() {

                @Override
                public void onComplete(InitializationStatus status) {
                    try {
                        xm.a().c(0.0F);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            };
            xm.a().b(context, null, initializationCallback);


            List<String> testDeviceIds = new ArrayList<>();

            testDeviceIds.add("B3EEABB8EE11C2BE770B684D95219ECB");
            testDeviceIds.add("6DECA4D7919CB4A04981E09C83A0CB46");
            testDeviceIds.add("7C24842809F72344BC0F6989DE9D48AA");
            testDeviceIds.add("DE25849A73A6857771932B96A071F7C3");

            testDeviceIds.add("DDA27D61D9BC81A18DD5FD31A0501E4A");
            testDeviceIds.add("0A08F2CC4212F5CA720858380740FBD1");
            testDeviceIds.add("B12AFCA984E5D9FE7C1AE97E6675EE33");
            testDeviceIds.add("A41A5D74A07C4404BD5528D242017ECD");

            testDeviceIds.add("9480261625512215141E5BF3883D26B0");
            testDeviceIds.add("BEB2C6087978E1B8D2783610A4D3FD11");
            testDeviceIds.add("11B799DFE9C424136B27F242F757EE94");

            testDeviceIds.add("459BD3149A3D23CD2EC06387A1266389");

            testDeviceIds.add("F125772D5189EC2C3BDBF6C34123B3D8");
            testDeviceIds.add("C6168AF8974727ED66DED7566DC5C247");
            testDeviceIds.add("1013EC24D31758CC88FA263CFE4B4382");

            testDeviceIds.add("979D06F44639570606CD7B26BAE274EA");


            RequestConfiguration requestConfiguration = new RequestConfiguration.Builder().setTestDeviceIds(testDeviceIds).build();
            xm.a().g(requestConfiguration);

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
                    restorePreferences(reader, context);
                    return true;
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
        int themeIndex = resolveNotifyMode(context);
        return context.getResources().getColor(ThemeData.accentColors[themeIndex]);

    }

    public static String buildSearchQuery(String word, boolean isDefaultSearchMode, boolean returnMeaning, int searchMode, int searchLimit) {
        String query = null;
        if (isDefaultSearchMode) {
            if (returnMeaning == false)
                query = QueryText.concat(word, d90.a("select distinct ", "word", " from  wn_synset where ", "word", " like '"), "%'");
            else {
                if (searchMode < 3)
                    query = QueryText.concat(word, d90.a("select ", "word", " from EB  where ", "word", " like '"), "%'");
                else
                    query = QueryText.concat(word, d90.a("select ", "word", ",meaning from EB  where ", "word", " like '"), "%'");
            }
        } else {
            query = d90.a("select ", "word", " from ", "b_only", " where ").append("word").append(" like '").append(Util.escapeSql(word)).append("%'").toString();
        }
        int orderMode = searchMode % 3;
        if (orderMode == 1)
            query = android.support.v4.media.f_2.a(query, " order by ", "word");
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

                        try {

                            String[] columns = {"word", "meaning"};
                            String url1 = "content://" + packageName + ".provider.dataprovider/" + "usr";

                            Cursor cr = resolver.query(Uri.parse(url1), columns, "add_update!=-1", null, null);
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


                        ObjectStore.clearStoredObjects(activity);
                        ObjectStore.clearStoredData(activity);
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


    public static QuestionItem pickRandomQuote(Database database, QuizListener listener, int speed, Context context) {

        QuestionItem obj = (QuestionItem) ObjectStore.loadCachedQuestion(context);
        if (obj != null) {
            return obj;
        }

        List<QuestionItem> list = new ArrayList<QuestionItem>();
        Random random = new Random();
        switch (random.nextInt(5)) {
            case 0:
            case 1:
                loadRandomWords(database, 1, list, speed, null);
                break;
            case 2:
                addDefaultQuestions(1, list);
                break;
            case 3:
                try {
                    addRandomQuestions(database, 1, 1, list, speed, null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case 4:
                try {
                    addRandomQuestions(database, 0, 1, list, speed, null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }

        if (list.size() == 0)
            addDefaultQuestions(1, list);

        obj = list.get(0);
        ObjectStore.saveCachedQuestion(obj, context);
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

                DriveClient.Builder builder = new DriveClient.Builder(new NetTransport(), new JsonParserFactory(), credential);
                builder.setApplicationName("Drive API Migration");

                DriveClient driveClient = builder.build();
                return new GoogleDriveHelper(driveClient);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }


        return null;
    }

    public static void importFromFile(Database database, String path) {
        database.beginTransaction();
        BufferedReader reader = null;
        File file = new File(path);

        try {
            reader = new BufferedReader(new FileReader(file));
            importDictionary(reader, database);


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

    public static void loadRandomWords(Database database, int wordCount, List<QuestionItem> list, int isHistory, BudgetAllocator numOfOptions) {

        if (database == null)
            return;

        if (wordCount == 0) {
            return;
        }

        String tableName = "", meaningColumn = "", condition = "";

        if (isHistory == 0) {
            tableName = "EB";
            meaningColumn = "meaning";
            condition = " where speciality='1'";
        } else if (isHistory == 1) {
            tableName = "wn_history_new";
            meaningColumn = "b_meaning";

            condition = " where b_meaning!=''";

        } else if (isHistory == 2) {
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
                            obj = buildQuiz(word, meaning, database);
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


}
