/*
 * Simplest search model: one mutable integer index, which SearchPair and ValueHolder extend.
 */
package app.model;

public class IndexHolder implements com.solrivo.android.main.model.SearchModel {

    private int index;

    public IndexHolder(int index) {

        this.index = index;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
