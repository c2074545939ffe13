/*
 * Hides the fab and the order list while the list scrolls down and shows them again on scroll up.
 * Vertical moves of four pixels or less change nothing.
 */
package app.dictionary.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

@SuppressWarnings("NullableProblems")
class ScrollVisibilityListener extends RecyclerView.OnScrollListener {
    final DictionaryFragment fragment;

    ScrollVisibilityListener(DictionaryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

        if (Math.abs(dy) > 4)
            if (dy > 0) {
                if (fragment.fab != null)
                    fragment.fab.hide(true);
                if (fragment.orderList != null)
                    fragment.orderList.setVisibility(View.INVISIBLE);
            } else {
                if (fragment.fab != null)
                    fragment.fab.show(true);

                // The order list reappears only outside basic English mode; in that mode,
                // scrolling up restores the fab alone.
                if (fragment.orderList != null && !fragment.isBasicEnglishMode()) {
                    fragment.orderList.setVisibility(View.VISIBLE);
                }
            }
    }
}
