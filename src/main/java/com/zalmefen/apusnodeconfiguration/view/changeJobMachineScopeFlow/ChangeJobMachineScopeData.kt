/*
 * Holds a scope change's action description and result. The defaults describe an invalid, failed
 * change.
 */
package com.zalmefen.apusnodeconfiguration.view.changeJobMachineScopeFlow

data class ChangeJobMachineScopeData(
    val action: String = ChangeJobMachineScopeAction.INVALID.description,
    val result: ChangeJobMachineScopeResult = ChangeJobMachineScopeResult.FAIL
)
