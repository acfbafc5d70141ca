/*
 * Static helpers for screen units, bitmap loading, Base64 conversion, string normalisation and
 * resource reading. Asset and file image loads go through getImageBitmapFromInputStream. It reads
 * all bytes into memory, decodes the bounds, picks a sample size with calculateInSampleSize and
 * decodes again; the caller owns and closes the stream. File loads also pass through a static
 * two-level cache keyed by path and then by maxDimension, filled by cacheImage and read by
 * getCachedImage. The same file requested at two sizes is therefore decoded and stored twice.
 */
package com.zalmefen.utils.uiutils;

import android.content.Context;
import android.content.CursorLoader;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;
import android.widget.Toast;

import com.fullstory.FS;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringWriter;
import java.io.Writer;
import java.util.HashMap;

@SuppressWarnings("unused")
public final class UIUtilities {

    /**
     * Selects the final comparison in isSimilarStrings: full equality, or whether the first
     * normalised string starts with the second.
     */
    public enum TextMatchType {
        EXACT_MATCH,
        PREFIX
    }

    /**
     * Default bound in pixels for the overloads without maxDimension; calculateInSampleSize uses
     * it as both the width and the height limit.
     */
    public static final int MAX_IMAGE_DIMENSION = 650;

    /**
     * Outer key is the file path, inner key the maxDimension given to getImageBitmap; it is
     * created lazily on the first store and shared by every caller in the process.
     */
    private static HashMap<String, HashMap<Integer, Bitmap>> mDiskImagesCache;

    /**
     * This method converts dp unit to equivalent pixels, depending on device density.
     *
     * @param dp      A value in dp (density independent pixels) unit. Which we need to convert into pixels
     * @param context Context to get resources and device specific display metrics
     * @return An int value to represent Pixels equivalent to dp according to device
     */
    public static int dpToPx(Context context, int dp) {
        return (int) dpToPxFloat(context, dp);
    }

    /**
     * This method converts dp unit to equivalent pixels, depending on device density.
     *
     * @param dp      A value in dp (density independent pixels) unit. Which we need to convert into pixels
     * @param context Context to get resources and device specific display metrics
     * @return A float value to represent Pixels equivalent to dp according to device
     */
    public static float dpToPxFloat(Context context, int dp) {
        float density = context.getResources().getDisplayMetrics().density;
        // The added 0.5 makes the int cast in dpToPx round to nearest: 3 dp at density 1.5 gives
        // 4.5 + 0.5 = 5.0, cast to 5; the float result keeps that 0.5 as well.
        return dp * density + 0.5f;
    }

    public static Bitmap getImageBitmapFromInputStream(InputStream inputStream, int maxDimension) {
        // byteArray starts empty, and index counts the valid bytes, which can be fewer than
        // byteArray.length.
        byte[] byteArray = new byte[0];
        byte[] buffer = new byte[1024];
        int nRead;
        int index = 0;

        try {
            while ((nRead = inputStream.read(buffer)) > -1) {
                // A zero-length read adds nothing, so it is skipped before index changes.
                if (nRead == 0) {
                    continue;
                }
                index += nRead;
                // When the new total no longer fits, the array grows to twice the total and the
                // earlier bytes are copied over: reads of 1024, 1024 and 1024 grow it to 2048,
                // keep it, then grow it to 6144.
                if (index > byteArray.length) {
                    byte[] newByteArray = new byte[index * 2];
                    System.arraycopy(byteArray, 0, newByteArray, 0, index - nRead);
                    byteArray = newByteArray;
                }
                System.arraycopy(buffer, 0, byteArray, index - nRead, nRead);
            }
        } catch (IOException e) {
            // A read failure yields null; the stream is left for the caller to close.
            return null;
        }

        int dimension = maxDimension;
        BitmapFactory.Options options = new BitmapFactory.Options();
        // This first pass only fills outWidth and outHeight, so no pixel memory is allocated
        // before the sample size is known.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(byteArray, 0, index, options);

        options.inSampleSize = calculateInSampleSize(options, dimension, dimension);
        options.inJustDecodeBounds = false;
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;

        // Only the first index bytes are decoded; the unused tail of the doubled array is ignored.
        return BitmapFactory.decodeByteArray(byteArray, 0, index, options);
    }

    public static Bitmap getImageBitmapFromAssets(Context context, String assetsPath) {
        return getImageBitmapFromAssets(context, assetsPath, MAX_IMAGE_DIMENSION);
    }

    public static Bitmap getImageBitmapFromAssets(Context context, String assetsPath, int maxDimension) {

        InputStream inputStream;
        try {
            inputStream = context.getResources().getAssets().open(assetsPath);
        } catch (IOException e) {
            // An asset that cannot be opened returns null before any decoding.
            return null;
        }

        try {
            return getImageBitmapFromInputStream(inputStream, maxDimension);
        } finally {
            // Closing in finally releases the asset stream even if decoding throws.
            closeQuietly(inputStream);
        }
    }

