/*
 * Records one action of a named type on several machines, with who ran it, why and when.
 */
package com.zalmefen.model

data class JobActionModel(
  val machines: List<JobActionMachineModel>,
  val userName: String,
  val reason: String,
  val actionType: String,
  val executedAt: Long
)
