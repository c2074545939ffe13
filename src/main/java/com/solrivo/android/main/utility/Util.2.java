package com.solrivo.android.main.utility;
import android.app.Activity;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.content.FileProvider;

import com.bddroid.android.punjabi.R;
import com.solrivo.android.main.activity.DictionaryActivity;
import com.solrivo.android.main.activity.GoogleDriveHelper;
import com.solrivo.android.main.dynamic.LiveService;
import com.solrivo.android.main.model.SearchModel;
import com.solrivo.android.main.view.FlowLayout;
import storage.Database;
import drive.UploadCallback;
import dropbox.DropboxClientFactory;
import dropbox.UploadTask;
import java.io.File;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;
import app.model.ExtendedSearchPair;
import app.model.IndexHolder;
import app.model.SearchPair;
import app.model.LabeledToggle;
import app.model.ToggleSearchPair;
import app.model.SelectableOption;
import app.model.WordPair;
import app.model.MarkedWordPair;
import app.model.TimedWordPair;
import app.model.ExportFileState;
import app.model.QuestionItem;

public class Util {

    private static ExtendedSearchPair readExtendedPair(Cursor cursor) {
        String pronun=null;
        int meaningIndex = cursor.getColumnIndex("meaning");
        int eb = cursor.getColumnIndex("word");
        String meaning = cursor.getString(meaningIndex).replace(" ,", ",");
        String word=cursor.getString(eb);
        String en=null,past = null,punjabi=null;
        // Optional columns: if a column is absent the read throws, and the value stays null
        // instead of the whole row failing.
        try {
        en=cursor.getString(cursor.getColumnIndex("mping"));
        }catch (Exception e){}
        try {
            punjabi = cursor.getString(cursor.getColumnIndex("ucharon"));
        }catch (Exception e){}


       try {
           // Past forms are only filled for rows whose "verbs" column is set. Without a stored
           // past form, one is built: "bake" becomes "baked" and "walk" becomes "walked", and the
           // participle copies it.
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
        // This closes the caller's cursor, so the cursor must not be used after this call.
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
        // The action must be non-null. ACTION_SEND carries the file as a stream extra, while other
        // actions such as VIEW take it as the data URI.
        if(intent.getAction().equals(Intent.ACTION_SEND)) {
            intent.setType(mimeType);
            intent.putExtra(Intent.EXTRA_STREAM, fileUri);
        } else {
            intent.setDataAndType(fileUri, mimeType);
        }
        act.startActivity(Intent.createChooser(intent, ""));
    }

    public static void showToastOnMainThread(Context context, String message, int duration) {
        if (context == null) return;

        // Posting to the main looper lets this be called from background threads. A null context
        // is ignored.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Util.showToast(context, message, duration);
            }
        });
    }
    public static WordPair lookupStemPair(String word, Database database) {
        if (database == null)
            return null;
        try {
        for (String equWord: wordStems(word)) {
            // Stems are tried in set order and the first stem with a row wins. Any exception
            // yields null.
            Cursor c = database.query("select meaning,word from EB where equ='" + escapeSql(equWord) + "' limit 0,1");

            if (c != null && c.moveToFirst()) {
                // The query selects meaning first, so index 1 is the word and index 0 is the
                // meaning.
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

    public static CharSequence[] getCountLabels() {
        // The labels are "1" to "4".
        CharSequence[] s = new CharSequence[4];
        for (int i = 0; i < s.length; i++) {
            s[i] = "" + (i + 1);
        }
        return s;
    }

    public static void applyKeepScreenOn(Activity act) {
        if (Prefs.getBoolean(act, "k36", false)) {
            Window w = act.getWindow();
            // The flag is only ever added here; turning the preference off does not clear it on a
            // window that already has it.
            w.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    public static g4.a_2 createBottomSheetDialog(Context context, View bottomSheetView, int layoutId) {
        final g4.a_2 mBottomSheetDialog = new g4.a_2(context, R.style.Material_App_BottomSheetDialog);
        mBottomSheetDialog.u(layoutId);
        h4.j_2 background = new h4.j_2(R.array.bg_window);
        int themeValue = k4.d_2.b;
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
    public static void runLocalBackup(final Context context, final Database database) {
        // Without a database nothing happens, and backup failures are only logged.
        if (database == null) return;
        try {
            performBackup(context, AppConfig.getBackupFolder(context), database);
        } catch (
                final Exception e) {
            e.printStackTrace();
        }
    }
    public static TimedWordPair findBaseWord(String wordOrMeaning, Database database) {
        if (database == null) return null;
        try {
            String word = Util.removePunctuation(wordOrMeaning);

                // The input is first matched as a word, then as an exact meaning. The pair holds
                // the found word and the cleaned input.
                WordPair p = findWordPair(database, word);

                if (p!=null)
                    return new TimedWordPair(p.getWord(),word);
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
    private static QuestionItem createMeaningQuestion(String word, String type, Database dbHelper) {

        String question = "What is the meaning of word '" + word + "'";

        String answer = type;
        List<String> allOptions = getSynonyms(dbHelper, word);
        // This keeps the choice pool non-empty when the word has no synonyms.
        if (allOptions.size() == 0) {
            allOptions.add("habijabi-bua");
        }
        ArrayList<SelectableOption> options = new ArrayList<>();
        options.add(new SelectableOption(answer, false));
        int[] index = new int[1];
        fillRandomChoices(options, allOptions, dbHelper, "meaning");
        Collections.shuffle(options);
        // The answer's position is found again after the shuffle and stored in the one-element
        // array.
        for (int i = 0; i < options.size(); i++) {
            if (answer.equals(options.get(i).getText())) {
                index[0] = i;
                break;
            }
        }

        return new QuestionItem(question, options, index);
    }

    public static void applyOrientation(Activity activity) {
        // k37: 1 requests portrait, 2 requests landscape, and 0 or any other value leaves
        // orientation unspecified.
        int i=Prefs.getInt(activity,"k37",0);
        try {
        switch (i){
            case 0:
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
                break;
            case 1:
                if (activity.getResources().getConfiguration().orientation == ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT) {
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT);
                } else {
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
                break;
            case 2:
                if (activity.getResources().getConfiguration().orientation == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE) {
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

    public static void shareWordToDictionary(String sharingWord, Context context) {
        Intent sendIntent = new Intent(context, DictionaryActivity.class);
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_TEXT, sharingWord);
        // NEW_TASK is needed because the context may not be an Activity.
        sendIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(sendIntent);
    }

    public static void backupToDropbox(final Context context, Database database) {
        if (DropboxClientFactory.getClient() == null) {
            Log.i("No dropbox client", "seelog");
            return;
        }
        // Without a saved key nothing is uploaded, even when a client exists.
        if (!hasSavedKeyB53(context)) {
            return;
        }
        Log.i("Drobox backup continue", "seelog");
        final String uri = AppConfig.getCloudBackupFolder(context);
        ExportChoices exportChoices = new ExportChoices(uri, database, context);
        List<ExportFileState> exportFileStates = exportChoices.buildExportStates();
        for (int i = 0; i < exportFileStates.size(); i++) {
            int preCount = 0;
            // Only states for which getItemCount returns 2 are uploaded to "/Backup". The call
            // still runs for every state.
            if ((preCount=getItemCount(exportFileStates.get(i), context))==2) {
                String absolutePath = exportFileStates.get(i).getFile().getAbsolutePath();
                new UploadTask(DropboxClientFactory.getClient(), new DropboxUploadCallback(absolutePath)).execute(absolutePath, "/Backup");
            }
        }
    }
    public static String findSynsetWord(Set<String> equs, Database database) {
        if (database == null)
            return null;
        try {
            for (String equWord :
                    equs) {
                // A blank entry ends the whole search with null instead of being skipped.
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
    public static String escapeQuote(String word) {
        if (word.contains("'")) {
            return word.replace("'", "'");
        }
        return word;
    }
    public static boolean updateForegroundNotification(Context context) {
        boolean dontKeep = Prefs.getBoolean(context, "b13", true);
        Intent startNotificationIntent = new Intent(context, DictionaryActivity.class);
        PendingIntent startNotificationPendingIntent =
                PendingIntent.getActivity(context, 0, startNotificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        String dontKeepMsg = "To remove, Banground Features Settings->Uncheck keep running by notification)";
        if (Prefs.getBoolean(context, "k38", false)) {
            // k38 takes precedence over b13: while it is set, the notification is kept even when
            // b13 is false.
            dontKeepMsg = "For disabling 'Display Settings' of the app";
        } else if (!dontKeep) {
            ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(1234);
            if (context instanceof Service)
                ((Service) context).stopForeground(true);
            return false;
        }
        String statusMessage = "";
        String title = "" + context.getString(R.string.app_name) + " ";
        // Only one status is shown, checked in this order: instant scanning, floating icon, Word
        // of Day, automatic backup.
        if (Prefs.getBoolean(context, "k67", false)) {
            statusMessage = "(Instant Scanning is active)";
        }else if (Prefs.getBoolean(context, "k108", false)) {
            statusMessage = "(Floating icon is active)";
        }else if (Prefs.getBoolean(context, "k46", AppConfig.wordOfDayDefault)) {
            statusMessage = "(Word of Day changes is active)";
        } else if (Prefs.getBoolean(context.getApplicationContext(), "b5", false)) {
            statusMessage = "(Automatic Backup is active)";
        }
        title = title + statusMessage;
        showNotification(context, startNotificationPendingIntent, title, dontKeepMsg, "Tap to open " + context.getString(R.string.app_name), 1234, dontKeep, 4);
        return true;
    }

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

    public static void backupToDrive(final Context context, final Database database) {
        final String key = Prefs.getString(context, "b47", null);
        final GoogleDriveHelper helper = createDriveService(key, context);
        if (helper == null) {
            Log.i("No drive helper", "seelog");
            return;
        }
        Log.i("Gdrive bkp cntnu", "seelog");
        UploadCallback callback = new UploadCallback() {
            @Override
            public void onFolderReady(u3.a_2 folder) {
                // The "_drive" suffix keeps the Drive export folder apart from the Dropbox one.
                // The folder is chosen asynchronously after the file list query returns.
                final String uri = AppConfig.getCloudBackupFolder(context) + "_drive";
                Util.backupItems(helper, context, folder, new ExportChoices(uri, database, context).buildExportStates(),null);
            }
        };
        helper.queryFiles().f(fileList -> selectDriveFolder(helper, context, callback, fileList));

    }

    public static ExportFileState createTableExport(Database database, String table, String column, String type, String folder) {
        String folderUri = folder + File.separator + column;
        ensureDirectory(folderUri);
        ExportFileState exportFileState = new ExportFileState();
        Cursor cursor;
        if (type.equals("usr")) {
            // User rows are those with add_update other than -1. meaning is aliased to b_meaning
            // so both branches expose the same column names.
            cursor = database.query("select word,meaning as b_meaning from EB where add_update!=-1");
        } else
            cursor = database.query("select word,b_meaning,ins_time from " + table);
        if (cursor != null) {
            int itemCount = cursor.getCount();
            if (itemCount != 0) {
                exportFileState.setCount(itemCount);
                // On success the cursor stays open and is owned by the returned state, so whoever
                // consumes the state must close it. It is null when the query fails or returns no
                // rows.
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
            // The file name is "MM_dd_yyyy_HH_mm_ss_<count>.<type>", built from the default time
            // zone, so 120 rows of type usr end in "_120.usr".
            String fileName = new SimpleDateFormat("MM_dd_yyyy_HH_mm_ss").format(new Date(timeStamp))
                    + "_" + exportFileState.getCount() + "." + type;
            exportFileState.setFile(new File(folderUri, fileName));
        }
        return exportFileState;
    }

    /**
     * This doubles single quotes for SQL string literals, so O'Neil becomes O''Neil.
     */
    public static String escapeSql(String word) {
        if (word.contains("'")) {
            return word.replaceAll("'", "''");
        }
        return word;
    }

    private static String joinMeanings(String sIds, Database database) {
        Cursor cursor2;
        String details2 = null;
        // sIds is a comma-separated list of serials inserted as is into IN (...).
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
        // This drops the trailing ", ", so "a" and "b" give "a, b". The result is null when no
        // rows match.
        if (st.length() > 0)
            return st.substring(0, st.length() - 2);
        else
            return null;
    }

    public static void showWordLines(Context context, String searchWord, View.OnClickListener wordOnClickListener,
                          View.OnLongClickListener wordOnLongClickListener, DisplaySettings settings, ViewGroup addingView) {
        String[] wordList;
        try {
            FlowLayout flowLayout;
            // Old views are cleared first, so repeated calls replace the content instead of
            // appending to it.
            addingView.removeAllViews();
            // A double space separates lines and a single space separates words, so "go home  come
            // back" gives two rows with one divider between them.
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
    private static void performBackup(final Context context, final String uri, final Database database) {
        // The whole target folder is wiped before export, so anything else stored there is lost.
        deleteRecursively(new File(uri));

        ExportChoices exportChoices = new ExportChoices(uri, database, context);
        List<ExportFileState> exportFileStates = exportChoices.buildExportStates();
        // getItemCount is run for each state, and its result is ignored here.
        for (int i = 0; i < exportFileStates.size(); i++) {
            getItemCount(exportFileStates.get(i), context);
        }
        Log.i("backup completed", "seelog: " + Util.formatDate(System.currentTimeMillis(), "yyMMdd HH:mm"));
    }
    public static ExportFileState createPreferenceExport(Context context, String folder) {
        String folderUri = folder + File.separator + "Preference";
        ensureDirectory(folderUri);
        ExportFileState fileState = new ExportFileState();
        Map<String, ?> keyValues = PreferenceManager.getDefaultSharedPreferences(context).getAll();
        // The count is the number of preference keys. The file is only named here, not written.
        fileState.setCount(keyValues.keySet().size());
        fileState.setName("Preference");
        long timeStamp = System.currentTimeMillis();
        String fileName = new SimpleDateFormat("MM_dd_yyyy_HH_mm_ss").format(new Date(timeStamp))
                + "_" + fileState.getCount() + "." + "pfs";
        fileState.setFile(new File(folderUri, fileName));
        return fileState;
    }

    /**
     * Everything but ASCII letters is dropped, so "don't" becomes "DONT". findMeaningByStems
     * builds the same key inline.
     */
    public static String toEquKey(String word) {
        word = word.replaceAll("[^a-zA-Z]", "");
        return word.toUpperCase();
    }

    private static List<IndexHolder> loadTranslations(String sIds, Map<Integer, Integer> dIds, String searchWord, List<Integer> checkedTypes, Database database) {
        Cursor cursor2;
        String details2;
        String query2 = "SELECT meaning,details,serial FROM second where serial in (" + sIds + ")";
        cursor2 = database.query(query2);
        List indexholder = new ArrayList<>();

        String rel = "Relevant";
        List<SearchModel>[] searchLists = createSearchResultLists(new String[]{"Verb", "Noun", "Adjective", "Adverb", rel}, searchWord);
        if (cursor2 != null && cursor2.moveToFirst()) {
            // The Translation header is added only when at least one row exists, so an empty
            // lookup gives an empty list.
            indexholder.add(new ToggleSearchPair(2, "Translation"));
            int serial = cursor2.getColumnIndex("serial");
            do {
                details2 = null;
                try {
                    // The stored details are decoded in place by xorWithKey before they are read
                    // as UTF-8. Commas later gain a following space, and the text is lowercased.
                    final byte[] bytes = cursor2.getString(cursor2.getColumnIndex("details")).getBytes();
                    xorWithKey(bytes);
                    details2 = new String(bytes, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                final String word = cursor2.getString(cursor2.getColumnIndex("meaning"));
                // Every serial returned by the query must have an entry in dIds, because unboxing
                // a missing value throws.
                int dId = dIds.get(cursor2.getInt(serial)).intValue();
                // The dId decides the group: 6 is Verb (10), 1 is Noun (11), 4 is Adjective (12),
                // 3 is Adverb (13), and any other value goes to Relevant (14).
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

        // Groups are emitted in the order given by checkedTypes, and any unmatched type maps to
        // the Relevant group. Only groups listed there reach the result, even if rows were read
        // for others.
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

    public static void saveReminderTimes(final Context context, List<LabeledToggle> reminderTimes) {
        StringBuilder times = new StringBuilder();
        for (int i = 0, size = reminderTimes.size(); i < size; i++) {
            // Each slot is stored as "<time>:<1|0>-", so "08:00" enabled and "20:30" disabled give
            // "08:00:1-20:30:0-". An empty list stores "".
            times.append(reminderTimes.get(i).getTime() + ":" + (reminderTimes.get(i).isEnabled() ? "1" : "0") + "-");
        }
        Prefs.putString(context, "b21", times.toString());//Save these times in preference
    }

    private static void backupPreferences(final Context context, final String uri) {
        // The folder is cleared before the preference file is copied.
        deleteRecursively(new File(uri));
        ExportFileState exportFileState = createPreferenceExport(context, uri);
        String dstPath = "/data/data/" + context.getPackageName() + "/shared_prefs/" + context.getPackageName() + "_preferences.xml";
        copyFile(exportFileState, dstPath);
    }

    public static String findMeaningByStems(String key, final Database database) {
        if (database == null)
            return null;
        Set<String> words = wordStems(key);
        try {
            for (String word :
                    words) {
                // Empty stems are skipped, unlike findSynsetWord, which stops at a blank entry.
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

    private static long nextReminderTime(Context context) {
        if(!Prefs.getBoolean(context, "k46", AppConfig.wordOfDayDefault))return -1;
        List<LabeledToggle> times=getReminderSlots(context);
        long currentTime = System.currentTimeMillis();
        long nextRemindingTime = -1;
        // Slots are checked in list order, and the first enabled slot still ahead today is
        // returned at once. A disabled slot is never considered, and the result is -1 if no slot
        // is enabled or Word of Day is off.
        for (int i=0;i<times.size();i++){
            if (times.get(i).isEnabled()){
                String[] split = times.get(i).getTime().split(":");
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
        // A missed slot is pushed to the same time tomorrow. With enabled slots "08:00" and
        // "20:00" and the time now 21:00, both are past, so the result is today's 08:00 plus
        // 86,400,000 ms, which is tomorrow at 08:00.
        return nextRemindingTime == -1 ? -1 : nextRemindingTime+24*60*60*1000;
    }
}
