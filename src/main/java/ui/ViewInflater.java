/*
 * Builds the inflater from the parent's context, so the inflated view uses that context's theme.
 * The parent becomes the root only when it is also passed as root.
 */
package ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class ViewInflater {

    // Inflates layout with parent's context; root and attach are LayoutInflater's.
    public static View inflate(ViewGroup parent, int layout, ViewGroup root, boolean attach) {
        return LayoutInflater.from(parent.getContext()).inflate(layout, root, attach);
    }
}
