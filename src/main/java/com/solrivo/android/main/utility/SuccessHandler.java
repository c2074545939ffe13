/*
 * Ignores the uploaded file's id and only tells the backup's listener that one upload finished; a
 * null listener makes it a no-op.
 */
package com.solrivo.android.main.utility;

import com.google.android.gms.tasks.OnSuccessListener;

import listener.ResultListener;

/**
 * Reports a finished Drive upload to the backup's listener.
 */
class SuccessHandler implements OnSuccessListener<String> {
    final ResultListener listener;

    SuccessHandler(ResultListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSuccess(String fileId) {
        if (listener != null) listener.onResult();
    }
}
