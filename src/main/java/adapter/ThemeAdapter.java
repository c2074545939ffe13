/*
 * Shows a grid of theme preview tiles built from a list of ThemeItem. Each tile is coloured from
 * its theme and labelled with its variant number. The status-bar strip takes the height given at
 * construction. Tiles are bound with the shared click listener, so setClickListener redraws all of
 * them to attach it.
 */
package adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bddroid.android.punjabi.R;

import java.util.List;

import theme.ThemeItem;

/**
 * The theme picker's tiles: four variants of each theme, so tile position / 4 is the theme and
 * position % 4 the variant (bit 2: the "k99" messenger hint style). Each tile carries its
 * position as an Integer tag for the click listener.
 */
public class ThemeAdapter extends RecyclerView.Adapter<ThemeAdapter.ThemeViewHolder> {

    /**
     * Each theme gets this many tiles, so the tile count and the position arithmetic in binding
     * both depend on it.
     */
    public static final int VARIANTS = 4;

    private Context context;
    private List<ThemeItem> themes;
    private int statusBarHeight;
    private View.OnClickListener clickListener;

    public ThemeAdapter(Context context, List<ThemeItem> themes, int statusBarHeight) {
        this.context = context;
        this.themes = themes;
        this.statusBarHeight = statusBarHeight;
    }

    /**
     * The listener is attached only during binding, so every tile is rebound to pick up the new
     * one.
     */
    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Example: 5 themes give 20 tiles. A null list gives 0, so binding is never reached.
        return themes == null ? 0 : themes.size() * VARIANTS;
    }

    @Override
    public ThemeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ThemeViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.theme_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ThemeViewHolder holder, int position) {
        // Example: position 9 gives theme 2 and variant 1, labelled "Style 2".
        int themeIndex = position / VARIANTS;
        int variant = position % VARIANTS;
        ThemeItem item = themes.get(themeIndex);

        holder.itemView.setTag(position);
        holder.itemView.setOnClickListener(clickListener);

        // The strip at the top of the preview is set to the height passed in, so it matches the
        // device's real status bar.
        ViewGroup.LayoutParams params = holder.statusBar.getLayoutParams();
        params.height = statusBarHeight;
        holder.statusBar.setLayoutParams(params);
        holder.statusBar.setBackgroundColor(item.getTitleColor());

        holder.title.setText(item.getName());
        // The theme's title style is used as the typeface style, for example bold or italic, on
        // the default typeface.
        holder.title.setTypeface(Typeface.DEFAULT, item.getTitleStyle());
        holder.title.setBackgroundColor(item.getTitleColor());
        holder.body.setBackgroundColor(item.getBackgroundColor());

        // Themes 13 and 14 are the dark ones (Util.isStandardTheme).
        boolean dark = themeIndex == 13 || themeIndex == 14;
        // Variants 2 and 3 use the messenger hint styles, and variants 0 and 1 use the plain ones.
        boolean messenger = variant >= 2;
        holder.hint.setTextAppearance(context, dark
                ? (messenger ? R.style.search_view_hint_dark_style_messenger : R.style.search_view_hint_dark_style)
                : (messenger ? R.style.search_view_hint_light_style_messenger : R.style.search_view_hint_light_style));
        holder.word.setTextColor(item.getPrimaryTextColor());
        holder.meaning.setTextColor(item.getDarkTextColor());
        holder.list.setTextColor(item.getLightTextColor());
        // The variant is 0-based, so the labels run from "Style 1" to "Style 4".
        holder.variant.setText("Style " + (variant + 1));
        holder.variant.setTextColor(item.getPrimaryTextColor());
    }

    static class ThemeViewHolder extends RecyclerView.ViewHolder {
        View statusBar, body;
        TextView title, hint, word, meaning, list, variant;

        ThemeViewHolder(View view) {
            super(view);
            statusBar = view.findViewById(R.id.theme_status_bar);
            body = view.findViewById(R.id.theme_body);
            title = view.findViewById(R.id.theme_title);
            hint = view.findViewById(R.id.theme_hint);
            word = view.findViewById(R.id.theme_word);
            meaning = view.findViewById(R.id.theme_meaning);
            list = view.findViewById(R.id.theme_list);
            variant = view.findViewById(R.id.theme_variant);
        }
    }
}
