/*
 * Decodes a picked image through the ContentResolver at reduced size, turns or mirrors it to match
 * its EXIF orientation and encodes it as PNG bytes. It also deletes image files, launches the
 * image picker and derives a MIME type and extension from a URL. compressAndFlipImage drives the
 * image path: getImageBitmapFromUri reads and subsamples, getOrientation supplies the EXIF data,
 * and modifyOrientation hands off to rotate or flip. The resolver taken in the constructor is the
 * only shared state, and the static helpers use none of it.
 */
package com.zalmefen.apusnodeconfiguration.imagehelpers;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import androidx.annotation.NonNull;
import androidx.exifinterface.media.ExifInterface;

import com.zalmefen.apusnodeconfiguration.R;
import com.zalmefen.logging.LoggerActions;
import com.esafirm.imagepicker.features.ImagePickerConfig;
import com.esafirm.imagepicker.features.ImagePickerLauncher;
import com.esafirm.imagepicker.features.ImagePickerMode;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class ImageUtilities {

    /**
     * Passed as both the required width and the required height when the decode sample size is
     * chosen.
     */
    private static final int IMAGE_SIZE = 640;


    private final ContentResolver contentResolver;

    public ImageUtilities(Context context) {
        contentResolver = context.getContentResolver();
    }

    public byte[] compressAndFlipImage(String uriString, Uri uri) {
        byte[] fileBytes;
        try {
            Bitmap bitmap = getImageBitmapFromUri(uri, contentResolver, IMAGE_SIZE);
            if (bitmap == null)
                return null;
            // From Android N the EXIF data comes from the Uri's stream, while older releases read
            // the path in uriString, so both arguments should name the same image.
            ExifInterface exifInterface = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                    ? getOrientation(uri)
                    : getOrientation(uriString);
            if (exifInterface != null) {
                bitmap = modifyOrientation(exifInterface,bitmap);
            }
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            // PNG is lossless, so the quality value of 90 does not change the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 90, stream);
            fileBytes = stream.toByteArray();

        } catch (IOException ex) {
            // A read failure in either the bitmap step or the EXIF step returns null, just as an
            // undecodable image does.
            return null;
        }

        return fileBytes;
    }


    public void deleteImage(String uriString, LoggerActions loggerActions, MediaScannerConnection conn) {
        if (uriString != null) {
            File file = new File(uriString);
            // The result of delete is not used; the exists check below decides which message is
            // logged.
            file.delete();
            if(file.exists()){
                loggerActions.log(String.format("[%s] not deleted", uriString));
            }else{
                loggerActions.log(String.format("[%s] deleted", uriString));
                // The scanner is told of the removed path only if the connection is already open;
                // otherwise the deletion is logged but not scanned.
                if (conn.isConnected()) {
                    conn.scanFile(file.getPath(), file.getName()); } }
        }
    }

    /**
     * Reads the whole stream into memory, then decodes twice: first only the bounds, then the
     * pixels with a sample size chosen for imageSize. Returns null when the resolver gives no
     * stream or when the bytes do not decode as an image.
     */
    public  Bitmap getImageBitmapFromUri(@NonNull Uri uri, @NonNull ContentResolver contentResolver, int imageSize)    throws IOException {
        InputStream input = contentResolver.openInputStream(uri);
        if (input == null) return null;

        byte[] buffer = new byte[0];
        int totalBytesCount = 0;
        byte[] bufferedData = new byte[1024];
        int readBytesCount;
        try {
            while ((readBytesCount = input.read(bufferedData)) > -1) {
                if (readBytesCount == 0) continue;
                // Grows to twice the needed size. With full 1024-byte reads the buffer goes from 0
                // to 2048, then to 6144 on the third read. Only the first totalBytesCount bytes
                // are meaningful.
                if (totalBytesCount + readBytesCount > buffer.length) {
                    byte[] newBuffer = new byte[(totalBytesCount + readBytesCount) * 2];
                    System.arraycopy(buffer, 0, newBuffer, 0, totalBytesCount);
                    buffer = newBuffer;
                }

                System.arraycopy(bufferedData, 0, buffer, totalBytesCount, readBytesCount);
                totalBytesCount += readBytesCount;
            }
        } finally {
            input.close();
        }

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(buffer, 0, totalBytesCount, options);

        options.inSampleSize = calculateInSampleSize(options, imageSize, imageSize);
        options.inJustDecodeBounds = false;
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        return BitmapFactory.decodeByteArray(buffer, 0, totalBytesCount, options);
    }

    /**
     * Takes the smaller of the rounded height and width ratios. For a 3000x2000 image and a target
     * of 640, the width ratio 4.69 rounds to 5 and the height ratio 3.125 rounds to 3, so the
     * result is 3. An image within both limits keeps 1, and a side under half the target can round
     * to 0, which the decoder treats like 1.
     */
    private int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        if (height > reqHeight || width > reqWidth) {
            final int heightRatio = Math.round((float) height / reqHeight);
            final int widthRatio = Math.round((float) width / reqWidth);
            inSampleSize = Math.min(heightRatio, widthRatio);
        }
        return inSampleSize;
    }

    /**
     * Returns null when the resolver gives no stream; the stream is closed once ExifInterface has
     * parsed it.
     */
    private ExifInterface getOrientation(@NonNull Uri uri) throws IOException {
        InputStream input = contentResolver.openInputStream(uri);
        if (input == null) {
            return null;
        }
        ExifInterface exifInterface;
        try {
            exifInterface = new ExifInterface(input);
        } finally {
            input.close();
        }
        return exifInterface;
    }

    private ExifInterface getOrientation(@NonNull String path) throws IOException {
        return new ExifInterface(path);
    }


    /**
     * Maps the orientation tag, read as normal when absent, to one rotation or one mirror. Any
     * other value, including transpose and transverse, returns the same bitmap untouched.
     */
    private Bitmap modifyOrientation(@NonNull ExifInterface exifInterface, @NonNull Bitmap bitmap) {
        switch (exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                ExifInterface.ORIENTATION_NORMAL)) {

            case ExifInterface.ORIENTATION_ROTATE_270:
                return rotate(bitmap, 270f);

            case ExifInterface.ORIENTATION_ROTATE_180:
                return rotate(bitmap, 180f);

            case ExifInterface.ORIENTATION_ROTATE_90:
                return rotate(bitmap, 90f);

            case ExifInterface.ORIENTATION_FLIP_HORIZONTAL:
                return flip(bitmap, true, false);

            case ExifInterface.ORIENTATION_FLIP_VERTICAL:
                return flip(bitmap, false, true);

            default:
                return bitmap;
        }
    }

    /**
     * @param bitmap  Bitmap to rotate.
     * @param degrees Degrees of rotation (in a clockwise direction).
     * @return Rotated bitmap.
     */
    private Bitmap rotate(@NonNull Bitmap bitmap, float degrees) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
                bitmap.getHeight(), matrix, true);
    }

    /**
     * @param bitmap     Bitmap to flip.
     * @param horizontal True to mirror left to right.
     * @param vertical   True to mirror top to bottom.
     * @return Flipped bitmap.
     */
    private Bitmap flip(@NonNull Bitmap bitmap, boolean horizontal, boolean vertical) {
        Matrix matrix = new Matrix();
        matrix.preScale(horizontal ? -1f : 1f, vertical ? -1f : 1f);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
                bitmap.getHeight(), matrix, true);
    }

    /**
     * Opens the picker for several images at once, without videos or the camera tile, using the
     * select_image title in both the folder and image views. A null limit leaves the picker's own
     * limit in place.
     */
    public static void takePhotoWithImagePicker(Context context, ImagePickerLauncher launcher, Integer limit) {

        ImagePickerConfig config = new ImagePickerConfig();
        config.setMode(ImagePickerMode.MULTIPLE);
        config.setIncludeVideo(false);
        config.setFolderTitle(context.getString(R.string.select_image));
        config.setImageTitle(context.getString(R.string.select_image));
        config.setTheme(R.style.AppTheme_NoActionBar);
        config.setShowCamera(false);
		if (limit!=null)
            config.setLimit(limit);
        launcher.launch(config);
    }

    public static String getMimeType(@NonNull String url) {
        String type;
        String extension = MimeTypeMap.getFileExtensionFromUrl(url);
        if (extension == null) {
            return "image/*";
        }
        type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase());
        if (type == null) {
            return "image/*";

        }
        return type;
    }


    /**
     * Returns the URL's extension as found, without lowercasing it, or "jpg" when it is null or
     * empty.
     */
    public static String getFileExtension(@NonNull String url) {
        String extension = MimeTypeMap.getFileExtensionFromUrl(url);
        if (TextUtils.isEmpty(extension))
            return "jpg";
        return extension;
    }

}
