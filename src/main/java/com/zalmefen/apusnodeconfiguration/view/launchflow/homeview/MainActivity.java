/*
 * Hosts the app's home screen: a two-page pager of field jobs and installed devices, a navigation
 * drawer, a collapsing app bar and a search menu, all bound to one MainViewModel. It takes
 * callbacks from the view model and from the node scan helper fragment, often from other threads,
 * and moves each onto the UI thread before touching views. The add-node flow checks Wi-Fi, then
 * shows a reusable scan fragment whose fetched node config goes back to the view model. On each
 * resume it asks Play services to check location settings. Results of the location and Wi-Fi
 * settings screens come back through onActivityResult, keyed by the two request codes.
 */
package com.zalmefen.apusnodeconfiguration.view.launchflow.homeview;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothDevice;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.Pair;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.LinearLayout;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.view.GravityCompat;
import androidx.databinding.DataBindingUtil;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.zalmefen.apusnodeconfiguration.R;
import com.zalmefen.apusnodeconfiguration.common.BaseActivity;
import com.zalmefen.apusnodeconfiguration.common.ToastHelper;
import com.zalmefen.apusnodeconfiguration.databinding.ActivityMainBinding;
import com.zalmefen.apusnodeconfiguration.databinding.NavHeaderMainBinding;
import com.zalmefen.apusnodeconfiguration.view.machinemappingflow.JobsListFragment;
import com.zalmefen.apusnodeconfiguration.view.noderegistrationflow.scannodeflow.ScanNodesHelperFragment;
import com.zalmefen.apusnodeconfiguration.view.noderegistrationflow.scannodeflow.ScanNodesViewModel;
import com.zalmefen.dispatcher.Analytics;
import com.zalmefen.dispatcher.Dispatcher;
import com.zalmefen.logging.LoggerManager;
import com.zalmefen.model.AppSearchResultType;
import com.zalmefen.stores.HaloWifiScanner;
import com.zalmefen.stores.routes.WorkersStatus;
import com.zalmefen.utils.permission.PermissionsUtilities;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.android.gms.location.SettingsClient;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import com.phearme.btscanselector.ABTScanSelectorEventsHandler;
import com.phearme.btscanselector.BTScanSelectorBuilder;

