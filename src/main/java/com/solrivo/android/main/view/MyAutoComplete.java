/*
 * Extends AutoCompleteTextView to forward every key event that arrives before the input method to
 * an optional callback. Normal handling then runs as usual.
 */
package com.solrivo.android.main.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.AutoCompleteTextView;

/**
 * Search box that reports key events, such as back, which reach it before the keyboard handles
 * them.
 */
public class MyAutoComplete extends AutoCompleteTextView {

    public interface BackKeyCallback {
        void onBackKey(int keyCode, KeyEvent event);
    }

    /**
     * Null means no callback, and passing null to setBackKeyListener removes it.
     */
    BackKeyCallback backKeyCallback;

    public MyAutoComplete(Context context) {
        super(context);
    }

    public MyAutoComplete(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyAutoComplete(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setBackKeyListener(BackKeyCallback backKeyCallback) {
        this.backKeyCallback = backKeyCallback;
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        // Every key event is passed on, both down and up and not only back, so the callback must
        // filter by keyCode and action. It cannot consume the event, since super's result is
        // always returned.
        if (backKeyCallback != null)
            backKeyCallback.onBackKey(keyCode, event);
        return super.onKeyPreIme(keyCode, event);
    }
}
