/*
 * MarkedWordPair adding phonetic and usage text, both fixed at construction with no setters.
 */
package app.model;

public class UsageWordPair extends MarkedWordPair{

    String phonetic;
    String usage;

    public UsageWordPair(String english, String meaning, String phonetic, String usage) {
        super(english, meaning);
        this.phonetic = phonetic;
        this.usage = usage;
    }

    public String getUsage() {
        return usage;
    }

    public String getPhonetic() {
        return phonetic;
    }
}
