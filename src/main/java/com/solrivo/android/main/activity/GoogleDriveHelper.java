package com.solrivo.android.main.activity;

import app.model.ExportFileState;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.api.client.http.ByteArrayContent;
import com.google.api.services.drive.Drive;
import com.google.api.services.drive.model.File;
import com.google.api.services.drive.model.FileList;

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

    private final Drive driveClient;
    /**
     * A single thread, so any work handed to this executor runs one job at a time, in submission
     * order.
     */
    private final Executor executor = Executors.newSingleThreadExecutor();

    public GoogleDriveHelper(Drive driveService) {
        this.driveClient = driveService;
    }

    /**
     * Get drive service drive file list.
     *
     * @return the drive file list
     * @throws IOException the io exception
     */
    public FileList getDriveService() throws IOException {
        Drive.Files.List request = driveClient.files().list();
        request.setSpaces("drive");
        return request.execute();
    }

    /**
     * Lists the drive files on the helper's executor
     * @return task with the drive file list
     */
    public Task<FileList> getDriveServiceAsync() {
        return Tasks.call(executor, () -> getDriveService());
    }


    /**
     * Upload file to google drive the returning String
     * @param content text written into the uploaded file
     * @return file id that has been created
     */
    public Task<String> uploadFileAsync(final File mainFolder, final ExportFileState state, final String content) {
        return Tasks.call(executor, () -> uploadFileToFolder(mainFolder, state, content));
    }

    /**
     * Create a folder in the drive root, returning its id or null
     * @param folderName name of the folder to create
     * @return folder id that has been created
     */
    public Task<String> createFolderAsync(final String folderName) {
        return Tasks.call(executor, () -> createFolder(folderName));
    }

    /**
     * This method creates a folder in the root of google drive
     * @param folderName name of the folder to create
     * @return id of the created folder, or null
     * @throws IOException possibly with IO, Auth etc errors.
     */
    public String createFolder(String folderName) throws IOException {
        File folder = new File();
        // The parent "root" puts the new folder at the top level of the drive.
        folder.setParents(Collections.singletonList("root"));
        // This MIME type makes the entry a folder rather than a file.
        folder.setMimeType("application/vnd.google-apps.folder");
        folder.setName(folderName);
        folder = driveClient.files().create(folder).execute();
        // A null response gives a null id rather than an exception, so callers must check for it.
        return folder == null ? null : folder.getId();
    }


    /**
     * Creates the entry from metadata first and writes the content in a second step. When the
     * creation response is null, it returns null and writes no content.
     */
    private String uploadFileToFolder(final File mainFolder, final ExportFileState state, final String content) throws IOException {
        //saving a file to above folder
        File fileMetadata1 = new File();
        // The file goes inside mainFolder, so that folder must already exist and have an id.
        fileMetadata1.setParents(Collections.singletonList(mainFolder.getId()));
        fileMetadata1.setMimeType("text/plain");
        // Each call creates a new entry. Nothing here looks for an existing file with the same
        // name.
        fileMetadata1.setName(state.getFile().getName());
        final File file = driveClient.files().create(fileMetadata1).execute();
        if (file == null) {
            return null;
        }
        // The id is returned only once backup has written the content; a failed write fails the
        // upload.
        backup(file, state.getFile().getName(), content);
        return file.getId();
    }

    /**
     * The id comes from the file that was just created. The name and content are passed through
     * unchanged.
     */
    private void backup(File file, String fileName, String content) throws IOException {
        String fileId = file.getId();
        updateFileContent(fileName, content, fileId);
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
        final File fileMetadata1 = new File();
        fileMetadata1.setName(fileName);
        //store in drive
        byte[] bytes = content.getBytes("UTF-8");
        // Offset 0 and bytes.length send the whole encoded array. Its length is counted in bytes,
        // not characters.
        ByteArrayContent str = new ByteArrayContent("text/plain", bytes, 0, bytes.length);
        driveClient.files().update(fileId, fileMetadata1, str).execute();
        return null;
    }

    /**
     * Return BufferedReader to read from Google drive
     * @param fileId id of the file to read
     * @return BufferedReader, or null on failure
     */
    public BufferedReader openFileReader(String fileId) {
        try {
            final InputStream inputStream = driveClient.files().get(fileId).executeMediaAsInputStream();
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
    public Task<Void> deleteFileAsync(File existingFile) {
        return Tasks.call(executor, () -> deleteFile(existingFile));
    }

    private Void deleteFile(File existingFile) throws IOException {
        // A null existingFile throws NullPointerException here.
        driveClient.files().delete(existingFile.getId()).execute();
        return null;
    }

    /**
     * Returns the drive file's details
     * @param fileId id of the file
     * @return drive file
     */
    public File getFile(String fileId) {
        File driveFile;
        try {
            // Only IOException is caught and turned into null. Runtime exceptions still reach the
            // caller.
            driveFile = driveClient.files().get(fileId).execute();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return driveFile;
    }
}
