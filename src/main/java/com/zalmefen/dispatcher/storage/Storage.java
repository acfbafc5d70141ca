/*
 * A single shared instance wraps the default SharedPreferences, using key names read from string
 * resources. It stores OAuth tokens, the user-me JSON, connection, Wi-Fi and cellular settings,
 * feature switches, part numbers, Gson-encoded component templates and per-job image upload
 * progress. It also resolves the pictures and download directories. getInstance must receive a
 * Context once before the instance exists, and saving tokens notifies every registered
 * OAuthConsumer.
 */
package com.zalmefen.dispatcher.storage;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.preference.PreferenceManager;

import com.zalmefen.apusnodeconfiguration.R;
import com.zalmefen.dispatcher.Analytics;
import com.zalmefen.logging.LoggerActions;
import com.zalmefen.logging.LoggerManager;
import com.zalmefen.model.ComponentTemplateModel;
import com.zalmefen.network.common.OAuthConsumer;
import com.zalmefen.network.common.OAuthProvider;
import com.zalmefen.utils.extension.FileExtensionsKt;
import com.zalmefen.utils.permission.PermissionsUtilities;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Storage implements OAuthProvider {

    /**
     * Created lazily by getInstance; setSharedInstance can replace it.
     */
    private static Storage mInstance;

    private final SharedPreferences mPreferences;
    /**
     * These key names come from string resources, so the stored names follow whatever the
     * resources hold.
     */
    private final String mOauthTokensPrefsKey;

    private final String mDataStorageKeyMe;
    private final String mConnectionModeKey;
    private final String mWifiSettingsKey;
    private final String mCellularSettingsKey;
    private final String mQuickAccessFieldJobKey;
    private final String mEpPartNumbers;
    private final String mJobUploadingProgess;

    /**
     * Each token save notifies these consumers; no method here removes one.
     */
    private List<OAuthConsumer> oAuthConsumers = new ArrayList<>();

    private final File picturesDirectory;

    private final LoggerActions mLogger;
    private final Analytics mAnalytics;

    private final File downloadDirectoryFile;
    private final String downloadDirectory;

    public static final String COMPONENT_TEMPLATE = "COMPONENT_TEMPLATE";
    private static final String CABLE = "cable";
    public static final String TOTAL_IMAGES = "totalImages";
    public static final String AMOUNT_UPLOADED_IMAGES = "amountUploadedImages";


    private Storage(final Context context) {
        mPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        mOauthTokensPrefsKey = context.getString(R.string.oauthTokens);
        mDataStorageKeyMe = context.getString(R.string.dataKeyMe);
        mConnectionModeKey = context.getString(R.string.dataKeyConnectionMode);
        mWifiSettingsKey = context.getString(R.string.dataKeyWifiSettings);
        mCellularSettingsKey = context.getString(R.string.dataKeyCellularSettings);
        mQuickAccessFieldJobKey = context.getString(R.string.dataKeyQuickAccessFieldJob);
        mEpPartNumbers = context.getString(R.string.dataKeyEpPartNumbers);
        mJobUploadingProgess = context.getString(R.string.dataKeyJobImagesProgress);

        picturesDirectory = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        mLogger = LoggerManager.logger;
        mAnalytics = Analytics.getInstance(context);

        // Android 10+ uses the app-specific downloads folder instead of the public one
        if(PermissionsUtilities.isAtLeastAndroid10()){
            downloadDirectoryFile = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
            downloadDirectory = Environment.DIRECTORY_DOWNLOADS;
        }else{
            // Before Android 10 a subfolder of the public Downloads directory is used, and
            // downloadDirectory holds the matching relative path.
            downloadDirectoryFile =  Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS + File.separator  + "Halo");
            downloadDirectory = Environment.DIRECTORY_DOWNLOADS + File.separator + "Halo";
        }
    }

    /**
     * Synchronized so concurrent first calls build only one instance. The application context is
     * kept, and the context passed on later calls is ignored.
     */
    public static synchronized Storage getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new Storage(context.getApplicationContext());
        }

        return mInstance;
    }

    /**
     * Wipes every key in the default preferences, including tokens, feature switches, templates
     * and upload progress.
     */
    public void clearAll() {
        mPreferences.edit().clear().apply();
    }

    @Override
    public void addOAuthConsumer(OAuthConsumer oAuthConsumer) {
        oAuthConsumers.add(oAuthConsumer);
    }

    @Override
    public String getOauthTokens() {
        return mPreferences.getString(mOauthTokensPrefsKey, null);
    }

    @Override
    public void saveOauthTokens(String oauthTokens) {
        // apply updates the in-memory values at once, so consumers that read getOauthTokens during
        // onTokenRefreshed already see the new tokens.
        mPreferences.edit().putString(mOauthTokensPrefsKey, oauthTokens).apply();

        for (OAuthConsumer oAuthConsumer : oAuthConsumers) {
            oAuthConsumer.onTokenRefreshed();
        }
    }

    /**
     * Returns null when nothing is saved or the saved text fails to parse; the exception is only
     * printed.
     */
    public JSONObject getUserMe() {
        try {
            final String json = mPreferences.getString(mDataStorageKeyMe, null);
            if (json != null) {
                return new JSONObject(json);
            }
        } catch (final Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Reads data.hierarchies[0]._id. For example, {"data":{"hierarchies":[{"_id":"h1"}]}} gives
     * "h1". An empty array or a missing _id is logged and gives null, and a missing "data" object
     * throws JSONException, which is reported and also gives null.
     */
    public String getUserHierarchyId() {
        try {
            final String json = mPreferences.getString(mDataStorageKeyMe, null);
            if (json != null) {
                final JSONObject jsonObject = new JSONObject(json);

                if (jsonObject.getJSONObject("data").has("hierarchies")) {
                    final JSONArray hierarchiesJsonArray = jsonObject.getJSONObject("data").getJSONArray("hierarchies");

                    if (hierarchiesJsonArray.length() > 0) {
                        final JSONObject hierarchyJsonObject = hierarchiesJsonArray.getJSONObject(0);
                        if (hierarchyJsonObject.has("_id")) {
                            return hierarchyJsonObject.getString("_id");
                        }
                    }

                }

                mLogger.log(String.format("Couldn't find user hierarchy id [%s]", json));

            } else {
                mLogger.log("Couldn't fetch users me");
            }

        } catch (final JSONException e) {
            mLogger.report(String.format("Error parsing users me json [%s]", e.getLocalizedMessage()));
        }

        return null;
    }

    public void saveUserMe(final JSONObject userMe) {
        // Stored as single-line JSON and also written to the log.
        final String prettyPrinted = userMe.toString();
        mPreferences.edit().putString(mDataStorageKeyMe, prettyPrinted).apply();
        mLogger.log(String.format("Saving users me [%s]", prettyPrinted));
    }

    public void setPreferredConnectionMode(String connectionMode) {
        mPreferences.edit().putString(mConnectionModeKey, connectionMode).apply();
    }

    public String getPreferredConnectionMode() {
        // Defaults to "cable" until a mode is saved.
        return mPreferences.getString(mConnectionModeKey, CABLE);
    }

    public void setPreferredWifiSettings(JSONObject wifiSettings) {
        // Passing null to putString removes the key, so the getter then returns null.
        final String wifiSettingsString = wifiSettings == null ? null : wifiSettings.toString();
        mPreferences.edit().putString(mWifiSettingsKey, wifiSettingsString).apply();
    }

    public JSONObject getPreferredWifiSettings() {
        final String wifiSettingsString = mPreferences.getString(mWifiSettingsKey, null);
        if (wifiSettingsString != null) {
            try {
                return new JSONObject(wifiSettingsString);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return null;
    }

    public void setPreferredCellularSettings(JSONObject cellularSettings) {
        final String cellularSettingsString = cellularSettings == null ? null : cellularSettings.toString();
        mPreferences.edit().putString(mCellularSettingsKey, cellularSettingsString).apply();
    }

    public JSONObject getPreferredCellularSettings() {
        final String cellularSettingsString = mPreferences.getString(mCellularSettingsKey, null);
        if (cellularSettingsString != null) {
            try {
                return new JSONObject(cellularSettingsString);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return null;
    }

    /**
     * Creates the folder on demand; if mkdirs fails it is only reported, and the File is still
     * returned.
     */
    public File getPicturesDirectory() {
        if (!picturesDirectory.exists()) {
            if (!picturesDirectory.mkdirs()) {
                mLogger.report("The Pictures folder was not created");
            }
        }

        return picturesDirectory;
    }
    
    public void setQuickAccessFieldJobKey(String jobKey) {
        mPreferences.edit().putString(mQuickAccessFieldJobKey, jobKey).apply();
    }

    public String getQuickAccessFieldJobKey() {
        return mPreferences.getString(mQuickAccessFieldJobKey, null);
    }

    /**
     * The caller's key is used as given, in the same preferences as every other value here.
     */
    public void setFeatureSwitch(String key, boolean value) {
        mPreferences.edit().putBoolean(key, value).apply();
    }

    public boolean getFeatureSwitch(String key, boolean defaultValue) {
        return mPreferences.getBoolean(key, defaultValue);
    }

    public void saveEPPartNumbers(JSONObject epPartNumbers) {
        // A null argument is stored as an empty string rather than removing the key.
        final String epPartNumbersString = epPartNumbers == null ? "" : epPartNumbers.toString();
        mPreferences.edit().putString(mEpPartNumbers, epPartNumbersString).apply();
    }

    public void saveComponentTemplates(List<ComponentTemplateModel> componentTemplates) {
        Gson gson = new Gson();
        String jsonCompTemplates = gson.toJson(componentTemplates);
        mPreferences.edit().putString(COMPONENT_TEMPLATE, jsonCompTemplates).apply();
    }

    public List<ComponentTemplateModel> getComponentTemplates() {
        final String componentTemplates = mPreferences.getString(COMPONENT_TEMPLATE, null);
        // A missing value gives an empty list instead of null.
        if (componentTemplates == null) return new ArrayList<>();

        // The TypeToken keeps the generic element type, so Gson builds ComponentTemplateModel
        // objects rather than plain maps.
        Type listType = new TypeToken<List<ComponentTemplateModel>>(){}.getType();
        Gson gson = new Gson();
        return gson.fromJson(componentTemplates, listType);
    }

    public JSONObject getEPPartNumbers() {
        try {
            // A never-saved value defaults to "{}" and yields an empty object; a parse failure
            // yields null.
            final String epPartNumbersString = mPreferences.getString(mEpPartNumbers, "{}");
            return new JSONObject(epPartNumbersString);
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * These three keys are literal strings rather than resource keys, and the two flags default to
     * true.
     */
    public String getAppEnv(){
        return mPreferences.getString("appEnvOdeNamespace","");
    }

    public boolean isOdeTypePrOde(){
        return mPreferences.getBoolean("appEnvPrOde",true);
    }

    public boolean isOdeUseSelfSignedCertificate(){
        return mPreferences.getBoolean("appEnvSSC",true);
    }

    /**
     * Keys are per job and image size, and %S upper-cases each part. For jobId "ab12" and
     * imageSize 800 the key ends in "_AB12_800", and the resource prefix is upper-cased too, so
     * job ids that differ only in case share one entry. imageSize goes only into the key.
     * Synchronized with the getter and delete on this instance.
     */
    public synchronized void setImagesUploadProgressPerJob(String jobId, int totalImages, int imageSize, int uploadedImages) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(TOTAL_IMAGES, totalImages);
            jsonObject.put(AMOUNT_UPLOADED_IMAGES, uploadedImages);
            mPreferences.edit().putString(String.format("%S_%S_%S", mJobUploadingProgess, jobId, imageSize), jsonObject.toString()).apply();
        } catch (JSONException e) {
            mLogger.report(e, "failed to save job uploading details jobId:" + jobId);
            e.printStackTrace();
        }
    }

    public synchronized JSONObject getImagesUploadingPerJob(String jobId, int imageSize) {
        try {
            // A missing entry parses from "{}" to an empty object; null is returned only when the
            // stored text fails to parse.
            return new JSONObject(mPreferences.getString(String.format("%S_%S_%S", mJobUploadingProgess, jobId, imageSize), "{}"));
        } catch (JSONException e) {
            mLogger.report(e, "failed to get job uploading details jobId:" + jobId);
        }
        return null;
    }

    public synchronized void deleteUploadingJobProgress(String jobId, int imageSize) {
        // Must build the key exactly as the setter and getter do, or the entry stays behind.
        mPreferences.edit().remove(String.format("%S_%S_%S", mJobUploadingProgess, jobId, imageSize)).apply();
    }

    public void deletePicturesFolder() {
        // Size and file count are measured before deletion, so the analytics event reports what
        // was stored when the content was removed.
        long totalSize = FileExtensionsKt.getTotalSize(picturesDirectory);
        long numberOfFiles = FileExtensionsKt.getNumberOfFiles(picturesDirectory);

        HashMap<String, String> params = new HashMap<>();
        params.put("IMAGES_STORAGE_SIZE", String.valueOf(totalSize));
        params.put("NUMBER_OF_IMAGES_IN_STORAGE", String.valueOf(numberOfFiles));

        mAnalytics.trackEvent("JOB_IMAGES_STORAGE_SIZE_ON_SIGN_OUT", params);

        if (!FileExtensionsKt.deleteContentOfFolder(picturesDirectory)) {
            mLogger.report("The Pictures folder was not deleted");
        }
    }

    /**
     * After this call getInstance returns the given object without constructing one; passing null
     * makes the next getInstance build a new instance.
     */
    public static void setSharedInstance(Storage storage) {
        mInstance = storage;
    }

    /**
     * A relative path under the device storage, while getDownloadDirectoryFile gives the resolved
     * directory.
     */
    public String getDownloadDirectory() {
        return downloadDirectory;
    }

    public File getDownloadDirectoryFile() {
        return downloadDirectoryFile;
    }
}
