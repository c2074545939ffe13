/*
 * Shows a list of DescriptionPair items in a RecyclerView, one row per pair, with the title in the
 * native-language TextView and the body in the target-language TextView. The adapter keeps the
 * caller's list by reference, so clearItems empties that same list before redrawing.
 */
package adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bddroid.android.punjabi.R;

import app.model.DescriptionPair;
import ui.ViewInflater;

import java.util.List;

public class ConversationAdapter
        extends RecyclerView.Adapter {

    /**
     * The caller's list, held by reference and never copied, so outside changes show after the
     * next notify call.
     */
    private List<DescriptionPair> items;

    public class ConversationViewHolder

            extends RecyclerView.ViewHolder {

        public TextView nativeLanguageView;
        public TextView targetLanguageView;


        public ConversationViewHolder(View view) {
            super(view);


            nativeLanguageView = view.findViewById(R.id.name_native_language);

            targetLanguageView = view.findViewById(R.id.name_target_language);

        }
    }


    public ConversationAdapter(List<DescriptionPair> items, Context context) {
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast always holds because onCreateViewHolder only ever creates
        // ConversationViewHolder rows.
        ConversationViewHolder vh = (ConversationViewHolder) holder;

        DescriptionPair item = items.get(position);

        vh.nativeLanguageView.setText(item.getTitle());

        vh.targetLanguageView.setText(item.getBody());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = ViewInflater.inflate(viewGroup, R.layout.conversation_item, viewGroup, false);

        return new ConversationViewHolder(v);
    }

    public void clearItems() {
        this.items.clear();
        this.notifyDataSetChanged();
    }
}
