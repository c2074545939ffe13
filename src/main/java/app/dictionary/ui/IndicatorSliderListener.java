/*
 * Reacts to the settings slider moving. The new position sets the alpha of the indicator image
 * inside the settings fragment's indicatorContainer, and it is stored under the preference key
 * "a1" so the choice persists.
 */
package app.dictionary.ui;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bddroid.android.punjabi.R;
import com.rey.material.widget.Slider;
import com.solrivo.android.main.utility.PrefStore;
import com.solrivo.android.main.utility.Util;

class IndicatorSliderListener implements Slider.OnPositionChangeListener
{
    final SettingsFragment settingsFragment;

    IndicatorSliderListener(SettingsFragment settingsFragment)
    {
        this.settingsFragment = settingsFragment;
    }

    @Override
    public void onPositionChanged(Slider slide, boolean fromUser, float value, float newValue, int oldPos, int newPos) {
        @NonNull ImageView indicatorView = settingsFragment.indicatorContainer.findViewById(R.id.image_indicator);
        Util.setImageAlpha(settingsFragment.getActivity(),indicatorView,newPos);
        // The raw slider position is stored, the same value that was just passed to setImageAlpha.
        PrefStore.putInt(settingsFragment.getActivity(),"a1",newPos);
    }
}
