/*
 * Keeps a fixed set of boolean feature flags in Storage. update writes a value for every known
 * feature from a server map keyed by lower-case feature keys. get reads all of them back into a
 * map keyed by enum constant. Storage entries are keyed by the constant's name(), while the server
 * map is matched against toString().
 */
package com.zalmefen.stores;

import com.zalmefen.dispatcher.storage.Storage;

import java.util.HashMap;

public class FeatureSwitch {

    private boolean isFeatureEnabled(Storage storage, FeatureName feature) {
        return storage.getFeatureSwitch(feature.name(), feature.defaultValue());
    }

    public HashMap<FeatureName, Boolean> get(Storage storage) {
        HashMap<FeatureName, Boolean> featureSwitches = new HashMap<>();
        for (FeatureName feature : FeatureName.values()) {
            featureSwitches.put(feature, isFeatureEnabled(storage, feature));
        }
        return featureSwitches;
    }

    /**
     * Every feature is written, so a feature missing from apiSwitches is reset to its default
     * instead of keeping its old value. Keys not in the enum are ignored. For example,
     * {"offline_node_tagging": true} stores OFFLINE_NODE_TAGGING as true and the other five as
     * false. A null map leaves storage untouched.
     */
    public void update(Storage storage, HashMap<String, Boolean> apiSwitches) {
        if (apiSwitches == null) {
            return;
        }
        for (FeatureName featureSwitch : FeatureName.values()) {
            boolean value = featureSwitch.defaultValue();
            if (apiSwitches.containsKey(featureSwitch.toString())) {
                value = apiSwitches.get(featureSwitch.toString());
            }
            storage.setFeatureSwitch(featureSwitch.name(), value);
        }

    }

    public enum FeatureName {

        MOBILE_MD_COLLECTION("mobile_md_collection", false),
        INTERMITTENT_MACHINE_TAGGING("tagging_machine_se_im", false),
        NODE_FIRMWARE_AZURE_IS_OUT("node_firmware_azure_is_out", false),
        OFFLINE_NODE_TAGGING("offline_node_tagging", false),
        CREATE_MACHINE_CONFIGURATION("create_machine_configuration_mobile", false),
        GUIDED_INSTALLATION_TASK_LIST("guided_installation_task_list", false);

        private final String featureKey;
        private final Boolean defaultValue;

        FeatureName(final String featureKey, final boolean defaultValue) {
            this.featureKey = featureKey;
            this.defaultValue = defaultValue;
        }

        public boolean defaultValue() {
            return this.defaultValue;
        }

        /**
         * Returns the server key rather than the constant name, which update relies on when it
         * looks up apiSwitches.
         */
        @Override
        public String toString() {
            return featureKey;
        }
    }
}
