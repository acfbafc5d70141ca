@file:JvmName("MainMetadataViewModelKt")

package com.zalmefen.apusnodeconfiguration.view.machineMDFlow.mainMetadata

/**
 * Constants used for updating the progressBar and its dots (counters) value.
 * All of the following constants represent the maximum amount of values in the following screens:
 * MAX_MACHINE_VALUES - look at the machine screen.
 * MAX_NAMEPLATE_VALUES - look at the nameplate screen.
 * MAX_CONFIRM_CUSTOMER_VALUES - confirm with customer screen.
 */
const val MAX_MACHINE_VALUES = 7
/**
 * This matches the getTotalFields() value of 3 returned by the nameplate view model. Keep the two
 * in step if fields are added.
 */
const val MAX_NAMEPLATE_VALUES = 3
/**
 * This is the maximum for the confirm with customer screen.
 */
const val MAX_CONFIRM_CUSTOMER_VALUES = 2
