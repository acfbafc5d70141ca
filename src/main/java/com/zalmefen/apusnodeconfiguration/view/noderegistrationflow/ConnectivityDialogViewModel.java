/*
 * Holds the editable state of the connectivity dialog: connection mode, Wi-Fi SSID, password, open
 * and hidden flags, and cellular APN. The constructor seeds it from JSON settings objects,
 * @Bindable getters expose it to data binding, and setters raise change notifications. The same
 * per-mode rules drive isConfigValidForSave, getConnectionError and the password warning: Wi-Fi
 * needs an SSID and, unless the network is open, an 8-to-63-character passphrase from a fixed
 * ASCII set; cellular needs a non-empty APN; DEFAULT always passes. getConnectivitySettings
 * serializes the state back into a NodeConnectivitySettings. Scan and hint clicks are forwarded to
 * the coordinator events and the hint listener.
 */
package com.zalmefen.apusnodeconfiguration.view.noderegistrationflow;

import android.content.Context;

import androidx.databinding.Bindable;

import com.zalmefen.apusnodeconfiguration.R;
import com.zalmefen.apusnodeconfiguration.common.BaseViewModel;
import com.zalmefen.apusnodeconfiguration.view.noderegistrationflow.scannodeflow.ScanWifiEvents;
import com.zalmefen.dispatcher.Analytics;
import com.zalmefen.dispatcher.Dispatcher;
import com.zalmefen.logging.LoggerManager;
import com.zalmefen.stores.model.dto.NodeConnectivitySettings;

import org.json.JSONException;
import org.json.JSONObject;

public class ConnectivityDialogViewModel extends BaseViewModel {


    /**
     * The connection method for the Node to use.
     */
    public enum ConnectionMode {
        /**
         * Each mode carries a lowercase label returned by getConnectionMode; DEFAULT's label is
         * "cable".
         */
        DEFAULT("cable"), WIFI("wifi"), CELLULAR("cellular");

        String connectionMode;

        ConnectionMode(String connectionMode) {
            this.connectionMode = connectionMode;
        }

        public String getConnectionMode() {
            return connectionMode;
        }
    }

    public interface IWifiPasswordHintEvents {
        void onWifiPasswordHintClicked();
    }

    /**
     * Outcome of validateWifiPassphrase, turned into user text by getPasswordValidationMessage.
     */
    public enum WifiPassphraseValidation {
        VALID, INVALID_LENGTH, INVALID_CHARACTERS
    }

    /**
     * Both bounds are inclusive: 8 and 63 characters pass, while 7 and 64 fail.
     */
    private final int WIFI_PASSPHRASE_MIN_LENGTH = 8;
    private final int WIFI_PASSPHRASE_MAX_LENGTH = 63;
    private final IWifiPasswordHintEvents wifiPasswordHintEvents;

    private final String defaultCellularApn;
    private ConnectionMode connectionMode;
    private Analytics analytics;
    /**
     * Starts empty rather than null, so getApnIsDefault can compare it before any APN is set.
     */
    private String cellularApn = "";
    private String wifiSSID;
    private String wifiPassword;
    /**
     * Boxed flags start as false rather than null, so the save and warning checks can read them
     * before any setter runs.
     */
    private Boolean hiddenNetworkWifi = false;
    private Boolean openNetworkWifi = false;
    private Boolean showCellular;
    private boolean advancedSettingsCollapsed = true;

    private final String wifiPassphraseInvalidLengthError;
    private final String wifiPassphraseInvalidCharsError;

    private Boolean installedOffline;
    private boolean offlineTaggingEnabled;
    private boolean advancedWifiConfigEnabled;

    /**
     * A mode change refreshes several bound properties at once by their generated ids. Any new
     * bindable getter that reads connectionMode needs its id notified here to update on screen.
     */
    public void setConnectionMode(ConnectionMode connectionMode) {
        this.connectionMode = connectionMode;

        notifyPropertyChanged(45);
        notifyPropertyChanged(44);
        notifyPropertyChanged(47);
        notifyPropertyChanged(43);
        notifyPropertyChanged(211);
        notifyPropertyChanged(238);
    }

