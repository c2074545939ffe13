/*
 * Shows an icon in an overlay window over other apps and handles touches on it. A Builder collects
 * the options, and the constructor fixes them and attaches TouchHandler to the icon. TouchHandler
 * sorts each touch into a tap, a long press or a drag, and during a removable drag it adds a
 * second overlay, the close target, at the bottom of the screen. params is the icon's window
 * layout that show, refresh, updatePosition and the drag all change. shown and closeView record
 * which windows are attached, so adding and removing each happen only once.
 */
package bubble;

import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * A draggable icon in its own window over other apps. A tap and a long press go to the
 * BubbleListener. While a removable bubble is dragged, a close target shows at the bottom of the
 * screen, and dropping the bubble on it removes the bubble.
 */
public class FloatingBubble {

    final Context context;
    final WindowManager windowManager;
    final View iconView;
    final BubbleListener listener;
    final int closeIcon;
    final int closeBackground;
    final boolean draggable;
    final boolean moveToEdge;
    final boolean removable;
    /**
     * The icon window's layout; x and y are its top-left in pixels, because gravity is TOP|LEFT.
     */
    final WindowManager.LayoutParams params;
    /**
     * The close target's window, or null while none is attached.
     */
    View closeView;
    /**
     * True between show() and dismiss(); layout updates are sent only while it is true.
     */
    boolean shown;
    boolean visible = true;

