package com.solrivo.android.main.utility;

import android.app.PendingIntent;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RemoteViews;
import android.widget.TextView;

import com.bddroid.android.punjabi.R;
import com.solrivo.android.main.activity.ActivityWordMatching;
import com.solrivo.android.main.activity.DictionaryActivity;
import com.solrivo.android.main.activity.MCQActivity;
import com.solrivo.android.main.activity.QuizActivity;
import com.solrivo.android.main.activity.QuotesActivity;
import com.solrivo.android.main.activity.WordBookActivity;
import com.solrivo.android.main.flashcard.FlashCardActivity;
import com.solrivo.android.main.grammar.GrammarActivity;
import com.solrivo.android.main.view.CustomFontTextView;

import data.Database;
import theme.ThemeColors;

import app.model.ExportFileState;
import app.model.ExtendedSearchPair;
import app.model.IndexHolder;
import app.model.SearchPair;
import app.model.WordPair;
import app.model.TimedWordPair;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Map;
import org.json.JSONArray;

public class Util {

    public static RemoteViews createWidgetViews(Context context, Database database) {
        RemoteViews widgetViews = new RemoteViews(context.getPackageName(), R.layout.widget_view);
        // resolveNotifyMode indexes the ThemeColors arrays, so it must stay within their bounds.
        widgetViews.setInt(R.id.widget_background, "setBackgroundColor", context.getResources().getColor(ThemeColors.backgroundColors[resolveNotifyMode(context)]));
        widgetViews.setInt(R.id.title_one, "setBackgroundColor", context.getResources().getColor(ThemeColors.titleColors[resolveNotifyMode(context)]));
        widgetViews.setInt(R.id.title_two, "setBackgroundColor", context.getResources().getColor(ThemeColors.titleColors[resolveNotifyMode(context)]));
        // The stored pair is dereferenced without a null check, so getStoredAccount must return a
        // value.
        final WordPair[] word = {null};
        word[0] = Util.getStoredAccount(context, database);
        widgetViews.setTextViewText(R.id.word_english, word[0].getEnglish());
        widgetViews.setTextViewText(R.id.word_bangla, word[0].getMeaning());
        // ids and clss are parallel arrays; index i ties a button to its activity.
        int[] ids = {R.id.home, R.id.grammar, R.id.quiz, R.id.mcq, R.id.category, R.id.quote, R.id.flash, R.id.game};
        Class[] clss = {DictionaryActivity.class, GrammarActivity.class, QuizActivity.class, MCQActivity.class, WordBookActivity.class, QuotesActivity.class, FlashCardActivity.class, ActivityWordMatching.class};
        for (int i = 0; i < ids.length; i++) {
            // All intents share request code 0, but they target different classes, so each button
            // gets its own PendingIntent.
            PendingIntent function = PendingIntent.getActivity(context, 0, new Intent(context, clss[i]), PendingIntent.FLAG_UPDATE_CURRENT);
            widgetViews.setOnClickPendingIntent(ids[i], function);
        }

        return widgetViews;
    }

    /**
     * Writes one header line with count and name separated by ":::", then copies the input in 100
     * KB chunks. Both streams are closed only after a full copy. Any IOException returns false.
     */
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

    /**
     * Takes seconds. Minutes do not wrap at 60: 125 gives "02:05" and 3725 gives "62:05".
     */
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
        // The default 1 selects history; any value outside 0 to 3 gives "GRE".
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

