/*
 * Holds a reduced video record that uses the same columns as Video but has no url field and no
 * JSON constructor. A Video2 is built from a Cursor row through map, or empty through the
 * no-argument constructor and then filled by setters. When it is saved via contentValues, only
 * videoId, title, thumbUrl and uploaded keep their values.
 */
package com.telvora.zakirnaik;

import android.content.ContentValues;
import android.database.Cursor;

import com.telvora.db.DBObject;

public class Video2 extends DBObject {

	private String videoId;
	private String title;
	private String thumbUrl;

	private String uploaded;

	private String viewCount;
	private String duration;
	
	private String likeCount;
	private String ratingCount;

	public Video2(Cursor cursor) {
		super(cursor);
		
		map(cursor);
		
		
	}
	
	/**
	 * Every field starts null until map or a setter fills it.
	 */
	public Video2(){
		
	}

	/**
	 * Reads counts and duration from the row although contentValues does not write them back; the
	 * url column is never read.
	 */
	public void map(Cursor cursor) {
		super.map(cursor);

		setVideoId(cursor.getString(cursor
				.getColumnIndex("videoId")));
		setTitle(cursor.getString(cursor
				.getColumnIndex("title")));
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
	 * url, viewCount, duration, likeCount and ratingCount are always written as empty strings. For
	 * example, a row read with viewCount "120" is saved with viewCount "".
	 */
	public ContentValues contentValues() {

		ContentValues val = super.contentValues();

		val.put("videoId", getVideoId());
		val.put("title", getTitle());
		val.put("url", "");
		val.put("thumbUrl", getThumbUrl());
		val.put("uploaded", getUploaded());
		val.put("viewCount", "");
		val.put("duration", "");
		val.put("likeCount", "");
		val.put("ratingCount", "");

		return val;
	}

	public String getViewCount() {
		return viewCount;
	}

	public void setViewCount(String viewCount) {
		this.viewCount = viewCount;
	}

	public String getDuration() {
		return duration;
	}

	public void setDuration(String duration) {
		this.duration = duration;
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

	public String getThumbUrl() {
		return thumbUrl;
	}

	public void setThumbUrl(String thumbUrl) {
		this.thumbUrl = thumbUrl;
	}

	public String getUploaded() {
		return uploaded;
	}

	public void setUploaded(String uploaded) {
		this.uploaded = uploaded;
	}
}
