/*
 * Posted to the main handler after a background page load, so every visible row rebinds.
 */
package adapter;

class NotifyChangedTask implements Runnable {
    
    final PagedWordAdapter adapter;

    NotifyChangedTask(PagedWordAdapter adp) {
        adapter = adp;
    }

    public void run() {
        adapter.notifyDataSetChanged();
    }
}
