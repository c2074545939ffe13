/*
 * Uploads one local file on a background thread, overwriting any file of the same name. It reports
 * the result or the error through Callback on the main thread. An exception caught in
 * doInBackground is kept in a field and read in onPostExecute. Each instance runs once, as with
 * any AsyncTask.
 */
package dropbox;

import android.os.AsyncTask;

import com.dropbox.core.DbxException;
import com.dropbox.core.v2.DbxClientV2;
import com.dropbox.core.v2.files.FileMetadata;
import com.dropbox.core.v2.files.WriteMode;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Uploads one local file into a Dropbox folder: execute(localPath, remoteFolder). An existing
 * file of the same name is replaced.
 */
public class UploadTask extends AsyncTask<String, Void, FileMetadata> {

    /**
     * Told on the main thread how the upload ended.
     */
    public interface Callback {
        void onUploadComplete(FileMetadata result);

        void onError(Exception e);
    }

    private final DbxClientV2 client;
    private final Callback callback;
    /**
     * Written on the worker thread and read in onPostExecute; AsyncTask makes the write visible
     * there.
     */
    private Exception error;

    public UploadTask(DbxClientV2 client, Callback callback) {
        this.client = client;
        this.callback = callback;
    }

    @Override
    protected FileMetadata doInBackground(String... params) {
        File localFile = new File(params[0]);
        // Local "a.txt" and folder "/Backup" give "/Backup/a.txt". An empty folder gives "/a.txt",
        // the root.
        String remotePath = params[1] + "/" + localFile.getName();
        // try-with-resources closes the stream whether the upload succeeds or throws.
        try (InputStream inputStream = new FileInputStream(localFile)) {
            return client.files().uploadBuilder(remotePath)
                    .withMode(WriteMode.OVERWRITE)
                    .uploadAndFinish(inputStream);
        } catch (DbxException | IOException e) {
            error = e;
            return null;
        }
    }

    @Override
    protected void onPostExecute(FileMetadata result) {
        // The error is checked first, so a failed upload never reaches onUploadComplete.
        if (error != null) {
            callback.onError(error);
        } else {
            callback.onUploadComplete(result);
        }
    }
}
