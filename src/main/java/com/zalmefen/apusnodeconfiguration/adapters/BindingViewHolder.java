/*
 * Wraps a row's data binding so an adapter can reach it from a recycled holder; the holder's item
 * view is the binding's root view.
 */
package com.zalmefen.apusnodeconfiguration.adapters;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A RecyclerView holder of the row's data binding.
 */
public class BindingViewHolder extends RecyclerView.ViewHolder {

    private final ViewDataBinding viewDataBinding;

    public BindingViewHolder(@NonNull ViewDataBinding viewDataBinding) {
        super(viewDataBinding.getRoot());
        this.viewDataBinding = viewDataBinding;
    }

    public ViewDataBinding getViewDataBinding() {
        return viewDataBinding;
    }
}
