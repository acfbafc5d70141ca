// Stand-in for esafirm's ImagePicker launcher (com.esafirm.imagepicker.features), not served by any registry: opens the system document
// picker for images and hands the picked ones to the callback (an empty list when cancelled).
package com.esafirm.imagepicker.features

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import com.esafirm.imagepicker.model.Image

class ImagePickerLauncher internal constructor(private val context: () -> Context) {
    internal lateinit var resultLauncher: ActivityResultLauncher<Intent>
    internal var config = ImagePickerConfig()

    fun launch(config: ImagePickerConfig) {
        this.config = config
        val intent = Intent(Intent.ACTION_OPEN_DOCUMENT).addCategory(Intent.CATEGORY_OPENABLE)
            .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, config.mode == ImagePickerMode.MULTIPLE)
        if (config.isIncludeVideo) {
            intent.setType("*/*").putExtra(Intent.EXTRA_MIME_TYPES, arrayOf("image/*", "video/*"))
        } else {
            intent.setType("image/*")
        }
        resultLauncher.launch(intent)
    }

    internal fun images(resultCode: Int, data: Intent?): List<Image> {
        if (resultCode != Activity.RESULT_OK || data == null) return emptyList()
        val clip = data.clipData
        val uris = if (clip != null) (0 until clip.itemCount).map { clip.getItemAt(it).uri } else listOfNotNull(data.data)
        // Picks beyond config.limit are dropped afterwards in this stub. The library's own gallery
        // instead stops selection at the limit while the user is choosing.
        return uris.take(config.limit).map { uri ->
            runCatching { context().contentResolver.takePersistableUriPermission(uri, Intent.FLAG_GRANT_READ_URI_PERMISSION) }
            Image(uri)
        }
    }
}

fun ComponentActivity.registerImagePicker(
    context: () -> Context = { this },
    callback: (List<Image>) -> Unit
): ImagePickerLauncher {
    val launcher = ImagePickerLauncher(context)
    launcher.resultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        callback(launcher.images(result.resultCode, result.data))
    }
    return launcher
}
