/*
 * Holds one video's metadata as strings and moves it between three forms: a JSON object, a
 * database row read through a Cursor, and ContentValues for writing a row. The JSON constructor
 * looks each field up by the media_* keys, while map and contentValues use column names equal to
 * the field names, so a row written by contentValues can be read back by map. Counts, rating and
 * duration are all kept as text, not numbers.
 */
package com.telvora.zakirnaik;

import android.content.ContentValues;
import android.database.Cursor;

import com.telvora.db.DBObject;

import org.json.JSONException;
import org.json.JSONObject;

public class Video extends DBObject {

	private String videoId;
	private String title;
	private String url;
	private String thumbUrl;
	private String likeCount;
	private String ratingCount;
	private String duration;
	private String uploaded;
	private String viewCount;

	/**
	 * Keys looked up in the JSON object; the url comes from "player" and ratingCount from
	 * "rating", which differ from the column names "url" and "ratingCount" used by map and
	 * contentValues.
	 */
	private final static String media_title = "title";
	private final static String media_url = "player";
	private final static String media_thumbUrl = "thumbnail";
	private final static String media_id = "id";
	private final static String media_uploaded = "uploaded";
	private final static String media_duration = "duration";
	private final static String media_viewCount = "viewCount";
	
	private final static String media_likeCount = "likeCount";
	private final static String media_ratingCount = "rating";
	
	/**
	 * Does not call a Cursor-taking super constructor, so the DBObject fields stay as its
	 * no-argument constructor leaves them. A JSONException from any lookup is printed and skips
	 * all remaining lookups; for example, a failure on the title key leaves title and every later
	 * field null.
	 */
	public Video(JSONObject object) {
		try {
			setVideoId(JSON.getStringMediaValue(object, media_id));
			setTitle(JSON.getStringMediaValue(object, media_title));
			setUrl(JSON.getStringMediaValue(object, media_url));
			setThumbUrl(JSON.getStringMediaValue(object, media_thumbUrl));
			
			setUploaded(JSON.getStringMediaValue(object, media_uploaded));
			setViewCount(JSON.getStringMediaValue(object, media_viewCount));
			setDuration(JSON.getStringMediaValue(object, media_viewCount));
			setDuration(JSON.getStringMediaValue(object, media_duration));
			
			setLikeCount(JSON.getStringMediaValue(object, media_likeCount));
			setRatingCount(JSON.getStringMediaValue(object, media_ratingCount));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * The cursor must already sit on the row to read.
	 */
	public Video(Cursor cursor) {
		super(cursor);
		map(cursor);
	}

	/**
	 * super.map runs first to read the base columns; the names read below must match the keys that
	 * contentValues writes.
	 */
	public void map(Cursor cursor) {
		super.map(cursor);

		setVideoId(cursor.getString(cursor
				.getColumnIndex("videoId")));
		setTitle(cursor.getString(cursor
				.getColumnIndex("title")));
		setUrl(cursor.getString(cursor
				.getColumnIndex("url")));
		setThumbUrl(cursor.getString(cursor
				.getColumnIndex("thumbUrl")));
		setUploaded(cursor.getString(cursor
				.getColumnIndex("uploaded")));
		setViewCount(cursor.getString(cursor
				.getColumnIndex("viewCount")));
		setDuration(cursor.getString(cursor
				.getColumnIndex("duration")));
		setLikeCount(cursor.getString(cursor
				.getColumnIndex("likeCount")));
		setRatingCount(cursor.getString(cursor
				.getColumnIndex("ratingCount")));

	}

	/**
	 * Starts from the base class's values and adds one entry per field under its column name; a
	 * null field is stored as a null value.
	 */
	public ContentValues contentValues() {

		ContentValues val = super.contentValues();

		val.put("videoId", getVideoId());
		val.put("title", getTitle());
		val.put("url", getUrl());
		val.put("thumbUrl", getThumbUrl());
		val.put("uploaded", getUploaded());
		val.put("viewCount", getViewCount());
		val.put("duration", getDuration());
		val.put("likeCount", getLikeCount());
		val.put("ratingCount", getRatingCount());

		return val;
	}

	public String getLikeCount() {
		return likeCount;
	}

	public void setLikeCount(String likeCount) {
		this.likeCount = likeCount;
	}

	public String getRatingCount() {
		return ratingCount;
	}

	public void setRatingCount(String ratingCount) {
		this.ratingCount = ratingCount;
	}

	public String getDuration() {
		return duration;
	}

	public void setDuration(String duration) {
		this.duration = duration;
	}

	public String getUploaded() {
		return uploaded;
	}

	public void setUploaded(String uploaded) {
		this.uploaded = uploaded;
	}

	public String getViewCount() {
		return viewCount;
	}

	public void setViewCount(String viewCount) {
		this.viewCount = viewCount;
	}

	public String getVideoId() {
		return videoId;
	}

	public void setVideoId(String videoId) {
		this.videoId = videoId;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getThumbUrl() {
		return thumbUrl;
	}

	public void setThumbUrl(String thumbUrl) {
		this.thumbUrl = thumbUrl;
	}
}
