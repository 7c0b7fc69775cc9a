// Stand-in for AndroidX WindowDecorActionBar: an action bar supplied by the window decor.
package app.compat;

import com.bumptech.glide.d_2;

public class DecorActionBar extends d_2 {
}
