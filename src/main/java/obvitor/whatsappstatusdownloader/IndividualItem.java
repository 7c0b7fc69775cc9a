/*
 * Full-screen viewer for the list of status media passed in the launching intent, showing one item
 * at a time as an image or a playing video. files and mediaItems are indexed together by
 * currentIndex, and showCurrentItem reads both and updates the position label. Horizontal swipes
 * move the index with wrap-around, other touch events go to a scale detector for zoom, and any
 * failure to show an item falls back to a removed-media placeholder with a toast. origin decides
 * the save button's look and how an item's existence is checked.
 */
package obvitor.whatsappstatusdownloader;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.DocumentsContract;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.bumptech.glide.Utils;

import app.compat.CompatActivity;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;

import app.ui.ItemActionListener;
import app.ui.ZoomListener;
import app.ui.RatingDialog;

import app.model.StatusItem;

public class IndividualItem extends CompatActivity {

    /**
     * Parallel to mediaItems: entry i is built from item i's URI, so both lists must keep the same
     * length and order.
     */
    public ArrayList<File> files;
    public Animation fadeInAnimation;
    public Animation fadeOutAnimation;
    public ArrayList<StatusItem> mediaItems;
    public int currentIndex = 0;
    public int itemCount = 0;
    public String statusPrefix = "";
    public ImageView imageView;
    public MediaController mediaController;
    public ScaleGestureDetector gestureDetector;
    /**
     * X position of the last ACTION_DOWN, compared on ACTION_UP to detect a swipe.
     */
    public float touchStartX = 1.0f;
    public VideoView videoView;
    /**
     * Zoom factor for the image; it is reset to 1 whenever a new item is shown.
     */
    public float currentScale = 1.0f;
    public TextView itemInfoText;
    /**
     * 0 marks saved items and any other value marks status items; the intent default is 1.
     */
    public int origin = 1;
    public boolean needsRefresh = false;

