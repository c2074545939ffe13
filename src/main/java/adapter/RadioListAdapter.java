/*
 * Extends the label list with a radio button and a type name on each row, for a list of
 * SelectableOption items. Binding first lets the base class set the text and click handling. It
 * then sets the check state from the item and the type name from AppConstants.typeNames by
 * position.
 */
package adapter;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.bddroid.android.punjabi.R;
import com.solrivo.android.main.utility.AppConstants;

import app.model.SelectableOption;

public class RadioListAdapter extends LabelListAdapter {

    public RadioListAdapter(Context context, int layoutRes) {
        super(context, layoutRes);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);

        RadioViewHolder vh = (RadioViewHolder)holder;
        com.rey.material.widget.RadioButton radioButton = vh.radioButton;

        radioButton.setChecked(((SelectableOption)items.get(position)).isSelected());
        // typeNames needs at least as many entries as the list has items.
        vh.typeNameView.setText(AppConstants.typeNames[position]);
    }

    @Override
    protected String getItemText(int position) {
        return ((SelectableOption)items.get(position)).getText();
    }

    @Override
    protected RecyclerView.ViewHolder createViewHolder(View v) {
        return new RadioViewHolder(v);
    }

    public void selectItem(int position) {
        // The option marked is the one after the given index, so selectItem(0) clears every flag
        // and then selects item 1. position must therefore be below size minus one.
        position++;
        for (int i=0; i< items.size(); i++) {
            ((SelectableOption)items.get(i)).setSelected(false);
        }
        ((SelectableOption) items.get(position)).setSelected(true);
        // Every row's check state can change, so the whole list is rebound.
        notifyDataSetChanged();
    }

    static class RadioViewHolder extends LabelViewHolder {
        com.rey.material.widget.RadioButton radioButton;
        com.rey.material.widget.TextView typeNameView;

        RadioViewHolder(View itemView) {
            super(itemView);
            radioButton = (com.rey.material.widget.RadioButton) itemView.findViewById(R.id.radio);
            typeNameView = (com.rey.material.widget.TextView) itemView.findViewById(R.id.type_name);
        }
    }

}
