/*
 * Callbacks of a floating bubble: a tap, a long press, and its removal after being dropped on the
 * close target.
 */
package bubble;

import android.view.View;

/**
 * Callbacks of a FloatingBubble: a tap, a long press, and its removal by dragging it onto the
 * close target.
 */
public interface BubbleListener {

    void onRemoved();

    void onTap(View view, float x, float y);

    void onLongPress(View view, float x, float y);
}
