/*
 * Refreshes every home-screen widget instance by opening the word database once and giving each
 * widget id its own RemoteViews from Util.createWidgetViews. If the database can't be opened, no
 * widget is updated.
 */
package com.solrivo.android.main.receiver;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.widget.RemoteViews;

import data.Database;

import com.solrivo.android.main.utility.Util;

public class SimpleWidgetProvider extends AppWidgetProvider
{
	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds)
	{
		Database database = Util.openWordDatabase(context);

		if (database == null)
			return;

		for (int widgetId : appWidgetIds)
		{
			RemoteViews remoteViews = Util.createWidgetViews(context, database);

			appWidgetManager.updateAppWidget(widgetId, remoteViews);

		}

	}
}
