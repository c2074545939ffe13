/*
 * Logs how a Dropbox upload of one local file ended. It logs the remote display path on success
 * and the exception on failure, and both log tags carry the local path.
 */
package com.solrivo.android.main.utility;

import android.util.Log;

import com.dropbox.core.v2.files.FileMetadata;

import dropbox.UploadTask;

/**
 * Logs the outcome of uploading one export file to Dropbox.
 */
class DropboxUploadCallback implements UploadTask.Callback {
    final String path;

    DropboxUploadCallback(String path) {
        this.path = path;
    }

    @Override
    public void onUploadComplete(FileMetadata result) {
        Log.i("Dropbox uploaded " + path, "seelog: " + result.getPathDisplay());
    }

    @Override
    public void onError(Exception e) {
        Log.e("Dropbox upload failed " + path, "seelog", e);
    }
}
