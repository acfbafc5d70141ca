/*
 * Builds display text for one installation job from a FieldJobModel and an optional
 * Serviceability. The constructor copies the job's fields, and the init block then counts machines
 * and nodes to fill the two summary strings. Counting machines also sets the private quality-check
 * counter, which the isQualityCheck getter and the machine text read. The serviceability icon
 * falls back to a pending drawable unless the value is SERVICEABLE.
 */
package com.zalmefen.apusnodeconfiguration.models

import android.content.Context
import com.zalmefen.apusnodeconfiguration.R
import com.zalmefen.apusnodeconfiguration.view.fieldjobflow.Serviceability
import com.zalmefen.model.FieldJobItemStatus
import com.zalmefen.model.FieldJobMachineModel
import com.zalmefen.model.FieldJobModel
import com.zalmefen.model.NodeModel
import com.zalmefen.model.NodeState

class InstallationJobViewItem(val context: Context, jobModel: FieldJobModel, private val serviceability: Serviceability?) {

    val progressRate: Int = jobModel.getProgressRate()
    val name: String = jobModel.name
    val machines: List<FieldJobMachineModel>? = jobModel.machines
    val nodes: List<NodeModel>? = jobModel.nodes
    val type: String = context.getString(R.string.job_type_installation)
    /**
     * Starts empty and stays empty when the job has no machine list; it is overwritten in init
     * otherwise.
     */
    var installedMachines: String = ""
    var activatedNodes: String = ""
    private var qualityCheckCount: Int = 0
    val isServiceabilityVisible: Boolean = serviceability != null

    /**
     * Runs after every property above is initialized, so machines, nodes and qualityCheckCount
     * hold their values; moving it higher would make the counters read unset fields.
     */
    init {
        setInstalledMachinesText()
        setActivatedNodesText()
    }

    private fun setInstalledMachinesText() {
        if (machines != null) {
            var installedCount = 0
            for (machine in machines) {
                if (machine.status == FieldJobItemStatus.STATUS_INSTALLED) {
                    installedCount++
                }
                // A flagged quality check is counted whatever the machine's status, so the counter
                // is separate from installedCount.
                if ((machine.qualityCheck != null) && machine.qualityCheck!!.flag) {
                    qualityCheckCount += 1
                }
            }
            // For example, 5 machines with 3 installed and 2 flagged give the label followed by "
            // 3/5 | 2"; with no flagged machines the " | n" suffix is dropped.
            installedMachines = context.getString(R.string.installed_machines) +
                    " " + installedCount + "/" + machines.size +
                    if (isQualityCheck) " | " + qualityCheckCount else ""
        }
    }

    private fun setActivatedNodesText() {
        if (nodes != null) {
            var installedCount = 0
            var mappedCount = 0
            for (node in nodes) {
                // The denominator counts nodes whose state is set and is not inventory; nodes with
                // a null state are left out.
                if (node.state != null && node.state != NodeState.NODE_STATE_INVENTORY) {
                    mappedCount++
                }
                // The numerator counts every installed node, whether or not it passed the mapped
                // check above.
                if (node.isInstalled) {
                    installedCount++
                }
            }
            activatedNodes = context.getString(R.string.activated_nodes) + " " + installedCount + "/" + mappedCount
        }
    }

    /**
     * Both a null serviceability and any value other than SERVICEABLE fall through to the pending
     * drawable.
     */
    fun getServiceabilityIcon(): Int {
        if (serviceability != null) {
            when (serviceability) {
                Serviceability.SERVICEABLE -> return R.drawable.serviceability_ok
                else -> {}
            }
        }
        return R.drawable.serviceability_pending
    }

    val isQualityCheck: Boolean
        get() = qualityCheckCount > 0
}
