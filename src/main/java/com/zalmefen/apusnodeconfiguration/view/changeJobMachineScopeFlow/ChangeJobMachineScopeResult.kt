/*
 * Lists the outcomes of a job machine scope change, including a success whose database update
 * failed.
 */
package com.zalmefen.apusnodeconfiguration.view.changeJobMachineScopeFlow

enum class ChangeJobMachineScopeResult {
    SUCCESS_DB_UPDATE_FAILED,
    SUCCESS,
    FAIL
}
