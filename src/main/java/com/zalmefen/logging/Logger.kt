package com.zalmefen.logging

import android.content.Context
import com.jalvibex.library.Jalvibex
import com.jalvibex.library.ExceptionLoggingOptions
import com.logentries.logger.AndroidLogger

/**
 * Adds a Jalvibex exception report before each report reaches the Logentries log path.
 */
internal class Logger : BaseLogger {
    private val supportedEnvAndBuild = true
    private val jalvibexLogOptions: ExceptionLoggingOptions
    private var rules: ExceptionLoggingOptions.MergingRules = ExceptionLoggingOptions().Rules

    constructor(context: Context) : super(context) {
        jalvibexLogOptions = ExceptionLoggingOptions()
        // Skips one stack frame in the Jalvibex report.
        jalvibexLogOptions.Rules.setSkipFrames(1)
    }

    constructor(logentriesLogger: AndroidLogger) : super(logentriesLogger) {
        jalvibexLogOptions = ExceptionLoggingOptions()
        jalvibexLogOptions.Rules.setSkipFrames(1)
    }

    override fun report(message: String) {
        // The synthetic Exception is created here, so its stack trace points into this method.
        if (supportedEnvAndBuild) Jalvibex.logException(Exception(message), jalvibexLogOptions)
        super.report(message)
    }

    override fun report(throwable: Throwable) {
        if (supportedEnvAndBuild) Jalvibex.logException(throwable, jalvibexLogOptions)
        super.report(throwable)
    }

    override fun report(throwable: Throwable, message: String) {
        if (supportedEnvAndBuild) {
            // This sets skip frames on a separate Rules object, not on jalvibexLogOptions, which
            // already skips one frame.
            rules.setSkipFrames(1)
            Jalvibex.logException(throwable, jalvibexLogOptions)
        }
        super.report(throwable, message)
    }
}
