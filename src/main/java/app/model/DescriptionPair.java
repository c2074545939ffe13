/*
 * Read-only pair of a title and a body text.
 */
package app.model;

public class DescriptionPair {
    private String title;
    private String body;

    /**
     * Only title and body are kept; heading and subtitle are accepted and dropped.
     */
    public DescriptionPair(String heading, String title, String subtitle, String body) {
        this.title = title;
        this.body = body;
    }

    public DescriptionPair() {
    }

    public String getTitle() {
        return title;
    }

    public String getBody() {
        return body;
    }
}
