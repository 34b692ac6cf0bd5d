// Stand-in for the lzy imagepicker library (not served by any registry): the preview screen, built
// in code. It shows the list it is given (ImagePicker.EXTRA_IMAGE_ITEMS, starting at
// EXTRA_SELECTED_IMAGE_POSITION) one image at a time (drawn through ImagePicker's ImageLoader when
// one is set), pages with prevButton/nextButton, and deleteButton removes the current image.
// Whenever it finishes (back, doneButton, or the last image deleted) the result is
// ImagePicker.RESULT_CODE_BACK with the remaining list in EXTRA_IMAGE_ITEMS.
package com.lzy.imagepicker.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class ImagePreviewDelActivity extends Activity {
    /** The images still in the list. */
    public final ArrayList<ImageItem> images = new ArrayList<>();
    /** Index of the image shown. */
    public int position;
    public TextView titleView;
    public ImageView imageView;
    public Button prevButton;
    public Button nextButton;
    public Button deleteButton;
    public Button doneButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Object given = getIntent().getSerializableExtra(ImagePicker.EXTRA_IMAGE_ITEMS);
        if (given instanceof List) {
            for (Object o : (List<?>) given) {
                if (o instanceof ImageItem) images.add((ImageItem) o);
            }
        }
        position = getIntent().getIntExtra(ImagePicker.EXTRA_SELECTED_IMAGE_POSITION, 0);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(this);
        prevButton = button(bar, "上一張", "previous");
        nextButton = button(bar, "下一張", "next");
        deleteButton = button(bar, "刪除", "delete");
        doneButton = button(bar, "完成", "done");
        prevButton.setOnClickListener(v -> show(position - 1));
        nextButton.setOnClickListener(v -> show(position + 1));
        deleteButton.setOnClickListener(v -> deleteCurrent());
        doneButton.setOnClickListener(v -> finish());
        root.addView(bar);
        titleView = new TextView(this);
        root.addView(titleView);
        imageView = new ImageView(this);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        root.addView(imageView, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        setContentView(root);

        publishResult();
        if (images.isEmpty()) {
            finish();
            return;
        }
        show(position);
    }

    private Button button(LinearLayout bar, String text, String description) {
        Button b = new Button(this);
        b.setText(text);
        b.setContentDescription(description);
        bar.addView(b);
        return b;
    }

    private void show(int index) {
        position = Math.max(0, Math.min(index, images.size() - 1));
        ImageItem item = images.get(position);
        titleView.setText((position + 1) + "/" + images.size() + "  " + item.name);
        prevButton.setEnabled(position > 0);
        nextButton.setEnabled(position < images.size() - 1);
        ImageLoader loader = ImagePicker.getInstance().getImageLoader();
        if (loader != null) {
            DisplayMetrics dm = getResources().getDisplayMetrics();
            loader.displayImagePreview(this, item.path, imageView, dm.widthPixels, dm.heightPixels);
        }
    }

    private void deleteCurrent() {
        if (images.isEmpty()) return;
        images.remove(position);
        publishResult();
        if (images.isEmpty()) {
            finish();
        } else {
            show(position);
        }
    }

    private void publishResult() {
        Intent data = new Intent();
        data.putExtra(ImagePicker.EXTRA_IMAGE_ITEMS, new ArrayList<>(images));
        setResult(ImagePicker.RESULT_CODE_BACK, data);
    }
}
