/*
 * Settings screen for choosing the backend environment. The activity hosts a preference fragment
 * whose namespace text and PR/dev type checkbox are summarized as the resulting app URL. The
 * fragment loads its preferences in onCreate, seeds the namespace from Storage and walks the
 * preference tree to fill every summary. While resumed it listens for shared-preference changes
 * and refreshes the changed item's summary. On pause it asks Clients to rebuild the API client
 * config from the new settings. The action bar's home button closes the activity.
 */
package com.zalmefen.apusnodeconfiguration.view.launchflow.login;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;
import androidx.preference.CheckBoxPreference;
import androidx.preference.EditTextPreference;
import androidx.preference.ListPreference;
import androidx.preference.MultiSelectListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceGroup;

import com.zalmefen.apusnodeconfiguration.R;
import com.zalmefen.apusnodeconfiguration.common.ToastHelper;
import com.zalmefen.dispatcher.clients.Clients;
import com.zalmefen.dispatcher.storage.Storage;
import com.fullstory.FS;

public class AppEnvironmentSettingsActivity extends AppCompatActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_env_settings);

        // The action bar can be absent, depending on the theme, so it is checked before use.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_xcross);
        }
    }
    public static class AppEnvSettingsPreferenceFragment extends PreferenceFragmentCompat implements SharedPreferences.OnSharedPreferenceChangeListener {

        EditTextPreference appEnvOdeNamespace;
        CheckBoxPreference appEnvOdeType;
        CheckBoxPreference appEnvSSC;

        /**
         * Both templates take a single %s, which is filled with the namespace text in
         * updateOdeTypeSummary.
         */
        final String devOdeSummaryText = "Using https://app.%s.dev-ode.example";
        final String prOdeSummaryText = "Using https://app.pr-%s.pr-ode.example";

        /**
         * Left empty because the preferences are inflated in onCreate instead.
         */
        @Override
        public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {

        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);

            addPreferencesFromResource(R.xml.app_env_settings_menu);

            appEnvOdeNamespace = findPreference("appEnvOdeNamespace");
            appEnvOdeType = findPreference("appEnvPrOde");
            appEnvSSC = findPreference("appEnvSSC");

            // The type and self-signed values read here are only logged; the checkboxes show the
            // state saved in preferences.
            String appEnv = Storage.getInstance(getContext()).getAppEnv();
            boolean appEnvOdeTypeStr = Storage.getInstance(getContext()).isOdeTypePrOde();
            boolean appEnvSscStr = Storage.getInstance(getContext()).isOdeUseSelfSignedCertificate();

            FS.log_e("ODE", "settings: appEnv = " + appEnv);
            FS.log_e("ODE", "settings: appEnvOdeTypeStr = " + appEnvOdeTypeStr);
            FS.log_e("ODE", "settings: appEnvSscStr = " + appEnvSscStr);

            // This must run after the three findPreference calls, because updateOdeTypeSummary
            // dereferences appEnvOdeNamespace and appEnvOdeType.
            refreshPrefsValues(getPreferenceScreen());

            appEnvOdeNamespace.setText(appEnv);
            // The namespace text and summary are then overwritten with the stored value, replacing
            // whatever the refresh above produced.
            appEnvOdeNamespace.setSummary(appEnv);
        }

        /**
         * Groups, including the root screen and any categories, are walked recursively, and only
         * leaf preferences get summaries.
         */
        private void refreshPrefsValues(Preference p) {
            if (p instanceof PreferenceGroup) {
                PreferenceGroup pGrp = (PreferenceGroup) p;
                for (int i = 0; i < pGrp.getPreferenceCount(); i++) {
                    refreshPrefsValues(pGrp.getPreference(i));
                }
            } else {
                updatePrefSummary(p);
            }
        }

        @Override
        public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
            // A key with no matching preference gives null, and then none of the instanceof checks
            // in updatePrefSummary match, so nothing changes.
            Preference p = findPreference(key);
            updatePrefSummary(p);
        }

        @Override
        public void onResume() {
            super.onResume();
            // Registered here and unregistered in onPause, so changes are only handled while the
            // fragment is visible.
            getPreferenceScreen().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
        }

        @Override
        public void onPause() {
            final FragmentActivity activity = getActivity();
            // The client config is rebuilt on every pause, so a change takes effect as soon as the
            // user leaves this screen.
            Clients.getInstance(activity).refreshApiClientConfig(activity);
            super.onPause();
            getPreferenceScreen().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
        }

        private void updatePrefSummary(Preference p) {
            if (p instanceof ListPreference) {
                ListPreference listPref = (ListPreference) p;
                p.setSummary(listPref.getEntry());
            }
            if (p instanceof EditTextPreference) {
                EditTextPreference editTextPref = (EditTextPreference) p;
                // Any preference whose title contains "password", in any letter case, shows a mask
                // instead of its value.
                if (p.getTitle().toString().toLowerCase().contains("password")) {
                    p.setSummary("******");
                } else {
                    p.setSummary(editTextPref.getText());

                    // Editing the namespace also re-renders the URL shown under the type checkbox.
                    updateOdeTypeSummary();
                }
            }
            if (p instanceof MultiSelectListPreference) {
                EditTextPreference editTextPref = (EditTextPreference) p;
                p.setSummary(editTextPref.getText());
            }
            // Toggling either checkbox recomputes the type summary.
            if(p instanceof CheckBoxPreference) {

                updateOdeTypeSummary();
            }
        }

        private void updateOdeTypeSummary() {

            String odeTypeSummary = String.format(appEnvOdeType.isChecked() ? prOdeSummaryText : devOdeSummaryText, appEnvOdeNamespace.getText());
            appEnvOdeType.setSummary(odeTypeSummary);

            // Only an empty, non-null namespace triggers the error toast.
            if(appEnvOdeNamespace.getText() != null && appEnvOdeNamespace.getText().isEmpty()) {
                ToastHelper.error(getContext(), R.string.env_options_invalid_name);
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // Home returns true after finishing; every other item goes to the superclass.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