    private static void closeQuietly(InputStream inputStream) {
        try {
            inputStream.close();
        } catch (IOException ignored) {
        }
    }

    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {

        int height = options.outHeight;
        int width = options.outWidth;
        int inSampleSize = 1;

        // Images within both bounds keep a sample size of 1.
        if (height > reqHeight || width > reqWidth) {

            // Each ratio is rounded to nearest and the smaller one wins: a 2000x1500 image with a
            // 650 bound gives round(3.08)=3 and round(2.31)=2, so 2.
            final int halfHeight = Math.round((float) height / reqHeight);
            final int halfWidth = Math.round((float) width / reqWidth);

            // Choose the smallest ratio as inSampleSize value.
            inSampleSize = Math.min(halfHeight, halfWidth);
        }
        return inSampleSize;
    }

    public static Bitmap base64ToBitmap(String base64Bitmap) {
        // Uses the same Base64.DEFAULT flags that bitmapToBase64 writes with, so the two
        // round-trip.
        byte[] decodedString = Base64.decode(base64Bitmap, Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
    }

    public static String bitmapToBase64(Bitmap image) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        // PNG is lossless, so the quality argument 100 does not change the output.
        image.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
        byte[] byteArray = byteArrayOutputStream.toByteArray();
        return Base64.encodeToString(byteArray, Base64.DEFAULT);
    }

    public static Toast showToast(Context context, String text) {
        Toast toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
        toast.show();
        return toast;
    }

    public static String getImageRealPathFromURI(Uri contentUri, Context context) {
        String[] proj = {MediaStore.Images.Media.DATA};
        CursorLoader loader = new CursorLoader(context, contentUri, proj, null, null, null);
        // loadInBackground runs the query synchronously on the calling thread; only the DATA
        // column of the first row is read.
        Cursor cursor = loader.loadInBackground();
        try {
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            return cursor.getString(column_index);
        } finally {
            cursor.close();
        }
    }

    public static Bitmap getImageBitmap(String path) {
        return getImageBitmap(path, MAX_IMAGE_DIMENSION);
    }

    public static Bitmap getImageBitmap(String path, int maxDimension) {

        Bitmap bitmap = null;

        // The literal "pending" is treated like an empty path and yields null without touching the
        // cache.
        if (path == null || path.isEmpty() || path.equals("pending")) {
            return null;
        }

        // A cache hit skips both opening the file and decoding it.
        Bitmap cachedImage = getCachedImage(path, maxDimension);
        if (cachedImage != null) {
            bitmap = cachedImage;
        } else {
            FileInputStream inputStream;
            try {
                inputStream = new FileInputStream(new File(path));
            } catch (FileNotFoundException e) {
                return null;
            }

            try {
                bitmap = getImageBitmapFromInputStream(inputStream, maxDimension);
            } finally {
                closeQuietly(inputStream);
            }

            // The result is stored even when decoding returned null; getCachedImage treats a null
            // entry as a miss, so the file is read again next time.
            cacheImage(path, maxDimension, bitmap);
        }

        return bitmap;
    }

    private static Bitmap getCachedImage(String path, int maxDimension) {
        if (mDiskImagesCache != null) {
            HashMap<Integer, Bitmap> imageDimensionsMap = mDiskImagesCache.get(path);
            if (imageDimensionsMap != null) {
                Bitmap bitmap = imageDimensionsMap.get(maxDimension);
                // An entry that is null, or for which FS.bitmap_isRecycled returns true, counts as
                // a miss and stays in the map until cacheImage overwrites it.
                if (bitmap != null && !FS.bitmap_isRecycled(bitmap)) {
                    return imageDimensionsMap.get(maxDimension);
                }
            }
        }

        return null;
    }

    private static void cacheImage(String path, int maxDimension, Bitmap bitmap) {
        if (mDiskImagesCache == null) {
            mDiskImagesCache = new HashMap<>();
        }

        HashMap<Integer, Bitmap> imageDimensionsMap = mDiskImagesCache.get(path);
        if (imageDimensionsMap == null) {
            imageDimensionsMap = new HashMap<>();
            mDiskImagesCache.put(path, imageDimensionsMap);
        }

        // A later load of the same path and size replaces the earlier bitmap.
        imageDimensionsMap.put(maxDimension, bitmap);
    }

    public static Bitmap scaleDownImageWithAspectRatio(Bitmap bitmap, int maxDimension) {

        // The longer edge is clamped to maxDimension and the other edge scaled by integer
        // division: 1300x650 at 650 becomes 650x325. Square images take the second branch, and
        // images already within the bound are returned unchanged.
        if (bitmap.getWidth() > bitmap.getHeight() && bitmap.getWidth() > maxDimension) {
            bitmap = Bitmap.createScaledBitmap(bitmap, maxDimension,
                    bitmap.getHeight() * maxDimension / bitmap.getWidth(), true);
        } else if (bitmap.getHeight() >= bitmap.getWidth() && bitmap.getHeight() > maxDimension) {
            bitmap = Bitmap.createScaledBitmap(bitmap,
                    bitmap.getWidth() * maxDimension / bitmap.getHeight(), maxDimension, true);
        }

        return bitmap;
    }

