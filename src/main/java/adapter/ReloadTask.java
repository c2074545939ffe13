/*
 * Runs on the main thread when the counts are ready: it marks the data ready, rebuilds the totals
 * and zones, then calls the result listener once and drops it.
 */
package adapter;

class ReloadTask implements Runnable {
    
    final PagedWordAdapter adapter;

    ReloadTask(PagedWordAdapter adapter) {
        this.adapter = adapter;
    }

    public void run() {
        adapter.dataReady = true;
        adapter.applyPageData();

        adapter.listener.onResult();
        adapter.listener = null;
    }
}
