/*
 * Base fragment that finds its view model in ViewModelMap by the "viewmodelkey" argument, binds
 * itself as that view model's view and forwards start and stop to it. Errors are shown as toasts,
 * and loading and progress state are forwarded to the host activity, which must be a BaseActivity.
 */
package com.zalmefen.apusnodeconfiguration.common;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.zalmefen.apusnodeconfiguration.R;
import com.zalmefen.dispatcher.events.EventError;
import com.zalmefen.libs.ViewModelMap;
import com.zalmefen.logging.LoggerManager;

public class BaseFragment extends Fragment implements BaseViewModel.IBaseViewEvents {

    private BaseViewModel viewModel;

    /**
     * The lookup uses an empty key when the arguments are missing or lack the key. Returns false
     * when no view model is found, leaving the field unchanged, so the caller can fall back to
     * handleEmptyViewModel.
     */
    protected boolean initViewModel(BaseFragment baseFragment) {
        BaseViewModel viewModel = (BaseViewModel) ViewModelMap.getViewModel(getArguments() != null && getArguments().containsKey("viewmodelkey") ? getArguments().getString("viewmodelkey") : "");
        if (viewModel != null) {
            this.viewModel = viewModel;
            this.viewModel.setViewEvents(baseFragment);
            this.viewModel.onViewModelLoaded();
            return true;
        }

        return false;
    }

    protected void handleEmptyViewModel() {
        LoggerManager.logger.log(String.format("Fragment [%s] onResume: can't find view model", this.toString()));
    }

    /**
     * Replaces any existing arguments with a bundle holding only the key, and registers the view
     * model so initViewModel can find it later.
     */
    public void setViewModelToFragment(BaseViewModel viewModel) {
        Bundle args = new Bundle();
        args.putString("viewmodelkey", viewModel.getUniqueId());
        setArguments(args);
        ViewModelMap.putViewModel(viewModel.getUniqueId(), viewModel);
    }

    @Override
    public Context getCurrentContext() {
        return getContext();
    }

    @Override
    public void onFailure(EventError eventError, String arg) {
        if (getCurrentContext() != null) {
            // Looks up a string resource named exactly like the error constant; getIdentifier
            // returns 0 when none exists, which selects the generic message. arg fills the format
            // placeholder of the found string.
            int id = getResources().getIdentifier(eventError.name(), "string", getCurrentContext().getPackageName());
            String error = (id > 0) ? getString(id, arg) : getString(R.string.something_went_wrong_error_msg);
            ToastHelper.error(getCurrentContext(), error);
        }
    }

    @Override
    public void onLoadingState(boolean isLoading) {
        if (getActivity() != null) {
            ((BaseActivity) getActivity()).onLoadingState(isLoading);
        }
    }

    @Override
    public void onFailure(EventError eventError) {
        onFailure(eventError, "");
    }

    public void toggleProgressDialog(boolean isLoading, int... messageResIds) {
        if (getActivity() != null) {
            ((BaseActivity) getActivity()).toggleProgressDialog(isLoading, messageResIds);
        }
    }

    @SuppressWarnings("ConstantConditions")
    public void runOnUiThread(Runnable runnable) {
        // The runnable is dropped, not queued, when the fragment is detached or its activity is
        // finishing.
        if (getActivity() != null && !getActivity().isFinishing())
            getActivity().runOnUiThread(runnable);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Until initViewModel succeeds the field is null and lifecycle calls are not forwarded.
        if (viewModel != null)
            viewModel.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        if (viewModel != null)
            viewModel.onStop();
    }

    public BaseViewModel getViewModel() {
        return viewModel;
    }
}
