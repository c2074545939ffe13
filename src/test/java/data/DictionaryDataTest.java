/*
 * Tests the data helpers in Util against the database built from the shipped data on a fresh
 * install: lookups with synonyms and antonyms, history, favourites, and user-word imports from a
 * file and from the legacy path. setUp checks that the database is not ready yet and then opens
 * it, so every test starts with a newly built database. This class does not extend
 * DictionaryFixture, so nothing here closes the database after a test.
 */
package data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;

import com.solrivo.android.main.utility.AppConstants;
import com.solrivo.android.main.utility.Util;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileWriter;

import app.model.ExtendedSearchPair;

@RunWith(RobolectricTestRunner.class)
public class DictionaryDataTest {
    private Context context;
    private Database db;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // a fresh install: the first open makes the database from the shipped data
        assertFalse(Util.isDatabaseReady(context));
        db = Util.openWordDatabase(context);
        assertNotNull(db);
    }

    private int count(String sql) {
        Cursor c = db.rawQuery(sql);
        c.moveToFirst();
        int n = c.getInt(0);
        c.close();
        return n;
    }

    @Test
    public void seededWordHasMeaningSynonymsAndAntonyms() {
        // The entry's bottom text is the capitalised word and its upper text is the meaning.
        ExtendedSearchPair entry = Util.lookupWordEntry(db, "happy", false);
        assertEquals("Happy", entry.getBottomText());
        assertEquals("ਖੁਸ਼", entry.getUpperText());
        assertTrue(Util.getSynonyms(db, "happy").contains("glad"));
        assertTrue(Util.getAntonyms(db, "happy").contains("Sad"));
    }

    @Test
    public void historyIsSavedUpdatedAndDeleted() {
        // saveHistoryWord gives 0 for a new word and 1 when the word is already there in another
        // case, so book and Book end up as one row.
        assertEquals(0, Util.saveHistoryWord("book", "ਕਿਤਾਬ", db, context));
        assertEquals(1, Util.saveHistoryWord("Book", "ਕਿਤਾਬ", db, context));
        assertEquals(1, count("select count(*) from wn_history_new where word='Book'"));
        // deleteHistoryWord gives 1 here, one for the single row removed.
        assertEquals(1, Util.deleteHistoryWord("Book", db));
        assertEquals(0, count("select count(*) from wn_history_new"));
    }

    @Test
    public void favouriteIsAddedAndRemoved() {
        assertFalse(Util.isFavoriteWord("River", db));
        Util.addFavoriteWord("river", "ਦਰਿਆ", db);
        assertTrue(Util.isFavoriteWord("River", db));
        assertEquals(1, Util.queryWordEntries(db, "wn_lwp_new").size());
        Util.deleteFavoriteWord("river", db);
        assertFalse(Util.isFavoriteWord("River", db));
    }

    @Test
    public void userWordsImportSkipsALineWithoutWordAndCommits() throws Exception {
        File file = new File(context.getFilesDir(), "words.txt");
        FileWriter writer = new FileWriter(file);
        // The middle line has the ::: separator but no word and no meaning, and must be skipped
        // without stopping the import.
        writer.write("zebra:::ਜ਼ੈਬਰਾ\n:::\nwater:::ਜਲ\n");
        writer.close();

        Util.importFromFile(db, file.getPath());

        // The import must have ended its transaction before returning.
        assertFalse(db.getSqlDatabase().inTransaction());
        // equ holds the word in capitals, ZEBRA for zebra.
        assertEquals(1, count("select count(*) from EB where word='Zebra' and equ='ZEBRA' and add_update=0"));
        assertEquals(1, count("select count(*) from EB where word='Water' and meaning='ਜਲ' and add_update=0"));
    }

    @Test
    public void legacyUserWordsAreImportedOnce() throws Exception {
        File legacy = new File(AppConstants.getLegacyDataPath(context));
        FileWriter writer = new FileWriter(legacy);
        writer.write("zebra:::ਜ਼ੈਬਰਾ\n");
        writer.close();

        Util.migrateUserData(context, db);

        assertEquals(1, count("select count(*) from EB where word='Zebra' and add_update=0"));
        // The legacy file is deleted after its words are imported, so a second migration has
        // nothing to add.
        assertFalse(legacy.exists());
    }
}
