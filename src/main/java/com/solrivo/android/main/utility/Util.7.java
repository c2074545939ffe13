package com.solrivo.android.main.utility;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Service;
import android.app.WallpaperInfo;
import android.app.WallpaperManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bddroid.android.punjabi.R;

import app.model.ExtendedSearchPair;
import app.model.LabeledToggle;
import app.model.LanguageOption;
import app.model.ProgressRecord;
import app.model.QuestionItem;
import app.model.SelectableOption;
import app.model.WordPair;
import storage.Database;
import sorting.TimeSlotComparator;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class Util {

    /**
     * A missing "k106" value reads as 0 and counts as stored; only negative values do not.
     */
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
            // Needed when context is not an Activity. A failure such as having no handler for the
            // URL is printed and swallowed.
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
        // num 1 gives "0", and num 0 skips the loop and gives "-1".
        return result.toString() + (num - 1);
    }

    public static int getResourceId(Context context, String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    /**
     * A file under 1000 bytes is treated as incomplete and deleted, so the next check sees no
     * file.
     */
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
                // Returns the entry for the first token, in set iteration order, that has a row.
                // escapeSql is applied because the token is spliced into a SQL literal.
                String sqlQuery = "select * from EB where equ = '" + escapeSql(token) + "' limit 0,1";

                Cursor cursor = database.rawQuery(sqlQuery);
                if (cursor != null && cursor.moveToFirst()) {
                    ExtendedSearchPair rslt = entryFromCursor(cursor);
                    return rslt;
                }
                if (cursor != null) cursor.close();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * Appends nothing unless b is set and iter has items. Otherwise it appends label and up to max
     * items separated by commas, with color wrapping the label and separators in HTML font tags.
     */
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
                // The separator just appended follows the last item, so this finds it even when
                // items contain commas. Only the comma goes and its trailing space stays, so items
                // a and b in plain mode give "  label  a, b ".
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
        // Arrays.asList is backed by ir, so shuffling ls reorders ir itself, and the loop below
        // reads the shuffled ir. number must not exceed the row count.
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

    /**
     * Activities and services use the window manager's display size, while any other context, or a
     * failure, falls back to display metrics.
     */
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
            // The size is applied in raw pixels, and null views are skipped.
            for (TextView v : views) if(v!=null)v.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplaySettings.get(context).textSize);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uppercases the first letter at the start or after whitespace. A non-letter in between does
     * not use up the flag, so "x 9a" becomes "X 9A". Null or empty input is returned unchanged.
     */
    private static String capitalizeWords(String input) {
        if (TextUtils.isEmpty(input)) return input;
        char[] chars = input.toCharArray();
        boolean capatalize = true;
        StringBuilder sb = new StringBuilder();
        for (char c : chars) {
            if (capatalize && Character.isLetter(c)) {
                sb.append(Character.toUpperCase(c));
                capatalize = false;
                continue;
            } else if (Character.isWhitespace(c)) {
                capatalize = true;
            }
                sb.append(c);
        }
        return sb.toString();
    }

    public static String getDeviceName() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        // Avoids repeating the manufacturer when the model already begins with it.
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
        // In search mode 1 the word is ignored and preference "k88" decides, defaulting to true.
        // Otherwise only ASCII letters left after normalizeQuery count.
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
        // DatePicker months are 0-based like Calendar's, so they pass straight through; time
        // fields are left as they were.
        date.set(Calendar.MONTH, picker.getMonth());
        date.set(Calendar.DAY_OF_MONTH, picker.getDayOfMonth());
    }

    public static void fillQuestionAnswers(QuestionItem item, Database database) {
        if (item == null || item.isAnswered()) return;
        String question = item.getQuestion();
        List<SelectableOption> optionList = item.getOptions();
        // Set before the lookups so a repeated call returns early instead of appending a second "
        // - " suffix.
        item.setAnswered(true);

        if (question.contains("Choose synonym")||question.contains("Choose antonym")){
            // The quoted word runs from just after the first apostrophe up to, but not including,
            // the last character, so a question ending in "'apple'" yields apple.
            item.setQuestion(question + " - " + lookupMeaning3(question.substring(question.indexOf("'") + 1, question.length() - 1), database));
            for (int i = 0; i < optionList.size(); i++) {
                optionList.get(i).setText(optionList.get(i).getText() + " - " + lookupMeaning3( optionList.get(i).getText(), database));
            }
        } else if (question.indexOf("What is the meaning of word") != -1) {
            item.setQuestion(question + " - " + lookupMeaning3(question.substring(question.indexOf("'") + 1, question.length() - 1), database));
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
        else if (isCompactMode(context))
            return context.getResources().getDrawable(R.drawable.divider_telegram);
        else
            return context.getResources().getDrawable(R.drawable.divider_black);
    }

    /**
     * With reverse set, stem equivalents are tried before the meaning fallback; otherwise the
     * order flips. When the fallback hits, stems of its equivalent replace those of word for the
     * synonym lookup. A synonym sets the source text, creating an empty pair when nothing else
     * matched.
     */
    public static ExtendedSearchPair lookupWordEntry(Database database, String word, boolean reverse) {
        if (database == null) return null;

        Set<String> tokens;
        ExtendedSearchPair result;

        if (reverse) {
            tokens = wordStems(word);
            result = findWordByEquivalents(tokens, database);
            if (result == null) {
                result = lookupWordFallback(database, word);
                if (result != null) tokens = wordStems(result.getEquivalent());
            }
        } else {
             result = lookupWordFallback(database, word);
            if (result!=null) tokens = wordStems(result.getEquivalent());
            else {
                tokens = wordStems(word);
                result = findWordByEquivalents(tokens, database);
            }
        }


        String synmWord = lookupSynonymWord(tokens, database);
        if(synmWord!=null){
            if (result == null) result = new ExtendedSearchPair();
            result.setSourceText(synmWord);
        }


        tokens.clear();
        return result;
    }

    public static boolean isStandardTheme(Context context){
        int mod = resolveNotifyMode(context);
         // Only modes 13 and 14 count as non-standard.
         return !(mod == 14 || mod == 13);
    }

    // File names have the form MM_dd_yyyy_HH_mm_ss[_count].ext
    public static void fillProgressRecord(ProgressRecord record, String fileName, long td) {
        String suffix;
        try {
            // Without a dot, lastIndexOf gives -1 and substring throws, so the record is left
            // untouched. A numeric field that fails to parse throws NumberFormatException to the
            // caller after duration and label are already set.
            suffix = fileName.substring(fileName.lastIndexOf("."));
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        record.setDuration(td);
        // Only ".wod" is matched with its dot; the rest match by ending, and any other suffix is
        // "Unknown".
        record.setLabel(suffix.endsWith("fvt") ? "Favorite" : suffix.endsWith("hst") ? "History" : suffix.endsWith(".wod") ? "Log View" : suffix.endsWith("srt") ? "Subtitle" : suffix.endsWith("txt") ? "Text" : suffix.endsWith("pfs") ? "Preference" : suffix.endsWith("usr") ? "User Word" : "Unknown");
        String[] ss = fileName.substring(0, fileName.lastIndexOf(".")).split("_");
        Calendar rt = Calendar.getInstance();
        // Clears every field so that milliseconds and unset fields are zero rather than taken from
        // the current time.
        rt.clear();
        rt.set(Calendar.YEAR, (Integer.parseInt(ss[2])));
        // File names carry a 1-based month, while Calendar months start at 0.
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
        }
        String formatedDate = t.format(date);
        return formatedDate;
    }

    /**
     * Truncates toward zero, so 3dp at density 1.5 is 4.5 and becomes 4.
     */
    public static int dpToPx(Resources resources, float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, resources.getDisplayMetrics());
    }

    public static int indexOfSelected(Context context, List<LanguageOption> list) {
        String sel = findPreferredLanguage(context, list);
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getCode().equals(sel)) return i;
        }
        // Falls back to 0 when the preferred code is not in list.
        return 0;
    }

    /**
     * True only when the current live wallpaper belongs to this package; a static wallpaper gives
     * null info and so false.
     */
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
        // alpha is a transparency percent. At 0 the plain resource is shown, and 40 gives ia 60
        // and a paint alpha of 255*60/100 = 153.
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
            // With no intrinsic width, the unfaded bitmap from drawableToBitmap is shown.
            if (original.getIntrinsicWidth() > 0) {
                float percentAlpha = 255 * ia / 100f;
                int w = original.getIntrinsicWidth(), h = original.getIntrinsicWidth();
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
        // A directory copies each direct entry through copyFile into dest, creating dest first.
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
     * getDisplayName2 equals the app name (or "bengali" when the app name is "bangla") is cached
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
            if (list.get(i).getDisplayName2().toLowerCase().equals(lng) || list.get(i).getDisplayName2().toLowerCase().equals(lMap.get(lng))) {
                PrefStore.putString(context, "b20", list.get(i).getCode());
                return list.get(i).getCode();
            }
        }
        return list.get(0).getCode();
    }

    /**
     * Ignorable text is null, empty, an http, https, ftp or file URL, or anything
     * Double.parseDouble accepts (including "NaN" and "1e3"). It is also text left empty by
     * removePunctuation and trim, or a single word that loses 2 or more characters to that
     * stripping or is longer than 25 characters.
     */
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
                // A 6-character word stripped to 4 characters differs by 2 and is ignored, while
                // one stripped to 5 is kept.
                if (text.length() - ext.length() >= 2)
                    return true;
                if (text.length() > 25)
                    return true;
                return false;
            } else return false;
        }
    }

    public static void setImageResourceCompat(Context context, ImageView imageView, int id) {
        // The theme-aware getDrawable overload exists from API 21.
        if (android.os.Build.VERSION.SDK_INT >= 21) {
            imageView.setImageDrawable(context.getResources().getDrawable(id, context.getTheme()));
        } else {
            imageView.setImageDrawable(context.getResources().getDrawable(id));
        }
    }

    /**
     * A missing source is reported on stdout and skipped without creating dest. Parent directories
     * of dest are created first.
     */
    private static void copyFile(File sourceFile, File destFile) throws IOException {
        if (!sourceFile.exists()) {
            System.out.println(sourceFile.getAbsolutePath() + ": not exists to copy");
            return;
        }
        InputStream in = new BufferedInputStream(new FileInputStream(sourceFile));
        destFile.getParentFile().mkdirs();
        OutputStream out = new BufferedOutputStream(new FileOutputStream(destFile));
        byte[] buffer = new byte[1024]; int read;
        while ((read = in.read(buffer)) > 0) out.write(buffer, 0, read);
        out.flush();
        out.close();
        in.close();
    }

    /**
     * Runs only when getWordsForMeaning gives at least one candidate. Queries go from strict to
     * loose: an exact equ match on the first candidate, then an exact meaning match, then LIKE
     * patterns on meaning with the shortest meaning first. The first query that returns a row
     * wins.
     */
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

                    "SELECT * from EB WHERE equ = '" + escapeSql(stripToUpperLetters(wp.getEnglish())) + "' limit 0,1",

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
                        entry = entryFromCursor(cursor);
                        break;
                    } else if (cursor != null)
                        cursor.close();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            entry.setSearchWord(word);

            // Holds every candidate in list form, e.g. "[a, b]".
            entry.setTargetText(Arrays.toString(candidates.toArray()));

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
        // The text also serves as the clip label.
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText(text, text);
        clipboard.setPrimaryClip(clip);
		showToast(context, "Copied to clipboard", Toast.LENGTH_LONG);
	}

    /**
     * Details pass through xorWithKey in place before UTF-8 decoding. Only the text before the
     * first comma is kept, trimmed and capitalized. If several rows match, the last row wins. The
     * result is null when no row matches or the lookup fails.
     */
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

    /**
     * Slots are stored as "HH:mm:flag" entries joined by "-", where flag "1" means enabled, and
     * the default has nine enabled slots. Entries with fewer than three fields are skipped, and
     * the result is sorted with TimeSlotComparator.
     */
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
}
