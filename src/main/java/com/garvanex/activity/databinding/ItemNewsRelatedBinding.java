/*
 * Declares the view handles and bindable variables for the item_news_related layout, with static
 * factories that inflate or bind it. The image, category name, title and publish time views are
 * final and set once through the constructor. Post, list and view model are protected fields that
 * a subclass's setters fill and its binding pass reads. Getters hand back the last value set, or
 * null if none has been set.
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

import com.garvanex.activity.R;
import com.garvanex.activity.bean.Post;
import com.garvanex.activity.utils.ItemViewModel;

import java.util.List;

public abstract class ItemNewsRelatedBinding extends ViewDataBinding {
    @NonNull
    public final ImageView ivNews;
    @NonNull
    public final TextView tvCategoryName;
    @NonNull
    public final TextView tvNewsTitle;
    @NonNull
    public final TextView tvPublicTime;
    @Bindable
    protected Post mPost;
    @Bindable
    protected List mPosts;
    @Bindable
    protected ItemViewModel mViewModel;
    /**
     * _localFieldCount gives the number of observable slots the subclass watches; the four views
     * are expected in exactly this parameter order.
     */
    protected ItemNewsRelatedBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , ImageView ivNews, TextView tvCategoryName, TextView tvNewsTitle, TextView tvPublicTime
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivNews = ivNews;
        this.tvCategoryName = tvCategoryName;
        this.tvNewsTitle = tvNewsTitle;
        this.tvPublicTime = tvPublicTime;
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
    public static ItemNewsRelatedBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Without an explicit component, DataBindingUtil's default component is used.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemNewsRelatedBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // attachToRoot true adds the row to root; root, when given, also supplies the parent for
        // the row's layout params.
        return DataBindingUtil.<ItemNewsRelatedBinding>inflate(inflater, R.layout.item_news_related, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ItemNewsRelatedBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemNewsRelatedBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Passes no parent, so the row stays detached and its root layout params are not resolved
        // against any container.
        return DataBindingUtil.<ItemNewsRelatedBinding>inflate(inflater, R.layout.item_news_related, null, false, bindingComponent);
    }
    public static ItemNewsRelatedBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ItemNewsRelatedBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Binds a view that was already inflated from item_news_related rather than creating a new
        // one.
        return (ItemNewsRelatedBinding)bind(bindingComponent, view, R.layout.item_news_related);
    }
}
