/*
 * Shows a two-tab screen for one machine: an editable machine-info form and a metadata page, both
 * backed by view models held by a shared MainMachineViewModel. onCreate binds that view model and
 * builds the pager, its fragments and the tabs. Switching to the metadata tab starts a metadata
 * fetch. Outside the survey flow, being offline sends the user back to tab 0 instead. Pressing
 * back checks the form for unsaved changes and may ask for confirmation. The options menu is
 * refreshed from both onResume and onCreateOptionsMenu, because either may run first.
 */
package com.zalmefen.apusnodeconfiguration.view.machineinfoflow;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;
import androidx.viewpager2.widget.ViewPager2;

import com.zalmefen.apusnodeconfiguration.R;
import com.zalmefen.apusnodeconfiguration.adapters.CustomPagerAdapter;
import com.zalmefen.apusnodeconfiguration.common.BaseActivity;
import com.zalmefen.apusnodeconfiguration.common.BaseFragment;
import com.zalmefen.apusnodeconfiguration.common.ToastHelper;
import com.zalmefen.apusnodeconfiguration.databinding.ActivityMachineInfoBinding;
import com.zalmefen.apusnodeconfiguration.models.ProgressViewItem;
import com.zalmefen.apusnodeconfiguration.view.machineMDFlow.mainMetadata.MainMetadataViewModel;
import com.zalmefen.apusnodeconfiguration.view.machineMDFlow.mainMetadata.MetadataFragment;
import com.zalmefen.dispatcher.Analytics;
import com.google.android.material.tabs.TabLayoutMediator;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

/**
 * As an IMainMachineViewEvents listener, the activity is told when machine info finishes loading,
 * so it can fill in the progress header that onCreate may have had to skip.
 */
public class MachineInfoActivity extends BaseActivity implements MainMachineViewModel.IMainMachineViewEvents {

    /**
     * With only two pages, a limit of 1 keeps the page next to the visible one alive, so both
     * fragments stay created while the user swipes.
     */
    private static final int OFF_SCREEN_PAGE_LIMIT = 1;
    private AlertDialog mConfirmExitDialog;
    /**
     * The list order is the tab order: index 0 is the machine-info fragment, which
     * swipeBackToMachineInfo relies on, and each index also picks its title from
     * machine_info_tabs_labels.
     */
    private final List<BaseFragment> fragments = new ArrayList<>();
    private ActivityMachineInfoBinding binding;
    private Menu menu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        shouldShowGenericLoader = true;

        // When no view model instance is available, onCreate returns before binding is assigned.
        // Any later callback that touches binding must therefore tolerate null.
        boolean isViewModelInstanceExist = initViewModel(this);
        if (!isViewModelInstanceExist){
            handleEmptyViewModel();
            return;
        } else {

            if (getSupportActionBar() != null)
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);

            binding = DataBindingUtil.setContentView(this, R.layout.activity_machine_info);
            binding.setViewModel(this.getViewModel());
            // The progress header needs both machineData and its machineMetaData. If either is
            // still missing, the header stays unset until onMachineInfoInitialized fills it.
            if (getViewModel().machineData != null && getViewModel().machineData.machineMetaData != null) {
                binding.setProgressViewItem(
                        new ProgressViewItem(this, getViewModel().machineData.calcStatus(), getViewModel().machineData.machineMetaData.type, false)
                );
            }

