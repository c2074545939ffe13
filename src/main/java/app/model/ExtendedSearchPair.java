/*
 * SearchPair with optional dictionary details: source and target text, part of speech,
 * pronunciation, example, translation, a favorite flag and the searched text. Source text, target
 * text, favorite and searchWord have setters. The four details are set only by the six-argument
 * constructor and stay null otherwise.
 */
package app.model;

public class ExtendedSearchPair extends SearchPair {
    String sourceText;
    String targetText;
    String partOfSpeech = null;
    String pronunciation = null;
    String example = null;
    String translation = null;
    boolean favorite = false;
    // The text that was searched for when the entry was found by its meaning.
    String searchWord;

    public ExtendedSearchPair(int index, String upperText, String bottomText) {
        super(index, upperText, bottomText);
    }

    public String getSourceText() {
        return sourceText;
    }

    public String getPartOfSpeech() {
        return partOfSpeech;
    }

    public String getTargetText() {
        return targetText;
    }

    public String getTranslation() {
        return translation;
    }

    public String getExample() {
        return example;
    }

    public String getPronunciation() {
        return pronunciation;
    }

    public boolean isFavorite() {
        return favorite;
    }

    public void setSourceText(String sourceText) {
        this.sourceText = sourceText;
    }


    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }


    public void setSearchWord(String searchWord) {
        this.searchWord = searchWord;
    }

    public void setTargetText(String targetText) {
        this.targetText = targetText;
    }


    /**
     * Takes bottomText before upperText, while the superclass takes upper first, so the two are
     * swapped when passed up. The index is always 0, and the plural parameter names fill the
     * singular fields.
     */
    public ExtendedSearchPair(String bottomText, String upperText, String examples, String translation, String pronunciations, String partOfSpeech) {
        super(0, upperText, bottomText);

        this.example = examples;
        this.translation = translation;
        this.pronunciation = pronunciations;
        this.partOfSpeech = partOfSpeech;
    }

    /**
     * Index 0, every text null and favorite false.
     */
    public ExtendedSearchPair() {
        super(0);
    }
}
