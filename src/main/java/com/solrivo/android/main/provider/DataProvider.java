/*
 * Read-only content provider over the word database: query picks a table and a column map from the
 * URI's last path segment and runs a strict SQLiteQueryBuilder query, while insert, update and
 * delete always throw. The database is opened lazily on the first query and then reused by later
 * queries through the database field. getType reports one directory MIME type for every registered
 * path.
 */
package com.solrivo.android.main.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;

import data.Database;

import com.solrivo.android.main.utility.Util;

import java.util.HashMap;

public class DataProvider extends ContentProvider{

	Database database;
	/**
	 * All six paths share match code 1, so the switches only tell registered URIs from
	 * unregistered ones, and the table is chosen later from the path segment.
	 */
	static final UriMatcher uriMatcher;
	static{
		uriMatcher=new UriMatcher(UriMatcher.NO_MATCH);
		uriMatcher.addURI("com.bddroid.android.punjabi.provider.dataprovider", "cte", 1);
		uriMatcher.addURI("com.bddroid.android.punjabi.provider.dataprovider", "meaning", 1);
		uriMatcher.addURI("com.bddroid.android.punjabi.provider.dataprovider", "wn_history_new", 1);
		uriMatcher.addURI("com.bddroid.android.punjabi.provider.dataprovider", "wn_lwp_new", 1);
		uriMatcher.addURI("com.bddroid.android.punjabi.provider.dataprovider", "wn_word_of_day", 1);
		uriMatcher.addURI("com.bddroid.android.punjabi.provider.dataprovider", "usr", 1);		
	}






	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		throw new SQLException("Tamsin does not allow deletion " + uri);
	}

	@Override
	public String getType(Uri uri) {

		switch (uriMatcher.match(uri)){
		
		case 1:
			return "vnd.android.cursor.dir/cte";
		default:
			throw new IllegalArgumentException("Unsupported URI: "+uri);

		}


	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		throw new SQLException("Tamsin does not allow insertion " + uri);


	}





	@Override
	public boolean onCreate() {
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projectionIn, String selection, String[] selectionArgs,
			String sortOrder) {
		
		// Opened on the first query rather than in onCreate; later queries reuse the same
		// Database.
		if (database==null)
			database=Util.openWordDatabase(getContext());


		switch(uriMatcher.match(uri))
		{
		case 1:
			break;

		default:
			// Unregistered URIs throw from here, outside the try, so they fail instead of
			// returning null.
			throw new IllegalArgumentException("Unknown URI "+uri);
		}
		
		String segment=uri.getLastPathSegment();
		
		
		String tableName =null;
		HashMap<String, String> projectionMap=new HashMap<>();
		
		
		try {
	
			if (segment==null)
				throw new IllegalArgumentException("segment is null"+uri);
			
			// The "meaning" and "cte" paths read table EB and expose only word and meaning.
			if (segment.equals("meaning")||segment.equals("cte")){
				tableName="EB";
				projectionMap.put("word", "word");
				projectionMap.put("meaning", "meaning");

			}else if(segment.equals("usr")){
				tableName="EB";
				projectionMap.put("word", "word");
				projectionMap.put("meaning", "meaning");
				
			}else{
				// the other segments are table names themselves
				tableName=segment;
				// These tables expose word, b_meaning and ins_time through the projection map.
				projectionMap.put("word", "word");
				projectionMap.put("b_meaning", "b_meaning");
				projectionMap.put("ins_time", "ins_time");


			}


			SQLiteQueryBuilder qBuilder=new SQLiteQueryBuilder();
			qBuilder.setTables(tableName);
			qBuilder.setProjectionMap(projectionMap);

			// Strict mode with the projection map rejects requested columns that aren't in the
			// map; for example, asking for ins_time on the "meaning" path throws, and the method
			// returns null.
			qBuilder.setStrict(true);

			// groupBy and having are null; the cursor is returned open, and the caller must close
			// it.
			Cursor c=qBuilder.query(database.getDb(),
					projectionIn,
					selection,
					selectionArgs,
					null,
					null,
					sortOrder);

			return c;

		}



		catch (Exception ex){
			ex.printStackTrace();

		}

		// Reached when the segment is null or the query throws; the caught exception is only
		// printed, so callers get a null cursor.
		return null;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection,
			String[] selectionArgs) {
		throw new SQLException("Tamsin does not allow modification " + uri);
		
	}











}
