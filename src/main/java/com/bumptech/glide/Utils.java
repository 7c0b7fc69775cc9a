/*
 * Storage, preference and theme helpers. The loaders first gather a found list of StatusItem from
 * WhatsApp's status folder or the saved folder. They then refill the InitializeData lists in place
 * by kind, so lists already held by adapters see the new contents. saveStatuses copies items into
 * the saved folder and deleteSavedStatuses removes them, both working from each item's URI. The
 * theme is stored as one integer in a private preferences file.
 */
package com.bumptech.glide;

import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.util.TypedValue;
import android.view.Window;
import android.webkit.MimeTypeMap;

import obvitor.whatsappstatusdownloader.InitializeData;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Locale;

import app.insets.ControllerApi23;
import app.insets.ControllerApi30;
import app.model.StatusItem;

/**
 * The app's storage and theme helpers.
 */
public final class Utils {

    /** The value of a theme attribute, or null when the theme does not set it. */
    public static TypedValue resolve(Context context, int attr) {
        TypedValue value = new TypedValue();
        // Passing true follows references, so an attribute that points at another resource yields
        // the final value.
        return context.getTheme().resolveAttribute(attr, value, true) ? value : null;
    }

    /**
     * The typeface with the configuration's font-weight adjustment, or null when none applies.
     */
    public static Typeface maybeCopyWithFontWeightAdjustment(Configuration configuration, Typeface typeface) {
        int adjustment = configuration.fontWeightAdjustment;
        // FONT_WEIGHT_ADJUSTMENT_UNDEFINED or 0 means no change, so the caller keeps its own
        // typeface.
        if (adjustment == Configuration.FONT_WEIGHT_ADJUSTMENT_UNDEFINED || adjustment == 0 || typeface == null) {
            return null;
        }
        // The weight is clamped to 1..1000; for example, weight 400 with adjustment 300 gives 700,
        // and 900 with 300 gives 1000.
        int weight = Math.min(Math.max(typeface.getWeight() + adjustment, 1), 1000);
        return Typeface.create(typeface, weight, typeface.isItalic());
    }

    /** The chosen theme: 0 light (the default), 1 dark. */
    public static int getThemeMode(Context context) {
        // A missing key yields 0, so a fresh install starts light.
        return context.getSharedPreferences("whatsapp_status_downloader", Context.MODE_PRIVATE).getInt("theme", 0);
    }

    /** Stores the theme read by getThemeMode. */
    public static void setThemeMode(int mode, Context context) {
        SharedPreferences.Editor editor = context.getSharedPreferences("whatsapp_status_downloader", Context.MODE_PRIVATE).edit();
        editor.putInt("theme", mode);
        // commit writes synchronously and returns whether it succeeded; that result is not checked
        // here.
        editor.commit();
    }

    /**
     * A light theme gets the light status-bar appearance (dark icons on a light bar); a dark theme
     * clears it (light icons).
     */
    public static void applyStatusBarTheme(Window window, boolean dark) {
        (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R ? new ControllerApi30(window) : new ControllerApi23(window)).setLightStatusBars(!dark);
    }