public class MainActivity extends BaseActivity implements MainViewModel.IMainViewModelEvents, NavigationView.OnNavigationItemSelectedListener,
        ScanNodesHelperFragment.IScanNodeHelperCallbacks {
    /**
     * Request codes that onActivityResult uses to tell the location-settings resolution dialog
     * apart from the Wi-Fi settings panel; they must stay distinct.
     */
    private static final int REQUEST_CHECK_LOCATION_SETTINGS = 3;
    private static final int REQUEST_TOGGLE_WIFI_SETTINGS = 4;

    private NavigationView navigationView;
    /**
     * Created lazily by showScanNodeFragment and kept, so every later add-node request reuses the
     * same fragment and view model.
     */
    private ScanNodesHelperFragment scanNodesFragment;
    private ScanNodesViewModel mScanNodesViewModel;
    /**
     * Built once in onCreate and handed out by SectionsPagerAdapter, so the pager and the
     * page-change listener work on these same instances.
     */
    private JobsListFragment mFieldJobListFragment;
    private ManagedDevicesFragment mManagedDevicesFragment;

    private ViewPager viewPager;
    TabLayout tabLayout;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // If the base class cannot supply a view model, setup stops here, and the views, fragments
        // and drawer are never initialised.
        if(!initViewModel(this)) {
            handleEmptyViewModel();
            return;
        }

        ActivityMainBinding binding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.activity_main, null, false);
        setContentView(binding.getRoot());
        binding.setViewModel(getViewModel());

        // The fragments must exist before the adapter is attached, because getItem returns these
        // fields rather than building new fragments.
        mFieldJobListFragment = new JobsListFragment();
        JobsListViewModel fieldJobsViewModel = getViewModel().getJobsListViewModel();
        setViewModelToFragment(mFieldJobListFragment, fieldJobsViewModel);

        mManagedDevicesFragment = new ManagedDevicesFragment();
        ManagedDevicesViewModel managedDevicesViewModel = getViewModel().getManagedDevicesViewModel();
        setViewModelToFragment(mManagedDevicesFragment, managedDevicesViewModel);

        SectionsPagerAdapter mSectionsPagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager());

        viewPager = findViewById(R.id.mainViewpager);
        viewPager.setAdapter(mSectionsPagerAdapter);

        tabLayout = findViewById(R.id.tabsLayout);
        // Pager and tabs are linked both ways: swiping moves the tab indicator and tapping a tab
        // moves the pager.
        viewPager.addOnPageChangeListener(new
                TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.addOnTabSelectedListener(new
                TabLayout.ViewPagerOnTabSelectedListener(viewPager));
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                // The page index is turned into a flow for the view model. Index 0 refreshes the
                // job list and any other index refreshes the managed devices list.
                MainFlows flow = MainFlows.getFlowForOrderIndex(i);
                getViewModel().setSelectedFlow(flow);

                if (i == 0) {
                    mFieldJobListFragment.onDataUpdated();
                } else {
                    mManagedDevicesFragment.onDatasetUpdated();
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });

        // Starts on the field jobs flow, since onPageSelected does not fire for the page shown
        // first.
        getViewModel().setSelectedFlow(MainFlows.FIELD_JOBS);

        // Set view model to nav header
        NavHeaderMainBinding headerBinding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.nav_header_main, binding.navView, false);
        binding.navView.addHeaderView(headerBinding.getRoot());
        headerBinding.setViewModel(getViewModel());

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        final LinearLayout layout = findViewById(R.id.layoutHeaderContent);

        AppBarLayout appBarLayout = findViewById(R.id.appbar);
        appBarLayout.addOnOffsetChangedListener((appBarLayout1, verticalOffset) -> {
            // Fades the header as the app bar collapses. With a total scroll range of 200 and an
            // offset of -50, ratio is 0.25 and alpha is 0.75. At offset -200 alpha is 0, and only
            // then is the toolbar title made visible.
            float ratio = (float) Math.abs(verticalOffset) / appBarLayout1.getTotalScrollRange();
            float alpha = 1.0f - ratio;
            layout.setAlpha(alpha);

            if (getViewModel() != null) {
                getViewModel().setToolbarTitleVisible(alpha == 0.0f);
            }
        });

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // The toggle puts the drawer button on the toolbar. syncState makes its icon match the
        // drawer's current open or closed state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();

        navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        updateNavigationItemsVisibility();

        // On Android 13 and later, notification permission is requested only when notifications
        // are currently disabled.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && !NotificationManagerCompat.from(this).areNotificationsEnabled()) {
            requestPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS);
        }
    }

    @Override
    public MainViewModel getViewModel() {
        return (MainViewModel) super.getViewModel();
    }

    /**
     * Maps pager positions to fragments through the order index of MainFlows. A position with no
     * flow, or a flow other than the two handled, yields null.
     */
    private class SectionsPagerAdapter extends FragmentPagerAdapter {

        SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            MainFlows flow = MainFlows.getFlowForOrderIndex(position);
            if (flow == null) {
                return null;
            }

            switch (flow) {
                case FIELD_JOBS:
                    return mFieldJobListFragment;
                case INSTALLED:
                    return mManagedDevicesFragment;
                default:
                    return null;
            }
        }

        @Override
        public int getCount() {
            // The page count follows MainFlows.totalFlows, so adding a flow there also needs a
            // case in getItem.
            return MainFlows.totalFlows;
        }
    }

    // Node configuration

    @Override
    public void onNodeConfigFetched(String nodeId, String pubKey, String certificateThumbprint, String firmwareVersion, String ssid, String mac) {
        // May be called off the UI thread. It hides the scan fragment, then passes all six node
        // values to the view model's onAddClick.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (scanNodesFragment != null) {
                    ScanNodesHelperFragment.hide(MainActivity.this, scanNodesFragment);
                }

                if (getViewModel() != null) {
                    getViewModel().onAddClick(MainActivity.this, nodeId, pubKey, certificateThumbprint, firmwareVersion, ssid, mac);
                }
            }
        });
    }

    /**
     * On Android 10 and later with Wi-Fi off, the user is sent to the system Wi-Fi panel instead
     * of scanning. Closing that panel reaches onActivityResult under REQUEST_TOGGLE_WIFI_SETTINGS.
     */
    public void onAddNodeRequested() {
        if (PermissionsUtilities.isAtLeastAndroid10() && !HaloWifiScanner.getInstance(this).isWifiEnabled()) {
            toggleAlertDialog((dialog, which) -> {
                Intent panelIntent = new Intent(Settings.Panel.ACTION_WIFI);
                startActivityForResult(panelIntent, REQUEST_TOGGLE_WIFI_SETTINGS);
            }, true, new int[] { R.string.connectivity_no_wifi_title,
                    R.string.connectivity_no_wifi_message,
                    android.R.string.ok });
        } else {
            // With Wi-Fi on, or below Android 10, the scan fragment opens at once and the click is
            // logged.
            runOnUiThread(this::showScanNodeFragment);
            Analytics.getInstance(this).trackEvent("SET_UP_NODE_CLICK");
        }
    }

    private void showScanNodeFragment() {
        if (scanNodesFragment == null) {
            scanNodesFragment = new ScanNodesHelperFragment();
        }

        if (mScanNodesViewModel == null) {
            // The scan view model gets the shared dispatcher and logger, and null for its last two
            // arguments.
            mScanNodesViewModel = new ScanNodesViewModel(Dispatcher.getInstance(this), LoggerManager.logger, null, null);
        }

        ScanNodesHelperFragment.show(this, scanNodesFragment, mScanNodesViewModel);
    }

    @Override
    public void onNodeConfigFailed() {
        runOnUiThread(() -> {
            ToastHelper.error(this, R.string.connection_failure);
        });
    }

    @Override
    public void onSearchResultsNoFound(AppSearchResultType appSearchResultType, String resultText) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                // Hierarchy and machine searches get the not-found text and every other result
                // type gets the error text. resultText fills the format placeholder of whichever
                // string is chosen.
                String message = appSearchResultType.equals(AppSearchResultType.RESULT_TYPE_HIERARCHY) || appSearchResultType.equals(AppSearchResultType.RESULT_TYPE_MACHINE) ?
                        String.format(getString(R.string.search_results_not_found), resultText) : String.format(getString(R.string.search_results_error), resultText);

                ToastHelper.error(MainActivity.this, message);
            }
        });
    }

    @Override
    public void setSelectedFlow(MainFlows flow) {
        // The pair's first element is the pager index for the flow. If no info exists for the
        // flow, the current page stays as it is.
        Pair info = MainFlows.getFlowInfo(flow);
        if (info != null) {
            viewPager.setCurrentItem((Integer) info.first);
        }
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // The drawer closes at once below, while the chosen action runs 250 ms later on the main
        // thread, so the close animation is not cut off by a new screen or dialog.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                switch (item.getItemId()) {
                    case R.id.nav_contact_us:
                        if (getViewModel() != null) {
                            getViewModel().onContactUs();
                            Analytics.getInstance(MainActivity.this).trackEvent("OPEN_INTERCOM_CLICK");
                        } else {
                            ToastHelper.info(MainActivity.this, R.string.something_went_wrong_error_msg);
                        }
                        break;
                    case R.id.nav_iot_status_page:
                        getViewModel().openIotStatusLink(MainActivity.this);
                        Analytics.getInstance(MainActivity.this).trackEvent("IOT_STATUS_PAGE_CLICK");
                        break;
                    case R.id.nav_report_issue:
                        if (getViewModel() != null) {
                            getViewModel().onReportBug();
                            Analytics.getInstance(MainActivity.this).trackEvent("OPEN_JALVIBEX_CLICK");
                        }
                        break;
                    case R.id.nav_eps_bt_signal:
                        Analytics.getInstance(MainActivity.this).trackEvent("SCAN_EPS_CLICK");
                        BTScanSelectorBuilder.build(MainActivity.this, new ABTScanSelectorEventsHandler() {
                            @Override
                            public void onDeviceSelected(BluetoothDevice bluetoothDevice) {
                            }

                            @Override
                            public boolean onDeviceFound(BluetoothDevice bluetoothDevice) {
                                // Only named devices whose lowercased name starts with the prefix
                                // string are listed. A device named "EP-12" is compared as
                                // "ep-12", so the prefix must be lowercase to match.
                                return bluetoothDevice.getName() != null && bluetoothDevice.getName().toLowerCase().startsWith(getString(R.string.ep_ble_prefix));
                            }
                        }, getString(R.string.nearby_eps));
                        break;
                    case R.id.nav_signout:
                        getViewModel().handleSignOutRequest();
                        Analytics.getInstance(MainActivity.this).trackEvent("SIGN_OUT_CLICK");
                        break;
                    case R.id.nav_network_validator:
                        Analytics.getInstance(MainActivity.this).trackEvent("NETWORK_VALIDATOR_CLICK");

                        if (getViewModel() != null) {
                            getViewModel().onNetworkValidatorClicked(MainActivity.this);
                        }
                        break;
                }
            }
        }, 250);

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);

        // Returning true marks the tapped item as handled and selected.
        return true;
    }

    @Override
    public void updateNavigationItemsVisibility() {
        // Can be called from view model events, so the menu change is posted to the UI thread. The
        // contact item is shown only while the view model reports it as available.
        runOnUiThread(() -> {
            if (getViewModel() != null) {
                navigationView.getMenu().findItem(R.id.nav_contact_us).setVisible(getViewModel().isContactUsAvailable());
            }
        });
    }

    @Override
    public void onWifiEnabledAfterDialog() {
        showScanNodeFragment();
    }

    @Override
    public void onTimeoutWaitingForWifi() {
        ToastHelper.error(this, R.string.connection_failure_wifi);
    }

    @Override
    public void onFinishCheckWorkersStatus(WorkersStatus status) {
        // Builds the sign-out confirmation. IN_PROGRESS warns about running work, DONE asks for
        // plain confirmation, and any other status returns before any dialog is shown.
        runOnUiThread(() -> {
            AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);

            String message = "";
            switch (status) {
                case IN_PROGRESS:
                    message = getString(R.string.sign_out_workers_in_progress);
                    break;
                case DONE:
                    message = getString(R.string.confirm_signout);
                    break;
                default:
                    break;
            }

            if (message.isEmpty()) return;

            // The positive button is Cancel and only dismisses the dialog. The negative button,
            // labelled sign out, is the one that calls signOut.
            builder.setMessage(message).setPositiveButton(R.string.cancel, null)
                    .setNegativeButton(R.string.sign_out, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            getViewModel().signOut(MainActivity.this);
                        }
                    });

            AlertDialog dialog = builder.create();
            dialog.show();
        });
    }

    @Override
    public void onTabUpdated() {
        runOnUiThread(() -> {
            // When the tab strip still has one tab per flow, the last tab is removed. A fresh
            // adapter then reloads the pager from the same fragment instances.
            if (tabLayout.getTabCount() == MainFlows.totalFlows) {
                tabLayout.removeTabAt(tabLayout.getTabCount() - 1);
            }

            SectionsPagerAdapter adapter = new SectionsPagerAdapter(getSupportFragmentManager());
            viewPager.setAdapter(adapter);
        });
    }

    /**
     * Registered as a field initializer so registration happens before the activity starts, as the
     * Activity Result API requires. onCreate launches it, and the grant result is not used.
     */
    final private ActivityResultLauncher<String> requestPermissionLauncher =
            registerForActivityResult(new ActivityResultContracts.RequestPermission(), isGranted -> {
            });

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every resume, so returning from settings checks the location state again.
        // setAlwaysShow(true) asks Play services to show the enable dialog without a "never"
        // option.
        LocationRequest locationRequest = new LocationRequest().setPriority(LocationRequest.PRIORITY_LOW_POWER);
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder()
                .addLocationRequest(locationRequest)
                .setAlwaysShow(true);
        SettingsClient client = LocationServices.getSettingsClient(this);
        Task<LocationSettingsResponse> task = client.checkLocationSettings(builder.build());

        task.addOnCompleteListener(new OnCompleteListener<LocationSettingsResponse>() {
            @Override
            public void onComplete(Task<LocationSettingsResponse> task) {
                try {
                    // getResult throws on a failed check, so success needs no handling. Only the
                    // two status codes below react to a failure, and any other code is dropped.
                    task.getResult(ApiException.class);
                } catch (ApiException exception) {
                    switch (exception.getStatusCode()) {
                        case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                            // Location settings can be fixed by the user
                            try {
                                // Cast to a resolvable exception.
                                ResolvableApiException resolvable = (ResolvableApiException) exception;
                                // Show the dialog by calling startResolutionForResult(),
                                // and check the result in onActivityResult().
                                resolvable.startResolutionForResult(MainActivity.this, REQUEST_CHECK_LOCATION_SETTINGS);
                            } catch (IntentSender.SendIntentException e) {
                                // Ignore the error.
                                e.printStackTrace();
                            } catch (ClassCastException e) {
                                e.printStackTrace();
                            }
                            break;
                        case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
                            // Location cannot be fixed from a dialog here, so the user is only
                            // told that nearby node scanning needs it.
                            ToastHelper.info(MainActivity.this, R.string.nearby_nodes_location_required);
                            break;
                    }
                }

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled location dialog leads to the same info toast. Any other result code is
        // accepted silently.
        if (requestCode == REQUEST_CHECK_LOCATION_SETTINGS) {
            if (resultCode == Activity.RESULT_CANCELED) {
                ToastHelper.info(this, R.string.nearby_nodes_location_required);
            }
        } else if (requestCode == REQUEST_TOGGLE_WIFI_SETTINGS) {
            // The view model is told whenever the Wi-Fi panel closes, whatever its result code,
            // since the panel's result does not show whether Wi-Fi was turned on.
            getViewModel().onWifiSettingsDismiss();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.open_search, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Only the search action is handled here. Returning false for other items leaves them to
        // other handlers.
        if (id == R.id.action_open_search) {
            getViewModel().searchClicked(this);
            return true;
        }
        return false;
    }
}
