/*
 * Drives the pick-a-node step of node registration: the fragment is added by tag without a
 * container, checks Wi-Fi scan permission, then shows a bottom sheet listing scanned nodes.
 * Tapping a node closes the sheet, shows a progress dialog and asks ScanNodesViewModel for that
 * node's config. The view model answers through onNodeConfigFetched or onNodeConfigFailed, which
 * pass the result on to the host activity as IScanNodeHelperCallbacks. The sheet, adapter and
 * progress dialog are held in fields shared by the dialog listeners, and they are cleared when the
 * sheet is dismissed or the view is destroyed. show attaches the view model through the activity
 * before adding the fragment, and onCreateView depends on that through initViewModel.
 */
package com.zalmefen.apusnodeconfiguration.view.noderegistrationflow.scannodeflow;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.zalmefen.apusnodeconfiguration.R;
import com.zalmefen.apusnodeconfiguration.adapters.ScanResultRecyclerViewAdapter;
import com.zalmefen.apusnodeconfiguration.common.BaseActivity;
import com.zalmefen.apusnodeconfiguration.common.BaseFragment;
import com.zalmefen.apusnodeconfiguration.common.NpaLinearLayoutManager;
import com.zalmefen.dispatcher.Analytics;
import com.zalmefen.utils.permission.PermissionsUtilities;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import jp.wasabeef.recyclerview.adapters.AlphaInAnimationAdapter;

public class ScanNodesHelperFragment extends BaseFragment implements ScanNodesViewModel.IScanNodesViewEvents {
  @Override
  public ScanNodesViewModel getViewModel() {
    // Narrows the base-class view model; a view model of another type set through show would fail
    // here with ClassCastException.
    return (ScanNodesViewModel) super.getViewModel();
  }

  /**
   * Interface for callback methods to announce to the calling activity with results of a node connection & config
   */
  public interface IScanNodeHelperCallbacks {
    /**
     * Host-side contract; unlike the view model's version it has no long-wait flag, because the
     * fragment handles that flag itself by showing a warning first.
     */
    void onNodeConfigFetched(String nodeId, String nodePublicKey, String certificateThumbprint, String firmwareVer, String nodeSSID, String nodeSSIDMac);

    void onNodeConfigFailed();
  }

  /**
   * Created when the sheet is shown and starts polling scan results; set back to null in the
   * sheet's dismiss listener after polling stops.
   */
  private ScanResultRecyclerViewAdapter nodesViewAdapter;
  /**
   * Indeterminate, non-cancelable dialog shown from a node tap until the config result arrives; a
   * new tap replaces it if it is still showing.
   */
  private ProgressDialog mConnectingToNodeDialog;
  private RecyclerView nodesRecyclerView;
  private BottomSheetDialog sheetScanNodes; // for the recycler view

  public final static String SCAN_NODES_FRAGMENT = "SCAN_NODES_FRAGMENT";

  /**
   * Stores the view model for the fragment through the activity, then adds the fragment under
   * SCAN_NODES_FRAGMENT. An already-added instance is removed in the same transaction so it is
   * created again and runs onCreateView again. commitAllowingStateLoss lets this commit even after
   * the activity has saved its state.
   */
  public static void show(BaseActivity activity, ScanNodesHelperFragment fragment, ScanNodesViewModel viewModel) {
    activity.setViewModelToFragment(fragment, viewModel);
    FragmentManager fragmentManager = activity.getSupportFragmentManager();
    FragmentTransaction transaction = fragmentManager.beginTransaction();
    if (fragment.isAdded()) {
      transaction.remove(fragment);
    }
    transaction.add(fragment, SCAN_NODES_FRAGMENT);
    transaction.commitAllowingStateLoss();
  }

  /**
   * Counterpart to show, callable from outside; the view model is detached before the remove is
   * committed.
   */
  public static void hide(BaseActivity activity, ScanNodesHelperFragment fragment) {
    activity.removeViewModelFromFragment(fragment);
    FragmentManager fragmentManager = activity.getSupportFragmentManager();
    FragmentTransaction transaction = fragmentManager.beginTransaction();
    transaction.remove(fragment);
    transaction.commitAllowingStateLoss();
  }

