/*
 * Removes entry index-1 from the host's items, then decrements itemCount and sends change notices;
 * if removal throws, nothing else changes.
 */
package adapter;

class ItemRemovalTask implements Runnable {

  final WordOfDayAdapter host;
  final int index;

  ItemRemovalTask(WordOfDayAdapter host, int index) {
    this.host = host;
    this.index = index;
  }

  @Override
  public void run() {
    try {
      host.items.remove(index - 1);
    } catch (Exception e) {
      return;
    }
    host.itemCount--;
    host.notifyItemRemoved(index);
    host.notifyItemRangeChanged(index, host.items.size() + 1);
  }

}
