/*
 * Language entry keyed by its code, with a display name derived on first use and then cached.
 * Equality and hashing use the code only, while ordering uses the display name.
 */
package app.model;

import androidx.annotation.NonNull;

import java.util.Locale;

public class LanguageOption implements Comparable {

    private String code;
    private String displayName;

    public LanguageOption(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    public String getDisplayName() {

        // Built from a Locale made from the code and cached afterwards, so a later change of the
        // default locale does not change the stored name.
        if (displayName == null) {
            displayName = new Locale(code).getDisplayName();
        }

        return displayName;
    }

    @Override
    public int compareTo(@NonNull Object other) {
        // Casts without checking, so any other argument type throws ClassCastException. Two
        // different codes with the same display name compare as 0 but are not equal.
        LanguageOption option = (LanguageOption) other;
        return this.getDisplayName().compareTo(option.getDisplayName());
    }

    @Override
    public boolean equals(Object obj) {

        if (obj == this)
            return true;

        if (!(obj instanceof LanguageOption))
            return false;

        return ((LanguageOption) obj).code.equals(code);
    }

    @Override
    public int hashCode() {
        return code.hashCode();
    }

    @NonNull
    @Override
    public String toString() {
        return code + " - " + getDisplayName();
    }

}
