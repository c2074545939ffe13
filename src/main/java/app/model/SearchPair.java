/*
 * IndexHolder with an upper and a bottom text line; depending on the constructor used, either one
 * may be null.
 */
package app.model;

public class SearchPair extends IndexHolder{

    private String upperText;
    private String bottomText;

    public String getBottomText() {
        return bottomText;
    }

    public String getUpperText() {
        return upperText;
    }

    public void setBottomText(String bottomText) {
        this.bottomText = bottomText;
    }

    /**
     * Replaces the index and bottom text together and leaves upperText unchanged.
     */
    public void updateIndexAndBottomText(int index, String bottomText) {
        super.setIndex(index);
        this.bottomText = bottomText;
    }

    public void setUpperText(String upperText) {
        this.upperText = upperText;
    }

    @Override
    public String toString() {
        // Leaves out the index, so two pairs with equal texts print the same.
        return "SearchPair{" +
                "upperText='" + upperText + '\'' +
                ", bottomText='" + bottomText + '\'' +
                '}';
    }

    public SearchPair(int index, String upperText, String bottomText) {
        super(index);
        this.upperText = upperText;
        this.bottomText = bottomText;
    }

    public SearchPair(int i) {
        super(i);
    }

    /**
     * Sets only the bottom text; upperText stays null.
     */
    public SearchPair(int i, String meaning) {
        super(i);
        this.bottomText = meaning;
    }

}
