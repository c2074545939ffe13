package com.solrivo.android.main.utility;

import android.content.Context;

import com.bddroid.android.punjabi.R;

/**
 * A process-wide cache of display preferences and scaled text sizes. Values are read once and
 * change only on reload().
 */
public class DisplaySettings {
    public float circleTextSize;
    public float copyScanSize;
    public float bottomText;
    public float upperText;
    public float emptyViewSize;
    public float gameEndState;
    public float settingScreenItemDescription;
    public float settingScreenItemSubTitle;
    public float settingScreenItemTitle;
    public float drawerTextNewSize;
    public float searchItemMoreOrLess;
    public float searchItemExampleEnglish;
    public float searchItemExampleMeaning;
    public float shareItemText;
    public float searchItemLevel;
    public float searchItemUccharon;
    public float searchItemMeaning;
    public float searchItemTense;
    public float searchItemTense1;
    public float searchItemHeader;
    public float listDate;
    public float listMeaning;
    public float listWord;
    public float homeScreenSettingText;
    public float homeScreenInstantScanning;
    public float homeScreenMeaning;
    public float homeScreenWord;
    public float homeScreenTitle;
    public boolean option15;
    public boolean option16;
    public boolean option17;
    public boolean option22;

    public boolean option32A;
    public boolean option54;
    public boolean option53;
    public boolean option56;
    public boolean option55;
    public int size27;
    public int size28;
    public int size29;
    public int size30;
    public int size31;
    public int spacing20;
    public int spacing21;
    public int spacing19;
    public int spacing33;
    public int spacing32;
    public int spacing18;
    private static volatile DisplaySettings instance;

    private DisplaySettings() {
    }

    /**
     * Only the first caller's context is used for loading. Later calls ignore the context, so
     * changed preferences need reload().
     */
    public static DisplaySettings getInstance(Context context) {
        if (instance == null) {
            synchronized (DisplaySettings.class) {
                if (instance == null) {
                    DisplaySettings settings = new DisplaySettings();
                    load(settings, context);
                    instance = settings;
                }
            }
        }
        return instance;
    }

