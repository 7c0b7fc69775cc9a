// Stand-in for AndroidX OnApplyWindowInsetsListener: told the window insets a view gets.
package app.insets;

import android.view.View;

public interface InsetsListener {
    WindowInsetsWrapper onApplyWindowInsets(View v, WindowInsetsWrapper insets);
}
