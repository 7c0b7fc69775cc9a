// Stand-in for AndroidX AppCompatDialog: a platform Dialog with the given theme (0: the default one).
package app.compat;

import android.app.Dialog;
import android.content.Context;

public class BaseDialog extends Dialog {
    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
    }
}
