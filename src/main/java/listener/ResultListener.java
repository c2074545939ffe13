/*
 * Carries no data; the listener reads the new results from the list or lookup itself.
 */
package listener;

/**
 * Told when a list or a lookup has new results.
 */
public interface ResultListener {
    void onResult();
}
