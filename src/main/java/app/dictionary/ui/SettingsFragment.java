/*
 * Builds one of two settings pages from the same fragment, picked by the "tab" argument. Each
 * control reads its current value from PrefStore when the page is built and writes it back on
 * change. Changing a switch can reschedule an alarm and always toggles DictionaryService, so a new
 * value takes effect right away. Backup and restore run on their own threads. Importing words
 * starts the system file picker and finishes in onActivityResult.
 */
package app.dictionary.ui;

import android.app.Activity;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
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
import com.solrivo.android.main.activity.GDriveTestActivity;
import com.solrivo.android.main.service.DictionaryService;
import com.solrivo.android.main.utility.AppConfig;
import com.solrivo.android.main.utility.AppConstants;
import com.solrivo.android.main.utility.PrefStore;
import com.solrivo.android.main.utility.Util;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import adapter.RadioListAdapter;
import adapter.TimeSettingsAdapter;
import app.model.SelectableOption;
import data.Database;
import signin.SignInStandIn;

/**
 * A settings page of ActivitySettings, chosen by the argument "tab": 1 the word-of-day source
 * "b36" and reminder times, 2 the background features (floating icon "k108" with its transparency
 * "a1" and tap "k110", instant scanning "k67" with its output "a19" and that of shared text "b42",
 * word-of-day notification "k46", the service's own notification "b13"), where the section that
 * "layout_id" names (34, 35, 36) is scrolled into view, and the backups: the targets SD card "b5",
 * Dropbox "b46" and Google Drive "b48" that the backup alarm runs, back up now, restore from the
 * restore folder, import a file of word:::meaning lines, and reset.
 */
public class SettingsFragment extends Fragment {

    /**
     * Values of the "tab" argument; any value other than TAB_REMINDER builds the background page.
     */
    public static final int TAB_REMINDER = 1;
    public static final int TAB_BACKGROUND = 2;
    /**
     * Request code that links the file picker to its result in onActivityResult.
     */
    static final int PICK_USER_WORDS = 41;

    View rootView;
    View indicatorContainer;
    /**
     * Public so that code outside can reach the reminder list; it is null on the background page.
     */
    public TimeSettingsAdapter timeAdapter;

