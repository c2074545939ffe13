/*
 * Owns one SQLiteDatabase connection behind a lazily created singleton. Every query and write goes
 * through getSqlDatabase, which reopens the file when it is closed. createFromAssets must have
 * produced the file before any query, because open never creates it. close drops both the
 * connection and the singleton, so the next getInstance builds a fresh object.
 */
package data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.solrivo.android.main.utility.AppConstants;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;

// The dictionary database: one connection to the file at AppConstants.getDatabasePath, shared by every
// component and thread. The file is made once from the shipped assets/database.sql (see createFromAssets).
public class Database {
    private static final String TAG = "Database";
    private static final String ASSET = "database.sql";
    private static Database instance;

    private final Context context;
    private SQLiteDatabase db;

    private Database(Context context) {
        // Keeping the application context stops the singleton from holding the caller's Activity
        // alive.
        this.context = context.getApplicationContext();
    }

    public static synchronized Database getInstance(Context context) {
        // Only the first caller's context is used; later contexts are ignored.
        if (instance == null) instance = new Database(context);
        return instance;
    }

    // Makes the database file from the shipped SQL when it isn't there. The statements run into a temporary
    // file that is renamed when complete, so a half-made file never passes Util.isDatabaseReady.
    public static synchronized boolean createFromAssets(Context context) {
        File target = new File(AppConstants.getDatabasePath(context));
        // A file that is already there counts as success without its contents being checked.
        if (target.exists()) return true;
        target.getParentFile().mkdirs();
        File temp = new File(target.getPath() + ".tmp");
        // Removes a temporary file left by an earlier interrupted run, so statements never run
        // twice into it.
        temp.delete();
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(temp, null);
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open(ASSET), "UTF-8"))) {
            db.beginTransaction();
            StringBuilder statement = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                // Only whole lines starting with "--" are skipped. A statement ends at a line
                // whose trimmed text ends in ";", so "INSERT INTO t VALUES" followed by "(1);"
                // runs once as a two-line statement.
                if (line.startsWith("--") || line.trim().isEmpty()) continue;
                statement.append(line).append('\n');
                if (line.trim().endsWith(";")) {
                    db.execSQL(statement.toString());
                    statement.setLength(0);
                }
            }
            // A failing statement throws SQLException, which is not caught. The finally block then
            // rolls back, the exception propagates and the target is never renamed.
            db.setTransactionSuccessful();
        } catch (IOException e) {
            Log.e(TAG, "cannot read " + ASSET, e);
            return false;
        } finally {
            // When opening the asset fails, no transaction was started, so the check avoids ending
            // one that doesn't exist.
            if (db.inTransaction()) db.endTransaction();
            db.close();
        }
        // Returns false when the rename fails, and the temporary file is then kept.
        return temp.renameTo(target);
    }

    // Opens the existing file; it is never created here.
    public synchronized void open() {
        if (db == null || !db.isOpen()) {
            // Without the create flag, a missing file makes openDatabase throw.
            db = SQLiteDatabase.openDatabase(AppConstants.getDatabasePath(context), null, SQLiteDatabase.OPEN_READWRITE);
        }
    }

    public synchronized void close() {
        if (db != null) db.close();
        db = null;
        // Takes the same class lock as getInstance, so clearing the singleton can't interleave
        // with a new instance being built.
        synchronized (Database.class) {
            if (instance == this) instance = null;
        }
    }

    // Raw SQL with the values for its ?s; an SQL error is logged and gives null.
    public Cursor rawQuery(String sql, String... args) {
        try {
            // Everything is caught, including a failure to open the file, so callers must check
            // for null. insert, update, delete and execSql let exceptions propagate.
            return getSqlDatabase().rawQuery(sql, args);
        } catch (Exception e) {
            Log.e(TAG, sql, e);
            return null;
        }
    }

    public Cursor query(String sql) {
        return rawQuery(sql);
    }

    public long insert(String table, ContentValues values) {
        return getSqlDatabase().insert(table, null, values);
    }

    public int update(String table, ContentValues values, String where, String[] args) {
        return getSqlDatabase().update(table, values, where, args);
    }

    public int delete(String table, String where, String[] args) {
        return getSqlDatabase().delete(table, where, args);
    }

    public void execSql(String sql) {
        getSqlDatabase().execSQL(sql);
    }

    public void beginTransaction() {
        getSqlDatabase().beginTransaction();
    }

    // Nothing in the app marks a transaction successful: a batch commits when it ends.
    public void endTransaction() {
        SQLiteDatabase database = getSqlDatabase();
        // With no open transaction this is a no-op, rather than the IllegalStateException
        // SQLiteDatabase would throw.
        if (!database.inTransaction()) return;
        database.setTransactionSuccessful();
        database.endTransaction();
    }

    public synchronized SQLiteDatabase getSqlDatabase() {
        // Every accessor goes through open, so a Database object kept after close reopens its
        // connection on next use.
        open();
        return db;
    }

    public SQLiteDatabase getWritableDatabase() {
        return getSqlDatabase();
    }

    public SQLiteDatabase getDb() {
        return getSqlDatabase();
    }
}
