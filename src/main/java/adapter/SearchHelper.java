/*
 * Has one method, so a caller can pass a lambda.
 */
package adapter;

/**
 * Told by the word list when the typed text matches no row in the given column.
 */
public interface SearchHelper {
    void onNoMatch(String column, String typed);
}
