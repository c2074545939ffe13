package adapter;

import java.io.BufferedReader;
import java.io.IOException;

class ReaderLoadTask implements Runnable {
  final HomophoneListScreen screen;
  final BufferedReader reader;

  ReaderLoadTask(HomophoneListScreen screen, BufferedReader reader) {
    this.screen = screen;
    this.reader = reader;
  }

  @Override
  public void run() {
    screen.loadLines(reader, false);
    screen.handler.post(new Runnable() {
      @Override
      public void run() {
        screen.position = screen.items.size();
        screen.loadedCount = screen.position;
        screen.notifyDataSetChanged();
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
