/*
 * Lists the buildings of a field job from the FieldJobViewModel; each row is titled by its content
 * type and, when expanded, shows a nested list of that building's machines, nodes or node
 * locations. The row binding gets the view model and the building, and the building's title is set
 * before the bindings are flushed. The nested JobBuildingItemsRecyclerViewAdapter gets the
 * building and an item layout chosen from the same content type.
 */
package com.zalmefen.apusnodeconfiguration.adapters;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zalmefen.apusnodeconfiguration.R;
import com.zalmefen.apusnodeconfiguration.common.BaseBoundRecyclerViewAdapter;
import com.zalmefen.apusnodeconfiguration.common.BaseViewModel;
import com.zalmefen.apusnodeconfiguration.common.NpaLinearLayoutManager;
import com.zalmefen.apusnodeconfiguration.models.FieldJobBuildingViewItem;
import com.zalmefen.apusnodeconfiguration.view.fieldjobflow.FieldJobViewModel;

public class JobBuildingsRecyclerViewAdapter extends BaseBoundRecyclerViewAdapter {

    public JobBuildingsRecyclerViewAdapter(BaseViewModel viewModel ) {
        super(viewModel, R.layout.job_building_item);
    }

    @Override
    public void onBindViewHolder(@NonNull BindingViewHolder holder, int position) {
        FieldJobBuildingViewItem building = getViewModel().getFieldJobBuildings().get(position);

        holder.getViewDataBinding().setVariable(288, getViewModel());
        holder.getViewDataBinding().setVariable(132, building);

        String title;
        switch (building.getContentType()) {
            case MACHINES:
                title = holder.itemView.getContext().getString(R.string.machines);
                break;
            case NODES:
                title = holder.itemView.getContext().getString(R.string.nodes);
                break;
            case NODE_LOCATIONS:
                title = holder.itemView.getContext().getString(R.string.node_locations);
                break;
            default:
                title = "";
        }
        // The title is written into the building item itself; a content type outside the three
        // cases gets an empty title.
        building.setTitle(title);

        // Only expanded buildings go through the nested list setup.
        if (building.expanded) {
            RecyclerView machinesRv = holder.getViewDataBinding().getRoot().findViewById(R.id.recyclerViewBuildingMachines);
            // With no content the nested list gets no new adapter and its old adapter is
            // removed.
            if (building.hasMachines() || building.hasNodeLocations() || building.hasNodes()) {
                // The item layout follows the content type: for example, a NODES building uses
                // node_item rows. The 0 default is left only for a type outside the three cases.
                int itemLayout = 0;

                switch (building.getContentType()) {
                    case MACHINES:
                        itemLayout = R.layout.job_machine_item;
                        break;
                    case NODES:
                        itemLayout = R.layout.node_item;
                        break;
                    case NODE_LOCATIONS:
                        itemLayout = R.layout.job_node_location_item;
                        break;
                }

                // A new adapter on each bind makes the nested list follow the current building and
                // item layout after recycling.
                JobBuildingItemsRecyclerViewAdapter adapter = new JobBuildingItemsRecyclerViewAdapter(getViewModel(), building, itemLayout);
                machinesRv.setLayoutManager(new NpaLinearLayoutManager(machinesRv.getContext()));
                machinesRv.setAdapter(adapter);
            } else {
                machinesRv.setAdapter(null);
            }
        }

        holder.getViewDataBinding().executePendingBindings();
    }

    @Override
    public int getItemCount() {
        // getFieldJobBuildings is read on every count and bind, so the adapter holds no copy.
        return getViewModel().getFieldJobBuildings().size();
    }

    @Override
    public FieldJobViewModel getViewModel (){
        return (FieldJobViewModel)super.getViewModel();
    }
}
