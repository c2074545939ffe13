/*
 * Loads lines from a reader into the adapter, then posts a refresh to the adapter's handler and
 * closes the reader.
 */
package adapter;

import java.io.BufferedReader;
import java.io.IOException;

class ReaderLoadTask implements Runnable {
  final HomophoneListAdapter adapter;
  final BufferedReader reader;

  ReaderLoadTask(HomophoneListAdapter adapter, BufferedReader reader) {
    this.adapter = adapter;
    this.reader = reader;
  }

  @Override
  public void run() {
    adapter.loadLines(reader, false);
    adapter.handler.post(new Runnable() {
      @Override
      public void run() {
        // Runs on the handler's thread after loadLines has returned, so the item count already
        // includes every loaded line; the reader may be closed by then, but this block reads only
        // items.
        adapter.position = adapter.items.size();
        adapter.loadedCount = adapter.position;
        adapter.notifyDataSetChanged();
      }

    });
    try {
      if (reader != null)
        reader.close();
    } catch (IOException e) {
      e.printStackTrace();
    }
  }
}
