/*
 * Logs the Drive exception, then calls onResult just as SuccessHandler does, so a success and a
 * failure each count once. With a null listener it only logs.
 */
package com.solrivo.android.main.utility;

import android.util.Log;

import com.google.android.gms.tasks.OnFailureListener;

import listener.ResultListener;

/**
 * Reports a failed Drive upload to the backup's listener, so that it is counted as done.
 */
class FailureHandler implements OnFailureListener {
    final ResultListener listener;

    FailureHandler(ResultListener listener) {
        this.listener = listener;
    }

    @Override
    public void onFailure(Exception e) {
        Log.e("Drive upload failed", "seelog", e);
        if (listener != null) listener.onResult();
    }
}
