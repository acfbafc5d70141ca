package com.zalmefen.halonetworkvalidator.stores.models;

import com.zalmefen.halonetworkvalidator.networktests.BaseTestResult;
import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * One network validation run: who ran it, when, the network found and each test's result. Sent
 * to the backend and shared as JSON.
 */
public class NetworkValidationReportModel {

    public String userId;
    public String testsBatchId;
    public long startedAt;
    public long finishedAt;
    public NetworkStatsModel networkStats;
    public ArrayList<BaseTestResult> networkTestsResults;

    public JSONObject toJson() throws JSONException {
        return new JSONObject(new Gson().toJson(this));
    }
}
