/*
 * Shows the managed-devices list (nodes, machines and endpoints) in a pull-to-refresh RecyclerView
 * fed by a StatusNodeGroupAdapter built on the view model. It takes callbacks both from the view
 * model and from that adapter, and moves each view-model callback onto the UI thread before it
 * touches views. Delete, move and replace actions first open a confirmation bottom sheet. All of
 * these sheets share the one sheetConfirm field, which a dismiss listener clears and onPause
 * cancels. A scroll request is stored by scrollTo and completed later in onItemBound, once the
 * target row has been bound, by scrolling to it and rippling it.
 */
package com.zalmefen.apusnodeconfiguration.view.launchflow.homeview;

import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.zalmefen.apusnodeconfiguration.R;
import com.zalmefen.apusnodeconfiguration.adapters.BindingViewHolder;
import com.zalmefen.apusnodeconfiguration.adapters.DeleteEndpointsAdapter;
import com.zalmefen.apusnodeconfiguration.adapters.StatusNodeGroupAdapter;
import com.zalmefen.apusnodeconfiguration.common.BaseBoundRecyclerViewAdapter;
import com.zalmefen.apusnodeconfiguration.common.BaseFragment;
import com.zalmefen.apusnodeconfiguration.common.BaseViewItem;
import com.zalmefen.apusnodeconfiguration.common.IAdapterHandler;
import com.zalmefen.apusnodeconfiguration.common.NpaLinearLayoutManager;
import com.zalmefen.apusnodeconfiguration.common.ToastHelper;
import com.zalmefen.apusnodeconfiguration.common.Tools;
import com.zalmefen.apusnodeconfiguration.databinding.FragmentManagedDevicesBinding;
import com.zalmefen.apusnodeconfiguration.models.CheckedEndpointInfo;
import com.zalmefen.apusnodeconfiguration.models.DeletedEndpointItem;
import com.zalmefen.apusnodeconfiguration.models.NodeViewItem;
import com.zalmefen.apusnodeconfiguration.models.StatusEndpointViewItem;
import com.zalmefen.apusnodeconfiguration.models.StatusMachineViewItem;
import com.zalmefen.apusnodeconfiguration.models.StatusNodeViewItem;
import com.zalmefen.designsystem.xmlBridge.BannerXmlBridge;
import com.zalmefen.dispatcher.Analytics;
import com.zalmefen.dispatcher.events.EventError;
import com.zalmefen.logging.LoggerActions;
import com.zalmefen.logging.LoggerManager;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