    /**
     * True when either feature flag is on.
     */
    @Bindable
    public boolean isShowAdvancedSettings() {
        return offlineTaggingEnabled || advancedWifiConfigEnabled;
    }

    @Bindable
    public Boolean getOfflineTaggingEnabled() {
        return offlineTaggingEnabled;
    }

    @Bindable
    public Boolean getAdvancedWifiConfigEnabled() {
        return advancedWifiConfigEnabled;
    }

    @Bindable
    public Boolean getInstalledOffline() {
        return installedOffline;
    }

    public void setInstalledOffline(Boolean installedOffline) {
        if (installedOffline != this.installedOffline) {
            this.installedOffline = installedOffline;
            notifyPropertyChanged(113);
        }
    }

    @Bindable
    public Boolean getHiddenNetworkWifi() {
        return hiddenNetworkWifi;
    }

    public void setHiddenNetworkWifi(Boolean hiddenNetworkWifi) {
        if (hiddenNetworkWifi != this.hiddenNetworkWifi) {
            this.hiddenNetworkWifi = hiddenNetworkWifi;
            notifyPropertyChanged(97);
        }
    }

    @Bindable
    public Boolean getOpenNetworkWifi() {
        return openNetworkWifi;
    }

    public void setOpenNetworkWifi(Boolean openNetworkWifi) {
        if (openNetworkWifi != this.openNetworkWifi) {
            this.openNetworkWifi = openNetworkWifi;

            notifyPropertyChanged(204);
            notifyPropertyChanged(238);
        }
    }

    @Bindable
    public Boolean getShowCellular() {
        return showCellular;
    }

    public void setCellularApn(String cellularApn) {
        this.cellularApn = cellularApn;

        getApnIsDefault();

        notifyPropertyChanged(38);
        notifyPropertyChanged(9);
    }

    @Bindable
    public boolean isConnectionCellular() {
        return connectionMode.equals(ConnectionMode.CELLULAR);
    }

    /**
     * Also the callback given to the Wi-Fi scanner, which writes the scanned SSID back through it.
     */
    public void setWifiSSID(String wifiSSID) {
        this.wifiSSID = wifiSSID;
        notifyPropertyChanged(291);
    }

    public void setWifiPassword(String wifiPassword) {
        this.wifiPassword = wifiPassword;

        notifyPropertyChanged(290);
        notifyPropertyChanged(211);
        notifyPropertyChanged(238);
    }

    /**
     * Returns an empty string when valid. A null password counts as too short, so the length
     * message shows until a passphrase is typed.
     */
    @Bindable
    public String getPasswordValidationMessage() {
        WifiPassphraseValidation wifiPassphraseValidation = validateWifiPassphrase(wifiPassword);
        switch (wifiPassphraseValidation) {
            case INVALID_LENGTH:
                return this.wifiPassphraseInvalidLengthError;
            case INVALID_CHARACTERS:
                return this.wifiPassphraseInvalidCharsError;
            default:
                return "";
        }
    }

    /**
     * Length is checked before characters, so "abc" reports INVALID_LENGTH. "pässwort1" (9
     * characters) passes the length check but fails the pattern, which allows only ASCII letters,
     * digits, space and the listed punctuation.
     */
    private WifiPassphraseValidation validateWifiPassphrase(String passphrase) {
        if (passphrase == null || passphrase.length() < WIFI_PASSPHRASE_MIN_LENGTH || passphrase.length() > WIFI_PASSPHRASE_MAX_LENGTH) {
            return WifiPassphraseValidation.INVALID_LENGTH;
        }
        String supportedCharactersRegex = "^[a-zA-Z0-9 _\\-!\"#$%&'()*+,./:;<=>?@\\[\\\\\\]^`{|}~]*$";
        if (!passphrase.matches(supportedCharactersRegex)) {
            return WifiPassphraseValidation.INVALID_CHARACTERS;
        }
        return WifiPassphraseValidation.VALID;
    }

    public boolean isValidPassword() {
        String wifiPassword = this.wifiPassword;
        return validateWifiPassphrase(wifiPassword) == WifiPassphraseValidation.VALID;
    }

