package com.zalmefen.apusnodeconfiguration.view.noderegistrationflow.scannodeflow;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.zalmefen.apusnodeconfiguration.R;
import com.zalmefen.apusnodeconfiguration.adapters.ScanResultRecyclerViewAdapter;
import com.zalmefen.apusnodeconfiguration.common.NpaLinearLayoutManager;
import com.zalmefen.utils.permission.PermissionsUtilities;

import jp.wasabeef.recyclerview.adapters.AlphaInAnimationAdapter;

/**
 * A fragment representing a list of Items.
 * <p/>
 * Activities containing this fragment MUST implement the {@link OnScanResultListFragmentInteractionListener}
 * interface.
 */
public class ScanResultFragment extends Fragment {

  /**
   * Set in onAttach and cleared in onDetach, so it is null outside that window.
   */
  private OnScanResultListFragmentInteractionListener mListener;
  private RecyclerView mRecyclerView;
  private ScanResultRecyclerViewAdapter viewAdapter;

  /**
   * Mandatory empty constructor for the fragment manager to instantiate the
   * fragment (e.g. upon screen orientation changes).
   */
  public ScanResultFragment() {
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_scanresult_list, container, false);
    mRecyclerView = view.findViewById(R.id.list);
    // Polling only starts in onStart, so the list stays empty until then.
    mRecyclerView.setLayoutManager(new NpaLinearLayoutManager(view.getContext()));
    return view;
  }

  @Override
  public void onStart() {
    super.onStart();
    // Checked on every start so that permission granted in settings while away takes effect on
    // return.
    checkPermissionsForWifi();
  }

  @Override
  public void onStop() {
    super.onStop();
    // Stopping in onStop and starting again in onStart keeps scanning to the times the fragment is
    // visible.
    if (viewAdapter != null) viewAdapter.stopPolling();
  }

  /**
   * Bind the scan results adapter to the recycler view
   */
  private void bindRecyclerviewToAdapter() {
    // A new adapter is made on each start, replacing the one stopped in onStop.
    viewAdapter = new ScanResultRecyclerViewAdapter(getContext(), mListener);
    viewAdapter.startPolling();

    mRecyclerView.setAdapter(new AlphaInAnimationAdapter(viewAdapter));
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    // The host must implement the listener; any other host fails at once with a RuntimeException.
    if (context instanceof OnScanResultListFragmentInteractionListener) {
      mListener = (OnScanResultListFragmentInteractionListener) context;
    } else {
      throw new RuntimeException(context.toString() + " must implement OnListFragmentInteractionListener");
    }
  }

  @Override
  public void onDetach() {
    super.onDetach();
    mListener = null;
  }

  private void checkPermissionsForWifi() {
    if (getActivity() != null) {
      // Without location permission nothing is bound and the list stays empty, with no message
      // shown.
      if (PermissionsUtilities.hasLocationPermission(getContext())) {
        //if the user has granted permission to access location
        bindRecyclerviewToAdapter();
      }
    }
  }


  /**
   * This interface must be implemented by activities that contain this
   * fragment to allow an interaction in this fragment to be communicated
   * to the activity and potentially other fragments contained in that
   * activity.
   */
  public interface OnScanResultListFragmentInteractionListener {
    void onScanResultListFragmentInteraction(ScanResult item);
  }
}
