/*
 * Concrete binding for the jetso large item: it keeps a bitmask of dirty variables, loads the
 * post's image into the image view and routes root clicks to the view model. Each setter records
 * its value, sets one dirty bit and requests a rebind. executeBindings later snapshots and clears
 * the mask under the lock, then touches only the views whose bits are set. The view model is
 * registered in observable slot 0, so a whole-object change notification also marks it dirty, and
 * clicks read the post and view model as they are at click time.
 */
package com.garvanex.activity.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.garvanex.activity.BR;
import com.garvanex.activity.bean.ItemView;
import com.garvanex.activity.bean.Post;
import com.garvanex.activity.generated.callback.OnClickListener;
import com.garvanex.activity.utils.DataBindingImgUtils;
import com.garvanex.activity.utils.ItemViewModel;

public class ItemJetsoLargeBindingImpl extends ItemJetsoLargeBinding implements OnClickListener.Listener {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  private static final SparseIntArray sViewsWithIds = null;
  // views
  @NonNull
  private final LinearLayout mboundView0;
  // listeners
  @Nullable
  private final View.OnClickListener mCallback1;

  /**
   * mapBindings collects the layout's two views into an array: index 0 is the root LinearLayout
   * and index 1 is the image.
   */
  public ItemJetsoLargeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }
  private ItemJetsoLargeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 1
        , (ImageView) bindings[1]
        );
    // The tags are cleared once the views have been located through mapBindings.
    this.image.setTag(null);
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    // listeners
    mCallback1 = new OnClickListener(this, 1);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x4 is the full-invalidate bit and it replaces the previous flags rather than adding to
        // them; it satisfies both the image mask 0x6 and the listener mask 0x4, so the next pass
        // draws everything.
        mDirtyFlags = 0x4L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Any other id returns false.
    if (BR.post == variableId) {
      setPost((Post) variable);
    }
    else if (BR.viewModel == variableId) {
      setViewModel((ItemViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  /**
   * Bit 0x2 falls inside mask 0x6, so the image reloads, but outside 0x4, so the click listener is
   * not set again.
   */
  public void setPost(@Nullable Post Post) {
    this.mPost = Post;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.post);
    super.requestRebind();
  }
  /**
   * updateRegistration moves the change listener from the old view model to the new one in slot 0.
   * Bit 0x1 is in neither executeBindings mask, so a new view model alone redraws nothing; the
   * click handler simply reads it later.
   */
  public void setViewModel(@Nullable ItemViewModel ViewModel) {
    updateRegistration(0, ViewModel);
    this.mViewModel = ViewModel;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.viewModel);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeViewModel((ItemViewModel) object, fieldId);
    }
    return false;
  }
  private boolean onChangeViewModel(ItemViewModel ViewModel, int fieldId) {
    // Only BR._all marks the view model dirty. Any other field change returns false and
    // triggers no rebind.
    if (fieldId == BR._all) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    // Copying and zeroing the flags inside the lock means a setter called during this pass leaves
    // its bit for the next pass.
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    Post post = mPost;
    ItemViewModel viewModel = mViewModel;
    // Example: after setPost alone, dirtyFlags is 0x2 and 0x2 & 0x6 is nonzero, so the image
    // reloads with a final argument of 0.
    if ((dirtyFlags & 0x6L) != 0) {
      DataBindingImgUtils.newsViewLoadImage(this.image, post, ItemView.LargeView, ((float) (0)));
    }
    if ((dirtyFlags & 0x4L) != 0) {
      this.mboundView0.setOnClickListener(mCallback1);
    }
  }

  @Override
  public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
    // viewModel
    ItemViewModel viewModel = mViewModel;
    // post
    Post post = mPost;


    boolean viewModelJavaLangObjectNull = false;



    // With a null view model the click does nothing; otherwise the post is passed on even when it
    // is null.
    viewModelJavaLangObjectNull = (viewModel) != (null);
    if (viewModelJavaLangObjectNull) {


      viewModel.onItemClick(post);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
