/*
 * Keeps its own list of chosen images and shows one cell per image, plus a trailing add cell while
 * the list is below maxImgCount. Each holder decides what to draw by comparing its position with
 * the list size. It forwards its click to the single listener set by setOnItemClickListener,
 * turning the add cell into IMAGE_ITEM_ADD.
 */
package com.garvanex.activity.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.garvanex.activity.R;
import com.garvanex.activity.activity.ContributeActivity;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.loader.ImageLoader;
import com.lzy.imagepicker.bean.ImageItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of the chosen images, followed by an "add" cell while fewer than maxImgCount are chosen.
 * A click reports the image's index, or ContributeActivity.IMAGE_ITEM_ADD for the add cell.
 */
public class ImagePickerAdapter extends RecyclerView.Adapter<ImagePickerAdapter.SelectedPicViewHolder> {

    /**
     * position is an index into getImages(), or ContributeActivity.IMAGE_ITEM_ADD for the add
     * cell.
     */
    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, int position);
    }

    private final Activity mActivity;
    private final int maxImgCount;
    private final LayoutInflater mInflater;
    /**
     * Replaced as a whole by setImages; getImages returns this same list, not a copy.
     */
    private ArrayList<ImageItem> mImageItems = new ArrayList<>();
    private OnRecyclerViewItemClickListener listener;

    public ImagePickerAdapter(Activity activity, List<ImageItem> data, int maxImgCount) {
        this.mActivity = activity;
        this.maxImgCount = maxImgCount;
        this.mInflater = LayoutInflater.from(activity);
        setImages(data);
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.listener = listener;
    }

    /** Shows a copy of the given images. */
    public void setImages(List<ImageItem> data) {
        mImageItems = data == null ? new ArrayList<ImageItem>() : new ArrayList<ImageItem>(data);
        notifyDataSetChanged();
    }

    /** The images shown, without the add cell. */
    public List<ImageItem> getImages() {
        return mImageItems;
    }

    @Override
    public int getItemCount() {
        // With maxImgCount 9, three images give 4 cells (the last is the add cell), while nine
        // images give 9 cells and the add cell disappears.
        return mImageItems.size() < maxImgCount ? mImageItems.size() + 1 : mImageItems.size();
    }

    @NonNull
    @Override
    public SelectedPicViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SelectedPicViewHolder(mInflater.inflate(R.layout.list_item_image, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull SelectedPicViewHolder holder, int position) {
        holder.bind(position);
    }

    public class SelectedPicViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private final ImageView ivImg;

        SelectedPicViewHolder(View view) {
            super(view);
            ivImg = view.findViewById(R.id.iv_img);
            view.setOnClickListener(this);
        }

        void bind(int position) {
            // Only position size() can land here, since getItemCount adds at most one cell.
            if (position >= mImageItems.size()) {
                ivImg.setImageResource(android.R.drawable.ic_input_add);
            } else {
                ImageLoader loader = ImagePicker.getInstance().getImageLoader();
                // The picker's global loader draws the image; nothing is loaded when none has been
                // set.
                if (loader != null) {
                    loader.displayImage(mActivity, mImageItems.get(position).path, ivImg, 0, 0);
                }
            }
        }

        @Override
        public void onClick(View v) {
            // Read at click time rather than at bind, so the index stays current after the items
            // change; NO_POSITION means the holder is being removed or laid out, and the click is
            // dropped.
            int position = getAdapterPosition();
            if (listener == null || position == RecyclerView.NO_POSITION) {
                return;
            }
            listener.onItemClick(v, position < mImageItems.size() ? position : ContributeActivity.IMAGE_ITEM_ADD);
        }
    }
}
