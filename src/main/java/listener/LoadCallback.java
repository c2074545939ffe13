/*
 * One callback method that receives the handled words as WordPair items.
 */
package listener;

import java.util.List;

import app.model.WordPair;

/**
 * Receives the words that a bulk load or bulk favourite has handled.
 */
public interface LoadCallback {
    void onLoaded(List<WordPair> items);
}