    /**
     * Loads WhatsApp's statuses into statusItems (all), savedItems (images) and
     * imageItems (videos). From R on they are the documents of the first persisted folder grant;
     * before R the files of the .Statuses folder. Throws when there is no grant or the folder
     * cannot be listed.
     */
    public static void loadStatuses(Context context) throws IOException {
        ArrayList<StatusItem> found = new ArrayList<StatusItem>();
        // From R on, this code reaches the folder only through the persisted document-tree grant;
        // earlier versions read it as a plain file path.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            ContentResolver resolver = context.getContentResolver();
            // The first persisted grant is taken as the status folder, so with several grants
            // their order decides which one is listed.
            Uri tree = resolver.getPersistedUriPermissions().get(0).getUri();
            // Only the direct children of the granted folder are listed; subfolders are not
            // descended into.
            Uri children = DocumentsContract.buildChildDocumentsUriUsingTree(tree, DocumentsContract.getTreeDocumentId(tree));
            Cursor cursor = null;
            try {
                cursor = resolver.query(children, new String[]{DocumentsContract.Document.COLUMN_DOCUMENT_ID,
                        DocumentsContract.Document.COLUMN_MIME_TYPE, DocumentsContract.Document.COLUMN_DISPLAY_NAME}, null, null, null);
                if (cursor == null) {
                    throw new FileNotFoundException("Cannot list " + children);
                }
                while (cursor.moveToNext()) {
                    // Columns 1 and 2 are the MIME type and display name, in projection order; a
                    // directory's MIME type is neither image nor video, so it gets no kind.
                    String kind = kind(cursor.getString(1), cursor.getString(2));
                    if (kind != null) {
                        // The document URI is built under the tree, so opening it later stays
                        // covered by the tree grant.
                        String uri = DocumentsContract.buildDocumentUriUsingTree(tree, cursor.getString(0)).toString();
                        found.add(new StatusItem(uri, kind));
                    }
                }
            } finally {
                d_2.closeQuietly(cursor);
            }
        } else {
            // For example, with external storage at /storage/emulated/0, this is
            // /storage/emulated/0/WhatsApp/Media/.Statuses.
            File folder = new File(Environment.getExternalStorageDirectory() + "/WhatsApp/Media/.Statuses");
            if (!folder.isDirectory()) {
                throw new FileNotFoundException(folder.getPath());
            }
            listFiles(folder, found);
        }
        InitializeData data = InitializeData.instance;
        // The three lists share the same StatusItem objects, so an image appears in both
        // statusItems and savedItems.
        data.statusItems = refill(data.statusItems, found, null);
        data.savedItems = refill(data.savedItems, found, "image");
        data.imageItems = refill(data.imageItems, found, "video");
    }

    /**
     * Loads the saved folder into videoItems (all), downloadedItems (images) and
     * recentItems (videos), as file: URIs. A missing folder gives empty lists.
     */
    public static void loadSavedStatuses() {
        ArrayList<StatusItem> found = new ArrayList<StatusItem>();
        // listFiles returns early for a missing folder, so the lists are emptied rather than left
        // stale.
        listFiles(savedFolder(), found);
        InitializeData data = InitializeData.instance;
        data.videoItems = refill(data.videoItems, found, null);
        data.downloadedItems = refill(data.downloadedItems, found, "image");
        data.recentItems = refill(data.recentItems, found, "video");
    }

    /** Copies each item (a document or file URI) into the saved folder under its file name. */
    public static void saveStatuses(Context context, ArrayList<StatusItem> items) throws IOException {
        File folder = savedFolder();
        // mkdirs also creates any missing parent folders; the exception is thrown only when the
        // folder is neither present nor creatable.
        if (!folder.isDirectory() && !folder.mkdirs()) {
            throw new IOException("Cannot create " + folder);
        }
        ContentResolver resolver = context.getContentResolver();
        byte[] buffer = new byte[8192];
        for (StatusItem item : items) {
            Uri source = Uri.parse(item.uri);
            // A document id reads "primary:path/name", a file path "/path/name": the name follows
            // the last '/' or ':'.
            String segment = source.getLastPathSegment();
            // For example, primary:Android/media/a.jpg gives a.jpg; a plain b.mp4 has neither
            // character, so the index is -1 and the whole segment is kept.
            String name = segment.substring(Math.max(segment.lastIndexOf('/'), segment.lastIndexOf(':')) + 1);
            InputStream in = resolver.openInputStream(source);
            if (in == null) {
                throw new FileNotFoundException(item.uri);
            }
            // A file of the same name is overwritten; both streams are closed even when a read or
            // write throws, and that exception ends the loop at the failing item.
            try (InputStream input = in; OutputStream out = new FileOutputStream(new File(folder, name))) {
                int count;
                // read returns -1 at the end of the stream, and a short read writes only count
                // bytes.
                while ((count = input.read(buffer)) != -1) {
                    out.write(buffer, 0, count);
                }
            }
        }
    }

    /** Deletes the saved files; true only when every one was deleted. */
    public static boolean deleteSavedStatuses(ArrayList<StatusItem> items) {
        boolean allDeleted = true;
        for (StatusItem item : items) {
            // Each delete is tried even after an earlier one fails; the items are handled as file:
            // URIs, as loadSavedStatuses builds them.
            if (!new File(Uri.parse(item.uri).getPath()).delete()) {
                allDeleted = false;
            }
        }
        return allDeleted;
    }

    /** The saved folder: Download/StatusSaver in the phone's public storage. */
    private static File savedFolder() {
        // loadSavedStatuses and saveStatuses share this folder, so files saved here appear on the
        // next load.
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "StatusSaver");
    }

    /**
     * "image" or "video" by MIME type, else by file extension; null for anything else (folders,
     * .nomedia).
     */
    private static String kind(String mimeType, String name) {
        if (mimeType == null && name != null) {
            // The extension is the text after the last '.', lowercased, and a name without a dot
            // is looked up whole; for example, CLIP.MP4 gives mp4 and video/mp4.
            mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT));
        }
        if (mimeType != null && mimeType.startsWith("image/")) {
            return "image";
        }
        // Any other type, such as audio, returns null, and the callers skip that entry.
        return mimeType != null && mimeType.startsWith("video/") ? "video" : null;
    }

    /** Adds the folder's media files as file: URIs. */
    private static void listFiles(File folder, ArrayList<StatusItem> found) {
        File[] files = folder.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            // Subfolders are skipped, and a hidden file such as .nomedia has no media extension.
            String kind = file.isFile() ? kind(null, file.getName()) : null;
            if (kind != null) {
                found.add(new StatusItem(Uri.fromFile(file).toString(), kind));
            }
        }
    }

    /**
     * Refills list in place with the found items of the kind (null: all), so adapters holding the
     * list show the new items when rebound; a missing list is made.
     */
    private static ArrayList<StatusItem> refill(ArrayList<StatusItem> list, ArrayList<StatusItem> found, String kind) {
        if (list == null) {
            // A list is null only before its first load; after that the same object is kept.
            list = new ArrayList<StatusItem>();
        }
        // The list is cleared first, so entries that are gone disappear; for example, found items
        // of 3 images and 2 videos with kind video leave 2 items.
        list.clear();
        for (StatusItem item : found) {
            if (kind == null || kind.equals(item.mediaType)) {
                list.add(item);
            }
        }
        return list;
    }
}
