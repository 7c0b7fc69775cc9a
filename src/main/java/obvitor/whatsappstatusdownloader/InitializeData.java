/*
 * Application subclass that publishes itself through the static instance field as soon as it is
 * created and holds shared lists of status items. On API 35 and later it also registers
 * LifecycleCallbacks.
 */
package obvitor.whatsappstatusdownloader;

import android.app.Application;
import android.os.Build;

import java.util.ArrayList;

import app.model.StatusItem;
import app.ui.LifecycleCallbacks;

public class InitializeData extends Application {
    public ArrayList<StatusItem> statusItems;
    public ArrayList<StatusItem> recentItems, imageItems,downloadedItems;
    public ArrayList<StatusItem> videoItems;
    public ArrayList<StatusItem> savedItems;

    public static InitializeData instance;

    @Override
    public final void onCreate() {
        super.onCreate();
        instance=this;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            this.registerActivityLifecycleCallbacks(  new LifecycleCallbacks(this));

        }
    }
}
