/*
 * Runs LiveService's wallpaper engine against ScreenHolder, a fake surface that draws every frame
 * into the shared screen bitmap. ScreenHolder also records each string drawn and publishes the
 * list when the frame is posted. The engine helper builds the engine as an inner object of a
 * set-up service, with its surface holder replaced. Preferences are set before the engine is built
 * or made visible. Because frames are drawn off the test thread, the tests poll with ten-second
 * wall-clock deadlines or step the main looper's clock.
 */
package com.solrivo.android.main.dynamic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.solrivo.android.main.utility.PrefStore;
import com.solrivo.android.main.utility.WordLists;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import data.Database;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LiveServiceTest {
    /**
     * Shared by every canvas ScreenHolder hands out and by whitePixels.
     */
    final Bitmap screen = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);

    @After
    public void tearDown() {
        // The Database singleton is static and so outlives each test's application; closing it
        // lets the next test open its own.
        Database.getInstance(RuntimeEnvironment.getApplication()).close();
    }

    @Test
    public void drawsWordAndMovesToNextOnTap() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // word source: the built-in list
        PrefStore.putInt(context, "k101", 4);
        LiveService.WordWallpaperEngine engine = engine(new ScreenHolder());

        engine.onVisibilityChanged(true);
        waitForWord(engine, WordLists.defaultWords[0][0]);
        // currentWord can change before the frame is drawn, so the pixels are awaited separately.
        long end = System.currentTimeMillis() + 10000;
        while (whitePixels() < 50 && System.currentTimeMillis() < end)
            Thread.sleep(20);
        assertTrue(whitePixels() >= 50);

        long now = SystemClock.uptimeMillis();
        // obtain takes down time, event time, action, x, y and meta state. This is a press at x
        // 715, 5 pixels from the right edge of the 720-wide surface, on the word's baseline, and
        // the test expects it to bring up the second built-in word.
        engine.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 715, engine.baseY, 0));
        waitForWord(engine, WordLists.defaultWords[1][0]);
    }

    @Test
    public void emptySourceShowsOnlyItsNotice() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        PrefStore.putInt(context, "k101", 4);
        ScreenHolder holder = new ScreenHolder();
        LiveService.WordWallpaperEngine engine = engine(holder);
        engine.onVisibilityChanged(true);
        // contains compares whole strings, so the word must be drawn by a single drawText call.
        waitForFrame(holder, WordLists.defaultWords[0][0]);

        // "Favorite" chosen with no favourites yet
        PrefStore.putInt(context, "k101", 0);
        // Made visible again so that the engine reads the new source.
        engine.onVisibilityChanged(true);
        waitForFrame(holder, "listed ");
        // Joined together, the frame's strings give the notice with a trailing space, which trim
        // removes; nothing else may be drawn in that frame.
        assertEquals("No Favorite word is listed", String.join("", holder.shown).trim());
    }

    @Test
    public void timerTurnsEveryPageOfALongEntry() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        PrefStore.putInt(context, "k101", 4);
        // the word types on a short page make the first word's entry span two pages
        PrefStore.putBoolean(context, "K4", true);
        PrefStore.putInt(context, "K9", 89);
        PrefStore.putInt(context, "timetotal", 1);
        ScreenHolder holder = new ScreenHolder();
        LiveService.WordWallpaperEngine engine = engine(holder);
        engine.onVisibilityChanged(true);
        waitForFrame(holder, WordLists.defaultWords[0][0]);
        // Each step moves the main looper's clock forward one second and runs what has fallen due,
        // for up to 20 s. The word changes only after the entry's second page has had its turn.
        for (int i = 0; i < 20 && !WordLists.defaultWords[1][0].equals(engine.currentWord); i++)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(WordLists.defaultWords[1][0], engine.currentWord);
    }

    @Test
    public void smallerTextSizeNarrowsTheLines() {
        LiveService.WordWallpaperEngine engine = engine(new ScreenHolder());
        // Nothing is called on the engine between the two reads, so it must take up the K12 change
        // as soon as it is stored; halving an odd textSize rounds down.
        int height = engine.lineHeight;
        PrefStore.putInt(RuntimeEnvironment.getApplication(), "K12", engine.textSize / 2);
        assertTrue(engine.lineHeight < height);
    }

    static LiveService.WordWallpaperEngine engine(final SurfaceHolder holder) {
        LiveService service = Robolectric.setupService(LiveService.class);
        // An inner engine of the set-up service, so it reaches the service's state, while every
        // draw goes to the given holder.
        return service.new WordWallpaperEngine() {
            @Override
            public SurfaceHolder getSurfaceHolder() {
                return holder;
            }
        };
    }

    /**
     * Polls the last posted frame, not the one being drawn, every 20 ms for up to 10 s, then
     * asserts so that a timeout fails the test.
     */
    static void waitForFrame(ScreenHolder holder, String text) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!holder.shown.contains(text) && System.currentTimeMillis() < end)
            Thread.sleep(20);
        assertTrue(holder.shown.contains(text));
    }

    static void waitForWord(LiveService.WordWallpaperEngine engine, String word) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        // Also idles the main looper each round, since the word change may be posted there.
        while (!word.equals(engine.currentWord) && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(word, engine.currentWord);
    }

    /** The words are drawn in white over the dark background picture. */
    int whitePixels() {
        int count = 0;
        for (int x = 0; x < 720; x++)
            for (int y = 0; y < 400; y++)
                if (screen.getPixel(x, y) == Color.WHITE)
                    count++;
        return count;
    }

    /** The wallpaper's surface: a bitmap of a 720x1280 screen. */
    class ScreenHolder implements SurfaceHolder {
        List<String> drawing = new ArrayList<>();
        // the texts of the last frame posted
        volatile List<String> shown = new ArrayList<>();
        public void addCallback(Callback callback) {}
        public void removeCallback(Callback callback) {}
        public boolean isCreating() { return false; }
        public void setType(int type) {}
        public void setFixedSize(int width, int height) {}
        public void setSizeFromLayout() {}
        public void setFormat(int format) {}
        public void setKeepScreenOn(boolean screenOn) {}
        public Canvas lockCanvas() {
            // A new list each frame, so the list already published as shown is never changed.
            drawing = new ArrayList<>();
            return new Canvas(screen) {
                @Override
                public void drawText(String text, float x, float y, Paint paint) {
                    drawing.add(text);
                    // The text is still drawn, so whitePixels sees the frame.
                    super.drawText(text, x, y, paint);
                }
            };
        }
        public Canvas lockCanvas(Rect dirty) { return lockCanvas(); }
        /**
         * Posting publishes this frame's strings, and the volatile field lets the test thread see
         * the new list.
         */
        public void unlockCanvasAndPost(Canvas canvas) { shown = drawing; }
        /**
         * The engine takes its size from here: 720 by 1280.
         */
        public Rect getSurfaceFrame() { return new Rect(0, 0, 720, 1280); }
        public Surface getSurface() { return null; }
    }
}
