/*
 * Hands every broadcast it gets to Util.toggleService for DictionaryService. The intent's action
 * is never read, so the broadcasts it is registered for decide when it runs.
 */
package com.solrivo.android.main.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.solrivo.android.main.service.DictionaryService;
import com.solrivo.android.main.utility.Util;

/**
 * Starts DictionaryService again after the device boots, and when the alarm that the service
 * sets on its way down fires. toggleService decides from the settings whether it runs.
 */
public class BootTimeReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Util.toggleService(context, DictionaryService.class);
    }
}
