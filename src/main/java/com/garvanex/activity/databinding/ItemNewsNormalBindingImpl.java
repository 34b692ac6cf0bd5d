/*
 * Binds a Post, a list of posts and an ItemViewModel to a normal news row: an image, category
 * label, title and publish time inside a clickable LinearLayout. Setters store a value, OR one bit
 * into mDirtyFlags and ask for a rebind; executeBindings takes and clears the bits under a lock
 * and writes derived values to the views. Bits are 0x1 view model, 0x2 list, 0x4 post and 0x8 full
 * invalidation. Only a post change or full invalidation redraws content, and only a full
 * invalidation sets the click listener, which hands the current post and list to the view model.
 */
package com.garvanex.activity.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garvanex.activity.BR;

public class ItemNewsNormalBindingImpl extends ItemNewsNormalBinding implements com.garvanex.activity.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    /**
     * All bits set at first, so any pass before invalidateAll would treat everything as dirty; the
     * constructor then sets it to 0x8.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @Nullable
    private final android.view.View.OnClickListener mCallback2;

    public ItemNewsNormalBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings returns 5 views by binding position; there are no included layouts or
        // id-only views, hence the null tables.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ItemNewsNormalBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed local field, slot 0, for the view model. Here index 2 is the title and 3
        // the category name, the reverse of the large row, and index 4 is the publish time.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[4]
            );
        // Tags are cleared on every mapped view, and setRootTag ties the root view to this
        // binding.
        this.ivNews.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvCategoryName.setTag(null);
        this.tvNewsTitle.setTag(null);
        this.tvPublicTime.setTag(null);
        setRootTag(root);
        // listeners
        mCallback2 = new com.garvanex.activity.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A plain assignment: 0x8 satisfies both the content mask 0xc and the listener
                // mask 0x8.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Bits that executeBindings never acts on, such as 0x2, still make this report pending
            // work.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Casts are unchecked, so a wrong-typed value for a known id throws ClassCastException.
        boolean variableSet = true;
        // Unknown ids return false.
        if (BR.posts == variableId) {
            setPosts((java.util.List) variable);
        }
        else if (BR.post == variableId) {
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
    public void setPosts(@Nullable java.util.List Posts) {
        this.mPosts = Posts;
        synchronized(this) {
            // No mask in executeBindings includes 0x2, so the list changes no view; it matters
            // only at click time.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.posts);
        super.requestRebind();
    }
    @Override
    public void setPost(@Nullable com.garvanex.activity.bean.Post Post) {
        this.mPost = Post;
        synchronized(this) {
            // 0x4 is covered by mask 0xc, so the next pass reloads image, texts and visibility.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.post);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable com.garvanex.activity.utils.ItemViewModel ViewModel) {
        // Moves the slot 0 observer from any earlier model to this one, so its change events reach
        // onFieldChange with localFieldId 0.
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
        // BR._all reports that any property changed. Other ids are ignored since no view reads a
        // model property.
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
            // Reading and zeroing under one lock keeps bits set by a concurrent setter for the
            // following pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.util.List posts = mPosts;
        com.garvanex.activity.bean.Post post = mPost;
        com.garvanex.activity.utils.ItemViewModel viewModel = mViewModel;
        java.lang.String categoryColor = null;
        java.lang.Long categoryId = null;
        int categoryVisibility = 0;
        java.util.Date postDate = null;
        java.lang.String categoryTitle = null;
        java.util.List<com.garvanex.activity.bean.Category> categories = null;
        java.lang.String postTitle = null;
        com.garvanex.activity.bean.Category categories0 = null;
        boolean hideCategory = false;
        java.lang.String postDateGmt = null;
        java.lang.String postDateText = null;

        if ((dirtyFlags & 0xcL) != 0) {



                // A null post leaves categories, title and date null, which empties the texts and
                // keeps the labels visible.
                if (post != null) {
                    // read post.categories
                    categories = post.getCategories();
                    // read post.title
                    postTitle = post.getTitle();
                    // read post.dateGmt
                    postDateGmt = post.getDate_gmt();
                }
                // read com.garvanex.activity.utils.DateUtils.stringToDate(post.dateGmt)
                postDate = com.garvanex.activity.utils.DateUtils.stringToDate(postDateGmt);
                // Only the first category is used; a null list leaves colour, id and title null.
                if (categories != null) {
                    // read post.categories[0]
                    categories0 = getFromList(categories, 0);
                }


                // read com.garvanex.activity.utils.DateUtils.format({post.dateGmt -> com.garvanex.activity.utils.DateUtils.stringToDate})
                postDateText = com.garvanex.activity.utils.DateUtils.format(postDate);


                if (categories0 != null) {
                    // read post.categories[0].color
                    categoryColor = categories0.getColor();
                    // read post.categories[0].id
                    categoryId = categories0.getId();
                    // read post.categories[0].title
                    categoryTitle = categories0.getTitle();
                }


                // read (post.categories[0].id) == (17264)
                hideCategory = (androidx.databinding.ViewDataBinding.safeUnbox(categoryId)) == (17264L);
            if((dirtyFlags & 0xcL) != 0) {
                if(hideCategory) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
        }
        // Visibility is worked out in its own block under the same mask, after hideCategory is
        // known; it equals GONE only when hideCategory is true.
        if ((dirtyFlags & 0xcL) != 0) {

                // posts in category 17264 hide the category label and the publish time
                // read (((post.categories[0].id) == (17264)))?(View.GONE):(View.VISIBLE)
                categoryVisibility = ((hideCategory) ? (View.GONE) : (View.VISIBLE));
        }
        if ((dirtyFlags & 0xcL) != 0) {

            // The normal row gives the image loader no ItemView and 0f, unlike the large row's
            // LargeView and 15.0f.
            com.garvanex.activity.utils.DataBindingImgUtils.newsViewLoadImage(this.ivNews, post, (com.garvanex.activity.bean.ItemView) null, 0f);
            com.garvanex.activity.utils.DataBindingImgUtils.categoryNameBackground(this.tvCategoryName, categoryColor);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvCategoryName, categoryTitle);
            // The category label and publish time share categoryVisibility, so they hide and show
            // as a pair.
            this.tvCategoryName.setVisibility(categoryVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvNewsTitle, postTitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvPublicTime, postDateText);
            this.tvPublicTime.setVisibility(categoryVisibility);
        }
        if ((dirtyFlags & 0x8L) != 0) {

            // Reached only after a full invalidation, so later post or list changes do not
            // reattach the listener.
            this.mboundView0.setOnClickListener(mCallback2);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Current field values are read at click time, so the latest post and list are reported
        // even if a rebind is still pending.
        com.garvanex.activity.bean.Post post = mPost;
        com.garvanex.activity.utils.ItemViewModel viewModel = mViewModel;
        java.util.List posts = mPosts;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        viewModelJavaLangObjectNull = (viewModel) != (null);
        // A click with no view model set does nothing.
        if (viewModelJavaLangObjectNull) {



            viewModel.onItemClick(post, posts);
        }
    }
}
