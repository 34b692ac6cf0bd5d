/*
 * Concrete banner binding that keeps a dirty bit mask, one bit per input, and on each pass updates
 * only the views whose inputs changed. setPost and setViewModel store the value, set their bit,
 * notify listeners and request a rebind. executeBindings then swaps the mask to zero under the
 * lock, reloads the image when the post bit or the initial bit is set, and attaches the click
 * listener on a full invalidation. The view model is also registered as observable field 0, and
 * clicks on the root forward the current post to it.
 */
package com.garvanex.activity.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.garvanex.activity.BR;

public class ItemBannerBindingImpl extends ItemBannerBinding implements com.garvanex.activity.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback8;

    public ItemBannerBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The tree has 2 slots, 0 for the root layout and 1 for the image. Both are found without
        // an id table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private ItemBannerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[1]
            );
        this.image.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCallback8 = new com.garvanex.activity.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the mask with bit 2 alone, the bit for the constant listener. Because
                // 0x6 includes 0x4, the next pass runs both the image load and the listener setup.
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
        // Unknown ids return false so the caller can tell the variable is not part of this layout.
        if (BR.post == variableId) {
            setPost((com.garvanex.activity.bean.Post) variable);
        }
        else if (BR.viewModel == variableId) {
            setViewModel((com.garvanex.activity.utils.ItemViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setPost(@Nullable com.garvanex.activity.bean.Post Post) {
        this.mPost = Post;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.post);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable com.garvanex.activity.utils.ItemViewModel ViewModel) {
        // Points observation of field 0 at the new view model before storing it, so its
        // notifications reach onFieldChange.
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
                return onChangeViewModel((com.garvanex.activity.utils.ItemViewModel) object, fieldId);
        }
        return false;
    }
    /**
     * Only a BR._all notification marks the view model dirty and returns true. Any other field id
     * returns false and triggers no rebind.
     */
    private boolean onChangeViewModel(com.garvanex.activity.utils.ItemViewModel ViewModel, int fieldId) {
        switch (fieldId) {
            case BR._all: {
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.garvanex.activity.bean.Post post = mPost;
        com.garvanex.activity.utils.ItemViewModel viewModel = mViewModel;
        // 0x6 covers post (0x2) and the initial bit (0x4). A view model change alone (0x1) does
        // not reload the image, since no view reads the view model.
        if ((dirtyFlags & 0x6L) != 0) {

            com.garvanex.activity.utils.DataBindingImgUtils.newsViewLoadImage(this.image, post, com.garvanex.activity.bean.ItemView.VideoBannerView, 0f);
        }
        // Only invalidateAll sets bit 2, so the listener is attached once per full invalidation.
        if ((dirtyFlags & 0x4L) != 0) {

            this.mboundView0.setOnClickListener(mCallback8);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel
        com.garvanex.activity.utils.ItemViewModel viewModel = mViewModel;
        // post
        com.garvanex.activity.bean.Post post = mPost;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        // Clicks are ignored while no view model is set. The post is passed as is, even if null.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {


            viewModel.onItemClick(post);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): post
        flag 2 (0x4L): null
    flag mapping end*/
}
