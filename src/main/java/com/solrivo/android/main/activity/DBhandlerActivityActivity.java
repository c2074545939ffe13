/*
 * Base activity for screens that need speech, ads and a loading view. onCreate starts a
 * TextToSpeech engine, whose successful start posts SetLanguageRunnable to the main thread, and
 * registers DbHandlerCallback with the interstitial ad manager. The ad hooks show a loaded ad and
 * request the next one when it closes. setLoadingState creates the database from assets and
 * toggles the progress view, so callers call it with true before opening the database and with
 * false after. onDestroy shuts the speech engine down.
 */
package com.solrivo.android.main.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.bddroid.android.punjabi.R;
import com.solrivo.android.main.ads.admob.InterstitialAdManager;

import data.Database;

/**
 * Base of the app's screens: the loading state while the word database is made ready, the
 * TextToSpeech voice and the interstitial ad callbacks (DbHandlerCallback).
 */
public class DBhandlerActivityActivity extends AppCompatActivity {
    public TextToSpeech textToSpeech;
    int loadingState;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Language setup from onInit is posted to the main thread through this handler.
        final Handler handler = new Handler(Looper.getMainLooper());
        // Built on the application context; onDestroy releases the engine.
        textToSpeech = new TextToSpeech(getApplicationContext(), new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                // On any other status no language is set, but textToSpeech stays non-null.
                if (status == TextToSpeech.SUCCESS)
                    handler.post(new SetLanguageRunnable(DBhandlerActivityActivity.this));
            }
        });
        InterstitialAdManager.getOrCreate(this, new DbHandlerCallback(this));
    }

    /**
     * While loading (state 0) the database file is made from the shipped data when it isn't
     * there yet, and the progress view shows; state 1 marks the first results as shown.
     */
    public void setLoadingState(int state, boolean loading) {
        loadingState = state;
        // Only a call with loading true creates the database file, so it must come before the
        // database is opened.
        if (loading)
            Database.createFromAssets(this);
        View progress = findViewById(R.id.progress);
        // Layouts without a progress view are allowed; the visibility step is then skipped.
        if (progress != null)
            progress.setVisibility(loading ? View.VISIBLE : View.GONE);
    }

    public void onAdLoadFailed() {
    }

    public void onAdLoaded() {
    }

    public void showAd(int type, boolean immediately) {
        InterstitialAdManager manager = InterstitialAdManager.getInstance();
        // Shows only when the manager exists and an ad has finished loading; otherwise the call
        // does nothing.
        if (manager != null && manager.isAdLoaded())
            manager.showAd();
    }

    public void onAdClosed() {
        InterstitialAdManager manager = InterstitialAdManager.getInstance();
        // Requests the next ad right after one closes, so a later showAd can find one loaded.
        if (manager != null)
            manager.loadAd();
    }

    @Override
    protected void onDestroy() {
        if (textToSpeech != null)
            textToSpeech.shutdown();
        super.onDestroy();
    }
}
