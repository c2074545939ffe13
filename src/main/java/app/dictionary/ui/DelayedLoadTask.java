/*
 * Runs as a delayed task posted by WordListFragment.onCreateView. On the UI thread it either asks
 * the fragment to build its missing adapter or wires up the existing one.
 */
package app.dictionary.ui;

import java.util.TimerTask;

class DelayedLoadTask extends TimerTask {
    final WordListFragment fragment;

    DelayedLoadTask(WordListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // A detached fragment has a null activity; the resulting exception is caught and printed,
        // and no load happens.
        try {
            fragment.getActivity().runOnUiThread(new Runnable() {
                public void run() {
                    try {
                        WordListFragment owner = fragment;
                        if (owner.adapter == null) owner.onAdapterMissing();
                        else owner.setUpAdapters();
                    } catch(Exception ex) {
                        ex.printStackTrace();
                    }
                }
            });
        } catch(Exception ex) {
            ex.printStackTrace();
        }
    }
}
