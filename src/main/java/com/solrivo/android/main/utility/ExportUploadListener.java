/*
 * When the task succeeds, treats the result as a file link string and hands it, with this
 * listener, to an ExportTask run on a new thread.
 */
package com.solrivo.android.main.utility;

import com.solrivo.android.main.activity.GoogleDriveHelper;

import callback.ExportCallback;
import com.google.android.gms.tasks.OnSuccessListener;

class ExportUploadListener implements OnSuccessListener<Object> {
    final GoogleDriveHelper driveHelper;
    final ExportCallback target;

    ExportUploadListener(GoogleDriveHelper driveHelper, ExportCallback target) {
        this.driveHelper = driveHelper;
        this.target = target;
    }

    @Override
    public void onSuccess(Object obj) {
        // A result that is not a String throws ClassCastException here, before any thread starts.
        String fileLink = (String) obj;
        Thread thread = new Thread(new ExportTask(this, fileLink));
        thread.start();
    }

}
