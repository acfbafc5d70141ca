package com.zalmefen.apusnodeconfiguration.view.machinemappingflow;

import com.zalmefen.apusnodeconfiguration.models.NodeViewItem;
import com.zalmefen.model.dto.NodeFlow;

/**
 * Passes a node selected after the connect to node button click back to the view model
 */
public final class MachineMappingViewModelLambda1
    implements INodeSelectedHandler {

  public final MachineMappingViewModel viewModel;

  public MachineMappingViewModelLambda1(
      MachineMappingViewModel machineMappingViewModel) {
    this.viewModel = machineMappingViewModel;
  }

  @Override
  public final void onNodeSelected(NodeViewItem selectedNode, NodeFlow nodeFlow) {
    this.viewModel.onConnectToNodeSelected(selectedNode, nodeFlow);
  }
}
