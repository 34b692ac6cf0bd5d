// Stand-in for the lzy imagepicker library (not served by any registry): the app only names the
// crop frame shape CropImageView.Style, so that is all this holds (the stand-in picker does not crop).
package com.lzy.imagepicker.view;

public final class CropImageView {
    public enum Style {
        RECTANGLE
    }

    private CropImageView() {
    }
}
