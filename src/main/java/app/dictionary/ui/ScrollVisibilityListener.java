package app.dictionary.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

@SuppressWarnings("NullableProblems")
class ScrollVisibilityListener extends RecyclerView.OnScrollListener {
    final HomeFragment fragment;

    ScrollVisibilityListener(HomeFragment homeFragmen) {
        fragment = homeFragmen;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

        if (Math.abs(dy) > 4)
            if (dy > 0) {
                fragment.fab.w(true);
                if (fragment.orderList != null)
                    fragment.orderList.setVisibility(View.INVISIBLE);
            } else {
                fragment.fab.F(true);

                if (fragment.orderList != null && !fragment.isBasicEnglishMode()) {
                    fragment.orderList.setVisibility(View.VISIBLE);
                }
            }
    }
}
