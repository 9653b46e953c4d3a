/*
 * Maps layout resource ids and view tag strings to binding classes for the layouts of this
 * package. A static SparseIntArray turns each R.layout id into a local code from 1 to 35.
 * getDataBinder switches on that code, checks that the root view's tag names the same layout, and
 * builds the matching binding with the given component. getLayoutId goes the other way, from a tag
 * string to an R.layout id, through a HashMap in a nested holder class, and convertBrIdToString
 * maps binding variable ids to names. Layouts outside the table yield null or 0 rather than an
 * error, and collectDependencies returns mapper instances from other packages.
 */
package com.zalnerex.launcher.user;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zalnerex.launcher.user.databinding.ActivityAboutBindingImpl;
import com.zalnerex.launcher.user.databinding.ActivityApplicationBindingImpl;
import com.zalnerex.launcher.user.databinding.ActivityCountDownBindingImpl;
import com.zalnerex.launcher.user.databinding.ActivityDayWordsFavoritesBindingImpl;
import com.zalnerex.launcher.user.databinding.ActivityDayWordsHistoryBindingImpl;
import com.zalnerex.launcher.user.databinding.ActivityDayWordsSearchBindingImpl;
import com.zalnerex.launcher.user.databinding.ActivityModifyPwdBindingImpl;
import com.zalnerex.launcher.user.databinding.ActivityRegisterByWebBindingImpl;
import com.zalnerex.launcher.user.databinding.ActivityWechatLoginBindInfoBindingImpl;
import com.zalnerex.launcher.user.databinding.IncludeBgBindingImpl;
import com.zalnerex.launcher.user.databinding.IncludeToolbarWhiteBindingImpl;
import com.zalnerex.launcher.user.databinding.ProtocolActBindingImpl;
import com.zalnerex.launcher.user.databinding.ProtocolFragBindingImpl;
import com.zalnerex.launcher.user.databinding.ProtocolListFragBindingImpl;
import com.zalnerex.launcher.user.databinding.ProtocolSignFragBindingImpl;
import com.zalnerex.launcher.user.databinding.ProtocolTabLayoutBindingImpl;
import com.zalnerex.launcher.user.databinding.SignatureActBindingImpl;
import com.zalnerex.launcher.user.databinding.SignatureContactsFragBindingImpl;
import com.zalnerex.launcher.user.databinding.SignatureDeviceInfoFragBindingImpl;
import com.zalnerex.launcher.user.databinding.SignaturePartsFragBindingImpl;
import com.zalnerex.launcher.user.databinding.SignatureSignFragBindingImpl;
import com.zalnerex.launcher.user.databinding.UserActivityForgotPasswordBindingImpl;
import com.zalnerex.launcher.user.databinding.UserAgreementActBindingImpl;
import com.zalnerex.launcher.user.databinding.UserAgreementFragBindingImpl;
import com.zalnerex.launcher.user.databinding.UserAgreementListFragBindingImpl;
import com.zalnerex.launcher.user.databinding.UserCenterActBindingImpl;
import com.zalnerex.launcher.user.databinding.UserCenterItemBindingImpl;
import com.zalnerex.launcher.user.databinding.UserFragmentInputAccountBindingImpl;
import com.zalnerex.launcher.user.databinding.UserFragmentVerifySecurityQuestionBindingImpl;
import com.zalnerex.launcher.user.databinding.UserLoginActBindingImpl;
import com.zalnerex.launcher.user.databinding.UserLoginByAccountFragBindingImpl;
import com.zalnerex.launcher.user.databinding.UserLoginByPhoneFragBindingImpl;
import com.zalnerex.launcher.user.databinding.UserLoginByZscmFragBindingImpl;
import com.zalnerex.launcher.user.databinding.UserLoginModeFragBindingImpl;
import com.zalnerex.launcher.user.databinding.UserMyQrcodeActBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Extends the androidx DataBinderMapper and keeps all its tables in static fields with no instance
 * state, so every instance answers every call the same way.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local codes start at 1 because SparseIntArray.get returns 0 for a missing key, which leaves 0
   * free to mean the layout is not handled here. Each code must be unique and needs one put in the
   * static block below and one case in getDataBinder.
   */
  private static final int LAYOUT_ACTIVITYABOUT = 1;

  private static final int LAYOUT_ACTIVITYAPPLICATION = 2;

  private static final int LAYOUT_ACTIVITYCOUNTDOWN = 3;

  private static final int LAYOUT_ACTIVITYDAYWORDSFAVORITES = 4;

  private static final int LAYOUT_ACTIVITYDAYWORDSHISTORY = 5;

  private static final int LAYOUT_ACTIVITYDAYWORDSSEARCH = 6;

  private static final int LAYOUT_ACTIVITYMODIFYPWD = 7;

  private static final int LAYOUT_ACTIVITYREGISTERBYWEB = 8;

  private static final int LAYOUT_ACTIVITYWECHATLOGINBINDINFO = 9;

  /**
   * include_bg is the only layout whose binding is built from a View array, and it is the only
   * case handled by the View[] overload of getDataBinder.
   */
  private static final int LAYOUT_INCLUDEBG = 10;

  private static final int LAYOUT_INCLUDETOOLBARWHITE = 11;

  private static final int LAYOUT_PROTOCOLACT = 12;

  private static final int LAYOUT_PROTOCOLFRAG = 13;

  private static final int LAYOUT_PROTOCOLLISTFRAG = 14;

  private static final int LAYOUT_PROTOCOLSIGNFRAG = 15;

  private static final int LAYOUT_PROTOCOLTABLAYOUT = 16;

  private static final int LAYOUT_SIGNATUREACT = 17;

  private static final int LAYOUT_SIGNATURECONTACTSFRAG = 18;

  private static final int LAYOUT_SIGNATUREDEVICEINFOFRAG = 19;

  private static final int LAYOUT_SIGNATUREPARTSFRAG = 20;

  private static final int LAYOUT_SIGNATURESIGNFRAG = 21;

  private static final int LAYOUT_USERACTIVITYFORGOTPASSWORD = 22;

  private static final int LAYOUT_USERAGREEMENTACT = 23;

  private static final int LAYOUT_USERAGREEMENTFRAG = 24;

  private static final int LAYOUT_USERAGREEMENTLISTFRAG = 25;

  private static final int LAYOUT_USERCENTERACT = 26;

  private static final int LAYOUT_USERCENTERITEM = 27;

  private static final int LAYOUT_USERFRAGMENTINPUTACCOUNT = 28;

  private static final int LAYOUT_USERFRAGMENTVERIFYSECURITYQUESTION = 29;

  private static final int LAYOUT_USERLOGINACT = 30;

  private static final int LAYOUT_USERLOGINBYACCOUNTFRAG = 31;

  private static final int LAYOUT_USERLOGINBYPHONEFRAG = 32;

  private static final int LAYOUT_USERLOGINBYZSCMFRAG = 33;

  private static final int LAYOUT_USERLOGINMODEFRAG = 34;

  /**
   * 35 is the highest code and also the number of layouts, which is why 35 is the initial capacity
   * given to the lookup table below.
   */
  private static final int LAYOUT_USERMYQRCODEACT = 35;

  /**
   * Keyed by R.layout id and valued by the local codes above. It is filled once during class
   * initialization and only read afterwards, by both getDataBinder overloads.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(35);

  static {
    // A layout added without a put here is never bound by this mapper, because its lookup returns
    // 0 and getDataBinder falls through to its null return.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_about, LAYOUT_ACTIVITYABOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_application, LAYOUT_ACTIVITYAPPLICATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_count_down, LAYOUT_ACTIVITYCOUNTDOWN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_day_words_favorites, LAYOUT_ACTIVITYDAYWORDSFAVORITES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_day_words_history, LAYOUT_ACTIVITYDAYWORDSHISTORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_day_words_search, LAYOUT_ACTIVITYDAYWORDSSEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_modify_pwd, LAYOUT_ACTIVITYMODIFYPWD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_register_by_web, LAYOUT_ACTIVITYREGISTERBYWEB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_wechat_login_bind_info, LAYOUT_ACTIVITYWECHATLOGINBINDINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_bg, LAYOUT_INCLUDEBG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_toolbar_white, LAYOUT_INCLUDETOOLBARWHITE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.protocol_act, LAYOUT_PROTOCOLACT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.protocol_frag, LAYOUT_PROTOCOLFRAG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.protocol_list_frag, LAYOUT_PROTOCOLLISTFRAG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.protocol_sign_frag, LAYOUT_PROTOCOLSIGNFRAG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.protocol_tab_layout, LAYOUT_PROTOCOLTABLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.signature_act, LAYOUT_SIGNATUREACT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.signature_contacts_frag, LAYOUT_SIGNATURECONTACTSFRAG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.signature_device_info_frag, LAYOUT_SIGNATUREDEVICEINFOFRAG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.signature_parts_frag, LAYOUT_SIGNATUREPARTSFRAG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.signature_sign_frag, LAYOUT_SIGNATURESIGNFRAG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.user_activity_forgot_password, LAYOUT_USERACTIVITYFORGOTPASSWORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.user_agreement_act, LAYOUT_USERAGREEMENTACT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.user_agreement_frag, LAYOUT_USERAGREEMENTFRAG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.user_agreement_list_frag, LAYOUT_USERAGREEMENTLISTFRAG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.user_center_act, LAYOUT_USERCENTERACT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.user_center_item, LAYOUT_USERCENTERITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.user_fragment_input_account, LAYOUT_USERFRAGMENTINPUTACCOUNT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.user_fragment_verify_security_question, LAYOUT_USERFRAGMENTVERIFYSECURITYQUESTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.user_login_act, LAYOUT_USERLOGINACT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.user_login_by_account_frag, LAYOUT_USERLOGINBYACCOUNTFRAG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.user_login_by_phone_frag, LAYOUT_USERLOGINBYPHONEFRAG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.user_login_by_zscm_frag, LAYOUT_USERLOGINBYZSCMFRAG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.user_login_mode_frag, LAYOUT_USERLOGINMODEFRAG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.user_my_qrcode_act, LAYOUT_USERMYQRCODEACT);
  }

  /**
   * Builds the binding for a single root view. For example, R.layout.protocol_frag maps to 13 and
   * selects the LAYOUT_PROTOCOLFRAG case. That case succeeds only if the view tag equals
   * layout/protocol_frag_0; any other tag throws IllegalArgumentException naming the layout and
   * the tag received.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An id not in the table yields 0, which skips the whole block below.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Any positive value here is one of the 35 codes, since the table holds nothing else.
    if(localizedLayoutId > 0) {
      // The tag is read only after the layout is known to belong here, so views from other layouts
      // reach the null return even without a tag.
      final Object tag = view.getTag();
      // A known layout whose root has no tag is treated as an error rather than a miss, so it
      // throws instead of returning null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case below ends in either a return or a throw, so no case falls through into the
      // next.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYABOUT: {
          // equals is called on the string literal, so a tag that is not a String simply fails the
          // match and is reported by the throw below rather than causing a ClassCastException.
          if ("layout/activity_about_0".equals(tag)) {
            return new ActivityAboutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_about is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYAPPLICATION: {
          if ("layout/activity_application_0".equals(tag)) {
            return new ActivityApplicationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_application is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCOUNTDOWN: {
          if ("layout/activity_count_down_0".equals(tag)) {
            return new ActivityCountDownBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_count_down is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYDAYWORDSFAVORITES: {
          if ("layout/activity_day_words_favorites_0".equals(tag)) {
            return new ActivityDayWordsFavoritesBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_day_words_favorites is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYDAYWORDSHISTORY: {
          if ("layout/activity_day_words_history_0".equals(tag)) {
            return new ActivityDayWordsHistoryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_day_words_history is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYDAYWORDSSEARCH: {
          if ("layout/activity_day_words_search_0".equals(tag)) {
            return new ActivityDayWordsSearchBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_day_words_search is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMODIFYPWD: {
          if ("layout/activity_modify_pwd_0".equals(tag)) {
            return new ActivityModifyPwdBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_modify_pwd is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYREGISTERBYWEB: {
          if ("layout/activity_register_by_web_0".equals(tag)) {
            return new ActivityRegisterByWebBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_register_by_web is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYWECHATLOGINBINDINFO: {
          if ("layout/activity_wechat_login_bind_info_0".equals(tag)) {
            return new ActivityWechatLoginBindInfoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_wechat_login_bind_info is invalid. Received: " + tag);
        }
        case  LAYOUT_INCLUDEBG: {
          if ("layout/include_bg_0".equals(tag)) {
            // The single view is wrapped in a one-element array because this binding takes a View
            // array, the same form the array overload below passes on.
            return new IncludeBgBindingImpl(component, new View[]{view});
          }
          throw new IllegalArgumentException("The tag for include_bg is invalid. Received: " + tag);
        }
        case  LAYOUT_INCLUDETOOLBARWHITE: {
          if ("layout/include_toolbar_white_0".equals(tag)) {
            return new IncludeToolbarWhiteBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for include_toolbar_white is invalid. Received: " + tag);
        }
        case  LAYOUT_PROTOCOLACT: {
          if ("layout/protocol_act_0".equals(tag)) {
            return new ProtocolActBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for protocol_act is invalid. Received: " + tag);
        }
        case  LAYOUT_PROTOCOLFRAG: {
          if ("layout/protocol_frag_0".equals(tag)) {
            return new ProtocolFragBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for protocol_frag is invalid. Received: " + tag);
        }
        case  LAYOUT_PROTOCOLLISTFRAG: {
          if ("layout/protocol_list_frag_0".equals(tag)) {
            return new ProtocolListFragBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for protocol_list_frag is invalid. Received: " + tag);
        }
        case  LAYOUT_PROTOCOLSIGNFRAG: {
          if ("layout/protocol_sign_frag_0".equals(tag)) {
            return new ProtocolSignFragBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for protocol_sign_frag is invalid. Received: " + tag);
        }
        case  LAYOUT_PROTOCOLTABLAYOUT: {
          if ("layout/protocol_tab_layout_0".equals(tag)) {
            return new ProtocolTabLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for protocol_tab_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_SIGNATUREACT: {
          if ("layout/signature_act_0".equals(tag)) {
            return new SignatureActBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for signature_act is invalid. Received: " + tag);
        }
        case  LAYOUT_SIGNATURECONTACTSFRAG: {
          if ("layout/signature_contacts_frag_0".equals(tag)) {
            return new SignatureContactsFragBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for signature_contacts_frag is invalid. Received: " + tag);
        }
        case  LAYOUT_SIGNATUREDEVICEINFOFRAG: {
          if ("layout/signature_device_info_frag_0".equals(tag)) {
            return new SignatureDeviceInfoFragBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for signature_device_info_frag is invalid. Received: " + tag);
        }
        case  LAYOUT_SIGNATUREPARTSFRAG: {
          if ("layout/signature_parts_frag_0".equals(tag)) {
            return new SignaturePartsFragBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for signature_parts_frag is invalid. Received: " + tag);
        }
        case  LAYOUT_SIGNATURESIGNFRAG: {
          if ("layout/signature_sign_frag_0".equals(tag)) {
            return new SignatureSignFragBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for signature_sign_frag is invalid. Received: " + tag);
        }
        case  LAYOUT_USERACTIVITYFORGOTPASSWORD: {
          if ("layout/user_activity_forgot_password_0".equals(tag)) {
            return new UserActivityForgotPasswordBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for user_activity_forgot_password is invalid. Received: " + tag);
        }
        case  LAYOUT_USERAGREEMENTACT: {
          if ("layout/user_agreement_act_0".equals(tag)) {
            return new UserAgreementActBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for user_agreement_act is invalid. Received: " + tag);
        }
        case  LAYOUT_USERAGREEMENTFRAG: {
          if ("layout/user_agreement_frag_0".equals(tag)) {
            return new UserAgreementFragBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for user_agreement_frag is invalid. Received: " + tag);
        }
        case  LAYOUT_USERAGREEMENTLISTFRAG: {
          if ("layout/user_agreement_list_frag_0".equals(tag)) {
            return new UserAgreementListFragBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for user_agreement_list_frag is invalid. Received: " + tag);
        }
        case  LAYOUT_USERCENTERACT: {
          if ("layout/user_center_act_0".equals(tag)) {
            return new UserCenterActBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for user_center_act is invalid. Received: " + tag);
        }
        case  LAYOUT_USERCENTERITEM: {
          if ("layout/user_center_item_0".equals(tag)) {
            return new UserCenterItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for user_center_item is invalid. Received: " + tag);
        }
        case  LAYOUT_USERFRAGMENTINPUTACCOUNT: {
          if ("layout/user_fragment_input_account_0".equals(tag)) {
            return new UserFragmentInputAccountBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for user_fragment_input_account is invalid. Received: " + tag);
        }
        case  LAYOUT_USERFRAGMENTVERIFYSECURITYQUESTION: {
          if ("layout/user_fragment_verify_security_question_0".equals(tag)) {
            return new UserFragmentVerifySecurityQuestionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for user_fragment_verify_security_question is invalid. Received: " + tag);
        }
        case  LAYOUT_USERLOGINACT: {
          if ("layout/user_login_act_0".equals(tag)) {
            return new UserLoginActBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for user_login_act is invalid. Received: " + tag);
        }
        case  LAYOUT_USERLOGINBYACCOUNTFRAG: {
          if ("layout/user_login_by_account_frag_0".equals(tag)) {
            return new UserLoginByAccountFragBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for user_login_by_account_frag is invalid. Received: " + tag);
        }
        case  LAYOUT_USERLOGINBYPHONEFRAG: {
          if ("layout/user_login_by_phone_frag_0".equals(tag)) {
            return new UserLoginByPhoneFragBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for user_login_by_phone_frag is invalid. Received: " + tag);
        }
        case  LAYOUT_USERLOGINBYZSCMFRAG: {
          if ("layout/user_login_by_zscm_frag_0".equals(tag)) {
            return new UserLoginByZscmFragBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for user_login_by_zscm_frag is invalid. Received: " + tag);
        }
        case  LAYOUT_USERLOGINMODEFRAG: {
          if ("layout/user_login_mode_frag_0".equals(tag)) {
            return new UserLoginModeFragBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for user_login_mode_frag is invalid. Received: " + tag);
        }
        case  LAYOUT_USERMYQRCODEACT: {
          if ("layout/user_my_qrcode_act_0".equals(tag)) {
            return new UserMyQrcodeActBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for user_my_qrcode_act is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for layout ids missing from INTERNAL_LAYOUT_ID_LOOKUP. Null tells the caller
    // that this mapper does not handle the layout.
    return null;
  }

  /**
   * Array form for bindings with several root views. Only include_bg is accepted here. Every other
   * known id falls out of the switch and returns null, as do unknown ids.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Null or empty input returns null before views[0] is read, since reading it would otherwise
    // throw.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked. The remaining views are handed to the binding
      // without any check.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        // The single case reuses the tag string that the one-view overload checks for include_bg,
        // so both entry points accept the same tagged root.
        case  LAYOUT_INCLUDEBG: {
          if ("layout/include_bg_0".equals(tag)) {
            return new IncludeBgBindingImpl(component, views);
          }
          throw new IllegalArgumentException("The tag for include_bg is invalid. Received: " + tag);
        }
      }
    }
    // Null for unknown ids and for known layouts other than include_bg alike.
    return null;
  }

  /**
   * Reverse of the tag check: turns a tag such as layout/user_login_act_0 into
   * R.layout.user_login_act. Returns 0 for a null tag or for any string not in
   * InnerLayoutIdLookup, the same 0 that marks an unknown layout elsewhere in this class.
   */
  @Override
  public int getLayoutId(String tag) {
    // Null is answered before InnerLayoutIdLookup is touched, so a null tag does not trigger that
    // class's initialization.
    if (tag == null) {
      return 0;
    }
    // The first access here runs the static initializer of InnerLayoutIdLookup, so the tag map is
    // built on the first non-null lookup rather than when this class loads.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // A miss gives a null Integer, which becomes 0 here instead of failing on unboxing.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Maps a binding variable id to its name; for example, 2 gives viewModel and 3 gives viewmodel.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // Ids outside 0 to 3 yield null, because SparseArray.get returns null for keys it does not
    // hold.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Returns a new list with ten new mapper instances, in a fixed order, on every call. The initial
   * capacity of 10 matches that count.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(10);
    // Each entry is the DataBinderMapperImpl of another package. Adding or removing a line here
    // changes which mappers are reported alongside this one.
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
    // The caller gets its own list, so changes it makes to the list do not affect later calls.
    return result;
  }

  /**
   * Holder class, so the id-to-name array is built only when convertBrIdToString first runs, not
   * when the outer class loads.
   */
  private static class InnerBrLookup {
    /**
     * The constructor argument is only an initial capacity. SparseArray grows as entries are put,
     * so it does not limit the four keys below.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(3);

    static {
      // Id 0 carries the name _all, and the named variables take ids 1 to 3.
      sKeys.put(0, "_all");
      sKeys.put(1, "title");
      // viewModel and viewmodel differ only in case, yet each gets its own id, so the two
      // spellings resolve to separate variables.
      sKeys.put(2, "viewModel");
      sKeys.put(3, "viewmodel");
    }
  }

  /**
   * Holder for the tag-to-layout map, initialized on first use by getLayoutId. Its keys are the
   * same tag strings that getDataBinder compares against, so the two must change together.
   */
  private static class InnerLayoutIdLookup {
    /**
     * A requested capacity of 35 becomes a 64-slot table with a resize threshold of 48 under the
     * default load factor, so the 35 puts below fit without rehashing.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(35);

    static {
      // Each key has the form layout/ followed by the layout name and _0, and each value is the
      // R.layout id that INTERNAL_LAYOUT_ID_LOOKUP maps to a local code. As a result, getLayoutId
      // followed by getDataBinder with the same tag reaches the matching case.
      sKeys.put("layout/activity_about_0", R.layout.activity_about);
      sKeys.put("layout/activity_application_0", R.layout.activity_application);
      sKeys.put("layout/activity_count_down_0", R.layout.activity_count_down);
      sKeys.put("layout/activity_day_words_favorites_0", R.layout.activity_day_words_favorites);
      sKeys.put("layout/activity_day_words_history_0", R.layout.activity_day_words_history);
      sKeys.put("layout/activity_day_words_search_0", R.layout.activity_day_words_search);
      sKeys.put("layout/activity_modify_pwd_0", R.layout.activity_modify_pwd);
      sKeys.put("layout/activity_register_by_web_0", R.layout.activity_register_by_web);
      sKeys.put("layout/activity_wechat_login_bind_info_0", R.layout.activity_wechat_login_bind_info);
      // include_bg has an entry here like the other layouts, although its binding can also be
      // built through the View[] overload.
      sKeys.put("layout/include_bg_0", R.layout.include_bg);
      sKeys.put("layout/include_toolbar_white_0", R.layout.include_toolbar_white);
      sKeys.put("layout/protocol_act_0", R.layout.protocol_act);
      sKeys.put("layout/protocol_frag_0", R.layout.protocol_frag);
      sKeys.put("layout/protocol_list_frag_0", R.layout.protocol_list_frag);
      sKeys.put("layout/protocol_sign_frag_0", R.layout.protocol_sign_frag);
      sKeys.put("layout/protocol_tab_layout_0", R.layout.protocol_tab_layout);
      sKeys.put("layout/signature_act_0", R.layout.signature_act);
      sKeys.put("layout/signature_contacts_frag_0", R.layout.signature_contacts_frag);
      sKeys.put("layout/signature_device_info_frag_0", R.layout.signature_device_info_frag);
      sKeys.put("layout/signature_parts_frag_0", R.layout.signature_parts_frag);
      sKeys.put("layout/signature_sign_frag_0", R.layout.signature_sign_frag);
      sKeys.put("layout/user_activity_forgot_password_0", R.layout.user_activity_forgot_password);
      sKeys.put("layout/user_agreement_act_0", R.layout.user_agreement_act);
      sKeys.put("layout/user_agreement_frag_0", R.layout.user_agreement_frag);
      sKeys.put("layout/user_agreement_list_frag_0", R.layout.user_agreement_list_frag);
      sKeys.put("layout/user_center_act_0", R.layout.user_center_act);
      sKeys.put("layout/user_center_item_0", R.layout.user_center_item);
      sKeys.put("layout/user_fragment_input_account_0", R.layout.user_fragment_input_account);
      sKeys.put("layout/user_fragment_verify_security_question_0", R.layout.user_fragment_verify_security_question);
      sKeys.put("layout/user_login_act_0", R.layout.user_login_act);
      sKeys.put("layout/user_login_by_account_frag_0", R.layout.user_login_by_account_frag);
      sKeys.put("layout/user_login_by_phone_frag_0", R.layout.user_login_by_phone_frag);
      sKeys.put("layout/user_login_by_zscm_frag_0", R.layout.user_login_by_zscm_frag);
      sKeys.put("layout/user_login_mode_frag_0", R.layout.user_login_mode_frag);
      // The last of 35 entries, one for each layout registered in INTERNAL_LAYOUT_ID_LOOKUP.
      sKeys.put("layout/user_my_qrcode_act_0", R.layout.user_my_qrcode_act);
    }
  }
}
