/*
 * Declares the typed binding for the item_news_large layout, with the same views and variables as
 * the news-first item: an image, a category name, a date and a title view, plus a post, a raw post
 * list and an item view model. The static inflate and bind overloads pass R.layout.item_news_large
 * to DataBindingUtil, either with the default component or with one the caller supplies. The
 * setters are abstract, and the subclass that implements them tracks changes and schedules
 * rebinds.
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

public abstract class ItemNewsLargeBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivNews;

  @NonNull
  public final TextView tvCategoryName;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvNewsTitle;

  @Bindable
  protected Post mPost;

  /**
   * A raw List, so a list of any element type can be set; getPosts returns it as stored.
   */
  @Bindable
  protected List mPosts;

  @Bindable
  protected ItemViewModel mViewModel;

  /**
   * Views arrive in image, category name, date, title order; _localFieldCount sizes the base
   * class's table of observed fields.
   */
  protected ItemNewsLargeBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, ImageView ivNews, TextView tvCategoryName, TextView tvDate,
      TextView tvNewsTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivNews = ivNews;
    this.tvCategoryName = tvCategoryName;
    this.tvDate = tvDate;
    this.tvNewsTitle = tvNewsTitle;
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

  /**
   * Uses the default component; attachToRoot decides whether the inflated view is added to root.
   */
  @NonNull
  public static ItemNewsLargeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemNewsLargeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent component) {
    return DataBindingUtil.<ItemNewsLargeBinding>inflate(inflater,
        R.layout.item_news_large, root, attachToRoot, component);
  }

  @NonNull
  public static ItemNewsLargeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent and without attaching, so the caller adds the root view itself.
   */
  @NonNull
  public static ItemNewsLargeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    return DataBindingUtil.<ItemNewsLargeBinding>inflate(inflater,
        R.layout.item_news_large, null, false, component);
  }

  public static ItemNewsLargeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The cast assumes the view was inflated from item_news_large.
   */
  public static ItemNewsLargeBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    return (ItemNewsLargeBinding)bind(component, view, R.layout.item_news_large);
  }
}
