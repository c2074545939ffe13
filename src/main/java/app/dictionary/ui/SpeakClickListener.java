/*
 * Reads the tapped view's tag out loud with the activity's text-to-speech engine, if the activity
 * has one.
 */
package app.dictionary.ui;

import android.speech.tts.TextToSpeech;
import android.view.View;

import com.solrivo.android.main.activity.DBhandlerActivityActivity;

/**
 * Speaks the text in the view's tag with the activity's TextToSpeech.
 */
class SpeakClickListener implements View.OnClickListener {
    final DictionaryFragment fragment;

    SpeakClickListener(DictionaryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The check also covers a detached fragment, since a null activity is not an instance of
        // anything.
        if (!(fragment.getActivity() instanceof DBhandlerActivityActivity))
            return;
        TextToSpeech tts = ((DBhandlerActivityActivity) fragment.getActivity()).textToSpeech;
        if (tts != null)
            tts.speak((String) v.getTag(), TextToSpeech.QUEUE_FLUSH, null, null);
    }
}
