// Stand-in for Glide's ArrayPool: a pool of byte arrays handed to image header readers.
package app.bitmappool;

/**
 * Declares no methods, unlike Glide's ArrayPool, which gets and puts arrays.
 */
public interface ArrayPool {
}
