/*
 * Bottom-sheet menu offering edit, delete, replace and move for one managed-devices item. The
 * caller must set the title, view model and item through the setters before showing it, because
 * onCreateView binds all three into the layout and its click handlers use them. Each button
 * dismisses the sheet and then forwards the same item, with the clicked view's context, to the
 * matching view-model action.
 */
package com.zalmefen.apusnodeconfiguration.view.launchflow.homeview;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.zalmefen.apusnodeconfiguration.R;
import com.zalmefen.apusnodeconfiguration.common.BaseViewItem;
import com.zalmefen.apusnodeconfiguration.databinding.SheetMenuManagedDevicesBinding;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

public class ManagedDevicesMenuBottomSheet extends BottomSheetDialogFragment {

    private String title;
    private BaseViewItem viewItem;
    private ManagedDevicesViewModel vm;

    /**
     * Creates the sheet with no arguments; its state arrives only through the setters.
     */
    public static ManagedDevicesMenuBottomSheet newInstance() {
        ManagedDevicesMenuBottomSheet mBottomSheetDialogFragment =
                new ManagedDevicesMenuBottomSheet();
        return mBottomSheetDialogFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        SheetMenuManagedDevicesBinding binding =
                DataBindingUtil.inflate(inflater, R.layout.sheet_menu_managed_devices, container, false);
        View rootView = binding.getRoot();
        // The layout's bindings read the view model, item and title, so all three must be set
        // before the view is created.
        binding.setViewModel(vm);
        binding.setViewItem(viewItem);
        binding.setMenuTitle(title);

        rootView.findViewById(R.id.sheet_menu_managed_devices_edit).
                setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each handler closes the menu first and then hands the item to the view model.
                dismiss();
                vm.edit(view.getContext(), viewItem);
            }
        });

        rootView.findViewById(R.id.sheet_menu_managed_devices_delete).
                setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                vm.delete(view.getContext(), viewItem);
            }
        });

        rootView.findViewById(R.id.sheet_menu_managed_devices_replace).
                setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dismiss();
                        vm.replace(view.getContext(), viewItem);
                    }
                });

        rootView.findViewById(R.id.sheet_menu_managed_devices_move_machine).
                setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dismiss();
                        vm.move(view.getContext(), viewItem);
                    }
                });

        return rootView;
    }

    /**
     * Must be called before show, because the title is read only when the view is created.
     */
    void setMenuTitle(String upperMenuText) {
        title = upperMenuText;
    }

    void setViewItem(BaseViewItem aViewItem) {
        viewItem = aViewItem;
    }


    void setViewModel(ManagedDevicesViewModel aViewModel) {
        vm = aViewModel;
    }
}
