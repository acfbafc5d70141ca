/*
 * Describes a machine component by type string, bearing count, optional images and type matching.
 */
package com.zalmefen.model

interface MachineComponentProperties {
  fun type(): String
  fun numOfBearings(): Int
  fun images(): List<DeploymentImage>?
  fun typeEquals(otherType: String): Boolean

}
