/*
 * Lists the ways a job's machine scope can change, each with a string description.
 */
package com.zalmefen.apusnodeconfiguration.view.changeJobMachineScopeFlow

enum class ChangeJobMachineScopeAction(val description: String) {
    ADD("addMachine"), REMOVE("removeMachine"), INVALID("invalid")
}
