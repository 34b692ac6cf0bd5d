/*
 * Declares the views and bindable data of the normal video row, plus static factories for the
 * item_video_normal layout. Each inflate overload ends in DataBindingUtil.inflate and each bind
 * overload in ViewDataBinding.bind, using the default component when none is given. A subclass
 * supplies setPost and setViewModel and passes in the located views.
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

public abstract class ItemVideoNormalBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivNews;

  @NonNull
  public final TextView tvTitle;

  /**
   * Holds the last post given to setPost. getPost returns it unchanged, or null before any is set.
   */
  @Bindable
  protected Post mPost;

  @Bindable
  protected ItemViewModel mViewModel;

  /**
   * _localFieldCount sizes the base class's table of observed fields. The views come in already
   * found.
   */
  protected ItemVideoNormalBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      ImageView ivNews, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivNews = ivNews;
    this.tvTitle = tvTitle;
  }

  public abstract void setPost(@Nullable Post Post);

  @Nullable
  public Post getPost() {
    return mPost;
  }

  public abstract void setViewModel(@Nullable ItemViewModel ViewModel);

  @Nullable
  public ItemViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ItemVideoNormalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passing the default component makes this match the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemVideoNormalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return DataBindingUtil.<ItemVideoNormalBinding>inflate(inflater, R.layout.item_video_normal, root, attachToRoot, component);
  }

  @NonNull
  public static ItemVideoNormalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemVideoNormalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // No parent and no attaching, so no container layout params reach the root.
    return DataBindingUtil.<ItemVideoNormalBinding>inflate(inflater, R.layout.item_video_normal, null, false, component);
  }

  public static ItemVideoNormalBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ItemVideoNormalBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // The result is cast to this type, so the view must come from the item_video_normal layout.
    return (ItemVideoNormalBinding)bind(component, view, R.layout.item_video_normal);
  }
}
