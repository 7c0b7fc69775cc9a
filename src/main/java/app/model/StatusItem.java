/*
 * Immutable value that pairs a URI string with its kind; it is Serializable, so lists of it can be
 * put in an Intent or Bundle.
 */
package app.model;

import java.io.Serializable;

/**
 * One status or saved file: its URI and whether it is an "image" or a "video".
 */
public final class StatusItem implements Serializable {
    public final String uri;
    public final String mediaType;

    public StatusItem(String uri, String mediaType) {
        this.uri = uri;
        this.mediaType = mediaType;
    }
}
