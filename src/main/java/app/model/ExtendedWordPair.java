/*
 * WordPair built from its English text, with an example and a pronunciation that start null and
 * are set afterwards through setters.
 */
package app.model;

public class ExtendedWordPair extends WordPair{

    String example;
    String pronunciation;

    public ExtendedWordPair(String english) {
        super(english);
    }

    public String getPronunciation() {
        return pronunciation;
    }

    public String getExample() {
        return example;
    }

    public void setPronunciation(String pronunciation) {
        this.pronunciation = pronunciation;
    }

    public void setExample(String example) {
        this.example = example;
    }
}
