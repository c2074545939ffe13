/*
 * Supplies the SQL and cache hooks that PagedWordAdapter calls for word lookup. Every query is
 * limited to rows with speciality '1' in the dictionaryType table and keyed on sortKey. Loaded
 * page data is cached through ObjectStore: written after a successful load, read back as cached
 * data and deleted when a load fails.
 */
package adapter;

import android.content.Context;
import android.os.Handler;
import android.widget.AutoCompleteTextView;

import com.solrivo.android.main.utility.ObjectStore;
import com.solrivo.android.main.utility.Util;

import listener.ResultListener;
import data.Database;

public class WordQueryProvider extends PagedWordAdapter {
  public WordQueryProvider(Context context, Handler handler, Database database,
                           ResultListener resultListener, AutoCompleteTextView searchField,
                           SearchHelper searchHelper) {
    super(context, handler, database, resultListener, searchField, searchHelper);
  }

  @Override
  protected String buildExactCountSql(String normalized) {
    StringBuilder sb = new StringBuilder();
    sb.append("select count(distinct ");
    sb.append(sortKey);
    sb.append(") from ");
    sb.append(dictionaryType);
    sb.append(" where speciality='1' and ");
    sb.append(sortKey);
    sb.append(" like '");
    sb.append(normalized.charAt(0));
    sb.append("%' and ");
    sb.append(sortKey);
    sb.append("<'");
    String upper = Util.escapeSql(normalized);
    sb.append(upper);
    sb.append("'");
    return sb.toString();
  }

  @Override
  protected String buildSegmentSql(String normalized) {
    // Here normalized is used as a column expression, not a literal. The query groups rows by
    // first character and counts distinct values for each letter, giving one row per alphabet
    // segment.
    String sb = "select substr(" + normalized +
            ",1,1) as alpha, count(distinct " +
            normalized +
            ") from " + dictionaryType +
            " where speciality='1' group by alpha order by alpha";
    return sb;
  }

  @Override
  protected String buildPageSql(String normalized, int offset, int limit) {
    StringBuilder sb = new StringBuilder();
    sb.append("select distinct word,meaning from ");
    sb.append(dictionaryType);
    sb.append(" where speciality='1' and ");
    sb.append(sortKey);
    sb.append(" like ");
    sb.append(normalized);
    sb.append(" group by ");
    sb.append(sortKey);
    sb.append(" order by ");
    sb.append(sortKey);
    sb.append(" limit ");
    sb.append(offset);
    sb.append(",");
    sb.append(limit);
    return sb.toString();
  }

  @Override
  protected String buildTotalSql(String normalized) {
    StringBuilder sb = new StringBuilder();
    sb.append("select count(");
    sb.append(sortKey);
    sb.append(") from ");
    sb.append(dictionaryType);
    sb.append(" where speciality='1' and ");
    sb.append(sortKey);
    sb.append(" like ");
    sb.append(normalized);
    return sb.toString();
  }

  @Override
  protected Object loadCachedData() {
    return ObjectStore.readImport(context);
  }

  @Override
  protected void onLoadFailed() {
    ObjectStore.deleteImport(context);
  }

  @Override
  protected void onLoadSucceeded() {
    ObjectStore.writeImport(pageData, context);
  }
}