    public boolean isValidSSID() {
        return wifiSSID != null && !wifiSSID.isEmpty();
    }

    public boolean isValidApn()
    {
        return cellularApn != null && !cellularApn.isEmpty();
    }

    /**
     * Wi-Fi fails on an empty SSID, otherwise checks the password only for secured networks and
     * falls through to true when open; for example, SSID "Office", open, password null gives true.
     * Cellular needs an APN, and DEFAULT always passes.
     */
    public boolean isConfigValidForSave()
    {
        if(isConnectionWifi()) {
            if (!isValidSSID())
                return false;

            if (!getOpenNetworkWifi())
                return isValidPassword();
        }
        else if(isConnectionCellular())
        {
            return isValidApn();
        }

        return true;
    }

    @Bindable
    public boolean isConnectionWifi() {
        return connectionMode.equals(ConnectionMode.WIFI);
    }

    @Bindable
    public boolean isConnectionDefault() {
        return connectionMode.equals(ConnectionMode.DEFAULT);
    }

    private void trackWifiScannerClick() {
        if (analytics != null) {
            analytics.trackEvent("SCAN_WIFI_CLICK");
        }
    }

    /**
     * The coordinator events must implement ScanWifiEvents for the cast to succeed. Without a
     * coordinator nothing opens, though the click is still tracked.
     */
    public void scanWifiClicked(Context context) {
        trackWifiScannerClick();
        if (getCoordinatorEvents() != null)
            ((ScanWifiEvents) getCoordinatorEvents()).onScanWifiClicked(context, this::setWifiSSID);
    }

    public void wifiPasswordHintClicked() {
        if (this.wifiPasswordHintEvents != null) {
            this.wifiPasswordHintEvents.onWifiPasswordHintClicked();
        }
    }

    /**
     * Shown only in Wi-Fi mode for a secured network whose password fails validation.
     */
    @Bindable
    public boolean getShowWifiPasswordWarning() {
        return isConnectionWifi() && !getOpenNetworkWifi() && !isValidPassword();
    }

    /**
     * Order matters: the resource strings and mode are set before parsing, and the default APN is
     * applied last, after any saved APN has been read.
     */
    public ConnectivityDialogViewModel(Context context,
                                       ConnectionMode connectionMode,
                                       JSONObject wifiSettings,
                                       JSONObject cellularSettings,
                                       Boolean showCellular,
                                       Boolean installedOffline,
                                       boolean offlineTaggingEnabled,
                                       boolean advancedWifiConfigEnabled,
                                       IBaseCoordinatorEvents coordinatorListener,
                                       IWifiPasswordHintEvents wifiPasswordHintEvents) {

        super(Dispatcher.getInstance(context), LoggerManager.logger);
        setCoordinatorEvents(coordinatorListener);

        this.wifiPasswordHintEvents = wifiPasswordHintEvents;
        this.defaultCellularApn = context.getString(R.string.cellular_default_apn);
        this.wifiPassphraseInvalidLengthError = context.getString(R.string.wifi_passphrase_invalid_length);
        this.wifiPassphraseInvalidCharsError = context.getString(R.string.wifi_passphrase_invalid_chars);
        this.connectionMode = connectionMode;
        this.installedOffline = installedOffline;
        this.offlineTaggingEnabled = offlineTaggingEnabled;
        this.advancedWifiConfigEnabled = advancedWifiConfigEnabled;

        analytics = Analytics.getInstance(context);

        // A JSONException stops the remaining Wi-Fi keys, but the cellular block below still runs,
        // and the failure is reported to the logger.
        try {
            if (wifiSettings != null) {
                if (wifiSettings.has("ssid")) {
                    this.wifiSSID = wifiSettings.getString("ssid");
                }

                if (wifiSettings.has("password")) {
                    this.wifiPassword = wifiSettings.getString("password");
                }

                if (wifiSettings.has("openNetwork")) {
                    // Set through the setter, which also fires change notifications, while the
                    // hidden flag is assigned directly.
                    this.setOpenNetworkWifi(wifiSettings.getBoolean("openNetwork"));
                }
                if (wifiSettings.has("hiddenNetwork")) {
                    this.hiddenNetworkWifi = wifiSettings.getBoolean("hiddenNetwork");
                }
            }
        }
        catch (JSONException e) {
            e.printStackTrace();
            mLogger.report(String.format("Failed parsing wifi settings! [error=%s]", e.getMessage()));
        }

        try {
            if (cellularSettings != null) {
                if (cellularSettings.has("apn")) {
                    this.cellularApn = cellularSettings.getString("apn");
                }
            }
        }
        catch (JSONException e) {
            e.printStackTrace();
            mLogger.report(String.format("Failed parsing cellular settings! [error=%s]", e.getMessage()));
        }

        this.showCellular = showCellular;

        // Ensure to put our default apn in case setup requires it
        if(this.showCellular && (this.cellularApn == null || this.cellularApn.equals("")))
        {
            setCellularApn(this.defaultCellularApn);
        }

        notifyPropertyChanged(236);
    }

