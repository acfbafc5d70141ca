/*
 * Shows a view model's media items as a swipeable full-screen gallery and lets the user add photos
 * from the camera or gallery, download the current photo, or delete it after a confirmation
 * dialog. User actions go to PhotosViewModel, which answers through the IPhotosViewEvents
 * callbacks; those refresh the swipe adapter and the "position of total" title. There are three
 * ways to add photos: the system photo picker on API 33 and later, the esafirm image picker on
 * older versions, and CameraCaptureActivity, which finds its own view model through a key in
 * ViewModelMap. Each path ends in an upload call on the view model that carries shouldDeleteImage.
 */
package com.zalmefen.apusnodeconfiguration.view.machinemappingflow

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.view.menu.MenuBuilder
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.zalmefen.apusnodeconfiguration.R
import com.zalmefen.apusnodeconfiguration.adapters.FullPhotoSwipeAdapter
import com.zalmefen.apusnodeconfiguration.common.BaseActivity
import com.zalmefen.apusnodeconfiguration.common.BaseBoundRecyclerViewAdapter
import com.zalmefen.apusnodeconfiguration.common.ToastHelper
import com.zalmefen.apusnodeconfiguration.databinding.ActivityPhotosBinding
import com.zalmefen.apusnodeconfiguration.imagehelpers.ImageUtilities
import com.zalmefen.dispatcher.Analytics
import com.zalmefen.libs.ViewModelMap
import com.zalmefen.model.MediaItem
import com.zalmefen.utils.permission.PermissionsUtilities
import com.esafirm.imagepicker.features.registerImagePicker
import com.yarolegovich.discretescrollview.DiscreteScrollView

class PhotosActivity : BaseActivity(), PhotosViewModel.IPhotosViewEvents {
    private var imageSwiper: DiscreteScrollView? = null
    private var imageSwipeAdapter: BaseBoundRecyclerViewAdapter? = null
    /**
     * Set to false on the gallery path and to true on the camera path. Every upload call in this
     * class passes it on, so it must be set before the picker or camera is launched.
     */
    var shouldDeleteImage: Boolean = false
    /**
     * Stays null until configImagePicker runs in onCreate. It is launched only on API 33 and
     * later.
     */
    private var pickImages: ActivityResultLauncher<PickVisualMediaRequest>? = null

    /**
     * This is a property initializer, so the launcher is registered while the activity is
     * constructed, before it is started. A null or empty selection means the picker was dismissed,
     * and only analytics are sent in that case.
     */
    private val imagePickerLauncher =
        registerImagePicker(
            context = { this },
            callback = { selectedImages ->
                //send analytics according to the selectedImages value and the currentTag
                if (selectedImages.isNullOrEmpty()) {
                    //the click on the photos gallery was canceled
                    //send analytics

                    //analytics for machine photo upload "back click"
                    if (viewModel?.selectedTag == MediaItem.MediaItemTag.MACHINE) {
                        // Sent only when the selected tag is MACHINE, and in addition to the
                        // context-specific back event below.
                        trackEvent("MACHINE_PHOTO_UPLOAD_CLICK_BACK")
                    }

                    // For a context other than NODE or EP the event name is null, which trackEvent
                    // ignores.
                    trackEvent(
                        when (viewModel?.photoContext) {
                            PhotosViewModel.PhotoContext.NODE -> "NODE_PHOTO_CAMERA_CLICK_BACK"
                            PhotosViewModel.PhotoContext.EP -> "EP_PHOTO_CAMERA_CLICK_BACK"
                            else -> null
                        }
                    )
                } else {
                    //there are selectedImages, track the action according to the image picker context
                    var trackEvent: String? = null
                    when (viewModel?.photoContext) {
                        PhotosViewModel.PhotoContext.NODE -> {
                            trackEvent = "NODE_PHOTO_UPLOAD_STARTED"
                        }
                        PhotosViewModel.PhotoContext.EP -> {
                            trackEvent = "EP_PHOTO_UPLOAD_STARTED"
                        }
                        else -> {}
                    }
                    trackEvent(trackEvent)
                    if (selectedImages.isNotEmpty()) {
                        viewModel?.uploadPhotosFromGallery(selectedImages, shouldDeleteImage)
                    }
                }
            }
        )


