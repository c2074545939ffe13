/*
 * Finishes an ExplanationLoader on the handler's thread by showing the loaded note in the row's
 * container and refreshing that row.
 */
package com.solrivo.android.main.utility;

import android.view.View;

class ExplanationLoaderUpdate implements Runnable {
    final ExplanationLoader loader;

    ExplanationLoaderUpdate(ExplanationLoader loader) {
        this.loader = loader;
    }

    public void run() {
        // The tag, which must be an Integer, holds the row the container now shows. If the
        // container was reused for another row, the note is not drawn and only the original row is
        // refreshed.
        int pos = (int) loader.container.getTag();
        if (pos == loader.position) {
            loader.progressView.setVisibility(View.GONE);
            loader.progressView.stop();
            try {
                Util.showWordLines(loader.context, loader.markedWord.getNote(), loader.clickListener, loader.longClickListener, loader.settings, loader.container);
                loader.adapter.notifyItemChanged(loader.position);
            } catch (Exception e) {
            }
        } else {
            loader.adapter.notifyItemChanged(loader.position);
        }
    }
}
