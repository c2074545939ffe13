/*
 * Supplies the SQL text and cache hooks used by PagedWordAdapter. Every query reads the table
 * named by dictionaryType and filters, groups or orders on the column named by sortKey. Loaded
 * pageData is read back from ObjectStore as cached data, written there after a successful load and
 * deleted after a failed one.
 */
package adapter;

import android.content.Context;
import android.os.Handler;
import android.widget.AutoCompleteTextView;

import com.solrivo.android.main.utility.ObjectStore;
import com.solrivo.android.main.utility.Util;

import listener.ResultListener;
import data.Database;

public class SqlResultAdapter extends PagedWordAdapter {
    public SqlResultAdapter(Context context, Handler handler, Database database, final ResultListener listener, AutoCompleteTextView textView, SearchHelper searchHelper) {
        super(context, handler, database, listener, textView, searchHelper);
    }

    @Override
    protected String buildExactCountSql(String word) {
        // Counts distinct keys that share the word's first character and sort before it, giving
        // the word's index within its letter group: with keys ab, ac and ad, the word ad gives 2.
        // The word must be non-empty for charAt(0).
        String query = "select count(distinct " + this.sortKey + ") from " + this.dictionaryType + " where " + this.sortKey + " like '" + Util.escapeSql(String.valueOf(word.charAt(0))) + "%' and " + this.sortKey + "<'" + Util.escapeSql(word) + "'";
        return query;
    }

    @Override
    protected String buildSegmentSql(String column) {
        // Returns one row per leading character with the number of distinct values starting with
        // it, in character order.
        String query = "select substr(" + column + ",1,1) as alpha, count(distinct " + column + ") from " + this.dictionaryType + " group by alpha order by alpha";

        return query;
    }


    @Override
    protected String buildPageSql(String word, int startIndex, int fetchSize) {
        StringBuilder sb = new StringBuilder();
        sb.append("select distinct word,meaning from ");
        sb.append(this.dictionaryType);
        sb.append(" where ");

        // word is inserted as is, so it must already be a quoted LIKE pattern. The limit clause
        // takes the offset first and then the row count.
        sb.append(sortKey).append(" like ").append(word).append(" group by ").append(sortKey).append(" order by ").append(sortKey).append(" limit ").append(startIndex).append(",").append(fetchSize);

        return sb.toString();
    }

    @Override
    protected String buildTotalSql(String word) {
        // Like buildPageSql, expects word as a ready quoted LIKE pattern and counts every matching
        // row.
        String query = "select count(" + this.sortKey + ") from " + this.dictionaryType + " where " + this.sortKey + " like " + word;
        return query;
    }

    @Override
    protected Object loadCachedData() {
        return ObjectStore.readCom(this.context);
    }

    @Override
    protected void onLoadSucceeded() {
        ObjectStore.writeCom(this.pageData, this.context);
    }

    @Override
    protected void onLoadFailed() {
        ObjectStore.deleteCom(context);
    }
}
