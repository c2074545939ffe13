/*
 * Holds one theme's values, set only by the constructor, with getters and no setters; a change of
 * theme means building a new item. The colour fields take resolved colour values, not the resource
 * ids held in ThemeData. titleStyle takes a Typeface style constant.
 */
package theme;

/**
 * One theme as the picker shows it: its name and resolved colours (ARGB), and the title's
 * Typeface style.
 */
public class ThemeItem {

    private String name;
    private int titleColor;
    private int titleStyle;
    private int backgroundColor;
    private int primaryTextColor;
    private int darkTextColor;
    private int lightTextColor;

    /**
     * Six int parameters of the same type follow the name, so two swapped arguments still compile.
     */
    public ThemeItem(String name, int titleColor, int titleStyle, int backgroundColor,
                     int primaryTextColor, int darkTextColor, int lightTextColor) {
        this.name = name;
        this.titleColor = titleColor;
        this.titleStyle = titleStyle;
        this.backgroundColor = backgroundColor;
        this.primaryTextColor = primaryTextColor;
        this.darkTextColor = darkTextColor;
        this.lightTextColor = lightTextColor;
    }

    public String getName() {
        return name;
    }

    public int getTitleColor() {
        return titleColor;
    }

    public int getTitleStyle() {
        return titleStyle;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public int getPrimaryTextColor() {
        return primaryTextColor;
    }

    public int getDarkTextColor() {
        return darkTextColor;
    }

    public int getLightTextColor() {
        return lightTextColor;
    }
}
