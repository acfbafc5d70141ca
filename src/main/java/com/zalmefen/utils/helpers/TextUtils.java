package com.zalmefen.utils.helpers;

/**
 * Text helpers for values the app sends to its backend.
 */
public final class TextUtils {
    private static final String HALO_SUFFIX = "-Halo";

    /**
     * The version name without the app's "-Halo" suffix, e.g. "0.3.25-Halo" gives "0.3.25".
     */
    public static String stripHaloSuffix(String versionName) {
        if (versionName == null || !versionName.endsWith(HALO_SUFFIX)) {
            return versionName;
        }
        return versionName.substring(0, versionName.length() - HALO_SUFFIX.length());
    }
}
