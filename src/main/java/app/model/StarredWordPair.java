/*
 * MarkedWordPair adding a starred flag and a review count; they start false and 0 and change only
 * through the setters.
 */
package app.model;

public class StarredWordPair extends MarkedWordPair{

    private boolean starred;
    int reviewCount;

    public StarredWordPair(String english) {
        super(english);
    }

    public int getReviewCount() {
        return reviewCount;
    }

    public boolean isStarred() {
        return starred;
    }

    public void setStarred(boolean starred) {
        this.starred = starred;
    }

    public void setReviewCount(int reviewCount) {
        this.reviewCount = reviewCount;
    }
}