    /**
     * Register the result handler when performing the camera (camera-view) capture action
     */
    private var cameraCaptureLauncher: ActivityResultLauncher<Intent>? = null

    /**
     * The safe cast yields null if the base view model is not a PhotosViewModel, so every use
     * below goes through ?. or a null check.
     */
    override fun getViewModel(): PhotosViewModel? = super.getViewModel() as? PhotosViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // On failure it returns before the binding, the adapter and both launchers are set up.
        if (!initViewModel(this)) {
            handleEmptyViewModel()
            return
        }

        // Assign binding & view model.
        val binding: ActivityPhotosBinding =
            DataBindingUtil.setContentView(this, R.layout.activity_photos)
        binding.viewModel = viewModel

        // Save view-element references.
        imageSwiper = binding.imageSwiper

        // Set up the recycler-view binding adapter
        imageSwipeAdapter = FullPhotoSwipeAdapter(viewModel, R.layout.full_photo_swipe_item).apply {
            // Both callbacks set the same adapter on the swiper again and then move the scroll
            // position. For example, after an insert that leaves 5 items, it scrolls to position
            // 4, the last one.
            registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
                override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                    super.onItemRangeInserted(positionStart, itemCount)
                    imageSwiper!!.adapter = imageSwipeAdapter
                    imageSwiper!!.scrollToPosition((imageSwipeAdapter!! as FullPhotoSwipeAdapter).itemCount - 1)
                }

