/*
 * Hosts one settings page at a time in settings_container. The intent's extras pick the first
 * page, and tab views reach onTabClick, which replaces the page. The reminder-row handlers cast
 * activeFragment to SettingsFragment and pass it, or its timeAdapter, the row position held in the
 * clicked view's tag.
 */
package com.solrivo.android.main.activity;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.bddroid.android.punjabi.R;
import com.solrivo.android.main.utility.Util;

import app.dictionary.ui.SettingsFragment;
import app.dictionary.ui.ThemeSettingFragment;

/**
 * Settings in three tabs: 0 the theme picker, 1 the word-of-day reminder times, 2 the background
 * features. The extra "tab" picks the first one shown; "layout_id" (34 floating icon, 35 instant
 * scanning, 36 word-of-day notification) the part of tab 2 scrolled into view.
 */
public class ActivitySettings extends AppCompatActivity {

    public Fragment activeFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Util.applyTheme(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        showTab(getIntent().getIntExtra("tab", 0), getIntent().getIntExtra("layout_id", 0));
    }

    void showTab(int tab, int layoutId) {
        // Only tab 0 gets the theme picker; any other number, including an unexpected one, goes to
        // SettingsFragment.newInstance together with layoutId.
        Fragment fragment = tab == 0 ? new ThemeSettingFragment() : SettingsFragment.newInstance(tab, layoutId);
        // commitNow applies the replacement synchronously, so the new page is attached before
        // showTab returns.
        getSupportFragmentManager().beginTransaction().replace(R.id.settings_container, fragment).commitNow();
    }

    public void onTabClick(View v) {
        // The tab view's tag must be a numeric String such as "2", or parseInt throws; a tab
        // switch always passes layoutId 0.
        showTab(Integer.parseInt((String) v.getTag()), 0);
    }

    // The rows of TimeSettingsAdapter carry their position as tag.
    public void onReminderTimeClick(View v) {
        ((SettingsFragment) activeFragment).editReminder((int) v.getTag());
    }

    public void onReminderCheckClick(View v) {
        ((SettingsFragment) activeFragment).timeAdapter.toggleChecked((int) v.getTag());
    }

    public void onReminderDeleteClick(View v) {
        ((SettingsFragment) activeFragment).timeAdapter.removeAt((int) v.getTag());
    }
}
