/*
 * Moves a header and/or footer view through translationY as a RecyclerView scrolls.
 * EnumOrdinals.ordinal(mode) picks the targets: 0 moves the header, 1 the footer, and 2 and 4 move
 * both, with 4 also gated by total scroll. onScrolled adds dy into scrollOffset and shifts
 * topOffset and bottomOffset by the step since the last call, clamped by the configured heights.
 * When hideEnabled is set, onScrollStateChanged at idle animates a partly moved view fully in or
 * out. Listeners added through addScrollListener get every callback first, and instances come only
 * from Builder.
 */
package app.scroll;

import android.animation.ObjectAnimator;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import enums.EnumOrdinals;

import java.util.ArrayList;
import java.util.List;

public class ScrollHideListener extends RecyclerView.OnScrollListener {
  private final int mode;
  private final int headerHeight;
  private final int footerHeight;
  private final boolean hideEnabled;
  private final View footer;
  private final View header;
  /**
   * Sum of every dy seen, i.e. the distance scrolled since this listener started receiving events.
   */
  int scrollOffset = 0;
  /**
   * scrollOffset as of the previous onScrolled call, used to measure each step.
   */
  private int lastOffset = 0;
  // header moves between 0 and headerHeight, footer between 0 and footerHeight
  private int topOffset = 0;
  /**
   * Kept between -footerHeight and 0. The footer's translationY is its negation, so 0 is fully
   * shown and footerHeight is fully pushed down.
   */
  private int bottomOffset = 0;
  private List<RecyclerView.OnScrollListener> listeners = new ArrayList<>();

  private ScrollHideListener(Builder builder) {
    mode = builder.mode;
    header = builder.header;
    headerHeight = builder.headerHeight;
    footer = builder.footer;
    footerHeight = builder.footerHeight;
    hideEnabled = builder.hideEnabled;
  }