    /**
     * layoutId is read only on the background page, where 34, 35 and 36 pick a section to scroll
     * to and any other value scrolls nowhere.
     */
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
        // With no arguments at all the background page is shown and nothing is scrolled to.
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
        // The reminder list starts from the saved reminder slots.
        timeAdapter = new TimeSettingsAdapter(getActivity(), Util.getReminderSlots(getActivity()));
        list.setAdapter(timeAdapter);
        // The word-of-day source defaults to 2, the third row, "from the dictionary".
        bindChoice(R.id.word_source_list, "b36", 2, "Word of Day from favourite words",
                "Word of Day from history", "Word of Day from the dictionary", "Word of Day from common words");
        rootView.findViewById(R.id.add_reminder).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker opens at the current time.
                Calendar now = Calendar.getInstance();
                Util.showTimePicker(getActivity(), now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE),
                        new TimePickerDialog.OnTimeSetListener() {
                            @Override
                            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                                String time = Util.formatTime(hourOfDay, minute);
                                // A time already in the list is not added again, so picking the
                                // same time twice leaves one entry.
                                if (!timeAdapter.containsTime(time))
                                    timeAdapter.addTime(time, true);
                            }
                        });
            }
        });
    }

    /** Lets the user pick a new time for the reminder at position. */
    public void editReminder(final int position) {
        // The label is read as "hour:minute", so "07:30" opens the picker at 7 and 30; a label
        // without a colon makes the index or parse step throw.
        String[] time = Util.getReminderSlots(getActivity()).get(position).getLabel().split(":");
        Util.showTimePicker(getActivity(), Integer.parseInt(time[0]), Integer.parseInt(time[1]),
                new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                        String newTime = Util.formatTime(hourOfDay, minute);
                        // Moving a reminder onto a time that another one already has is silently
                        // ignored.
                        if (!timeAdapter.containsTime(newTime))
                            timeAdapter.updateTime(position, newTime);
                    }
                });
    }

    private void setUpBackgroundFeatures(int layoutId) {
        indicatorContainer = rootView.findViewById(R.id.indicator_container);
        // The floating icon transparency defaults to 50, in a range of 0 to 100, and the preview
        // icon shows it at once.
        int transparency = PrefStore.getInt(getActivity(), "a1", 50);
        Util.setImageAlpha(getActivity(), (ImageView) indicatorContainer.findViewById(R.id.image_indicator), transparency);
        Slider slider = rootView.findViewById(R.id.transparency_slider);
        slider.setValueRange(0, 100, false);
        // The false flags set the range and value without animation.
        slider.setValue(transparency, false);
        slider.setOnPositionChangeListener(new IndicatorSliderListener(this));

        bindSwitch(R.id.floating_switch, "k108", false);
        bindSwitch(R.id.clipboard_switch, "k67", false);
        // The word-of-day notification default comes from AppConfig, while the other switches are
        // fixed here.
        bindSwitch(R.id.notification_switch, "k46", AppConfig.wordOfDayDefault);
        bindSwitch(R.id.keep_running_switch, "b13", true);
        bindChoice(R.id.bubble_tap_list, "k110", 0, "Bubble tap opens the search window", "Bubble tap opens the app");
        bindChoice(R.id.copy_mode_list, "a19", 0, "Copied word in a window", "Copied word in the app",
                "Copied word as a notification");
        bindChoice(R.id.share_mode_list, "b42", 0, "Shared text in a dialog", "Shared text in the main screen",
                "Shared text as a notification", "Shared text in a full window");
        bindSwitch(R.id.sd_backup_switch, "b5", false);
        bindSwitch(R.id.dropbox_switch, "b46", false);
        bindSwitch(R.id.drive_switch, "b48", false);
        setUpBackupActions();

        // Any other layoutId gives View.NO_ID, for which findViewById returns null, so no scroll
        // is done.
        final View section = rootView.findViewById(layoutId == 34 ? R.id.floating_section
                : layoutId == 35 ? R.id.clipboard_section : layoutId == 36 ? R.id.notification_section : View.NO_ID);
        if (section != null) {
            // Posting waits until layout has run, so section.getTop() gives the laid-out position
            // and not 0.
            rootView.post(new Runnable() {
                @Override
                public void run() {
                    ((ScrollView) rootView).smoothScrollTo(0, section.getTop());
                }
            });
        }
    }

    /**
     * Binds a switch to a boolean preference, and each change runs the side effects for its key.
     */
    private void bindSwitch(int id, final String key, boolean defaultValue) {
        CompoundButton button = rootView.findViewById(id);
        // The switch is set before its listener is attached, so the initial value causes no write
        // or side effects.
        button.setChecked(PrefStore.getBoolean(getActivity(), key, defaultValue));
        button.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Dropbox's link step gives the token ("b53") that its backup uploads with.
                if (isChecked && key.equals("b46") && !Util.isDropboxLinked(getActivity()))
                    SignInStandIn.linkDropbox(getActivity());
                PrefStore.putBoolean(getActivity(), key, isChecked);
                // k46 restarts the word-of-day alarm, and any key that starts with "b" (b13, b5,
                // b46, b48) reschedules the backup alarm, the keep-running switch included.
                if (key.equals("k46"))
                    Util.resetWordOfTheDayAlarm(getActivity());
                else if (key.startsWith("b"))
                    Util.scheduleBackupAlarm(getActivity());
                // The Drive sign-in stores the account ("b47") and runs a first backup.
                if (isChecked && key.equals("b48"))
                    startActivity(new Intent(getActivity(), GDriveTestActivity.class));
                // The service is toggled after every switch change, whatever the key, so it can
                // pick up the new values.
                Util.toggleService(getActivity(), DictionaryService.class);
            }
        });
    }

    /** A radio list for the int setting key: the row names[i] stores the value i. */
    private void bindChoice(int id, final String key, int defaultValue, String... names) {
        List<SelectableOption> options = new ArrayList<>();
        // The stored value is read once per row; the row whose index equals it starts selected.
        for (int i = 0; i < names.length; i++)
            options.add(new SelectableOption(names[i], i == PrefStore.getInt(getActivity(), key, defaultValue)));
        final RadioListAdapter adapter = new RadioListAdapter(getActivity(), R.layout.radio_item);
        adapter.setItems(options);
        adapter.setClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = (int) v.getTag();
                // selectItem takes the index one below the row.
                adapter.selectItem(position - 1);
                PrefStore.putInt(getActivity(), key, position);
            }
        });
        RecyclerView list = rootView.findViewById(id);
        list.setLayoutManager(new LinearLayoutManager(getActivity()));
        list.setAdapter(adapter);
    }

    private void setUpBackupActions() {
        // The activity is captured now, so the threads below still hold it after the fragment is
        // detached.
        final Activity activity = getActivity();
        rootView.findViewById(R.id.backup_now).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The backup runs off the main thread, and its toast is posted back to the main
                // thread.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        Util.runLocalBackup(activity, Util.openWordDatabase(activity));
                        Util.showToastOnMainThread(activity, "Backup saved in " + AppConfig.getBackupFolder(activity), 1);
                    }
                }).start();
            }
        });
        rootView.findViewById(R.id.restore_backup).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // The backup files put in the restore folder are taken in, and the folder is emptied.
                        String folder = AppConstants.getRestorePath(activity);
                        Database database = Util.openWordDatabase(activity);
                        // With no database the restore is skipped, but the toast is still shown.
                        if (database != null)
                            Util.processDirectory(activity, database, new File(folder));
                        Util.showToastOnMainThread(activity, "Restored from " + folder, 1);
                    }
                }).start();
            }
        });
        rootView.findViewById(R.id.import_words).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_GET_CONTENT with CATEGORY_OPENABLE asks for a plain-text document that
                // can be opened as a stream; its Uri comes back to onActivityResult.
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("text/plain");
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                startActivityForResult(intent, PICK_USER_WORDS);
            }
        });
        rootView.findViewById(R.id.reset_app).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reset runs on the main thread with a Handler bound to it.
                Util.restartAfterReset(activity, Util.openWordDatabase(activity), new Handler(), false);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other requests, a cancelled picker and a result without a Uri all end here with nothing
        // done.
        if (requestCode != PICK_USER_WORDS || resultCode != Activity.RESULT_OK || data == null || data.getData() == null)
            return;
        final Activity activity = getActivity();
        final Database database = Util.openWordDatabase(activity);
        if (database == null)
            return;
        try {
            // importFromFile reads a file, so the chosen text is copied to one first.
            File file = new File(activity.getCacheDir(), "user_words.txt");
            Util.copyUriToFile(data.getData(), activity, file);
            Util.importFromFile(database, file.getPath());
            Util.showToast(activity, "User words imported", 1);
        } catch (Exception e) {
            e.printStackTrace();
            Util.showToast(activity, "" + e.getMessage(), 1);
        }
    }
}
