/*
 * Background step of the word of the day path: it opens the word database, loads the day's word,
 * refreshes the widgets, and then posts WordOfTheDayNotifier to the receiver's Handler. Because
 * the steps run in sequence, the widgets and the notifier only run after the load has returned.
 */
package com.solrivo.android.main.receiver;

import android.content.Context;
import android.os.Handler;

import data.Database;

import com.solrivo.android.main.utility.Util;

class WordOfTheDayUpdater implements Runnable
{
	final WordOfTheDay receiver;
	final Context context;
	final Handler handler;
	
	WordOfTheDayUpdater(WordOfTheDay receiver,
			Context context,
			Handler handler)
	{
		this.receiver = receiver;
		this.context = context;
		this.handler = handler;
	}

	@Override
	public void run()
	{
		Database database = Util
				.openWordDatabase(context
						.getApplicationContext());
		
		Util.loadWordOfDay(
				database,
				context.getApplicationContext());

		Util.refreshWidgets(
				context
					.getApplicationContext());

		handler
			.post(new WordOfTheDayNotifier(this));
	}
}
