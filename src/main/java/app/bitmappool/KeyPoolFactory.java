/*
 * Object pool whose create method builds one kind of key chosen by variant: 0 gives an ArrayKey,
 * and any other value gives an IntKey. Each key is bound to this pool.
 */
package app.bitmappool;

public final class KeyPoolFactory extends pool.ObjectPool {
    public final int variant;

    public KeyPoolFactory( int variant ) {
        super( 1 );
        this.variant = variant;
    }

    public final Key create() {
        switch (this.variant) {
        case 0:
            return new ArrayKey( this );
        default:
            return new IntKey( this );
        }
    }
}
