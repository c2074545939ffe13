/*
 * Replaces the default link handling for texts that hold WordClickSpans. A down on a word posts a
 * long-press runnable on the handler. An up before that runnable runs cancels it and fires the
 * click; an up after it has run fires nothing. The pending runnable and the longPressed flag are
 * per-instance state shared by onTouchEvent and that runnable.
 */
package link;

import android.os.Handler;
import android.text.Layout;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.TextView;

/**
 * Routes a tap on a WordClickSpan to its click listener and a long press to its long-click
 * listener. The long press is timed on the given handler.
 */
public class WordMovementMethod extends LinkMovementMethod {
    private final Handler handler;
    private Runnable pendingLongPress;
    private boolean longPressed;

    WordMovementMethod(Handler handler) {
        this.handler = handler;
    }

    /**
     * Returns a new instance on every call, so a widget given its own instance keeps its own
     * pending state. With a null handler long presses never fire, and every up on a word clicks.
     */
    public static WordMovementMethod getInstance(Handler handler) {
        return new WordMovementMethod(handler);
    }

    @Override
    public boolean onTouchEvent(final TextView widget, Spannable buffer, MotionEvent event) {
        int action = event.getAction();
        // Precedence groups the MOVE test with the two checks after it. A cancel always ends the
        // gesture, while a move ends it only when a long press is pending and the finger has left
        // every word.
        if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_MOVE
                && pendingLongPress != null && findSpan(widget, buffer, event) == null) {
            cancelLongPress();
            return false;
        }
        // Moves over a word, and any other action, are consumed with no effect, so the long-press
        // timer keeps running.
        if (action != MotionEvent.ACTION_DOWN && action != MotionEvent.ACTION_UP)
            return true;
        final WordClickSpan span = findSpan(widget, buffer, event);
        if (span == null) {
            cancelLongPress();
            return false;
        }
        if (action == MotionEvent.ACTION_DOWN) {
            // Reset here so that a long press from an earlier gesture cannot suppress this
            // gesture's click; any older runnable is cancelled first.
            longPressed = false;
            cancelLongPress();
            pendingLongPress = new Runnable() {
                @Override
                public void run() {
                    longPressed = true;
                    pendingLongPress = null;
                    span.onLongClick(widget);
                }
            };
            if (handler != null)
                handler.postDelayed(pendingLongPress, ViewConfiguration.getLongPressTimeout());
        } else {
            cancelLongPress();
            // Example with a 500 ms timeout: released at 300 ms, the runnable is removed and
            // onClick runs. Released at 700 ms, the runnable has already run and set longPressed,
            // so the click is skipped.
            if (!longPressed)
                span.onClick(widget);
        }
        return true;
    }

    private void cancelLongPress() {
        if (pendingLongPress != null && handler != null)
            handler.removeCallbacks(pendingLongPress);
        pendingLongPress = null;
    }

    private static WordClickSpan findSpan(TextView widget, Spannable buffer, MotionEvent event) {
        // Maps the touch into layout coordinates. With x at 120, total left padding 16 and no
        // scroll, the layout x is 104.
        int x = (int) event.getX() - widget.getTotalPaddingLeft() + widget.getScrollX();
        int y = (int) event.getY() - widget.getTotalPaddingTop() + widget.getScrollY();
        Layout layout = widget.getLayout();
        if (layout == null)
            return null;
        int offset = layout.getOffsetForHorizontal(layout.getLineForVertical(y), x);
        // An empty range at the offset returns the spans covering it; when several cover it, the
        // first one returned wins.
        WordClickSpan[] spans = buffer.getSpans(offset, offset, WordClickSpan.class);
        return spans.length == 0 ? null : spans[0];
    }
}