    /**
     * Recurses into readable directories and sorts files into lists by extension. An unreadable
     * path or a non-directory path yields null from listFiles and adds nothing.
     */
    public static void collectDataFiles(String path, List<String> input, List<String> favouriteWordsList, List<String> wordOfTheList, List<String> fillInTheBlankList, List<String> appUserList) {
        File[] files = new File(path).listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file == null) {
                continue;
            } else {
                if (file.isDirectory() && file.canRead()) {
                    collectDataFiles(file.getAbsolutePath(), input, favouriteWordsList, wordOfTheList, fillInTheBlankList, appUserList);
                }

                if (file.getName().endsWith(".hst")) {
                    input.add(file.getAbsolutePath());
                } else if (file.getName().endsWith(".fvt")) {
                    favouriteWordsList.add(file.getAbsolutePath());
                } else if (file.getName().endsWith(".wod")) {
                    wordOfTheList.add(file.getAbsolutePath());
                } else if (file.getName().endsWith(".pfs")) {
                    fillInTheBlankList.add(file.getAbsolutePath());
                } else if (file.getName().endsWith(".usr")) {
                    appUserList.add(file.getAbsolutePath());
                }
            }
        }
    }

    public static void highlightSelectedTab(int selectedTabIndex, ViewGroup navLayout, boolean disableSpecialColor, Context ctx) {

        for (int i = 0; i < navLayout.getChildCount(); i++) {
            if (navLayout.getChildAt(i) instanceof TextView) {
                TextView textView = (TextView) navLayout.getChildAt(i);

                // selectedTabIndex counts all children, not only TextViews.
                if (i == selectedTabIndex) {
                    textView.setTypeface(Typeface.createFromAsset(ctx.getAssets(), "fonts/Roboto-Medium.ttf"));
                } else {
                    textView.setTypeface(Typeface.createFromAsset(ctx.getAssets(), "fonts/Roboto-Light.ttf"));
                }
            } else {
                // Every child that is not a TextView must be an ImageButton, or this cast throws.
                ImageButton imageButton = (ImageButton) navLayout.getChildAt(i);

                // A standard theme without disableSpecialColor uses the secondary and theme
                // colours; otherwise accent and themeColor2 are used.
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
                // The drawable's own bitmap is returned, not a copy.
                return ((BitmapDrawable) drawable).getBitmap();
            }
            // Drawables without an intrinsic size report -1, createBitmap throws, and the method
            // returns null.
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

    /**
     * "5" gives "05 seconds", "0" and "1" give "00 second" and "01 second", and "12" gives "12
     * seconds". Non-numeric input throws.
     */
    public static String formatSeconds(String string) {
        return Integer.parseInt(string) < 10 ? (!(string.equals("0") || string.equals("1")) ? "0" + string + " seconds" : "0" + string + " second") : string + " seconds";
    }

    public static TextView createTextView(Context ctx, String text, float f5, int color) {
        TextView textView = new TextView(ctx);
        textView.setText(text);
        textView.setTextColor(color);
        // The size is in raw pixels, not sp.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, f5);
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
                        // Stops at the first matching suffix, so each file is added at most once.
                        break;
                    }
                }
            }
        }
    }

    public static void showTimePicker(Context ctx, int hour, int minute, TimePickerDialog.OnTimeSetListener listener) {
        int style = isStandardTheme(ctx) ? R.style.MyTimePickerDialogStyle : R.style.MyTimePickerDialogDarkStyle;
        // false selects the 12-hour clock.
        new TimePickerDialog(ctx, style, listener, hour, minute, false).show();
    }

    public static void sendMail(Context ctx, String title, String adb, String kar) {
        try {
            // Failures such as having no mail app are only logged.
            ctx.startActivity(Intent.createChooser(buildFeedbackIntent(ctx, title, adb, kar), "Send mail..."));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static TextView createStyledTextView(String gah, int kame, Context ctx) {
        try {
            // Any exception during construction returns null.
            TextView customFontTextView = new CustomFontTextView(ctx);
            customFontTextView.setText(gah);
            customFontTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f);
            customFontTextView.setTextColor(textColorFor(gah, kame, ctx));
            return customFontTextView;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static int getThemeResId(Context ctx) {
        // Modes 1 to 16 pick a named theme; 0 and any other value fall back to TwitterTheme.
        switch (resolveNotifyMode(ctx)) {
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

    /**
     * The second argument is placed after FROM and the third between "word" and the subquery (for
     * example "in"). Both go into the SQL unescaped.
     */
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
        // The dimension is converted to pixels and truncated by the cast; the view is made square.
        layoutParams.height = (int) ctx.getResources().getDimension(dimenResId);
        layoutParams.width = (int) ctx.getResources().getDimension(dimenResId);
        targetView.setLayoutParams(layoutParams);

    }

    public static String buildWordDetails(String term, Database database, DisplaySettings settings) {
        if (term == null) {
            return null;
        }
        ExtendedSearchPair safty = lookupExtendedPair(database, term, true);
        if (safty == null) {
            return null;
        }

        // At least one of base word or source text is needed for any output.
        if (safty.getBaseWord() == null && safty.getSourceText() == null) {
            return null;
        }

        StringBuilder suffixBuilder = new StringBuilder();

        if (safty.getExample() != null) {
            suffixBuilder.append("  ")
                    .append("Tense: " + " ")
                    .append(term)
                    .append(", ")
                    .append(safty.getExample())
                    .append(", ")
                    .append(safty.getTranslation())
                    .append("  ");
        }

        // Antonyms come from the source text when present, otherwise from the base word. Synonyms
        // below use the source text only.
        if (safty.getSourceText() != null) {
            appendItems(settings.showAntonyms, getAntonyms(database, safty.getSourceText()).iterator(),
                    false, suffixBuilder, settings.antonymColor, "Antonyms:");

        } else if (safty.getBaseWord() != null) {
            appendItems(settings.showAntonyms, getAntonyms(database, safty.getBaseWord()).iterator(),
                    false, suffixBuilder, settings.antonymColor, "Antonyms:");

        }

        List<IndexHolder> el = parseWordIndexJson(safty, database);

        if (el != null && el.size() != 0) {
            suffixBuilder.append("  ");

            for (int i = 0; i < el.size(); i++) {
                // Entries with index 2 add nothing; only SearchPair entries are written out.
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

            // Removes exactly one comma: the last one anywhere in the builder, which can include
            // text appended before this loop.
            int lastIndexOfComma = suffixBuilder.lastIndexOf(",");
            if (lastIndexOfComma != -1) {
                suffixBuilder.replace(lastIndexOfComma, lastIndexOfComma + 1, "");
            }
        }


        if (safty.getSourceText() != null) {
            appendItems(settings.showSynonyms, getSynonyms(database, safty.getSourceText()).iterator(),
                    false, suffixBuilder, settings.synonymColor, "Synonyms:");
        }

        String posText = "";

        if (safty.getSourceText() != null) {
            String meaning = safty.getSourceText();
            StringBuilder verbsBuilder = new StringBuilder();
            StringBuilder nounsBuilder = new StringBuilder();
            StringBuilder adjectivesBuilder = new StringBuilder();
            StringBuilder adverbsBuilder = new StringBuilder();

            if (settings.showPartOfSpeech) {
                Cursor cursor = queryGlossCursor(meaning, database);
                if (cursor != null && cursor.moveToFirst()) {
                    int verbCount = 0;
                    int nounCount = 0;
                    int adjectiveCount = 0;
                    int adverbCount = 0;

                    do {
                        // The first character of column 0 picks the bucket: 'v', 'n' and 'r' go to
                        // verbs, nouns and adverbs; every other value counts as an adjective.
                        char posType = cursor.getString(0).charAt(0);
                        String posMeaning = cursor.getString(1);

                        if (posType == 'v') {
                            // The returned count is stored back so each limit applies across all
                            // cursor rows.
                            verbCount = appendNumberedItem(verbCount, settings.verbLimit, posMeaning, settings.numbered, verbsBuilder);
                        } else if (posType == 'n') {
                            nounCount = appendNumberedItem(nounCount, settings.nounLimit, posMeaning, settings.numbered, nounsBuilder);
                        } else if (posType == 'r') {
                            adverbCount = appendNumberedItem(adverbCount, settings.adverbLimit, posMeaning, settings.numbered, adverbsBuilder);
                        } else {
                            adjectiveCount = appendNumberedItem(adjectiveCount, settings.adjectiveLimit, posMeaning, settings.numbered, adjectivesBuilder);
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

            // Sections are always emitted in the order verb, noun, adjective, adverb.
            posText = verbsBuilder.toString() + nounsBuilder.toString() + adjectivesBuilder.toString() + adverbsBuilder.toString();
        }

        // Each half is trimmed and joined by two spaces, so the result ends in two spaces when
        // there is no part-of-speech text.
        return suffixBuilder.toString().trim() + "  " + posText.trim();
    }

    /**
     * The token and a space are always appended to sb, even when null is returned.
     */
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

        // Tokens containing any digit are never looked up or cached.
        if (containsDigit) {
            return null;
        }

        WordPair wordPair = cache == null ? null : cache.get(token);

        // With ignoreIfPresent, a token already in the cache returns null without annotating sb.
        if (ignoreIfPresent && wordPair != null) {
            return null;
        }

        String equivalent;

        if (wordPair == null) {
            equivalent = lookupMeaningBySynonym(token, database);

            if (equivalent != null) {
                // Forward lookup: the token is the English word and the result is its meaning.
                wordPair = new TimedWordPair(token, equivalent);
                sb.append(" (");
                sb.append(equivalent);
                sb.append(") ");
            } else {

                List<String> meanings = getWordsForMeaning(token, database);

                if (meanings.size() > 0) {
                    // Reverse lookup: the token is treated as a meaning, and the first matching
                    // word becomes the English side.
                    wordPair = new TimedWordPair(meanings.get(0), token);

                    sb.append(" (");
                    sb.append(meanings.get(0));
                    sb.append(") ");
                }

            }
        } else {
            // If the token matches the English side or ends in , ? ! or . the meaning is shown;
            // otherwise the token matched a meaning, so the English word is shown.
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
                // A miss is cached as a one-argument pair, so the same token is not queried again.
                cache.put(token, new TimedWordPair(token));
            }
            return null;
        }

        if (cache != null) {
            cache.put(token, wordPair);
        }

        // The duplicate check relies on WordPair equality.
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
            // The word is escaped before it goes into the single-quoted literal. COLLATE NOCASE
            // makes the match case-insensitive, and only the first row is read.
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
            // The bytes are read back as UTF-8 only after xorWithKey has changed them, so this
            // call must stay after it.
            String byteContent = new String(bytes, "UTF-8");
            JSONArray jsonArray = new JSONArray(byteContent);

            if (jsonArray.length() > 0) {
                StringBuilder resultBuilder = new StringBuilder();

                // Each inner array is [posCode, id, id, ...]. For example, [6, 12, 40] yields the
                // label "Verb" and passes "12,40" to joinMeanings.
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONArray jsonArray2 = (JSONArray) jsonArray.get(i);
                    int posCode = jsonArray2.getInt(0);
                    StringBuilder meaningsBuilder = new StringBuilder();

                    for (int j = 1; j < jsonArray2.length(); j++) {
                        meaningsBuilder.append(jsonArray2.getInt(j)).append(",");
                    }

                    // Drops the trailing comma. An inner array holding only the part-of-speech
                    // code leaves the builder empty, so substring(0, -1) throws and the catch
                    // below makes the whole call return null.
                    String finalMeanings = meaningsBuilder.substring(0, meaningsBuilder.length() - 1);
                    String lookupMeanings = joinMeanings(finalMeanings, database);
                    // Codes 1, 3, 4 and 6 map to Noun, Adverb, Adjective and Verb; any other code
                    // is labelled "Relevant".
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
        // Keeps only rows whose word also appears in wn_lwp_new.
        return cursorToWordList(queryWordSubset(database, baseClause, "in"));
    }

    public static void shareApp(Context ctx) {
        try {
            String packageName = ctx.getPackageName();
            // The store link is built from this app's own package name.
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

    /**
     * Returns an ORDER BY expression: 0 to 3 sort by word or insert time, and any other value
     * gives random order.
     */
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
