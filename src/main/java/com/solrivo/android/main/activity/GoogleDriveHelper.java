package com.solrivo.android.main.activity;

import app.model.ExportFileState;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Collections;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Helper class for common Google Drive operations:
 * 1. Upload file to Google Drive
 * 2. Create a folder by name
 * 3. Delete existing file
 * 4. open a file for streaming to the client
 */
public class GoogleDriveHelper {

    private final t3.a_2 driveClient;
    /**
     * A single thread, so any work handed to this executor runs one job at a time, in submission
     * order.
     */
    private final Executor executor = Executors.newSingleThreadExecutor();

    public GoogleDriveHelper(t3.a_2 driveService) {
        this.driveClient = driveService;
    }

    /**
     * Get drive service drive file list.
     *
     * @return the drive file list
     * @throws IOException the io exception
     */
    public u3.b_2 getDriveService() throws IOException {
        t3.a_2.b_2.d_2 request = driveClient.new b_2().d();
        request.x("drive");
        return request.g();
    }

    /**
     * Lists the drive files on the helper's executor
     * @return task with the drive file list
     */
    public d3.l_2<u3.b_2> getDriveServiceAsync() {
        return d3.o_2.b(executor, () -> getDriveService());
    }


    /**
     * Upload file to google drive the returning String
     * @param content text written into the uploaded file
     * @return file id that has been created
     */
    public d3.l_2<String> uploadFileAsync(final u3.a_2 mainFolder, final ExportFileState state, final String content) {
        return d3.o_2.b(executor, () -> uploadFileToFolder(mainFolder, state, content));
    }

    /**
     * Create a folder in the drive root, returning its id or null
     * @param folderName name of the folder to create
     * @return folder id that has been created
     */
    public d3.l_2<String> createFolderAsync(final String folderName) {
        return d3.o_2.b(executor, () -> createFolder(folderName));
    }

    /**
     * This method creates a folder in the root of google drive
     * @param folderName name of the folder to create
     * @return id of the created folder, or null
     * @throws IOException possibly with IO, Auth etc errors.
     */
    public String createFolder(String folderName) throws IOException {
        u3.a_2 folder = new u3.a_2();
        // The parent "root" puts the new folder at the top level of the drive.
        folder.s(Collections.singletonList("root"));
        // This MIME type makes the entry a folder rather than a file.
        folder.p("application/vnd.google-apps.folder");
        folder.r(folderName);
        folder = driveClient.new b_2().a(folder).g();
        // A null response gives a null id rather than an exception, so callers must check for it.
        return folder == null ? null : folder.l();
    }


    /**
     * Creates the entry from metadata first and writes the content in a second step. When the
     * creation response is null, it returns null and writes no content.
     */
    private String uploadFileToFolder(final u3.a_2 mainFolder, final ExportFileState state, final String content) throws IOException {
        //saving a file to above folder
        u3.a_2 fileMetadata1 = new u3.a_2();
        // The file goes inside mainFolder, so that folder must already exist and have an id.
        fileMetadata1.s(Collections.singletonList(mainFolder.l()));
        fileMetadata1.p("text/plain");
        // Each call creates a new entry. Nothing here looks for an existing file with the same
        // name.
        fileMetadata1.r(state.getFile().getName());
        final u3.a_2 file = driveClient.new b_2().a(fileMetadata1).g();
        if (file == null) {
            return null;
        }
        // The id is returned without waiting on the content write that backup starts.
        backup(file, state.getFile().getName(), content);
        return file.l();
    }

    /**
     * The id comes from the file that was just created. The name and content are passed through
     * unchanged.
     */
    private void backup(u3.a_2 file, String fileName, String content) {
        String fileId = file.l();
        d3.o_2.b(executor, () -> updateFileContent(fileName, content, fileId));
    }

    /**
     * Writes the given text as the content of an existing drive file
     * @param fileName name set on the file
     * @param content text stored in the file
     * @param fileId id of the drive file
     * @return null
     * @throws IOException possibly with IO, Auth etc errors.
     */
    public Void updateFileContent(String fileName, String content, String fileId) throws IOException {
        final u3.a_2 fileMetadata1 = new u3.a_2();
        fileMetadata1.r(fileName);
        //store in drive
        byte[] bytes = content.getBytes("UTF-8");
        // Offset 0 and bytes.length send the whole encoded array. Its length is counted in bytes,
        // not characters.
        o3.c_2 str = new o3.c_2("text/plain", bytes, 0, bytes.length);
        driveClient.new b_2().e(fileId, fileMetadata1, str).g();
        return null;
    }

    /**
     * Return BufferedReader to read from Google drive
     * @param fileId id of the file to read
     * @return BufferedReader, or null on failure
     */
    public BufferedReader openFileReader(String fileId) {
        try {
            final InputStream inputStream = driveClient.new b_2().c(fileId).j();
            // This decodes with the platform default charset, which is UTF-8 on Android. The
            // caller owns the reader and must close it to release the stream.
            return new BufferedReader(new InputStreamReader(inputStream));
        } catch (Exception exception) {
            // Any exception returns null instead of propagating, so callers must null-check.
            return null;
        }
    }

    /**
     * This method deletes the existing file, specially required to delete backup file
     * @param existingFile file to delete
     * @return task that completes once the file has been deleted
     */
    public d3.l_2<Void> deleteFileAsync(u3.a_2 existingFile) {
        return d3.o_2.b(executor, () -> deleteFile(existingFile));
    }

    private Void deleteFile(u3.a_2 existingFile) throws IOException {
        // A null existingFile throws NullPointerException here.
        driveClient.new b_2().b(existingFile.l()).g();
        return null;
    }

    /**
     * Returns the drive file's details
     * @param fileId id of the file
     * @return drive file
     */
    public u3.a_2 getFile(String fileId) {
        u3.a_2 driveFile;
        try {
            // Only IOException is caught and turned into null. Runtime exceptions still reach the
            // caller.
            driveFile = driveClient.new b_2().c(fileId).g();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return driveFile;
    }
}
