/*
 * Feeds files to the subtitle activity through its pickers and checks the result. A subtitle file
 * comes back with a meaning after each known word and is written to a new file, while a picture is
 * refused with a toast when no text recognizer can be set up. Each test clicks a pick button,
 * takes the activity-for-result intent the shadow recorded and answers it with a file URI. No base
 * fixture is used here, so the test closes the database singleton itself after each test.
 */
package com.solrivo.android.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.bddroid.android.punjabi.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import data.Database;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class ActivitySubtitleTest {

    /**
     * Closes the shared Database instance after every test, so the next test starts with it
     * closed.
     */
    @After
    public void tearDown() {
        Database.getInstance(RuntimeEnvironment.getApplication()).close();
    }

    @Test
    public void pickedSubtitleFileIsAnnotated() throws Exception {
        ActivitySubtitle activity = Robolectric.buildActivity(ActivitySubtitle.class).setup().get();
        // A one-cue SRT: the index, the time range, then the line whose words are looked up.
        File srt = File.createTempFile("movie", ".srt");
        FileWriter writer = new FileWriter(srt);
        writer.write("1\n00:00:01,000 --> 00:00:02,000\nBrave people seek truth\n");
        writer.close();

        activity.findViewById(R.id.pick_file).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(srt)));
        // Polls up to 100 times at 50 ms, about five seconds, and idles the looper each round so
        // the result dialog can be posted. It stops as soon as dialogView is set.
        for (int i = 0; i < 100 && activity.dialogView == null; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }

        // The share and open buttons both carry the output path as their tag and must name the
        // same file. That file is read back as UTF-8.
        String path = (String) activity.dialogView.findViewById(R.id.share).getTag();
        assertEquals(path, activity.dialogView.findViewById(R.id.open).getTag());
        String annotated = new String(Files.readAllBytes(new File(path).toPath()), "UTF-8");
        // Each found word must be followed by two spaces and its meaning in brackets. The full
        // text is the failure message, so a mismatch shows what was written.
        assertTrue(annotated, annotated.contains("Brave  (ਬਹਾਦਰ) people seek truth  (ਸੱਚ)"));
        assertTrue(((TextView) activity.findViewById(R.id.subtitle_text)).getText().toString().contains("(ਬਹਾਦਰ)"));
        // The backup count label must read exactly "0 backup files found" after this run.
        assertEquals("0 backup files found", ((TextView) activity.findViewById(R.id.count_backup)).getText().toString());
    }

    @Test
    public void pictureWithoutAnOperationalRecognizerAnnotatesNothing() throws Exception {
        ActivitySubtitle activity = Robolectric.buildActivity(ActivitySubtitle.class).setup().get();
        File png = File.createTempFile("page", ".png");
        FileOutputStream out = new FileOutputStream(png);
        Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();

        activity.findViewById(R.id.pick_picture).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals("image/*", pick.getType());
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        // Only one idle runs before the checks, so the refusal must be complete without the
        // polling used for subtitles.
        ShadowLooper.idleMainLooper();

        // No result dialog may appear and no text file may be written to the cache. The message is
        // read from the toast's custom view.
        assertNull(activity.dialogView);
        assertFalse(new File(activity.getCacheDir(), "picture.txt").exists());
        assertEquals("Text recognizer could not be set up on your device",
                ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.textView2)).getText().toString());
    }
}