    // Lets other classes fall back to the default back handling
    public static void callSuperBackPressed(IndividualItem item) {
        item.superOnBackPressed();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fadeInAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade_in);
        fadeOutAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade_out);
        // The intent must carry the list under "myList" and a startIndex within its bounds; both
        // are read before any item is shown.
        mediaItems = (ArrayList) getIntent().getSerializableExtra("myList");
        itemCount = mediaItems.size();
        setContentView(R.layout.activity_individual_item);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Utils.applyStatusBarTheme(getWindow(), Utils.getThemeMode(this) == 1);
        }
        imageView = findViewById(R.id.image);
        currentIndex = getIntent().getIntExtra("startIndex", 0);
        origin = getIntent().getIntExtra("origin", 1);

        itemInfoText = findViewById(R.id.item_info);
        ImageView saveButton = findViewById(R.id.save);
        // Change icon and text based on whether the item is saved or status
        if (origin == 0) { // Saved items
            saveButton.setImageResource(R.drawable.delete_icon);  // Use delete icon for saved items
            TextView actionSaveText = findViewById(R.id.action_save);
            statusPrefix = "Saved ";
            actionSaveText.setText("Delete");
        } else { // Status items
            statusPrefix = "Status ";
        }
        // The label is 1-based: index 2 of 5 status items reads "Status 3/5".
        itemInfoText.setText(statusPrefix + (currentIndex + 1) + "/" + itemCount);
        videoView = findViewById(R.id.videoView);

        // All four buttons share ItemActionListener and are told apart by the integer passed with
        // each.
        findViewById(R.id.back_button).setOnClickListener(new ItemActionListener(this,0));

        // Create a MediaController and set its anchor view to the VideoView
        mediaController = new MediaController(this);
        mediaController.setAnchorView(videoView);
        // Set the MediaController for the VideoView, enabling playback controls
        mediaController.setMediaPlayer(videoView);
        videoView.setMediaController(mediaController);

        findViewById(R.id.save).setOnClickListener(new ItemActionListener(this,1));

        findViewById(R.id.share).setOnClickListener(new ItemActionListener(this,2));
        findViewById(R.id.status).setOnClickListener(new ItemActionListener(this, 3));
        files = new ArrayList();
        for (int i = 0; i < itemCount; i++) {
            // Only the path part of each URI is kept, so for content URIs these File objects need
            // not point at the actual media. They still give the item count and the display path
            // used before API 30.
            files.add(new File(Uri.parse(mediaItems.get(i).uri).getPath()));
        }
        Log.d("Files", "Size: " + files.size());
        gestureDetector = new ScaleGestureDetector(IndividualItem.this, new ZoomListener(IndividualItem.this));
        showCurrentItem();
    }

    public final void showCurrentItem() {
        try {
            String path = files.get(currentIndex).getAbsolutePath();

            itemInfoText.setText(statusPrefix + (currentIndex + 1) + "/" + files.size());
            final StatusItem statusItem = mediaItems.get(currentIndex);
            if (statusItem.mediaType.equals("image")) {
                videoView.setVisibility(View.INVISIBLE);
                imageView.setVisibility(View.VISIBLE);
                imageView.startAnimation(fadeInAnimation);
                // On API 30 and later, images load straight from the stored URI without an
                // existence check; older versions require the file to exist first.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    imageView.setImageURI(Uri.parse(statusItem.uri));
                } else {
                    checkFileExists(statusItem);
                    imageView.setImageURI(Uri.fromFile(files.get(currentIndex)));
                }
                imageView.startAnimation(fadeOutAnimation);

                currentScale = 1.0f;
                imageView.setScaleX(1.0f);
                imageView.setScaleY(currentScale);
            } else {
                imageView.setVisibility(View.INVISIBLE);
                videoView.setVisibility(View.VISIBLE);
                videoView.startAnimation(fadeInAnimation);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    // On API 30 and later, status items (origin 1) are checked through a document
                    // query and saved items through the file system before the URI is handed to
                    // the player.
                    if (origin == 1) {
                        checkDocumentExists(statusItem);
                    } else {
                        checkFileExists(statusItem);
                    }
                    videoView.setVideoURI(Uri.parse(statusItem.uri));
                } else {
                    checkFileExists(statusItem);
                    videoView.setVideoURI(Uri.fromFile(files.get(currentIndex)));
                }
                videoView.startAnimation(fadeOutAnimation);
                videoView.start();
            }
        } catch (Exception e) {
            // Reached when an existence check throws FileNotFoundException or any other step
            // fails; the image view then shows the placeholder.
            videoView.setVisibility(View.INVISIBLE);
            imageView.setVisibility(View.VISIBLE);
            imageView.startAnimation(fadeInAnimation);
            imageView.setImageResource(R.drawable.media_removed);
            showMediaRemovedToast();
        }
    }

    @Override
    public final boolean onTouchEvent(MotionEvent motionEvent) {

        // Get the x-coordinate of the touch event
        float touchedX = motionEvent.getAxisValue(MotionEvent.AXIS_X);
        switch (motionEvent.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // ACTION_DOWN is the initial press of touch
                touchStartX = touchedX;
                return true;
            case MotionEvent.ACTION_UP:
                // User lifts finger
                // Check if the touch event is a right-swipe or left-swipe
                if (touchedX > touchStartX) {
                    // Example with 5 files: a rightward swipe of more than 100 pixels at index 0
                    // sets the index to 5, then decrements it to 4, the last item. Shorter swipes
                    // change nothing but are still consumed.
                    if (touchedX - touchStartX > 100) { // Detect a minimum swipe length
                        // Right-swipe detected, handle it here
                        System.out.println("Left-Right");
                        if (currentIndex == 0) {
                            currentIndex = files.size();
                        }
                        currentIndex--;
                        showCurrentItem();
                    }
                } else {
                    if (touchStartX - touchedX > 100) { // Detect a minimum swipe length
                        // Left-swipe detected, handle it here
                        System.out.println("Right-Left");
                        // A leftward swipe at the last index sets the index to -1, which is
                        // incremented to 0, wrapping to the first item.
                        if (currentIndex == files.size() - 1) {
                            currentIndex = -1;
                        }
                        currentIndex++;
                        showCurrentItem();
                    }
                }
                System.out.println(currentIndex);
                System.out.println(files.size());
                return true;
            // Only events other than down and up, such as moves and extra pointers, reach the
            // scale detector.
            default:
                // Other actions go to the zoom gesture detector
                return gestureDetector.onTouchEvent(motionEvent);
        }
    }

    /**
     * Treats the document as present only when a query on its URI for the document ID column
     * returns at least one row. A failed query is logged and counts as missing, and the cursor is
     * closed in every case.
     */
    public final void checkDocumentExists(StatusItem statusItem) throws FileNotFoundException {
        boolean exists = false;
        Uri fileUri=Uri.parse(statusItem.uri);
        ContentResolver contentResolver = getContentResolver();
        Cursor cursor = null;
        try {
            cursor = contentResolver.query(fileUri, new String[]{DocumentsContract.Document.COLUMN_DOCUMENT_ID}, null, null, null);
            if (cursor.getCount() > 0) {
                exists = true;
            }
        } catch (Exception e) {
            Log.w("DocumentFile", "Failed query: " + e);
        } finally {
            com.bumptech.glide.d_2.closeQuietly(cursor);
        }
        if (!exists) {
            throw new FileNotFoundException();
        }
    }


    /**
     * Checks the path part of the stored URI on the file system and throws FileNotFoundException
     * when nothing exists there.
     */
    public static void checkFileExists(StatusItem statusItem) throws FileNotFoundException {
        if (!new File(Uri.parse(statusItem.uri).getPath()).exists()) {
            throw new FileNotFoundException();
        }
    }

    public final void showMediaRemovedToast() {
        Toast.makeText(this, getResources().getString(R.string.media_removed_from_device), Toast.LENGTH_LONG).show();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // When needsRefresh is set, the rating dialog gets one chance to appear and the flag is
        // cleared, so later resumes skip it.
        if (needsRefresh) {
            RatingDialog rater = new RatingDialog(IndividualItem.this);
            rater.showIfNotRated();
            needsRefresh = false;
        }
    }

    private void superOnBackPressed() {
        super.onBackPressed();
    }
}
