/*
 * Parallel tables for the themes: a theme index selects the same position in every array, giving
 * that theme's name, colour resources, title style and icon. Each array has 17 entries, and all
 * must stay aligned. A new theme goes at the same position in every array, because a shorter array
 * would throw ArrayIndexOutOfBoundsException for the last indices. final fixes only the array
 * references; the entries can still be written.
 */
package theme;

import android.graphics.Typeface;

import com.bddroid.android.punjabi.R;

// The themes by index (setting "b52", see Util.resolveThemeIndex and Util.getThemeResId); every array is in
// that order.
public class ThemeData {

    /**
     * Display names for indices 0 to 16, in the order every other table follows.
     */
    public static final String[] themeNames = {"Twitter", "Facebook", "Google Plus", "App", "Indigo", "Deep Purple",
            "Tear", "Blue Gray", "WhatsApp", "Grammar", "Steel", "Green", "Sweet", "Black", "Telegram", "Redish", "Classic"};

    /**
     * Colour resource ids, not colour values; they must be resolved through the resources before
     * they fit ThemeItem.
     */
    public static final int[] primaryColors = {R.color.twitter_primary, R.color.facebook_primary,
            R.color.google_plus_primary, R.color.app_primary, R.color.indigo_primary, R.color.deep_purple_primary,
            R.color.tear_primary, R.color.blue_gray_primary, R.color.whatsap_primary, R.color.grammar_primary,
            R.color.steel_primary, R.color.green_primary, R.color.sweet_primary, R.color.black_primary,
            R.color.pure_black_primary, R.color.redish_primary, R.color.classic_primary};

    /**
     * The darker colour resource for each theme, in the same order as primaryColors.
     */
    public static final int[] secondaryColors = {R.color.twitter_primary_dark, R.color.facebook_primary_dark,
            R.color.google_plus_primary_dark, R.color.app_primary_dark, R.color.indigo_primary_dark,
            R.color.deep_purple_primary_dark, R.color.tear_primary_dark, R.color.blue_gray_primary_dark,
            R.color.whatsap_primary_dark, R.color.grammar_primary_dark, R.color.steel_primary_dark,
            R.color.green_primary_dark, R.color.sweet_primary_dark, R.color.black_primary_dark,
            R.color.pure_black_primary_dark, R.color.redish_primary_dark, R.color.classic_primary_dark};

    /**
     * The accent colour resource for each theme, at the same index as its name.
     */
    public static final int[] accentColors = {R.color.twitter_accent, R.color.facebook_accent,
            R.color.google_plus_accent, R.color.app_accent, R.color.indigo_accent, R.color.deep_purple_accent,
            R.color.tear_accent, R.color.blue_gray_accent, R.color.whatsap_accent, R.color.grammar_accent,
            R.color.steel_accent, R.color.green_accent, R.color.sweet_accent, R.color.black_accent,
            R.color.pure_black_accent, R.color.redish_accent, R.color.classic_accent};

    /**
     * The same array object as primaryColors, not a copy: title colours always equal primary
     * colours, and writing into either array changes both.
     */
    public static final int[] titleColors = primaryColors;

    /**
     * The background colour resource for each theme.
     */
    public static final int[] backgroundColors = {R.color.twitter_background, R.color.facebook_background,
            R.color.google_plus_background, R.color.app_background, R.color.indigo_background,
            R.color.deep_purple_background, R.color.tear_background, R.color.blue_gray_background,
            R.color.whatsap_background, R.color.grammar_background, R.color.steel_background,
            R.color.green_background, R.color.sweet_background, R.color.black_background,
            R.color.pure_black_background, R.color.redish_background, R.color.classic_background};

