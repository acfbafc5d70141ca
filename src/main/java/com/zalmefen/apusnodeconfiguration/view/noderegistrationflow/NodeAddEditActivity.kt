/*
 * Shows the add or edit form for a node, bound to the view model prepared by initViewModel. The
 * action bar shows a cross icon and an add or edit title, and back asks for confirmation only when
 * the view model reports changed data.
 */
package com.zalmefen.apusnodeconfiguration.view.noderegistrationflow

import android.os.Bundle
import androidx.databinding.DataBindingUtil
import com.zalmefen.apusnodeconfiguration.R
import com.zalmefen.apusnodeconfiguration.common.BaseActivity
import com.zalmefen.apusnodeconfiguration.databinding.ActivityNodeAddEditBinding

class NodeAddEditActivity : BaseJobNodeActivity() {

    private lateinit var binding: ActivityNodeAddEditBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Returning before setContentView leaves binding uninitialized and no layout set when no
        // view model is available.
        if (!initViewModel(this)) {
            handleEmptyViewModel()
            return
        }
        binding = DataBindingUtil.setContentView(this, R.layout.activity_node_add_edit)
        binding.viewModel = getViewModel()
        setSupportActionBar()
    }

    override fun onBackPressed() {
        // handle back pressed only if discard changes
        if (getViewModel().getHasDataChanged()) {
            showExitConfirmationDialog(object : BaseActivity.IDialogCallbacks {
                override fun onPositiveCallback() {
                    // The labeled super runs the activity's own back handling from inside the
                    // anonymous callback, where a plain super would refer to the callback object's
                    // supertype.
                    super@NodeAddEditActivity.onBackPressed()
                }

                override fun onNegativeCallback() = Unit
            })
        } else {
            super.onBackPressed()
        }
    }

    private fun setSupportActionBar() {
        supportActionBar?.run {
            setDisplayHomeAsUpEnabled(true)
            setHomeAsUpIndicator(R.drawable.ic_xcross)
            setTitle(if (isAddNode()) R.string.add_node else R.string.edit_node)
        }
    }
}
