/*
 * WordPair with an optional note and a marked flag that starts false.
 */
package app.model;

public class MarkedWordPair extends WordPair{

    private String note;
    private boolean marked = false;

    public MarkedWordPair(String english) {
        super(english);
    }

    /**
     * Has the same effect as setNote(null).
     */
    public void clearNote(){
        this.note = null;
    }
    public String getNote() {
        return note;
    }

    public boolean isMarked() {
        return marked;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setMarked(boolean marked) {
        this.marked = marked;
    }

    public MarkedWordPair(String english, String meaning) {
        super(english, meaning);
    }

    /**
     * Leaves english and meaning null and status at -1.
     */
    public MarkedWordPair() {
    }
}
