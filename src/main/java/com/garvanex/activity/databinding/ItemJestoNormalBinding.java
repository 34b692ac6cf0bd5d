/*
 * Abstract binding type for the item_jesto_normal layout. It exposes the news image, end-date text
 * and title text views, plus bindable post and item view model variables whose setters the
 * subclass implements. The static inflate overloads inflate that layout through DataBindingUtil,
 * using the default binding component when none is passed. The bind overloads wrap a view already
 * inflated from it.
 */
package com.garvanex.activity.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garvanex.activity.bean.Post;
import com.garvanex.activity.utils.ItemViewModel;

public abstract class ItemJestoNormalBinding extends ViewDataBinding {
    /**
     * These three views are final and assigned once in the constructor from the mapped view array.
     */
    @NonNull
    public final ImageView ivNews;
    @NonNull
    public final TextView tvEndDate;
    @NonNull
    public final TextView tvTitle;
    @Bindable
    protected Post mPost;
    @Bindable
    protected ItemViewModel mViewModel;

    /**
     * Views arrive in this order: image, end date, title. ItemJestoNormalBindingImpl feeds them
     * from binding slots 1, 3 and 2.
     */
    protected ItemJestoNormalBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , ImageView ivNews
        , TextView tvEndDate
        , TextView tvTitle
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivNews = ivNews;
        this.tvEndDate = tvEndDate;
        this.tvTitle = tvTitle;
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
    public static ItemJestoNormalBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Parent and attach flag go straight to DataBindingUtil. The cast holds only for this layout's
     * binding.
     */
    @NonNull
    public static ItemJestoNormalBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ItemJestoNormalBinding)DataBindingUtil.inflate(inflater, com.garvanex.activity.R.layout.item_jesto_normal, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ItemJestoNormalBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemJestoNormalBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Detached inflation, with a null parent and attachToRoot false, so no parent layout
        // params are applied.
        return (ItemJestoNormalBinding)DataBindingUtil.inflate(inflater, com.garvanex.activity.R.layout.item_jesto_normal, null, false, bindingComponent);
    }
    public static ItemJestoNormalBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    /**
     * The view must come from an item_jesto_normal inflation for the cast to this type to hold.
     */
    public static ItemJestoNormalBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        return (ItemJestoNormalBinding)bind(bindingComponent, view, com.garvanex.activity.R.layout.item_jesto_normal);
    }
}
