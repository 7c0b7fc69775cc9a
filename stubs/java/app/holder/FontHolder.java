// Stand-in for Material's TextAppearance font holder: holds the target a loaded font goes to.
package app.holder;

public final class FontHolder {
    /** A widget.FontTarget. */
    public Object target;
}
