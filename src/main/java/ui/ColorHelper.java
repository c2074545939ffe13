/*
 * Resolves the resource id through the context's resources and sets the result as the text colour;
 * an unknown id throws Resources.NotFoundException.
 */
package ui;

import android.content.Context;
import android.widget.TextView;

/**
 * Gives text the colour of a colour resource.
 */
public class ColorHelper {

    public static void apply(Context context, int colorRes, TextView textView) {
        textView.setTextColor(context.getResources().getColor(colorRes));
    }
}
