/*
 * CountedEntry with a settable hint, built through the no-argument constructor.
 */
package app.model;

public class HintedEntry extends CountedEntry{

    String hint;

    public String getHint() {
        return hint;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }
}
