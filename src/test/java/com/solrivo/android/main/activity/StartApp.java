/*
 * Resolves the app's launcher activity through the package manager and drives it to the resumed
 * state with Robolectric. It then pumps the main looper on a wall-clock schedule so that work
 * started in the background can post its results. The window's decor view is measured, laid out
 * and drawn into a bitmap by hand, and print walks the view tree for its text. The home list, if
 * the screen has one, is then scrolled a page at a time and printed again after each step.
 */
package com.solrivo.android.main.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bddroid.android.punjabi.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Not a test: the README's start command. Starts the app as the launcher would (its launcher
 * activity, Application class and manifest, a fresh install), lets it settle, saves a picture of
 * the screen as target/screen.png and prints the text on it, then the rest of the home feed as it is
 * scrolled.
 * Run: mvn test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The launch intent comes from the manifest's launcher entry; with no such entry it is
        // null and the next line throws.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName())
                .asSubclass(Activity.class);
        // setup() runs create, start, post-create and resume, and makes the window visible, as a
        // real launch would.
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        // 150 rounds of running the queued main-looper tasks plus a 20 ms sleep give about 3 s for
        // background threads to finish and post back.
        for (int i = 0; i < 150; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        View screen = activity.getWindow().getDecorView();
        // 720 by 1280 pixels is the configured 360 by 640 dp screen at xhdpi's 2x density; measure
        // and layout are done by hand so the draw below has sizes.
        screen.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, 720, 1280);
        Bitmap picture = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture));
        // The path is relative to the working directory, which under Maven is the module root.
        File file = new File("target/screen.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen saved as " + file.getAbsolutePath() + "; its text:");
        print(screen);
        // the rest of the home feed, as the list is scrolled down a screen at a time
        RecyclerView feed = activity.findViewById(R.id.rv_basic_verb);
        // canScrollVertically(1) asks whether the list can move further down, so the loop ends at
        // the bottom; a screen without that id skips the loop.
        while (feed != null && feed.canScrollVertically(1)) {
            feed.scrollBy(0, feed.getHeight());
            // Idling binds the rows that scrolled in, and the relayout gives them positions so
            // that print's on-screen check sees where they are.
            shadowOf(Looper.getMainLooper()).idle();
            screen.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
            screen.layout(0, 0, 720, 1280);
            System.out.println("-- scrolled --");
            print(feed);
        }
    }

    /**
     * Walks the tree depth-first and skips a hidden or gone view together with its children. A
     * text is printed only if it is non-empty and some part of it lies on screen, so rows that are
     * scrolled away or clipped out are left out.
     */
    static void print(View view) {
        if (view.getVisibility() != View.VISIBLE)
            return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0
                && view.getGlobalVisibleRect(new Rect()))
            System.out.println(((TextView) view).getText());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                print(((ViewGroup) view).getChildAt(i));
    }
}
