/*
 * Holds the user's display preferences and scaled text sizes as one process-wide object.
 * getInstance builds it on first use by running load, which reads flags and per-category limits
 * from PrefStore and multiplies dimension resources by scale factors picked by a stored size
 * index. Callers read the public fields directly. reload reruns load on the same object, so code
 * already holding the instance sees the new values without fetching it again.
 */
package com.solrivo.android.main.utility;

import android.content.Context;

import com.bddroid.android.punjabi.R;

public class DisplaySettings {
    /**
     * Each float below is set in load from a dimension resource multiplied by one of three scale
     * factors.
     */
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
    /**
     * These toggles, down through listWithMeanings, default to true when no preference is stored.
     */
    public boolean showAntonyms;
    public boolean showSynonyms;
    public boolean showDefinitions;
    public boolean showExamples;

    public boolean showTranslations;
    public boolean listOnOneLine;
    public boolean listWithMeanings;
    /**
     * Read from keys k56 and k55; both default to false.
     */
    public boolean option56;
    public boolean option55;
    /**
     * Item caps read in load. After loading they are never 0, because a stored 0 becomes 1000.
     * Defaults are 10 for the five translation caps, 5 for the verb, noun, adjective and adverb
     * caps, and 8 for synonyms and antonyms.
     */
    public int translationVerbLimit;
    public int translationNounLimit;
    public int translationAdjectiveLimit;
    public int translationAdverbLimit;
    public int translationRelevantLimit;
    public int adverbLimit;
    public int adjectiveLimit;
    public int nounLimit;
    public int synonymLimit;
    public int antonymLimit;
    public int verbLimit;
    /**
     * Volatile, so a thread that sees a non-null instance also sees every field that load wrote
     * before the assignment.
     */
    private static volatile DisplaySettings instance;

    private DisplaySettings() {
    }

    /**
     * Double-checked locking: the lock is taken only while no instance exists. The context is used
     * only on the first call that creates the object; later calls ignore it and return the same
     * object.
     */
    public static DisplaySettings getInstance(Context context) {
        if (instance == null) {
            synchronized (DisplaySettings.class) {
                if (instance == null) {
                    DisplaySettings settings = new DisplaySettings();
                    // Filling a local object first and publishing it afterwards means no caller of
                    // this method gets a partly loaded object.
                    load(settings, context);
                    instance = settings;
                }
            }
        }
        return instance;
    }

    private static void load(DisplaySettings settings, Context context) {
        settings.showExamples = PrefStore.getBoolean(context, "K22", true);
        settings.showAntonyms = PrefStore.getBoolean(context, "K15", true);
        settings.showSynonyms = PrefStore.getBoolean(context, "K16", true);
        settings.showDefinitions = PrefStore.getBoolean(context, "K17", true);
        settings.showTranslations = PrefStore.getBoolean(context, "a32", true);
        settings.listOnOneLine = PrefStore.getBoolean(context, "k54", true);
        settings.listWithMeanings = PrefStore.getBoolean(context, "k53", true);
        settings.verbLimit = PrefStore.getInt(context, "K18", 5);
        settings.nounLimit = PrefStore.getInt(context, "K19", 5);
        settings.adjectiveLimit = PrefStore.getInt(context, "K21", 5);
        settings.adverbLimit = PrefStore.getInt(context, "K20", 5);
        settings.translationVerbLimit = PrefStore.getInt(context, "a27", 10);
        settings.translationNounLimit = PrefStore.getInt(context, "a28", 10);
        settings.translationAdjectiveLimit = PrefStore.getInt(context, "a29", 10);
        settings.translationAdverbLimit = PrefStore.getInt(context, "a30", 10);
        settings.translationRelevantLimit = PrefStore.getInt(context, "a31", 10);
        settings.antonymLimit = PrefStore.getInt(context, "k32", 8);
        settings.synonymLimit = PrefStore.getInt(context, "k33", 8);
        // A stored 0 is replaced by 1000 for every limit, so 0 never reaches
        // users of these fields. E.g. K18 saved as 0 loads as 1000.
        settings.verbLimit = settings.verbLimit == 0 ? 1000 : settings.verbLimit;
        settings.nounLimit = settings.nounLimit == 0 ? 1000 : settings.nounLimit;
        settings.adjectiveLimit = settings.adjectiveLimit == 0 ? 1000 : settings.adjectiveLimit;
        settings.adverbLimit = settings.adverbLimit == 0 ? 1000 : settings.adverbLimit;
        settings.antonymLimit = settings.antonymLimit == 0 ? 1000 : settings.antonymLimit;
        settings.synonymLimit = settings.synonymLimit == 0 ? 1000 : settings.synonymLimit;
        settings.translationNounLimit = settings.translationNounLimit == 0 ? 1000 : settings.translationNounLimit;
        settings.translationVerbLimit = settings.translationVerbLimit == 0 ? 1000 : settings.translationVerbLimit;
        settings.translationAdjectiveLimit = settings.translationAdjectiveLimit == 0 ? 1000 : settings.translationAdjectiveLimit;
        settings.translationAdverbLimit = settings.translationAdverbLimit == 0 ? 1000 : settings.translationAdverbLimit;
        settings.translationRelevantLimit = settings.translationRelevantLimit == 0 ? 1000 : settings.translationRelevantLimit;
        settings.option55 = PrefStore.getBoolean(context, "k55", false);
        settings.option56 = PrefStore.getBoolean(context, "k56", false);

        // The same stored size index b50 (default 3) picks a factor from each of three AppConfig
        // arrays; for example, index 3 yields textScales[3], smallScales[3] and captionScales[3].
        // A stored index outside an array's bounds throws ArrayIndexOutOfBoundsException, and load
        // stops there.
        float textScale = AppConfig.textScales[PrefStore.getInt(context, "b50", 3)];
        float smallScale = AppConfig.smallScales[PrefStore.getInt(context, "b50", 3)];
        float captionScale = AppConfig.captionScales[PrefStore.getInt(context, "b50", 3)];

        // Main content text uses textScale. Secondary text such as dates, empty views, drawer,
        // share and settings items uses smallScale. The upper and bottom captions use
        // captionScale.
        settings.circleTextSize = DimenScaler.scale(context, R.dimen.circle_text_size, textScale);
        settings.homeScreenTitle = DimenScaler.scale(context, R.dimen.home_screen_title, textScale);
        settings.homeScreenWord = DimenScaler.scale(context, R.dimen.home_screen_word, textScale);
        settings.homeScreenMeaning = DimenScaler.scale(context, R.dimen.home_screen_meaning, textScale);
        settings.homeScreenInstantScanning = DimenScaler.scale(context, R.dimen.home_screen_instant_scanning, textScale);
        settings.emptyViewSize = DimenScaler.scale(context, R.dimen.empty_view_size, smallScale);
        settings.copyScanSize = DimenScaler.scale(context, R.dimen.copy_scan_size, smallScale);
        settings.homeScreenSettingText = DimenScaler.scale(context, R.dimen.home_screen_setting_text, textScale);
        context.getResources().getDimension(R.dimen.home_screen_mcq_option_text_size);
        // listWord and searchItemExampleEnglish are computed as getDimension, which returns
        // pixels, times textScale, rather than through DimenScaler.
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
     * Rereads every preference into this object in place instead of replacing the singleton, so
     * references already handed out pick up the new values. Without a call to this method, the
     * fields keep the values read on first load.
     */
    public void reload(Context context) {
        load(this, context);
    }
}
