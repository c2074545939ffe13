/*
 * Word with a meaning and a learned-status byte. Its identity is the english text compared without
 * regard to case, so equal words collapse in sets and maps.
 */
package app.model;

import java.util.Locale;

public class WordPair {

    protected String english;
    protected String meaning;

    //learned: 1,
    //unlearned: 0
    //unknown: -1
    protected byte status = -1;


    public WordPair(String english, String meaning) {
        this.english = english;
        this.meaning = meaning;
    }

    public String getEnglish() {
        return english;
    }

    public byte getStatus() {
        return status;
    }

    public String getMeaning() {
        return meaning;
    }

    /**
     * False for both unlearned (0) and unknown (-1).
     */
    public boolean isLearned() {
        return status==1;
    }

    public void setMeaning(String meaning) {
        this.meaning = meaning;
    }

    @Override
    public boolean equals(Object obj) {

        // Requires the exact same class. With equalsIgnoreCase, "Cat" and "cat" are equal, and
        // hashCode agrees with that.
        return  this == obj ||
                obj != null &&
                        this.getClass() == obj.getClass() &&
                this.english.equalsIgnoreCase(((WordPair) obj).english);
    }

    /**
     * Any call moves status off -1, and this setter cannot put it back to unknown.
     */
    public void setLearned(boolean b) {

        if(b)
            this.status=1;
        else
            this.status=0;
    }

    @Override
    public int hashCode() {
        // Locale.ROOT keeps the lowercasing independent of the device locale, matching the
        // case-insensitive equals.
        return english.toLowerCase(Locale.ROOT).hashCode();
    }

    @Override
    public String toString() {
        return "Pair{" +
                "english='" + english + '\'' +
                ", meaning=" + meaning +
                '}';
    }

    public WordPair(String english) {
        this.english = english;
    }

    public WordPair() {
    }
}
