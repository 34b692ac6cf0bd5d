/*
 * Binds one related-news row. A Post fills an image, a category label with its colour, a title and
 * a formatted publish time. A tap on the row's root LinearLayout hands the post and the posts list
 * to the ItemViewModel. Each setter stores its value, sets a bit in mDirtyFlags under the object
 * lock and requests a rebind. executeBindings later takes and clears those bits and redraws only
 * the views whose mask matches. The click listener is built once in the constructor and attached
 * only on a full pass.
 */
package com.garvanex.activity.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garvanex.activity.BR;

/**
 * Serves as the Listener for the single OnClickListener built in the constructor with source id 1.
 */
public class ItemNewsRelatedBindingImpl extends ItemNewsRelatedBinding implements com.garvanex.activity.generated.callback.OnClickListener.Listener {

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
    private final android.view.View.OnClickListener mCallback7;

    public ItemNewsRelatedBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings finds 5 views, which become bindings[0] to bindings[4]. Both static tables
        // are null, so no included layouts or id-only views are looked up.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ItemNewsRelatedBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the local field count: only the view model, registered under id 0, is observed
        // for changes.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[4]
            );
        // Each view's tag is cleared once the view is held in a field.
        this.ivNews.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvCategoryName.setTag(null);
        this.tvNewsTitle.setTag(null);
        this.tvPublicTime.setTag(null);
        setRootTag(root);
        // listeners
        mCallback7 = new com.garvanex.activity.generated.callback.OnClickListener(this, 1);
        // Forces a full pass, so the first executeBindings fills every view and attaches the click
        // listener before any variable is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, because 0x8 alone matches both masks in executeBindings
                // and so already covers the post bits.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any bit counts here, including 0x1 and 0x2, which cause no view update.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only posts, post and viewModel are accepted. Any other id returns false, and nothing is
        // stored.
        if (BR.posts == variableId) {
            // For a known id, an object of the wrong type throws ClassCastException, while null
            // passes through.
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

    public void setPosts(@Nullable java.util.List Posts) {
        // Bit 0x2 is tested by no mask in executeBindings, so a new list changes no view. The list
        // is read only when the row is tapped.
        this.mPosts = Posts;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.posts);
        super.requestRebind();
    }
    public void setPost(@Nullable com.garvanex.activity.bean.Post Post) {
        // Bit 0x4 falls in mask 0xc, so a new post refreshes the image, category, title and time.
        this.mPost = Post;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.post);
        super.requestRebind();
    }
    public void setViewModel(@Nullable com.garvanex.activity.utils.ItemViewModel ViewModel) {
        // Registers the new model as observed field 0 before storing it, so its change events
        // reach onFieldChange.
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
        // Id 0 is the only observed field; any other id reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((com.garvanex.activity.utils.ItemViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(com.garvanex.activity.utils.ItemViewModel ViewModel, int fieldId) {
        // Only BR._all marks the binding dirty. Its flag 0x1 is outside every mask in
        // executeBindings, so it requests a pass that updates no view.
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
            // Copying and clearing in one locked step means bits set by a setter during this pass
            // survive to the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.util.List Posts = mPosts;
        com.garvanex.activity.bean.Post post = mPost;
        java.lang.String postDateGmt = null;
        java.util.List<com.garvanex.activity.bean.Category> postCategories = null;
        com.garvanex.activity.bean.Category categoriesGetPostCategoriesCategory = null;
        java.lang.String categoriesGetPostCategoriesCategoryColor = null;
        java.lang.String postTitle = null;
        com.garvanex.activity.utils.ItemViewModel viewModel = mViewModel;
        java.util.Date postDate = null;
        java.lang.String postDateText = null;
        java.lang.String categoriesGetPostCategoriesCategoryTitle = null;

        // Mask 0xc means post (0x4) or full pass (0x8). Example: after setPost alone, 0x4 & 0xc =
        // 0x4, so the values are read. After setPosts alone, 0x2 & 0xc = 0, so nothing is touched.
        if ((dirtyFlags & 0xcL) != 0) {




                    // With a null post every text stays null, and date conversion still runs on a
                    // null string.
                    if (post != null) {
                        // read post.date_gmt
                        postDateGmt = post.getDate_gmt();
                        // read post.categories
                        postCategories = post.getCategories();
                        // read post.title
                        postTitle = post.getTitle();
                    }


                        // read com.garvanex.activity.utils.DateUtils.stringToDate(post.date_gmt)
                        postDate = com.garvanex.activity.utils.DateUtils.stringToDate(postDateGmt);
                    // Only the first category is used. getFromList gives null for an empty list,
                    // which leaves colour and title null.
                    if (postCategories != null) {
                        // read post.categories.get(0)
                        categoriesGetPostCategoriesCategory = getFromList(postCategories, 0);
                    }


                    // read com.garvanex.activity.utils.DateUtils.format(com.garvanex.activity.utils.DateUtils.stringToDate(post.date_gmt))
                    postDateText = com.garvanex.activity.utils.DateUtils.format(postDate);

                    if (categoriesGetPostCategoriesCategory != null) {
                        // read post.categories.get(0).color
                        categoriesGetPostCategoriesCategoryColor = categoriesGetPostCategoriesCategory.getColor();
                        // read post.categories.get(0).title
                        categoriesGetPostCategoriesCategoryTitle = categoriesGetPostCategoriesCategory.getTitle();
                    }
        }
        if ((dirtyFlags & 0xcL) != 0) {

            // The image and all three texts are set together, so a post without categories clears
            // the label text and passes a null colour to the background helper.
            com.garvanex.activity.utils.DataBindingImgUtils.newsViewLoadImage(this.ivNews, post, com.garvanex.activity.bean.ItemView.RelatedView, 0.0f);
            com.garvanex.activity.utils.DataBindingImgUtils.categoryNameBackground(this.tvCategoryName, categoriesGetPostCategoriesCategoryColor);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvCategoryName, categoriesGetPostCategoriesCategoryTitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvNewsTitle, postTitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvPublicTime, postDateText);
        }
        if ((dirtyFlags & 0x8L) != 0) {

            // The same listener object is attached on each full pass. Post or model changes never
            // reattach it.
            this.mboundView0.setOnClickListener(mCallback7);
        }
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        com.garvanex.activity.bean.Post post = mPost;
        com.garvanex.activity.utils.ItemViewModel viewModel = mViewModel;
        java.util.List Posts = mPosts;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        // sourceId is ignored because the row has one callback. A tap before a view model is set
        // does nothing, and post or list may still be null when passed on.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {



            // Passes the post, the whole list and true, whereas the video rows pass only the post.
            viewModel.onItemClick(post, Posts, true);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): posts
        flag 2 (0x4L): post
        flag 3 (0x8L): null
    flag mapping end*/
}
