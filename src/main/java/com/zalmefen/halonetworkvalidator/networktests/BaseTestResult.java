/*
 * Result record for one attempt or an aggregate; defaults mean failure with empty texts.
 */
package com.zalmefen.halonetworkvalidator.networktests;

public class BaseTestResult {
    public boolean isSuccess = false;
    public String errorInfo = "";
    public String resultDescription = "";
    public String testName = "";
    public String testsBatchId = "";
    public int    failedAttempts = 0;

}
