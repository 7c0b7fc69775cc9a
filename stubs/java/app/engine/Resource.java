// Stand-in for Glide's Resource: a decoded resource of type Z.
package app.engine;

/**
 * Declares none of the get, getSize or recycle methods of Glide's Resource.
 */
public interface Resource<Z> {
}
