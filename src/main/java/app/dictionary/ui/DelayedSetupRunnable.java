/*
 * Delayed task that shows the home page's floating button.
 */
package app.dictionary.ui;

/**
 * Shows the floating button once the home page has settled.
 */
class DelayedSetupRunnable implements Runnable {
    final DictionaryFragment fragment;

    DelayedSetupRunnable(DictionaryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // The button is shown only if it exists and the fragment still has an activity, because
        // this runs some time after it was posted.
        if (fragment.fab != null && fragment.getActivity() != null)
            fragment.fab.show(true);
    }
}
