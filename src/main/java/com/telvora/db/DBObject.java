package com.telvora.db;

import android.content.ContentValues;
import android.database.Cursor;

/**
 * Base of the stored models. Subclasses map their own columns after super.map and add them to
 * the values that super.contentValues returns.
 */
public class DBObject {

	public DBObject() {
	}

	public DBObject(Cursor cursor) {
	}

	public void map(Cursor cursor) {
	}

	public ContentValues contentValues() {
		return new ContentValues();
	}
}
