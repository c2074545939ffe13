/*
 * Shows the ThemeData themes as tiles in a horizontally scrolling two-row grid, with a switch for
 * a stored boolean setting. onCreateView inflates the layout once and turns the parallel ThemeData
 * arrays into ThemeItem objects. It hands those items and the status bar height to ThemeAdapter.
 * Tapping a tile stores the theme number under "b52" and two variant flags under "k99" and "kl00"
 * through PrefStore, and the grid reopens at the saved theme. onDestroyView detaches the cached
 * view so a later onCreateView can return it again.
 */
package app.dictionary.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.CompoundButton;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bddroid.android.punjabi.R;
import com.solrivo.android.main.activity.ActivitySettings;
import com.solrivo.android.main.utility.PrefStore;
import com.solrivo.android.main.utility.Util;

import adapter.ThemeAdapter;
import theme.ThemeData;
import theme.ThemeItem;

import java.util.ArrayList;
import java.util.List;

public class ThemeSettingFragment extends Fragment {

    View rootView;
    RecyclerView recyclerView;
    List<ThemeItem> themes;
    ThemeAdapter adapter;
    /**
     * These start as dp values; onCreateView replaces them with pixel sizes.
     */
    int primaryTheme = 6;
    int secondaryTheme = 1;

    /**
     * The list is built here, not in onCreateView, so it lives as long as the fragment. Items are
     * added only on the first inflation, so it never fills twice.
     */
    public ThemeSettingFragment() {
        themes = new ArrayList<>();
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Registers itself with the hosting ActivitySettings on every call, even when the cached view
     * is returned. Everything after the early return runs once per fragment instance.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        ((ActivitySettings)getActivity()).activeFragment = this;

        if (rootView != null)
            return rootView;

        // Converted only on the first inflation; later calls return before this point, so the
        // values are not scaled twice.
        primaryTheme = Util.dpToPx(getResources(), primaryTheme);
        secondaryTheme = Util.dpToPx(getResources(), secondaryTheme);


        rootView = inflater.inflate(R.layout.theme_setting, container, false);

        recyclerView = rootView.findViewById(R.id.rv);

        // Each name is paired with the color arrays at the same index, so every ThemeData array
        // must be at least as long as themeNames. Color resource ids are resolved to color ints
        // here.
        for(int i = 0;i < ThemeData.themeNames.length;i++)
            themes.add(new ThemeItem(ThemeData.themeNames[i],
                    getResources().getColor(ThemeData.titleColors[i]),
                    ThemeData.titleStyles[i],
                    getResources().getColor(ThemeData.backgroundColors[i]),
                    getResources().getColor(ThemeData.primaryTextColors[i]),
                    getResources().getColor(ThemeData.darkTextColors[i]),
                    getResources().getColor(ThemeData.lightTextColors[i])
            ));


        // Lets RecyclerView skip re-measuring itself when the adapter's items change.
        recyclerView.setHasFixedSize(true);

        //status bar height calculation
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        // Stays 0 if the platform defines no status_bar_height dimension, and the adapter then
        // receives 0.
        int statusBarHeight = 0;
        if (resourceId > 0) {
            statusBarHeight = getResources().getDimensionPixelSize(resourceId);
        }

        adapter = new ThemeAdapter(getActivity(), themes, statusBarHeight);
        // With HORIZONTAL orientation, the span count of 2 sets the number of rows, and the grid
        // scrolls sideways.
        LinearLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2, LinearLayoutManager.HORIZONTAL, false);
        // Scrolls to the first tile of the theme the click listener saved under "b52", or to
        // position 0 when nothing is saved yet.
        gridLayoutManager.scrollToPositionWithOffset(PrefStore.getInt(getActivity(), "b52", 0) * ThemeAdapter.VARIANTS, 0);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(adapter);
        adapter.setClickListener(themeClickListener);

        // "a34" shows the result order list on the home screen.
        CompoundButton orderSwitch = rootView.findViewById(R.id.result_order_switch);
        // The switch is off when nothing is stored yet; each toggle writes its new state back
        // under the same key at once.
        orderSwitch.setChecked(PrefStore.getBoolean(getActivity(), "a34", false));
        orderSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                PrefStore.putBoolean(getActivity(), "a34", isChecked);
            }
        });
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * A view that still has a parent cannot be added to another container, so the cached view is
     * removed before onCreateView returns it again. A failed removal is only printed.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (rootView == null)
            return;
        ViewParent parent = rootView.getParent();
        if (parent == null)
            return;
        try {
            ((ViewGroup) parent).removeView(rootView);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    private View.OnClickListener themeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The tile's tag must hold an Integer position, or this cast fails.
            int index = (int)v.getTag();

            // every color theme comes in four variants: index / VARIANTS picks the theme, index % VARIANTS the variant
            PrefStore.putInt(getActivity().getApplicationContext(), "b52", index / ThemeAdapter.VARIANTS);

            Toast.makeText(getActivity(), "Your Selected Theme Will Apply", Toast.LENGTH_LONG).show();



            // The two flags act as the two bits of the variant, k99 the high bit and kl00 the low
            // bit. With four variants, index 9 stores theme 2 and variant 1, so k99 is false and
            // kl00 is true.
            switch (index % ThemeAdapter.VARIANTS) {
                case 0:
                    PrefStore.putBoolean(getActivity(), "k99", false);
                    PrefStore.putBoolean(getActivity(), "kl00", false);
                    break;
                case 1:
                    PrefStore.putBoolean(getActivity(), "k99", false);
                    PrefStore.putBoolean(getActivity(), "kl00", true);
                    break;
                case 2:
                    PrefStore.putBoolean(getActivity(), "k99", true);
                    PrefStore.putBoolean(getActivity(), "kl00", false);
                    break;
                case 3:
                    PrefStore.putBoolean(getActivity(), "k99", true);
                    PrefStore.putBoolean(getActivity(), "kl00", true);
                    break;
            }
        }
    };

}
