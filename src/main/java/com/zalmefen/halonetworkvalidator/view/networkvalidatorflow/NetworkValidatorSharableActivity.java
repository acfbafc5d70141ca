/*
 * Adds a share item to the app bar of each validator screen built on this class, but only while
 * the view model says sharing is enabled, and hands a tap on it to the view model. The view model
 * signals changes through onMenuUpdate, which rebuilds the menu so that onCreateOptionsMenu checks
 * isShareEnabled again.
 */
package com.zalmefen.halonetworkvalidator.view.networkvalidatorflow;

import android.view.Menu;
import android.view.MenuItem;

import com.zalmefen.apusnodeconfiguration.common.BaseActivity;

/**
 * Base of the validator screens: a share action in the app bar, shown while the view model has a
 * report to share.
 */
public abstract class NetworkValidatorSharableActivity extends BaseActivity
        implements NetworkValidatorSharableViewModel.INetworkValidatorSharableViewEvents {

    private static final int MENU_SHARE = 1;

    @Override
    public NetworkValidatorSharableViewModel getViewModel() {
        // Narrows the base view model; a view model of any other type makes this cast throw.
        return (NetworkValidatorSharableViewModel) super.getViewModel();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        NetworkValidatorSharableViewModel viewModel = getViewModel();
        if (viewModel != null && viewModel.isShareEnabled()) {
            menu.add(Menu.NONE, MENU_SHARE, Menu.NONE, "Share").setIcon(android.R.drawable.ic_menu_share)
                    .setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == MENU_SHARE && getViewModel() != null) {
            getViewModel().onShareClicked();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onMenuUpdate() {
        // Going through runOnUiThread lets the view model call this from any thread, and the
        // invalidation makes Android call onCreateOptionsMenu again.
        runOnUiThread(this::invalidateOptionsMenu);
    }
}
