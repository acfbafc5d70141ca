/*
 * Turns Android layout resource ids and root-view tags into data binding objects for 91 layouts,
 * and answers the other lookups the DataBinderMapper base type defines. getDataBinder first
 * converts an R.layout id into a compact local id from 1 to 91 through INTERNAL_LAYOUT_ID_LOOKUP.
 * It then reads the view's tag and chooses one of two switch methods by block of 50 ids; that
 * method builds the matching BindingImpl only when the tag string matches exactly. getLayoutId
 * goes the other way, from tag string to R.layout id, and convertBrIdToString turns a numeric
 * bindable id into its property name. All tables are static and filled once, the two nested holder
 * classes are initialized only when their lookup is first used, and collectDependencies returns
 * four further mapper instances.
 */
package com.zalmefen.apusnodeconfiguration;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zalmefen.apusnodeconfiguration.databinding.AccessibilityInfoChipsBindingImpl;
import com.zalmefen.apusnodeconfiguration.databinding.AccessibilityTagsBindingImpl;
import com.zalmefen.apusnodeconfiguration.databinding.ActivityAddMachineBindingImpl;
import com.zalmefen.apusnodeconfiguration.databinding.ActivityAppSearchBindingImpl;
import com.zalmefen.apusnodeconfiguration.databinding.ActivityCameraCaptureBindingImpl;
import com.zalmefen.apusnodeconfiguration.databinding.ActivityChangeJobMachineScopeReasonsBindingImpl;
import com.zalmefen.apusnodeconfiguration.databinding.ActivityCustomerActionListBindingImpl;
import com.zalmefen.apusnodeconfiguration.databinding.ActivityEpOrientationBindingImpl;
import com.zalmefen.apusnodeconfiguration.databinding.ActivityFieldJobBindingImpl;
import com.zalmefen.apusnodeconfiguration.databinding.ActivityLoginBindingImpl;
import com.zalmefen.apusnodeconfiguration.databinding.ActivityMachineConfigurationBindingImpl;
import com.zalmefen.apusnodeconfiguration.databinding.ActivityMachineInfoBindingImpl;
import com.zalmefen.apusnodeconfiguration.databinding.ActivityMachineMappingBindingImpl;
import com.zalmefen.apusnodeconfiguration.databinding.ActivityMainBindingImpl;
import com.zalmefen.apusnodeconfiguration.databinding.ActivityNetworkValidatorBindingImpl;
import com.zalmefen.apusnodeconfiguration.databinding.ActivityNetworkValidatorResultsDetailsBindingImpl;
import com.zalmefen.apusnodeconfiguration.databinding.ActivityNodeAddEditBindingImpl;
import com.zalmefen.apusnodeconfiguration.databinding.ActivityNodeLocationBindingImpl;
import com.zalmefen.apusnodeconfiguration.databinding.ActivityNodeLocationInfoBindingImpl;
import com.zalmefen.apusnodeconfiguration.databinding.ActivityNodeLocationMaterialListBindingImpl;
import com.zalmefen.apusnodeconfiguration.databinding.ActivityNodePageBindingImpl;
import com.zalmefen.apusnodeconfiguration.databinding.ActivityPhotosBindingImpl;
import com.zalmefen.apusnodeconfiguration.databinding.ActivityQualityCheckBindingImpl;
import com.zalmefen.apusnodeconfiguration.databinding.ActivityRegisterNodeBindingImpl;
import com.zalmefen.apusnodeconfiguration.databinding.ActivityRegisteredNodesBindingImpl;
import com.zalmefen.apusnodeconfiguration.databinding.ActivitySearchMachineBindingImpl;
import com.zalmefen.apusnodeconfiguration.databinding.ActivitySelectBuildingBindingImpl;
import com.zalmefen.apusnodeconfiguration.databinding.ActivitySplashBindingImpl;
import com.zalmefen.apusnodeconfiguration.databinding.AppBarMainBindingImpl;
import com.zalmefen.apusnodeconfiguration.databinding.AppSearchCategoryItemBindingImpl;
import com.zalmefen.apusnodeconfiguration.databinding.AppSearchCategoryResultsItemBindingImpl;
import com.zalmefen.apusnodeconfiguration.databinding.AutocompleteItemBindingImpl;
import com.zalmefen.apusnodeconfiguration.databinding.BuildingNodeItemBindingImpl;
import com.zalmefen.apusnodeconfiguration.databinding.ConnectivityAndDataViewsBindingImpl;
import com.zalmefen.apusnodeconfiguration.databinding.DottedZeroStateBoxBindingImpl;
import com.zalmefen.apusnodeconfiguration.databinding.EpStatusItemBindingImpl;
import com.zalmefen.apusnodeconfiguration.databinding.FragmentBuildingBindingImpl;
import com.zalmefen.apusnodeconfiguration.databinding.FragmentDialogConnectivityBindingImpl;
import com.zalmefen.apusnodeconfiguration.databinding.FragmentJobsListBindingImpl;
import com.zalmefen.apusnodeconfiguration.databinding.FragmentMachineBindingImpl;
import com.zalmefen.apusnodeconfiguration.databinding.FragmentMachineInfoBindingImpl;
import com.zalmefen.apusnodeconfiguration.databinding.FragmentManagedDevicesBindingImpl;
import com.zalmefen.apusnodeconfiguration.databinding.FragmentRegisterProgressBindingImpl;
import com.zalmefen.apusnodeconfiguration.databinding.FragmentRegisterProgressBindingLandImpl;
import com.zalmefen.apusnodeconfiguration.databinding.FragmentScanNodesBindingImpl;
import com.zalmefen.apusnodeconfiguration.databinding.FragmentScanWifiBindingImpl;
import com.zalmefen.apusnodeconfiguration.databinding.FragmentScanWifiResultBindingImpl;
import com.zalmefen.apusnodeconfiguration.databinding.FragmentScanresultBindingImpl;
import com.zalmefen.apusnodeconfiguration.databinding.FullPhotoSwipeItemBindingImpl;
import com.zalmefen.apusnodeconfiguration.databinding.HeaderLayoutBindingImpl;
import com.zalmefen.apusnodeconfiguration.databinding.ImageItemBindingImpl;
import com.zalmefen.apusnodeconfiguration.databinding.InstallationJobHeaderItemBindingImpl;
import com.zalmefen.apusnodeconfiguration.databinding.JobBuildingItemBindingImpl;
import com.zalmefen.apusnodeconfiguration.databinding.JobGroupItemBindingImpl;
import com.zalmefen.apusnodeconfiguration.databinding.JobHeaderItemBindingImpl;
import com.zalmefen.apusnodeconfiguration.databinding.JobListItemBindingImpl;
import com.zalmefen.apusnodeconfiguration.databinding.JobMachineItemBindingImpl;
import com.zalmefen.apusnodeconfiguration.databinding.JobMachineStatusItemBindingImpl;
import com.zalmefen.apusnodeconfiguration.databinding.JobNodeLocationItemBindingImpl;
import com.zalmefen.apusnodeconfiguration.databinding.LoginViaSsoBindingImpl;
import com.zalmefen.apusnodeconfiguration.databinding.MachineBearingItemBindingImpl;
import com.zalmefen.apusnodeconfiguration.databinding.MachineComponentTitleItemBindingImpl;
import com.zalmefen.apusnodeconfiguration.databinding.MachineInfoPhotosBindingImpl;
import com.zalmefen.apusnodeconfiguration.databinding.MachineLocationHeaderBindingImpl;
import com.zalmefen.apusnodeconfiguration.databinding.MachineMappingMenuItemBindingImpl;
import com.zalmefen.apusnodeconfiguration.databinding.MachineStatusItemBindingImpl;
import com.zalmefen.apusnodeconfiguration.databinding.NavHeaderMainBindingImpl;
import com.zalmefen.apusnodeconfiguration.databinding.NetworkHeaderLayoutBindingImpl;
import com.zalmefen.apusnodeconfiguration.databinding.NetworkResultsDetailsItemBindingImpl;
import com.zalmefen.apusnodeconfiguration.databinding.NetworkResultsLayoutBindingImpl;
import com.zalmefen.apusnodeconfiguration.databinding.NetworkStatsItemBindingImpl;
import com.zalmefen.apusnodeconfiguration.databinding.NodeConnectionCardLayoutBindingImpl;
import com.zalmefen.apusnodeconfiguration.databinding.NodeGroupStatusItemBindingImpl;
import com.zalmefen.apusnodeconfiguration.databinding.NodeItemBindingImpl;
import com.zalmefen.apusnodeconfiguration.databinding.NodeLocationInfoChipsBindingImpl;
import com.zalmefen.apusnodeconfiguration.databinding.NodeLocationOperationalSettingsBindingImpl;
import com.zalmefen.apusnodeconfiguration.databinding.NodeLocationPartsListBindingImpl;
import com.zalmefen.apusnodeconfiguration.databinding.NodeLocationPhotosBindingImpl;
import com.zalmefen.apusnodeconfiguration.databinding.NodeStatusItemBindingImpl;
import com.zalmefen.apusnodeconfiguration.databinding.NotesItemBindingImpl;
import com.zalmefen.apusnodeconfiguration.databinding.NumericItemBindingImpl;
import com.zalmefen.apusnodeconfiguration.databinding.OperationalInfoChipsBindingImpl;
import com.zalmefen.apusnodeconfiguration.databinding.PreInstallationActionsBindingImpl;
import com.zalmefen.apusnodeconfiguration.databinding.ProgressLayoutBindingImpl;
import com.zalmefen.apusnodeconfiguration.databinding.ScopingInfoBindingImpl;
import com.zalmefen.apusnodeconfiguration.databinding.SelectionItemBindingImpl;
import com.zalmefen.apusnodeconfiguration.databinding.SheetDeleteEndpointItemBindingImpl;
import com.zalmefen.apusnodeconfiguration.databinding.SheetMenuManagedDevicesBindingImpl;
import com.zalmefen.apusnodeconfiguration.databinding.StatusItemMenuBindingImpl;
import com.zalmefen.apusnodeconfiguration.databinding.SwitchItemBindingImpl;
import com.zalmefen.apusnodeconfiguration.databinding.TagsLayoutBindingImpl;
import com.zalmefen.apusnodeconfiguration.databinding.TextItemBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Holds no instance state: every lookup reads static tables, so any instance gives the same
 * answers and one instance can serve any number of calls.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local ids start at 1, not 0, because SparseIntArray.get returns 0 for a key it does not hold.
   * getDataBinder relies on this, so 0 must stay reserved to mean that the layout is not handled
   * here.
   */
  private static final int LAYOUT_ACCESSIBILITYINFOCHIPS = 1;

  /**
   * These constants are private to this class and have no relation to R.layout values. They only
   * need to be unique, to fall within the ranges the block arithmetic in getDataBinder expects,
   * and to agree between the lookup table and the switch cases.
   */
  private static final int LAYOUT_ACCESSIBILITYTAGS = 2;

  private static final int LAYOUT_ACTIVITYADDMACHINE = 3;

  private static final int LAYOUT_ACTIVITYAPPSEARCH = 4;

  private static final int LAYOUT_ACTIVITYCAMERACAPTURE = 5;

  private static final int LAYOUT_ACTIVITYCHANGEJOBMACHINESCOPEREASONS = 6;

  private static final int LAYOUT_ACTIVITYCUSTOMERACTIONLIST = 7;

  private static final int LAYOUT_ACTIVITYEPORIENTATION = 8;

  private static final int LAYOUT_ACTIVITYFIELDJOB = 9;

  private static final int LAYOUT_ACTIVITYLOGIN = 10;

  private static final int LAYOUT_ACTIVITYMACHINECONFIGURATION = 11;

  private static final int LAYOUT_ACTIVITYMACHINEINFO = 12;

  private static final int LAYOUT_ACTIVITYMACHINEMAPPING = 13;

  private static final int LAYOUT_ACTIVITYMAIN = 14;

  private static final int LAYOUT_ACTIVITYNETWORKVALIDATOR = 15;

  private static final int LAYOUT_ACTIVITYNETWORKVALIDATORRESULTSDETAILS = 16;

  private static final int LAYOUT_ACTIVITYNODEADDEDIT = 17;

  private static final int LAYOUT_ACTIVITYNODELOCATION = 18;

  private static final int LAYOUT_ACTIVITYNODELOCATIONINFO = 19;

  private static final int LAYOUT_ACTIVITYNODELOCATIONMATERIALLIST = 20;

  private static final int LAYOUT_ACTIVITYNODEPAGE = 21;

  private static final int LAYOUT_ACTIVITYPHOTOS = 22;

  private static final int LAYOUT_ACTIVITYQUALITYCHECK = 23;

  private static final int LAYOUT_ACTIVITYREGISTERNODE = 24;

  private static final int LAYOUT_ACTIVITYREGISTEREDNODES = 25;

  private static final int LAYOUT_ACTIVITYSEARCHMACHINE = 26;

  private static final int LAYOUT_ACTIVITYSELECTBUILDING = 27;

  private static final int LAYOUT_ACTIVITYSPLASH = 28;

  private static final int LAYOUT_APPBARMAIN = 29;

  private static final int LAYOUT_APPSEARCHCATEGORYITEM = 30;

  private static final int LAYOUT_APPSEARCHCATEGORYRESULTSITEM = 31;

  private static final int LAYOUT_AUTOCOMPLETEITEM = 32;

  private static final int LAYOUT_BUILDINGNODEITEM = 33;

  private static final int LAYOUT_CONNECTIVITYANDDATAVIEWS = 34;

  private static final int LAYOUT_DOTTEDZEROSTATEBOX = 35;

  private static final int LAYOUT_EPSTATUSITEM = 36;

  private static final int LAYOUT_FRAGMENTBUILDING = 37;

  private static final int LAYOUT_FRAGMENTDIALOGCONNECTIVITY = 38;

  private static final int LAYOUT_FRAGMENTJOBSLIST = 39;

  private static final int LAYOUT_FRAGMENTMACHINE = 40;

  private static final int LAYOUT_FRAGMENTMACHINEINFO = 41;

  private static final int LAYOUT_FRAGMENTMANAGEDDEVICES = 42;

  /**
   * fragment_register_progress has one local id but two accepted tags, a plain 'layout/' one and a
   * 'layout-land/' one. Each tag leads to its own binding class in internalGetViewDataBinding0.
   */
  private static final int LAYOUT_FRAGMENTREGISTERPROGRESS = 43;

  private static final int LAYOUT_FRAGMENTSCANNODES = 44;

  private static final int LAYOUT_FRAGMENTSCANWIFI = 45;

  private static final int LAYOUT_FRAGMENTSCANWIFIRESULT = 46;

  /**
   * Local ids follow the layout names in character order. fragment_scan_wifi_result (46) comes
   * before fragment_scanresult (47) because '_' sorts before 'r'. The order itself does not affect
   * lookups, but each id must stay unique.
   */
  private static final int LAYOUT_FRAGMENTSCANRESULT = 47;

  private static final int LAYOUT_FULLPHOTOSWIPEITEM = 48;

  private static final int LAYOUT_HEADERLAYOUT = 49;

  /**
   * Id 50 is the last one routed to internalGetViewDataBinding0, because (50 - 1) / 50 is 0.
   */
  private static final int LAYOUT_IMAGEITEM = 50;

  /**
   * Id 51 opens the second block, because (51 - 1) / 50 is 1. This constant and every later one
   * must have its case in internalGetViewDataBinding1, not in the first switch, or it is never
   * matched.
   */
  private static final int LAYOUT_INSTALLATIONJOBHEADERITEM = 51;

  private static final int LAYOUT_JOBBUILDINGITEM = 52;

  private static final int LAYOUT_JOBGROUPITEM = 53;

  private static final int LAYOUT_JOBHEADERITEM = 54;

  private static final int LAYOUT_JOBLISTITEM = 55;

  private static final int LAYOUT_JOBMACHINEITEM = 56;

  private static final int LAYOUT_JOBMACHINESTATUSITEM = 57;

  private static final int LAYOUT_JOBNODELOCATIONITEM = 58;

  private static final int LAYOUT_LOGINVIASSO = 59;

  private static final int LAYOUT_MACHINEBEARINGITEM = 60;

  private static final int LAYOUT_MACHINECOMPONENTTITLEITEM = 61;

  private static final int LAYOUT_MACHINEINFOPHOTOS = 62;

  private static final int LAYOUT_MACHINELOCATIONHEADER = 63;

  private static final int LAYOUT_MACHINEMAPPINGMENUITEM = 64;

  private static final int LAYOUT_MACHINESTATUSITEM = 65;

  private static final int LAYOUT_NAVHEADERMAIN = 66;

  private static final int LAYOUT_NETWORKHEADERLAYOUT = 67;

  private static final int LAYOUT_NETWORKRESULTSDETAILSITEM = 68;

  private static final int LAYOUT_NETWORKRESULTSLAYOUT = 69;

  private static final int LAYOUT_NETWORKSTATSITEM = 70;

  private static final int LAYOUT_NODECONNECTIONCARDLAYOUT = 71;

  private static final int LAYOUT_NODEGROUPSTATUSITEM = 72;

  private static final int LAYOUT_NODEITEM = 73;

  private static final int LAYOUT_NODELOCATIONINFOCHIPS = 74;

  private static final int LAYOUT_NODELOCATIONOPERATIONALSETTINGS = 75;

  private static final int LAYOUT_NODELOCATIONPARTSLIST = 76;

  private static final int LAYOUT_NODELOCATIONPHOTOS = 77;

  private static final int LAYOUT_NODESTATUSITEM = 78;

  private static final int LAYOUT_NOTESITEM = 79;

  private static final int LAYOUT_NUMERICITEM = 80;

  private static final int LAYOUT_OPERATIONALINFOCHIPS = 81;

  private static final int LAYOUT_PREINSTALLATIONACTIONS = 82;

  private static final int LAYOUT_PROGRESSLAYOUT = 83;

  private static final int LAYOUT_SCOPINGINFO = 84;

  private static final int LAYOUT_SELECTIONITEM = 85;

  private static final int LAYOUT_SHEETDELETEENDPOINTITEM = 86;

  private static final int LAYOUT_SHEETMENUMANAGEDDEVICES = 87;

  private static final int LAYOUT_STATUSITEMMENU = 88;

  private static final int LAYOUT_SWITCHITEM = 89;

  private static final int LAYOUT_TAGSLAYOUT = 90;

  /**
   * 91 is the highest local id and equals the number of layouts, which is also the initial
   * capacity given to INTERNAL_LAYOUT_ID_LOOKUP. Adding a layout takes a new constant, a put in
   * the static block, a case in the switch for its block, and a tag entry in InnerLayoutIdLookup.
   */
  private static final int LAYOUT_TEXTITEM = 91;

  /**
   * Maps each R.layout resource id, an arbitrary resource value, to the small local id the
   * switches use. It is filled once in the static block and only read afterwards; a layout id with
   * no entry reads back as 0.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(91);

  static {
    // Each put pairs a resource id with its local constant. A layout missing from this block is
    // never bound by this mapper even if it has a case below, because getDataBinder stops as soon
    // as the lookup returns 0.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.accessibility_info_chips, LAYOUT_ACCESSIBILITYINFOCHIPS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.accessibility_tags, LAYOUT_ACCESSIBILITYTAGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_add_machine, LAYOUT_ACTIVITYADDMACHINE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_app_search, LAYOUT_ACTIVITYAPPSEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_camera_capture, LAYOUT_ACTIVITYCAMERACAPTURE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_change_job_machine_scope_reasons, LAYOUT_ACTIVITYCHANGEJOBMACHINESCOPEREASONS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_customer_action_list, LAYOUT_ACTIVITYCUSTOMERACTIONLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_ep_orientation, LAYOUT_ACTIVITYEPORIENTATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_field_job, LAYOUT_ACTIVITYFIELDJOB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_login, LAYOUT_ACTIVITYLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_machine_configuration, LAYOUT_ACTIVITYMACHINECONFIGURATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_machine_info, LAYOUT_ACTIVITYMACHINEINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_machine_mapping, LAYOUT_ACTIVITYMACHINEMAPPING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_network_validator, LAYOUT_ACTIVITYNETWORKVALIDATOR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_network_validator_results_details, LAYOUT_ACTIVITYNETWORKVALIDATORRESULTSDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_node_add_edit, LAYOUT_ACTIVITYNODEADDEDIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_node_location, LAYOUT_ACTIVITYNODELOCATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_node_location_info, LAYOUT_ACTIVITYNODELOCATIONINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_node_location_material_list, LAYOUT_ACTIVITYNODELOCATIONMATERIALLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_node_page, LAYOUT_ACTIVITYNODEPAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_photos, LAYOUT_ACTIVITYPHOTOS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_quality_check, LAYOUT_ACTIVITYQUALITYCHECK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_register_node, LAYOUT_ACTIVITYREGISTERNODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_registered_nodes, LAYOUT_ACTIVITYREGISTEREDNODES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_search_machine, LAYOUT_ACTIVITYSEARCHMACHINE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_select_building, LAYOUT_ACTIVITYSELECTBUILDING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_splash, LAYOUT_ACTIVITYSPLASH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.app_bar_main, LAYOUT_APPBARMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.app_search_category_item, LAYOUT_APPSEARCHCATEGORYITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.app_search_category_results_item, LAYOUT_APPSEARCHCATEGORYRESULTSITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.autocomplete_item, LAYOUT_AUTOCOMPLETEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.building_node_item, LAYOUT_BUILDINGNODEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.connectivity_and_data_views, LAYOUT_CONNECTIVITYANDDATAVIEWS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dotted_zero_state_box, LAYOUT_DOTTEDZEROSTATEBOX);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ep_status_item, LAYOUT_EPSTATUSITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_building, LAYOUT_FRAGMENTBUILDING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_dialog_connectivity, LAYOUT_FRAGMENTDIALOGCONNECTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_jobs_list, LAYOUT_FRAGMENTJOBSLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_machine, LAYOUT_FRAGMENTMACHINE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_machine_info, LAYOUT_FRAGMENTMACHINEINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_managed_devices, LAYOUT_FRAGMENTMANAGEDDEVICES);
    // The land variant of this layout shares the same resource id, so this single entry covers
    // both. The two are told apart later by the tag, not here.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_register_progress, LAYOUT_FRAGMENTREGISTERPROGRESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_scan_nodes, LAYOUT_FRAGMENTSCANNODES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_scan_wifi, LAYOUT_FRAGMENTSCANWIFI);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_scan_wifi_result, LAYOUT_FRAGMENTSCANWIFIRESULT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_scanresult, LAYOUT_FRAGMENTSCANRESULT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.full_photo_swipe_item, LAYOUT_FULLPHOTOSWIPEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.header_layout, LAYOUT_HEADERLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.image_item, LAYOUT_IMAGEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.installation_job_header_item, LAYOUT_INSTALLATIONJOBHEADERITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.job_building_item, LAYOUT_JOBBUILDINGITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.job_group_item, LAYOUT_JOBGROUPITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.job_header_item, LAYOUT_JOBHEADERITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.job_list_item, LAYOUT_JOBLISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.job_machine_item, LAYOUT_JOBMACHINEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.job_machine_status_item, LAYOUT_JOBMACHINESTATUSITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.job_node_location_item, LAYOUT_JOBNODELOCATIONITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.login_via_sso, LAYOUT_LOGINVIASSO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.machine_bearing_item, LAYOUT_MACHINEBEARINGITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.machine_component_title_item, LAYOUT_MACHINECOMPONENTTITLEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.machine_info_photos, LAYOUT_MACHINEINFOPHOTOS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.machine_location_header, LAYOUT_MACHINELOCATIONHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.machine_mapping_menu_item, LAYOUT_MACHINEMAPPINGMENUITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.machine_status_item, LAYOUT_MACHINESTATUSITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.nav_header_main, LAYOUT_NAVHEADERMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.network_header_layout, LAYOUT_NETWORKHEADERLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.network_results_details_item, LAYOUT_NETWORKRESULTSDETAILSITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.network_results_layout, LAYOUT_NETWORKRESULTSLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.network_stats_item, LAYOUT_NETWORKSTATSITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.node_connection_card_layout, LAYOUT_NODECONNECTIONCARDLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.node_group_status_item, LAYOUT_NODEGROUPSTATUSITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.node_item, LAYOUT_NODEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.node_location_info_chips, LAYOUT_NODELOCATIONINFOCHIPS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.node_location_operational_settings, LAYOUT_NODELOCATIONOPERATIONALSETTINGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.node_location_parts_list, LAYOUT_NODELOCATIONPARTSLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.node_location_photos, LAYOUT_NODELOCATIONPHOTOS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.node_status_item, LAYOUT_NODESTATUSITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.notes_item, LAYOUT_NOTESITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.numeric_item, LAYOUT_NUMERICITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.operational_info_chips, LAYOUT_OPERATIONALINFOCHIPS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pre_installation_actions, LAYOUT_PREINSTALLATIONACTIONS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.progress_layout, LAYOUT_PROGRESSLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.scoping_info, LAYOUT_SCOPINGINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.selection_item, LAYOUT_SELECTIONITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.sheet_delete_endpoint_item, LAYOUT_SHEETDELETEENDPOINTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.sheet_menu_managed_devices, LAYOUT_SHEETMENUMANAGEDDEVICES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.status_item_menu, LAYOUT_STATUSITEMMENU);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.switch_item, LAYOUT_SWITCHITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tags_layout, LAYOUT_TAGSLAYOUT);
    // The block ends with 91 entries, one per constant, which matches the capacity passed to the
    // SparseIntArray constructor.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.text_item, LAYOUT_TEXTITEM);
  }

  /**
   * Handles local ids 1 to 50. Each case compares its expected tag text with the view's tag, then
   * either constructs the binding over that view or throws. A wrong tag is treated as an error
   * rather than a miss, because the layout id has already claimed the view for this layout.
   */
  private final ViewDataBinding internalGetViewDataBinding0(DataBindingComponent component,
      View view, int localizedLayoutId, Object tag) {
    // Cases are keyed by the local constants, so a raw R.layout id passed here would match no case
    // or an unrelated one. getDataBinder does the translation before calling.
    switch(localizedLayoutId) {
        case  LAYOUT_ACCESSIBILITYINFOCHIPS: {
          // The tag has the form 'layout/<layout name>_0'. Putting the literal first makes the
          // comparison null-safe, although getDataBinder has already rejected a null tag before
          // this point.
          if ("layout/accessibility_info_chips_0".equals(tag)) {
            // The binding receives the same component and view that were passed to getDataBinder.
            // No other state from this mapper is handed over.
            return new AccessibilityInfoChipsBindingImpl(component, view);
          }
          // The message names the expected layout and echoes the tag actually received, so both
          // sides of a mismatch appear in the exception.
          throw new IllegalArgumentException("The tag for accessibility_info_chips is invalid. Received: " + tag);
        }
        case  LAYOUT_ACCESSIBILITYTAGS: {
          if ("layout/accessibility_tags_0".equals(tag)) {
            return new AccessibilityTagsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for accessibility_tags is invalid. Received: " + tag);
        }
        // Example: R.layout.activity_add_machine gives local id 3, and (3 - 1) / 50 = 0 routes it
        // here. A view tagged 'layout/activity_add_machine_0' yields
        // ActivityAddMachineBindingImpl, while a view tagged 'layout/activity_login_0' throws.
        case  LAYOUT_ACTIVITYADDMACHINE: {
          if ("layout/activity_add_machine_0".equals(tag)) {
            return new ActivityAddMachineBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_add_machine is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYAPPSEARCH: {
          if ("layout/activity_app_search_0".equals(tag)) {
            return new ActivityAppSearchBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_app_search is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCAMERACAPTURE: {
          if ("layout/activity_camera_capture_0".equals(tag)) {
            return new ActivityCameraCaptureBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_camera_capture is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCHANGEJOBMACHINESCOPEREASONS: {
          if ("layout/activity_change_job_machine_scope_reasons_0".equals(tag)) {
            return new ActivityChangeJobMachineScopeReasonsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_change_job_machine_scope_reasons is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCUSTOMERACTIONLIST: {
          if ("layout/activity_customer_action_list_0".equals(tag)) {
            return new ActivityCustomerActionListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_customer_action_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYEPORIENTATION: {
          if ("layout/activity_ep_orientation_0".equals(tag)) {
            return new ActivityEpOrientationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_ep_orientation is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYFIELDJOB: {
          if ("layout/activity_field_job_0".equals(tag)) {
            return new ActivityFieldJobBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_field_job is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLOGIN: {
          if ("layout/activity_login_0".equals(tag)) {
            return new ActivityLoginBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_login is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMACHINECONFIGURATION: {
          if ("layout/activity_machine_configuration_0".equals(tag)) {
            return new ActivityMachineConfigurationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_machine_configuration is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMACHINEINFO: {
          if ("layout/activity_machine_info_0".equals(tag)) {
            return new ActivityMachineInfoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_machine_info is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMACHINEMAPPING: {
          if ("layout/activity_machine_mapping_0".equals(tag)) {
            return new ActivityMachineMappingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_machine_mapping is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMAIN: {
          // activity_main follows the same one-tag rule as almost every entry. A tag such as
          // 'layout-land/activity_main_0' is not accepted here; only fragment_register_progress
          // has a second tag in this mapper.
          if ("layout/activity_main_0".equals(tag)) {
            return new ActivityMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYNETWORKVALIDATOR: {
          if ("layout/activity_network_validator_0".equals(tag)) {
            return new ActivityNetworkValidatorBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_network_validator is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYNETWORKVALIDATORRESULTSDETAILS: {
          if ("layout/activity_network_validator_results_details_0".equals(tag)) {
            return new ActivityNetworkValidatorResultsDetailsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_network_validator_results_details is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYNODEADDEDIT: {
          if ("layout/activity_node_add_edit_0".equals(tag)) {
            return new ActivityNodeAddEditBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_node_add_edit is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYNODELOCATION: {
          if ("layout/activity_node_location_0".equals(tag)) {
            return new ActivityNodeLocationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_node_location is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYNODELOCATIONINFO: {
          if ("layout/activity_node_location_info_0".equals(tag)) {
            return new ActivityNodeLocationInfoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_node_location_info is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYNODELOCATIONMATERIALLIST: {
          if ("layout/activity_node_location_material_list_0".equals(tag)) {
            return new ActivityNodeLocationMaterialListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_node_location_material_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYNODEPAGE: {
          if ("layout/activity_node_page_0".equals(tag)) {
            return new ActivityNodePageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_node_page is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPHOTOS: {
          if ("layout/activity_photos_0".equals(tag)) {
            return new ActivityPhotosBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_photos is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYQUALITYCHECK: {
          if ("layout/activity_quality_check_0".equals(tag)) {
            return new ActivityQualityCheckBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_quality_check is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYREGISTERNODE: {
          if ("layout/activity_register_node_0".equals(tag)) {
            return new ActivityRegisterNodeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_register_node is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYREGISTEREDNODES: {
          if ("layout/activity_registered_nodes_0".equals(tag)) {
            return new ActivityRegisteredNodesBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_registered_nodes is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSEARCHMACHINE: {
          if ("layout/activity_search_machine_0".equals(tag)) {
            return new ActivitySearchMachineBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_search_machine is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSELECTBUILDING: {
          if ("layout/activity_select_building_0".equals(tag)) {
            return new ActivitySelectBuildingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_select_building is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSPLASH: {
          if ("layout/activity_splash_0".equals(tag)) {
            return new ActivitySplashBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_splash is invalid. Received: " + tag);
        }
        case  LAYOUT_APPBARMAIN: {
          if ("layout/app_bar_main_0".equals(tag)) {
            return new AppBarMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for app_bar_main is invalid. Received: " + tag);
        }
        case  LAYOUT_APPSEARCHCATEGORYITEM: {
          if ("layout/app_search_category_item_0".equals(tag)) {
            return new AppSearchCategoryItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for app_search_category_item is invalid. Received: " + tag);
        }
        case  LAYOUT_APPSEARCHCATEGORYRESULTSITEM: {
          if ("layout/app_search_category_results_item_0".equals(tag)) {
            return new AppSearchCategoryResultsItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for app_search_category_results_item is invalid. Received: " + tag);
        }
        case  LAYOUT_AUTOCOMPLETEITEM: {
          if ("layout/autocomplete_item_0".equals(tag)) {
            return new AutocompleteItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for autocomplete_item is invalid. Received: " + tag);
        }
        case  LAYOUT_BUILDINGNODEITEM: {
          if ("layout/building_node_item_0".equals(tag)) {
            return new BuildingNodeItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for building_node_item is invalid. Received: " + tag);
        }
        case  LAYOUT_CONNECTIVITYANDDATAVIEWS: {
          if ("layout/connectivity_and_data_views_0".equals(tag)) {
            return new ConnectivityAndDataViewsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for connectivity_and_data_views is invalid. Received: " + tag);
        }
        case  LAYOUT_DOTTEDZEROSTATEBOX: {
          if ("layout/dotted_zero_state_box_0".equals(tag)) {
            return new DottedZeroStateBoxBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dotted_zero_state_box is invalid. Received: " + tag);
        }
        case  LAYOUT_EPSTATUSITEM: {
          if ("layout/ep_status_item_0".equals(tag)) {
            return new EpStatusItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ep_status_item is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTBUILDING: {
          if ("layout/fragment_building_0".equals(tag)) {
            return new FragmentBuildingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_building is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTDIALOGCONNECTIVITY: {
          if ("layout/fragment_dialog_connectivity_0".equals(tag)) {
            return new FragmentDialogConnectivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_dialog_connectivity is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTJOBSLIST: {
          if ("layout/fragment_jobs_list_0".equals(tag)) {
            return new FragmentJobsListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_jobs_list is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMACHINE: {
          if ("layout/fragment_machine_0".equals(tag)) {
            return new FragmentMachineBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_machine is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMACHINEINFO: {
          if ("layout/fragment_machine_info_0".equals(tag)) {
            return new FragmentMachineInfoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_machine_info is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMANAGEDDEVICES: {
          if ("layout/fragment_managed_devices_0".equals(tag)) {
            return new FragmentManagedDevicesBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_managed_devices is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTREGISTERPROGRESS: {
          if ("layout/fragment_register_progress_0".equals(tag)) {
            // Tags are tested in order, and the plain 'layout/' tag gives
            // FragmentRegisterProgressBindingImpl.
            return new FragmentRegisterProgressBindingImpl(component, view);
          }
          // The 'layout-land/' tag gives a separate binding class for the same local id. A third
          // variant would need its own branch here and its own key in InnerLayoutIdLookup;
          // otherwise its tag falls through to the exception.
          if ("layout-land/fragment_register_progress_0".equals(tag)) {
            return new FragmentRegisterProgressBindingLandImpl(component, view);
          }
          // Reached for any non-null tag other than the two tested above.
          throw new IllegalArgumentException("The tag for fragment_register_progress is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSCANNODES: {
          if ("layout/fragment_scan_nodes_0".equals(tag)) {
            return new FragmentScanNodesBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_scan_nodes is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSCANWIFI: {
          if ("layout/fragment_scan_wifi_0".equals(tag)) {
            return new FragmentScanWifiBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_scan_wifi is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSCANWIFIRESULT: {
          if ("layout/fragment_scan_wifi_result_0".equals(tag)) {
            return new FragmentScanWifiResultBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_scan_wifi_result is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSCANRESULT: {
          if ("layout/fragment_scanresult_0".equals(tag)) {
            return new FragmentScanresultBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_scanresult is invalid. Received: " + tag);
        }
        case  LAYOUT_FULLPHOTOSWIPEITEM: {
          if ("layout/full_photo_swipe_item_0".equals(tag)) {
            return new FullPhotoSwipeItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for full_photo_swipe_item is invalid. Received: " + tag);
        }
        case  LAYOUT_HEADERLAYOUT: {
          if ("layout/header_layout_0".equals(tag)) {
            return new HeaderLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for header_layout is invalid. Received: " + tag);
        }
        // image_item is local id 50, the last case this switch must hold.
        case  LAYOUT_IMAGEITEM: {
          if ("layout/image_item_0".equals(tag)) {
            return new ImageItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for image_item is invalid. Received: " + tag);
        }
    }
    // Reached only for a local id with no case above, that is, one outside 1 to 50. getDataBinder
    // does not send such an id here, because its block arithmetic routes 51 to 91 to the other
    // switch.
    return null;
  }

  /**
   * Entry point for a single root view. It returns null when the layout id is unknown to this
   * mapper and throws when the view has no tag. Otherwise it delegates to the switch for the id's
   * block, which may itself throw on a tag mismatch.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Example: for R.layout.text_item the lookup yields 91, and for a layout id that was never put
    // in the static block it yields 0.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Only positive values are local ids. A 0 from a missed lookup skips the tag checks and ends
    // in the final null.
    if(localizedLayoutId > 0) {
      // The tag is read once and passed down, so the block switch compares the same value that was
      // checked for null here.
      final Object tag = view.getTag();
      if(tag == null) {
        // A missing tag fails here for every known layout, before any string comparison takes
        // place.
        throw new RuntimeException("view must have a tag");
      }
      // Lookups are split into blocks of 50 layouts each
      int min = (localizedLayoutId -1)/50;
      // For id 91, (91 - 1) / 50 = 1, so block 1; for id 1, 0 / 50 = 0, so block 0. A local id
      // above 100 would give 2, which has no case, and the call would return null.
      switch(min) {
        case 0: {
          // Block 0 covers local ids 1 to 50.
          return internalGetViewDataBinding0(component, view, localizedLayoutId, tag);
        }
        case 1: {
          // Block 1 covers local ids 51 to 91.
          return internalGetViewDataBinding1(component, view, localizedLayoutId, tag);
        }
      }
    }
    // A null result tells the caller that the layout id is not one of the 91 held here.
    return null;
  }

  /**
   * Handles local ids 51 to 91 with the same check-tag-then-construct pattern as the first switch.
   * None of its layouts accepts a second tag.
   */
  private final ViewDataBinding internalGetViewDataBinding1(DataBindingComponent component,
      View view, int localizedLayoutId, Object tag) {
    switch(localizedLayoutId) {
        // installation_job_header_item is local id 51, the first id this switch must hold.
        case  LAYOUT_INSTALLATIONJOBHEADERITEM: {
          if ("layout/installation_job_header_item_0".equals(tag)) {
            return new InstallationJobHeaderItemBindingImpl(component, view);
          }
          // Each case either returns or throws, so no case falls through into the next. The final
          // null is reached only for an id that has no case here.
          throw new IllegalArgumentException("The tag for installation_job_header_item is invalid. Received: " + tag);
        }
        case  LAYOUT_JOBBUILDINGITEM: {
          if ("layout/job_building_item_0".equals(tag)) {
            return new JobBuildingItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for job_building_item is invalid. Received: " + tag);
        }
        case  LAYOUT_JOBGROUPITEM: {
          if ("layout/job_group_item_0".equals(tag)) {
            return new JobGroupItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for job_group_item is invalid. Received: " + tag);
        }
        case  LAYOUT_JOBHEADERITEM: {
          if ("layout/job_header_item_0".equals(tag)) {
            return new JobHeaderItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for job_header_item is invalid. Received: " + tag);
        }
        case  LAYOUT_JOBLISTITEM: {
          if ("layout/job_list_item_0".equals(tag)) {
            return new JobListItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for job_list_item is invalid. Received: " + tag);
        }
        case  LAYOUT_JOBMACHINEITEM: {
          if ("layout/job_machine_item_0".equals(tag)) {
            return new JobMachineItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for job_machine_item is invalid. Received: " + tag);
        }
        case  LAYOUT_JOBMACHINESTATUSITEM: {
          if ("layout/job_machine_status_item_0".equals(tag)) {
            return new JobMachineStatusItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for job_machine_status_item is invalid. Received: " + tag);
        }
        case  LAYOUT_JOBNODELOCATIONITEM: {
          if ("layout/job_node_location_item_0".equals(tag)) {
            return new JobNodeLocationItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for job_node_location_item is invalid. Received: " + tag);
        }
        case  LAYOUT_LOGINVIASSO: {
          if ("layout/login_via_sso_0".equals(tag)) {
            return new LoginViaSsoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for login_via_sso is invalid. Received: " + tag);
        }
        case  LAYOUT_MACHINEBEARINGITEM: {
          if ("layout/machine_bearing_item_0".equals(tag)) {
            return new MachineBearingItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for machine_bearing_item is invalid. Received: " + tag);
        }
        case  LAYOUT_MACHINECOMPONENTTITLEITEM: {
          if ("layout/machine_component_title_item_0".equals(tag)) {
            return new MachineComponentTitleItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for machine_component_title_item is invalid. Received: " + tag);
        }
        case  LAYOUT_MACHINEINFOPHOTOS: {
          if ("layout/machine_info_photos_0".equals(tag)) {
            return new MachineInfoPhotosBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for machine_info_photos is invalid. Received: " + tag);
        }
        case  LAYOUT_MACHINELOCATIONHEADER: {
          if ("layout/machine_location_header_0".equals(tag)) {
            return new MachineLocationHeaderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for machine_location_header is invalid. Received: " + tag);
        }
        case  LAYOUT_MACHINEMAPPINGMENUITEM: {
          if ("layout/machine_mapping_menu_item_0".equals(tag)) {
            return new MachineMappingMenuItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for machine_mapping_menu_item is invalid. Received: " + tag);
        }
        case  LAYOUT_MACHINESTATUSITEM: {
          if ("layout/machine_status_item_0".equals(tag)) {
            return new MachineStatusItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for machine_status_item is invalid. Received: " + tag);
        }
        case  LAYOUT_NAVHEADERMAIN: {
          if ("layout/nav_header_main_0".equals(tag)) {
            return new NavHeaderMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for nav_header_main is invalid. Received: " + tag);
        }
        case  LAYOUT_NETWORKHEADERLAYOUT: {
          if ("layout/network_header_layout_0".equals(tag)) {
            return new NetworkHeaderLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for network_header_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_NETWORKRESULTSDETAILSITEM: {
          if ("layout/network_results_details_item_0".equals(tag)) {
            return new NetworkResultsDetailsItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for network_results_details_item is invalid. Received: " + tag);
        }
        case  LAYOUT_NETWORKRESULTSLAYOUT: {
          if ("layout/network_results_layout_0".equals(tag)) {
            return new NetworkResultsLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for network_results_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_NETWORKSTATSITEM: {
          if ("layout/network_stats_item_0".equals(tag)) {
            return new NetworkStatsItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for network_stats_item is invalid. Received: " + tag);
        }
        case  LAYOUT_NODECONNECTIONCARDLAYOUT: {
          if ("layout/node_connection_card_layout_0".equals(tag)) {
            return new NodeConnectionCardLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for node_connection_card_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_NODEGROUPSTATUSITEM: {
          if ("layout/node_group_status_item_0".equals(tag)) {
            return new NodeGroupStatusItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for node_group_status_item is invalid. Received: " + tag);
        }
        case  LAYOUT_NODEITEM: {
          if ("layout/node_item_0".equals(tag)) {
            return new NodeItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for node_item is invalid. Received: " + tag);
        }
        case  LAYOUT_NODELOCATIONINFOCHIPS: {
          if ("layout/node_location_info_chips_0".equals(tag)) {
            return new NodeLocationInfoChipsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for node_location_info_chips is invalid. Received: " + tag);
        }
        case  LAYOUT_NODELOCATIONOPERATIONALSETTINGS: {
          if ("layout/node_location_operational_settings_0".equals(tag)) {
            return new NodeLocationOperationalSettingsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for node_location_operational_settings is invalid. Received: " + tag);
        }
        case  LAYOUT_NODELOCATIONPARTSLIST: {
          if ("layout/node_location_parts_list_0".equals(tag)) {
            return new NodeLocationPartsListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for node_location_parts_list is invalid. Received: " + tag);
        }
        case  LAYOUT_NODELOCATIONPHOTOS: {
          if ("layout/node_location_photos_0".equals(tag)) {
            return new NodeLocationPhotosBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for node_location_photos is invalid. Received: " + tag);
        }
        case  LAYOUT_NODESTATUSITEM: {
          if ("layout/node_status_item_0".equals(tag)) {
            return new NodeStatusItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for node_status_item is invalid. Received: " + tag);
        }
        case  LAYOUT_NOTESITEM: {
          if ("layout/notes_item_0".equals(tag)) {
            return new NotesItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for notes_item is invalid. Received: " + tag);
        }
        case  LAYOUT_NUMERICITEM: {
          if ("layout/numeric_item_0".equals(tag)) {
            return new NumericItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for numeric_item is invalid. Received: " + tag);
        }
        case  LAYOUT_OPERATIONALINFOCHIPS: {
          if ("layout/operational_info_chips_0".equals(tag)) {
            return new OperationalInfoChipsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for operational_info_chips is invalid. Received: " + tag);
        }
        case  LAYOUT_PREINSTALLATIONACTIONS: {
          if ("layout/pre_installation_actions_0".equals(tag)) {
            return new PreInstallationActionsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pre_installation_actions is invalid. Received: " + tag);
        }
        case  LAYOUT_PROGRESSLAYOUT: {
          if ("layout/progress_layout_0".equals(tag)) {
            return new ProgressLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for progress_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_SCOPINGINFO: {
          if ("layout/scoping_info_0".equals(tag)) {
            return new ScopingInfoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for scoping_info is invalid. Received: " + tag);
        }
        case  LAYOUT_SELECTIONITEM: {
          if ("layout/selection_item_0".equals(tag)) {
            return new SelectionItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for selection_item is invalid. Received: " + tag);
        }
        case  LAYOUT_SHEETDELETEENDPOINTITEM: {
          if ("layout/sheet_delete_endpoint_item_0".equals(tag)) {
            return new SheetDeleteEndpointItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for sheet_delete_endpoint_item is invalid. Received: " + tag);
        }
        case  LAYOUT_SHEETMENUMANAGEDDEVICES: {
          if ("layout/sheet_menu_managed_devices_0".equals(tag)) {
            return new SheetMenuManagedDevicesBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for sheet_menu_managed_devices is invalid. Received: " + tag);
        }
        case  LAYOUT_STATUSITEMMENU: {
          if ("layout/status_item_menu_0".equals(tag)) {
            return new StatusItemMenuBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for status_item_menu is invalid. Received: " + tag);
        }
        case  LAYOUT_SWITCHITEM: {
          if ("layout/switch_item_0".equals(tag)) {
            return new SwitchItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for switch_item is invalid. Received: " + tag);
        }
        case  LAYOUT_TAGSLAYOUT: {
          if ("layout/tags_layout_0".equals(tag)) {
            return new TagsLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for tags_layout is invalid. Received: " + tag);
        }
        // text_item is local id 91, the highest. A layout added after it needs a case in this
        // switch as long as its id stays at 100 or below, and a new block beyond that.
        case  LAYOUT_TEXTITEM: {
          if ("layout/text_item_0".equals(tag)) {
            return new TextItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for text_item is invalid. Received: " + tag);
        }
    }
    // Reached only for a local id outside 51 to 91.
    return null;
  }

  /**
   * Variant that takes several root views. Every path that does not throw returns null; for a
   * known layout, its only effect is the check that the first view carries a tag.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup, so the views[0] access below cannot go
    // out of bounds.
    if(views == null || views.length == 0) {
      return null;
    }
    // Same translation as in the single-view form, where 0 means the layout is not held here.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is inspected; tags on the remaining views are not read.
      final Object tag = views[0].getTag();
      if(tag == null) {
        // Uses the same exception type and message as the single-view form.
        throw new RuntimeException("view must have a tag");
      }
    }
    // Reached for unknown layouts, and also for every known layout after the tag check, because no
    // layout here has a several-view case.
    return null;
  }

  /**
   * Maps a root tag string back to its R.layout id, the reverse of the tag checks in the switches.
   */
  @Override
  public int getLayoutId(String tag) {
    // A null tag gives 0 without touching InnerLayoutIdLookup, so such a call does not trigger
    // building its table.
    if (tag == null) {
      return 0;
    }
    // The first access to InnerLayoutIdLookup.sKeys runs that class's static initializer and fills
    // the table once; later calls only read it.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // An unknown tag such as 'layout/missing_0' gets null from the map and is turned into 0 here
    // instead of failing on unboxing. This is the same value a null tag produces.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Returns the property name for a bindable id, or null when the id has no entry, for example 292
   * or -1.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // The first use loads InnerBrLookup and builds its 292-entry table; later calls only read it.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Builds a new list with freshly constructed mappers on every call. A caller can therefore
   * change the returned list without affecting what later calls return.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // A capacity of 4 equals the number of adds below, so the list never has to grow.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(4);
    // The androidx base adapters mapper comes first, and the caller receives the mappers in the
    // order they are added here.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    // This and the next two entries are mappers from other packages. Each has the same simple
    // name, DataBinderMapperImpl, so it is written with its fully qualified name to avoid clashing
    // with this class.
    result.add(new com.zalmefen.codescanner.DataBinderMapperImpl());
    result.add(new com.zalmefen.designSystemLibrary.DataBinderMapperImpl());
    result.add(new com.phearme.btscanselector.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holder for the bindable-id-to-name table. As a nested static class it is initialized on first
   * use, which here is the first call to convertBrIdToString, so the table is never built if that
   * method is never called.
   */
  private static class InnerBrLookup {
    /**
     * A capacity of 292 matches the keys 0 to 291 put below. SparseArray keeps its keys sorted and
     * finds them by binary search, so there is no per-key boxing as there would be in a HashMap.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(292);

    static {
      // Key 0 maps to '_all', the only name that starts with an underscore. It sorts first and so
      // takes the lowest id.
      sKeys.put(0, "_all");
      // From here on, ids rise with the names in character-code order.
      sKeys.put(1, "accessibilityItems");
      sKeys.put(2, "accessibilityMap");
      sKeys.put(3, "actionIconResId");
      sKeys.put(4, "actionImage");
      sKeys.put(5, "actionString");
      sKeys.put(6, "actionTitle");
      sKeys.put(7, "advancedSettingsCollapsed");
      sKeys.put(8, "advancedWifiConfigEnabled");
      sKeys.put(9, "apnIsDefault");
      sKeys.put(10, "applying");
      sKeys.put(11, "authenticating");
      sKeys.put(12, "autoCompleteCallback");
      sKeys.put(13, "autoCompleteIndex");
      sKeys.put(14, "autoCompleteValues");
      sKeys.put(15, "bearingItem");
      sKeys.put(16, "bearingsMappedRatio");
      sKeys.put(17, "buildFlavor");
      sKeys.put(18, "buildingEditable");
      sKeys.put(19, "buildingFieldError");
      sKeys.put(20, "buildingItem");
      sKeys.put(21, "buildingLocationEnabled");
      sKeys.put(22, "buildingLocationFloorTag");
      sKeys.put(23, "buildingLocationFloorTags");
      sKeys.put(24, "buildingLocationFloorText");
      sKeys.put(25, "buildingLocationFloorVisible");
      sKeys.put(26, "buildingLocationRoomTag");
      sKeys.put(27, "buildingLocationRoomTags");
      sKeys.put(28, "buildingLocationRoomText");
      sKeys.put(29, "buildingLocationRoomVisible");
      sKeys.put(30, "buildingLocationWingTag");
      sKeys.put(31, "buildingLocationWingTags");
      sKeys.put(32, "buildingLocationWingText");
      sKeys.put(33, "buildingLocationWingVisible");
      sKeys.put(34, "buildingName");
      sKeys.put(35, "buttonMode");
      sKeys.put(36, "cardText");
      sKeys.put(37, "categoryName");
      sKeys.put(38, "cellularApn");
      sKeys.put(39, "clickHandler");
      sKeys.put(40, "componentAndBearingLabel");
      sKeys.put(41, "componentName");
      sKeys.put(42, "confirmButtonLabel");
      sKeys.put(43, "connectionCellular");
      sKeys.put(44, "connectionDefault");
      sKeys.put(45, "connectionMode");
      sKeys.put(46, "connectionState");
      sKeys.put(47, "connectionWifi");
      sKeys.put(48, "contentDesc");
      sKeys.put(49, "contentDescription");
      sKeys.put(50, "count");
      sKeys.put(51, "createMachineVisible");
      sKeys.put(52, "customerActionList");
      sKeys.put(53, "customerActionsNum");
      sKeys.put(54, "date");
      sKeys.put(55, "deletedEndpointItem");
      sKeys.put(56, "description");
      sKeys.put(57, "descriptionEditable");
      sKeys.put(58, "device");
      sKeys.put(59, "devices");
      sKeys.put(60, "email");
      sKeys.put(61, "enabled");
      sKeys.put(62, "endpointItem");
      sKeys.put(63, "environmentalDataCounter");
      sKeys.put(64, "environmentalDataNum");
      sKeys.put(65, "epSerial");
      sKeys.put(66, "ethernet");
      sKeys.put(67, "fieldJobModel");
      sKeys.put(68, "fieldJobViewItem");
      sKeys.put(69, "flag");
      sKeys.put(70, "formChangeEvent");
      sKeys.put(71, "fullName");
      sKeys.put(72, "gateway");
      sKeys.put(73, "gatewayText");
      sKeys.put(74, "handler");
      sKeys.put(75, "hasDataChanged");
      // hasDataChanged (75) and hasDataChanges (76) are separate properties with separate ids. The
      // table never merges names that are nearly the same.
      sKeys.put(76, "hasDataChanges");
      sKeys.put(77, "hasPendings");
      sKeys.put(78, "hasPhotos");
      sKeys.put(79, "hazardCertified");
      sKeys.put(80, "hazardousEnvironment");
      sKeys.put(81, "header1BackgroundColor");
      sKeys.put(82, "header1LeftMargin");
      sKeys.put(83, "header1Text");
      sKeys.put(84, "header1TextSize");
      sKeys.put(85, "header1TopMargin");
      sKeys.put(86, "header2BackgroundColor");
      sKeys.put(87, "header2BottomMargin");
      sKeys.put(88, "header2LeftMargin");
      sKeys.put(89, "header2Text");
      sKeys.put(90, "header2TextSize");
      sKeys.put(91, "header2TopMargin");
      sKeys.put(92, "headerMode");
      sKeys.put(93, "headerProgressViewItem");
      sKeys.put(94, "headerTitle");
      sKeys.put(95, "headerVisible");
      sKeys.put(96, "headersBackgroundColor");
      sKeys.put(97, "hiddenNetworkWifi");
      sKeys.put(98, "highG");
      sKeys.put(99, "highlightNodeText");
      sKeys.put(100, "hint");
      sKeys.put(101, "hintText");
      sKeys.put(102, "hintTextLabel");
      sKeys.put(103, "iNodeSelectedHandler");
      sKeys.put(104, "iconBGColorResId");
      sKeys.put(105, "iconResId");
      sKeys.put(106, "imageUrl");
      sKeys.put(107, "imagesExists");
      sKeys.put(108, "inModeSelectMachinesForEdit");
      sKeys.put(109, "inProgressAnimation");
      sKeys.put(110, "installationJob");
      sKeys.put(111, "installationJobViewItem");
      sKeys.put(112, "installationNotes");
      sKeys.put(113, "installedOffline");
      sKeys.put(114, "intermittentTagEnabled");
      sKeys.put(115, "intermittentTaggingEnabled");
      sKeys.put(116, "internetSettingsEnabled");
      sKeys.put(117, "inverseNodeIconColor");
      sKeys.put(118, "ip");
      sKeys.put(119, "ipText");
      sKeys.put(120, "isBuildingEditable");
      sKeys.put(121, "isDescriptionEditable");
      sKeys.put(122, "isEthernet");
      // In this ordering uppercase sorts before lowercase, so isHZ (123) comes before
      // isHazardCertified (124).
      sKeys.put(123, "isHZ");
      sKeys.put(124, "isHazardCertified");
      sKeys.put(125, "isHighlightText");
      sKeys.put(126, "isInverseIconColor");
      sKeys.put(127, "isLastItem");
      sKeys.put(128, "isNodeNameEditable");
      sKeys.put(129, "isStatusItemVisible");
      sKeys.put(130, "isVisible");
      // item (131) is a generic name. The table maps ids to names only and holds nothing about
      // which layouts use which property.
      sKeys.put(131, "item");
      sKeys.put(132, "jobBuildingItem");
      sKeys.put(133, "jobItem");
      sKeys.put(134, "jobType");
      sKeys.put(135, "label");
      sKeys.put(136, "labelAstrixColor");
      sKeys.put(137, "labelCallbacks");
      sKeys.put(138, "labelColor");
      sKeys.put(139, "labelText");
      sKeys.put(140, "loadedAndSurveyJob");
      sKeys.put(141, "loadingData");
      sKeys.put(142, "locationDesc");
      sKeys.put(143, "mac");
      sKeys.put(144, "macText");
      sKeys.put(145, "machineBearings");
      sKeys.put(146, "machineImageUrl");
      sKeys.put(147, "machineInfoPhotos");
      sKeys.put(148, "machineItem");
      sKeys.put(149, "machineLocation");
      sKeys.put(150, "machineMetadataModel");
      sKeys.put(151, "machineName");
      sKeys.put(152, "machineStatus");
      sKeys.put(153, "machineType");
      sKeys.put(154, "machinesPhotosNum");
      sKeys.put(155, "materialListNum");
      sKeys.put(156, "mdEnabled");
      sKeys.put(157, "mediaItems");
      sKeys.put(158, "menuTitle");
      sKeys.put(159, "nameFieldError");
      sKeys.put(160, "nameplatesPhotos");
      sKeys.put(161, "nameplatesPhotosNum");
      sKeys.put(162, "networkItemDetails");
      sKeys.put(163, "networkItemName");
      sKeys.put(164, "networkItemValue");
      sKeys.put(165, "networkResultsVisible");
      sKeys.put(166, "networkType");
      sKeys.put(167, "networkTypeText");
      sKeys.put(168, "nextActionAvailable");
      sKeys.put(169, "noDataLabel");
      sKeys.put(170, "noDataMessageVisible");
      sKeys.put(171, "noDataResourceImage");
      sKeys.put(172, "noDataTextVisible");
      sKeys.put(173, "nodeActionIcon");
      sKeys.put(174, "nodeDescription");
      sKeys.put(175, "nodeFlow");
      sKeys.put(176, "nodeGroupItem");
      sKeys.put(177, "nodeIcon");
      sKeys.put(178, "nodeIconBGColor");
      sKeys.put(179, "nodeItem");
      sKeys.put(180, "nodeLocationImageUrl");
      sKeys.put(181, "nodeLocationName");
      sKeys.put(182, "nodeLocationPhotosNum");
      sKeys.put(183, "nodeLocationPlanning");
      sKeys.put(184, "nodeLocationStatus");
      sKeys.put(185, "nodeLocationTags");
      sKeys.put(186, "nodeLocationType");
      sKeys.put(187, "nodeName");
      sKeys.put(188, "nodeNameEditable");
      sKeys.put(189, "nodeProgressViewItem");
      sKeys.put(190, "nodeSSIDPrefix");
      sKeys.put(191, "nodeState");
      sKeys.put(192, "nodeUuid");
      sKeys.put(193, "nodeViewItem");
      sKeys.put(194, "nodesNum");
      sKeys.put(195, "note");
      sKeys.put(196, "notes");
      sKeys.put(197, "notesHeaderShowAsterisk");
      sKeys.put(198, "notesHeaderText");
      sKeys.put(199, "notesText");
      sKeys.put(200, "numOfBearings");
      sKeys.put(201, "number");
      sKeys.put(202, "offlineTaggingEnabled");
      sKeys.put(203, "offlineTaggingLabel");
      sKeys.put(204, "openNetworkWifi");
      sKeys.put(205, "operationalDataCounter");
      sKeys.put(206, "operationalDataNum");
      sKeys.put(207, "operationsAvailable");
      sKeys.put(208, "paddingStartEnd");
      sKeys.put(209, "partNumber");
      sKeys.put(210, "password");
      sKeys.put(211, "passwordValidationMessage");
      sKeys.put(212, "photoButtonVisible");
      sKeys.put(213, "photosCallbacks");
      sKeys.put(214, "position");
      sKeys.put(215, "progressClickable");
      sKeys.put(216, "progressViewItem");
      sKeys.put(217, "qualityCheckViewModel");
      sKeys.put(218, "reason");
      sKeys.put(219, "reasonEP");
      sKeys.put(220, "reasonMountingMethod");
      sKeys.put(221, "reasonStud");
      sKeys.put(222, "retryHandler");
      sKeys.put(223, "routerAssignment");
      sKeys.put(224, "runPending");
      sKeys.put(225, "saveBackgroundColor");
      sKeys.put(226, "saveButtonEnabled");
      sKeys.put(227, "saveButtonLabel");
      sKeys.put(228, "saveEnabled");
      sKeys.put(229, "scanResultItem");
      sKeys.put(230, "scanning");
      sKeys.put(231, "scopingCallbacks");
      sKeys.put(232, "searchResult");
      sKeys.put(233, "searchString");
      sKeys.put(234, "selectedBuildingDTO");
      sKeys.put(235, "serialValidationResId");
      sKeys.put(236, "showAdvancedSettings");
      sKeys.put(237, "showCellular");
      sKeys.put(238, "showWifiPasswordWarning");
      sKeys.put(239, "showZeroState");
      sKeys.put(240, "ssid");
      sKeys.put(241, "ssidText");
      sKeys.put(242, "statusDescription");
      sKeys.put(243, "statusImage");
      sKeys.put(244, "statusImageVisible");
      sKeys.put(245, "statusViewItem");
      // subTitle (246) and subtitle (249) differ only in case and are distinct keys. The uppercase
      // T also places subTitle before subnet (247).
      sKeys.put(246, "subTitle");
      sKeys.put(247, "subnet");
      sKeys.put(248, "subnetText");
      sKeys.put(249, "subtitle");
      sKeys.put(250, "success");
      sKeys.put(251, "surveyFlow");
      sKeys.put(252, "switchLabelText");
      sKeys.put(253, "switchValue");
      sKeys.put(254, "tag1Drawable");
      sKeys.put(255, "tag1DrawableId");
      sKeys.put(256, "tag1Label");
      sKeys.put(257, "tag1LabelId");
      sKeys.put(258, "tag2Drawable");
      sKeys.put(259, "tag2DrawableId");
      sKeys.put(260, "tag3Drawable");
      sKeys.put(261, "tag3DrawableId");
      sKeys.put(262, "tag4Drawable");
      sKeys.put(263, "tag4DrawableId");
      sKeys.put(264, "testDate");
      sKeys.put(265, "testDetails");
      sKeys.put(266, "testProgress");
      sKeys.put(267, "testResultsActionImage");
      sKeys.put(268, "testResultsActionText");
      sKeys.put(269, "testResultsImage");
      sKeys.put(270, "testResultsSubtitle");
      sKeys.put(271, "testResultsTitle");
      sKeys.put(272, "text");
      // title (273) comes before the longer names that extend it, such as titleBackgroundColor
      // (274), because a prefix sorts first.
      sKeys.put(273, "title");
      sKeys.put(274, "titleBackgroundColor");
      sKeys.put(275, "titleBottomMargin");
      sKeys.put(276, "titleResId");
      sKeys.put(277, "titleStringResourceId");
      sKeys.put(278, "titleText");
      sKeys.put(279, "titleTextSize");
      sKeys.put(280, "toolbarTitleVisible");
      sKeys.put(281, "totalEnvironmentalDataCounter");
      sKeys.put(282, "totalOperationalDataCounter");
      sKeys.put(283, "userCompany");
      sKeys.put(284, "valid");
      sKeys.put(285, "value");
      sKeys.put(286, "versionName");
      sKeys.put(287, "viewItem");
      sKeys.put(288, "viewModel");
      sKeys.put(289, "wholeViewBackground");
      sKeys.put(290, "wifiPassword");
      // wifiSSID (291) is the last id, consistent with the table capacity of 292.
      sKeys.put(291, "wifiSSID");
    }
  }

  /**
   * Holder for the tag-to-layout table that getLayoutId uses. Like InnerBrLookup, it is
   * initialized on first use.
   */
  private static class InnerLayoutIdLookup {
    /**
     * Holds 92 entries: one tag for each of the 91 layouts, plus the extra 'layout-land/' tag of
     * fragment_register_progress.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(92);

    static {
      // Keys are the exact tag strings the switch methods compare against. Values are R.layout
      // ids, not local ids, so a result from getLayoutId can be passed straight to getDataBinder.
      sKeys.put("layout/accessibility_info_chips_0", R.layout.accessibility_info_chips);
      sKeys.put("layout/accessibility_tags_0", R.layout.accessibility_tags);
      sKeys.put("layout/activity_add_machine_0", R.layout.activity_add_machine);
      sKeys.put("layout/activity_app_search_0", R.layout.activity_app_search);
      sKeys.put("layout/activity_camera_capture_0", R.layout.activity_camera_capture);
      sKeys.put("layout/activity_change_job_machine_scope_reasons_0", R.layout.activity_change_job_machine_scope_reasons);
      sKeys.put("layout/activity_customer_action_list_0", R.layout.activity_customer_action_list);
      sKeys.put("layout/activity_ep_orientation_0", R.layout.activity_ep_orientation);
      sKeys.put("layout/activity_field_job_0", R.layout.activity_field_job);
      sKeys.put("layout/activity_login_0", R.layout.activity_login);
      sKeys.put("layout/activity_machine_configuration_0", R.layout.activity_machine_configuration);
      sKeys.put("layout/activity_machine_info_0", R.layout.activity_machine_info);
      sKeys.put("layout/activity_machine_mapping_0", R.layout.activity_machine_mapping);
      sKeys.put("layout/activity_main_0", R.layout.activity_main);
      sKeys.put("layout/activity_network_validator_0", R.layout.activity_network_validator);
      sKeys.put("layout/activity_network_validator_results_details_0", R.layout.activity_network_validator_results_details);
      sKeys.put("layout/activity_node_add_edit_0", R.layout.activity_node_add_edit);
      sKeys.put("layout/activity_node_location_0", R.layout.activity_node_location);
      sKeys.put("layout/activity_node_location_info_0", R.layout.activity_node_location_info);
      sKeys.put("layout/activity_node_location_material_list_0", R.layout.activity_node_location_material_list);
      sKeys.put("layout/activity_node_page_0", R.layout.activity_node_page);
      sKeys.put("layout/activity_photos_0", R.layout.activity_photos);
      sKeys.put("layout/activity_quality_check_0", R.layout.activity_quality_check);
      sKeys.put("layout/activity_register_node_0", R.layout.activity_register_node);
      sKeys.put("layout/activity_registered_nodes_0", R.layout.activity_registered_nodes);
      sKeys.put("layout/activity_search_machine_0", R.layout.activity_search_machine);
      sKeys.put("layout/activity_select_building_0", R.layout.activity_select_building);
      sKeys.put("layout/activity_splash_0", R.layout.activity_splash);
      sKeys.put("layout/app_bar_main_0", R.layout.app_bar_main);
      sKeys.put("layout/app_search_category_item_0", R.layout.app_search_category_item);
      sKeys.put("layout/app_search_category_results_item_0", R.layout.app_search_category_results_item);
      sKeys.put("layout/autocomplete_item_0", R.layout.autocomplete_item);
      sKeys.put("layout/building_node_item_0", R.layout.building_node_item);
      sKeys.put("layout/connectivity_and_data_views_0", R.layout.connectivity_and_data_views);
      sKeys.put("layout/dotted_zero_state_box_0", R.layout.dotted_zero_state_box);
      sKeys.put("layout/ep_status_item_0", R.layout.ep_status_item);
      sKeys.put("layout/fragment_building_0", R.layout.fragment_building);
      sKeys.put("layout/fragment_dialog_connectivity_0", R.layout.fragment_dialog_connectivity);
      sKeys.put("layout/fragment_jobs_list_0", R.layout.fragment_jobs_list);
      sKeys.put("layout/fragment_machine_0", R.layout.fragment_machine);
      sKeys.put("layout/fragment_machine_info_0", R.layout.fragment_machine_info);
      sKeys.put("layout/fragment_managed_devices_0", R.layout.fragment_managed_devices);
      // Both register-progress tags map to one resource id, so getLayoutId cannot tell them apart.
      // internalGetViewDataBinding0 can, because it compares the tag itself.
      sKeys.put("layout/fragment_register_progress_0", R.layout.fragment_register_progress);
      sKeys.put("layout-land/fragment_register_progress_0", R.layout.fragment_register_progress);
      sKeys.put("layout/fragment_scan_nodes_0", R.layout.fragment_scan_nodes);
      sKeys.put("layout/fragment_scan_wifi_0", R.layout.fragment_scan_wifi);
      sKeys.put("layout/fragment_scan_wifi_result_0", R.layout.fragment_scan_wifi_result);
      sKeys.put("layout/fragment_scanresult_0", R.layout.fragment_scanresult);
      sKeys.put("layout/full_photo_swipe_item_0", R.layout.full_photo_swipe_item);
      sKeys.put("layout/header_layout_0", R.layout.header_layout);
      sKeys.put("layout/image_item_0", R.layout.image_item);
      sKeys.put("layout/installation_job_header_item_0", R.layout.installation_job_header_item);
      sKeys.put("layout/job_building_item_0", R.layout.job_building_item);
      sKeys.put("layout/job_group_item_0", R.layout.job_group_item);
      sKeys.put("layout/job_header_item_0", R.layout.job_header_item);
      sKeys.put("layout/job_list_item_0", R.layout.job_list_item);
      sKeys.put("layout/job_machine_item_0", R.layout.job_machine_item);
      sKeys.put("layout/job_machine_status_item_0", R.layout.job_machine_status_item);
      sKeys.put("layout/job_node_location_item_0", R.layout.job_node_location_item);
      sKeys.put("layout/login_via_sso_0", R.layout.login_via_sso);
      sKeys.put("layout/machine_bearing_item_0", R.layout.machine_bearing_item);
      sKeys.put("layout/machine_component_title_item_0", R.layout.machine_component_title_item);
      sKeys.put("layout/machine_info_photos_0", R.layout.machine_info_photos);
      sKeys.put("layout/machine_location_header_0", R.layout.machine_location_header);
      sKeys.put("layout/machine_mapping_menu_item_0", R.layout.machine_mapping_menu_item);
      sKeys.put("layout/machine_status_item_0", R.layout.machine_status_item);
      sKeys.put("layout/nav_header_main_0", R.layout.nav_header_main);
      sKeys.put("layout/network_header_layout_0", R.layout.network_header_layout);
      sKeys.put("layout/network_results_details_item_0", R.layout.network_results_details_item);
      sKeys.put("layout/network_results_layout_0", R.layout.network_results_layout);
      sKeys.put("layout/network_stats_item_0", R.layout.network_stats_item);
      sKeys.put("layout/node_connection_card_layout_0", R.layout.node_connection_card_layout);
      sKeys.put("layout/node_group_status_item_0", R.layout.node_group_status_item);
      sKeys.put("layout/node_item_0", R.layout.node_item);
      sKeys.put("layout/node_location_info_chips_0", R.layout.node_location_info_chips);
      sKeys.put("layout/node_location_operational_settings_0", R.layout.node_location_operational_settings);
      sKeys.put("layout/node_location_parts_list_0", R.layout.node_location_parts_list);
      sKeys.put("layout/node_location_photos_0", R.layout.node_location_photos);
      sKeys.put("layout/node_status_item_0", R.layout.node_status_item);
      sKeys.put("layout/notes_item_0", R.layout.notes_item);
      sKeys.put("layout/numeric_item_0", R.layout.numeric_item);
      sKeys.put("layout/operational_info_chips_0", R.layout.operational_info_chips);
      sKeys.put("layout/pre_installation_actions_0", R.layout.pre_installation_actions);
      sKeys.put("layout/progress_layout_0", R.layout.progress_layout);
      sKeys.put("layout/scoping_info_0", R.layout.scoping_info);
      sKeys.put("layout/selection_item_0", R.layout.selection_item);
      sKeys.put("layout/sheet_delete_endpoint_item_0", R.layout.sheet_delete_endpoint_item);
      sKeys.put("layout/sheet_menu_managed_devices_0", R.layout.sheet_menu_managed_devices);
      sKeys.put("layout/status_item_menu_0", R.layout.status_item_menu);
      sKeys.put("layout/switch_item_0", R.layout.switch_item);
      sKeys.put("layout/tags_layout_0", R.layout.tags_layout);
      // Last entry; its key matches the text_item case in internalGetViewDataBinding1. Any new
      // layout needs a matching key here before it can be found by tag.
      sKeys.put("layout/text_item_0", R.layout.text_item);
    }
  }
}
