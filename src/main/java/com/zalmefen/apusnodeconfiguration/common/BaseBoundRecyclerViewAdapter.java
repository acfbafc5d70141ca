package com.zalmefen.apusnodeconfiguration.common;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zalmefen.apusnodeconfiguration.adapters.BindingViewHolder;

/**
 * {@link RecyclerView.Adapter} base that inflates every item from a single data binding layout
 * and keeps a reference to the parent view model.
 */
public abstract class BaseBoundRecyclerViewAdapter
    extends RecyclerView.Adapter<BindingViewHolder> {

  /**
   * Layout resource of the item view
   */

  private int itemLayout;
  /**
   * The view model every item is bound against; set once and never replaced.
   */
  private BaseViewModel viewModel;

  /**
   * Initialize the adapter with its parent view model and item layout.
   *
   * @param viewModel Parent View model
   * @param layoutId ItemView id
   */
  public BaseBoundRecyclerViewAdapter(BaseViewModel viewModel, int layoutId) {
    // One layout serves every row, so viewType is ignored when creating holders.
    this.viewModel = viewModel;
    this.itemLayout = layoutId;
  }

  /**
   * Inflate and construct the holder containing layout and binding for given view
   *
   * @param parent ViewGroup parent
   * @param viewType it is bind to a layout
   * @return ViewHolder {@link BindingViewHolder}
   */
  @Override
  public BindingViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    LayoutInflater inflater = LayoutInflater.from(parent.getContext());
    // attachToParent is false because RecyclerView adds the item view itself.
    ViewDataBinding binding = DataBindingUtil.inflate(inflater, this.itemLayout, parent, false);
    return new BindingViewHolder(binding);
  }

  /**
   * @return Parent BaseViewModel.
   */
  public BaseViewModel getViewModel() {
    return viewModel;
  }
}
