/*
 * Maps this module's thirteen layouts to their generated binding classes for the data binding
 * runtime. getDataBinder turns an R.layout id into a small local id through
 * INTERNAL_LAYOUT_ID_LOOKUP, checks the root view's tag against the expected "layout/<name>_0"
 * string, and builds the matching binding. getLayoutId goes the other way, from tag to R.layout
 * id, through InnerLayoutIdLookup, and convertBrIdToString names the BR variable ids. The tables
 * are filled once in static initialisers, and collectDependencies lists the mappers of the other
 * modules this one builds on.
 */
package com.zalnerex.launcher.control;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zalnerex.launcher.control.databinding.ActStudentBatchControlListLayoutBindingImpl;
import com.zalnerex.launcher.control.databinding.ActivityAiViolationMonthDetailBindingImpl;
import com.zalnerex.launcher.control.databinding.ActivityAiViolationWarningBindingImpl;
import com.zalnerex.launcher.control.databinding.ActivityControlV2BindingImpl;
import com.zalnerex.launcher.control.databinding.ControlActBindingImpl;
import com.zalnerex.launcher.control.databinding.ControlAppItemBindingImpl;
import com.zalnerex.launcher.control.databinding.ControlAppPeriodActBindingImpl;
import com.zalnerex.launcher.control.databinding.ControlAppPeriodSettingActBindingImpl;
import com.zalnerex.launcher.control.databinding.ControlAppStudentsFragmentBindingImpl;
import com.zalnerex.launcher.control.databinding.ControlCurfewFragBindingImpl;
import com.zalnerex.launcher.control.databinding.ControlPeriodFragBindingImpl;
import com.zalnerex.launcher.control.databinding.ControlStuControlDetailFragmentBindingImpl;
import com.zalnerex.launcher.control.databinding.StudentContolAppsActBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local ids run from 1 to 13 and must stay positive, because INTERNAL_LAYOUT_ID_LOOKUP answers 0
   * for an unknown layout, and getDataBinder treats 0 as a layout that is not this module's.
   */
  private static final int LAYOUT_ACTSTUDENTBATCHCONTROLLISTLAYOUT = 1;

  private static final int LAYOUT_ACTIVITYAIVIOLATIONMONTHDETAIL = 2;

  private static final int LAYOUT_ACTIVITYAIVIOLATIONWARNING = 3;

  private static final int LAYOUT_ACTIVITYCONTROLV2 = 4;

  private static final int LAYOUT_CONTROLACT = 5;

  private static final int LAYOUT_CONTROLAPPITEM = 6;

  private static final int LAYOUT_CONTROLAPPPERIODACT = 7;

  private static final int LAYOUT_CONTROLAPPPERIODSETTINGACT = 8;

  private static final int LAYOUT_CONTROLAPPSTUDENTSFRAGMENT = 9;

  private static final int LAYOUT_CONTROLCURFEWFRAG = 10;

  private static final int LAYOUT_CONTROLPERIODFRAG = 11;

  private static final int LAYOUT_CONTROLSTUCONTROLDETAILFRAGMENT = 12;

  private static final int LAYOUT_STUDENTCONTOLAPPSACT = 13;

  /**
   * Keyed by R.layout id, with the local id that picks a switch case as the value; the capacity of
   * 13 matches the entries put below.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(13);

  static {
    // Each layout gets its own local id; putting the same R.layout key twice would keep only the
    // last value.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.act_student_batch_control_list_layout, LAYOUT_ACTSTUDENTBATCHCONTROLLISTLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_ai_violation_month_detail, LAYOUT_ACTIVITYAIVIOLATIONMONTHDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_ai_violation_warning, LAYOUT_ACTIVITYAIVIOLATIONWARNING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_control_v2, LAYOUT_ACTIVITYCONTROLV2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.control_act, LAYOUT_CONTROLACT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.control_app_item, LAYOUT_CONTROLAPPITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.control_app_period_act, LAYOUT_CONTROLAPPPERIODACT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.control_app_period_setting_act, LAYOUT_CONTROLAPPPERIODSETTINGACT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.control_app_students_fragment, LAYOUT_CONTROLAPPSTUDENTSFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.control_curfew_frag, LAYOUT_CONTROLCURFEWFRAG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.control_period_frag, LAYOUT_CONTROLPERIODFRAG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.control_stu_control_detail_fragment, LAYOUT_CONTROLSTUCONTROLDETAILFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.student_contol_apps_act, LAYOUT_STUDENTCONTOLAPPSACT);
  }

  /**
   * Resolves a binding for a single root view. A layout id outside the table gives null, a view
   * with no tag throws RuntimeException, and a tag other than the layout's own string throws
   * IllegalArgumentException, so the view and the layout id must come from the same inflated
   * layout.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // A value of 0 means the id is not one of this module's layouts, and control falls through to
    // return null.
    if(localizedLayoutId > 0) {
      // The tag is checked before the switch, so every layout in the table needs a tagged root
      // view.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTSTUDENTBATCHCONTROLLISTLAYOUT: {
          // This shows the pattern every case follows: a view tagged
          // "layout/act_student_batch_control_list_layout_0" under this layout id yields its
          // BindingImpl, and any other tag throws an exception that names the layout and the value
          // received.
          if ("layout/act_student_batch_control_list_layout_0".equals(tag)) {
            return new ActStudentBatchControlListLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for act_student_batch_control_list_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYAIVIOLATIONMONTHDETAIL: {
          if ("layout/activity_ai_violation_month_detail_0".equals(tag)) {
            return new ActivityAiViolationMonthDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_ai_violation_month_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYAIVIOLATIONWARNING: {
          if ("layout/activity_ai_violation_warning_0".equals(tag)) {
            return new ActivityAiViolationWarningBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_ai_violation_warning is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCONTROLV2: {
          if ("layout/activity_control_v2_0".equals(tag)) {
            return new ActivityControlV2BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_control_v2 is invalid. Received: " + tag);
        }
        case  LAYOUT_CONTROLACT: {
          if ("layout/control_act_0".equals(tag)) {
            return new ControlActBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for control_act is invalid. Received: " + tag);
        }
        case  LAYOUT_CONTROLAPPITEM: {
          if ("layout/control_app_item_0".equals(tag)) {
            return new ControlAppItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for control_app_item is invalid. Received: " + tag);
        }
        case  LAYOUT_CONTROLAPPPERIODACT: {
          if ("layout/control_app_period_act_0".equals(tag)) {
            return new ControlAppPeriodActBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for control_app_period_act is invalid. Received: " + tag);
        }
        case  LAYOUT_CONTROLAPPPERIODSETTINGACT: {
          if ("layout/control_app_period_setting_act_0".equals(tag)) {
            return new ControlAppPeriodSettingActBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for control_app_period_setting_act is invalid. Received: " + tag);
        }
        case  LAYOUT_CONTROLAPPSTUDENTSFRAGMENT: {
          if ("layout/control_app_students_fragment_0".equals(tag)) {
            return new ControlAppStudentsFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for control_app_students_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_CONTROLCURFEWFRAG: {
          if ("layout/control_curfew_frag_0".equals(tag)) {
            return new ControlCurfewFragBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for control_curfew_frag is invalid. Received: " + tag);
        }
        case  LAYOUT_CONTROLPERIODFRAG: {
          if ("layout/control_period_frag_0".equals(tag)) {
            return new ControlPeriodFragBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for control_period_frag is invalid. Received: " + tag);
        }
        case  LAYOUT_CONTROLSTUCONTROLDETAILFRAGMENT: {
          if ("layout/control_stu_control_detail_fragment_0".equals(tag)) {
            return new ControlStuControlDetailFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for control_stu_control_detail_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_STUDENTCONTOLAPPSACT: {
          if ("layout/student_contol_apps_act_0".equals(tag)) {
            return new StudentContolAppsActBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for student_contol_apps_act is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for layout ids missing from the table, since every listed case either returns a
    // binding or throws.
    return null;
  }

  /**
   * Multi-root variant. A null or empty array gives null; for a layout in the table the first view
   * must carry a tag or a RuntimeException is thrown, and the method then returns null in every
   * case.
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

  /**
   * Reverse of the tag checks: "layout/control_act_0" gives R.layout.control_act, while a null or
   * unlisted tag gives 0.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // HashMap.get returns null for an unknown tag, so the null test below is needed before the
    // value is unboxed to int.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Returns the BR name for ids 0 to 3, so 2 gives "viewModel"; SparseArray.get yields null for
   * any other id.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Lists ten further mappers, from the data binding base adapters and other modules, so that
   * bindings for their layouts can be resolved too; the initial capacity of 10 equals the number
   * added.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(10);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.chad.library.DataBinderMapperImpl());
    result.add(new com.zalnerex.launcher.common.DataBinderMapperImpl());
    result.add(new com.zalnerex.launcher.component.DataBinderMapperImpl());
    result.add(new com.zalnerex.launcher.data.cache.DataBinderMapperImpl());
    result.add(new com.zalnerex.launcher.db.room.DataBinderMapperImpl());
    result.add(new com.zalnerex.mdm.config.DataBinderMapperImpl());
    result.add(new com.zalnerex.system.mdm.DataBinderMapperImpl());
    result.add(new com.zalritix.launcher.mdm.proxy.DataBinderMapperImpl());
    result.add(new com.zaze.utils.DataBinderMapperImpl());
    return result;
  }

  /**
   * The lookup behind convertBrIdToString, keyed by BR id, with four entries for ids 0 to 3.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(2);

    static {
      // These names must match the ids in BR.
      sKeys.put(0, "_all");
      sKeys.put(1, "title");
      // "viewModel" and "viewmodel" are separate entries with their own ids, because the names are
      // case-sensitive.
      sKeys.put(2, "viewModel");
      sKeys.put(3, "viewmodel");
    }
  }

  /**
   * The tag-to-layout table behind getLayoutId. Each key must equal the tag string accepted by
   * that layout's case in getDataBinder, so renaming a layout means changing both places.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(13);

    static {
      sKeys.put("layout/act_student_batch_control_list_layout_0", com.zalnerex.launcher.control.R.layout.act_student_batch_control_list_layout);
      sKeys.put("layout/activity_ai_violation_month_detail_0", com.zalnerex.launcher.control.R.layout.activity_ai_violation_month_detail);
      sKeys.put("layout/activity_ai_violation_warning_0", com.zalnerex.launcher.control.R.layout.activity_ai_violation_warning);
      sKeys.put("layout/activity_control_v2_0", com.zalnerex.launcher.control.R.layout.activity_control_v2);
      sKeys.put("layout/control_act_0", com.zalnerex.launcher.control.R.layout.control_act);
      sKeys.put("layout/control_app_item_0", com.zalnerex.launcher.control.R.layout.control_app_item);
      sKeys.put("layout/control_app_period_act_0", com.zalnerex.launcher.control.R.layout.control_app_period_act);
      sKeys.put("layout/control_app_period_setting_act_0", com.zalnerex.launcher.control.R.layout.control_app_period_setting_act);
      sKeys.put("layout/control_app_students_fragment_0", com.zalnerex.launcher.control.R.layout.control_app_students_fragment);
      sKeys.put("layout/control_curfew_frag_0", com.zalnerex.launcher.control.R.layout.control_curfew_frag);
      sKeys.put("layout/control_period_frag_0", com.zalnerex.launcher.control.R.layout.control_period_frag);
      sKeys.put("layout/control_stu_control_detail_fragment_0", com.zalnerex.launcher.control.R.layout.control_stu_control_detail_fragment);
      sKeys.put("layout/student_contol_apps_act_0", com.zalnerex.launcher.control.R.layout.student_contol_apps_act);
    }
  }
}
