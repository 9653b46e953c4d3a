/*
 * Maps this module's layout ids and view tags to their binding classes for the androidx data
 * binding runtime. getDataBinder turns a layout id into a local code through
 * INTERNAL_LAYOUT_ID_LOOKUP, then checks the root view's tag against the expected string before
 * building the matching binding. getLayoutId goes the other way, from tag to layout id.
 * convertBrIdToString turns BR ids into property names. collectDependencies lists the mappers of
 * other modules and libraries.
 */
package com.zalnerex.launcher.platform;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zalnerex.launcher.platform.databinding.AppFragBindingImpl;
import com.zalnerex.launcher.platform.databinding.AppFragQwBindingImpl;
import com.zalnerex.launcher.platform.databinding.FragmentStudyDeskBindingImpl;
import com.zalnerex.launcher.platform.databinding.HomeAppCardItem1x1BindingImpl;
import com.zalnerex.launcher.platform.databinding.HomeAppCardItem1x2BindingImpl;
import com.zalnerex.launcher.platform.databinding.HomeDayWordItemBindingImpl;
import com.zalnerex.launcher.platform.databinding.HomeTopFragBindingImpl;
import com.zalnerex.launcher.platform.databinding.NetworkAuthActBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local codes start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 means the
   * layout is not registered here.
   */
  private static final int LAYOUT_APPFRAG = 1;

  private static final int LAYOUT_APPFRAGQW = 2;

  private static final int LAYOUT_FRAGMENTSTUDYDESK = 3;

  private static final int LAYOUT_HOMEAPPCARDITEM1X1 = 4;

  private static final int LAYOUT_HOMEAPPCARDITEM1X2 = 5;

  private static final int LAYOUT_HOMEDAYWORDITEM = 6;

  private static final int LAYOUT_HOMETOPFRAG = 7;

  private static final int LAYOUT_NETWORKAUTHACT = 8;

  /**
   * Capacity 8 matches the eight layouts put in below. The table is filled once, when the class
   * loads.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(8);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.app_frag, LAYOUT_APPFRAG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.app_frag_qw, LAYOUT_APPFRAGQW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_study_desk, LAYOUT_FRAGMENTSTUDYDESK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.home_app_card_item_1x1, LAYOUT_HOMEAPPCARDITEM1X1);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.home_app_card_item_1x2, LAYOUT_HOMEAPPCARDITEM1X2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.home_day_word_item, LAYOUT_HOMEDAYWORDITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.home_top_frag, LAYOUT_HOMETOPFRAG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.network_auth_act, LAYOUT_NETWORKAUTHACT);
  }

  /**
   * Returns null for layouts not registered here. For a registered layout, a missing tag throws
   * RuntimeException and an unexpected tag throws IllegalArgumentException.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An unknown id yields 0 and fails the check below. For example, R.layout.home_top_frag gives
    // 7 and reaches the LAYOUT_HOMETOPFRAG case.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // The tag is the only thing used to confirm which layout the view came from, so a registered
      // layout without one cannot be bound.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_APPFRAG: {
          // Only the "_0" tag is accepted. Any other tag for this layout throws instead of
          // returning null.
          if ("layout/app_frag_0".equals(tag)) {
            return new AppFragBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for app_frag is invalid. Received: " + tag);
        }
        case  LAYOUT_APPFRAGQW: {
          if ("layout/app_frag_qw_0".equals(tag)) {
            return new AppFragQwBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for app_frag_qw is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSTUDYDESK: {
          if ("layout/fragment_study_desk_0".equals(tag)) {
            return new FragmentStudyDeskBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_study_desk is invalid. Received: " + tag);
        }
        case  LAYOUT_HOMEAPPCARDITEM1X1: {
          if ("layout/home_app_card_item_1x1_0".equals(tag)) {
            return new HomeAppCardItem1x1BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for home_app_card_item_1x1 is invalid. Received: " + tag);
        }
        case  LAYOUT_HOMEAPPCARDITEM1X2: {
          if ("layout/home_app_card_item_1x2_0".equals(tag)) {
            return new HomeAppCardItem1x2BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for home_app_card_item_1x2 is invalid. Received: " + tag);
        }
        case  LAYOUT_HOMEDAYWORDITEM: {
          if ("layout/home_day_word_item_0".equals(tag)) {
            return new HomeDayWordItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for home_day_word_item is invalid. Received: " + tag);
        }
        case  LAYOUT_HOMETOPFRAG: {
          if ("layout/home_top_frag_0".equals(tag)) {
            return new HomeTopFragBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for home_top_frag is invalid. Received: " + tag);
        }
        case  LAYOUT_NETWORKAUTHACT: {
          if ("layout/network_auth_act_0".equals(tag)) {
            return new NetworkAuthActBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for network_auth_act is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for ids missing from the lookup, because every matched case either returns a
    // binding or throws.
    return null;
  }

  /**
   * Multi-root variant. It returns null for a null or empty array. For a registered layout it only
   * checks that the first view has a tag and then returns null, so no binding is built on this
   * path.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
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
    // The Integer is unboxed only after the null check, so a missing key returns 0 instead of
    // throwing.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(17);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.chad.library.DataBinderMapperImpl());
    result.add(new com.zalnerex.launcher.application.DataBinderMapperImpl());
    result.add(new com.zalnerex.launcher.assist.DataBinderMapperImpl());
    result.add(new com.zalnerex.launcher.common.DataBinderMapperImpl());
    result.add(new com.zalnerex.launcher.component.DataBinderMapperImpl());
    result.add(new com.zalnerex.launcher.control.DataBinderMapperImpl());
    result.add(new com.zalnerex.launcher.data.cache.DataBinderMapperImpl());
    result.add(new com.zalnerex.launcher.db.room.DataBinderMapperImpl());
    result.add(new com.zalnerex.launcher.log.DataBinderMapperImpl());
    result.add(new com.zalnerex.launcher.mdm.DataBinderMapperImpl());
    result.add(new com.zalnerex.launcher.message.DataBinderMapperImpl());
    result.add(new com.zalnerex.launcher.user.DataBinderMapperImpl());
    result.add(new com.zalnerex.mdm.config.DataBinderMapperImpl());
    result.add(new com.zalnerex.system.mdm.DataBinderMapperImpl());
    result.add(new com.zalritix.launcher.mdm.proxy.DataBinderMapperImpl());
    result.add(new com.zaze.utils.DataBinderMapperImpl());
    return result;
  }

  /**
   * Id-to-name table mirroring the constants in BR. Because it sits in a nested class, it is
   * filled the first time convertBrIdToString reads it, not when the outer class loads.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(4);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "title");
      sKeys.put(2, "viewModel");
      sKeys.put(3, "viewmodel");
    }
  }

  /**
   * Tag-to-layout table for getLayoutId, filled on first use like InnerBrLookup. Its keys must
   * equal the tag strings checked in getDataBinder, or the two directions disagree.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(8);

    static {
      sKeys.put("layout/app_frag_0", com.zalnerex.launcher.platform.R.layout.app_frag);
      sKeys.put("layout/app_frag_qw_0", com.zalnerex.launcher.platform.R.layout.app_frag_qw);
      sKeys.put("layout/fragment_study_desk_0", com.zalnerex.launcher.platform.R.layout.fragment_study_desk);
      sKeys.put("layout/home_app_card_item_1x1_0", com.zalnerex.launcher.platform.R.layout.home_app_card_item_1x1);
      sKeys.put("layout/home_app_card_item_1x2_0", com.zalnerex.launcher.platform.R.layout.home_app_card_item_1x2);
      sKeys.put("layout/home_day_word_item_0", com.zalnerex.launcher.platform.R.layout.home_day_word_item);
      sKeys.put("layout/home_top_frag_0", com.zalnerex.launcher.platform.R.layout.home_top_frag);
      sKeys.put("layout/network_auth_act_0", com.zalnerex.launcher.platform.R.layout.network_auth_act);
    }
  }
}
