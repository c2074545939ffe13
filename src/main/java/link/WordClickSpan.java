/*
 * Carries one word and two optional listeners: the movement method calls onClick on a tap and
 * onLongClick on a long press. Both set the word as the widget's tag before calling the listener.
 * One shared listener can therefore serve every word of a text by reading the tag.
 */
package link;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * One word of a text that can be tapped or long-pressed. The listeners get the text's view with
 * the word as its tag.
 */
public class WordClickSpan extends ClickableSpan {
    final String word;
    final View.OnClickListener clickListener;
    final View.OnLongClickListener longClickListener;

    public WordClickSpan(String word, View.OnClickListener clickListener,
                         View.OnLongClickListener longClickListener) {
        this.word = word;
        this.clickListener = clickListener;
        this.longClickListener = longClickListener;
    }

    @Override
    public void onClick(View widget) {
        // With a null listener the call does nothing, and the widget's tag is left as it was.
        if (clickListener == null)
            return;
        // Overwrites whatever tag the widget held before.
        widget.setTag(word);
        clickListener.onClick(widget);
    }

    /**
     * Not an override, because ClickableSpan has no long click; only code that calls it directly,
     * such as the movement method, triggers it.
     */
    public void onLongClick(View widget) {
        if (longClickListener == null)
            return;
        widget.setTag(word);
        longClickListener.onLongClick(widget);
    }

    @Override
    public void updateDrawState(TextPaint paint) {
        // The words keep the look of the text around them: no link colour, no underline.
    }
}
