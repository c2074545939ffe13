/*
 * Callback with one method taking an int index; nothing here limits its range.
 */
package callback;

public interface SelectionCallback {
    void onSelected(int index);
}
