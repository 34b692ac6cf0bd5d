// Stand-in for the lzy imagepicker library (not served by any registry): the picker screen, built
// in code. It lists the device's images (MediaStore, else the files under the public Pictures
// folder) as TextView rows; a tap toggles a row up to ImagePicker's selectLimit, and "完成"
// (doneButton, content description "done") returns the chosen ImageItems with
// ImagePicker.RESULT_CODE_ITEMS and the ArrayList extra ImagePicker.EXTRA_RESULT_ITEMS.
// Started with EXTRAS_TAKE_PICKERS = true (or via cameraButton when ImagePicker.isShowCamera()) it
// asks a camera app for a photo (ACTION_IMAGE_CAPTURE; the returned "data" bitmap is saved as a
// JPEG in the app's Pictures folder) and returns that one item the same way.
package com.lzy.imagepicker.ui;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

public class ImageGridActivity extends Activity {
    /** Boolean extra: open the camera at once instead of choosing from the list. */
    public static final String EXTRAS_TAKE_PICKERS = "take_photo_now";
    private static final int REQUEST_TAKE_PHOTO = 1;

    /** The images found, in row order (newest first). */
    public final ArrayList<ImageItem> images = new ArrayList<>();
    /** The chosen images, in the order they were tapped. */
    public final ArrayList<ImageItem> selected = new ArrayList<>();
    /** One TextView row per image (tag: its ImageItem). */
    public LinearLayout rowContainer;
    public Button doneButton;
    /** Present only when ImagePicker.isShowCamera(). */
    public Button cameraButton;

    private boolean takeOnly;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        takeOnly = getIntent().getBooleanExtra(EXTRAS_TAKE_PICKERS, false);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(this);
        if (ImagePicker.getInstance().isShowCamera()) {
            cameraButton = new Button(this);
            cameraButton.setText("拍照");
            cameraButton.setContentDescription("camera");
            cameraButton.setOnClickListener(v -> takePhoto());
            bar.addView(cameraButton);
        }
        doneButton = new Button(this);
        doneButton.setContentDescription("done");
        doneButton.setOnClickListener(v -> returnItems(selected));
        bar.addView(doneButton);
        root.addView(bar);

        ScrollView scroll = new ScrollView(this);
        rowContainer = new LinearLayout(this);
        rowContainer.setOrientation(LinearLayout.VERTICAL);
        scroll.addView(rowContainer);
        root.addView(scroll, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        setContentView(root);

        loadImages();
        if (images.isEmpty()) {
            TextView empty = new TextView(this);
            empty.setText("沒有圖片");
            root.addView(empty);
        }
        for (ImageItem item : images) {
            // Each row shows only the file name. The library's grid draws a thumbnail of each
            // image through ImagePicker's ImageLoader.displayImage, but this stub never calls the
            // loader here.
            TextView row = new TextView(this);
            row.setTag(item);
            row.setPadding(24, 24, 24, 24);
            row.setOnClickListener(this::toggle);
            rowContainer.addView(row);
            showRow(row);
        }
        showDone();

        if (takeOnly && savedInstanceState == null) {
            takePhoto();
        }
    }

    private void toggle(View row) {
        ImageItem item = (ImageItem) row.getTag();
        if (selected.contains(item)) {
            selected.remove(item);
        } else if (selected.size() >= ImagePicker.getInstance().getSelectLimit()) {
            Toast.makeText(this, "最多選擇" + ImagePicker.getInstance().getSelectLimit() + "張",
                    Toast.LENGTH_SHORT).show();
            return;
        } else {
            selected.add(item);
        }
        showRow((TextView) row);
        showDone();
    }

    private void showRow(TextView row) {
        ImageItem item = (ImageItem) row.getTag();
        boolean on = selected.contains(item);
        row.setSelected(on);
        row.setText((on ? "✓ " : "   ") + item.name);
    }

    private void showDone() {
        doneButton.setText("完成(" + selected.size() + "/" + ImagePicker.getInstance().getSelectLimit() + ")");
    }

    private void returnItems(ArrayList<ImageItem> items) {
        Intent data = new Intent();
        data.putExtra(ImagePicker.EXTRA_RESULT_ITEMS, new ArrayList<>(items));
        setResult(ImagePicker.RESULT_CODE_ITEMS, data);
        finish();
    }

    private void loadImages() {
        String[] columns = {MediaStore.Images.Media.DATA, MediaStore.Images.Media.DISPLAY_NAME,
                MediaStore.Images.Media.SIZE, MediaStore.Images.Media.MIME_TYPE,
                MediaStore.Images.Media.DATE_ADDED};
        try (Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                columns, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC")) {
            while (cursor != null && cursor.moveToNext()) {
                ImageItem item = new ImageItem();
                item.path = cursor.getString(0);
                item.name = cursor.getString(1);
                item.size = cursor.getLong(2);
                item.mimeType = cursor.getString(3);
                item.addTime = cursor.getLong(4) * 1000;
                if (item.path != null) images.add(item);
            }
        } catch (RuntimeException e) {
            // No permission or no provider: fall back to the Pictures folder below.
        }
        if (images.isEmpty()) {
            addFiles(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES));
            images.sort((a, b) -> Long.compare(b.addTime, a.addTime));
        }
    }

    private void addFiles(File dir) {
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) return;
        Arrays.sort(files);
        for (File f : files) {
            if (f.isDirectory()) {
                addFiles(f);
                continue;
            }
            String name = f.getName().toLowerCase(Locale.ROOT);
            String ext = name.substring(name.lastIndexOf('.') + 1);
            if (!Arrays.asList("jpg", "jpeg", "png", "gif", "webp", "bmp").contains(ext)) continue;
            ImageItem item = new ImageItem();
            item.path = f.getAbsolutePath();
            item.name = f.getName();
            item.size = f.length();
            item.mimeType = "image/" + (ext.equals("jpg") ? "jpeg" : ext);
            item.addTime = f.lastModified();
            images.add(item);
        }
    }

    private void takePhoto() {
        if (ImagePicker.getInstance().getSelectLimit() <= 0) {
            Toast.makeText(this, "最多選擇0張", Toast.LENGTH_SHORT).show();
            if (takeOnly) finish();
            return;
        }
        try {
            // No MediaStore.EXTRA_OUTPUT is passed, so the camera app returns only its small
            // "data" bitmap, which onActivityResult then saves. The library instead has the camera
            // write the full-size photo to a file it names.
            startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_TAKE_PHOTO);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "沒有相機應用", Toast.LENGTH_SHORT).show();
            if (takeOnly) finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_TAKE_PHOTO) return;
        Object photo = resultCode == RESULT_OK && data != null && data.getExtras() != null
                ? data.getExtras().get("data") : null;
        File saved = photo instanceof Bitmap ? save((Bitmap) photo) : null;
        if (saved == null) {
            if (takeOnly) finish();
            return;
        }
        ImageItem item = new ImageItem();
        item.path = saved.getAbsolutePath();
        item.name = saved.getName();
        item.size = saved.length();
        item.mimeType = "image/jpeg";
        item.addTime = saved.lastModified();
        ArrayList<ImageItem> one = new ArrayList<>();
        one.add(item);
        returnItems(one);
    }

    private File save(Bitmap bitmap) {
        File dir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) dir = getFilesDir();
        dir.mkdirs();
        File file = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            return file;
        } catch (Exception e) {
            Toast.makeText(this, "無法保存相片", Toast.LENGTH_SHORT).show();
            return null;
        }
    }
}
