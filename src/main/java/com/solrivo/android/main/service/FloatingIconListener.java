/*
 * Reacts to the floating bubble. Removal clears the service's bubbleView, stores the bubble
 * preference as false and tells the user where to turn it back on. A tap opens either the empty
 * overlay or the dictionary share path, depending on an int preference. A long press opens
 * ActivitySettings with fixed layout and tab extras.
 */
package com.solrivo.android.main.service;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import bubble.BubbleListener;

import com.solrivo.android.main.activity.ActivitySettings;
import com.solrivo.android.main.utility.PrefStore;
import com.solrivo.android.main.utility.Util;

class FloatingIconListener implements BubbleListener {

        final DictionaryService service;

        FloatingIconListener(DictionaryService service) {
            this.service = service;
        }

        @Override
        public void onRemoved() {

            // Cleared first so the service no longer refers to the removed bubble.
            service.bubbleView = null;

            PrefStore
                    .putBoolean(service,
                            "k108",
                            false);

            Util.showToast(service,
                    "Floating icon is destroyed, to view again please"
                            + " move to Settings->Background Features tab",
                    Toast.LENGTH_LONG);
        }

        @Override
        public void onTap(View view, float x, float y) {

            int bubbleAction = PrefStore
                    .getInt(service,
                            "k110",
                            0);

            // A stored value of 0, the default, opens the empty overlay. Any other value shares an
            // empty word to the dictionary and clears overlayView.
            if (bubbleAction == 0) {
                DictionaryService.showEmptyOverlay(service);
            } else {

                Util
                        .shareWordToDictionary("",
                                service.getApplicationContext());

                service.overlayView = null;

            }
        }

        @Override
        public void onLongPress(View view, float x, float y) {

            Intent intent = new Intent(
                    service.getApplicationContext(),
                    ActivitySettings.class);

            // NEW_TASK is needed because the activity is started from a service context, which has
            // no task of its own.
            intent
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            intent.putExtra(
                    "layout_id",
                    34);

            intent.putExtra("tab", 2);
            service.startActivity(intent);

        }

    }
