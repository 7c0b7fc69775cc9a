/*
 * Handles clicks on the video splitter screen, with the behavior chosen by the mode given at
 * construction. Mode 0 starts a video pick through the parent fragment manager's result launcher,
 * carrying out that manager's bookkeeping step by step. Any other mode shares every file in the
 * fragment's segmentFiles through a chooser and then flags the fragment as shared.
 */
package app.ui;

import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;

import androidx.core.content.FileProvider;
import androidx.fragment.app.LaunchedFragmentInfo;
import androidx.fragment.app.FragmentManager;

import dialogs.MessageDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public final class ActionClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick: 0 picks a video, and every other value shares segments.
     */
    public final int mode;
    public final VideoSplitterFragment fragment;

    public ActionClickListener(VideoSplitterFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                {
                    // Launches the video picker for a result through the fragment manager's launcher
                    androidx.fragment.app.Fragment host = fragment;
                    Intent intent = new Intent("android.intent.action.PICK",
                            MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
                    // A null mHost means the fragment has no host, so the launch is refused with
                    // an exception before any launch state changes.
                    if (host.mHost == null) {
                        throw new IllegalStateException("Fragment " + host + " not attached to Activity");
                    }
                    FragmentManager manager = host.getParentFragmentManager();
                    if (manager.mStartActivityForResult == null) {
                        throw new IllegalStateException("Starting activity with a requestCode requires a FragmentActivity host");
                    }
                    // Appends the fragment's mWho to mLaunchedFragments ahead of the launch.
                    LaunchedFragmentInfo launchedInfo = new LaunchedFragmentInfo(host.mWho);
                    manager.mLaunchedFragments.addLast(launchedInfo);
                    MessageDialog launcher = manager.mStartActivityForResult;
                    androidx.activity.ActivityResultRegistry registry = (androidx.activity.ActivityResultRegistry) launcher.registry;
                    HashMap keyToRequestCode = registry.mKeyToRc;
                    String key = (String) launcher.key;
                    // The request code is looked up in registry.mKeyToRc by the launcher's key. A
                    // key with no entry means the launcher was never registered.
                    Integer requestCode = (Integer) keyToRequestCode.get(key);
                    com.bumptech.glide.d_2 contract = (com.bumptech.glide.d_2) launcher.contract;
                    if (requestCode == null) {
                        throw new IllegalStateException("Attempting to launch an unregistered ActivityResultLauncher with contract "
                                + contract + " and input " + intent
                                + ". You must ensure the ActivityResultLauncher is registered before calling launch().");
                    }
                    // The key is added to registry.mLaunchedKeys before launching and removed again
                    // if launching throws, so a failure leaves that set unchanged.
                    registry.mLaunchedKeys.add(key);
                    try {
                        registry.onLaunch(requestCode, contract, intent);
                        // Without this return the case would fall through into the share code
                        // below.
                        return;
                    } catch (Exception e) {
                        registry.mLaunchedKeys.remove(key);
                        throw e;
                    }
                }
            default:
                // Builds one content URI per segment file, using the package name plus ".provider"
                // as the authority. An empty segmentFiles still sends an empty list to the
                // chooser.
                ArrayList uris = new ArrayList();
                Iterator iterator = fragment.segmentFiles.iterator();
                while (iterator.hasNext()) {
                    uris.add(FileProvider.getUriForFile(fragment.getContext(), fragment.getContext().getPackageName() + ".provider", (File) iterator.next()));
                }
                Intent imageIntent = new Intent("android.intent.action.SEND_MULTIPLE");
                imageIntent.setType("video/*");
                imageIntent.putParcelableArrayListExtra("android.intent.extra.STREAM", uris);
                imageIntent.addFlags(1);
                fragment.startActivity(Intent.createChooser(imageIntent, "Share videos via"));
                // Set right after the chooser is started, so the fragment records that a share was
                // launched.
                fragment.shared = true;
        }
    }
}
