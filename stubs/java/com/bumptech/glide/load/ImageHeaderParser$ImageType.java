// Stand-in for Glide's ImageHeaderParser.ImageType (named as its class file is): the kind of an image.
package com.bumptech.glide.load;

public enum ImageHeaderParser$ImageType {
    GIF, JPEG, RAW, PNG_A, PNG, WEBP_A, WEBP, UNKNOWN
}
