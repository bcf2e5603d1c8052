/*
 * Checks the storage layer and Video parsing under Robolectric. It covers DatabaseManager's
 * favourites table keyed by videoId, Video's field-by-field reading of a JSON object, and the
 * round trip of a Video through its ContentValues and a cursor.
 */
package com.telvora.zakirnaik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.database.MatrixCursor;

import com.telvora.db.DatabaseManager;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DataTest {

	/**
	 * Builds a favourite with a thumbnail URL made from the id and a fixed upload time.
	 */
	private static Video2 video(String id, String title) {
		Video2 video = new Video2();
		video.setVideoId(id);
		video.setTitle(title);
		video.setThumbUrl("file:///" + id + ".png");
		video.setUploaded("2016-01-01T00:00:00.000Z");
		return video;
	}

	@Test
	public void favouritesKeepOneRowPerVideoNewestFirstUntilDeleted() {
		DatabaseManager db = new DatabaseManager(RuntimeEnvironment.getApplication());
		db.makeFavouriteVideo(video("a", "First"));
		// An id containing an apostrophe must be stored and matched like any other.
		db.makeFavouriteVideo(video("it's", "Second"));
		db.makeFavouriteVideo(video("a", "First again"));

		List<Video2> favourites = db.getFavVideos();
		// Favouriting a again replaces its row. Two rows remain, and the newer title comes first.
		// The first insert's _id 1 is gone, while the replacement holds _id 3.
		assertEquals(2, favourites.size());
		assertEquals("First again", favourites.get(0).getTitle());
		assertEquals("file:///a.png", favourites.get(0).getThumbUrl());
		assertEquals("it's", favourites.get(1).getVideoId());
		assertTrue(db.isRowExist("Videos", "videoId", "it's"));
		assertFalse(db.isRowExist("Videos", "_id", 1));
		assertTrue(db.isRowExist("Videos", "_id", 3));

		db.deleteVideo("it's");
		assertFalse(db.isRowExist("Videos", "videoId", "it's"));
		assertEquals(1, db.getFavVideos().size());
		// deleteEntity empties the named table entirely.
		db.deleteEntity("Videos");
		assertEquals(0, db.getFavVideos().size());
	}

	@Test
	public void videoFromJsonStopsAtTheFirstMissingKey() throws Exception {
		JSONObject media = new JSONObject().put("id", "v1").put("title", "T").put("player", "P")
				.put("thumbnail", "th").put("uploaded", "u").put("viewCount", 12).put("duration", "d")
				.put("likeCount", "3").put("rating", "4.5");
		// viewCount is a number here and still reads back as the string 12.
		Video video = new Video(media);
		assertEquals("P", video.getUrl());
		assertEquals("12", video.getViewCount());
		assertEquals("d", video.getDuration());
		assertEquals("4.5", video.getRatingCount());

		// Without viewCount, uploaded, which comes before it, is still set, but viewCount and the
		// fields after it stay null, so parsing stops at the first missing key.
		media.remove("viewCount");
		video = new Video(media);
		assertEquals("u", video.getUploaded());
		assertNull(video.getViewCount());
		assertNull(video.getDuration());
		assertNull(video.getLikeCount());
	}

	@Test
	public void videoRoundTripsThroughContentValuesAndCursor() throws Exception {
		Video video = new Video(new JSONObject().put("id", "v1").put("title", "T").put("player", "P")
				.put("thumbnail", "th").put("uploaded", "u").put("viewCount", "9").put("duration", "d")
				.put("likeCount", "3").put("rating", "4.5"));
		ContentValues values = video.contentValues();
		// The cursor's columns come from the ContentValues keys, so the copy reads exactly what
		// contentValues wrote. Nine columns are expected.
		String[] columns = values.keySet().toArray(new String[0]);
		MatrixCursor cursor = new MatrixCursor(columns);
		Object[] row = new Object[columns.length];
		for (int i = 0; i < columns.length; i++) {
			row[i] = values.get(columns[i]);
		}
		cursor.addRow(row);
		cursor.moveToFirst();
		Video copy = new Video(cursor);
		assertEquals(9, columns.length);
		assertEquals("v1", copy.getVideoId());
		assertEquals("P", copy.getUrl());
		assertEquals("d", copy.getDuration());
		assertEquals("4.5", copy.getRatingCount());
	}
}
