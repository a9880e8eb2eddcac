/*
 * Defines the feeds table: the column-name constants, the CREATE TABLE statement built from them,
 * and the table name and content URIs. FEEDS inherits every column constant from FeedBaseColumns,
 * so FeedTables.FEEDS.TITLE and the DDL use the same string. Changing a constant's value changes
 * both the schema and every query or ContentValues key that uses it. An existing table is left as
 * it was, because the statement uses CREATE TABLE IF NOT EXISTS.
 */
package com.welvato.patient.provider.feed;

import android.net.Uri;

public class FeedTables {

	/**
	 * Some constant names differ from the SQL names they hold: IS_LIKED is "is_thanked",
	 * USER_LIKE_COUNT is "user_thank_count" and REFERENCES is "feed_ref". Queries must use the
	 * constants, not guessed names.
	 */
	public static class FeedBaseColumns 
	{
		public static final String _ID = "_id";
		public static final String TYPE = "type";
		public static final String TITLE = "title";
		public static final String BODY = "body";
		public static final String SHARE_TITLE = "share_title";
		public static final String SHARE_IMAGE = "share_image";

		public static final String FEEDS_ID = "feed_id";

        public static final String IS_FAV = "is_fav";
		public static final String IS_LIKED = "is_thanked";
		public static final String LAST_UPDATED = "last_updated";
		public static final String OPTIONS = "options";
		public static final String SOURCE = "source";
		public static final String THUMBNAIL_URL = "thumbnail_url";
		public static final String IMG_WIDTH = "img_width";
		public static final String IMG_HEIGHT = "img_height";
		public static final String EXTERNAL_CONTENT = "external_content";
		public static final String REFERENCES = "feed_ref";
		public static final String USER_LIKE_COUNT = "user_thank_count";
		public static final String FEED_DISMISSED = "feed_dismissed";

		public static final String HAS_MORE = "has_more";
		public static final String MORE_BODY = "more_body";
		public static final String IS_ACTIONABLE = "is_actionable";
		public static final String ACTION_TITLE = "action_title";
		public static final String ACTION_VALUE = "action_value";
	}

	/**
	 * IF NOT EXISTS makes this statement do nothing when the feeds table is already present. _id
	 * is the autoincrement row key. The UNIQUE(type, feed_id) clause means a second row with the
	 * same type and feed id breaks the constraint, for example two inserts of feed "42" with type
	 * 1. How that is handled depends on the provider's insert.
	 */
	public static final String CREATE_FEED_TABLE = " CREATE TABLE IF NOT EXISTS "
			+ FEEDS.TABLENAME + " ( "
			+ FeedBaseColumns._ID  + " INTEGER PRIMARY KEY AUTOINCREMENT, "
			+ FeedBaseColumns.FEEDS_ID + " TEXT, "
			+ FeedBaseColumns.TITLE    + " TEXT, "
			+ FeedBaseColumns.TYPE 		+ " INTEGER, "
			+ FeedBaseColumns.BODY 		+ " TEXT, "
			+ FeedBaseColumns.SHARE_TITLE + " TEXT, "
			+ FeedBaseColumns.SHARE_IMAGE + " TEXT, "
            +        FeedBaseColumns.IS_FAV         +       " INTEGER, "
            +		 FeedBaseColumns.IS_LIKED 		+		" INTEGER, "
			+		 FeedBaseColumns.LAST_UPDATED   +		" INTEGER, "
			+		 FeedBaseColumns.OPTIONS        +      " TEXT, "
			+		 FeedBaseColumns.SOURCE         +      " TEXT, "
			+		 FeedBaseColumns.THUMBNAIL_URL  +		" TEXT,"
			+        FeedBaseColumns.IMG_WIDTH      +       " INTEGER, "
			+        FeedBaseColumns.IMG_HEIGHT      +       " INTEGER, "
			+        FeedBaseColumns.EXTERNAL_CONTENT     +         " TEXT, "
			+		 FeedBaseColumns.REFERENCES     +       " TEXT,"
			+        FeedBaseColumns.USER_LIKE_COUNT      +       " INTEGER, "
			+		 FeedBaseColumns.FEED_DISMISSED	+	     " INTEGER, "
			+        FeedBaseColumns.HAS_MORE       +        " INTEGER, "
			+        FeedBaseColumns.MORE_BODY     +        " TEXT, "
			+        FeedBaseColumns.IS_ACTIONABLE    +      " INTEGER, "
			+        FeedBaseColumns.ACTION_TITLE      +       " TEXT, "
			+        FeedBaseColumns.ACTION_VALUE      +       " TEXT, "
			
	        +"UNIQUE( " + FeedBaseColumns.TYPE + " , "
			+ FeedBaseColumns.FEEDS_ID +"));";

	/**
	 * Holds the table name and its two URIs. Both name the same authority and path "feeds" and
	 * differ only in the notify query value, true or false. FeedDBHelper chooses between them per
	 * write.
	 */
	public static final class FEEDS extends FeedBaseColumns 
	{
		public static final String TABLENAME = "feeds";
		public static final Uri CONTENT_URI = Uri.parse("content://"
				+ "com.welvato.patient.provider" + "/" + TABLENAME + "?" + "notify" + "=true");
		public static final Uri CONTENT_URI_NO_NOTIFICATION = Uri.parse("content://"
				+ "com.welvato.patient.provider" + "/" + TABLENAME + "?" + "notify" + "=false");
	}
}
