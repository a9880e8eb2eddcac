/*
 * Writes feed data into the feeds table through the ContentResolver, using the column names and
 * the two URIs from FeedTables. One method marks a single feed as liked with the like count from
 * an event. The other loads a page of feeds from a server response. Each call picks between two
 * URIs that differ only in their notify query flag.
 */
package com.welvato.patient.provider.feed;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;

import com.welvato.patient.response.BasicResponse;
import com.welvato.patient.response.EventResponse;
import com.welvato.patient.response.FeedResponse;
import com.welvato.patient.restfulAPI.model.Feed;

import java.util.List;

public class FeedDBHelper {

	/**
	 * Sets is_thanked to 1 and stores event.noOfThank as the like count on the row whose feed_id
	 * equals event.mFeedID. The event's notifyDBListeners flag chooses the notify=true or the
	 * notify=false URI.
	 */
	public static void likeFeed(Context context, EventResponse event) {
		ContentValues values = new ContentValues();
		values.put(FeedTables.FEEDS.IS_LIKED, 1);
		values.put(FeedTables.FEEDS.USER_LIKE_COUNT, event.noOfThank);
		Uri uri = event.notifyDBListeners ? FeedTables.FEEDS.CONTENT_URI : FeedTables.FEEDS.CONTENT_URI_NO_NOTIFICATION;

		context.getContentResolver().update(uri, values,
				FeedTables.FEEDS.FEEDS_ID + " = ? ",
				new String[]{event.mFeedID});
	}

	/**
	 * With a non-empty list, a first page (isLoadMore false) deletes every feed row before
	 * inserting, while a load-more page appends to what is stored. A null or empty list leaves the
	 * table as it is and sets customErrorCode to NO_RESULTS, so callers can tell an empty result
	 * from a failure.
	 */
	public static void readFeedDataFromResponse(Context context, FeedResponse response) {
		List<Feed> feeds = response.feedList;
		if (feeds != null && feeds.size() > 0) {
			if (!response.isLoadMore) {
				context.getContentResolver().delete(FeedTables.FEEDS.CONTENT_URI_NO_NOTIFICATION, null, null);
			}
			for (Feed feed : feeds) {
				ContentValues values = new ContentValues();
				values.put(FeedTables.FEEDS.FEEDS_ID, feed.getFeedId());
				values.put(FeedTables.FEEDS.TITLE, feed.getFeedTitle());
				values.put(FeedTables.FEEDS.BODY, feed.getFeedBody());
				// Booleans are stored as 1 or 0 because the matching columns are INTEGER.
				values.put(FeedTables.FEEDS.IS_LIKED, feed.getLiked() ? 1 : 0);
				values.put(FeedTables.FEEDS.USER_LIKE_COUNT, feed.getLikeCount());
				values.put(FeedTables.FEEDS.IMG_HEIGHT, feed.getTheight());
				values.put(FeedTables.FEEDS.IMG_WIDTH, feed.getTwidth());
				values.put(FeedTables.FEEDS.THUMBNAIL_URL, feed.getTUrl());
				values.put(FeedTables.FEEDS.HAS_MORE, feed.getHasMore() ? 1 : 0);
				values.put(FeedTables.FEEDS.MORE_BODY, feed.getMoreBody());
				values.put(FeedTables.FEEDS.IS_ACTIONABLE, feed.getActionable() ? 1 : 0);
				values.put(FeedTables.FEEDS.ACTION_TITLE, feed.getActionTitle());
				values.put(FeedTables.FEEDS.ACTION_VALUE, feed.getActionType());
				values.put(FeedTables.FEEDS.SOURCE, feed.getSourceText());
				values.put(FeedTables.FEEDS.EXTERNAL_CONTENT, feed.getSourceLink());
				// Every feed from this response is stored with type 1. Type and feed_id together
				// form the table's UNIQUE key.
				values.put(FeedTables.FEEDS.TYPE, 1);
				// Inserts go through the no-notification URI, so observers are not told once per
				// row.
				context.getContentResolver().insert(FeedTables.FEEDS.CONTENT_URI_NO_NOTIFICATION, values);
			}
			// One change notification on CONTENT_URI covers the whole batch, including the delete
			// above.
			context.getContentResolver().notifyChange(FeedTables.FEEDS.CONTENT_URI, null);
		} else {
			response.customErrorCode = BasicResponse.NO_RESULTS;
		}
	}
}