    public void resetApnToDefault()
    {
        setCellularApn(this.defaultCellularApn);

    }

    /**
     * True when the APN equals the default resource string, for example right after
     * resetApnToDefault.
     */
    @Bindable
    public boolean getApnIsDefault()
    {
        return cellularApn.equals(defaultCellularApn);
    }


    @Bindable
    public boolean isAdvancedSettingsCollapsed() {
        return advancedSettingsCollapsed;
    }

    public void toggleAdvancedSettings() {
        advancedSettingsCollapsed = !advancedSettingsCollapsed;
        notifyPropertyChanged(7);
    }

    /**
     * Mirrors isConfigValidForSave but returns a string resource id for the first failing rule.
     * Returns 0 when valid, and always in DEFAULT mode.
     */
    public int getConnectionError() {
        if (isConnectionCellular()) {
            if (!isValidApn()) {
                return R.string.apn_cant_be_empty;
            }
        } else if (isConnectionWifi()) {
            if (!isValidSSID()) {
                return R.string.ssid_cant_be_empty;
            } else if (!getOpenNetworkWifi() && !isValidPassword()) {
                return R.string.invalid_wifi_password;
            }
        }
        return 0;
    }

    /**
     * Wi-Fi settings are written whatever the mode and hold only the fields that are set: the
     * password is left out for open networks, and the hidden and open flags appear only when true.
     * The APN goes in only in cellular mode. Returns null if a JSONException occurs.
     */
    public NodeConnectivitySettings getConnectivitySettings() {

            try {
                JSONObject jsonWifiSettings = new JSONObject();

                if(this.getWifiSSID() != null)
                    jsonWifiSettings.put("ssid", this.getWifiSSID());
                if(!this.getOpenNetworkWifi() && this.getWifiPassword() != null)
                    jsonWifiSettings.put("password", this.getWifiPassword());
                if(this.getHiddenNetworkWifi() != null && this.getHiddenNetworkWifi())
                    jsonWifiSettings.put("hiddenNetwork", this.getHiddenNetworkWifi());
                if(this.getOpenNetworkWifi() != null && this.getOpenNetworkWifi())
                    jsonWifiSettings.put("openNetwork", this.getOpenNetworkWifi());

                JSONObject jsonCellularSettings = new JSONObject();
                if(this.isConnectionCellular())
                    jsonCellularSettings.put("apn", this.getCellularApn());

                return new NodeConnectivitySettings(this.getConnectionMode(), jsonWifiSettings, jsonCellularSettings, this.getShowCellular());
            } catch (JSONException e) {
                mLogger.report(String.format("Failed to create connectivity settings! [error=%s]", e.getMessage()));
            }
        return null;
    }

    @Bindable
    public String getCellularApn() {
        return this.cellularApn;
    }

    @Bindable
    public ConnectivityDialogViewModel.ConnectionMode getConnectionMode() {
        return this.connectionMode;
    }

    @Bindable
    public String getWifiSSID() {
        return this.wifiSSID;
    }

    @Bindable
    public String getWifiPassword() {
        return this.wifiPassword;
    }

}
