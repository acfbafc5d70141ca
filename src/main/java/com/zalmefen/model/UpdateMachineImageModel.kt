/*
 * Mutable holder of image details for one machine; every text field starts null and deletion
 * starts off.
 */
package com.zalmefen.model

class UpdateMachineImageModel {
    var imageUri: String? = null
    var imagePath: String? = null
    var machineId: String? = null
    var shouldDeleteImage: Boolean = false
    var imageTag: String? = null
    var contextName: String? = null
}
