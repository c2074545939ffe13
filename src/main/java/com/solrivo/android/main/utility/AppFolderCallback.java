/*
 * Connects the Drive folder-creation task to the upload. On success it wraps the returned folder
 * id in a Drive File and passes that to UploadCallback.onFolderSelected. Only the id is set on
 * that File, and its other metadata stays empty.
 */
package com.solrivo.android.main.utility;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.api.services.drive.model.File;
import com.solrivo.android.main.activity.GoogleDriveHelper;

import drive.UploadCallback;

/**
 * Takes the id of the newly created app folder and hands the folder on to the upload.
 */
class AppFolderCallback implements OnSuccessListener<String> {
    final GoogleDriveHelper driveHelper;
    final UploadCallback callback;

    AppFolderCallback(GoogleDriveHelper driveHelper, UploadCallback callback) {
        this.driveHelper = driveHelper;
        this.callback = callback;
    }

    @Override
    public void onSuccess(String folderId) {
        callback.onFolderSelected(new File().setId(folderId));
    }
}
