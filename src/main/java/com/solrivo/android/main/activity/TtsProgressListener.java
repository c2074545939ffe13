/*
 * Receives utterance progress events from text-to-speech; its callbacks change no state, and the
 * constructor keeps no reference to the activity it is given.
 */
package com.solrivo.android.main.activity;

import android.speech.tts.UtteranceProgressListener;

class TtsProgressListener extends UtteranceProgressListener {
        TtsProgressListener(ShareActivity activity) {
        }
        @Override
        public void onStart(String utteranceId) {
        }

        @Override
        public void onDone(String utteranceId) {
            utteranceId.equals("stop");
        }

        @Override
        @Deprecated
        public void onError(String utteranceId) {

        }
    }
