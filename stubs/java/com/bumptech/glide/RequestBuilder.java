// Stand-in for Glide's RequestBuilder: loads a picture from a URI (or, after A(), a video's
// frame) into an ImageView at once, pictures halved until the longer side is under 1024 pixels.
package com.bumptech.glide;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.widget.ImageView;

import java.io.InputStream;

public final class RequestBuilder {
    private static final int MAX_SIDE = 512;

    private final Context context;
    private Uri uri;
    private boolean videoFrame;

    public RequestBuilder(Glide glide, RequestManager manager, Class<?> transcodeClass, Context context) {
        this.context = context;
    }

    public RequestBuilder load(Uri uri) {
        this.uri = uri;
        return this;
    }

    /** Loads a frame of the video instead of decoding the file as a picture. */
    public RequestBuilder A() {
        videoFrame = true;
        return this;
    }

    /** Shows the loaded picture, or nothing when it cannot be loaded. */
    public void into(ImageView view) {
        Bitmap bitmap = null;
        if (uri != null) {
            try {
                // The picture is decoded at once on the calling thread, with no cache, and any
                // failure clears the view; Glide loads in the background.
                bitmap = videoFrame ? decodeFrame() : decodeImage();
            } catch (Exception e) {
                bitmap = null;
            }
        }
        view.setImageDrawable(bitmap != null ? new BitmapDrawable(view.getResources(), bitmap) : null);
    }

    private Bitmap decodeImage() throws Exception {
        ContentResolver resolver = context.getContentResolver();
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        try (InputStream in = resolver.openInputStream(uri)) {
            BitmapFactory.decodeStream(in, null, options);
        }
        int sample = 1;
        // Sizing ignores the view, unlike Glide. For example, with a 4000x3000 picture, 4000/8 is
        // 500, under 512, so sample stops at 4 and decodes 1000x750.
        while (options.outWidth / (sample * 2) >= MAX_SIDE || options.outHeight / (sample * 2) >= MAX_SIDE) {
            sample *= 2;
        }
        BitmapFactory.Options decode = new BitmapFactory.Options();
        decode.inSampleSize = sample;
        try (InputStream in = resolver.openInputStream(uri)) {
            return BitmapFactory.decodeStream(in, null, decode);
        }
    }

    private Bitmap decodeFrame() {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(context, uri);
            return retriever.getFrameAtTime();
        } finally {
            try {
                retriever.release();
            } catch (Exception e) {
                // already released
            }
        }
    }
}
