/*
 * Shows one node's details in a data-bound layout whose Compose view holds an editable description
 * and a save button, and offers delete and edit through the options menu. Building on
 * BaseJobNodeActivity for viewModel, currentContext and the progress dialog, it builds the view at
 * creation only if the node is already fetched; otherwise onNodeFetched builds it once the fetch
 * completes. The delete item is hidden for mapped nodes and is refreshed on resume, on fetch and
 * on menu creation. Deleting passes through a confirmation dialog before the view model is told.
 */
package com.zalmefen.apusnodeconfiguration.view.noderegistrationflow

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.databinding.DataBindingUtil
import com.zalmefen.apusnodeconfiguration.R
import com.zalmefen.apusnodeconfiguration.common.ToastHelper
import com.zalmefen.apusnodeconfiguration.common.node.DeleteNodeHandler
import com.zalmefen.apusnodeconfiguration.common.node.DeleteNodeHelper
import com.zalmefen.apusnodeconfiguration.databinding.ActivityNodePageBinding
import com.zalmefen.apusnodeconfiguration.models.NodeViewItem
import com.zalmefen.apusnodeconfiguration.models.ProgressViewItem
import com.zalmefen.designsystem.widgets.buttons.DoneFabButton
import com.zalmefen.dispatcher.Analytics
import com.zalmefen.model.NodeModel
import com.fullstory.FS

class NodePageActivity : BaseJobNodeActivity() {

    /**
     * Null until onCreateOptionsMenu runs, so setMenuActionItems does nothing before the menu
     * exists.
     */
    private var menu: Menu? = null

    /**
     * Closes the progress dialog and shows a toast naming the node before the view model finishes
     * the deletion.
     */
    override fun onNodeDeletedSuccessfully(nodeName: String) {
        toggleProgressDialog(false)
        ToastHelper.success(
            currentContext,
            getString(R.string.node_delete_succeeded, nodeName)
        )
        viewModel.onDeleteNodeFinished(this)
    }

    override fun onNodeFetched() {
        toggleProgressDialog(false)
        setMenuActionItems()
        // initView touches views, so it is posted to the UI thread; setMenuActionItems posts its
        // own work the same way.
        runOnUiThread {
            initView()
        }
    }

    private lateinit var binding: ActivityNodePageBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        shouldShowGenericLoader = true
        // When initViewModel returns false, no layout is set and handleEmptyViewModel takes over.
        if (initViewModel(this)) {
            binding = DataBindingUtil.setContentView(this, R.layout.activity_node_page)
            binding.viewModel = viewModel
            // If the node is not fetched yet, the view is built later by onNodeFetched.
            if (viewModel.isNodeFetched) {
                initView()
                // Tags the root view with the FullStory class "fs-unmask".
                FS.addClass(binding.root, "fs-unmask")
            }
        } else {
            handleEmptyViewModel()
        }
    }

    override fun onResume() {
        super.onResume()
        setMenuActionItems()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.node_actions, menu)
        this.menu = menu
        setMenuActionItems()
        return true
    }

    /**
     * Returns true for the two handled items and defers any other to the superclass.
     */
    override fun onOptionsItemSelected(item: MenuItem) = when (item.itemId) {
        R.id.menu_delete_node -> {
            Analytics.getInstance(currentContext).trackEvent("NODE_PAGE_DELETE_MENU_CLICKED")
            onMenuNodeDeleteClicked(viewModel.nodeName)
            true
        }
        R.id.menu_edit_node -> {
            viewModel.onEditNode(this)
            true
        }
        else -> {
            super.onOptionsItemSelected(item)
        }
    }

    private fun onMenuNodeDeleteClicked(nodeName: String?) {
        // Without a context or node name, no dialog is shown and no event is tracked.
        if (currentContext != null && nodeName != null) {
            DeleteNodeHelper(nodeName).show(this, object : DeleteNodeHandler {
                override fun onDeleteNodeCancelled() {
                    Analytics.getInstance(currentContext).trackEvent("NODE_PAGE_DELETE_CONFIRMATION_CANCELLED")
                }

                override fun onDeleteNodeConfirmed() {
                    Analytics.getInstance(currentContext).trackEvent("NODE_PAGE_DELETE_CONFIRMATION_CONFIRMED")
                    viewModel.onDeleteNodeConfirmed()
                }
            })
            // Tracked once show returns; the handler tracks the later cancel or confirm.
            Analytics.getInstance(currentContext).trackEvent("NODE_PAGE_DELETE_CONFIRMATION_DISPLAYED")
        }
    }


    private fun setMenuActionItems() {
        if (menu != null) {
            runOnUiThread {
                // The delete item is visible only when isNodeMapped is false.
                menu?.findItem(R.id.menu_delete_node)?.isVisible = !viewModel.isNodeMapped
            }
        }
    }

    @Composable
    fun MainView(nodeModel: NodeModel) {
        // Holds the edited text across recompositions, starting from the model description; it
        // reaches the view model only when save is tapped.
        val note = remember { mutableStateOf(nodeModel.description) }

        Scaffold(
            floatingActionButton = {
                DoneFabButton(
                    description = stringResource(R.string.save),
                    iconId = R.drawable.fab_save_white,
                    isEnabled = true,
                    onDoneIconClicked = {
                        viewModel.description = note.value
                        viewModel.onNodeActionClick()
                    }
                )
            },
            backgroundColor = colorResource(id = R.color.background),
            content = { NodePageActivityPageContent(nodeModel, this, note)(it) }
        )
    }

    private fun initView() {
        val nodeModel = viewModel.fetchedNodeModel
        val offlineTaggingEnabled = viewModel.offlineTaggingEnabled
        binding.nodeViewItem = NodeViewItem(
            this,
            nodeModel,
            false,
            offlineTaggingEnabled
        )
        // Wraps the same NodeViewItem just assigned to the binding.
        binding.progressViewItem = ProgressViewItem(binding.nodeViewItem as NodeViewItem)

        val nodeComposeView = binding.composeView
        nodeComposeView.setViewCompositionStrategy(
            ViewCompositionStrategy.DisposeOnDetachedFromWindow
        )
        nodeComposeView.setContent {
            MainView(nodeModel)
        }

        // Forces all binding expressions to re-evaluate so the new items are applied.
        binding.invalidateAll()
    }

}
