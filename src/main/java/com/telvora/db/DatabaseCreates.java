/*
 * Builds the one create-table statement for the Videos table by joining the padded fragments and
 * column names from DatabaseTables; DatabaseHelper runs it when the database is first created.
 */
package com.telvora.db;

import static com.telvora.db.DatabaseTables.*;

public class DatabaseCreates {

	/**
	 * Yields "create table Videos ( _id integer primary key AUTOINCREMENT , videoId text , …
	 * ratingCount text ) ; ", so every column but _id is stored as text.
	 */
	public static final String CREATE_VIDEOS = CREATE_TABLE + DB_TABLE_Videos + OPEN_BRACKET + 
					ID + TYPE_INTEGER_PRIMARY_AUTOINCREMENT + COMMA +
                    db_videoId + TYPE_TEXT + COMMA +
                    db_title + TYPE_TEXT + COMMA +
                    db_url + TYPE_TEXT + COMMA +
                    db_thumbUrl + TYPE_TEXT + COMMA +
                    db_uploaded + TYPE_TEXT + COMMA +
                    db_viewCount + TYPE_TEXT + COMMA +
                    db_duration + TYPE_TEXT + COMMA +
                    db_likeCount + TYPE_TEXT + COMMA +
                    db_ratingCount + TYPE_TEXT +
					CLOSE_BRACKET + END_TERMINATOR ;


	
}
