/*
 * Runs on the receiver's Handler after WordOfTheDayUpdater has loaded the word. If the preference
 * is on, it posts a notification whose text is the stored word and meaning joined by a hyphen and
 * whose tap opens DictionaryActivity with action "wordoftheday". Whatever the preference, it then
 * resets the word of the day alarm, sends a local "wordoftheday" broadcast and calls
 * Util.toggleService for DictionaryService.
 */
package com.solrivo.android.main.receiver;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.solrivo.android.main.activity.DictionaryActivity;
import com.solrivo.android.main.service.DictionaryService;
import com.solrivo.android.main.utility.AppConfig;
import com.solrivo.android.main.utility.PrefStore;
import com.solrivo.android.main.utility.Util;

class WordOfTheDayNotifier implements Runnable
{
	final WordOfTheDayUpdater updater;
	
    WordOfTheDayNotifier(WordOfTheDayUpdater updater)
    {
    	this.updater = updater;
    }
    
	@Override
	public void run()
	{
		Context applicationContext = updater.context
				.getApplicationContext();

		if (PrefStore.getBoolean(applicationContext,
				"k46",
				AppConfig.wordOfDayDefault))
		{
			// The title is "Word of the " followed by whatever Util.getTimeOfDay returns.
			String title = "Word of the "
					+ Util.getTimeOfDay(applicationContext);

			Intent intent = new Intent(applicationContext,
					DictionaryActivity.class);
			intent.setAction("wordoftheday");

			// FLAG_UPDATE_CURRENT reuses any earlier pending intent with request code 0 and
			// replaces its extras. Recent Android versions require a mutability flag on
			// PendingIntents, which FLAG_IMMUTABLE supplies.
			PendingIntent pendingIntent = PendingIntent.getActivity(
					applicationContext,
					0,
					intent,
					PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

			String word = PrefStore.getString(applicationContext,
					"k44",
					null);
			String meaning = PrefStore.getString(applicationContext,
					"k45",
					null);

			// the stored word of the day is missing, load it again
			if (word == null || meaning == null)
			{
				Util.loadWordOfDay(Util.openWordDatabase(applicationContext),
						applicationContext);

				word = PrefStore.getString(applicationContext,
						"k44",
						null);
				meaning = PrefStore.getString(applicationContext,
						"k45",
						null);
			}

			Util.showNotification(applicationContext,
					pendingIntent,
					title,
					word + "-" + meaning,
					null,
					3,
					PrefStore.getBoolean(applicationContext, "b13", true),
					5);
		}

		Util.resetWordOfTheDayAlarm(updater.context
				.getApplicationContext());
		
		Intent intent = new Intent(
				"wordoftheday");
		
		LocalBroadcastManager.getInstance(updater.context)
			.sendBroadcast(intent);		 
				
		Util.toggleService(updater.context, DictionaryService.class);
	}
	
}
