package com.zalmefen.nodeapiclient.ktor

/**
 * Invokes the [progressCallback] function with the number of bytes sent and the total size in bytes.
 * Should be called whenever more progress is available.
 */
internal class KtorNodeActionsUploadProgressListener(
    private val progressCallback: (bytesSent: Long, bytesTotal: Long) -> Unit
) : suspend (Long, Long) -> Unit {
    override suspend fun invoke(bytesSent: Long, bytesTotal: Long) {
        progressCallback(bytesSent, bytesTotal)
    }
}
