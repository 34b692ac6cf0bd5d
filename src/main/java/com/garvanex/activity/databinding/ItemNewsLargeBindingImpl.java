/*
 * Binds a Post, a list of posts and an ItemViewModel to a large news row: an image, a category
 * label, a date and a title inside a clickable LinearLayout. Each setter stores its value, sets
 * one bit in mDirtyFlags and requests a rebind. executeBindings later takes and clears those bits
 * under a lock and pushes derived values into the views. Bit 0x1 is the view model, 0x2 the list,
 * 0x4 the post and 0x8 a full invalidation. Only 0x4 or 0x8 redraw the content, and only 0x8
 * attaches the click listener, which forwards the current post and list to the view model.
 */
package com.garvanex.activity.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garvanex.activity.BR;

public class ItemNewsLargeBindingImpl extends ItemNewsLargeBinding implements com.garvanex.activity.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    /**
     * Starts with every bit set, so nothing can be missed before the first pass; the constructor's
     * invalidateAll then overwrites it with 0x8.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @Nullable
    private final android.view.View.OnClickListener mCallback6;

    public ItemNewsLargeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root and returns an array of 5 views indexed by their binding
        // position; with no included layouts and no id-only views, both static tables are null.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ItemNewsLargeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the count of observed local fields: slot 0 holds the ItemViewModel registered
        // in setViewModel. Array indexes 1 to 4 are image, category name, date and title, and must
        // follow the superclass constructor's parameter order.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[2]
            );
        // Each mapped view's tag is cleared once mapping is done, and setRootTag links the root
        // view back to this binding.
        this.ivNews.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvCategoryName.setTag(null);
        this.tvDate.setTag(null);
        this.tvNewsTitle.setTag(null);
        setRootTag(root);
        // listeners
        mCallback6 = new com.garvanex.activity.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns instead of ORing, because 0x8 alone passes both the content mask 0xc and
                // the listener mask 0x8 in executeBindings.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including 0x1 and 0x2, which executeBindings does not
            // act on.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // The casts below are unchecked, so a value of the wrong type for a known id throws
        // ClassCastException.
        boolean variableSet = true;
        // Any other id returns false so the caller knows nothing was set.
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
            // 0x2 lies outside every mask tested in executeBindings, so a new list does not redraw
            // the row; it is only read when the row is clicked.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.posts);
        super.requestRebind();
    }
    @Override
    public void setPost(@Nullable com.garvanex.activity.bean.Post Post) {
        this.mPost = Post;
        synchronized(this) {
            // 0x4 lies inside mask 0xc, so a new post refreshes image, texts and visibility on the
            // next pass.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.post);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable com.garvanex.activity.utils.ItemViewModel ViewModel) {
        // Slot 0 drops its observer on any previous model and starts observing this one, whose
        // change events then arrive through onFieldChange with localFieldId 0.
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
        // BR._all means the whole model changed. Changes to single properties are ignored
        // because no view reads them.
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
            // Copying and clearing in one lock means a setter that runs during the pass sets fresh
            // bits that cause another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.util.List posts = mPosts;
        com.garvanex.activity.bean.Post post = mPost;
        com.garvanex.activity.utils.ItemViewModel viewModel = mViewModel;
        java.lang.String postDateGmt = null;
        java.lang.String categoryColor = null;
        java.lang.Long categoryId = null;
        int categoryVisibility = 0;
        java.util.Date postDate = null;
        java.util.List<com.garvanex.activity.bean.Category> categories = null;
        java.lang.String categoryTitle = null;
        java.lang.String postTitle = null;
        com.garvanex.activity.bean.Category categories0 = null;
        boolean hideCategory = false;
        java.lang.String postDateText = null;

        if ((dirtyFlags & 0xcL) != 0) {



                // With a null post every derived value stays null or false, so texts are cleared
                // and the labels stay visible.
                if (post != null) {
                    // read post.dateGmt
                    postDateGmt = post.getDate_gmt();
                    // read post.categories
                    categories = post.getCategories();
                    // read post.title
                    postTitle = post.getTitle();
                }


                // read com.garvanex.activity.utils.DateUtils.stringToDate(post.dateGmt)
                postDate = com.garvanex.activity.utils.DateUtils.stringToDate(postDateGmt);
                // The first category alone supplies colour, id and title; a null list leaves all
                // three null.
                if (categories != null) {
                    // read post.categories[0]
                    categories0 = getFromList(categories, 0);
                }


                // read com.garvanex.activity.utils.DateUtils.format(com.garvanex.activity.utils.DateUtils.stringToDate(post.dateGmt))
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
                // posts in category 17264 hide the category label and the date
                // read (((post.categories[0].id) == (17264)))?(View.GONE):(View.VISIBLE)
                categoryVisibility = ((hideCategory) ? (View.GONE) : (View.VISIBLE));
        }
        if ((dirtyFlags & 0xcL) != 0) {

            // The large row passes ItemView.LargeView and 15.0f to the image loader, where the
            // normal row passes null and 0f.
            com.garvanex.activity.utils.DataBindingImgUtils.newsViewLoadImage(this.ivNews, post, com.garvanex.activity.bean.ItemView.LargeView, 15.0f);
            com.garvanex.activity.utils.DataBindingImgUtils.categoryNameBackground(this.tvCategoryName, categoryColor);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvCategoryName, categoryTitle);
            // One visibility value drives both the category label and the date, so they are always
            // hidden or shown together.
            this.tvCategoryName.setVisibility(categoryVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvDate, postDateText);
            this.tvDate.setVisibility(categoryVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvNewsTitle, postTitle);
        }
        if ((dirtyFlags & 0x8L) != 0) {

            // Runs only on a full invalidation, so the listener is set after construction and
            // after any later invalidateAll, not on each post change.
            this.mboundView0.setOnClickListener(mCallback6);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Fields are read at click time, so the click reports whatever post and list are set now,
        // even before a pending rebind has run.
        com.garvanex.activity.bean.Post post = mPost;
        com.garvanex.activity.utils.ItemViewModel viewModel = mViewModel;
        java.util.List posts = mPosts;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        viewModelJavaLangObjectNull = (viewModel) != (null);
        // Without a view model the click is ignored.
        if (viewModelJavaLangObjectNull) {



            viewModel.onItemClick(post, posts);
        }
    }
}
