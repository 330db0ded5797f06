/*
 * Maps layout resource ids to data binding objects for views inflated from this app's layouts. A
 * layout resource id is first translated through INTERNAL_LAYOUT_ID_LOOKUP into a small local id
 * from 1 to 39. getDataBinder then switches on that local id and uses the root view's tag string
 * to choose between a default and a large-screen binding class. getLayoutId runs the other way,
 * turning such a tag string back into the layout resource id, and convertBrIdToString turns a
 * binding variable id into its name. The three lookup tables are static and filled once in static
 * initializers, after which the methods only read them.
 */
package com.nortaza;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.nortaza.databinding.ActivityChoosepasswordScreenBindingImpl;
import com.nortaza.databinding.ActivityChoosepasswordScreenBindingLargeImpl;
import com.nortaza.databinding.ActivityColorFingerBindingImpl;
import com.nortaza.databinding.ActivityColorFingerBindingLargeImpl;
import com.nortaza.databinding.ActivityConnectyourfzwithbtScreenBindingImpl;
import com.nortaza.databinding.ActivityConnectyourfzwithbtScreenBindingLargeImpl;
import com.nortaza.databinding.ActivityDeviceScanBindingImpl;
import com.nortaza.databinding.ActivityDeviceScanBindingLargeImpl;
import com.nortaza.databinding.ActivityDoyouknowhowtoScreenBindingImpl;
import com.nortaza.databinding.ActivityDoyouknowhowtoScreenBindingLargeImpl;
import com.nortaza.databinding.ActivityExoPlayerBindingImpl;
import com.nortaza.databinding.ActivityExoPlayerIntroBindingImpl;
import com.nortaza.databinding.ActivityExoPlayerIntroBindingLargeImpl;
import com.nortaza.databinding.ActivityForgotpassBindingImpl;
import com.nortaza.databinding.ActivityForgotpassBindingLargeImpl;
import com.nortaza.databinding.ActivityFzledsystemScreenBindingImpl;
import com.nortaza.databinding.ActivityFzledsystemScreenBindingLargeImpl;
import com.nortaza.databinding.ActivityInitialScreenBindingImpl;
import com.nortaza.databinding.ActivityInitialScreenBindingLargeImpl;
import com.nortaza.databinding.ActivityInstallyourfzsystemScreenBindingImpl;
import com.nortaza.databinding.ActivityInstallyourfzsystemScreenBindingLargeImpl;
import com.nortaza.databinding.ActivityIntroVideoBindingImpl;
import com.nortaza.databinding.ActivityNewCoursesBindingImpl;
import com.nortaza.databinding.ActivityNotificationaskScreenBindingImpl;
import com.nortaza.databinding.ActivityNotificationaskScreenBindingLargeImpl;
import com.nortaza.databinding.ActivityOptimizinglearingexpScreenBindingImpl;
import com.nortaza.databinding.ActivityOptimizinglearingexpScreenBindingLargeImpl;
import com.nortaza.databinding.ActivitySignuptosaveyourprogressScreenBindingImpl;
import com.nortaza.databinding.ActivitySignuptosaveyourprogressScreenBindingLargeImpl;
import com.nortaza.databinding.ActivitySignupwithemailScreenBindingImpl;
import com.nortaza.databinding.ActivitySignupwithemailScreenBindingLargeImpl;
import com.nortaza.databinding.ActivitySuccessScreenBindingImpl;
import com.nortaza.databinding.ActivityUserProfileNewBindingImpl;
import com.nortaza.databinding.ActivityVideoSegmentBindingImpl;
import com.nortaza.databinding.ActivityWhatslevelyouareScreenBindingImpl;
import com.nortaza.databinding.ActivityWhatslevelyouareScreenBindingLargeImpl;
import com.nortaza.databinding.ActivityWhatsyourinstrumentScreenBindingImpl;
import com.nortaza.databinding.ActivityWhatsyourinstrumentScreenBindingLargeImpl;
import com.nortaza.databinding.ActivityWhatyourfirstnameScreenBindingImpl;
import com.nortaza.databinding.ActivityWhatyourfirstnameScreenBindingLargeImpl;
import com.nortaza.databinding.ActivityWhichhanddoyoustrumScreenBindingImpl;
import com.nortaza.databinding.ActivityWhichhanddoyoustrumScreenBindingLargeImpl;
import com.nortaza.databinding.FragmentAccountBindingImpl;
import com.nortaza.databinding.FragmentCourseSavedBindingImpl;
import com.nortaza.databinding.FragmentInstrumentsBindingImpl;
import com.nortaza.databinding.FragmentSupportBindingImpl;
import com.nortaza.databinding.FragmentSupportBindingLargeImpl;
import com.nortaza.databinding.FretToolbarBindingImpl;
import com.nortaza.databinding.FretToolbarNewBindingImpl;
import com.nortaza.databinding.ItemIntroVideoBindingImpl;
import com.nortaza.databinding.ListItemCategoryBindingImpl;
import com.nortaza.databinding.ListItemCourseBindingImpl;
import com.nortaza.databinding.ListItemCourseBindingLargeImpl;
import com.nortaza.databinding.PickerBottomSheetBindingImpl;
import com.nortaza.databinding.SocketActivityLoginBindingImpl;
import com.nortaza.databinding.SocketActivityMessageHistoryListBindingImpl;
import com.nortaza.databinding.SocketMessageHistoryListAdapterBindingImpl;
import com.nortaza.databinding.SubscribedItemBindingImpl;
import com.nortaza.databinding.UpdatedToolbarBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Extends DataBinderMapper so the data binding library can ask it, by layout id, for a binding.
 * Every answer comes from the fixed tables below, so adding a layout means adding a constant, a
 * lookup entry, a switch case and tag keys together.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local ids start at 1 because SparseIntArray.get returns 0 for a missing key, and getDataBinder
   * treats 0 as an unknown layout. No constant may be 0, and each must be distinct, since two
   * equal values would not compile as switch case labels.
   */
  private static final int LAYOUT_ACTIVITYCHOOSEPASSWORDSCREEN = 1;

  private static final int LAYOUT_ACTIVITYCOLORFINGER = 2;

  private static final int LAYOUT_ACTIVITYCONNECTYOURFZWITHBTSCREEN = 3;

  private static final int LAYOUT_ACTIVITYDEVICESCAN = 4;

  private static final int LAYOUT_ACTIVITYDOYOUKNOWHOWTOSCREEN = 5;

  private static final int LAYOUT_ACTIVITYEXOPLAYER = 6;

  private static final int LAYOUT_ACTIVITYEXOPLAYERINTRO = 7;

  private static final int LAYOUT_ACTIVITYFORGOTPASS = 8;

  private static final int LAYOUT_ACTIVITYFZLEDSYSTEMSCREEN = 9;

  private static final int LAYOUT_ACTIVITYINITIALSCREEN = 10;

  private static final int LAYOUT_ACTIVITYINSTALLYOURFZSYSTEMSCREEN = 11;

  private static final int LAYOUT_ACTIVITYINTROVIDEO = 12;

  private static final int LAYOUT_ACTIVITYNEWCOURSES = 13;

  private static final int LAYOUT_ACTIVITYNOTIFICATIONASKSCREEN = 14;

  private static final int LAYOUT_ACTIVITYOPTIMIZINGLEARINGEXPSCREEN = 15;

  private static final int LAYOUT_ACTIVITYSIGNUPTOSAVEYOURPROGRESSSCREEN = 16;

  private static final int LAYOUT_ACTIVITYSIGNUPWITHEMAILSCREEN = 17;

  private static final int LAYOUT_ACTIVITYSUCCESSSCREEN = 18;

  private static final int LAYOUT_ACTIVITYUSERPROFILENEW = 19;

  private static final int LAYOUT_ACTIVITYVIDEOSEGMENT = 20;

  private static final int LAYOUT_ACTIVITYWHATSLEVELYOUARESCREEN = 21;

  private static final int LAYOUT_ACTIVITYWHATSYOURINSTRUMENTSCREEN = 22;

  private static final int LAYOUT_ACTIVITYWHATYOURFIRSTNAMESCREEN = 23;

  private static final int LAYOUT_ACTIVITYWHICHHANDDOYOUSTRUMSCREEN = 24;

  /**
   * The numbering follows layout names in alphabetical order, activities first, then fragments,
   * toolbars and item layouts. The values only serve as switch keys and lookup values, so the
   * order carries no meaning beyond that.
   */
  private static final int LAYOUT_FRAGMENTACCOUNT = 25;

  private static final int LAYOUT_FRAGMENTCOURSESAVED = 26;

  private static final int LAYOUT_FRAGMENTINSTRUMENTS = 27;

  private static final int LAYOUT_FRAGMENTSUPPORT = 28;

  private static final int LAYOUT_FRETTOOLBAR = 29;

  private static final int LAYOUT_FRETTOOLBARNEW = 30;

  private static final int LAYOUT_ITEMINTROVIDEO = 31;

  private static final int LAYOUT_LISTITEMCATEGORY = 32;

  private static final int LAYOUT_LISTITEMCOURSE = 33;

  private static final int LAYOUT_PICKERBOTTOMSHEET = 34;

  private static final int LAYOUT_SOCKETACTIVITYLOGIN = 35;

  private static final int LAYOUT_SOCKETACTIVITYMESSAGEHISTORYLIST = 36;

  private static final int LAYOUT_SOCKETMESSAGEHISTORYLISTADAPTER = 37;

  private static final int LAYOUT_SUBSCRIBEDITEM = 38;

  /**
   * 39 is the highest local id and equals the capacity given to INTERNAL_LAYOUT_ID_LOOKUP below.
   */
  private static final int LAYOUT_UPDATEDTOOLBAR = 39;

  /**
   * Keyed by R.layout resource id and valued by local id. It is only read after the static block
   * fills it, and its initial capacity is sized for one entry per constant above.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(39);

  static {
    // Each layout is registered once, however many screen-size variants it has; the variant is
    // told apart later by the view's tag, not by the resource id.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_choosepassword_screen, LAYOUT_ACTIVITYCHOOSEPASSWORDSCREEN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_color_finger, LAYOUT_ACTIVITYCOLORFINGER);
    // Registration order has no effect on lookup, because SparseIntArray keeps its keys sorted and
    // finds them by binary search.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_connectyourfzwithbt_screen, LAYOUT_ACTIVITYCONNECTYOURFZWITHBTSCREEN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_device_scan, LAYOUT_ACTIVITYDEVICESCAN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_doyouknowhowto_screen, LAYOUT_ACTIVITYDOYOUKNOWHOWTOSCREEN);
    // activity_exo_player and activity_exo_player_intro are separate resources with separate local
    // ids, 6 and 7, even though one name is a prefix of the other.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_exo_player, LAYOUT_ACTIVITYEXOPLAYER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_exo_player_intro, LAYOUT_ACTIVITYEXOPLAYERINTRO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_forgotpass, LAYOUT_ACTIVITYFORGOTPASS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_fzledsystem_screen, LAYOUT_ACTIVITYFZLEDSYSTEMSCREEN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_initial_screen, LAYOUT_ACTIVITYINITIALSCREEN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_installyourfzsystem_screen, LAYOUT_ACTIVITYINSTALLYOURFZSYSTEMSCREEN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_intro_video, LAYOUT_ACTIVITYINTROVIDEO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_new_courses, LAYOUT_ACTIVITYNEWCOURSES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_notificationask_screen, LAYOUT_ACTIVITYNOTIFICATIONASKSCREEN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_optimizinglearingexp_screen, LAYOUT_ACTIVITYOPTIMIZINGLEARINGEXPSCREEN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_signuptosaveyourprogress_screen, LAYOUT_ACTIVITYSIGNUPTOSAVEYOURPROGRESSSCREEN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_signupwithemail_screen, LAYOUT_ACTIVITYSIGNUPWITHEMAILSCREEN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_success_screen, LAYOUT_ACTIVITYSUCCESSSCREEN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_user_profile_new, LAYOUT_ACTIVITYUSERPROFILENEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_video_segment, LAYOUT_ACTIVITYVIDEOSEGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_whatslevelyouare_screen, LAYOUT_ACTIVITYWHATSLEVELYOUARESCREEN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_whatsyourinstrument_screen, LAYOUT_ACTIVITYWHATSYOURINSTRUMENTSCREEN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_whatyourfirstname_screen, LAYOUT_ACTIVITYWHATYOURFIRSTNAMESCREEN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_whichhanddoyoustrum_screen, LAYOUT_ACTIVITYWHICHHANDDOYOUSTRUMSCREEN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_account, LAYOUT_FRAGMENTACCOUNT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_course_saved, LAYOUT_FRAGMENTCOURSESAVED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_instruments, LAYOUT_FRAGMENTINSTRUMENTS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_support, LAYOUT_FRAGMENTSUPPORT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fret_toolbar, LAYOUT_FRETTOOLBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fret_toolbar_new, LAYOUT_FRETTOOLBARNEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_intro_video, LAYOUT_ITEMINTROVIDEO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_category, LAYOUT_LISTITEMCATEGORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_course, LAYOUT_LISTITEMCOURSE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.picker_bottom_sheet, LAYOUT_PICKERBOTTOMSHEET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.socket_activity_login, LAYOUT_SOCKETACTIVITYLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.socket_activity_message_history_list, LAYOUT_SOCKETACTIVITYMESSAGEHISTORYLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.socket_message_history_list_adapter, LAYOUT_SOCKETMESSAGEHISTORYLISTADAPTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.subscribed_item, LAYOUT_SUBSCRIBEDITEM);
    // This is the last entry. A layout left out of this block makes getDataBinder return null for
    // it even if a switch case exists, because the lookup then yields 0.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.updated_toolbar, LAYOUT_UPDATEDTOOLBAR);
  }

  /**
   * Builds the binding for a single root view: the resource id selects the case, the view's tag
   * string selects the variant, and an unknown resource id yields null rather than an error.
   * Example: layoutId R.layout.fragment_support with tag "layout-large/fragment_support_0"
   * resolves to local id 28 and returns a FragmentSupportBindingLargeImpl.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A resource id that was never put in the table gives 0 here, so layouts outside this table
    // fall through to the null at the end.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Valid local ids run from 1 to 39, so any value that is not positive means the layout was not
    // found.
    if(localizedLayoutId > 0) {
      // The tag is read only for known layouts, so views of other layouts are not rejected for
      // lacking one.
      final Object tag = view.getTag();
      // A known layout with an untagged root view throws instead of returning null, so a null
      // result from this method only ever means an unknown layout.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Every case below either returns a binding or throws, so control never leaves the switch
      // normally for a known local id.
      switch(localizedLayoutId) {
        // Two-variant cases test the large-screen tag and the default tag. equals on the literal
        // compares exactly, so the test order does not change the result, and a tag that is not a
        // String never matches.
        case  LAYOUT_ACTIVITYCHOOSEPASSWORDSCREEN: {
          if ("layout-large/activity_choosepassword_screen_0".equals(tag)) {
            return new ActivityChoosepasswordScreenBindingLargeImpl(component, view);
          }
          if ("layout/activity_choosepassword_screen_0".equals(tag)) {
            return new ActivityChoosepasswordScreenBindingImpl(component, view);
          }
          // Reached when the tag is present but matches neither variant string, for example a tag
          // naming a different layout. The message includes the received tag to show which one it
          // was.
          throw new IllegalArgumentException("The tag for activity_choosepassword_screen is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCOLORFINGER: {
          if ("layout-large/activity_color_finger_0".equals(tag)) {
            return new ActivityColorFingerBindingLargeImpl(component, view);
          }
          if ("layout/activity_color_finger_0".equals(tag)) {
            return new ActivityColorFingerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_color_finger is invalid. Received: " + tag);
        }
        // The same two checks appear here in the opposite order, which gives the same result
        // because both comparisons are exact.
        case  LAYOUT_ACTIVITYCONNECTYOURFZWITHBTSCREEN: {
          if ("layout/activity_connectyourfzwithbt_screen_0".equals(tag)) {
            return new ActivityConnectyourfzwithbtScreenBindingImpl(component, view);
          }
          if ("layout-large/activity_connectyourfzwithbt_screen_0".equals(tag)) {
            return new ActivityConnectyourfzwithbtScreenBindingLargeImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_connectyourfzwithbt_screen is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYDEVICESCAN: {
          if ("layout/activity_device_scan_0".equals(tag)) {
            return new ActivityDeviceScanBindingImpl(component, view);
          }
          if ("layout-large/activity_device_scan_0".equals(tag)) {
            return new ActivityDeviceScanBindingLargeImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_device_scan is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYDOYOUKNOWHOWTOSCREEN: {
          if ("layout-large/activity_doyouknowhowto_screen_0".equals(tag)) {
            return new ActivityDoyouknowhowtoScreenBindingLargeImpl(component, view);
          }
          if ("layout/activity_doyouknowhowto_screen_0".equals(tag)) {
            return new ActivityDoyouknowhowtoScreenBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_doyouknowhowto_screen is invalid. Received: " + tag);
        }
        // Single-variant case: only the default tag is accepted, so a view tagged
        // "layout-large/activity_exo_player_0" would reach the throw below.
        case  LAYOUT_ACTIVITYEXOPLAYER: {
          if ("layout/activity_exo_player_0".equals(tag)) {
            return new ActivityExoPlayerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_exo_player is invalid. Received: " + tag);
        }
        // activity_exo_player_intro has its own local id and its own tag strings, so its views
        // never reach the activity_exo_player case above despite the shared name prefix.
        case  LAYOUT_ACTIVITYEXOPLAYERINTRO: {
          if ("layout-large/activity_exo_player_intro_0".equals(tag)) {
            return new ActivityExoPlayerIntroBindingLargeImpl(component, view);
          }
          if ("layout/activity_exo_player_intro_0".equals(tag)) {
            return new ActivityExoPlayerIntroBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_exo_player_intro is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYFORGOTPASS: {
          if ("layout-large/activity_forgotpass_0".equals(tag)) {
            return new ActivityForgotpassBindingLargeImpl(component, view);
          }
          if ("layout/activity_forgotpass_0".equals(tag)) {
            return new ActivityForgotpassBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_forgotpass is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYFZLEDSYSTEMSCREEN: {
          if ("layout-large/activity_fzledsystem_screen_0".equals(tag)) {
            return new ActivityFzledsystemScreenBindingLargeImpl(component, view);
          }
          if ("layout/activity_fzledsystem_screen_0".equals(tag)) {
            return new ActivityFzledsystemScreenBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_fzledsystem_screen is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYINITIALSCREEN: {
          if ("layout/activity_initial_screen_0".equals(tag)) {
            return new ActivityInitialScreenBindingImpl(component, view);
          }
          if ("layout-large/activity_initial_screen_0".equals(tag)) {
            return new ActivityInitialScreenBindingLargeImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_initial_screen is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYINSTALLYOURFZSYSTEMSCREEN: {
          if ("layout-large/activity_installyourfzsystem_screen_0".equals(tag)) {
            return new ActivityInstallyourfzsystemScreenBindingLargeImpl(component, view);
          }
          if ("layout/activity_installyourfzsystem_screen_0".equals(tag)) {
            return new ActivityInstallyourfzsystemScreenBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_installyourfzsystem_screen is invalid. Received: " + tag);
        }
        // Only the default tag is accepted for this layout, the same as for activity_new_courses,
        // activity_success_screen, activity_user_profile_new and activity_video_segment below.
        case  LAYOUT_ACTIVITYINTROVIDEO: {
          if ("layout/activity_intro_video_0".equals(tag)) {
            return new ActivityIntroVideoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_intro_video is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYNEWCOURSES: {
          if ("layout/activity_new_courses_0".equals(tag)) {
            return new ActivityNewCoursesBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_new_courses is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYNOTIFICATIONASKSCREEN: {
          if ("layout-large/activity_notificationask_screen_0".equals(tag)) {
            return new ActivityNotificationaskScreenBindingLargeImpl(component, view);
          }
          if ("layout/activity_notificationask_screen_0".equals(tag)) {
            return new ActivityNotificationaskScreenBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_notificationask_screen is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYOPTIMIZINGLEARINGEXPSCREEN: {
          if ("layout-large/activity_optimizinglearingexp_screen_0".equals(tag)) {
            return new ActivityOptimizinglearingexpScreenBindingLargeImpl(component, view);
          }
          if ("layout/activity_optimizinglearingexp_screen_0".equals(tag)) {
            return new ActivityOptimizinglearingexpScreenBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_optimizinglearingexp_screen is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSIGNUPTOSAVEYOURPROGRESSSCREEN: {
          if ("layout-large/activity_signuptosaveyourprogress_screen_0".equals(tag)) {
            return new ActivitySignuptosaveyourprogressScreenBindingLargeImpl(component, view);
          }
          if ("layout/activity_signuptosaveyourprogress_screen_0".equals(tag)) {
            return new ActivitySignuptosaveyourprogressScreenBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_signuptosaveyourprogress_screen is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSIGNUPWITHEMAILSCREEN: {
          if ("layout-large/activity_signupwithemail_screen_0".equals(tag)) {
            return new ActivitySignupwithemailScreenBindingLargeImpl(component, view);
          }
          if ("layout/activity_signupwithemail_screen_0".equals(tag)) {
            return new ActivitySignupwithemailScreenBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_signupwithemail_screen is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSUCCESSSCREEN: {
          if ("layout/activity_success_screen_0".equals(tag)) {
            return new ActivitySuccessScreenBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_success_screen is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYUSERPROFILENEW: {
          if ("layout/activity_user_profile_new_0".equals(tag)) {
            return new ActivityUserProfileNewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_user_profile_new is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYVIDEOSEGMENT: {
          if ("layout/activity_video_segment_0".equals(tag)) {
            return new ActivityVideoSegmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_video_segment is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYWHATSLEVELYOUARESCREEN: {
          if ("layout/activity_whatslevelyouare_screen_0".equals(tag)) {
            return new ActivityWhatslevelyouareScreenBindingImpl(component, view);
          }
          if ("layout-large/activity_whatslevelyouare_screen_0".equals(tag)) {
            return new ActivityWhatslevelyouareScreenBindingLargeImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_whatslevelyouare_screen is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYWHATSYOURINSTRUMENTSCREEN: {
          if ("layout/activity_whatsyourinstrument_screen_0".equals(tag)) {
            return new ActivityWhatsyourinstrumentScreenBindingImpl(component, view);
          }
          if ("layout-large/activity_whatsyourinstrument_screen_0".equals(tag)) {
            return new ActivityWhatsyourinstrumentScreenBindingLargeImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_whatsyourinstrument_screen is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYWHATYOURFIRSTNAMESCREEN: {
          if ("layout-large/activity_whatyourfirstname_screen_0".equals(tag)) {
            return new ActivityWhatyourfirstnameScreenBindingLargeImpl(component, view);
          }
          if ("layout/activity_whatyourfirstname_screen_0".equals(tag)) {
            return new ActivityWhatyourfirstnameScreenBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_whatyourfirstname_screen is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYWHICHHANDDOYOUSTRUMSCREEN: {
          if ("layout/activity_whichhanddoyoustrum_screen_0".equals(tag)) {
            return new ActivityWhichhanddoyoustrumScreenBindingImpl(component, view);
          }
          if ("layout-large/activity_whichhanddoyoustrum_screen_0".equals(tag)) {
            return new ActivityWhichhanddoyoustrumScreenBindingLargeImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_whichhanddoyoustrum_screen is invalid. Received: " + tag);
        }
        // The fragment, toolbar and item layouts from here on follow the same pattern. Most accept
        // only the default tag, while fragment_support and list_item_course also accept a
        // large-screen tag.
        case  LAYOUT_FRAGMENTACCOUNT: {
          if ("layout/fragment_account_0".equals(tag)) {
            return new FragmentAccountBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_account is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCOURSESAVED: {
          if ("layout/fragment_course_saved_0".equals(tag)) {
            return new FragmentCourseSavedBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_course_saved is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTINSTRUMENTS: {
          if ("layout/fragment_instruments_0".equals(tag)) {
            return new FragmentInstrumentsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_instruments is invalid. Received: " + tag);
        }
        // The large-screen tag is tested first, then the default tag, and any other tag throws.
        case  LAYOUT_FRAGMENTSUPPORT: {
          if ("layout-large/fragment_support_0".equals(tag)) {
            return new FragmentSupportBindingLargeImpl(component, view);
          }
          if ("layout/fragment_support_0".equals(tag)) {
            return new FragmentSupportBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_support is invalid. Received: " + tag);
        }
        case  LAYOUT_FRETTOOLBAR: {
          if ("layout/fret_toolbar_0".equals(tag)) {
            return new FretToolbarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fret_toolbar is invalid. Received: " + tag);
        }
        case  LAYOUT_FRETTOOLBARNEW: {
          if ("layout/fret_toolbar_new_0".equals(tag)) {
            return new FretToolbarNewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fret_toolbar_new is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMINTROVIDEO: {
          if ("layout/item_intro_video_0".equals(tag)) {
            return new ItemIntroVideoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_intro_video is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMCATEGORY: {
          if ("layout/list_item_category_0".equals(tag)) {
            return new ListItemCategoryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_category is invalid. Received: " + tag);
        }
        // list_item_course is the only item layout here with a large-screen variant, so item views
        // carrying the large tag get ListItemCourseBindingLargeImpl.
        case  LAYOUT_LISTITEMCOURSE: {
          if ("layout-large/list_item_course_0".equals(tag)) {
            return new ListItemCourseBindingLargeImpl(component, view);
          }
          if ("layout/list_item_course_0".equals(tag)) {
            return new ListItemCourseBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_course is invalid. Received: " + tag);
        }
        case  LAYOUT_PICKERBOTTOMSHEET: {
          if ("layout/picker_bottom_sheet_0".equals(tag)) {
            return new PickerBottomSheetBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for picker_bottom_sheet is invalid. Received: " + tag);
        }
        // The three socket layouts each accept only their default tag and throw on anything else.
        case  LAYOUT_SOCKETACTIVITYLOGIN: {
          if ("layout/socket_activity_login_0".equals(tag)) {
            return new SocketActivityLoginBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for socket_activity_login is invalid. Received: " + tag);
        }
        case  LAYOUT_SOCKETACTIVITYMESSAGEHISTORYLIST: {
          if ("layout/socket_activity_message_history_list_0".equals(tag)) {
            return new SocketActivityMessageHistoryListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for socket_activity_message_history_list is invalid. Received: " + tag);
        }
        case  LAYOUT_SOCKETMESSAGEHISTORYLISTADAPTER: {
          if ("layout/socket_message_history_list_adapter_0".equals(tag)) {
            return new SocketMessageHistoryListAdapterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for socket_message_history_list_adapter is invalid. Received: " + tag);
        }
        case  LAYOUT_SUBSCRIBEDITEM: {
          if ("layout/subscribed_item_0".equals(tag)) {
            return new SubscribedItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for subscribed_item is invalid. Received: " + tag);
        }
        // Last case, local id 39. A new layout needs both a case here and an
        // INTERNAL_LAYOUT_ID_LOOKUP entry, because with either one missing getDataBinder returns
        // null for it.
        case  LAYOUT_UPDATEDTOOLBAR: {
          if ("layout/updated_toolbar_0".equals(tag)) {
            return new UpdatedToolbarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for updated_toolbar is invalid. Received: " + tag);
        }
      }
    }
    // Only reached when the lookup gave 0, since every switch case returns or throws. Null means
    // this mapper has no binding for the layout id.
    return null;
  }

  /**
   * Overload for a layout whose content is several root views. A null or empty array yields null
   * before any lookup is made.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    // For a known layout, the first view must carry a tag or the method throws, just as the
    // single-view overload does.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is read; the tags of the later views are not looked at.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // No layout has a case in this switch, so for every layout id the method returns null once
      // the tag check has passed.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  /**
   * Reverse of the tag checks: turns a tag string such as "layout/fragment_account_0" into
   * R.layout.fragment_account. Both screen-size variants of a layout give the same resource id. A
   * null tag or an unregistered string gives 0.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // Reading InnerLayoutIdLookup here is what first initializes its map, because a nested class
    // runs its static block on first use of its static field.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // Unboxing a null Integer would throw NullPointerException, so a missing key is turned into 0
    // before the int is returned.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Maps a binding variable id to its name: 0 gives "_all", 1 gives "viewModel", and any other id
   * gives null because SparseArray.get returns null for a missing key.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // As with getLayoutId, the first call here triggers the static block of InnerBrLookup.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Returns the further mappers this one depends on. Here that is only the base adapters mapper,
   * built fresh on each call and placed in a new list sized for one element.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holds the variable-id-to-name table on its own, so it is built only when convertBrIdToString
   * first reads it.
   */
  private static class InnerBrLookup {
    /**
     * The capacity of 2 matches the two ids put below.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(2);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "viewModel");
    }
  }

  /**
   * Tag-string-to-resource-id table used by getLayoutId, loaded the first time that method reads
   * it.
   */
  private static class InnerLayoutIdLookup {
    /**
     * 40 is only a starting size; HashMap resizes as entries are added, so it does not limit the
     * number of keys put below.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(40);

    static {
      // Each layout with a large-screen variant has two keys, one per tag prefix, both mapping to
      // the same R.layout id. These strings must match the literals in getDataBinder exactly, or
      // getLayoutId and getDataBinder disagree about which tags exist.
      sKeys.put("layout/activity_choosepassword_screen_0", R.layout.activity_choosepassword_screen);
      sKeys.put("layout-large/activity_choosepassword_screen_0", R.layout.activity_choosepassword_screen);
      sKeys.put("layout-large/activity_color_finger_0", R.layout.activity_color_finger);
      sKeys.put("layout/activity_color_finger_0", R.layout.activity_color_finger);
      sKeys.put("layout/activity_connectyourfzwithbt_screen_0", R.layout.activity_connectyourfzwithbt_screen);
      sKeys.put("layout-large/activity_connectyourfzwithbt_screen_0", R.layout.activity_connectyourfzwithbt_screen);
      sKeys.put("layout/activity_device_scan_0", R.layout.activity_device_scan);
      sKeys.put("layout-large/activity_device_scan_0", R.layout.activity_device_scan);
      sKeys.put("layout-large/activity_doyouknowhowto_screen_0", R.layout.activity_doyouknowhowto_screen);
      sKeys.put("layout/activity_doyouknowhowto_screen_0", R.layout.activity_doyouknowhowto_screen);
      // activity_exo_player has only the default key, matching its single-variant case, so
      // getLayoutId returns 0 for a large-screen tag with that name.
      sKeys.put("layout/activity_exo_player_0", R.layout.activity_exo_player);
      sKeys.put("layout-large/activity_exo_player_intro_0", R.layout.activity_exo_player_intro);
      sKeys.put("layout/activity_exo_player_intro_0", R.layout.activity_exo_player_intro);
      sKeys.put("layout-large/activity_forgotpass_0", R.layout.activity_forgotpass);
      sKeys.put("layout/activity_forgotpass_0", R.layout.activity_forgotpass);
      sKeys.put("layout-large/activity_fzledsystem_screen_0", R.layout.activity_fzledsystem_screen);
      sKeys.put("layout/activity_fzledsystem_screen_0", R.layout.activity_fzledsystem_screen);
      sKeys.put("layout/activity_initial_screen_0", R.layout.activity_initial_screen);
      sKeys.put("layout-large/activity_initial_screen_0", R.layout.activity_initial_screen);
      sKeys.put("layout-large/activity_installyourfzsystem_screen_0", R.layout.activity_installyourfzsystem_screen);
      sKeys.put("layout/activity_installyourfzsystem_screen_0", R.layout.activity_installyourfzsystem_screen);
      sKeys.put("layout/activity_intro_video_0", R.layout.activity_intro_video);
      sKeys.put("layout/activity_new_courses_0", R.layout.activity_new_courses);
      sKeys.put("layout-large/activity_notificationask_screen_0", R.layout.activity_notificationask_screen);
      sKeys.put("layout/activity_notificationask_screen_0", R.layout.activity_notificationask_screen);
      sKeys.put("layout-large/activity_optimizinglearingexp_screen_0", R.layout.activity_optimizinglearingexp_screen);
      sKeys.put("layout/activity_optimizinglearingexp_screen_0", R.layout.activity_optimizinglearingexp_screen);
      sKeys.put("layout-large/activity_signuptosaveyourprogress_screen_0", R.layout.activity_signuptosaveyourprogress_screen);
      sKeys.put("layout/activity_signuptosaveyourprogress_screen_0", R.layout.activity_signuptosaveyourprogress_screen);
      sKeys.put("layout-large/activity_signupwithemail_screen_0", R.layout.activity_signupwithemail_screen);
      sKeys.put("layout/activity_signupwithemail_screen_0", R.layout.activity_signupwithemail_screen);
      sKeys.put("layout/activity_success_screen_0", R.layout.activity_success_screen);
      sKeys.put("layout/activity_user_profile_new_0", R.layout.activity_user_profile_new);
      sKeys.put("layout/activity_video_segment_0", R.layout.activity_video_segment);
      sKeys.put("layout/activity_whatslevelyouare_screen_0", R.layout.activity_whatslevelyouare_screen);
      sKeys.put("layout-large/activity_whatslevelyouare_screen_0", R.layout.activity_whatslevelyouare_screen);
      sKeys.put("layout/activity_whatsyourinstrument_screen_0", R.layout.activity_whatsyourinstrument_screen);
      sKeys.put("layout-large/activity_whatsyourinstrument_screen_0", R.layout.activity_whatsyourinstrument_screen);
      sKeys.put("layout-large/activity_whatyourfirstname_screen_0", R.layout.activity_whatyourfirstname_screen);
      sKeys.put("layout/activity_whatyourfirstname_screen_0", R.layout.activity_whatyourfirstname_screen);
      sKeys.put("layout/activity_whichhanddoyoustrum_screen_0", R.layout.activity_whichhanddoyoustrum_screen);
      sKeys.put("layout-large/activity_whichhanddoyoustrum_screen_0", R.layout.activity_whichhanddoyoustrum_screen);
      // From here most layouts register only the default tag; fragment_support and
      // list_item_course also add a large-screen key.
      sKeys.put("layout/fragment_account_0", R.layout.fragment_account);
      sKeys.put("layout/fragment_course_saved_0", R.layout.fragment_course_saved);
      sKeys.put("layout/fragment_instruments_0", R.layout.fragment_instruments);
      sKeys.put("layout-large/fragment_support_0", R.layout.fragment_support);
      sKeys.put("layout/fragment_support_0", R.layout.fragment_support);
      sKeys.put("layout/fret_toolbar_0", R.layout.fret_toolbar);
      sKeys.put("layout/fret_toolbar_new_0", R.layout.fret_toolbar_new);
      sKeys.put("layout/item_intro_video_0", R.layout.item_intro_video);
      sKeys.put("layout/list_item_category_0", R.layout.list_item_category);
      sKeys.put("layout-large/list_item_course_0", R.layout.list_item_course);
      sKeys.put("layout/list_item_course_0", R.layout.list_item_course);
      sKeys.put("layout/picker_bottom_sheet_0", R.layout.picker_bottom_sheet);
      sKeys.put("layout/socket_activity_login_0", R.layout.socket_activity_login);
      sKeys.put("layout/socket_activity_message_history_list_0", R.layout.socket_activity_message_history_list);
      sKeys.put("layout/socket_message_history_list_adapter_0", R.layout.socket_message_history_list_adapter);
      sKeys.put("layout/subscribed_item_0", R.layout.subscribed_item);
      // This is the last key. A layout added to the switch should also get its tag keys here, so
      // that getLayoutId can resolve them.
      sKeys.put("layout/updated_toolbar_0", R.layout.updated_toolbar);
    }
  }
}
