package com.zalmefen.stores.model.dto

/**
 * @property remoteUrl        - used to download from
 * @property targetSavePath   - used for local path to save the file to
 */
class DownloadAndSaveImageDto {
    var providerId: String? = null
    var providerType: String? = null
    var imageId: String? = null
    var remoteUrl: String? = null
    var targetSavePath: String? = null
    var tag: String? = null
    var localPath: String? = null

    /**
     * toString leaves out imageId and localPath, so a logged instance shows neither. Every field
     * starts null, so readers must handle unset values.
     */
    override fun toString(): String {
        return """DownloadAndSaveImageDto(providerId=$providerId, providerType=$providerType, remoteUrl=$remoteUrl,
            targetSavePath=$targetSavePath, tag=$tag)""".trimIndent()
    }
}
