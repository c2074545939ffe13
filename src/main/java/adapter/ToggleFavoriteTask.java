package adapter;

import app.model.WordPair;

import com.solrivo.android.main.utility.Util;

class ToggleFavoriteTask implements Runnable {
    final WordPair item;
    final int position;
    final ResultAdapter adapter;

    ToggleFavoriteTask(ResultAdapter adapter, WordPair item, int position) {
        this.adapter=adapter;
        this.item = item;
        this.position = position;
    }


    public void run() {

        boolean flag=Util.isFavoriteWord(this.item.getEnglish(), this.adapter.database);
            item.setLearned(flag);

            adapter.handler.post(new Runnable() {


                public void run() {
                    adapter.notifyItemChanged(position);
                }
            });
    }
}
