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
     * Returns the header image for the current drawer header index, e.g. index 2 gives
     * "drawer_header2.png" in the app directory. Returns null if building the path throws.
     */
    public static File drawerHeaderFile(Context context) {
        int currentIndex = Util.getDrawerHeaderIndex(context);
        try {
            File file = new File(AppConfig.getAppDirectory(context), "drawer_header" + currentIndex + ".png");
            return file;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static void showChoiceDialog(Activity context, String title, String message, String positiveText, CharSequence[] items, int selected,
                                        SelectionCallback callback) {
        SimpleDialog.Builder builder = new SimpleDialog.Builder(Util.isLightTheme(context) ? R.style.SimpleDialogLight : R.style.SimpleDialog) {
            @Override
            public void a(com.rey.material.app.a_2 dialog) {
                super.a(dialog);
            }

            @Override
            public void b(com.rey.material.app.a_2 dialog) {
                super.b(dialog);
                // With no callback the dialog just closes. Otherwise the builder's l() value is
                // reported.
                if (callback != null) {
                    callback.onSelected(l());
                }
            }
        };
        builder.m(items, selected);
        builder.k(title);
        builder.j(message);
        builder.f(positiveText);
        DialogFragment dialog = com.rey.material.app.a_2.a(builder);
        // A failure to show is only logged, so the caller gets no sign that the dialog never
        // appeared.
        try {
            dialog.show(context.getFragmentManager(), null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