            setupViewPager();
        }
    }

    private void setupViewPager() {
        //Fragments
        String[] machineInfoFragmentsTitles = getResources().getStringArray(R.array.machine_info_tabs_labels);

        //Main MachineInfoFragment
        MachineInfoFragment machineInfoFragment = new MachineInfoFragment();
        MachineInfoViewModel machineInfoFragmentViewModel = getViewModel().getMachineInfoFragmentViewModel();
        setViewModelToFragment(machineInfoFragment, machineInfoFragmentViewModel);
        fragments.add(machineInfoFragment);

        // Metadata
        MetadataFragment metadataFragment = new MetadataFragment();
        MainMetadataViewModel mainMetadataViewModel = getViewModel().getMainMetadataViewModel();
        setViewModelToFragment(metadataFragment, mainMetadataViewModel);
        fragments.add(metadataFragment);

        // The listener is a Kotlin function type, so the Java lambda must return Unit.INSTANCE. A
        // failed metadata load sends the pager back to the first tab.
        mainMetadataViewModel.setMachineMdFailedListener(() -> {
            swipeBackToMachineInfo();
            return Unit.INSTANCE;
        });

        //fragments
        CustomPagerAdapter adapter = new CustomPagerAdapter(getSupportFragmentManager(), getLifecycle());
        adapter.addFragments(fragments);

        binding.viewpager.setOffscreenPageLimit(OFF_SCREEN_PAGE_LIMIT);
        binding.viewpager.setOrientation(ViewPager2.ORIENTATION_HORIZONTAL);
        binding.viewpager.setAdapter(adapter);

        binding.viewpager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                // A fetch starts every time the metadata tab is selected, not just the first time.
                // Selecting the machine-info tab does nothing here.
                if (fragments.get(position) instanceof MetadataFragment) {
                    if (getViewModel().surveyFlow) {
                        mainMetadataViewModel.fetchMachineMetaData();
                    } else {
                        // Outside the survey flow, an offline user gets an analytics event, an
                        // error toast and a swipe back to tab 0. The metadata tab is never shown
                        // without a fetch.
                        if (getViewModel().getConnectionState().isOnline()) {
                            mainMetadataViewModel.fetchMachineMetaData();
                        } else {
                            getViewModel().trackMdCollectionEvent();
                            ToastHelper.error(getCurrentContext(), getString(R.string.md_network_issue));
                            swipeBackToMachineInfo();
                        }
                    }
                }
            }
        });

        // The tab title comes from the string array by pager position, so the array needs at least
        // as many entries as fragments.
        new TabLayoutMediator(binding.tabLayout, binding.viewpager, (tab, position) -> tab.setText(machineInfoFragmentsTitles[position])).attach();
    }

    @Override
    protected void onResume() {
        super.onResume();
        setMenuActionItems();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The dialog is dismissed on pause so it is not left attached to a window that is going to
        // the background.
        if (mConfirmExitDialog != null) {
            mConfirmExitDialog.dismiss();
        }
    }

    @Override
    public void onBackPressed() {
        runOnUiThread(() -> {
            // These defaults mean that with no view model, hasChanges stays true and isSurveyFlow
            // stays false, so the confirmation dialog opens instead of leaving at once.
            boolean hasChanges = true;
            boolean isSurveyFlow = false;
            if (getViewModel() != null) {
                hasChanges = getViewModel().getMachineInfoFragmentViewModel().hasChanges();
                isSurveyFlow = getViewModel().isSurveyFlow();
            }
            // In the survey flow, changes are not treated as a reason to stay. The user sees a
            // success toast and the screen closes.
            if (hasChanges) {
                if (!isSurveyFlow) {
                    showCancelConfirmationDialog();
                    return;
                } else
                    ToastHelper.success(getCurrentContext(), getString(R.string.machine_updated_succefully));
            }
            // The qualified super call skips this override, so back navigation does not loop into
            // the same check again.
            MachineInfoActivity.super.onBackPressed();
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.machine_info, menu);
        // The menu is kept so setMenuActionItems, when called from onResume, can later change item
        // visibility.
        this.menu = menu;
        setMenuActionItems();
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_machine_page:
                // The click is reported as handled even when there is no view model and nothing
                // happens.
                if (getViewModel() != null)
                    getViewModel().onMenuMachinePageClicked(MachineInfoActivity.this);
                return true;
            case R.id.quality_check:
                if (getViewModel() != null) {
                    getViewModel().onMenuQualityCheckClicked(MachineInfoActivity.this);
                }
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public MainMachineViewModel getViewModel() {
        // The cast assumes that initViewModel set a MainMachineViewModel on the base activity.
        return (MainMachineViewModel) super.getViewModel();
    }

    private void showCancelConfirmationDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setTitle(R.string.leave_screen)
                .setMessage(R.string.changes_wont_be_saved_msg)
                .setNegativeButton(R.string.stay, null)
                .setPositiveButton(R.string.leave, (dialog, which) -> {
                    // The form is aborted first, then the activity closes, and the cancellation
                    // event is tracked last.
                    getViewModel().getMachineInfoFragmentViewModel().onFormAborted();
                    MachineInfoActivity.super.onBackPressed();
                    Analytics.getInstance(this).trackEvent("SAVE_MACHINE_INFO_CANCELLED");
                });
        mConfirmExitDialog = builder.create();
        mConfirmExitDialog.show();
    }

    private void setMenuActionItems() {
        // menu is null until onCreateOptionsMenu runs. Of that method and onResume, the later call
        // is the one that sets the machine-page item's visibility.
        if (menu != null && getViewModel() != null) {
            boolean isMachineMappingAvailable = getViewModel().isMachineMappingAvailable();
            runOnUiThread(() -> menu.findItem(R.id.menu_machine_page).setVisible(isMachineMappingAvailable));
        }
    }

    @Override
    public void onMachineInfoInitialized() {
        // binding is null when onCreate returned early because no view model existed.
        if (binding == null) return;

        if (getViewModel().machineData != null && getViewModel().machineData.machineMetaData != null) {
            binding.setProgressViewItem(
                    new ProgressViewItem(this, getViewModel().machineData.calcStatus(), getViewModel().machineData.machineMetaData.type, false)
            );
        }
    }

    public void swipeBackToMachineInfo() {
        // post queues the page change on the view, so it runs after the current callback, such as
        // onPageSelected, has returned.
        binding.viewpager.post(() -> binding.viewpager.setCurrentItem(0, true));
    }

    /**
     * The returned list is the same one the pager was built from, not a copy.
     */
    public List<BaseFragment> getFragments() {
        return fragments;
    }
}