    FloatingBubble(Builder builder) {
        context = builder.context;
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        iconView = builder.iconView;
        listener = builder.listener;
        closeIcon = builder.closeIcon;
        closeBackground = builder.closeBackground;
        draggable = builder.draggable;
        moveToEdge = builder.moveToEdge;
        removable = builder.removable;
        params = createParams(WindowManager.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.TOP | Gravity.LEFT;
        params.x = builder.startX;
        params.y = builder.startY;
        // The touch handler is attached here, so the icon view must be set on the Builder before
        // build().
        iconView.setOnTouchListener(new TouchHandler());
    }

    static WindowManager.LayoutParams createParams(int width) {
        // TYPE_APPLICATION_OVERLAY is required from Android O on; older versions use TYPE_PHONE.
        int type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                : WindowManager.LayoutParams.TYPE_PHONE;
        // FLAG_NOT_FOCUSABLE leaves key input to the app underneath, and TRANSLUCENT lets the
        // icon's transparent pixels show through.
        return new WindowManager.LayoutParams(width, WindowManager.LayoutParams.WRAP_CONTENT, type,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
    }

    public void show() {
        if (shown)
            return;
        // The guard above prevents adding the same view twice, which WindowManager would refuse.
        windowManager.addView(iconView, params);
        shown = true;
    }

    public void dismiss() {
        // The close target is removed first, even if the icon was never shown.
        hideCloseTarget();
        if (!shown)
            return;
        shown = false;
        try {
            windowManager.removeView(iconView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Takes effect on the next refresh().
     */
    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void refresh() {
        // The visibility is applied even when the bubble is not shown; the window layout updates
        // only when it is.
        iconView.setVisibility(visible ? View.VISIBLE : View.GONE);
        if (shown)
            windowManager.updateViewLayout(iconView, params);
    }

    /**
     * Brings the bubble back inside the screen, for example after a rotation, and onto the nearest
     * side edge when it moves to edges.
     */
    public void updatePosition() {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Clamping keeps the icon fully on screen: with a 1080-pixel-wide screen and a 100-pixel
        // icon, x of 1200 becomes 980 and -20 becomes 0.
        params.x = Math.max(0, Math.min(params.x, metrics.widthPixels - iconView.getWidth()));
        params.y = Math.max(0, Math.min(params.y, metrics.heightPixels - iconView.getHeight()));
        if (moveToEdge)
            params.x = params.x + iconView.getWidth() / 2 < metrics.widthPixels / 2 ? 0 : metrics.widthPixels - iconView.getWidth();
        if (shown)
            windowManager.updateViewLayout(iconView, params);
    }

    void showCloseTarget() {
        // At most one close target exists at a time.
        if (closeView != null)
            return;
        FrameLayout frame = new FrameLayout(context);
        if (closeBackground != 0)
            frame.setBackgroundResource(closeBackground);
        ImageView close = new ImageView(context);
        if (closeIcon != 0)
            close.setImageResource(closeIcon);
        // 16 dp of padding, turned into pixels by the screen density.
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        close.setPadding(padding, padding, padding, padding);
        frame.addView(close, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // The target spans the full screen width and sits at the bottom edge.
        WindowManager.LayoutParams closeParams = createParams(WindowManager.LayoutParams.MATCH_PARENT);
        closeParams.gravity = Gravity.BOTTOM;
        try {
            windowManager.addView(frame, closeParams);
            // closeView is set only after a successful add, so a failed add leaves nothing to
            // remove.
            closeView = frame;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    void hideCloseTarget() {
        if (closeView == null)
            return;
        try {
            windowManager.removeView(closeView);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // closeView is cleared even when removal fails, so a new target can be added later.
        closeView = null;
    }

    boolean isOverCloseTarget(float rawX, float rawY) {
        // With no close target there is nothing to drop on, so this is always false.
        if (closeView == null)
            return false;
        int[] location = new int[2];
        closeView.getLocationOnScreen(location);
        // Screen coordinates are compared with the touch's raw coordinates, which are screen-based
        // too.
        Rect rect = new Rect(location[0], location[1], location[0] + closeView.getWidth(), location[1] + closeView.getHeight());
        return rect.contains((int) rawX, (int) rawY);
    }

    /**
     * A touch that moves less than the touch slop is a tap, or a long press once it is held for the
     * long-press timeout; a longer move drags the bubble.
     */
    class TouchHandler implements View.OnTouchListener, Runnable {
        /**
         * The touch-down point and the window's position at that moment; a drag moves the window
         * by the distance from here.
         */
        float downRawX, downRawY;
        int downX, downY;
        /**
         * Reset on every ACTION_DOWN; longPressed blocks the tap once the long press has fired.
         */
        boolean dragging, longPressed;

        @Override
        public boolean onTouch(View view, MotionEvent event) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    downRawX = event.getRawX();
                    downRawY = event.getRawY();
                    downX = params.x;
                    downY = params.y;
                    dragging = false;
                    longPressed = false;
                    // The handler posts itself, so run() fires the long press unless a drag,
                    // release or cancel removes it first.
                    view.postDelayed(this, ViewConfiguration.getLongPressTimeout());
                    // Returning true on down is needed to receive the move and up events that
                    // follow.
                    return true;
                case MotionEvent.ACTION_MOVE:
                    float dx = event.getRawX() - downRawX, dy = event.getRawY() - downRawY;
                    int slop = ViewConfiguration.get(context).getScaledTouchSlop();
                    // Dragging starts when either axis passes the slop. When draggable is false it
                    // never starts, so movement does not cancel the long press and the release
                    // still counts as a tap.
                    if (!dragging && draggable && (Math.abs(dx) > slop || Math.abs(dy) > slop)) {
                        dragging = true;
                        // A drag cancels the pending long press.
                        view.removeCallbacks(this);
                        if (removable)
                            showCloseTarget();
                    }
                    if (dragging) {
                        // The position comes from the down point, not from the previous move, so
                        // rounding does not add up over many events.
                        params.x = downX + (int) dx;
                        params.y = downY + (int) dy;
                        if (shown)
                            windowManager.updateViewLayout(iconView, params);
                    }
                    return true;
                case MotionEvent.ACTION_UP:
                    view.removeCallbacks(this);
                    if (dragging) {
                        // The drop point is checked before the close target is hidden, since the
                        // check needs closeView.
                        boolean remove = removable && isOverCloseTarget(event.getRawX(), event.getRawY());
                        hideCloseTarget();
                        if (remove) {
                            // A removed bubble is dismissed before the listener hears of it.
                            dismiss();
                            if (listener != null)
                                listener.onRemoved();
                        } else if (moveToEdge) {
                            // A drag that ends elsewhere snaps to the nearest side edge.
                            updatePosition();
                        }
                    } else if (!longPressed && listener != null) {
                        listener.onTap(view, event.getRawX(), event.getRawY());
                    }
                    return true;
                case MotionEvent.ACTION_CANCEL:
                    // A cancelled touch drops the pending long press and the close target, and
                    // fires nothing.
                    view.removeCallbacks(this);
                    hideCloseTarget();
                    return true;
            }
            // Other actions, such as extra pointers, are not consumed.
            return false;
        }

        @Override
        public void run() {
            // Marks the press as long so the coming release is not treated as a tap.
            longPressed = true;
            if (listener != null)
                listener.onLongPress(iconView, downRawX, downRawY);
        }
    }

    public static class Builder {
        final Context context;
        View iconView;
        BubbleListener listener;
        int closeIcon;
        /**
         * Resource ids for the close target; 0 leaves that part unset.
         */
        int closeBackground;
        /**
         * Defaults: draggable, snapping to edges, removable, starting at the top-left corner.
         */
        boolean draggable = true;
        boolean moveToEdge = true;
        boolean removable = true;
        int startX;
        int startY;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setIconView(View iconView) {
            this.iconView = iconView;
            return this;
        }

        public Builder setListener(BubbleListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder setCloseIcon(int closeIcon) {
            this.closeIcon = closeIcon;
            return this;
        }

        public Builder setCloseBackground(int closeBackground) {
            this.closeBackground = closeBackground;
            return this;
        }

        public Builder setDraggable(boolean draggable) {
            this.draggable = draggable;
            return this;
        }

        public Builder setMoveToEdge(boolean moveToEdge) {
            this.moveToEdge = moveToEdge;
            return this;
        }

        public Builder setRemovable(boolean removable) {
            this.removable = removable;
            return this;
        }

        public Builder setStartPosition(int x, int y) {
            this.startX = x;
            this.startY = y;
            return this;
        }

        /**
         * Building reads the options once, so later Builder changes do not affect this bubble.
         */
        public FloatingBubble build() {
            return new FloatingBubble(this);
        }
    }
}
