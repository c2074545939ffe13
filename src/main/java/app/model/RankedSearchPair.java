/*
 * SearchPair with a short rank fixed at construction and exposed only through getRank.
 */
package app.model;

public class RankedSearchPair extends SearchPair {

    short rank;

    public RankedSearchPair(int index, String upperText, String bottomText, short rank) {
        super(index, upperText, bottomText);
        this.rank = rank;
    }

    public short getRank() {
        return rank;
    }
}