    /**
     * The primary text colour resource for each theme, at the same index as its name.
     */
    public static final int[] primaryTextColors = {R.color.twitter_theme_default_english,
            R.color.facebook_theme_default_english, R.color.google_plus_theme_default_english,
            R.color.app_theme_default_english, R.color.indigo_theme_default_english,
            R.color.deep_purple_theme_default_english, R.color.tear_theme_default_english,
            R.color.blue_gray_theme_default_english, R.color.whatsap_theme_default_english,
            R.color.grammar_theme_default_english, R.color.steel_theme_default_english,
            R.color.green_theme_default_english, R.color.sweet_theme_default_english,
            R.color.black_theme_default_english, R.color.pure_black_theme_default_english,
            R.color.redish_theme_default_english, R.color.classic_theme_default_english};

    /**
     * A further text colour resource for each theme; like every table here, its index must match
     * themeNames.
     */
    public static final int[] darkTextColors = {R.color.twitter_theme_default_bangla,
            R.color.facebook_theme_default_bangla, R.color.google_plus_theme_default_bangla,
            R.color.app_theme_default_bangla, R.color.indigo_theme_default_bangla,
            R.color.deep_purple_theme_default_bangla, R.color.tear_theme_default_bangla,
            R.color.blue_gray_theme_default_bangla, R.color.whatsap_theme_default_bangla,
            R.color.grammar_theme_default_bangla, R.color.steel_theme_default_bangla,
            R.color.green_theme_default_bangla, R.color.sweet_theme_default_bangla,
            R.color.black_theme_default_bangla, R.color.pure_black_theme_default_bangla,
            R.color.redish_theme_default_bangla, R.color.classic_theme_default_bangla};

    /**
     * A third text colour resource for each theme, kept in the same order.
     */
    public static final int[] lightTextColors = {R.color.twitter_theme_default_english_color_for_list,
            R.color.facebook_theme_default_english_color_for_list, R.color.google_plus_theme_default_english_color_for_list,
            R.color.app_theme_default_english_color_for_list, R.color.indigo_theme_default_english_color_for_list,
            R.color.deep_purple_theme_default_english_color_for_list, R.color.tear_theme_default_english_color_for_list,
            R.color.blue_gray_theme_default_english_color_for_list, R.color.whatsap_theme_default_english_color_for_list,
            R.color.grammar_theme_default_english_color_for_list, R.color.steel_theme_default_english_color_for_list,
            R.color.green_theme_default_english_color_for_list, R.color.sweet_theme_default_english_color_for_list,
            R.color.black_theme_default_english_color_for_list, R.color.pure_black_theme_default_english_color_for_list,
            R.color.redish_theme_default_english_color_for_list, R.color.classic_theme_default_english_color_for_list};

    /**
     * Typeface style constants rather than resource ids: each entry is Typeface.BOLD or
     * Typeface.NORMAL and is used as the title's style. Like the name list, it has 17 entries.
     */
    public static final int[] titleStyles = {Typeface.BOLD, Typeface.BOLD, Typeface.NORMAL, Typeface.BOLD,
            Typeface.NORMAL, Typeface.NORMAL, Typeface.NORMAL, Typeface.NORMAL, Typeface.BOLD, Typeface.NORMAL,
            Typeface.NORMAL, Typeface.NORMAL, Typeface.NORMAL, Typeface.BOLD, Typeface.BOLD, Typeface.NORMAL,
            Typeface.BOLD};

    /**
     * Drawable resource ids for the theme icons, one for each index.
     */
    public static final int[] icons = {R.drawable.theme_icon_twitter, R.drawable.theme_icon_facebook,
            R.drawable.theme_icon_google_plus, R.drawable.theme_icon_app, R.drawable.theme_icon_indigo,
            R.drawable.theme_icon_deep_purple, R.drawable.theme_icon_tear, R.drawable.theme_icon_blue_gray,
            R.drawable.theme_icon_whatsap, R.drawable.theme_icon_grammar, R.drawable.theme_icon_steel,
            R.drawable.theme_icon_green, R.drawable.theme_icon_sweet, R.drawable.theme_icon_black,
            R.drawable.theme_icon_pure_black, R.drawable.theme_icon_redish, R.drawable.theme_icon_classic};
}
