/*
 * sharedInstance hands out one manager, created lazily under a double-checked lock, that owns a
 * DatabaseHelper and keeps favourite videos as rows of the Videos table. The constructor opens the
 * writable database once and, when it is writable, turns on foreign keys and write-ahead logging.
 * Queries are built as SQL strings, with single quotes doubled inside text values, and run through
 * the helper. Favourite writes run inside the helper's transaction pair, and reads turn each
 * cursor row into a Video2.
 */
package com.telvora.db;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.telvora.zakirnaik.Video2;

import java.util.ArrayList;

@SuppressLint("NewApi")
public class DatabaseManager {

	private static DatabaseManager manager = null;
	private static Object mutex = new Object();
	private DatabaseHelper dbHelper;
	@SuppressWarnings("unused")
	private Context context = null;
	private SQLiteDatabase database = null;

	/*
	 * Constructor
	 */
	public DatabaseManager(Context ctx) {
		dbHelper = new DatabaseHelper(ctx);
		database = dbHelper.getWritableDatabase();
		if (!database.isReadOnly()) {
			database.execSQL("PRAGMA foreign_keys = ON;");
			database.enableWriteAheadLogging();
		}

		context = ctx;
	}

	/*
	 * sharedInstance
	 */
	public static DatabaseManager sharedInstance(Context context) {
		if (manager == null)
			synchronized (mutex) {
				if (manager == null) {
					manager = new DatabaseManager(context);
				}
			}
		return manager;
	}

	/*
	 * Get Database object for native calls
	 */
	public SQLiteDatabase getWritableDataBase() {
		if (database == null)
			database = dbHelper.getWritableDatabase();

		return database;
	}

	/**
	 * Find out if a record exists in the database
	 * returns true if there is a record.
	 */
    public boolean isRowExist(String tableName, String colName, int columnId) {

        // For columnId 42 this gives "SELECT  * FROM t WHERE col = 42", with the number unquoted.
        String selectQuery1 = DatabaseTables.SELECT + DatabaseTables.ALL +
                "FROM " + tableName +
                DatabaseTables.WHERE + colName + DatabaseTables.EQUALS + columnId;

        Cursor cursor1 = this.dbHelper.select(selectQuery1);
        if (cursor1.getCount() > 0) {
            cursor1.close();
            return true;
        }

        cursor1.close();
        return false;
    }
    public boolean isRowExist(String tableName, String colName, String columnId) {

        // The value is quoted and each quote doubled, so a'b becomes 'a''b'; a null id becomes the
        // text 'null' through String.valueOf.
        String selectQuery1 = DatabaseTables.SELECT + DatabaseTables.ALL +
                "FROM " + tableName +
                DatabaseTables.WHERE + colName + DatabaseTables.EQUALS + "'" + String.valueOf(columnId).replace("'", "''") + "'";

        Cursor cursor1 = this.dbHelper.select(selectQuery1);
        if (cursor1.getCount() > 0) {
            cursor1.close();
            return true;
        }

        cursor1.close();
        return false;
    }

	public void deleteEntity(String tableName) {
		// A where clause of "1" matches every row, so the whole table is emptied.
		this.dbHelper.delete(tableName, "1");
	}

	public void clear() {
	}

	public void makeFavouriteVideo(Video2 video)
	{
		// The delete and the insert share one transaction, so favouriting a video again replaces
		// its row and gives it a new, higher _id, which puts it first in getFavVideos.
		dbHelper.startTransaction();
		
		String whereClause = DatabaseTables.db_videoId
				+ DatabaseTables.EQUALS + "'" + String.valueOf(video.getVideoId()).replace("'", "''") + "'";
		
		dbHelper.delete(DatabaseTables.DB_TABLE_Videos, whereClause);
		
		ContentValues values = video.contentValues();
		dbHelper.insert(DatabaseTables.DB_TABLE_Videos, values);
		
		dbHelper.commitTransaction();
	}
	public void deleteVideo(String videoId)
	{
		dbHelper.startTransaction();
		
		String whereClause = DatabaseTables.db_videoId
				+ DatabaseTables.EQUALS + "'" + String.valueOf(videoId).replace("'", "''") + "'";
		
		dbHelper.delete(DatabaseTables.DB_TABLE_Videos, whereClause);
		dbHelper.commitTransaction();
	}
	
	public ArrayList<Video2> getFavVideos() {

		String selectQuery1 = DatabaseTables.SELECT + DatabaseTables.ALL
				+ "FROM " + DatabaseTables.DB_TABLE_Videos
				+ DatabaseTables.ORDERBY  + DatabaseTables.ID + DatabaseTables.DESC ;

		// An empty table yields an empty list, never null; rows come newest first by _id.
		ArrayList<Video2> videos = new ArrayList<Video2>();

		Cursor cursor1 = this.dbHelper.select(selectQuery1);
		if (cursor1.getCount() > 0) {
			if (cursor1.moveToFirst()) {
				do {

					Video2 data = new Video2(cursor1);
					videos.add(data);

				} while (cursor1.moveToNext());
			}
		}
		cursor1.close();
		return videos;

	}

}
