/*
 * Speech progress callbacks for the dictionary service; the shown callbacks change no state, and
 * the service argument is not kept.
 */
package com.solrivo.android.main.service;

import android.speech.tts.UtteranceProgressListener;

class TtsProgressListener extends UtteranceProgressListener {

		TtsProgressListener(
				DictionaryService service) {
		}

		@Override
		public void onDone(String utteranceId) {

			utteranceId
					.equals("stop");
		}

		@Override
		@Deprecated
		public void onError(
				String utteranceId) {

		}

		@Override
		public void onStart(
				String utteranceId) {

		}

	}
