/*
 * Binds a Post into the large video row. The post's image goes to ivNews through the LargeView
 * loader with 10.0f, its title goes to tvNewsTitle, and a tap on the root LinearLayout passes the
 * post to the ItemViewModel. Each setter stores its value, sets a bit in mDirtyFlags under the
 * lock and requests a rebind. executeBindings takes and clears the bits and updates only views
 * whose mask matches.
 */
package com.garvanex.activity.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garvanex.activity.BR;

public class ItemVideoLargeBindingImpl extends ItemVideoLargeBinding implements com.garvanex.activity.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @Nullable
    private final android.view.View.OnClickListener mCallback10;

    public ItemVideoLargeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Three views are found: bindings[0] is the root, [1] the image, [2] the title.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ItemVideoLargeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the local field count: only the view model, under id 0, is observed.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        this.ivNews.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvNewsTitle.setTag(null);
        setRootTag(root);
        // listeners
        mCallback10 = new com.garvanex.activity.generated.callback.OnClickListener(this, 1);
        // Leaves only 0x4, a full pass, so the first binding sets the image, the title and the
        // click listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replacing the flags is enough, because 0x4 is also inside the 0x6 mask.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Returns true even when only 0x1 is set, though that bit updates nothing.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only post and viewModel are stored. Any other id, including posts, which other rows
        // accept, returns false.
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

    public void setPost(@Nullable com.garvanex.activity.bean.Post Post) {
        this.mPost = Post;
        synchronized(this) {
            // Bit 0x2 lies in mask 0x6, so a new post reloads the image and title.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.post);
        super.requestRebind();
    }
    public void setViewModel(@Nullable com.garvanex.activity.utils.ItemViewModel ViewModel) {
        // Observes the new model as field 0 before storing it, so its changes reach onFieldChange.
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
    private boolean onChangeViewModel(com.garvanex.activity.utils.ItemViewModel ViewModel, int fieldId) {
        // Only a BR._all change marks the model dirty. Its bit 0x1 is outside both masks below, so
        // the pass it requests leaves the views unchanged.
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
        long dirtyFlags = 0;
        synchronized(this) {
            // Copy and clear share one lock, so bits set during this pass are kept for the next
            // one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.garvanex.activity.bean.Post post = mPost;
        com.garvanex.activity.utils.ItemViewModel viewModel = mViewModel;
        java.lang.String postTitle = null;
        // Mask 0x6 means post or full pass. Example: setViewModel alone gives 0x1, and 0x1 & 0x6 =
        // 0, so no view changes.
        if ((dirtyFlags & 0x6L) != 0) {



                    if (post != null) {
                        // read post.title
                        postTitle = post.getTitle();
                    }
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // A null post still reaches the image loader, and the title is set to null.
            com.garvanex.activity.utils.DataBindingImgUtils.newsViewLoadImage(this.ivNews, post, com.garvanex.activity.bean.ItemView.LargeView, 10.0f);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvNewsTitle, postTitle);
        }
        if ((dirtyFlags & 0x4L) != 0) {

            // Attached only on full passes. The listener object itself never changes.
            this.mboundView0.setOnClickListener(mCallback10);
        }
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        com.garvanex.activity.bean.Post post = mPost;
        com.garvanex.activity.utils.ItemViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        // sourceId is ignored. With no view model set, a tap does nothing.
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
