/*
 * Removes one history row on the main thread. position counts the header, so the items index is
 * position - 1; an invalid index is printed and the list is left unchanged.
 */
package adapter;

class RemoveItemTask implements Runnable {
    
    final HistoryAdapter adapter;

    final int position;

    RemoveItemTask(HistoryAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    public void run() {
        try {
            adapter.items.remove(position - 1);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        adapter.itemCount--;
        adapter.notifyItemRemoved(position);
        // Rows after the removed one move up, so they are rebound along with the item count.
        adapter.notifyItemRangeChanged(position, adapter.items.size() + 1);
    }

}
