/*
 * Holds two helpers: one builds the path of the current drawer header image, the other shows a
 * single-choice dialog that reports the chosen index to a callback.
 */
package com.solrivo.android.main.utility;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Context;

import com.bddroid.android.punjabi.R;
import com.rey.material.app.SimpleDialog;

import java.io.File;

import callback.SelectionCallback;

public class NewUtil {
    /**
     * Returns a File in the app directory named drawer_header plus the index from Util; for
     * example, index 2 gives drawer_header2.png. It does not check that the file exists, and
     * returns null if building the path throws.
     */
    public static File drawerHeaderFile(Context context) {
        int currentIndex = Util.getDrawerHeaderIndex(context);
        try {
            return new File(AppConfig.getAppDirectory(context), "drawer_header" + currentIndex + ".png");
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static void showChoiceDialog(Activity context, String title, String positiveText, String negativeText, CharSequence[] items, int selected,
                                        SelectionCallback callback) {
        // Uses the light dialog style when Util reports the standard theme, and the other style
        // otherwise.
        SimpleDialog.Builder builder = new SimpleDialog.Builder(Util.isStandardTheme(context) ? R.style.SimpleDialogLight : R.style.SimpleDialog) {
            @Override
            public void onPositiveActionClicked(com.rey.material.app.DialogFragment dialog) {
                // Nothing is reported to the callback on the positive action.
                super.onPositiveActionClicked(dialog);
            }

            @Override
            public void onNegativeActionClicked(com.rey.material.app.DialogFragment dialog) {
                super.onNegativeActionClicked(dialog);
                // With no callback the dialog just closes. Otherwise the builder's selected index is
                // reported.
                if (callback != null) {
                    callback.onSelected(getSelectedIndex());
                }
            }
        };
        builder.items(items, selected);
        builder.title(title);
        builder.positiveAction(positiveText);
        builder.negativeAction(negativeText);
        com.rey.material.app.DialogFragment dialog = com.rey.material.app.DialogFragment.newInstance(builder);
        try {
            // The activity must be a FragmentActivity. Otherwise the cast fails, the exception is
            // printed and no dialog appears.
            dialog.show(((androidx.fragment.app.FragmentActivity) context).getSupportFragmentManager(), null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
