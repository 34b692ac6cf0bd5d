/*
 * Abstract binding type for the banner item layout. It exposes the image view and two bindable
 * variables, a post and an item view model, and leaves their setters to the subclass. The static
 * inflate overloads inflate item_banner through DataBindingUtil, using the default binding
 * component when none is passed. The bind overloads wrap a view already inflated from that layout,
 * so callers get a binding and then call setPost and setViewModel.
 */
package com.garvanex.activity.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garvanex.activity.bean.Post;
import com.garvanex.activity.utils.ItemViewModel;

public abstract class ItemBannerBinding extends ViewDataBinding {
    /**
     * Image view from the layout. It is non-null because the constructor receives it from the
     * mapped view array.
     */
    @NonNull
    public final ImageView image;
    /**
     * Current post, written by the subclass's setPost and read back by getPost.
     */
    @Bindable
    protected Post mPost;
    @Bindable
    protected ItemViewModel mViewModel;

    /**
     * _localFieldCount is the number of observable fields the subclass tracks.
     * ItemBannerBindingImpl passes 1, for the view model.
     */
    protected ItemBannerBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , ImageView image
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.image = image;
    }
    public abstract void setPost(@Nullable Post post);
    @Nullable
    public Post getPost() {
        return mPost;
    }
    public abstract void setViewModel(@Nullable ItemViewModel viewModel);
    @Nullable
    public ItemViewModel getViewModel() {
        return mViewModel;
    }
    @NonNull
    public static ItemBannerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Parent and attachToRoot are passed straight through. The cast holds only when this layout's
     * binding class is this type.
     */
    @NonNull
    public static ItemBannerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ItemBannerBinding)DataBindingUtil.inflate(inflater, com.garvanex.activity.R.layout.item_banner, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ItemBannerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemBannerBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with a null parent and never attaches, so no parent layout params are applied.
        return (ItemBannerBinding)DataBindingUtil.inflate(inflater, com.garvanex.activity.R.layout.item_banner, null, false, bindingComponent);
    }
    public static ItemBannerBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    /**
     * The view must have been inflated from item_banner for the cast to this type to hold.
     */
    public static ItemBannerBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        return (ItemBannerBinding)bind(bindingComponent, view, com.garvanex.activity.R.layout.item_banner);
    }
}
