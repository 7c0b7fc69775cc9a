// Stand-in for Glide's entry point: one instance per process whose retriever (field g) hands
// out RequestManagers.
package com.bumptech.glide;

import android.content.Context;

public final class Glide {
    private static volatile Glide instance;

    /** The request manager retriever. */
    public final Retriever g = new Retriever(this);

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
    public static final class Retriever {
        private final Glide glide;

        Retriever(Glide glide) {
            this.glide = glide;
        }

        /** A RequestManager for loads into views of this context. */
        public RequestManager b(Context context) {
            return new RequestManager(glide, context);
        }
    }
}
