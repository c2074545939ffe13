/*
 * Gathers the meaning of the current entry's bottom text from every other installed language app
 * in AppConstants.languageApps, querying each one's content provider for a row whose word matches.
 * Each meaning found is joined as "language: meaning", with commas between them. The joined text
 * is appended to the entry's target text, or becomes the target text if there is none. Nothing
 * changes when no app returns a meaning.
 */
package app.dictionary.ui;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.solrivo.android.main.utility.AppConstants;
import com.solrivo.android.main.utility.Util;

class CrossAppMeaningLoader implements Runnable {
    final DictionaryFragment owner;

    CrossAppMeaningLoader(DictionaryFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
            // Both checks come first because the Context and the word both come from these
            // objects.
            if(owner.getActivity() == null)return;
            if(owner.currentEntry == null)return;
            Context context = owner.getActivity();

            String word = owner.currentEntry.getBottomText();
            String result;
            if(context != null){
                ContentResolver contentResolver = context.getContentResolver();
                String appLanguage = Util.getAppName(context);
                // Quotes are doubled so words such as "don't" stay valid in the selection.
                String escapedWord = word == null ? null : word.replace("'", "''");
                StringBuilder builder = new StringBuilder();
                // Collect the meaning from every other installed language app.
                for(int i = 0; i < AppConstants.languageApps.length; i++){
                    String language = AppConstants.languageApps[i];
                    // Skips the running app's own language.
                    if(language.equals(appLanguage)) continue;
                    String packageName = "com.bddroid.android." + language;
                    // Apps that are not installed are skipped before querying, so the content URI
                    // is only built for apps that are present.
                    if(!Util.isPackageInstalled(context, packageName)) continue;
                    Cursor cursor = contentResolver.query(Uri.parse("content://" + packageName + ".provider.dataprovider/cte"),
                            new String[]{"meaning"}, "word='" + escapedWord + "'", null, null);
                    String meaning = null;
                    // Only the first matching row is read, and the cursor is closed whether or not
                    // a row was found.
                    if(cursor != null && cursor.moveToFirst()) meaning = cursor.getString(cursor.getColumnIndex("meaning"));
                    if(cursor != null) cursor.close();
                    if(meaning != null){
                        builder.append(language + ": " + meaning);
                        builder.append(", ");
                    }
                }
                if(!builder.toString().isEmpty()){
                    try {
                        // Drops the trailing ", " left by the last append; for example "a: x, b:
                        // y, " becomes "a: x, b: y".
                        result = builder.substring(0, builder.length() - 2);
                    } catch (Exception e) {
                        e.printStackTrace();
                        result = null;
                    }
                }
                else result = null;
            }
            else result = null;
            if(result == null) return;
            // An existing target text keeps its content, and the result goes on a new line after
            // it.
            if(owner.currentEntry.getTargetText()!=null){
                owner.currentEntry.setTargetText(owner.currentEntry.getTargetText() + "\n" + result);
            }
            else owner.currentEntry.setTargetText(result);
        }
}
