/*
 * Log line holding a timestamp, a tag, a numeric level and a message; only the level can be
 * changed after construction.
 */
package app.model;

public class LogEntry {


    private long timestamp;
    private String tag;
    private int level;
    private String message;

    /**
     * Arguments go timestamp, tag, level, then message.
     */
    public LogEntry(long timestamp, String tag, int level, String message) {
        this.timestamp = timestamp;
        this.tag = tag;
        this.level = level;
        this.message = message;
    }

    public int getLevel() {
        return level;
    }

    public String getMessage() {
        return message;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getTag() {
        return tag;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    /**
     * Takes level before tag, unlike the four-argument constructor, and leaves message null.
     */
    public LogEntry(long timestamp, int level, String tag) {
        this.timestamp = timestamp;
        this.tag = tag;
        this.level = level;
    }
}
