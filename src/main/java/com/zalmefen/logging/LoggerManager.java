package com.zalmefen.logging;

import android.content.Context;

/**
 * Holds the app-wide logger. Java reads the static field, Kotlin calls getLogger() or the field;
 * InstallationStore calls INSTANCE.init(context) once, before the first store is built.
 */
public final class LoggerManager {
    public static final LoggerManager INSTANCE = new LoggerManager();
    public static LoggerActions logger;

    private LoggerManager() {
    }

    public void init(Context context) {
        logger = new Logger(context.getApplicationContext());
    }

    public static LoggerActions getLogger() {
        return logger;
    }
}
