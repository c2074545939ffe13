/*
 * Serializable option text with a selected flag. Equality and hashing use the text only, so the
 * selection state never affects equals.
 */
package app.model;

import java.io.Serializable;

public class SelectableOption implements Serializable {

    String text;
    boolean selected;

    public SelectableOption(String text, boolean selected) {
        this.selected = selected;
        this.text = text;
    }

    public boolean isSelected() {
        return selected;
    }

    public String getText() {
        return text;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setText(String text) {
        this.text = text;
    }

    @Override
    public boolean equals(Object obj) {
        // Requires the exact same class and a non-null text on this instance.
        return  this == obj ||
                obj != null &&
                        this.getClass() == obj.getClass() &&
                        this.text.equals(((SelectableOption) obj).text);
    }

    @Override
    public int hashCode() {
        return text.hashCode();
    }

    /**
     * selected starts false. A null text makes hashCode, and equals against another object, throw
     * NullPointerException.
     */
    public SelectableOption(String option) {
        this.text = option;
    }
}