                override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
                    super.onItemRangeRemoved(positionStart, itemCount)
                    imageSwiper!!.adapter = imageSwipeAdapter
                    // It scrolls back one item only when the removal started at position 2 or
                    // later. For example, positionStart 3 scrolls to 2, while a removal at 0 or 1
                    // leaves the position as it is.
                    if (positionStart>1){
                        imageSwiper!!.scrollToPosition(positionStart - 1)
                    }
                }
            })
        }
        imageSwiper!!.adapter = imageSwipeAdapter
        // startPosition is 0-based and defaults to 0 when the view model gives none.
        imageSwiper!!.scrollToPosition(viewModel?.startPosition ?: 0)
        // The listener reports a 0-based adapter position, and the title expects a 1-based one.
        imageSwiper!!.addOnItemChangedListener { _, adapterPosition ->
            setActionBarTitle(adapterPosition + 1)
        }

        // Title.
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // Passes the 0-based start position + 1, as later updates do. A start position of 2
        // shows 3.
        setActionBarTitle((viewModel?.startPosition ?: 0) + 1)

        // Camera-View result-handler.
        registerCameraCapture()

        //init the pickImages launcher according to the selectedImageLimit value
        configImagePicker()
    }

    /**
     * It splits the camera result three ways: RESULT_OK uploads the returned URI, code 1337 shows
     * an error toast and reports error details, and any other code is reported as a cancel.
     */
    private fun registerCameraCapture() {
        cameraCaptureLauncher =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
                if (result.resultCode == Activity.RESULT_OK) {
                    viewModel?.report("CameraView lib: Success - Photo returned successfully")
                    // The URI is read from the "captured_image_uri" extra and passed on even when
                    // that extra is null. Only a missing intent or missing extras is reported as
                    // "No data".
                    if (result.data != null && result.data!!.extras != null) {
                        val extras = result.data!!.extras!!
                        val pictureUri =
                            extras["captured_image_uri"] as Uri?
                        viewModel?.uploadPhotoFromCamera(pictureUri, shouldDeleteImage)
                    } else
                        viewModel?.report("CameraView lib: Failed - No data")
                } else if (result.resultCode == 1337) {
                    // When this result comes with no extras, nothing is shown or reported.
                    if (result.data != null && result.data!!.extras != null) {
                        val extras = result.data!!.extras!!
                        val serverCameraError = extras.getString("camera_error_type")
                        // Only the "camera_error_connect_or_preview" type gets the start/preview
                        // message; any other value, null included, gets the general error message.
                        if (serverCameraError == "camera_error_connect_or_preview")
                            runOnUiThread {
                                ToastHelper.error(this, getString(R.string.camera_error_start_or_preview))
                            }
                        else
                            runOnUiThread {
                                ToastHelper.error(this, getString(R.string.camera_error_general))
                            }

                        // The error id may be null, in which case String.format writes "null" into
                        // the report.
                        val errorCode = extras.getString("camera_error_id")
                        viewModel?.report(
                            String.format(
                                "CameraView lib: Failed - Camera error: %s",
                                errorCode
                            )
                        )
                    }
                } else
                    viewModel?.report("CameraView lib: Failed - Photo capture cancelled (Back)")
            }
    }

    /**
     * The event is tracked after super.onBackPressed(), using whatever photoContext the view model
     * has at that point.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        trackEvent(
            when (viewModel?.photoContext) {
                PhotosViewModel.PhotoContext.NODE -> "NODE_PHOTO_CLICK_BACK"
                PhotosViewModel.PhotoContext.EP -> "EP_PHOTO_UPLOAD_CLICK_BACK"
                else -> "PHOTO_CLICK_BACK"
            }
        )
    }

    /**
     * The title resource gets three values: the view model's prefix, the given 1-based position,
     * and the adapter's current item count. It runs through runOnUiThread so that view-model
     * callbacks can call it from any thread.
     */
    private fun setActionBarTitle(currentSwiperPosition: Int) {
        runOnUiThread {
            supportActionBar?.title = getString(
                R.string.title_activity_photos,
                viewModel?.titlePrefix,
                currentSwiperPosition,
                imageSwipeAdapter!!.itemCount
            )
        }
    }

    override fun onDownloadPhotoClick() {
        runOnUiThread {
            ToastHelper.success(this, getString(R.string.download_requested))
        }
    }

    /**
     * On a grant it calls onAddPhotoFromCameraClick again, which checks the permission once more
     * and tracks the camera click event a second time.
     */
    override fun onCameraPermissionsResults(isGranted: Boolean) {
        if (viewModel != null) {
            if (isGranted) {
                onAddPhotoFromCameraClick()
            } else {
                ToastHelper.error(this, R.string.missing_camera_permissions)
            }
        }
    }

    override fun onOperationCompleted() {
    }

    /**
     * On a grant it downloads the photo the swiper shows when the result arrives, which may differ
     * from the one shown when the download was first requested.
     */
    override fun onStoragePermissionsResults(isGranted: Boolean) {
        if (viewModel != null) {
            if (isGranted) {
                viewModel?.onDownloadPhotoClick(this, imageSwiper!!.currentItem)
            } else {
                ToastHelper.error(this, R.string.missing_storage_permissions)
            }
        }
    }

    override fun onAddPhotoFromGalleryClick() {

        val trackEvent: String? = when (viewModel?.photoContext) {
            PhotosViewModel.PhotoContext.NODE -> "NODE_PHOTO_GALLERY_CLICK"
            PhotosViewModel.PhotoContext.EP -> "EP_PHOTO_GALLERY_CLICK"
            else -> null
        }
        trackEvent(trackEvent)

        // Gallery uploads pass false, while the camera path sets true.
        shouldDeleteImage = false

        // From Android 13 (TIRAMISU) the system photo picker is used, limited to images.
        // pickImages was already registered with the view model's limit in configImagePicker.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            pickImages?.launch(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly))
        } else {
            // Below Android 13 the esafirm picker is used, and its results arrive in
            // imagePickerLauncher's callback. The limit may be null here.
            ImageUtilities.takePhotoWithImagePicker(
                this,
                imagePickerLauncher,
                viewModel?.imagePickerLimit
            )
        }


    }

    override fun onAddPhotoFromCameraClick() {

        val trackEvent: String? = when (viewModel?.photoContext) {
            PhotosViewModel.PhotoContext.NODE -> "NODE_PHOTO_CAMERA_CLICK"
            PhotosViewModel.PhotoContext.EP -> "EP_PHOTO_CAMERA_CLICK"
            else -> null
        }
        trackEvent(trackEvent)

        // Permissions.
        if (PermissionsUtilities.hasCameraPermission(this)) {
            // The captured picture URI is returned to cameraCaptureLauncher, which uploads it.
            viewModel?.report("CameraView lib: take a photo by camera processes started")

            // This has to be set before launching, because the camera result callback reads it
            // when it uploads.
            shouldDeleteImage = true
            // An Intent cannot carry the view model itself, so it is stored in ViewModelMap under
            // its uniqueId and only that key travels as the "viewmodelkey" extra.
            val cameraCaptureViewModel = CameraCaptureViewModel(this)
            val cameraCaptureViewModelKey = cameraCaptureViewModel.uniqueId
            ViewModelMap.putViewModel(cameraCaptureViewModelKey, cameraCaptureViewModel)
            val cameraIntent = Intent(this, CameraCaptureActivity::class.java)
            cameraIntent.putExtra("viewmodelkey", cameraCaptureViewModelKey)
            // This relies on registerCameraCapture having run in onCreate. If view-model setup
            // failed there, the launcher is still null.
            cameraCaptureLauncher!!.launch(cameraIntent)
        } else
            PermissionsUtilities.requestCameraPermissions(this)
    }

    /**
     * This is called directly, without runOnUiThread, unlike the other callbacks.
     */
    override fun onPhotoUploadStarted() {
        ToastHelper.info(this, R.string.image_upload_started)
    }

    /**
     * The count comes from the view model's mediaItems and is moved by one before it goes into the
     * title. For example, with 4 items, an add shows 5 and a removal shows 3, and a removal with 0
     * items stays at 0. The total in the title is read from the adapter before
     * notifyDataSetChanged runs.
     */
    override fun onPhotosListUpdated(isPhotoAdded: Boolean) {
        runOnUiThread {
            if (imageSwipeAdapter != null) {
                var countOfImages = viewModel?.mediaItems?.size ?: 0
                if (isPhotoAdded){
                    setActionBarTitle(++countOfImages)
                    imageSwipeAdapter!!.notifyDataSetChanged()
                } else {
                    setActionBarTitle(if(countOfImages>0) --countOfImages else 0)
                    imageSwipeAdapter!!.notifyDataSetChanged()
                }
            }
        }
    }

    /**
     * Only the adapter is refreshed here; the title is left unchanged.
     */
    override fun onPhotoSaved() {
        runOnUiThread {
            //updating image list
            imageSwipeAdapter?.notifyDataSetChanged()
        }


    }

    /**
     * max_photos_toast_message is expected to hold a format placeholder, which receives maxImages.
     */
    override fun onMaxPhotosError(maxImages: Int) {
        ToastHelper.info(
            this,
            String.format(getString(R.string.max_photos_toast_message), maxImages)
        )
    }


    /////////////////////////////
    /// MENU
    /////////////////////////////
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // On a MenuBuilder, this makes item icons show in the overflow menu as well.
        if (menu is MenuBuilder) {
            menu.setOptionalIconsVisible(true)
        }
        // Any value other than ALL_ACTIONS gets the download-only menu.
        if (viewModel?.availableActions == PhotosViewModel.AvailableActions.ALL_ACTIONS) {
            menuInflater.inflate(R.menu.images_all_actions, menu)
        } else {
            menuInflater.inflate(R.menu.images_download_only, menu)
        }
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // If already loading data, ignore button-clicks
        if (viewModel?.isLoadingData == true)
            return true

        when (item.itemId) {
            R.id.download_photo -> {
                viewModel?.onDownloadPhotoClick(this, imageSwiper!!.currentItem)
                return true
            }
            R.id.delete_photo -> {
                trackEvent("DELETE_PHOTO_CLICK")

                // Show a confirmation alert dialog
                // Get image url
                val imageUrl: String? = viewModel?.getImageUrl(imageSwiper!!.currentItem)
                // A null URL is treated as a photo still uploading: the user gets a toast and no
                // dialog opens.
                if (imageUrl == null) {
                    ToastHelper.info(this, R.string.please_wait_for_image_upload)
                    return true
                }
                // Build the AlertDialog
                val builder: AlertDialog.Builder = AlertDialog.Builder(this)
                // The positive button carries the cancel label and only tracks the cancel event.
                // The negative button carries the delete label and performs the deletion.
                builder.setMessage(R.string.confirm_delete)
                    .setPositiveButton(R.string.cancel)
                    { _, _ ->
                        trackEvent("DELETE_PHOTO_CANCELED")
                    }
                    .setNegativeButton(R.string.delete)
                    { _, _ ->

                        //analytics event depends on EP or NODE screen
                        val trackEvent: String = when (viewModel?.photoContext) {
                            PhotosViewModel.PhotoContext.NODE -> "NODE_PHOTO_DELETE_STARTED"
                            PhotosViewModel.PhotoContext.EP -> "EP_PHOTO_DELETE_STARTED"
                            else -> "DELETE_PHOTO_CONFIRMED"
                        }
                        trackEvent(trackEvent)

                        // The current item is read when the user confirms, not when the dialog was
                        // opened.
                        viewModel?.onDeletePhotoClick(imageSwiper!!.currentItem)
                    }
                // Set up a configured dialog
                val dialog: AlertDialog = builder.create()
                dialog.show()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * A null name is skipped, which lets callers pass the result of a when expression that has no
     * match.
     */
    private fun trackEvent(eventName: String?) {
        if (eventName != null) {
            Analytics.getInstance(this).trackEvent(eventName)
        }
    }

    //init the pickImages launcher according to the selectedImageLimit value
    private fun configImagePicker() {
        // A limit above 1 registers a multi-select picker capped at that limit; for example, 5
        // allows up to 5 images. A limit of 1 or less registers a single-image picker. A null
        // limit registers a multi-select picker with its default maximum.
        val selectedImageLimit = viewModel?.imagePickerLimit

        if (selectedImageLimit!=null)
        {
            pickImages = when {
                (selectedImageLimit > 1) -> registerForActivityResult(
                    ActivityResultContracts.PickMultipleVisualMedia(
                        selectedImageLimit
                    )
                ) { uriList ->
                    uploadUriList(uriList)
                }
                else -> registerForActivityResult(ActivityResultContracts.PickVisualMedia()) { uri ->
                    if (uri != null) {
                        uploadUriList(listOf(uri))
                    }
                }
            }
        } else {
            pickImages =
                registerForActivityResult(ActivityResultContracts.PickMultipleVisualMedia()){
                    uriList ->
                    uploadUriList(uriList)
                }
        }


    }

    /**
     * It first takes a persistable read grant on each URI, so access to it outlasts this
     * activity's process. It then hands the whole list, even an empty one, to the view model
     * together with shouldDeleteImage.
     */
    private fun uploadUriList(uriList: List<Uri>) {
        for (uri in uriList) {
            contentResolver.takePersistableUriPermission(
                uri,
                Intent.FLAG_GRANT_READ_URI_PERMISSION
            )
        }
        viewModel?.uploadUriFromGallery(uriList, shouldDeleteImage)
    }
}
