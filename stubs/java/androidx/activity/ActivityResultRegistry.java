// Stand-in for AndroidX ActivityResultRegistry: request codes for keys, launched through the activity.
package androidx.activity;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;
import java.util.HashMap;

public final class ActivityResultRegistry {
    /** Key to request code. */
    public final HashMap<String, Integer> mKeyToRc = new HashMap<>();
    /** Keys launched and waiting for their result. */
    public final ArrayList<String> mLaunchedKeys = new ArrayList<>();
    public final Activity activity;

    public ActivityResultRegistry(Activity activity) {
        this.activity = activity;
    }

    /** Gives key its request code (from 0x10000 on, clear of the app's own codes). */
    public int register(String key) {
        Integer code = mKeyToRc.get(key);
        if (code == null) {
            // Codes run in order, so the second key gets 0x10001; AndroidX draws them at random
            // from 0x10000 up.
            code = 0x10000 + mKeyToRc.size();
            mKeyToRc.put(key, code);
        }
        return code;
    }

    /** Starts the activity of input for result; contract is the plain start-for-result one. */
    public void onLaunch(int requestCode, com.bumptech.glide.d_2 contract, Intent input) {
        // Ignores contract; ComponentActivity's registry first asks it for a synchronous result.
        activity.startActivityForResult(input, requestCode);
    }

    /** The key of requestCode, no longer waiting; null when the code is not registered here. */
    public String dispatch(int requestCode) {
        for (String key : mKeyToRc.keySet()) {
            if (mKeyToRc.get(key) == requestCode) {
                mLaunchedKeys.remove(key);
                return key;
            }
        }
        return null;
    }
}
