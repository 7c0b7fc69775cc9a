// Stand-in for Glide's entry point: one instance per process whose request manager retriever hands
// out RequestManagers.
package com.bumptech.glide;

import android.content.Context;

public final class Glide {
    private static volatile Glide instance;

    /** The request manager retriever. */
    public final RequestManagerRetriever requestManagerRetriever = new RequestManagerRetriever(this);

    private Glide() {
    }

    public static Glide get(Context context) {
        if (instance == null) {
            synchronized (Glide.class) {
                if (instance == null) {
                    instance = new Glide();
                }
            }
        }
        return instance;
    }

    /** Stand-in for Glide's RequestManagerRetriever. */
    public static final class RequestManagerRetriever {
        private final Glide glide;

        RequestManagerRetriever(Glide glide) {
            this.glide = glide;
        }

        /** A RequestManager for loads into views of this context. */
        public RequestManager get(Context context) {
            // This gives a new manager on each call; Glide's retriever reuses one per application
            // or activity.
            return new RequestManager(glide, context);
        }
    }
}
