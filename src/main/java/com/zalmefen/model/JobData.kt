/*
 * Bundles a job's field job, machine data and buildings; the metadata collection list can be
 * reassigned after creation.
 */
package com.zalmefen.model

data class JobData(
  val jobId: String,
  val fieldJob: FieldJobModel,
  val machineDataList: List<MachineData>,
  val buildings: List<BuildingModel> = emptyList(),
  var mdCollections: List<MachineMetaDataPostModel> = emptyList()
)
