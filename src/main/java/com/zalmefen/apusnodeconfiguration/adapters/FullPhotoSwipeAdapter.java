/*
 * Binds each page of a photo swipe view to the PhotosViewModel and to its position, leaving it to
 * the layout to pick the media item. The page count is the size of the view model's media items.
 */
package com.zalmefen.apusnodeconfiguration.adapters;

import androidx.annotation.NonNull;

import com.zalmefen.apusnodeconfiguration.common.BaseBoundRecyclerViewAdapter;
import com.zalmefen.apusnodeconfiguration.common.BaseViewModel;
import com.zalmefen.apusnodeconfiguration.view.machinemappingflow.PhotosViewModel;

public class FullPhotoSwipeAdapter extends BaseBoundRecyclerViewAdapter {

    public FullPhotoSwipeAdapter(BaseViewModel viewModel, int layout) {
        super(viewModel, layout);
    }

    @Override
    public void onBindViewHolder(@NonNull BindingViewHolder holder, int position) {
        // Marks the holder as not recyclable, so RecyclerView does not reuse this page's view for
        // another position.
        holder.setIsRecyclable(false);

        holder.getViewDataBinding().setVariable(288, getViewModel());
        holder.getViewDataBinding().setVariable(214, position);

        holder.getViewDataBinding().executePendingBindings();
    }

    @Override
    public int getItemCount() {
        // The cast requires the view model given at construction to be a PhotosViewModel.
        return ((PhotosViewModel)getViewModel()).getMediaItems().size();
    }
}
