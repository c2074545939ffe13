package com.solrivo.android.main.receiver;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import broadcast.LocalBroadcaster;

import com.solrivo.android.main.activity.DictionaryActivity;
import com.solrivo.android.main.utility.AppConstants;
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
				AppConstants.NOTIFY_WORD_OF_DAY_D))
		{
			String title = "Word of the "
					+ Util.getDayLabel(applicationContext);

			Intent intent = new Intent(applicationContext,
					DictionaryActivity.class);
			intent.setAction("wordoftheday");

			PendingIntent pendingIntent = PendingIntent.getActivity(
					applicationContext,
					0,
					intent,
					PendingIntent.FLAG_UPDATE_CURRENT);

			String word = PrefStore.getString(applicationContext,
					"k44",
					null);
			String meaning = PrefStore.getString(applicationContext,
					"k45",
					null);

			// the stored word of the day is missing, load it again
			if (word == null || meaning == null)
			{
				Util.loadWordOfDay(Util.getDatabase(applicationContext),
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

		Util.scheduleWordOfDay(updater.context
				.getApplicationContext());
		
		Intent intent = new Intent(
				"wordoftheday");
		
		LocalBroadcaster.getInstance(updater.context)
			.sendBroadcast(intent);		 
				
		Util.startDictionaryService(updater.context);
	}
	
}
