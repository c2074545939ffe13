/*
 * MarkedWordPair with a long timestamp that stays 0 unless it is passed to the three-argument
 * constructor or set later.
 */
package app.model;

public class TimedWordPair extends MarkedWordPair {

    long timestamp;

    public TimedWordPair(String english) {
        super(english);
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public TimedWordPair(String english, String meaning) {
        super(english, meaning);
    }

    /**
     * Leaves english and meaning null, status at -1 and timestamp at 0.
     */
    public TimedWordPair() {
    }

    public TimedWordPair(String english, String meaning, long timestamp) {
        super(english, meaning);

        this.timestamp = timestamp;
    }
}