public class ManagedDevicesFragment extends BaseFragment implements
        ManagedDevicesViewModel.IManagedDevicesViewModelEvents, IAdapterHandler {

    private StatusNodeGroupAdapter nodesAdapter;
    private RecyclerView recyclerView;
    /**
     * Pending scroll target. It is set by scrollTo and consumed and cleared by the first
     * onItemBound call that matches it, so each request scrolls and ripples once.
     */
    private ScrollToItem scrollTo;
    /**
     * The confirmation sheet currently open, if any. Each show method overwrites it, its dismiss
     * listener sets it back to null, and onPause cancels it.
     */
    private BottomSheetDialog sheetConfirm;
    /**
     * Live only while the endpoint-delete sheet is open; the sheet's dismiss listener nulls it
     * together with the next field.
     */
    private DeleteEndpointsAdapter deleteEndpointsAdapter;
    private RecyclerView deleteEpsRecyclerview;
    private BannerXmlBridge bannerAppUpdate;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, 
                             @Nullable Bundle savedInstanceState)
    {
        FragmentManagedDevicesBinding binding =
                DataBindingUtil.inflate(inflater, R.layout.fragment_managed_devices,
                container, false);
        View rootView = binding.getRoot();
        // Keeps this container's layout-transition animations from also animating its parent
        // layouts.
        binding.fragmentManagedDevices.getLayoutTransition().setAnimateParentHierarchy(false);

        // When no view model can be set up, the bare inflated view is returned: no adapter, swipe
        // listener or banner click is wired. The later steps all call getViewModel without
        // checking it.
        if (!initViewModel(this)) {
            handleEmptyViewModel();
            return rootView;
        }
        setHasOptionsMenu(true);
        binding.setViewModel(getViewModel());

        recyclerView = binding.getRoot().findViewById(R.id.recyclerviewStatusNodeGroup);
        recyclerView.setLayoutManager(new NpaLinearLayoutManager(getContext()));
        bindDataAdapter();

        final SwipeRefreshLayout swipe =
                binding.getRoot().findViewById(R.id.swiperefreshManagedDevices);

        // Pull-to-refresh is enabled only while the first laid-out row's top sits at or below the
        // list's top edge. For example, a top of -40 px means the list is scrolled part way, so
        // swipe is disabled. With no rows at all, swipe is also disabled.
        recyclerView.setOnScrollChangeListener((v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            View topChild = recyclerView.getChildAt(0);
            if (topChild == null) {
                swipe.setEnabled(false);
            } else {
                int topRowVerticalPosition = topChild.getTop();
                swipe.setEnabled(topRowVerticalPosition >= 0);
            }
        });

        bannerAppUpdate = binding.bannerAppUpdate;
        // Applies the view-model bindings at once instead of waiting for the next frame.
        binding.executePendingBindings();

        // The banner's click callback must return a value, so the lambda returns null after
        // forwarding the click to the view model.
        binding.bannerAppUpdate.setOnClick(() -> {
            getViewModel().onAppUpdate();
            return null;
        });

        return rootView;
    }

    /**
     * Returns without creating an adapter if the list or the view model is missing. The fragment
     * registers itself as the adapter handler, so the adapter's callbacks (menu clicks, delete
     * requests, item binds) reach it.
     */
    private void bindDataAdapter() {
        if (recyclerView == null) {
            return;
        }
        if (getViewModel() == null) {
            return;
        }
        // Add adapter to recyclerview
        nodesAdapter = new StatusNodeGroupAdapter(getViewModel());
        nodesAdapter.registerAdapterHandler(this);
        recyclerView.setAdapter(nodesAdapter);
    }

    /**
     * Rebinds every row. It is a no-op before bindDataAdapter has run.
     */
    void onDatasetUpdated() {
        if (nodesAdapter != null) {
            nodesAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getViewModel() != null) {
            getViewModel().onResume(getContext());
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Cancelling also fires the sheet's dismiss listener, which clears sheetConfirm and, for
        // the endpoint sheet, its adapter and list.
        if (sheetConfirm != null) {
            sheetConfirm.cancel();
        }
    }

    @Override
    public void onDataUpdated() {
        // Adapter notifications must run on the main thread.
        runOnUiThread(this::onDatasetUpdated);
    }

    @Override
    public void onSwipeRefresh() {
        Analytics.getInstance(getContext()).trackEvent("MANAGE_DEVICES_PULL_TO_REFRESH");
    }

    @Override
    public void onEndpointUnlink(boolean success, @StringRes int message) {
        // Hides the progress dialog shown when the unlink was confirmed. Only a success shows a
        // toast; a failure is only tracked, and its message is not shown.
        runOnUiThread(() -> {
            toggleProgressDialog(false);
            if (success) {
                ToastHelper.success(getContext(), message);
                Analytics.getInstance(getContext()).trackEvent("UNLINK_EP_SUCCESS");
            } else {
                Analytics.getInstance(getContext()).trackEvent("UNLINK_EP_FAILURE");
            }
        });
    }

    @Override
    public void onNodeDelete(String nodeName) {
        runOnUiThread(() -> {
            toggleProgressDialog(false);
            // The node name is formatted into the string resource.
            String successMsg = getString(R.string.node_delete_succeeded, nodeName);
            ToastHelper.success(getContext(), successMsg);
        });
    }

    @Override
    public void onNodeReplace(String nodeName) {
        runOnUiThread(() -> {
            toggleProgressDialog(false);
            String successMsg = getString(R.string.node_replace_succeeded, nodeName);
            ToastHelper.success(getContext(), successMsg);
        });
    }

    @Override
    public void onMachineMove(String machineName) {
        runOnUiThread(() -> {
            toggleProgressDialog(false);
            String successMsg = getString(R.string.machine_move_succeeded, machineName);
            ToastHelper.success(getContext(), successMsg);
        });
    }

    @Override
    public void onAddNodeButtonClick() {
        // Skips the request when the fragment is detached or its activity is finishing. The cast
        // requires the host activity to be a MainActivity.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        ((MainActivity) getActivity()).onAddNodeRequested();
    }

    @Override
    public void onMenuClicked(BaseViewItem viewItem) {
        // The sheet receives its title, view model and item through setters before show, because
        // its onCreateView binds them. It returns quietly if the fragment has no FragmentManager.
        runOnUiThread(() -> {
            FragmentManager fragmentManager = getFragmentManager();
            if (fragmentManager == null) {
                return;
            }
            ManagedDevicesMenuBottomSheet bottomSheet =
                    ManagedDevicesMenuBottomSheet.newInstance();

            String title = getViewModel().getViewItemName(getContext(), viewItem);

            bottomSheet.setMenuTitle(title);
            bottomSheet.setViewModel(getViewModel());
            bottomSheet.setViewItem(viewItem);
            bottomSheet.show(fragmentManager, bottomSheet.getTag());
        });
    }

    @Override
    public void onDeleteEndpointClicked(StatusEndpointViewItem viewItemToDelete) {
        // A null item means the sheet confirms every checked endpoint; a non-null item is the one
        // endpoint that Remove unlinks.
        showDeleteEpConfirmationDialog(viewItemToDelete);
    }

    private void showDeleteEpConfirmationDialog(StatusEndpointViewItem viewItemToDelete) {
        if (getContext() == null) {
            return;
        }
        sheetConfirm = new BottomSheetDialog(getContext());
        LayoutInflater inflater = getLayoutInflater();
        View dialogContainer = inflater.inflate(R.layout.sheet_delete_ep_confirmation, null);

        // The sheet lists a machine-name header followed by endpoint serials, as built by
        // getDeletedEndpointItems.
        deleteEpsRecyclerview = dialogContainer.findViewById(R.id.recyclerViewEndpoints);
        deleteEpsRecyclerview.setLayoutManager(
                new NpaLinearLayoutManager(dialogContainer.getContext()));

        TextView titleText = dialogContainer.findViewById(R.id.tvTitle);

        if (deleteEpsRecyclerview != null &&
                getViewModel() != null) {
            deleteEndpointsAdapter = new DeleteEndpointsAdapter(getViewModel(),
                    getDeletedEndpointItems(viewItemToDelete));
            deleteEpsRecyclerview.setAdapter(deleteEndpointsAdapter);
        }

        // An item count of 2 means one machine header plus one endpoint, so the singular form is
        // used. One machine with two endpoints gives 3 items and two machines with one each give
        // 4, and both use the "s" form.
        String pluralChar =
                deleteEndpointsAdapter.getItemCount() == 2 ? "" : "s"; // 2 for machine header+item
        titleText.setText(String.format(getString(R.string.confirm_delete_endpoint_title),
                pluralChar));

        // Uses the same count rule as the title, with an upper-case suffix.
        String deleteText = String.format(getString(R.string.remove_end_points),
                deleteEndpointsAdapter.getItemCount() == 2 ? "" : "S"); // 2 for machine header+item
        TextView tvRemove = dialogContainer.findViewById(R.id.tvRemove);
        tvRemove.setText(deleteText);
        tvRemove.setOnClickListener(view -> {
            if (getActivity() == null || getActivity().isFinishing()) {
                return;
            }
            if (sheetConfirm != null) {
                sheetConfirm.dismiss();
                if (getViewModel() != null) {
                    // A null item unlinks all checked endpoints; otherwise only that endpoint is
                    // unlinked. The progress dialog appears only when at least one unlink was
                    // started, and onEndpointUnlink hides it again.
                    int itemsToDelete = viewItemToDelete == null ?
                            getViewModel().unlinkCheckedEndpoints() :
                            getViewModel().unlinkEndpoint(viewItemToDelete);
                    if (itemsToDelete > 0) {
                        toggleProgressDialog(true,
                                R.string.just_a_moment, R.string.almost_done);
                    }
                }
                Analytics.getInstance(view.getContext()).trackEvent("UNLINK_EP_CONFIRM");
            }
        });

        sheetConfirm.setContentView(dialogContainer);
        sheetConfirm.setCancelable(true);
        sheetConfirm.setCanceledOnTouchOutside(true);
        // Releases the sheet's adapter and list, and clears sheetConfirm so later null checks see
        // no open sheet.
        sheetConfirm.setOnDismissListener(dialog -> {
            if (deleteEndpointsAdapter != null) {
                deleteEndpointsAdapter = null;
            }
            deleteEpsRecyclerview = null;
            sheetConfirm = null;
        });
        sheetConfirm.show();
    }

    @Override
    public void onDeleteNodeClicked(StatusNodeViewItem viewItemToDelete) {
        showDeleteNodeConfirmationDialog(viewItemToDelete);
        Analytics.getInstance(getContext()).trackEvent("DELETE_NODE_CLICK");
    }

    private void showDeleteNodeConfirmationDialog(StatusNodeViewItem viewItemToDelete) {
        if (getContext() == null) {
            return;
        }
        sheetConfirm = new BottomSheetDialog(getContext());
        LayoutInflater inflater = getLayoutInflater();
        View dialogContainer = inflater.inflate(R.layout.sheet_delete_node_confirmation, null);

        TextView titleText = dialogContainer.findViewById(R.id.tvTitle);
        // The node name is formatted into the confirmation text.
        titleText.setText(String.format(getString(R.string.confirm_delete_node_text),
                viewItemToDelete.getName()));
        Button tvCancel = dialogContainer.findViewById(R.id.tvCancel);
        tvCancel.setOnClickListener(view -> {
            if (getActivity() == null || getActivity().isFinishing()) {
                return;
            }
            if (sheetConfirm != null) {
                sheetConfirm.dismiss();
                Analytics.getInstance(view.getContext())
                        .trackEvent("DELETE_NODE_CANCEL",
                                new Pair<>("NODE_UUID",
                                        viewItemToDelete.getUuid()));
            }
        });
        TextView tvRemove = dialogContainer.findViewById(R.id.tvRemove);
        // Dismisses the sheet first, then asks the view model to delete the node. The node UUID is
        // tracked whether or not a view model exists.
        tvRemove.setOnClickListener(view -> {
            if (sheetConfirm != null) {
                sheetConfirm.dismiss();
                if (getViewModel() != null) {
                    getViewModel().deleteNode(viewItemToDelete);
                }
                Analytics.getInstance(view.getContext())
                        .trackEvent("DELETE_NODE_CONFIRM",
                                new Pair<>("NODE_UUID",
                                        viewItemToDelete.getUuid()));
            }
        });

        sheetConfirm.setContentView(dialogContainer);
        sheetConfirm.setCancelable(true);
        sheetConfirm.setCanceledOnTouchOutside(true);
        sheetConfirm.setOnDismissListener(dialog -> sheetConfirm = null);
        sheetConfirm.show();
    }

    @Override
    public void onMoveMachineNodeSelected(StatusMachineViewItem machineToMove,
                                          NodeViewItem moveToNode) {
        showMoveMachineConfirmationDialog(machineToMove, moveToNode);
        Analytics.getInstance(getContext()).trackEvent("MOVE_MACHINE_CLICK");
    }

    private void showMoveMachineConfirmationDialog(StatusMachineViewItem machineToMove,
                                                   NodeViewItem moveToNode) {
        if (getContext() == null) {
            return;
        }
        sheetConfirm = new BottomSheetDialog(getContext());
        LayoutInflater inflater = getLayoutInflater();
        View dialogContainer = inflater.inflate(R.layout.sheet_move_machine_confirmation, null);

        TextView titleText = dialogContainer.findViewById(R.id.tvTitle);
        // The endpoint count both chooses the plural form and is its format argument, so 1 gives
        // the singular phrase and 3 the plural one.
        int epSize = machineToMove.getEndpoints().size();
        String epText = getResources().getQuantityString(R.plurals.x_eps_plural, epSize, epSize);
        // The string carries markup, so it goes through Html.fromHtml. Its arguments are the
        // machine name, the endpoint phrase, the machine's current node and the target node.
        titleText.setText(Html.fromHtml(
                getString(R.string.confirm_move_machine_text,
                        machineToMove.getName(), epText, machineToMove.getNodeName(),
                        moveToNode.getName())));
        Button tvCancel = dialogContainer.findViewById(R.id.tvCancel);
        tvCancel.setOnClickListener(view -> {
            if (getActivity() == null || getActivity().isFinishing()) {
                return;
            }
            if (sheetConfirm != null) {
                sheetConfirm.dismiss();
                Analytics.getInstance(view.getContext())
                        .trackEvent("MOVE_MACHINE_CANCEL",
                                new Pair<>("MACHINE_ID",
                                        machineToMove.getId()));
            }
        });
        TextView tvRemove = dialogContainer.findViewById(R.id.tvRemove);
        // Dismisses, then moves the machine to the chosen node; the machine id is tracked.
        tvRemove.setOnClickListener(view -> {
            if (sheetConfirm != null) {
                sheetConfirm.dismiss();
                if (getViewModel() != null) {
                    getViewModel().moveMachine(machineToMove, moveToNode);
                }
                Analytics.getInstance(view.getContext())
                        .trackEvent("MOVE_MACHINE_CONFIRM",
                                new Pair<>("MACHINE_ID",
                                        machineToMove.getId()));
            }
        });

        sheetConfirm.setContentView(dialogContainer);
        sheetConfirm.setCancelable(true);
        sheetConfirm.setCanceledOnTouchOutside(true);
        sheetConfirm.setOnDismissListener(dialog -> sheetConfirm = null);
        sheetConfirm.show();
    }

    @Override
    public void onReplaceNodeNodeSelected(StatusNodeViewItem nodeToReplace,
                                          NodeViewItem replaceWithNode) {
        showReplaceNodeConfirmationDialog(nodeToReplace, replaceWithNode);
        Analytics.getInstance(getContext()).trackEvent("REPLACE_NODE_CLICK");
    }

    private void showReplaceNodeConfirmationDialog(StatusNodeViewItem nodeToReplace,
                                                   NodeViewItem replaceWithNode) {
        if (getContext() == null) {
            return;
        }
        sheetConfirm = new BottomSheetDialog(getContext());
        LayoutInflater inflater = getLayoutInflater();
        View dialogContainer = inflater.inflate(R.layout.sheet_replace_node_confirmation, null);

        TextView titleText = dialogContainer.findViewById(R.id.tvTitle);
        // Counts the node's machines and the endpoints across all of them. For example, machines
        // with 3 and 1 endpoints give machineSize 2 and epSize 4. machineSize chooses the plural
        // form and is also the first format argument.
        int machineSize = nodeToReplace.getMachines().size();
        int epSize = 0;
        for (StatusMachineViewItem machine: nodeToReplace.getMachines()) {
            epSize += machine.getEndpoints().size();
        }
        String epText = getResources().getQuantityString(R.plurals.x_eps_plural, epSize, epSize);
        titleText.setText(Html.fromHtml(getResources().getQuantityString(
                R.plurals.confirm_replace_node_text_plural, machineSize, machineSize, epText,
                nodeToReplace.getName(), replaceWithNode.getName())));

        Button tvCancel = dialogContainer.findViewById(R.id.tvCancel);
        tvCancel.setOnClickListener(view -> {
            if (getActivity() == null || getActivity().isFinishing()) {
                return;
            }
            if (sheetConfirm != null) {
                sheetConfirm.dismiss();
                Analytics.getInstance(view.getContext())
                        .trackEvent("REPLACE_NODE_CANCEL",
                                new Pair<>("NODE_UUID",
                                        nodeToReplace.getUuid()));
            }
        });
        TextView tvRemove = dialogContainer.findViewById(R.id.tvRemove);
        // Dismisses, then asks the view model to replace the node with the chosen one; the UUID of
        // the node being replaced is tracked.
        tvRemove.setOnClickListener(view -> {
            if (sheetConfirm != null) {
                sheetConfirm.dismiss();
                if (getViewModel() != null) {
                    getViewModel().replaceNode(nodeToReplace, replaceWithNode);
                }
                Analytics.getInstance(view.getContext())
                        .trackEvent("REPLACE_NODE_CONFIRM",
                                new Pair<>("NODE_UUID",
                                        nodeToReplace.getUuid()));
            }
        });

        sheetConfirm.setContentView(dialogContainer);
        sheetConfirm.setCancelable(true);
        sheetConfirm.setCanceledOnTouchOutside(true);
        sheetConfirm.setOnDismissListener(dialog -> sheetConfirm = null);
        sheetConfirm.show();
    }

    /**
     * Groups endpoint serials by machine name: first every checked endpoint, then the given item
     * if there is one. The result is flattened into one header item per machine, followed by that
     * machine's serials. Machine order follows HashMap iteration, not check order, while serials
     * keep their insertion order. For example, checked A:s1 and B:s2 plus an item on A:s3 yield A,
     * s1, s3 and B, s2 as 5 items. Callers must ensure a view model exists.
     */
    private ArrayList<DeletedEndpointItem> getDeletedEndpointItems(
            StatusEndpointViewItem viewItemToDelete)
     {
        ArrayList<DeletedEndpointItem> deletedEpModels = new ArrayList<>();

        HashMap<String, ArrayList<String>> epHashMap = new HashMap<>();
        ArrayList<String> epItems;
        for (CheckedEndpointInfo ep : getViewModel().getCheckedEndpoints()) {
            // Equal machine names share one list, so their endpoints merge under one header.
            epItems = epHashMap.get(ep.machineName);
            if (epItems == null) {
                epItems = new ArrayList<>();
            }
            epItems.add(ep.selectedEndpointViewItem.getSerial());
            epHashMap.put(ep.machineName, epItems);
        }

        if (viewItemToDelete != null){
            // Wraps the single item so that its machine name and serial are read back the same way
            // as for checked entries.
            CheckedEndpointInfo checkedEp = new CheckedEndpointInfo(viewItemToDelete,
                    viewItemToDelete.getMachineItem().id,
                    viewItemToDelete.getMachineItem().name,
                    viewItemToDelete.getComponentId(),
                    null, null);
            epItems = epHashMap.get(checkedEp.machineName);
            if (epItems == null) {
                epItems = new ArrayList<>();
            }
            epItems.add(checkedEp.selectedEndpointViewItem.getSerial());
            epHashMap.put(checkedEp.machineName, epItems);
        }

        for (String machineName: epHashMap.keySet()) {
            deletedEpModels.add(new DeletedEndpointItem(machineName, DeletedEndpointItem.DeletedEndpointItemType.MACHINE_NAME));
            // Every key was stored with a non-null list, so this check cannot fail.
            for (String epSerial: Objects.requireNonNull(epHashMap.get(machineName))) {
                deletedEpModels.add(new DeletedEndpointItem(epSerial, DeletedEndpointItem.DeletedEndpointItemType.EP_SERIAL));
            }
        }

        return deletedEpModels;
    }

    @Override
    public ManagedDevicesViewModel getViewModel() {
        // Narrows the base class's view model; it can be null when initViewModel failed, which is
        // why callers check it.
        return (ManagedDevicesViewModel) super.getViewModel();
    }

    @Override
    public void scrollTo(int itemPosition, BaseViewItem item) {
        // Refreshes the data first, then jumps so that the group row sits at the top. That row is
        // then bound, and binding triggers onItemBound, which finishes the scroll using the stored
        // request.
        onDatasetUpdated();
        ((LinearLayoutManager) Objects.requireNonNull(
                recyclerView.getLayoutManager())).
                scrollToPositionWithOffset(itemPosition, 0);

        scrollTo = new ScrollToItem(itemPosition, item);
    }

    /**
     * Posts the work with a 1 ms delay so it runs after the current pass. It measures the view's
     * top relative to the list and offsets the group row by that amount. For example, a view 300
     * px down scrolls the row by -300 so the view reaches the top. If the offset cannot be
     * measured, the failure is reported and signalled, and the group row alone is aligned.
     */
    private void scrollToView(@Nullable final View view, int position) {
        LoggerActions logger = LoggerManager.logger;
        new Handler().postDelayed(() -> {
            Integer topOffset = 0;
            if (view != null) {
                // the offset is negated so the view's top lands at the top of the list
                topOffset = Tools.getRelativeTop(view, recyclerView);
                if (topOffset == null) {
                    logger.report(String.format("Couldn't calculate offset for view %s in Nodes list", view));
                    onFailure(EventError.EVENT_ERROR_GENERAL);
                    topOffset = 0;
                }
            }
            ((LinearLayoutManager) Objects.requireNonNull(
                    recyclerView.getLayoutManager())).
                    scrollToPositionWithOffset(position, -topOffset);
        }, 1);
    }

    /**
     * Runs for each bound row while a request is pending. A group target matches by position and
     * only ripples the group row, since scrollTo already aligned it. Other targets match by id and
     * adapter type, scroll so that the nested view reaches the top, and ripple the layout for
     * their type. Either match clears the request and tells the view model that scrolling is over.
     */
    @Override
    public void onItemBound(BaseBoundRecyclerViewAdapter adapter, int viewPosition, String id,
                            BindingViewHolder holder) {
        // wait for items to bind and then scroll
        if (scrollTo != null) {
            if (scrollTo.scrollToType == ScrollToItem.ScrollToItemType.SCROLL_TO_TYPE_BUILDING &&
                    viewPosition == scrollTo.buildingItemPosition) {
                Tools.rippleRecyclerViewItem(holder.itemView
                        .findViewById(R.id.node_group_ripple_layout));
                scrollTo = null;
                if (getViewModel() != null) {
                    getViewModel().setScrolling(false);
                }
            } else if (id.equals(scrollTo.internalItemId) && scrollTo.isAdapterTypeMatching(adapter)) {
                scrollToView(holder.itemView, scrollTo.buildingItemPosition);
                //Handle feedback on scrolling:
                switch (scrollTo.scrollToType) {
                    case SCROLL_TO_TYPE_NODE:
                        Tools.rippleRecyclerViewItem(holder.itemView
                                .findViewById(R.id.node_ripple_layout));
                        break;
                    case SCROLL_TO_TYPE_MACHINE:
                        Tools.rippleRecyclerViewItem(holder.itemView
                                .findViewById(R.id.machine_ripple_layout));
                        break;
                    case SCROLL_TO_TYPE_ENDPOINT:
                        Tools.rippleRecyclerViewItem(holder.itemView);
                        break;
                }
                scrollTo = null;
                if (getViewModel() != null) {
                    getViewModel().setScrolling(false);
                }
            }
        }
    }

    @Override
    public void onAppUpdate(boolean state) {
        // True shows the update banner; false removes it from layout.
        runOnUiThread(() -> bannerAppUpdate.setVisibility(state ? View.VISIBLE : View.GONE));
    }
}
