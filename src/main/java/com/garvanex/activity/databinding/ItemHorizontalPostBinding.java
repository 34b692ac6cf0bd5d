/*
 * Abstract binding type for the horizontal post item. It exposes the cover image view and three
 * bindable variables: a single post, a list of posts and an item view model. The subclass
 * implements their setters. The static inflate overloads inflate item_horizontal_post through
 * DataBindingUtil, using the default binding component when none is given, and the bind overloads
 * attach to a view already inflated from that layout.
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

import java.util.List;

public abstract class ItemHorizontalPostBinding extends ViewDataBinding {
    @NonNull
    public final ImageView cover;
    @Bindable
    protected Post mPost;
    /**
     * A raw List with no element type, so any list is accepted. The implementation passes it
     * unchanged to the view model's click handler together with the post.
     */
    @Bindable
    protected List mPosts;
    @Bindable
    protected ItemViewModel mViewModel;

    /**
     * ItemHorizontalPostBindingImpl passes 1 here, for the view model, which is the only observed
     * variable.
     */
    protected ItemHorizontalPostBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , ImageView cover
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cover = cover;
    }
    public abstract void setPost(@Nullable Post post);
    @Nullable
    public Post getPost() {
        return mPost;
    }
    public abstract void setPosts(@Nullable List posts);
    @Nullable
    public List getPosts() {
        return mPosts;
    }
    public abstract void setViewModel(@Nullable ItemViewModel viewModel);
    @Nullable
    public ItemViewModel getViewModel() {
        return mViewModel;
    }
    @NonNull
    public static ItemHorizontalPostBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemHorizontalPostBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ItemHorizontalPostBinding)DataBindingUtil.inflate(inflater, com.garvanex.activity.R.layout.item_horizontal_post, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ItemHorizontalPostBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemHorizontalPostBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Passes a null parent and false, so the item is created detached and no parent layout
        // params apply.
        return (ItemHorizontalPostBinding)DataBindingUtil.inflate(inflater, com.garvanex.activity.R.layout.item_horizontal_post, null, false, bindingComponent);
    }
    public static ItemHorizontalPostBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    /**
     * The view must be the root of an item_horizontal_post inflation for the cast to this type to
     * hold.
     */
    public static ItemHorizontalPostBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        return (ItemHorizontalPostBinding)bind(bindingComponent, view, com.garvanex.activity.R.layout.item_horizontal_post);
    }
}