  /**
   * Forwards the state change first. Then, only when scrolling stops and hideEnabled is set, it
   * snaps a partly moved view to shown or hidden with a 100 ms animation and stores the matching
   * offset. A view already at either end is left alone.
   */
  @Override
  public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
    try {
      int translateAmt;
      for (RecyclerView.OnScrollListener listener : listeners)
        listener.onScrollStateChanged(recyclerView, newState);
      if (newState == RecyclerView.SCROLL_STATE_IDLE && hideEnabled) {
        int headerHalfway = -headerHeight / 2;
        int footerHalfway = footerHeight / 2;
        switch (EnumOrdinals.ordinal(mode)) {
          case 0:
            // translateAmt is the header's distance from shown. With headerHeight -120, the
            // halfway mark is 60: topOffset -30 animates back to 0, while topOffset -90 animates
            // to -120.
            translateAmt = -topOffset;
            if (translateAmt > 0 && translateAmt < headerHalfway) {
              ObjectAnimator headerShowAnimator = ObjectAnimator.ofFloat(header, "translationY",
                  header.getTranslationY(), 0);
              headerShowAnimator.setDuration(100);
              headerShowAnimator.start();
              topOffset = 0;
            } else if (translateAmt < -headerHeight && translateAmt >= headerHalfway) {
              ObjectAnimator headerHideAnimator = ObjectAnimator.ofFloat(header, "translationY",
                  header.getTranslationY(), headerHeight);
              headerHideAnimator.setDuration(100);
              headerHideAnimator.start();
              topOffset = headerHeight;
            }
            break;
          case 1:
            // With footerHeight 100, bottomOffset -30 gives translateAmt 30, below the halfway
            // mark of 50, so the footer slides back to 0. bottomOffset -70 instead slides it to
            // 100 and stores -100.
            translateAmt = -bottomOffset;
            if (translateAmt > 0 && translateAmt < footerHalfway) {
              ObjectAnimator footerShowAnimator = ObjectAnimator.ofFloat(footer, "translationY",
                  footer.getTranslationY(), 0);
              footerShowAnimator.setDuration(100);
              footerShowAnimator.start();
              bottomOffset = 0;
            } else if (translateAmt < footerHeight && translateAmt >= footerHalfway) {
              ObjectAnimator footerHideAnimator = ObjectAnimator.ofFloat(footer, "translationY",
                  footer.getTranslationY(), footerHeight);
              footerHideAnimator.setDuration(100);
              footerHideAnimator.start();
              bottomOffset = -footerHeight;
            }
            break;
          // Modes 2 and 4 apply the header rule and then the footer rule independently, so one
          // view can snap in while the other snaps out.
          case 2:
            translateAmt = -topOffset;
            if (translateAmt > 0 && translateAmt < headerHalfway) {
              ObjectAnimator headerShowAnimator = ObjectAnimator.ofFloat(header, "translationY",
                  header.getTranslationY(), 0);
              headerShowAnimator.setDuration(100);
              headerShowAnimator.start();
              topOffset = 0;
            } else if (translateAmt < -headerHeight && translateAmt >= headerHalfway) {
              ObjectAnimator headerHideAnimator = ObjectAnimator.ofFloat(header, "translationY",
                  header.getTranslationY(), headerHeight);
              headerHideAnimator.setDuration(100);
              headerHideAnimator.start();
              topOffset = headerHeight;
            }
            translateAmt = -bottomOffset;
            if (translateAmt > 0 && translateAmt < footerHalfway) {
              ObjectAnimator footerShowAnimator = ObjectAnimator.ofFloat(footer, "translationY",
                  footer.getTranslationY(), 0);
              footerShowAnimator.setDuration(100);
              footerShowAnimator.start();
              bottomOffset = 0;
              break;
            } else if (translateAmt < footerHeight && translateAmt >= footerHalfway) {
              ObjectAnimator footerHideAnimator = ObjectAnimator.ofFloat(footer, "translationY",
                  footer.getTranslationY(), footerHeight);
              footerHideAnimator.setDuration(100);
              footerHideAnimator.start();
              bottomOffset = -footerHeight;
              break;
            }
            break;
          case 4:
            translateAmt = -topOffset;
            if (translateAmt > 0 && translateAmt < headerHalfway) {
              ObjectAnimator headerShowAnimator = ObjectAnimator.ofFloat(header, "translationY",
                  header.getTranslationY(), 0);
              headerShowAnimator.setDuration(100);
              headerShowAnimator.start();
              topOffset = 0;
            } else if (translateAmt < -headerHeight && translateAmt >= headerHalfway) {
              ObjectAnimator headerHideAnimator = ObjectAnimator.ofFloat(header, "translationY",
                  header.getTranslationY(), headerHeight);
              headerHideAnimator.setDuration(100);
              headerHideAnimator.start();
              topOffset = headerHeight;
            }
            translateAmt = -bottomOffset;
            if (translateAmt > 0 && translateAmt < footerHalfway) {
              ObjectAnimator footerShowAnimator = ObjectAnimator.ofFloat(footer, "translationY",
                  footer.getTranslationY(), 0);
              footerShowAnimator.setDuration(100);
              footerShowAnimator.start();
              bottomOffset = 0;
              break;
            } else if (translateAmt < footerHeight && translateAmt >= footerHalfway) {
              ObjectAnimator footerHideAnimator = ObjectAnimator.ofFloat(footer, "translationY",
                  footer.getTranslationY(), footerHeight);
              if (footerHideAnimator != null) {
                footerHideAnimator.setDuration(100);
                footerHideAnimator.start();
              }
              bottomOffset = -footerHeight;
              break;
            }
            break;
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override
  public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
    try {
      for (RecyclerView.OnScrollListener listener : listeners)
        listener.onScrolled(recyclerView, dx, dy);
      scrollOffset += dy;
      // diff equals -dy, so scrolling content up (positive dy) gives a negative diff that pushes
      // views toward hidden.
      int diff = lastOffset - scrollOffset;
      if (diff != 0) {
        switch (EnumOrdinals.ordinal(mode)) {
          case 0:
            // Toward hidden, the offset is bounded only by headerHeight; on the way back it is
            // also capped at 0. With headerHeight -120, topOffset therefore stays within -120..0.
            if (diff < 0)
              topOffset = Math.max(topOffset + diff, headerHeight);
            else
              topOffset = Math.min(Math.max(topOffset + diff, headerHeight), 0);
            header.setTranslationY(topOffset);
            break;

          case 1:
            // With footerHeight 100, dy 30 makes bottomOffset -30 and translationY 30. A later dy
            // of -50 gives min(max(20,-100),0) = 0, so the footer is fully shown again.
            if (diff < 0)
              bottomOffset = Math.max(bottomOffset + diff, -footerHeight);
            else
              bottomOffset = Math.min(Math.max(bottomOffset + diff, -footerHeight), 0);
            footer.setTranslationY(-bottomOffset);
            break;

          case 2:
            if (diff < 0) {
              topOffset = Math.max(topOffset + diff, headerHeight);
              bottomOffset = Math.max(bottomOffset + diff, -footerHeight);
            } else {
              topOffset = Math.min(Math.max(topOffset + diff, headerHeight), 0);
              bottomOffset = Math.min(Math.max(bottomOffset + diff, -footerHeight), 0);
            }
            header.setTranslationY(topOffset);
            footer.setTranslationY(-bottomOffset);
            break;
          case 4:
            if (diff < 0) {
              // Each view starts hiding only after the total scroll passes its height
              // (-headerHeight for the header, footerHeight for the footer), so short scrolls near
              // the start leave both views in place. Showing again is not gated.
              if (scrollOffset > -headerHeight)
                topOffset = Math.max(topOffset + diff, headerHeight);
              if (scrollOffset > footerHeight)
                bottomOffset = Math.max(bottomOffset + diff, -footerHeight);
            } else {
              topOffset = Math.min(Math.max(topOffset + diff, headerHeight), 0);
              bottomOffset = Math.min(Math.max(bottomOffset + diff, -footerHeight), 0);
            }
            if (header != null)
              header.setTranslationY(topOffset);
            if (footer != null)
              footer.setTranslationY(-bottomOffset);
            break;
        }
      }
      lastOffset = scrollOffset;
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Reads the view itself, so it also reflects running animations and direct setter calls; returns
   * 0 when no header was set.
   */
  public float getHeaderTranslationY() {
    return header == null ? 0 : header.getTranslationY();
  }

  /**
   * Duplicates are allowed, and each registration receives every event.
   */
  public void addScrollListener(RecyclerView.OnScrollListener listener) {
    if (listeners == null)
      return;
    listeners.add(listener);
  }


  /**
   * Sets the view directly without touching bottomOffset, so the next onScrolled with a nonzero
   * step overwrites this translation from the stored offset.
   */
  public void setFooterTranslationY(int translation) {
    if (footer == null)
      return;
    footer.setTranslationY(translation);
  }

  /**
   * As with the footer setter, topOffset is not updated, and the next scroll step resumes from the
   * stored offset.
   */
  public void setHeaderTranslationY(int translation) {
    if (header == null)
      return;
    header.setTranslationY(translation);
  }

  /**
   * mode is required. Everything else defaults to no views, zero heights and snapping disabled.
   */
  public static class Builder {
    private final int mode;
    private View header = null;
    private int headerHeight = 0;
    private View footer = null;
    private int footerHeight = 0;
    private boolean hideEnabled = false;

    public Builder(int mode) {
      this.mode = mode;
    }

    public ScrollHideListener build() {
      return new ScrollHideListener(this);
    }

    public Builder setFooter(View footer) {
      this.footer = footer;
      return this;
    }

    public Builder setHeader(View header) {
      this.header = header;
      return this;
    }

    public Builder setHideEnabled(boolean hideEnabled) {
      this.hideEnabled = hideEnabled;
      return this;
    }

    public Builder setFooterHeight(int footerHeight) {
      this.footerHeight = footerHeight;
      return this;
    }

    public Builder setHeaderHeight(int headerHeight) {
      this.headerHeight = headerHeight;
      return this;
    }

  }

}
