/*
 * Wraps SQLiteOpenHelper so the db package runs its SQL through one synchronized object. onCreate
 * builds the Videos table the first time the database is opened. The transaction and data methods
 * fetch the readable or writable database on each call, so callers never hold a connection
 * themselves. Writes are meant to sit between startTransaction and commitTransaction, which marks
 * success and then ends the transaction.
 */
package com.telvora.db;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

@SuppressLint("NewApi")
public class DatabaseHelper extends SQLiteOpenHelper {
	private static final String DATABASE_NAME = "ZakirNaik";
	private static final int DATABASE_VERSION = 1;

	public DatabaseHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	public synchronized void closeDB() {
		close();
	}

	@Override
	public void onCreate(SQLiteDatabase database) {
		database.execSQL(DatabaseCreates.CREATE_VIDEOS);

	}

	@Override
	public synchronized void onUpgrade(SQLiteDatabase sqLiteDatabase,
			int oldVersion, int newVersion) {
	}

	/*
	 * Transaction management methods
	 */
	public synchronized void startTransaction() {
		// Non-exclusive mode lets readers go on while a write runs under the write-ahead logging
		// that DatabaseManager turns on.
		getWritableDatabase().beginTransactionNonExclusive();
	}

	public synchronized void commitTransaction() {
		try {
			getWritableDatabase().setTransactionSuccessful();
		} finally {
			// In a finally block so the transaction is ended even if marking success throws;
			// ending one that was never marked rolls it back.
			getWritableDatabase().endTransaction();
		}
	}

	/*
	 * Common database methods
	 */

	public synchronized Cursor select(String sql) throws SQLException {
		return getReadableDatabase().rawQuery(sql, null);
	}

	public synchronized void insert(String tableName, ContentValues values)
			throws SQLException {
		getWritableDatabase().insert(tableName, null, values);
	}

	public synchronized void delete(String tableName, String whereClause)
			throws SQLException {
		getWritableDatabase().delete(tableName, whereClause, null);
	}

	public synchronized void update(String tableName, ContentValues values,
			String where) {
		getWritableDatabase().update(tableName, values, where, null);
	}

	public synchronized void sqlCommand(String command) {
		SQLiteDatabase db = this.getWritableDatabase();
		db.execSQL(command);
	}

}