  /**
   * Used when the user cancels the sheet or config fetching fails. It assumes the fragment is
   * still attached to a BaseActivity; if the fragment manager is already gone, the view model is
   * still detached but no transaction is made.
   */
  private void hide() {
    BaseActivity activity = (BaseActivity) getActivity();
    activity.removeViewModelFromFragment(this);
    FragmentManager fragmentManager = getFragmentManager();
    if (fragmentManager != null) {
      FragmentTransaction transaction = fragmentManager.beginTransaction();
      transaction.remove(this);
      transaction.commitAllowingStateLoss();
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_scan_nodes, container, false);

    // Without a view model nothing else can run, so the blank inflated view is returned as is.
    if (!initViewModel(this)) {
      handleEmptyViewModel();
      return view;
    }

    BaseActivity activity = (BaseActivity) getContext();
    // Without scan permission the event is tracked and the user gets a warning leading to app
    // settings instead of the node sheet.
    if (!activity.isWifiScanPermissions()) {
      Analytics.getInstance(getContext()).trackEvent("MISSING_NODE_LOCATION_PERMISSION");
      showMissingLocationPermission();
    } else {
      showNearbyNodes();
    }

    return view;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Keeps the sheet and the progress dialog from staying on screen after the fragment's view is
    // gone.
    dismissAll();
  }

  private void dismissAll() {
    if (sheetScanNodes != null) sheetScanNodes.dismiss();
    if (mConnectingToNodeDialog != null) mConnectingToNodeDialog.dismiss();
  }

