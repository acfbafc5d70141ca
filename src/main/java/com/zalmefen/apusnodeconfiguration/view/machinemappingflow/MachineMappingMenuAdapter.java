package com.zalmefen.apusnodeconfiguration.view.machinemappingflow;

import android.content.Context;

import com.zalmefen.apusnodeconfiguration.R;
import com.zalmefen.apusnodeconfiguration.adapters.BindingViewHolder;
import com.zalmefen.apusnodeconfiguration.common.BaseBoundRecyclerViewAdapter;
import com.zalmefen.apusnodeconfiguration.models.MachineMappingItemType;
import com.zalmefen.apusnodeconfiguration.models.MachineMappingMenuItem;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Adapter for the machine mapping bottom sheet menu (node and bearing actions).
 * Adds a header item first when the extra payload has a non-empty header
 */
public class MachineMappingMenuAdapter extends BaseBoundRecyclerViewAdapter {
    private final ArrayList<MachineMappingMenuItem> actions = new ArrayList<>();
    static String HEADER_KEY = "header";

    public MachineMappingMenuAdapter(Context context,
                                     MachineMappingViewModel viewModel,
                                     List<MachineMappingItemType> menuItemsList,
                                     ConcurrentHashMap<Object, Object> extraPayload) {
        super(viewModel, R.layout.machine_mapping_menu_item);

        if (extraPayload != null) {
            String header = (String) extraPayload.get(HEADER_KEY);
            if (header != null && !header.isEmpty()) {
                actions.add(new MachineMappingMenuItem(header, MachineMappingItemType.HEADER, extraPayload));
            }
        }
        for (MachineMappingItemType machineMappingItemType : menuItemsList) {
            MachineMappingMenuItem menuItem = new MachineMappingMenuItem(context.getString(machineMappingItemType.getItemResourceId()), machineMappingItemType, extraPayload);
            actions.add(menuItem);
        }
    }

    /**
     * Binds the menu item and the view model to the item's view
     */
    @Override
    public void onBindViewHolder(BindingViewHolder holder, int position) {
        final MachineMappingMenuItem action = actions.get(position);
        // binding variable ids of the menu item and the view model
        holder.getViewDataBinding().setVariable(6, action);
        holder.getViewDataBinding().setVariable(288, getViewModel());
        holder.getViewDataBinding().executePendingBindings();
    }

    @Override
    public int getItemCount() {
        return actions.size();
    }

    @Override
    public MachineMappingViewModel getViewModel(){
        return (MachineMappingViewModel)super.getViewModel();
    }
}
