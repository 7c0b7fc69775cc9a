// The phone's part of a run under Robolectric, Android's host here: WhatsApp's package, its
// statuses folder behind the document provider stand-in, the folder picker's answer, and the
// screens the app starts. Used by the start runner and the tests.
package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ProviderInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.DocumentsContract;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;


import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowPackageManager;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

public final class Phone {
    public static final String WHATSAPP = "com.whatsapp";

    /** WhatsApp's statuses folder on the phone. */
    public static File statuses() {
        return new File(Environment.getExternalStorageDirectory(), "Android/media/com.whatsapp/WhatsApp/Media/.Statuses");
    }

    /**
     * Readies the phone: background tasks run in turn, the document provider serves the external
     * storage, WhatsApp is installed when asked, and its statuses folder holds a copy of source's
     * files (empty when source is null).
     */
    public static void setUp(boolean whatsappInstalled, File source) throws IOException {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        ProviderInfo info = new ProviderInfo();
        info.authority = ExternalStorageProvider.AUTHORITY;
        info.readPermission = "android.permission.MANAGE_DOCUMENTS";
        info.writePermission = "android.permission.MANAGE_DOCUMENTS";
        Robolectric.buildContentProvider(ExternalStorageProvider.class).create(info);
        if (whatsappInstalled) installWhatsapp();
        File folder = statuses();
        folder.mkdirs();
        File[] files = source == null ? null : source.listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isFile()) Files.copy(file.toPath(), new File(folder, file.getName()).toPath());
            }
        }
    }

    /** Installs WhatsApp with a launcher screen. */
    public static void installWhatsapp() {
        Application app = RuntimeEnvironment.getApplication();
        ShadowPackageManager pm = shadowOf(app.getPackageManager());
        PackageInfo packageInfo = new PackageInfo();
        packageInfo.packageName = WHATSAPP;
        packageInfo.applicationInfo = new ApplicationInfo();
        packageInfo.applicationInfo.packageName = WHATSAPP;
        pm.installPackage(packageInfo);
        ComponentName main = new ComponentName(WHATSAPP, WHATSAPP + ".Main");
        pm.addActivityIfNotPresent(main);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(main, filter);
    }

    /** The folder picker's answer when the user picks the statuses folder. */
    public static Intent pickedFolder() {
        Uri tree = DocumentsContract.buildTreeDocumentUri(ExternalStorageProvider.AUTHORITY, ExternalStorageProvider.documentId(statuses()));
        return new Intent().setData(tree).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION);
    }

    /** Persists the read grant on the statuses folder, as an earlier pick in the picker left it. */
    public static void grant() {
        RuntimeEnvironment.getApplication().getContentResolver().takePersistableUriPermission(pickedFolder().getData(), Intent.FLAG_GRANT_READ_URI_PERMISSION);
    }

    /** Lets the given time pass on the main thread, running what falls due. */
    public static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Opens the screen of the app that from started last, as the system would, or returns null
     * when it started none of the app's screens.
     */
    public static Activity next(Activity from) throws ClassNotFoundException {
        ShadowActivity shadow = shadowOf(from);
        Intent intent;
        while ((intent = shadow.getNextStartedActivity()) != null) {
            ComponentName component = intent.getComponent();
            if (component != null && component.getPackageName().equals(from.getPackageName())) {
                @SuppressWarnings("unchecked")
                Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(component.getClassName());
                return Robolectric.buildActivity(type, intent).setup().get();
            }
        }
        return null;
    }

    /** The texts the screen shows, top to bottom. */
    public static List<String> texts(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (!view.isShown()) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), texts);
        }
    }

    /** How many cells of the given id the screen shows. */
    public static int count(Activity activity, int id) {
        return count(activity.getWindow().getDecorView(), id);
    }

    private static int count(View view, int id) {
        if (!view.isShown()) return 0;
        int n = view.getId() == id ? 1 : 0;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) n += count(group.getChildAt(i), id);
        }
        return n;
    }
}
