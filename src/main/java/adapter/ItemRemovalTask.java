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
    host.loadedCount--;
    host.notifyRemoved(index);
    host.notifyMoved(index, host.items.size() + 1);
  }

}
