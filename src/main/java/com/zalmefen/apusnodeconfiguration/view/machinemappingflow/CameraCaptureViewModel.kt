/*
 * Gives the camera screen a fresh target file in the app's external pictures directory and turns a
 * file into a content URI through FileProvider.
 */
package com.zalmefen.apusnodeconfiguration.view.machinemappingflow

import android.content.Context
import android.net.Uri
import android.os.Environment
import androidx.core.content.FileProvider
import com.zalmefen.apusnodeconfiguration.common.BaseViewModel
import com.zalmefen.dispatcher.Dispatcher
import com.zalmefen.logging.LoggerManager
import java.io.File
import java.util.UUID

class CameraCaptureViewModel(val context: Context): BaseViewModel(Dispatcher.getInstance(context), LoggerManager.getLogger()) {

    /**
     * Each read builds a new path from the directory, IMG_FILENAME and a random UUID, with no
     * extension, and does not create the file; any exception, including a missing directory, gives
     * null.
     */
    val createNewFile: File?
        get() = try {
            var path = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES)?.absolutePath
                    ?: throw IllegalStateException("Pictures directory unavailable")
            path += File.separator + IMG_FILENAME + UUID.randomUUID()
            val file = File(path)
            file
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }

    /**
     * The authority must match a FileProvider declared for the app, otherwise getUriForFile throws
     * IllegalArgumentException.
     */
    fun fromFileToUri(file: File): Uri = FileProvider.getUriForFile(context,
            "com.zalmefen.apusnodeconfiguration.provider", file)
}
