/*
 * Runs on a thread started by HomeListAdapter. It optionally deletes the stored MCQ, puts a random
 * question from the word database into the adapter's type-1004 entry, and then posts McqNotifyTask
 * to the adapter's handler.
 */
package adapter;

import com.solrivo.android.main.utility.ObjectStore;
import com.solrivo.android.main.utility.Util;

class McqLoadTask implements Runnable
{
    final    HomeListAdapter adapter;
    final boolean clearStore;

    McqLoadTask(HomeListAdapter adapter, boolean clearStore) {
        this.adapter = adapter;
        this.clearStore = clearStore;
    }

    @Override
    public void run() {
        if (this.clearStore) {
            ObjectStore.            deleteMcq(this.adapter.context);
        }
        this.adapter.getMcq().setQuestion(Util.pickRandomQuestion(Util.openWordDatabase(this.adapter.context), null, 0, this.adapter.context));
        this.adapter.handler.post(new McqNotifyTask(this));
    }
}
