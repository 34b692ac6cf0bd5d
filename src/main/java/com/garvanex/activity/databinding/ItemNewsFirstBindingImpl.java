/*
 * Binds one post into a news card. It loads the post image, shows the title, formats the GMT date,
 * labels and colours the first category, and forwards card clicks to the view model with both the
 * post and the list. Each setter stores its value, sets one bit in mDirtyFlags and requests a
 * rebind. executeBindings snapshots and clears the mask, then rebuilds every display value from
 * the current post whenever the post bit or the full-invalidate bit is set. The view model sits in
 * observable slot 0, and it and the list are read only when a click arrives.
 */
package com.garvanex.activity.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.garvanex.activity.BR;
import com.garvanex.activity.bean.Category;
import com.garvanex.activity.bean.ItemView;
import com.garvanex.activity.bean.Post;
import com.garvanex.activity.generated.callback.OnClickListener;
import com.garvanex.activity.utils.DataBindingImgUtils;
import com.garvanex.activity.utils.DateUtils;
import com.garvanex.activity.utils.ItemViewModel;

import java.util.Date;
import java.util.List;

public class ItemNewsFirstBindingImpl extends ItemNewsFirstBinding implements OnClickListener.Listener {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  private static final SparseIntArray sViewsWithIds = null;
  // views
  @NonNull
  private final CardView mboundView0;
  // listeners
  @Nullable
  private final View.OnClickListener mCallback9;

  public ItemNewsFirstBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Five views are mapped: 0 is the CardView root, 1 the image, 2 the title, 3 the category name
    // and 4 the date; the super call reorders them to match its parameters.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }
  private ItemNewsFirstBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 1
        , (ImageView) bindings[1]
        , (TextView) bindings[3]
        , (TextView) bindings[4]
        , (TextView) bindings[2]
        );
    this.ivNews.setTag(null);
    this.mboundView0 = (CardView) bindings[0];
    this.mboundView0.setTag(null);
    this.tvCategoryName.setTag(null);
    this.tvDate.setTag(null);
    this.tvNewsTitle.setTag(null);
    setRootTag(root);
    // listeners
    mCallback9 = new OnClickListener(this, 1);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x8 is the full-invalidate bit; it falls inside both the content mask 0xc and the
        // listener mask 0x8, so the first pass draws everything.
        mDirtyFlags = 0x8L;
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
    if (BR.posts == variableId) {
      setPosts((List) variable);
    }
    else if (BR.post == variableId) {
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
   * Bit 0x2 is outside both executeBindings masks, so a new list redraws nothing and only changes
   * what the next click passes on.
   */
  public void setPosts(@Nullable List Posts) {
    this.mPosts = Posts;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.posts);
    super.requestRebind();
  }
  /**
   * Bit 0x4 falls in mask 0xc, so the next pass recomputes every text, image and visibility from
   * this post.
   */
  public void setPost(@Nullable Post Post) {
    this.mPost = Post;
    synchronized(this) {
      mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(BR.post);
    super.requestRebind();
  }
  /**
   * Bit 0x1 is in no executeBindings mask, so swapping the view model does not redraw;
   * updateRegistration first moves the change listener to the new object.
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
    // Snapshotting and zeroing the flags inside the lock means a setter called during this pass
    // leaves its bit for the next one.
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    List posts = mPosts;
    Post post = mPost;
    ItemViewModel viewModel = mViewModel;
    int categoryVisibility = 0;
    boolean hideCategory = false;
    String categoryCategoryGetColor = null;
    String postPostGetDategmt = null;
    String postPostGetTitle = null;
    Category firstCategory = null;
    Long categoryCategoryGetId = null;
    String categoryCategoryGetTitle = null;
    Date utilsDateUtilsStringToDatePostPostGetDategmt = null;
    String utilsDateUtilsFormatUtilsDateUtilsStringToDatePostPostGetDategmt = null;
    List<Category> postCategories = null;

    if ((dirtyFlags & 0xcL) != 0) {



                // A null post leaves the date string, categories and title null. The steps below
                // still run: DateUtils receives null, and every category value stays null.
                if (post != null) {
                    // read post.dategmt
                    postPostGetDategmt = post.getDate_gmt();
                    // read post.categories
                    postCategories = post.getCategories();
                    // read post.title
                    postPostGetTitle = post.getTitle();
                }
                utilsDateUtilsStringToDatePostPostGetDategmt = DateUtils.stringToDate(postPostGetDategmt);


                if (postCategories != null) {
                    // read post.categories[0]
                    firstCategory = getFromList(postCategories, 0);
                }
                utilsDateUtilsFormatUtilsDateUtilsStringToDatePostPostGetDategmt = DateUtils.format(utilsDateUtilsStringToDatePostPostGetDategmt);


                // Example: with no first category the colour, id and title stay null, safeUnbox
                // turns the null id into 0, the comparison is false, and the label stays VISIBLE
                // with null text.
                if (firstCategory != null) {
                    categoryCategoryGetColor = firstCategory.getColor();
                    categoryCategoryGetId = firstCategory.getId();
                    categoryCategoryGetTitle = firstCategory.getTitle();
                }


                // the category label and date are hidden for category 17264
                hideCategory = ViewDataBinding.safeUnbox(categoryCategoryGetId) == 17264L;
                if((dirtyFlags & 0xcL) != 0) {
                    if(hideCategory) {
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                    }
                }


                // A hidden label is GONE, so it frees its space.
                categoryVisibility = ((hideCategory) ? (View.GONE) : (View.VISIBLE));
    }
    if ((dirtyFlags & 0xcL) != 0) {
      // The image loader receives the whole post and a final argument of 15, where the jetso item
      // passes 0.
      DataBindingImgUtils.newsViewLoadImage(this.ivNews, post, ItemView.LargeView, ((float) (15)));
      DataBindingImgUtils.categoryNameBackground(this.tvCategoryName, categoryCategoryGetColor);
      TextViewBindingAdapter.setText(this.tvCategoryName, categoryCategoryGetTitle);
      this.tvCategoryName.setVisibility(categoryVisibility);
      TextViewBindingAdapter.setText(this.tvDate, utilsDateUtilsFormatUtilsDateUtilsStringToDatePostPostGetDategmt);
      // The date shares the category's visibility value, so a hidden category also hides a date
      // that has text.
      this.tvDate.setVisibility(categoryVisibility);
      TextViewBindingAdapter.setText(this.tvNewsTitle, postPostGetTitle);
    }
    if ((dirtyFlags & 0x8L) != 0) {
      this.mboundView0.setOnClickListener(mCallback9);
    }
  }

  @Override
  public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
    // viewModel
    ItemViewModel viewModel = mViewModel;
    // post
    Post post = mPost;
    // posts
    List posts = mPosts;


    boolean viewModelJavaLangObjectNull = false;



    // With no view model the click does nothing; otherwise the current post and list are passed
    // on, and either may be null.
    viewModelJavaLangObjectNull = (viewModel) != (null);
    if (viewModelJavaLangObjectNull) {


      viewModel.onItemClick(post, posts);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
