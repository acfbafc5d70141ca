/*
 * Makes the create-session HTTP call synchronously on the calling thread. It builds a
 * CreateSessionRequest from the two tokens and the app's environment, creates the service from
 * SendManager's Retrofit instance and executes the call. The thread's traffic stats tag is set
 * before the call so its socket traffic is attributed to that tag, and it is cleared in finally.
 * Because execute blocks, CreateSessionTask calls this from doInBackground.
 */
package com.jalvibex.library.task.send;

import android.content.Context;
import android.net.TrafficStats;

import com.jalvibex.library.JalvibexCore;
import com.jalvibex.library.send.SendManager;
import com.jalvibex.library.serverapi.JalvibexService;
import com.jalvibex.library.serverapi.data.CreateSessionRequest;
import com.jalvibex.library.serverapi.data.CreateSessionResponse;

import java.io.IOException;

import retrofit2copy.Call;
import retrofit2copy.Response;

public class SessionRequester {

    public static Response<CreateSessionResponse> createSession2(String appToken, String accessToken) throws IOException {
        final JalvibexCore core = JalvibexCore.getInstance();

        // Tag the socket
        final int Jalvibex_HTTP_TAG = 0xf001;
        TrafficStats.setThreadStatsTag(Jalvibex_HTTP_TAG);
        try {
            CreateSessionRequest request = new CreateSessionRequest();
            request.app_token = appToken;
            request.access_token = accessToken;
            request.environment = core.buildEnvironment((Context) core.getApplication());

            final SendManager sendManager = SendManager.getInstance();
            final JalvibexService service = sendManager.getRetrofit().create(JalvibexService.class);
            Call<CreateSessionResponse> call = service.createSession(request);
            // Blocks until the server answers; transport failures throw IOException, while
            // non-success HTTP codes come back as a Response for the caller to check.
            Response<CreateSessionResponse> response = call.execute();

            return response;
        } finally {
            // Remove the tag, even if execute throws.
            TrafficStats.clearThreadStatsTag();
        }
    }
}
