/*
 * Shows reminder times as labeled toggles in a RecyclerView and keeps them persisted. Every edit
 * sorts the list with TimeSlotComparator, saves it through Util.saveReminderTimes and resets the
 * word-of-the-day alarm before refreshing rows. selectedTime remembers the last added or edited
 * label so that row is drawn in the highlight color. Each row's checkbox layout, time text and
 * delete icon are tagged with its bound position.
 */
package adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bddroid.android.punjabi.R;
import com.solrivo.android.main.utility.DisplaySettings;
import com.solrivo.android.main.utility.Util;

import java.util.Collections;
import java.util.List;

import app.model.LabeledToggle;
import sorting.TimeSlotComparator;
import ui.ViewInflater;

public class TimeSettingsAdapter extends RecyclerView.Adapter {
  int defaultColor, selectedColor;
  /**
   * Holds "-1" until addTime or updateTime sets it, so no row is highlighted unless a label equals
   * it.
   */
  String selectedTime = "-1";
  Context context;
  DisplaySettings settings;
  private List<LabeledToggle> items;

  public TimeSettingsAdapter(Context context, List<LabeledToggle> items) {
    this.items = items;
    this.context = context;
    settings = DisplaySettings.getInstance(context);
    // The highlight color depends on whether the standard theme is active; the plain color comes
    // from a theme color resource.
    if (Util.isStandardTheme(context))
      selectedColor = context.getResources().getColor(R.color.indigo_A700);
    else selectedColor = context.getResources().getColor(R.color.yellow_600);
    defaultColor = context.getResources().getColor(Util.getThemeColorRes(context, 1));
  }

  /**
   * A full refresh is used because sorting can move any row, which leaves position tags on bound
   * views stale.
   */
  private void sortAndSave() {
    Collections.sort(items, new TimeSlotComparator());
    Util.saveReminderTimes(context, items);
    Util.resetWordOfTheDayAlarm(context);
    notifyDataSetChanged();
  }

  @Override
  public int getItemCount() {
    return items == null ? 0 : items.size();
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    TimeViewHolder timeHolder = (TimeViewHolder) holder;
    LabeledToggle item = items.get(position);
    // Labels are stored in the 24-hour HH:mm pattern and displayed with a 12-hour pattern plus
    // AM/PM marker.
    timeHolder.timeText.setText(Util.reformatDate(item.getLabel(), "HH:mm", "hh:mm aa"));
    timeHolder.checkBox.setChecked(item.isEnabled());
    // Tags carry the adapter position so a view can tell which item it belongs to; they are
    // rewritten on every bind.
    timeHolder.checkboxLayout.setTag(position);
    timeHolder.timeText.setTag(position);
    timeHolder.deleteIcon.setTag(position);
    if (selectedTime.equals(item.getLabel()))
      timeHolder.timeText.setTextColor(selectedColor);
    else
      timeHolder.timeText.setTextColor(defaultColor);
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View view = ViewInflater.inflate(parent, R.layout.word_of_day_setting_item, parent, false);
    return new TimeViewHolder(view);
  }

  public void addTime(String timeText, boolean isEnabled) {
    items.add(new LabeledToggle(timeText, isEnabled));
    selectedTime = timeText;
    sortAndSave();
  }

  /**
   * Flips the enabled flag, then sorts, saves and resets the alarm as sortAndSave does, but
   * refreshes only the row at position.
   */
  public void toggleChecked(int position) {
    items.get(position).setEnabled(!items.get(position).isEnabled());
    Collections.sort(items, new TimeSlotComparator());
    Util.saveReminderTimes(context, items);
    Util.resetWordOfTheDayAlarm(context);
    notifyItemChanged(position);
  }

  /**
   * Compares exact label strings, so newTime must be in the same HH:mm form as stored labels; an
   * empty list returns false.
   */
  public boolean containsTime(String newTime) {
    int itemsCount = items.size();
    for (int i = 0; i < itemsCount; i++)
      if (items.get(i).getLabel().equals(newTime))
        return true;
    return false;
  }

  /**
   * Relabels the item in place. The sort then moves it to its new slot, and selectedTime
   * highlights it there.
   */
  public void updateTime(int position, String newTime) {
    items.get(position).setLabel(newTime);
    selectedTime = newTime;
    sortAndSave();
  }

  /**
   * Sorting after removal keeps the list ordered, and the full notify rebinds the position tags of
   * every row after the removed one.
   */
  public void removeAt(int position) {
    items.remove(position);
    sortAndSave();
  }

  public class TimeViewHolder extends RecyclerView.ViewHolder {
    public TextView timeText;
    ImageView deleteIcon;
    CompoundButton checkBox;
    View checkboxLayout;

    public TimeViewHolder(View view) {
      super(view);
      // Text sizes are set in raw pixels taken from DisplaySettings.
      timeText = (TextView) view.findViewById(R.id.notification_time);
      ((TextView) view.findViewById(R.id.notification_title)).setTextSize(TypedValue.COMPLEX_UNIT_PX, settings.settingScreenItemTitle);
      timeText.setTextSize(TypedValue.COMPLEX_UNIT_PX, settings.settingScreenItemSubTitle);
      deleteIcon = (ImageView) view.findViewById(R.id.delete_icon);
      checkBox = (CompoundButton) view.findViewById(R.id.notification_checkbox);
      checkboxLayout = view.findViewById(R.id.checkbox_layout);
    }
  }
}
