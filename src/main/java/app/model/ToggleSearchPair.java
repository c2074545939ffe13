/*
 * SearchPair with bottom text only and an enabled flag that starts true and flips on each
 * toggleEnabled call.
 */
package app.model;

public class ToggleSearchPair extends SearchPair {


    boolean enabled = true;

    public ToggleSearchPair(int index, String bottomText) {
        super(index, bottomText);
    }

    public void toggleEnabled() {
        this.enabled = !enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
