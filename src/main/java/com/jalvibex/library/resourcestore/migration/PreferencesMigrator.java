/*
 * Moves a fixed set of preference keys between two preference files, in either direction. Going
 * forward, the keys move from the stored or default preferences into the file named by
 * PreferenceStore.getDefaultPreferencesName. Going back, they return to the default preferences.
 * migrate asks needsMigration whether a copy is due, runs copyPreferences if so, and then checks
 * the store's finish flag on its own. LegacyStore opens each file by name and only delegates to
 * PreferenceStore.
 */
package com.jalvibex.library.resourcestore.migration;

import android.content.Context;

import com.jalvibex.library.resourcestore.PreferenceStore;

import java.util.Map;

public class PreferencesMigrator {

    /**
     * Going forward, the answer depends only on the store's own flag. Going back, the named
     * Jalvibex file is opened and asked whether it is marked as migrated, so the answer stays true
     * until it is.
     */
    private static boolean needsMigration(Context context, PreferenceStore store, boolean forward) {

        if (forward && store.isMigrationRequired()) {
            return true;
        }

        if (!forward) {
            LegacyStore legacyStore = new LegacyStore(context, PreferenceStore.getDefaultPreferencesName(context));
            return !legacyStore.isMigrated();
        }

        return false;
    }

    public static void migrate(Context context, PreferenceStore store, boolean forward) {
        if (needsMigration(context, store, forward)) {
            copyPreferences(context, store, forward);
        }

        // Checked on every call, whether or not a copy ran above.
        if (store.isMigrationFinishRequired()) {
            finishMigration(context, store);
        }
    }

    // Forward copies the known keys from the stored (or default) preferences into the Jalvibex preferences,
    // otherwise they are copied back into the default preferences.
    private static void copyPreferences(Context context, PreferenceStore store, boolean forward) {
        final LegacyStore oldStore;
        final LegacyStore newStore;
        if (forward) {
            String preferencesName = store.getStoredPreferencesName();
            // An empty stored name sends the read to the one-argument constructor's default
            // preferences instead of a named file.
            if ("".equals(preferencesName)) {
                oldStore = new LegacyStore(context);
            } else {
                oldStore = new LegacyStore(context, preferencesName);
            }
            newStore = new LegacyStore(context, PreferenceStore.getDefaultPreferencesName(context));

        } else {
            oldStore = new LegacyStore(context, PreferenceStore.getDefaultPreferencesName(context));
            newStore = new LegacyStore(context);
        }

        Map<String, ?> map = oldStore.getAll();
        // Only keys listed in MIGRATED_KEYS that exist in the source are written, so absent keys
        // stay unset in the target rather than being written as null.
        for(String key : PreferenceStore.MIGRATED_KEYS) {
            if (map.containsKey(key)) {
                newStore.put(key, map.get(key));
            }
        }

        // The source is cleaned only after every key has been copied out of the map read above.
        oldStore.clean();

        oldStore.remove("jalvibex:preferencesVersion", "jalvibex:preferencesName");
    }

    private static void finishMigration(Context context, PreferenceStore store) {
    }

    /**
     * Its constructors are private, so only the enclosing migrator creates these stores.
     */
    private static class LegacyStore extends PreferenceStore {

        @Override
        public Map<String, ?> getAll() {
            return super.getAll();
        }

        @Override
        public <T> void put(String key, T value) {
            super.put(key, value);
        }

        @Override
        public void remove(String... keys) {
            super.remove(keys);
        }

        @Override
        public void removeAll() {
            super.removeAll();
        }

        private LegacyStore(Context context) {
            super(context);
        }

        private LegacyStore(Context context, String preferencesName) {
            super(context, preferencesName);
        }
    }
}