    public static Bitmap rotateImage(Bitmap source, float angle) {
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(),
                matrix, true);
    }

    public static String getLastFromPath(String rawPath, String token) {
        // token is a regular expression for String.split, and trailing empty parts are dropped:
        // "a/b/c/" with "/" gives "c". A string made only of separators splits to nothing and is
        // returned whole.
        String[] pathTokens = rawPath.split(token);
        int length = pathTokens.length;
        return length > 0 ? pathTokens[length - 1] : rawPath;
    }

    public static String getFirstFromPath(String rawPath, String token) {
        // A leading separator makes the first part empty: "/a/b" with "/" returns "".
        String[] pathTokens = rawPath.split(token);
        int length = pathTokens.length;
        return length > 0 ? pathTokens[0] : rawPath;
    }

    public static String readRawResourceAsString(Context context, int resId) {
        InputStream inputStream = context.getResources().openRawResource(resId);
        Writer writer = new StringWriter();

        char[] buffer = new char[1024];
        try {
            // Decoded as UTF-8 and copied in chunks of 1024 chars; on an IOException, whatever was
            // read so far is returned.
            Reader reader = new BufferedReader(
                    new InputStreamReader(inputStream, "UTF-8"));
            int n;
            while ((n = reader.read(buffer)) != -1) {
                writer.write(buffer, 0, n);
            }

            inputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return writer.toString();
    }

    public static boolean isSimilarStrings(String string1, String string2, TextMatchType textMatchType) {
        // Both strings are lowercased, space runs collapsed, trimmed, each run of non-alphanumeric
        // characters turned into one underscore, then underscore runs collapsed. For example, "
        // Hello,  World! " becomes "hello_world_", so EXACT_MATCH against "hello world." is true.
        String string1TrimmedLoweredCased = string1.toLowerCase();
        String string2TrimmedLoweredCased = string2.toLowerCase();

        String string1TrimmedLoweredCasedNoRepeatedSymbols = string1TrimmedLoweredCased.replaceAll("[ ]+", " ");
        String string2TrimmedLoweredCasedNoRepeatedSymbols = string2TrimmedLoweredCased.replaceAll("[ ]+", " ");

        String string1TrimmedLoweredCasedNoRepeatedSymbolsTrimmed = string1TrimmedLoweredCasedNoRepeatedSymbols.trim();
        String string2TrimmedLoweredCasedNoRepeatedSymbolsTrimmed = string2TrimmedLoweredCasedNoRepeatedSymbols.trim();

        String string1TrimmedLoweredCasedRemovedSpecialChars = string1TrimmedLoweredCasedNoRepeatedSymbolsTrimmed.replaceAll("[^\\da-z0-9]+", "_");
        String string2TrimmedLoweredCasedRemovedSpecialChars = string2TrimmedLoweredCasedNoRepeatedSymbolsTrimmed.replaceAll("[^\\da-z0-9]+", "_");

        String string1TrimmedLoweredCasedRemovedSpecialCharsNoRepeatedSymbols = string1TrimmedLoweredCasedRemovedSpecialChars.replaceAll("[_]+", "_");
        String string2TrimmedLoweredCasedRemovedSpecialCharsNoRepeatedSymbols = string2TrimmedLoweredCasedRemovedSpecialChars.replaceAll("[_]+", "_");

        if (textMatchType == TextMatchType.EXACT_MATCH) {
            return string1TrimmedLoweredCasedRemovedSpecialCharsNoRepeatedSymbols.equals(string2TrimmedLoweredCasedRemovedSpecialCharsNoRepeatedSymbols);
        } else {
            // PREFIX checks one direction only: true when the first string begins with the second,
            // so a second string that normalises to empty always matches.
            return string1TrimmedLoweredCasedRemovedSpecialCharsNoRepeatedSymbols.startsWith(string2TrimmedLoweredCasedRemovedSpecialCharsNoRepeatedSymbols);
        }
    }

    public static String getFilePathFromImageUrl(File cacheDir, String imageUrl) {
        // Each slash becomes an underscore so the URL maps to one flat file name in cacheDir:
        // "a/b.png" gives "IMAGEa_b.png".
        String imageTag = "IMAGE" + imageUrl.replace("/", "_");
        return new File(cacheDir, imageTag).getPath();
    }

    public static byte[] getBytesFromResource(Context context, int file) {
        try {
            // An IOException while reading yields null.
            return getBytes(context.getResources().openRawResource(file));
        } catch (IOException e) {
            return null;
        }
    }

    private static byte[] getBytes(InputStream inputStream) throws IOException {
        try (InputStream is = inputStream) {
            // The array is sized from available() and filled by a single read; try-with-resources
            // closes the stream on every path.
            byte[] bytes = new byte[is.available()];
            is.read(bytes);
            is.close();
            return bytes;
        }
    }

    public static String getTextForId(Context context, String stringId) {
        if (context != null && !TextUtils.isEmpty(stringId)) {
            // stringId is a resource name looked up among this package's strings; getIdentifier
            // returns 0 for an unknown name. That case, a null context and an empty id all yield
            // an empty string.
            int resource = context.getResources().getIdentifier(stringId, "string", context.getPackageName());
            if(resource > 0) {
                return context.getString(resource);
            }
        }
        return "";
    }
}
