/*
 * After its view is destroyed, asks a hosting BaseActivity to drop this fragment's view model, and
 * skips other activities.
 */
package com.zalmefen.apusnodeconfiguration.view.addmachineflownew

import com.zalmefen.apusnodeconfiguration.common.BaseActivity
import com.zalmefen.apusnodeconfiguration.common.BaseFragment

open class MachineCreateBaseFragment : BaseFragment() {
    override fun onDestroyView() {
        super.onDestroyView()
        (activity as? BaseActivity)?.let {
            it.removeViewModelFromFragment(this)
        }
    }
}
