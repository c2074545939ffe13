/*
 * Robolectric test that goes from the grammar topic list to the homophone screen and checks the
 * bound rows. open waits until more than three rows are laid out, so positions 1 to 3 have view
 * holders. assertRow then reads each row's word, meaning and group-end visibility.
 */
package adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bddroid.android.punjabi.R;
import com.solrivo.android.main.grammar.GrammarActivity;
import com.solrivo.android.main.grammar.HomophoneActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import data.DictionaryFixture;

@RunWith(RobolectricTestRunner.class)
public class HomophoneListAdapterTest extends DictionaryFixture {

    @Test
    public void grammarHeadingOpensItsListWithDictionaryMeanings() throws Exception {
        GrammarActivity grammar = Robolectric.buildActivity(GrammarActivity.class).setup().get();
        RecyclerView topics = grammar.findViewById(R.id.grammar_list);
        View homophones = null;
        // Only rows currently laid out are searched; a Homophones heading scrolled out of view
        // leaves the variable null.
        for (int i = 0; i < topics.getChildCount(); i++) {
            TextView header = topics.getChildAt(i).findViewById(R.id.tv_grammar_header);
            if (header != null && header.getText().toString().equals("Homophones")) homophones = topics.getChildAt(i);
        }
        assertNotNull(homophones);
        homophones.performClick();
        // The click starts a new activity rather than showing the list in place, so the intent is
        // taken from the shadow.
        Intent started = shadowOf(grammar).getNextStartedActivity();
        assertEquals(HomophoneActivity.class.getName(), started.getComponent().getClassName());

        // "Homophones" reads grammar/tense_other.html: the first group is "Sun, Son"
        RecyclerView list = open(started);
        // The group-end line is hidden because Sun is not the last word of its group.
        assertRow(list, 1, "Sun", "ਸੂਰਜ", View.GONE);
        // Son ends the group, so its line is visible, and its meaning shows the tap prompt text.
        assertRow(list, 2, "Son", "Tap to see english meaning...", View.VISIBLE);
        assertRow(list, 3, "Peace", "ਸ਼ਾਂਤੀ", View.GONE);

        // any other name reads grammar/speech_check.html
        list = open(new Intent(context, HomophoneActivity.class).putExtra(HomophoneActivity.EXTRA_NAME, "Confusable words"));
        assertRow(list, 1, "Accept", "ਸਵੀਕਾਰ ਕਰਨਾ", View.GONE);
    }

    static RecyclerView open(Intent intent) throws Exception {
        final RecyclerView list = Robolectric.buildActivity(HomophoneActivity.class, intent).setup().get()
                .findViewById(R.id.grammar_list);
        waitFor(() -> list.getChildCount() > 3);
        return list;
    }

    static void assertRow(RecyclerView list, int position, String word, String meaning, int groupEnd) {
        // Returns null for a position without a bound holder; the wait in open rules that out for
        // positions up to 3.
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        assertEquals(word, ((TextView) row.findViewById(R.id.word)).getText().toString());
        assertEquals(meaning, ((TextView) row.findViewById(R.id.meaning)).getText().toString());
        assertEquals(groupEnd, row.findViewById(R.id.group_end).getVisibility());
    }
}
