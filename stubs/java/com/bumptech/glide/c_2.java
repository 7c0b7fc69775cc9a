// Stand-in for the minified Glide class c_2 in its role of Option's default updater: writes nothing into the cache key.
package com.bumptech.glide;

import java.security.MessageDigest;

import app.options.OptionUpdater;

@SuppressWarnings("rawtypes")
public final class c_2 implements OptionUpdater {

    /** The arguments pick the role in the minified class; every role here is the empty updater. */
    public c_2(int variant, boolean flag) {
    }

    @Override
    public void update(byte[] keyBytes, Object value, MessageDigest messageDigest) {
    }
}
