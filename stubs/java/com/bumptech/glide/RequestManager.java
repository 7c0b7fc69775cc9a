// Stand-in for Glide's RequestManager: the Glide (b) and context (c) new requests are made with.
package com.bumptech.glide;

import android.content.Context;

public final class RequestManager {
    public final Glide b;
    public final Context c;

    public RequestManager(Glide glide, Context context) {
        this.b = glide;
        this.c = context;
    }
}
