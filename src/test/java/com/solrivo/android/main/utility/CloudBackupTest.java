/*
 * Tests backups of the word tables and preferences to Google Drive and Dropbox against DriveServer
 * and DropboxServer. Each server listens on the port taken from the app's own URL string resource,
 * so the app's clients reach it without any change. setUp puts one row into wn_history_new and the
 * same values under another word into wn_lwp_new, so every export holds known text; tearDown stops
 * whichever server a test started. Uploads finish later, so tests wait with waitFor and then
 * settle, which gives the main looper time for toasts and other posted follow-ups.
 */
package com.solrivo.android.main.utility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.net.Uri;
import android.os.Looper;

import com.bddroid.android.punjabi.R;
import com.google.api.services.drive.model.File;
import com.solrivo.android.main.activity.GDriveTestActivity;
import com.solrivo.android.main.activity.GoogleDriveHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.model.ExportFileState;
import data.Database;
import data.DictionaryFixture;
import dropbox.DropboxClientFactory;
import server.DriveServer;
import server.DropboxServer;
import signin.SignInStandIn;

/**
 * Drive and Dropbox backups, each against its replacement server on this machine.
 */
@RunWith(RobolectricTestRunner.class)
public class CloudBackupTest extends DictionaryFixture {

    private Database database;
    private DriveServer drive;
    private DropboxServer dropbox;

    @Before
    public void setUp() {
        database = Util.openWordDatabase(context);
        ContentValues row = new ContentValues();
        row.put("word", "apple");
        row.put("b_meaning", "seba");
        row.put("ins_time", 1000L);
        database.insert("wn_history_new", row);
        // The same ContentValues object is reused, so the second row keeps the meaning and time of
        // the first and only the word changes.
        row.put("word", "river");
        database.insert("wn_lwp_new", row);
    }

    @After
    public void tearDown() {
        if (drive != null) drive.stop();
        if (dropbox != null) dropbox.stop();
    }

    /**
     * Reads only the port of a URL kept in a string resource; a URL without a port gives -1.
     */
    private int port(int setting) {
        return Uri.parse(context.getString(setting)).getPort();
    }

    /**
     * Twenty rounds of idling the main looper, 50 ms apart, about one second in all, for work the
     * main thread is handed late.
     */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    /**
     * Only non-empty text/plain files count as uploads, which leaves out the folder entry and any
     * file created before its content is sent.
     */
    private List<DriveServer.Entry> uploaded(DriveServer server) {
        List<DriveServer.Entry> texts = new ArrayList<>();
        for (DriveServer.Entry entry : server.files()) {
            if ("text/plain".equals(entry.mimeType) && entry.content.length > 0) texts.add(entry);
        }
        return texts;
    }

    @Test
    public void driveSignInBacksUpExportsIntoTheAppFolder() throws Exception {
        drive = new DriveServer(port(R.string.drive_root_url));
        ActivityController<GDriveTestActivity> controller = Robolectric.buildActivity(GDriveTestActivity.class).setup();
        ShadowActivity activity = shadowOf(controller.get());
        ShadowActivity.IntentForResult signIn = activity.getNextStartedActivityForResult();
        assertNotNull(signIn);

        // Feeds a successful sign-in result for the account back to the activity; the backup this
        // starts is expected to upload at least three text files.
        activity.receiveResult(signIn.intent, Activity.RESULT_OK, SignInStandIn.googleSignInResult("reader@example.com"));
        waitFor(() -> uploaded(drive).size() >= 3);
        settle();
        assertFalse(ShadowToast.showedToast("Error occurred while taking Backup. Sorry!"));

        assertEquals("reader@example.com", PrefStore.getString(context, "b47", null));
        // The first entry on the server must be the app folder, so the folder has to be created
        // before any upload.
        DriveServer.Entry folder = drive.files().get(0);
        assertEquals(context.getString(R.string.app_name), folder.name);
        assertEquals("application/vnd.google-apps.folder", folder.mimeType);
        StringBuilder all = new StringBuilder();
        for (DriveServer.Entry file : uploaded(drive)) {
            // Every upload must name the app folder as its first parent.
            assertEquals(folder.id, file.parents.get(0).getAsString());
            all.append(file.text());
        }
        // The rows from setUp appear as word, meaning and time joined by :::, for example
        // apple:::seba:::1000 and river:::seba:::1000.
        assertTrue(all.toString(), all.toString().contains("apple:::seba:::1000"));
        assertTrue(all.toString(), all.toString().contains("river:::seba:::1000"));
        // the preferences too
        assertTrue(all.toString(), all.toString().contains("reader@example.com"));
    }

