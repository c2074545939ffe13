/*
 * Summary row with title, subtitle, score, total and attempt count fixed at construction. The int
 * state starts at 0 and is the only mutable field.
 */
package app.model;

public class ScoreSummary {

    String title;
    String subtitle;
    int score;
    int total;
    int state = 0;
    int attempts;

    /**
     * Score and total are stored as given, with no check that score stays within total.
     */
    public ScoreSummary(String title, String subtitle, int score, int total, int attempts) {
        this.title = title;
        this.subtitle = subtitle;
        this.score = score;
        this.total = total;
        this.attempts = attempts;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public int getTotal() {
        return total;
    }

    public int getState() {
        return state;
    }

    public int getScore() {
        return score;
    }

    public int getAttempts() {
        return attempts;
    }

    /**
     * Accepts any int with no range check.
     */
    public void setState(int i) {
        this.state = i;
    }
}
