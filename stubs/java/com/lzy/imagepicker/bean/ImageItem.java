// Stand-in for the lzy imagepicker library (not served by any registry): one picked image, passed
// between the picker screens and the app as a Serializable extra. Two items are equal when their
// paths are.
package com.lzy.imagepicker.bean;

import java.io.Serializable;

public class ImageItem implements Serializable {
    private static final long serialVersionUID = 1L;

    public String name;
    public String path;
    public long size;
    public String mimeType;
    /** Time the image was added, in milliseconds. */
    public long addTime;

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof ImageItem)) return false;
        String other = ((ImageItem) o).path;
        return path == null ? other == null : path.equals(other);
    }

    @Override
    public int hashCode() {
        return path == null ? 0 : path.hashCode();
    }

    @Override
    public String toString() {
        return "ImageItem(" + path + ")";
    }
}
