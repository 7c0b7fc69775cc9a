/*
 * Pool key that matches a reusable array by its length and array class; two keys are equal only
 * when both fields match. Each key keeps the KeyPoolFactory that made it, and release hands the
 * key back to that pool through offer.
 */
package app.bitmappool;

public final class ArrayKey implements Key {
    public final KeyPoolFactory pool;
    public int size;
    public Class arrayClass;
    public ArrayKey( KeyPoolFactory pool ) {
        this.pool = pool;
    }
    @Override
    public final void release() {
        this.pool.offer( this );
    }
    @Override
    public final boolean equals( Object obj ) {
        boolean equal = false;
        if ( obj instanceof ArrayKey ) {
            ArrayKey arrayKey = ( ArrayKey ) obj;
            if (
                this.size == arrayKey.size &&
                this.arrayClass == arrayKey.arrayClass
            ) {
                equal = true;
            }
        }
        return equal;
    }
    @Override
    public final int hashCode() {
        // Computes size times 31 plus the class hash, using 0 for a null class. For example, size
        // 4 with a null class gives 124. This agrees with equals, which compares classes by
        // identity.
        return this.size * 31 + ( this.arrayClass != null ? this.arrayClass.hashCode() : 0 );
    }
    @Override
    public final String toString() {
        return "Key{size=" + this.size + "array=" + this.arrayClass + "}";
    }
}
