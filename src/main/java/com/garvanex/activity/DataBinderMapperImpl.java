/*
 * Maps Android layout resources to their generated data-binding classes for the androidx
 * data-binding runtime. getDataBinder turns a resource id into a small internal number, checks the
 * root view's tag against the exact tag for that layout, and builds the matching binding.
 * getLayoutId does the reverse lookup from tag to resource id. convertBrIdToString names the
 * variable ids declared in BR, and collectDependencies adds the base adapters library's mapper so
 * its layouts are resolved too. All tables are static and filled once, when the class loads.
 */
package com.garvanex.activity;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.garvanex.activity.databinding.FragmentNewsBindingImpl;
import com.garvanex.activity.databinding.ItemBannerBindingImpl;
import com.garvanex.activity.databinding.ItemHorizontalPostBindingImpl;
import com.garvanex.activity.databinding.ItemJestoNormalBindingImpl;
import com.garvanex.activity.databinding.ItemJetsoLargeBindingImpl;
import com.garvanex.activity.databinding.ItemNewsFirstBindingImpl;
import com.garvanex.activity.databinding.ItemNewsLargeBindingImpl;
import com.garvanex.activity.databinding.ItemNewsNormalBindingImpl;
import com.garvanex.activity.databinding.ItemNewsRelatedBindingImpl;
import com.garvanex.activity.databinding.ItemVideoLargeBindingImpl;
import com.garvanex.activity.databinding.ItemVideoNormalBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Eleven layouts are registered; adding one needs a new constant, entries in both lookup tables
 * and a new switch case, all using the same "layout/<name>_0" tag.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Internal numbers start at 1 because SparseIntArray.get returns 0 for an absent key, and 0 must
   * mean the layout is not handled here.
   */
  private static final int LAYOUT_FRAGMENTNEWS = 1;

  private static final int LAYOUT_ITEMBANNER = 2;

  private static final int LAYOUT_ITEMHORIZONTALPOST = 3;

  private static final int LAYOUT_ITEMJESTONORMAL = 4;

  private static final int LAYOUT_ITEMJETSOLARGE = 5;

  private static final int LAYOUT_ITEMNEWSFIRST = 6;

  private static final int LAYOUT_ITEMNEWSLARGE = 7;

  private static final int LAYOUT_ITEMNEWSNORMAL = 8;

  private static final int LAYOUT_ITEMNEWSRELATED = 9;

  private static final int LAYOUT_ITEMVIDEOLARGE = 10;

  private static final int LAYOUT_ITEMVIDEONORMAL = 11;

  /**
   * Keys are resource ids from R.layout and values are the internal numbers above; the capacity of
   * 11 matches the number of entries.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(11);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_news, LAYOUT_FRAGMENTNEWS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_banner, LAYOUT_ITEMBANNER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_horizontal_post, LAYOUT_ITEMHORIZONTALPOST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_jesto_normal, LAYOUT_ITEMJESTONORMAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_jetso_large, LAYOUT_ITEMJETSOLARGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_news_first, LAYOUT_ITEMNEWSFIRST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_news_large, LAYOUT_ITEMNEWSLARGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_news_normal, LAYOUT_ITEMNEWSNORMAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_news_related, LAYOUT_ITEMNEWSRELATED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_video_large, LAYOUT_ITEMVIDEOLARGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_video_normal, LAYOUT_ITEMVIDEONORMAL);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A layout id that is not in the table yields 0, skips the block and returns null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A root of a binding layout must carry its tag, so a view inflated without one raises a
      // RuntimeException instead of returning null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts only its exact tag, so a mismatch throws IllegalArgumentException; e.g.
      // tag "layout/item_banner_0" arriving with the item_news_first id is rejected.
      switch(localizedLayoutId) {
        case  LAYOUT_FRAGMENTNEWS: {
          if("layout/fragment_news_0".equals(tag)) {
            return new FragmentNewsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_news is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMBANNER: {
          if("layout/item_banner_0".equals(tag)) {
            return new ItemBannerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_banner is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMHORIZONTALPOST: {
          if("layout/item_horizontal_post_0".equals(tag)) {
            return new ItemHorizontalPostBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_horizontal_post is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMJESTONORMAL: {
          if("layout/item_jesto_normal_0".equals(tag)) {
            return new ItemJestoNormalBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_jesto_normal is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMJETSOLARGE: {
          if("layout/item_jetso_large_0".equals(tag)) {
            return new ItemJetsoLargeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_jetso_large is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMNEWSFIRST: {
          if("layout/item_news_first_0".equals(tag)) {
            return new ItemNewsFirstBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_news_first is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMNEWSLARGE: {
          if("layout/item_news_large_0".equals(tag)) {
            return new ItemNewsLargeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_news_large is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMNEWSNORMAL: {
          if("layout/item_news_normal_0".equals(tag)) {
            return new ItemNewsNormalBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_news_normal is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMNEWSRELATED: {
          if("layout/item_news_related_0".equals(tag)) {
            return new ItemNewsRelatedBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_news_related is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMVIDEOLARGE: {
          if("layout/item_video_large_0".equals(tag)) {
            return new ItemVideoLargeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_video_large is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMVIDEONORMAL: {
          if("layout/item_video_normal_0".equals(tag)) {
            return new ItemVideoNormalBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_video_normal is invalid. Received: " + tag);
        }
      }
    }
    // A layout id absent from the table returns null.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Multi-root variant: a null or empty array gives null. Only the first view's tag is checked,
    // and no registered layout is built here from several roots, so a tagged array still returns
    // null.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // Reverse of the tag check: "layout/item_banner_0" gives R.layout.item_banner, while an
    // unknown tag gives 0, the same as a null tag.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for an id absent from the table, e.g. 4.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // The base adapters mapper comes from the androidx data-binding library, so layouts bound
    // there are found as well.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Entries mirror the four BR constants by value, so any change to BR needs the same change here.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(5);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "post");
      sKeys.put(2, "viewModel");
      sKeys.put(3, "posts");
    }
  }

  /**
   * Keys are the same tags compared in getDataBinder and values are the R.layout ids, so both
   * directions stay consistent only if they are updated together.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(11);

    static {
      sKeys.put("layout/fragment_news_0", com.garvanex.activity.R.layout.fragment_news);
      sKeys.put("layout/item_banner_0", com.garvanex.activity.R.layout.item_banner);
      sKeys.put("layout/item_horizontal_post_0", com.garvanex.activity.R.layout.item_horizontal_post);
      sKeys.put("layout/item_jesto_normal_0", com.garvanex.activity.R.layout.item_jesto_normal);
      sKeys.put("layout/item_jetso_large_0", com.garvanex.activity.R.layout.item_jetso_large);
      sKeys.put("layout/item_news_first_0", com.garvanex.activity.R.layout.item_news_first);
      sKeys.put("layout/item_news_large_0", com.garvanex.activity.R.layout.item_news_large);
      sKeys.put("layout/item_news_normal_0", com.garvanex.activity.R.layout.item_news_normal);
      sKeys.put("layout/item_news_related_0", com.garvanex.activity.R.layout.item_news_related);
      sKeys.put("layout/item_video_large_0", com.garvanex.activity.R.layout.item_video_large);
      sKeys.put("layout/item_video_normal_0", com.garvanex.activity.R.layout.item_video_normal);
    }
  }
}
