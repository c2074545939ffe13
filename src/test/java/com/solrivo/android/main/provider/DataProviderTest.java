/*
 * Registers DataProvider under its authority before each test and queries its cte path through the
 * content resolver. It checks a word's meaning against the EB table the dictionary fixture seeded,
 * and that a query with no selection returns more than one row. A delete through the provider must
 * throw an SQLException.
 */
package com.solrivo.android.main.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import data.Database;
import data.DictionaryFixture;

@RunWith(RobolectricTestRunner.class)
public class DataProviderTest extends DictionaryFixture {
    /**
     * Must match the authority the provider is registered under; the URIs below are built from it.
     */
    static final String AUTHORITY = "com.bddroid.android.punjabi.provider.dataprovider";

    @Before
    public void setUp() {
        Robolectric.setupContentProvider(DataProvider.class, AUTHORITY);
    }

    @Test
    public void cteReturnsSeededWordsWithMeanings() {
        ContentResolver resolver = context.getContentResolver();
        // The projection is word then meaning, so these are columns 0 and 1 below; the selection
        // binds Abandon to the placeholder.
        Cursor c = resolver.query(Uri.parse("content://" + AUTHORITY + "/cte"),
                new String[]{"word", "meaning"}, "word=?", new String[]{"Abandon"}, null);
        assertTrue(c.moveToFirst());
        assertEquals("Abandon", c.getString(0));
        Cursor seeded = Database.getInstance(context).getDb()
                .rawQuery("select meaning from EB where word='Abandon'", null);
        assertTrue(seeded.moveToFirst());
        assertEquals(seeded.getString(0), c.getString(1));
        seeded.close();
        c.close();

        c = resolver.query(Uri.parse("content://" + AUTHORITY + "/cte"),
                new String[]{"word", "meaning"}, null, null, null);
        assertTrue(c.getCount() > 1);
        c.close();
    }

    @Test(expected = android.database.SQLException.class)
    public void writesAreRefused() {
        context.getContentResolver().delete(Uri.parse("content://" + AUTHORITY + "/cte"), null, null);
    }
}