  private void showMissingLocationPermission() {
    String body = getString(R.string.missing_location_permissions);
    // On Android 12 (S) and later, the body also asks for precise location.
    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S) {
      body += "\n" + getString(R.string.missing_precise_location_permission);
    }
    // Non-cancelable, so the only way out is OK, which opens the app settings screen.
    showWarning((dialog, which) ->
        PermissionsUtilities.showAppSettings((BaseActivity) getContext()),
        false,
        getString(R.string.missing_location_header),
        body,
        getString(android.R.string.ok));
  }

  /**
   * Shows a popup with nearby nodes for the user to choose to onboard to
   */
  public void showNearbyNodes() {
    Context ctx = getContext();
    // With no context, for example once the fragment is detached, nothing is shown.
    if (ctx != null) {

      sheetScanNodes = new BottomSheetDialog(ctx);
      View customView = getLayoutInflater().inflate(R.layout.sheet_scan_nodes, null);

      nodesRecyclerView = customView.findViewById(R.id.recyclerViewNodes);
      nodesRecyclerView.setLayoutManager(new NpaLinearLayoutManager(customView.getContext()));

      // Without a node name the title keeps the layout's own text.
      if (getViewModel().nodeName != null) {
        ((TextView) customView.findViewById(R.id.textviewTitleScanNodes)).setText(String.format(ctx.getString(R.string.scanning_for_nodes), getViewModel().nodeName)); //string is nodeName
      }

      sheetScanNodes.setContentView(customView);
      sheetScanNodes.setCancelable(true);
      sheetScanNodes.setCanceledOnTouchOutside(true);
      // Runs for every dismissal, including the one after a node tap, so scan polling always stops
      // and the next showNearbyNodes builds a fresh sheet and adapter.
      sheetScanNodes.setOnDismissListener(new DialogInterface.OnDismissListener() {
        @Override
        public void onDismiss(final DialogInterface dialog) {
          if (nodesViewAdapter != null) {
            nodesViewAdapter.stopPolling();
            nodesViewAdapter = null;
          }
          nodesRecyclerView = null;
          sheetScanNodes = null;
        }
      });
      // The adapter and its polling start only once the sheet is visible.
      sheetScanNodes.setOnShowListener(
          new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
              bindNodeRecyclerViewToAdapter();
            }
          });
      // Cancel fires only for a back press or an outside tap, not for the dismiss call after a
      // node tap. So only a user abort removes the fragment; after a tap it stays to receive the
      // config callback.
      sheetScanNodes.setOnCancelListener(new DialogInterface.OnCancelListener() {
        public void onCancel(DialogInterface dialog) {
          hide();
        }
      });
      sheetScanNodes.show();
    }
  }

  private void bindNodeRecyclerViewToAdapter() {
    // The sheet may have been dismissed before onShow runs, and in that case no adapter or polling
    // is started.
    if (nodesRecyclerView != null) {

      nodesViewAdapter = new ScanResultRecyclerViewAdapter(getContext(), nodeWifiNetwork -> {
        // Dismissing triggers the dismiss listener, which stops polling and drops the adapter
        // before the config request goes out.
        sheetScanNodes.dismiss();
        if (mConnectingToNodeDialog != null && mConnectingToNodeDialog.isShowing()) {
          mConnectingToNodeDialog.dismiss();
        }
        mConnectingToNodeDialog = ProgressDialog.show(
            getContext(),
            getString(R.string.just_a_moment),
            getString(R.string.connecting_to_node),
            true,
            false);
        getViewModel().getNodeConfig(nodeWifiNetwork.SSID, nodeWifiNetwork.BSSID); //Now the callback onNodeConfigFetched will be called when the info is fetched from the network
      }, getViewModel().nodeUuid);
      // Polling keeps feeding the list until the sheet's dismiss listener stops it.
      nodesViewAdapter.startPolling();

      // Wrapped so new rows fade in.
      nodesRecyclerView.setAdapter(new AlphaInAnimationAdapter(nodesViewAdapter));
    }
  }

  /**
   * Callback that returns the config fetched from the node.
   */
  @Override
  public void onNodeConfigFetched(String nodeId, String nodePublicKey, String certificateThumbprint, String firmwareVer, String nodeSSID, String nodeSSIDMac, boolean longWaitTimeNecessary) {
    // Results arriving after the fragment has left its activity are dropped.
    if (getActivity() != null) {
      if (mConnectingToNodeDialog != null) mConnectingToNodeDialog.dismiss();
      // With a long wait, the activity is told only after the user presses OK on the
      // non-cancelable warning; otherwise it is told at once. The host activity must implement
      // IScanNodeHelperCallbacks or the cast throws ClassCastException.
      if (longWaitTimeNecessary) {
        showWarning(
            (dialog, which) -> ((IScanNodeHelperCallbacks) getActivity()).onNodeConfigFetched(nodeId, nodePublicKey, certificateThumbprint, firmwareVer, nodeSSID, nodeSSIDMac),
            false,
            getString(R.string.node_activation_google_to_azure_long_wait_header),
            getString(R.string.node_activation_google_to_azure_long_wait_body),
            getString(android.R.string.ok));
      } else {
        ((IScanNodeHelperCallbacks) getActivity()).onNodeConfigFetched(nodeId, nodePublicKey, certificateThumbprint, firmwareVer, nodeSSID, nodeSSIDMac);
      }
    }
  }

  /**
   * Callback that returns if node config cannot be fetched.
   */
  @Override
  public void onNodeConfigFailed() {
    if (getActivity() != null) {
      // The fragment is removed and the progress dialog closed before the activity is told about
      // the failure.
      hide();
      if (mConnectingToNodeDialog != null && mConnectingToNodeDialog.isShowing()) {
        mConnectingToNodeDialog.dismiss();
      }
      ((IScanNodeHelperCallbacks) getActivity()).onNodeConfigFailed();
    }
  }

  /**
   * Builds the dialog inside runOnUiThread. string[0] is the title, string[1] the message and
   * string[2] the positive button label, so callers must pass at least three strings.
   */
  private void showWarning(DialogInterface.OnClickListener listener, boolean cancelable, String... string) {
    runOnUiThread(() -> {
      AlertDialog.Builder warnDialogBuilder = new AlertDialog.Builder(getContext());
      warnDialogBuilder.setTitle(string[0])
          .setMessage(string[1])
          .setPositiveButton(string[2], listener)
          .setCancelable(cancelable);
      warnDialogBuilder.create().show();
    });
  }
}
