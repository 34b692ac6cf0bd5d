/*
 * Declares the typed binding for the item_jetso_large layout. It holds the single image view and
 * two bindable variables, a post and an item view model. The static inflate and bind methods pass
 * that layout id to DataBindingUtil. A subclass must implement both setters so that a new value
 * marks dirty state and schedules a rebind, while the getters read the protected fields directly.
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

import com.garvanex.activity.R;
import com.garvanex.activity.bean.Post;
import com.garvanex.activity.utils.ItemViewModel;

public abstract class ItemJetsoLargeBinding extends ViewDataBinding {
  @NonNull
  public final ImageView image;

  /**
   * Backing field for the post variable, assigned by the subclass setter and returned as stored by
   * getPost.
   */
  @Bindable
  protected Post mPost;

  @Bindable
  protected ItemViewModel mViewModel;

  /**
   * The subclass pulls the image view out of its mapped view array and hands it in here;
   * _localFieldCount sizes the base class's table of observed fields, and the subclass passes 1
   * for its view model.
   */
  protected ItemJetsoLargeBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, ImageView image) {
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

  /**
   * Uses the default DataBindingComponent; attachToRoot decides whether the inflated view is added
   * to root.
   */
  @NonNull
  public static ItemJetsoLargeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemJetsoLargeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent component) {
    return DataBindingUtil.<ItemJetsoLargeBinding>inflate(inflater,
        R.layout.item_jetso_large, root, attachToRoot, component);
  }

  /**
   * Inflates with a null parent and without attaching, so the caller must add the returned root
   * view itself.
   */
  @NonNull
  public static ItemJetsoLargeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemJetsoLargeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    return DataBindingUtil.<ItemJetsoLargeBinding>inflate(inflater,
        R.layout.item_jetso_large, null, false, component);
  }

  public static ItemJetsoLargeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Binds a view that is already inflated; the cast assumes that view came from item_jetso_large.
   */
  public static ItemJetsoLargeBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    return (ItemJetsoLargeBinding)bind(component, view, R.layout.item_jetso_large);
  }
}
