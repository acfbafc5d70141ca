/*
 * Holds the editable fields of an issue report: summary, description, labels and severity.
 * Constructors fill any omitted field with a default. Text defaults to an empty string, and labels
 * default to a growable one-element list holding an empty string. Severity defaults to the value
 * from JalvibexCore options, so every constructor except the five-argument one needs a
 * JalvibexCore instance. Getters and setters pass references straight through, so changing a
 * returned label list changes this report.
 */
package com.jalvibex.library.send;

import com.jalvibex.library.JalvibexCore;
import com.jalvibex.library.data.IssueSeverity;

import java.util.ArrayList;
import java.util.Arrays;

public class ReportFields {
    private String mSummary;
    private String mDescription;
    private ArrayList<String> mLabels;
    private IssueSeverity mSeverity;

    public ReportFields()
    {
        mSummary = "";
        mDescription = "";
        // The default list has size 1, not 0, because it holds one empty string; wrapping it in
        // ArrayList makes it growable, unlike the fixed-size Arrays.asList result.
        mLabels = new ArrayList<String>(Arrays.asList(""));
        // Reads the options from JalvibexCore, so its instance must exist before this constructor
        // runs.
        mSeverity = JalvibexCore.getInstance().getOptions().getDefaultSeverity();
    }

    public ReportFields(String summary){
        mSummary = summary;
        mDescription = "";
        mLabels = new ArrayList<String>(Arrays.asList(""));
        mSeverity = JalvibexCore.getInstance().getOptions().getDefaultSeverity();
    }

    public ReportFields(String summary, String description){
        mSummary = summary;
        mDescription = description;
        mLabels = new ArrayList<String>(Arrays.asList(""));
        mSeverity = JalvibexCore.getInstance().getOptions().getDefaultSeverity();
    }

    public ReportFields(String summary, String description, ArrayList<String> labels){
        mSummary = summary;
        mDescription = description;
        // The caller's list is kept by reference, not copied.
        mLabels = labels;
        mSeverity = JalvibexCore.getInstance().getOptions().getDefaultSeverity();
    }

    public ReportFields(String summary, String description, ArrayList<String> labels, IssueSeverity severity){
        mSummary = summary;
        mDescription = description;
        mLabels = labels;
        // This is the only constructor that does not read JalvibexCore, since the caller supplies
        // severity.
        mSeverity = severity;
    }

    public String getDescription() {
        return mDescription;
    }

    public ArrayList<String> getLabels() {
        return mLabels;
    }

    public IssueSeverity getSeverity() {
        return mSeverity;
    }

    public String getSummary() {
        return mSummary;
    }

    public void setDescription(String description) {
        mDescription = description;
    }

    public void setLabels(ArrayList<String> labels) {
        mLabels = labels;
    }

    public void setSeverity(IssueSeverity severity) {
        mSeverity = severity;
    }

    public void setSummary(String summary) {
        mSummary = summary;
    }
}
