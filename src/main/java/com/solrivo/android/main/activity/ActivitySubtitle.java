/*
 * Lets the user pick a text file or a picture and turns it into a File in the cache directory, the
 * picture through text recognition first. annotate hands that File to Util.processSubtitleFile on
 * a worker thread, and its SubtitleCallback posts each annotated line and then the finished file
 * back to the main thread. The output view fills line by line, and at the end showDoneDialog
 * offers to share or open the result. A background count of backup files runs once at creation.
 */
package com.solrivo.android.main.activity;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.OpenableColumns;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.bddroid.android.punjabi.R;
import com.solrivo.android.main.utility.AppConstants;
import com.solrivo.android.main.utility.Util;

import data.Database;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Annotates a subtitle (or any text) file with the meanings of its words, line by line, and then
 * offers to share or open the annotated file. The text read from a picture goes the same way.
 */
public class ActivitySubtitle extends AppCompatActivity {

    /**
     * Request codes that onActivityResult uses to tell a picked file from a picked picture.
     */
    static final int PICK_FILE = 1;
    static final int PICK_PICTURE = 2;

    /**
     * annotate's implementation posts both calls to the main thread, because processSubtitleFile
     * runs on a worker thread.
     */
    public interface SubtitleCallback {
        void onLine(String line);

        void onComplete(File file);
    }

    View dialogView;
    TextView outputView;
    Database database;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Util.applyTheme(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subtitle);
        database = Util.openWordDatabase(this);
        outputView = (TextView) findViewById(R.id.subtitle_text);

        findViewById(R.id.pick_file).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pick("*/*", PICK_FILE);
            }
        });
        findViewById(R.id.pick_picture).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pick("image/*", PICK_PICTURE);
            }
        });

        // Walking the backup folder is kept off the main thread; only the resulting count goes
        // back to it, through BackupCountRunnable.
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<String> files = new ArrayList<>();
                Util.collectBackupFiles(AppConstants.getBackupPath(ActivitySubtitle.this), files);
                runOnUiThread(new BackupCountRunnable(ActivitySubtitle.this, files.size()));
            }
        }).start();
    }

    /**
     * CATEGORY_OPENABLE limits the picker to content that can be opened as a stream, which the
     * copy and the text recognition need; requestCode comes back to onActivityResult unchanged.
     */
    void pick(String type, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType(type);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, or a result without a URI, ends silently.
        if (resultCode != RESULT_OK || data == null || data.getData() == null)
            return;
        Uri uri = data.getData();
        try {
            if (requestCode == PICK_FILE) {
                // The content is copied under its display name, so picking the same name twice
                // overwrites the earlier copy in the cache.
                File file = new File(getCacheDir(), getDisplayName(uri));
                Util.copyUriToFile(uri, this, file);
                annotate(file);
            } else if (requestCode == PICK_PICTURE) {
                // Null when the picture can't be read or the recognizer isn't operational; Util
                // has said so.
                StringBuilder text = Util.readTextFromUri(uri, this);
                if (text == null)
                    return;
                // Recognized text always goes to the same cache file, encoded as UTF-8, replacing
                // the previous picture's text.
                File file = new File(getCacheDir(), "picture.txt");
                OutputStream out = new FileOutputStream(file);
                out.write(text.toString().getBytes("UTF-8"));
                out.close();
                annotate(file);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Util.showToast(this, "" + e.getMessage(), Toast.LENGTH_LONG);
        }
    }

    private String getDisplayName(Uri uri) {
        String name = null;
        Cursor cursor = getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst())
                name = cursor.getString(0);
            cursor.close();
        }
        // Falls back to "subtitle.srt" when the provider gives no row, no name or an empty one.
        return name == null || name.isEmpty() ? "subtitle.srt" : name;
    }

    void annotate(final File file) {
        // Clears the previous run's output before the worker starts appending.
        outputView.setText("");
        new Thread(new Runnable() {
            @Override
            public void run() {
                Util.processSubtitleFile(database, ActivitySubtitle.this, file, true, new SubtitleCallback() {
                    @Override
                    public void onLine(final String line) {
                        // Each line is its own post; the main thread runs posts in order, so lines
                        // appear in the order they were produced.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                outputView.append(line + "\n");
                            }
                        });
                    }

                    @Override
                    public void onComplete(final File file) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showDoneDialog(file);
                            }
                        });
                        // Both posts run in this order on the main thread, so dialogView already
                        // holds the new dialog when TagViewsRunnable runs.
                        runOnUiThread(new TagViewsRunnable(ActivitySubtitle.this, file.getAbsolutePath()));
                    }
                });
            }
        }).start();
    }

    void showDoneDialog(File file) {
        // A fresh view is inflated on each completion; the field keeps only the latest dialog's
        // view.
        dialogView = getLayoutInflater().inflate(R.layout.dialog_subtitle, null);
        ((TextView) dialogView.findViewById(R.id.subtitle_file)).setText(file.getAbsolutePath());
        dialogView.findViewById(R.id.share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both buttons read the path from their own tag, not from file, so the tag must
                // hold the path before they are pressed.
                Util.startFileIntent(ActivitySubtitle.this, (String) v.getTag(), Intent.ACTION_SEND);
            }
        });
        dialogView.findViewById(R.id.open).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Util.startFileIntent(ActivitySubtitle.this, (String) v.getTag(), Intent.ACTION_VIEW);
            }
        });
        new AlertDialog.Builder(this).setView(dialogView).show();
    }
}
