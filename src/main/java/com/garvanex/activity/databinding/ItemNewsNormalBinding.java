/*
 * Declares the view handles and bindable variables for the item_news_normal layout, plus static
 * factories that inflate or bind it. The four view fields are final and filled once by a subclass
 * constructor. The post, list and view model fields are protected so the subclass's setters can
 * write them and its binding pass can read them. Each getter returns the value last set, or null
 * before any set.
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

public abstract class ItemNewsNormalBinding extends ViewDataBinding {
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
     * _localFieldCount is the number of observable slots the subclass tracks; the four views must
     * be passed in the order of these parameters.
     */
    protected ItemNewsNormalBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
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
    public static ItemNewsNormalBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Overloads without a component use DataBindingUtil's default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemNewsNormalBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // With attachToRoot true the inflated row is added to root; either way root supplies the
        // parent used to build the row's layout params.
        return DataBindingUtil.<ItemNewsNormalBinding>inflate(inflater, R.layout.item_news_normal, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ItemNewsNormalBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemNewsNormalBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // No parent is given, so the row is not attached and its root layout params are not
        // resolved against a container.
        return DataBindingUtil.<ItemNewsNormalBinding>inflate(inflater, R.layout.item_news_normal, null, false, bindingComponent);
    }
    public static ItemNewsNormalBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ItemNewsNormalBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Wraps a view already inflated from item_news_normal instead of inflating a new one.
        return (ItemNewsNormalBinding)bind(bindingComponent, view, R.layout.item_news_normal);
    }
}
