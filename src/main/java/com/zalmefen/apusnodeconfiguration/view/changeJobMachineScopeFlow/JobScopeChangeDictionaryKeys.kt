/*
 * Map keys under which onSaveToJob packs its parameters for the scope-change action.
 */
package com.zalmefen.apusnodeconfiguration.view.changeJobMachineScopeFlow

const val MACHINE_MODEL_KEY = "machine"
const val FIELD_JOB_MODEL_KEY = "job"
const val ACTION_TYPE_KEY = "actionType"
const val REASON_KEY = "reason"
const val HIERARCHY_ID_KEY = "hierarchyId"
