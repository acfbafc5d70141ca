/*
 * Base for validator view models whose report can be shared. Subclasses supply the report, and
 * onShareClicked turns it into JSON text and hands it to the system share chooser as text/json. If
 * there is no report or the JSON cannot be built, the view gets EVENT_ERROR_SHARING_FAILED
 * instead. updateMenu asks the attached view to rebuild its menu through onMenuUpdate.
 */
package com.zalmefen.halonetworkvalidator.view.networkvalidatorflow;

import android.content.Intent;

import com.zalmefen.apusnodeconfiguration.common.BaseViewModel;
import com.zalmefen.dispatcher.Dispatcher;
import com.zalmefen.dispatcher.events.EventError;
import com.zalmefen.halonetworkvalidator.stores.models.NetworkValidationReportModel;
import com.zalmefen.logging.LoggerActions;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class NetworkValidatorSharableViewModel extends BaseViewModel {

    public NetworkValidatorSharableViewModel(Dispatcher dispatcher, LoggerActions logger) {
        super(dispatcher, logger);
    }

    /**
     * A getter for the viewModelEvents object.
     *
     * @return A casted {@link INetworkValidatorSharableViewEvents} object.
     */
    @Override
    public INetworkValidatorSharableViewEvents getViewEvents() {
        return (INetworkValidatorSharableViewEvents) super.getViewEvents();
    }

    protected abstract boolean isShareEnabled();

    protected abstract NetworkValidationReportModel getSharableReport();

    /**
     * Returns null both for a null report and when toJson throws. The exception is logged, and the
     * caller treats null as a sharing failure.
     */
    private String getReportString(NetworkValidationReportModel report) {

        String reportString = null;
        try {
            if (null != report) {
                JSONObject reportJson = report.toJson();
                reportString = reportJson.toString();

            }
        } catch (JSONException e) {
            mLogger.report(String.format("Error creating a sharable report %s", e.getLocalizedMessage()));
        }
        return reportString;
    }

    void onShareClicked() {
        // With no current context, nothing happens at all, not even the failure event.
        if (this.getCurrentContext() != null) {
            NetworkValidationReportModel report = this.getSharableReport();
            String reportString = this.getReportString(report);
            if (reportString == null) {
                this.getViewEvents().onFailure(EventError.EVENT_ERROR_SHARING_FAILED);
                return;
            }
            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            shareIntent.putExtra(Intent.EXTRA_TEXT, reportString);
            shareIntent.setType("text/json");

            // A null title leaves the chooser with its default heading.
            Intent chooser = Intent.createChooser(shareIntent, null);

            this.getCurrentContext().startActivity(chooser);
        }
    }

    void updateMenu() {
        // Skipped when no view is attached, so calling this before or after the view exists is
        // harmless.
        if (this.getViewEvents() != null) {
            this.getViewEvents().onMenuUpdate();
        }
    }

    public interface INetworkValidatorSharableViewEvents extends IBaseViewEvents {
        void onMenuUpdate();
    }
}
