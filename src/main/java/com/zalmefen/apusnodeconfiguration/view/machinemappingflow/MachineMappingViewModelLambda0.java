package com.zalmefen.apusnodeconfiguration.view.machinemappingflow;

import com.zalmefen.apusnodeconfiguration.models.NodeViewItem;
import com.zalmefen.model.dto.NodeFlow;

/**
 * Passes a node selected from the node menu back to the view model
 */
public final class MachineMappingViewModelLambda0
    implements INodeSelectedHandler {

  public final MachineMappingViewModel viewModel;

  public MachineMappingViewModelLambda0(MachineMappingViewModel machineMappingViewModel) {
    this.viewModel = machineMappingViewModel;
  }

  @Override
  public final void onNodeSelected(NodeViewItem selectedNode, NodeFlow nodeFlow) {
    this.viewModel.onNodeMenuItemNodeSelected(selectedNode, nodeFlow);
  }
}
