/*
 * Runs the listener's target.onExported with the uploaded link, on whichever thread executes this
 * Runnable.
 */
package com.solrivo.android.main.utility;

/**
 * Hands an uploaded export's link to the export's callback, off the thread that reported the
 * upload.
 */
class ExportTask implements Runnable {
    final ExportUploadListener listener;
    final String fileLink;

    ExportTask(ExportUploadListener listener, String fileLink) {
        this.listener = listener;
        this.fileLink = fileLink;
    }

    @Override
    public void run() {
        listener.target.onExported(fileLink);
    }
}
