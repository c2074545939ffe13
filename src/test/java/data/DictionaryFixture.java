/*
 * Base class that gives each test the Robolectric application as its context and closes the shared
 * Database instance after the test, so the next test opens it again.
 */
package data;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

/**
 * For the tests that run on the shipped dictionary, on a fresh install (the app makes the database itself):
 * after each test the database is closed.
 */
public abstract class DictionaryFixture {
    protected Application context;

    @Before
    public void setContext() {
        context = RuntimeEnvironment.getApplication();
    }

    @After
    public void closeDatabase() {
        Database.getInstance(context).close();
    }

    /** Runs the main looper until a job on another thread is done. */
    public static void waitFor(Callable<Boolean> done) throws Exception {
        // At most 500 rounds of 20 ms of looper time plus a 20 ms sleep, about ten seconds of wall
        // time, before the wait fails.
        for (int i = 0; i < 500; i++) {
            // the main looper's clock follows the time waited, so delayed steps run too
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            if (done.call()) return;
            // The real sleep gives the other threads time to get on with their work between
            // checks.
            Thread.sleep(20);
        }
        throw new AssertionError("timed out");
    }
}
