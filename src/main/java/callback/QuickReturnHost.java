/*
 * Lets a page get the toolbar view from its host activity; DictionaryActivity implements it.
 */
package callback;

import android.view.View;

/**
 * The activity that hosts a scrolling page and owns the header that hides while it scrolls.
 */
public interface QuickReturnHost {
    View getToolbar();
}
