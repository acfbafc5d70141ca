// Stand-in for the Logentries Android logger (com.logentries.logger), not served by any registry: log lines go to android.util.Log.
package com.logentries.logger;

import android.content.Context;
import android.util.Log;

import java.io.IOException;

public class AndroidLogger {
    private static final String TAG = "Logentries";
    private boolean sendRawLogMessage;

    public static synchronized AndroidLogger createInstance(Context context, boolean useHttpPost, boolean useSsl,
            boolean isUsingDataHub, String dataHubAddr, int dataHubPort, String token, boolean logHostName)
            throws IOException {
        return new AndroidLogger();
    }

    public void setSendRawLogMessage(boolean sendRawLogMessage) { this.sendRawLogMessage = sendRawLogMessage; }

    public void log(String message) { Log.i(TAG, message); }
}
