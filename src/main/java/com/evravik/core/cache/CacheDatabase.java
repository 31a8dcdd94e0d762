/*
 * A SQLiteOpenHelper whose schema is made at run time. createTable builds each table from a map of
 * column name to type letter. query, put, deleteRows and clear take filters as maps of column to
 * value, which where turns into an AND of equalities with bound arguments. Every table and column
 * name goes through quote, so any text can be used as a name. The helper caches its open database,
 * so the repeated getReadableDatabase and getWritableDatabase calls here reach one connection.
 */
package com.evravik.core.cache;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * The app's local SQLite store: tables made on demand, rows kept as maps of column to value.
 * Column types: s text, b blob, d real, i integer.
 */
public final class CacheDatabase extends SQLiteOpenHelper {

    static final String DATABASE_NAME = "app_cache.db";

    public CacheDatabase(Context context) {
        super(context, DATABASE_NAME, null, 1);
    }

    /**
     * The version stays 1 and both hooks are empty, so no table exists until createTable is
     * called.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    private static String quote(String name) {
        // Embedded quotes are doubled: my"t becomes "my""t".
        return "\"" + name.replace("\"", "\"\"") + "\"";
    }

    public boolean tableExists(String table) {
        Cursor cursor = getReadableDatabase().rawQuery(
                "SELECT name FROM sqlite_master WHERE type='table' AND name=?", new String[]{table});
        try {
            return cursor.moveToFirst();
        } finally {
            cursor.close();
        }
    }

    /**
     * Makes the table, one column per entry of name to type letter, unless it exists.
     */
    public void createTable(String table, Map columns) {
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(quote(table)).append(" (");
        for (Iterator it = columns.entrySet().iterator(); it.hasNext(); ) {
            Map.Entry column = (Map.Entry) it.next();
            String type = String.valueOf(column.getValue());
            sql.append(quote(String.valueOf(column.getKey()))).append(' ')
                    .append("b".equals(type) ? "BLOB" : "d".equals(type) ? "REAL" : "i".equals(type) ? "INTEGER" : "TEXT");
            sql.append(it.hasNext() ? ", " : "");
        }
        getWritableDatabase().execSQL(sql.append(')').toString());
    }

    /**
     * Returns the clause "a"=? AND "b"=? and appends the values to args in the same order, so the
     * placeholders and arguments line up. A null result tells Android to apply no WHERE clause.
     */
    private static String where(Map filter, List args) {
        if (filter == null || filter.isEmpty()) {
            return null;
        }
        StringBuilder sql = new StringBuilder();
        for (Iterator it = filter.entrySet().iterator(); it.hasNext(); ) {
            Map.Entry entry = (Map.Entry) it.next();
            sql.append(quote(String.valueOf(entry.getKey()))).append("=?").append(it.hasNext() ? " AND " : "");
            // A null value is bound as the text "null", so it matches that text rather than SQL
            // NULL.
            args.add(String.valueOf(entry.getValue()));
        }
        return sql.toString();
    }

    /**
     * Rows whose columns equal every entry of the filter (all rows for a null or empty one); an
     * unknown table gives an empty list. Blobs come back as byte arrays, other values as text.
     */
    public List query(String table, Map filter) {
        List rows = new ArrayList();
        if (!tableExists(table)) {
            return rows;
        }
        List args = new ArrayList();
        // where runs before args.toArray because Java evaluates arguments left to right. Reversing
        // them would bind an empty array.
        Cursor cursor = getReadableDatabase().query(quote(table), null, where(filter, args),
                (String[]) args.toArray(new String[0]), null, null, null);
        try {
            while (cursor.moveToNext()) {
                Map row = new HashMap();
                for (int i = 0; i < cursor.getColumnCount(); i++) {
                    // NULL columns come back as null, and integers and reals as their text, for
                    // example 5 as "5".
                    row.put(cursor.getColumnName(i), cursor.getType(i) == Cursor.FIELD_TYPE_BLOB
                            ? cursor.getBlob(i) : cursor.getString(i));
                }
                rows.add(row);
            }
        } finally {
            cursor.close();
        }
        return rows;
    }

    /**
     * Inserts the row; a row with the same id (and mti, where given) is replaced.
     */
    public void put(String table, Map values) {
        // For {id: 7, mti: 2, name: x} the key is {id: 7, mti: 2}. With neither column present the
        // key stays empty, and put simply inserts, so duplicate rows are possible.
        Map key = new HashMap();
        for (String column : new String[]{"id", "mti"}) {
            if (values.get(column) != null) {
                key.put(column, values.get(column));
            }
        }
        ContentValues row = new ContentValues();
        for (Iterator it = values.entrySet().iterator(); it.hasNext(); ) {
            Map.Entry entry = (Map.Entry) it.next();
            Object value = entry.getValue();
            if (value instanceof byte[]) {
                row.put(String.valueOf(entry.getKey()), (byte[]) value);
            } else {
                // Other values are stored as their toString text, and the column's type affinity
                // decides how SQLite keeps them.
                row.put(String.valueOf(entry.getKey()), value == null ? null : value.toString());
            }
        }
        SQLiteDatabase db = getWritableDatabase();
        // The delete and the insert share one transaction, so a failed insert never leaves the old
        // row removed.
        db.beginTransaction();
        try {
            if (!key.isEmpty()) {
                deleteRows(table, key);
            }
            // insertOrThrow raises SQLException for an unknown table or column.
            // setTransactionSuccessful is then never reached, so endTransaction rolls back the
            // delete as well.
            db.insertOrThrow(quote(table), null, row);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Deletes the rows matching the filter (all rows for a null or empty one).
     */
    public void deleteRows(String table, Map filter) {
        List args = new ArrayList();
        // There is no existence check here, so an unknown table makes SQLite throw; clear checks
        // first.
        getWritableDatabase().delete(quote(table), where(filter, args), (String[]) args.toArray(new String[0]));
    }

    /**
     * Empties the table, or deletes the rows matching the filter; an unknown table is left alone.
     */
    public void clear(String table, Map filter) {
        if (tableExists(table)) {
            deleteRows(table, filter);
        }
    }

    public void dropTable(String table) {
        // Dropping a table that does not exist is a no-op.
        getWritableDatabase().execSQL("DROP TABLE IF EXISTS " + quote(table));
    }
}
