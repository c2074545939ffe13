package app.dictionary.ui;

import android.app.TimePickerDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TimePicker;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bddroid.android.punjabi.R;
import com.rey.material.widget.Slider;
import com.solrivo.android.main.activity.ActivitySettings;
import com.solrivo.android.main.service.DictionaryService;
import com.solrivo.android.main.utility.AppConfig;
import com.solrivo.android.main.utility.PrefStore;
import com.solrivo.android.main.utility.Util;

import java.util.Calendar;

import adapter.TimeSettingsAdapter;

/**
 * A settings page of ActivitySettings, chosen by the argument "tab": 1 the word-of-day reminder
 * times, 2 the background features (floating icon "k108" with its transparency "a1", instant
 * scanning "k67", word-of-day notification "k46"), where the section that "layout_id" names
 * (34, 35, 36) is scrolled into view.
 */
public class SettingsFragment extends Fragment {

    public static final int TAB_REMINDER = 1;
    public static final int TAB_BACKGROUND = 2;

    View rootView;
    View indicatorContainer;
    public TimeSettingsAdapter timeAdapter;

    public static SettingsFragment newInstance(int tab, int layoutId) {
        SettingsFragment fragment = new SettingsFragment();
        Bundle args = new Bundle();
        args.putInt("tab", tab);
        args.putInt("layout_id", layoutId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ((ActivitySettings) getActivity()).activeFragment = this;
        Bundle args = getArguments();
        int tab = args == null ? TAB_BACKGROUND : args.getInt("tab", TAB_BACKGROUND);
        if (tab == TAB_REMINDER) {
            rootView = inflater.inflate(R.layout.settings_reminder, container, false);
            setUpReminders();
        } else {
            rootView = inflater.inflate(R.layout.settings_background, container, false);
            setUpBackgroundFeatures(args == null ? 0 : args.getInt("layout_id", 0));
        }
        return rootView;
    }

    private void setUpReminders() {
        RecyclerView list = rootView.findViewById(R.id.reminder_list);
        list.setLayoutManager(new LinearLayoutManager(getActivity()));
        timeAdapter = new TimeSettingsAdapter(getActivity(), Util.getReminderSlots(getActivity()));
        list.setAdapter(timeAdapter);
        rootView.findViewById(R.id.add_reminder).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar now = Calendar.getInstance();
                Util.showTimePicker(getActivity(), now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE),
                        new TimePickerDialog.OnTimeSetListener() {
                            @Override
                            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                                String time = Util.formatTime(hourOfDay, minute);
                                if (!timeAdapter.containsTime(time))
                                    timeAdapter.addTime(time, true);
                            }
                        });
            }
        });
    }

    /** Lets the user pick a new time for the reminder at position. */
    public void editReminder(final int position) {
        String[] time = Util.getReminderSlots(getActivity()).get(position).getLabel().split(":");
        Util.showTimePicker(getActivity(), Integer.parseInt(time[0]), Integer.parseInt(time[1]),
                new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                        String newTime = Util.formatTime(hourOfDay, minute);
                        if (!timeAdapter.containsTime(newTime))
                            timeAdapter.updateTime(position, newTime);
                    }
                });
    }

    private void setUpBackgroundFeatures(int layoutId) {
        indicatorContainer = rootView.findViewById(R.id.indicator_container);
        int transparency = PrefStore.getInt(getActivity(), "a1", 50);
        Util.setImageAlpha(getActivity(), (ImageView) indicatorContainer.findViewById(R.id.image_indicator), transparency);
        Slider slider = rootView.findViewById(R.id.transparency_slider);
        slider.setValueRange(0, 100, false);
        slider.setValue(transparency, false);
        slider.setOnPositionChangeListener(new IndicatorSliderListener(this));

        bindSwitch(R.id.floating_switch, "k108", false);
        bindSwitch(R.id.clipboard_switch, "k67", false);
        bindSwitch(R.id.notification_switch, "k46", AppConfig.wordOfDayDefault);

        final View section = rootView.findViewById(layoutId == 34 ? R.id.floating_section
                : layoutId == 35 ? R.id.clipboard_section : layoutId == 36 ? R.id.notification_section : View.NO_ID);
        if (section != null) {
            rootView.post(new Runnable() {
                @Override
                public void run() {
                    ((ScrollView) rootView).smoothScrollTo(0, section.getTop());
                }
            });
        }
    }

    private void bindSwitch(int id, final String key, boolean defaultValue) {
        CompoundButton button = rootView.findViewById(id);
        button.setChecked(PrefStore.getBoolean(getActivity(), key, defaultValue));
        button.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                PrefStore.putBoolean(getActivity(), key, isChecked);
                if (key.equals("k46"))
                    Util.resetWordOfTheDayAlarm(getActivity());
                Util.toggleService(getActivity(), DictionaryService.class);
            }
        });
    }
}
