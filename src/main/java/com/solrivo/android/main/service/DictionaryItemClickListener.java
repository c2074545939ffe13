/*
 * When a suggestion is picked, hides the keyboard, makes the overlay window non-focusable and
 * outside-touch-watching again, and shows the chosen word. A suggestion string may carry text
 * after an equals sign, so only the part before the first "=" goes to service.showWord.
 */
package com.solrivo.android.main.service;

import android.view.View;
import android.view.WindowManager.LayoutParams;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;

import com.solrivo.android.main.utility.Util;

class DictionaryItemClickListener implements
            AdapterView.OnItemClickListener {
        final DictionaryService service;
        final AutoCompleteTextView autoCompleteView;

        DictionaryItemClickListener(
                DictionaryService service,
                AutoCompleteTextView autoCompleteView) {
            this.service = service;
            this.autoCompleteView = autoCompleteView;
        }

        @Override
        public void onItemClick(AdapterView<?> parent,
                                View view,
                                int position,
                                long id) {

            try {

                Util.hideKeyboard(service,
                        autoCompleteView);

                service.configureWindowParams(
                        LayoutParams.FLAG_NOT_FOCUSABLE
                                | LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH);

                service.windowManager
                        .updateViewLayout(service.overlayView,
                                service.windowParams);

                String result = service.suggestionAdapter
                        .getSuggestion(position);

                // For example, "apple=fruit" gives key "apple", text with no "=" is used whole,
                // and "=x" gives an empty key.
                int i = result.indexOf("=");

                String key = result;

                if (i != -1) {
                    key = result
                            .substring(0, i);
                }

                service.showWord(key);

            } catch (Exception ex) {
                // A null suggestion fails at indexOf; that and any other failure is only printed,
                // and no word is shown.
                ex.printStackTrace();
            }

        }
    }
