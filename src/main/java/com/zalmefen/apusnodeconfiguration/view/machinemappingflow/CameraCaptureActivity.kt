/*
 * Shows a camera screen that takes one picture, writes it to a file supplied by the view model and
 * returns that file's content URI to the caller as an OK result. The camera view follows this
 * activity's lifecycle, and its preview size is capped at the screen size. A button cycles the
 * flash through FlashStates and stores the choice in the top-level currentFlashState. A camera
 * failure ends the activity with CAMERA_ERROR_RESULT and extras that class the error as
 * connect/preview or general.
 */
package com.zalmefen.apusnodeconfiguration.view.machinemappingflow

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.ImageButton
import android.widget.ImageView
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.zalmefen.apusnodeconfiguration.R
import com.zalmefen.apusnodeconfiguration.common.BaseActivity
import com.zalmefen.apusnodeconfiguration.databinding.ActivityCameraCaptureBinding
import com.zalmefen.utils.extension.getScreenSize
import com.fullstory.FS
import com.otaliastudios.cameraview.CameraException
import com.otaliastudios.cameraview.CameraListener
import com.otaliastudios.cameraview.PictureResult
import com.otaliastudios.cameraview.size.SizeSelectors

class CameraCaptureActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // When initViewModel fails, handleEmptyViewModel runs and the layout is never set, so none
        // of the listeners below are attached.
        if (!this.initViewModel(this)) {
            handleEmptyViewModel()
            return
        }
        val binding: ActivityCameraCaptureBinding =
                DataBindingUtil.setContentView<ViewDataBinding>(this, R.layout.activity_camera_capture) as ActivityCameraCaptureBinding

        binding.captureBtn.setOnClickListener {
            // The picture comes back asynchronously through onPictureTaken in the listener below.
            binding.camera.takePicture()
        }
        binding.flashStateBtn.setOnClickListener {
            // Each tap moves one step through ON, OFF, AUTO and back to ON, then updates the icon
            // and the camera flash to match.
            currentFlashState = currentFlashState.nextState()
            setFlashImage(binding.flashStateBtn, currentFlashState.drawable)
            binding.camera.flash = currentFlashState.cameraViewState
        }

        binding.camera.apply {
            val screenSize = getScreenSize()
            val height = screenSize.height
            val widht = screenSize.width
            setLifecycleOwner(this@CameraCaptureActivity)
            // Preview stream sizes larger than the screen in either dimension are rejected; for
            // example, on a 1080-wide screen a 1920x1080 stream fails the width limit.
            setPreviewStreamSize(SizeSelectors.and(
                    SizeSelectors.maxWidth(widht),
                    SizeSelectors.maxHeight(height)
            ))
            addCameraListener(object : CameraListener() {
                override fun onPictureTaken(result: PictureResult) {
                    // If the view model is missing or no file can be created, the picture is
                    // dropped and the activity stays open.
                    val createNewFile = viewModel?.createNewFile ?: return
                    // toFile writes in the background, and the result is set only inside its
                    // callback, which runs after the write.
                    result.toFile(createNewFile) {
                        val intent = Intent()
                        intent.putExtra(CAPTURED_IMAGE_URI, viewModel?.fromFileToUri(createNewFile))
                        setResult(Activity.RESULT_OK, intent)
                        finish()
                    }
                }

                override fun onCameraError(exception: CameraException) {
                    super.onCameraError(exception)
                    val intent = Intent()
                    intent.putExtra(CAMERA_ERROR_ID, exception.toString())
                    // Connection failures and preview-start failures map to one type; every other
                    // reason is reported as general.
                    intent.putExtra(CAMERA_ERROR_TYPE, when (exception.reason) {
                        CameraException.REASON_FAILED_TO_CONNECT -> CAMERA_ERROR_CONNECT_OR_PREVIEW
                        CameraException.REASON_FAILED_TO_START_PREVIEW -> CAMERA_ERROR_CONNECT_OR_PREVIEW
                        else -> CAMERA_ERROR_GENERAL
                    })
                    // A custom result code lets the caller tell camera errors apart from RESULT_OK
                    // and RESULT_CANCELED.
                    setResult(CAMERA_ERROR_RESULT, intent)
                    finish()
                }
            })
        }
    }

    // Image views go through FullStory so the resource change is recorded
    private fun setFlashImage(imageButton: ImageButton, flashState: Int) {
        if (imageButton is ImageView) {
            FS.Resources_setImageResource(imageButton, flashState)
        } else {
            imageButton.setImageResource(flashState)
        }
    }

    /**
     * Finishing without calling setResult leaves the default RESULT_CANCELED for the caller.
     */
    override fun onBackPressed() {
        finish()
    }

    /**
     * Narrows the base view model to this type; any other type gives null, which the null-safe
     * calls above treat as missing.
     */
    override fun getViewModel(): CameraCaptureViewModel? {
        return super.getViewModel() as? CameraCaptureViewModel
    }
}
