/*
 * Checks whether a word pair's English word is a favourite in the adapter's database and stores
 * the answer in the pair's learned flag. It then posts a redraw of that row through the adapter's
 * handler.
 */
package adapter;

import app.model.WordPair;

import com.solrivo.android.main.utility.Util;

class FavoriteLookupTask implements Runnable {
    final WordPair item;
    final int position;
    final ResultAdapter adapter;

    FavoriteLookupTask(ResultAdapter adapter, WordPair item, int position) {
        this.adapter=adapter;
        this.item = item;
        this.position = position;
    }


    public void run() {

        boolean favorite=Util.isFavoriteWord(this.item.getEnglish(), this.adapter.database);
            item.setLearned(favorite);

            // The redraw is posted to the adapter's handler instead of being called directly, so
            // the view change runs on the handler's thread and not on the thread running this
            // task.
            adapter.handler.post(new Runnable() {


                public void run() {
                    adapter.notifyItemChanged(position);
                }
            });
    }
}
