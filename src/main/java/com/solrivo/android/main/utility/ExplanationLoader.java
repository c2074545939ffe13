/*
 * Builds the explanation text for one list row and then hands display over to
 * ExplanationLoaderUpdate. run does the database lookup on whichever thread calls it, while every
 * view change goes through the handler. It first posts the progress start and last posts the
 * update, and both go to the same handler, so the spinner starts before the update runs.
 */
package com.solrivo.android.main.utility;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.rey.material.widget.ProgressView;

import app.model.MarkedWordPair;
import data.Database;

class ExplanationLoader implements Runnable {
    final Handler handler;
    final ProgressView progressView;
    final MarkedWordPair markedWord;
    final Database database;
    final DisplaySettings settings;
    final ViewGroup container;
    final int position;
    final Context context;
    final View.OnClickListener clickListener;
    final View.OnLongClickListener longClickListener;
    final RecyclerView.Adapter adapter;

    ExplanationLoader(Handler handler, ProgressView progressView, MarkedWordPair markedWord, Database database, DisplaySettings settings, ViewGroup container, int position, Context context, View.OnClickListener clickListener, View.OnLongClickListener longClickListener, RecyclerView.Adapter adapter) {
        this.handler = handler;
        this.progressView = progressView;
        this.markedWord = markedWord;
        this.database = database;
        this.settings = settings;
        this.container = container;
        this.position = position;
        this.context = context;
        this.clickListener = clickListener;
        this.longClickListener = longClickListener;
        this.adapter = adapter;
    }

    public void run() {
        handler.post(new Runnable() {
            public void run() {
                progressView.setVisibility(View.VISIBLE);
                progressView.start();
            }
        });
        // A null word skips the lookup, but the update is still posted.
        if (markedWord != null) {
            String note = Util.buildWordDetails(markedWord.getEnglish(), database, settings);
            // A null result from buildWordDetails becomes a fixed not-found message, so the note
            // is always set when a word is present.
            if (note == null) {
                markedWord.setNote("English explanation not found");
            } else {
                markedWord.setNote(note.trim());
            }
        }
        handler.post(new ExplanationLoaderUpdate(this));
    }
}
