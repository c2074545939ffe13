/*
 * Mutable text label with an on/off flag; both are given at construction and can be replaced later
 * through the setters.
 */
package app.model;

public class LabeledToggle {

    private String label;
    private boolean enabled;

    public LabeledToggle(String label, boolean enabled) {
        this.label = label;
        this.enabled = enabled;
    }

    public String getLabel() {
        return label;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setLabel(String label) {
        this.label = label;
    }
}
