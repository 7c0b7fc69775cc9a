/*
 * Keeps one process-wide context in a public static field, and resolves a styled colour attribute
 * by preferring a referenced colour state list resource over the array's own conversion.
 */
package com.bumptech.glide;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;

/**
 * Holds the application context for the storage helpers, and reads colours from styled
 * attributes.
 */
public final class f {
    public static Context appContext;

    /** The colour state list at index of the array: a referenced list, else its plain colour. */
    public static ColorStateList getColorStateList(Context context, TypedArray array, int index) {
        if (array.hasValue(index)) {
            int resId = array.getResourceId(index, 0);
            // A value of 0 means the entry is not a resource reference, such as an inline colour,
            // so the array converts that value below instead.
            if (resId != 0) {
                ColorStateList list = context.getColorStateList(resId);
                if (list != null) {
                    return list;
                }
            }
        }
        return array.getColorStateList(index);
    }
}
