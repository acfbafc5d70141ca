/*
 * Lists Wi-Fi scan results and owns the ScanResultViewModel that produces them, instead of taking
 * one from outside. The view model is built in the constructor with the scan type, the current
 * SSID and a callback object. A change in results triggers notifyDataSetChanged, and a row click
 * is passed on to the fragment's listener. Rows are bound from the view model's getApusNodes list,
 * and callers start and stop polling through this adapter.
 */
package com.zalmefen.apusnodeconfiguration.adapters;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zalmefen.apusnodeconfiguration.R;
import com.zalmefen.apusnodeconfiguration.view.noderegistrationflow.scannodeflow.ScanResultFragment;
import com.zalmefen.apusnodeconfiguration.view.noderegistrationflow.scannodeflow.ScanResultViewModel;
import com.zalmefen.dispatcher.Dispatcher;
import com.zalmefen.logging.LoggerManager;

import java.util.List;

/**
 * {@link RecyclerView.Adapter} that can display a {@link ScanResult} and makes a call to the
 * specified {@link ScanResultFragment.OnScanResultListFragmentInteractionListener}.
 */
public class ScanResultRecyclerViewAdapter extends RecyclerView.Adapter<BindingViewHolder> {

    /**
     * Picks the row layout in onCreateViewHolder and is also passed to the view model.
     */
    public enum SCAN_TYPE {
        HALO_NODES_ONLY,
        ALL_WIFI_NETWORK_NO_NODES
    }
    private final ScanResultFragment.OnScanResultListFragmentInteractionListener mListener;
    private ScanResultViewModel viewModel;
    private SCAN_TYPE mScanType;

    public ScanResultRecyclerViewAdapter(Context context, ScanResultFragment.OnScanResultListFragmentInteractionListener listener) {
        // Both shorter constructors scan with HALO_NODES_ONLY; this one also passes a null SSID.
        this(context, SCAN_TYPE.HALO_NODES_ONLY, listener, null);
    }

    public ScanResultRecyclerViewAdapter(Context context, ScanResultFragment.OnScanResultListFragmentInteractionListener listener, String currentSSID) {
        this(context, SCAN_TYPE.HALO_NODES_ONLY, listener, currentSSID);
    }

    public ScanResultRecyclerViewAdapter(Context context, SCAN_TYPE scanType, ScanResultFragment.OnScanResultListFragmentInteractionListener listener, String currentSSID) {
        mScanType = scanType;
        mListener = listener;
        // Dispatcher and logger come from shared instances; the given context and SSID go to the
        // view model.
        viewModel = new ScanResultViewModel(context, Dispatcher.getInstance(context), LoggerManager.logger, mScanType, currentSSID,
                new ScanResultViewModel.IScanResultEvents() {
                    @Override
                    public void onScanResultsChanged(List<ScanResult> scanResults) {
                        // Refreshes every row, since the callback gives the new list but not which
                        // positions changed.
                        ScanResultRecyclerViewAdapter.this.notifyDataSetChanged();
                    }

                    @Override
                    public void onScanResultClicked(ScanResult scanResult) {
                        // With a null listener, clicks are dropped.
                        if (null != mListener) {
                            // Notify the active callbacks interface (the activity, if the
                            // fragment is attached to one) that an item has been selected.
                            mListener.onScanResultListFragmentInteraction(scanResult);
                        }
                    }
                });
    }

    @Override
    public BindingViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // HALO_NODES_ONLY uses fragment_scanresult and the other scan type uses
        // fragment_scan_wifi_result; onBindViewHolder sets the same variables on both.
        int resourceId = (mScanType == SCAN_TYPE.HALO_NODES_ONLY) ? R.layout.fragment_scanresult : R.layout.fragment_scan_wifi_result;
        ViewDataBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), resourceId, parent, false);
        return new BindingViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull BindingViewHolder holder, int position) {
        // getApusNodes backs both the count and the bind, so position stays within the list as
        // last counted.
        ScanResult scanResult = viewModel.getApusNodes().get(position);
        holder.getViewDataBinding().setVariable(229, scanResult);
        holder.getViewDataBinding().setVariable(288, viewModel);
        holder.getViewDataBinding().executePendingBindings();
    }

    @Override
    public int getItemCount() {
        return viewModel.getApusNodes().size();
    }

    /**
     * Polling runs in the view model, and new results come back through onScanResultsChanged
     * above. The adapter itself calls neither startPolling nor stopPolling; callers must invoke
     * them.
     */
    public void startPolling() {
        viewModel.startPolling();
    }

    public void stopPolling() {
        viewModel.stopPolling();
    }
}