    /**
     * Fills every field from preferences. A missing key takes the default given here.
     */
    private static void load(DisplaySettings settings, Context context) {
        settings.option22 = PrefStore.getBoolean(context, "K22", true);
        settings.option15 = PrefStore.getBoolean(context, "K15", true);
        settings.option16 = PrefStore.getBoolean(context, "K16", true);
        settings.option17 = PrefStore.getBoolean(context, "K17", true);
        settings.option32A = PrefStore.getBoolean(context, "a32", true);
        settings.option54 = PrefStore.getBoolean(context, "k54", true);
        settings.option53 = PrefStore.getBoolean(context, "k53", true);
        settings.spacing18 = PrefStore.getInt(context, "K18", 5);
        settings.spacing19 = PrefStore.getInt(context, "K19", 5);
        settings.spacing21 = PrefStore.getInt(context, "K21", 5);
        settings.spacing20 = PrefStore.getInt(context, "K20", 5);
        settings.size27 = PrefStore.getInt(context, "a27", 10);
        settings.size28 = PrefStore.getInt(context, "a28", 10);
        settings.size29 = PrefStore.getInt(context, "a29", 10);
        settings.size30 = PrefStore.getInt(context, "a30", 10);
        settings.size31 = PrefStore.getInt(context, "a31", 10);
        settings.spacing32 = PrefStore.getInt(context, "k32", 8);
        settings.spacing33 = PrefStore.getInt(context, "k33", 8);
        // A stored 0 is replaced by 1000 for every spacing and size value, so 0 never reaches
        // users of these fields. E.g. K18 saved as 0 loads as 1000.
        settings.spacing18 = settings.spacing18 == 0 ? 1000 : settings.spacing18;
        settings.spacing19 = settings.spacing19 == 0 ? 1000 : settings.spacing19;
        settings.spacing21 = settings.spacing21 == 0 ? 1000 : settings.spacing21;
        settings.spacing20 = settings.spacing20 == 0 ? 1000 : settings.spacing20;
        settings.spacing32 = settings.spacing32 == 0 ? 1000 : settings.spacing32;
        settings.spacing33 = settings.spacing33 == 0 ? 1000 : settings.spacing33;
        settings.size28 = settings.size28 == 0 ? 1000 : settings.size28;
        settings.size27 = settings.size27 == 0 ? 1000 : settings.size27;
        settings.size29 = settings.size29 == 0 ? 1000 : settings.size29;
        settings.size30 = settings.size30 == 0 ? 1000 : settings.size30;
        settings.size31 = settings.size31 == 0 ? 1000 : settings.size31;
        // These two options default to off. The others above default to on.
        settings.option55 = PrefStore.getBoolean(context, "k55", false);
        settings.option56 = PrefStore.getBoolean(context, "k56", false);

        // Preference "b50" (default 3) indexes all three scale arrays. It must be a valid index in
        // each, or loading throws ArrayIndexOutOfBoundsException. E.g. 3 selects textScales[3],
        // smallScales[3] and captionScales[3].
        float textScale = AppConfig.textScales[PrefStore.getInt(context, "b50", 3)];
        float smallScale = AppConfig.smallScales[PrefStore.getInt(context, "b50", 3)];
        float captionScale = AppConfig.captionScales[PrefStore.getInt(context, "b50", 3)];

        // textScale sizes the main text, smallScale the secondary and setting text, and
        // captionScale only upperText and bottomText.
        settings.circleTextSize = DimenScaler.scale(context, R.dimen.circle_text_size, textScale);
        settings.homeScreenTitle = DimenScaler.scale(context, R.dimen.home_screen_title, textScale);
        settings.homeScreenWord = DimenScaler.scale(context, R.dimen.home_screen_word, textScale);
        settings.homeScreenMeaning = DimenScaler.scale(context, R.dimen.home_screen_meaning, textScale);
        settings.homeScreenInstantScanning = DimenScaler.scale(context, R.dimen.home_screen_instant_scanning, textScale);
        settings.emptyViewSize = DimenScaler.scale(context, R.dimen.empty_view_size, smallScale);
        settings.copyScanSize = DimenScaler.scale(context, R.dimen.copy_scan_size, smallScale);
        settings.homeScreenSettingText = DimenScaler.scale(context, R.dimen.home_screen_setting_text, textScale);
        context.getResources().getDimension(R.dimen.home_screen_mcq_option_text_size);
        // Computed as the raw pixel dimension times textScale, without DimenScaler.scale.
        // searchItemExampleEnglish is computed the same way.
        settings.listWord = context.getResources().getDimension(R.dimen.list_word) * textScale;
        settings.listMeaning = DimenScaler.scale(context, R.dimen.list_meaning, textScale);
        settings.listDate = DimenScaler.scale(context, R.dimen.list_date, smallScale);
        settings.searchItemHeader = DimenScaler.scale(context, R.dimen.search_item_header, textScale);
        settings.searchItemTense = DimenScaler.scale(context, R.dimen.search_item_tense, textScale);
        settings.searchItemTense1 = DimenScaler.scale(context, R.dimen.search_item_tense1, textScale);
        settings.searchItemMeaning = DimenScaler.scale(context, R.dimen.search_item_meaning, textScale);
        settings.searchItemUccharon = DimenScaler.scale(context, R.dimen.search_item_uccharon, textScale);
        settings.searchItemLevel = DimenScaler.scale(context, R.dimen.search_item_level, textScale);
        context.getResources().getDimension(R.dimen.search_item_numbering);
        settings.searchItemExampleEnglish = context.getResources().getDimension(R.dimen.search_item_example_english) * textScale;
        settings.searchItemExampleMeaning = DimenScaler.scale(context, R.dimen.search_item_example_meaning, textScale);
        settings.searchItemMoreOrLess = DimenScaler.scale(context, R.dimen.search_item_more_or_less, textScale);
        settings.drawerTextNewSize = DimenScaler.scale(context, R.dimen.drawer_text_new_size, smallScale);
        settings.shareItemText = DimenScaler.scale(context, R.dimen.share_item_text, smallScale);
        settings.settingScreenItemTitle = DimenScaler.scale(context, R.dimen.setting_screen_item_title, smallScale);
        settings.settingScreenItemSubTitle = DimenScaler.scale(context, R.dimen.setting_screen_item_sub_title, smallScale);
        settings.settingScreenItemDescription = DimenScaler.scale(context, R.dimen.setting_screen_item_description, smallScale);
        settings.gameEndState = DimenScaler.scale(context, R.dimen.game_end_state, textScale);
        settings.upperText = DimenScaler.scale(context, R.dimen.upper_text, captionScale);
        settings.bottomText = DimenScaler.scale(context, R.dimen.bottom_text, captionScale);
    }

    /**
     * Re-reads into the same instance, so objects already holding it see the new values.
     */
    public void reload(Context context) {
        load(this, context);
    }
}