    @Test
    public void driveBackupReusesTheExistingAppFolder() throws Exception {
        drive = new DriveServer(port(R.string.drive_root_url));
        // The account name is written straight to b47, the key the sign-in test sees it saved
        // under, so backupToDrive runs without a sign-in step.
        PrefStore.putString(context, "b47", "reader@example.com");
        Util.backupToDrive(context, database);
        waitFor(() -> uploaded(drive).size() >= 2);
        settle();
        int firstRound = uploaded(drive).size();

        Util.backupToDrive(context, database);
        // The second backup must add as many files again, yet the folder count stays at one, so
        // the folder made in the first round is found and reused.
        waitFor(() -> uploaded(drive).size() >= 2 * firstRound);

        int folders = 0;
        for (DriveServer.Entry entry : drive.files()) {
            if ("application/vnd.google-apps.folder".equals(entry.mimeType)) folders++;
        }
        assertEquals(1, folders);
    }

    @Test
    public void driveUploadIsDoneOnlyOnceItsContentIsWritten() throws Exception {
        drive = new DriveServer(port(R.string.drive_root_url));
        GoogleDriveHelper helper = Util.createDriveService("reader@example.com", context);
        File folder = new File().setId(helper.createFolder("Backup"));
        ExportFileState state = new ExportFileState();
        state.setFile(new java.io.File("words.txt"));
        // A one-element array lets the listener lambda hand its result back to the polling test
        // thread.
        final String[] written = new String[1];
        // read as the upload reports success, on the upload's own thread
        helper.uploadFileAsync(folder, state, "apple").addOnSuccessListener(Runnable::run, id -> written[0] = drive.files().get(1).text());
        waitFor(() -> written[0] != null);
        assertEquals("apple", written[0]);
    }

    @Test
    public void dropboxBackupUploadsExportsWithTheLinkedToken() throws Exception {
        dropbox = new DropboxServer(port(R.string.dropbox_server));
        // linkDropbox leaves a token under b53, the key the unlinking test clears.
        SignInStandIn.linkDropbox(context);

        Util.backupToDropbox(context, database);
        waitFor(() -> dropbox.files().size() >= 2);

        StringBuilder all = new StringBuilder();
        for (Map.Entry<String, String> file : dropbox.files().entrySet()) {
            // Every file must land under /Backup/ in the Dropbox account.
            assertTrue(file.getKey(), file.getKey().startsWith("/Backup/"));
            all.append(file.getValue());
        }
        assertTrue(all.toString(), all.toString().contains("apple"));
        assertTrue(all.toString(), all.toString().contains("river"));
    }

    @Test
    public void dropboxBackupAfterUnlinkingUploadsNothing() throws Exception {
        dropbox = new DropboxServer(port(R.string.dropbox_server));
        SignInStandIn.linkDropbox(context);
        DropboxClientFactory.init(context);
        // The client is built from the linked token before b53 is cleared, so the backup must
        // check the stored key itself rather than rely on the client already built.
        PrefStore.putString(context, "b53", null);

        Util.backupToDropbox(context, database);
        // settle is used rather than waitFor because the test waits for nothing to happen.
        settle();

        assertTrue(dropbox.files().isEmpty());
    }
}
