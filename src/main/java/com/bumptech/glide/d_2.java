/*
 * Three empty callbacks for subclasses to override, plus two static helpers: one closes a cursor
 * and swallows any error from closing it, the other reads a media duration through
 * MediaMetadataRetriever and rounds it up to whole seconds.
 */
package com.bumptech.glide;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Typeface;
import android.media.MediaMetadataRetriever;
import android.net.Uri;

/**
 * Base of the action bars and of the font callbacks, and the contract handed to the activity
 * result registry. Its static members close cursors and read a video's length.
 */
public class d_2 {

    /** Ends an action bar; the base has nothing to end. */
    public void onDestroy() {
    }

    /** A font could not be loaded, for the given reason. */
    public void onFontRetrievalFailed(int reason) {
    }

    /** A font was loaded. */
    public void onFontRetrieved(Typeface typeface, boolean fromCache) {
    }

    /** Closes the cursor, ignoring null and any failure to close. */
    public static void closeQuietly(Cursor cursor) {
        if (cursor != null) {
            try {
                cursor.close();
            } catch (Exception ignored) {
            }
        }
    }

    /** The length of the video at uri, in seconds, a started second counting whole. */
    public static long getVideoDurationSeconds(Context context, Uri uri) throws Exception {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(context, uri);
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            // extractMetadata gives the duration in milliseconds as text, and adding 999 before
            // the integer division rounds it up, so "1500" gives 2 and "2000" also gives 2. A null
            // or non-numeric value makes parseLong throw, which ends the method.
            return (Long.parseLong(duration) + 999) / 1000;
        } finally {
            // This sits in finally so the retriever is released even when setDataSource or the
            // parsing throws.
            retriever.release();
        }
    }
}
