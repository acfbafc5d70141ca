/*
 * Obtains a server session in the background and stores the response in JalvibexCore's session
 * state, where PrepareAndSendBundleTask reads it. doInBackground reuses a stored access token
 * unless force is set. Otherwise it calls SessionRequester.createSession2 and saves a successful
 * body. On failure, handleErrorResponse turns the HTTP code or server error code into an
 * SdkException, may store an error or invalid-marked response, and shuts the core down for some
 * codes. onPostExecute logs failures, except when the network is unavailable.
 */
package com.jalvibex.library.task.send;

import android.os.AsyncTask;

import com.jalvibex.library.JalvibexCore;
import com.jalvibex.library.JalvibexInternal;
import com.jalvibex.library.SdkException;
import com.jalvibex.library.serverapi.data.CreateSessionResponse;
import com.jalvibex.library.serverapi.data.Error;
import com.jalvibex.library.task.AsyncTaskResult;
import com.jalvibex.library.util.Logger2;
import com.jalvibex.library.util.StringUtils;
import com.fullstory.FS;

import retrofit2copy.Response;

public class CreateSessionTask extends AsyncTask<Void, Integer, AsyncTaskResult<Boolean>> {

    private static final String logTag = "b";

    private final String appToken;
    private final boolean force;

    public CreateSessionTask(String appToken, boolean force) {
        this.appToken = appToken;
        this.force = force;
    }

    @Override
    protected AsyncTaskResult<Boolean> doInBackground(Void... params) {
        try {
            final JalvibexCore core = JalvibexCore.getInstance();

            // Stays empty when no response or result is stored, so an empty token is sent to the
            // server.
            String accessToken = "";
            CreateSessionResponse createSessionResponse = core.getSessionState().getSessionResponse();
            if (createSessionResponse != null) {
                if (createSessionResponse.result != null) {
                    accessToken = createSessionResponse.result.access_token;
                }
            }
            // With a token and force false, the task succeeds without a network call; with force
            // true the server is always contacted, and the current token is passed along.
            if (!StringUtils.isNullOrEmpty(accessToken) && !force ) {
                return new AsyncTaskResult<Boolean>(true);
            }

            Response<CreateSessionResponse> response = SessionRequester.createSession2(this.appToken, accessToken);

            // Success needs the HTTP call to succeed, the ok flag to be set and no error object;
            // an HTTP 200 with ok false still goes to error handling.
            if (response.isSuccessful() && response.body().ok && response.body().error == null) {
                core.getSessionState().setSessionResponse(response.body());
                return new AsyncTaskResult<Boolean>(true);
            }

            SdkException exception = handleErrorResponse(response);
            return new AsyncTaskResult<Boolean>(exception);

        } catch (Exception | OutOfMemoryError e) {
            return new AsyncTaskResult<Boolean>(e);
        }
    }

    @Override
    protected void onPostExecute(AsyncTaskResult<Boolean> result) {
        super.onPostExecute(result);

        if (result.hasError()) {
            // this exception is expected when connection is dropped, there is not need for this type to be in logs
            if (SdkException.ErrorType.fromThrowable(result.getError()) != SdkException.ErrorType.NetworkUnavailable) {
                Logger2.logException(logTag, "CreateSessionTask failed", result.getError());
            }
        }
    }

    private SdkException handleErrorResponse(Response<CreateSessionResponse> response) {
        final JalvibexCore core = JalvibexCore.getInstance();
        // Without a body the message is just the status, for example "HTTP500".
        String errorMessageFromServer = "HTTP" + response.code();
        if (response.body() != null) {
            errorMessageFromServer = response.body().error.toString();
        }
        final SdkException exception = new SdkException("CreateSessionTask failed with error: " + errorMessageFromServer);

        // For 429 and 503 an Error with the server's busy code 99013 is built and stored, so
        // readers of session state treat these statuses like a busy answer from the server.
        if (response.code() == 429 || response.code() == 503) {
            final Error error = new Error();
            error.message = "HTTP " + (response.code() == 429 ? "429 Too Many Requests" : "503 Service Unavailable");
            error.code = 99013;
            core.getSessionState().setSessionResponse(new CreateSessionResponse().withError(error));
            exception.withErrorType(SdkException.ErrorType.ServerTooBusy);
        } else {
            if (response.body() != null && response.body().error != null) {
                int errorCode = response.body().error.code;

                // Codes not listed here fall through with no logging or shutdown, and the
                // exception keeps its default type.
                switch (errorCode) {
                    case 99013:
                        Logger2.warn(logTag, "Server too busy");
                        break;
                    case 99098:
                        handleUnsupportedSdk();
                        break;
                    case 99099:
                        Logger2.warn(logTag, "Server asked to kill SDK");
                        core.shutdown();
                        break;
                    case 14019:
                        Logger2.log(logTag, "Invalid app token, kill SDK.", true);
                        core.shutdown();
                        break;
                    case 11004:
                        Logger2.log(logTag, "Got APPLICATION_TYPE_MISMATCH_CODE for the app token " + appToken, true);
                        FS.log_w(JalvibexInternal.defaultTag, StringUtils.formatWithDefaultLocale("It seems that application token {0} belongs to an application of another type (iOS or Web)", appToken));
                        core.shutdown();
                        break;
                }

                // The busy code also stores the server's own error, replacing any earlier session
                // response.
                if (errorCode == 99013) {
                    exception.withErrorType(SdkException.ErrorType.ServerTooBusy);
                    core.getSessionState().setSessionResponse(new CreateSessionResponse().withError(response.body().error));
                }

                // These three codes store an invalid-marked response, which makes
                // PrepareAndSendBundleTask end its run with false when it next reads the session.
                if (errorCode == 14019 || errorCode == 99098 || errorCode == 11004) {
                    exception.withErrorType(SdkException.ErrorType.InvalidAppToken);
                    core.getSessionState().setSessionResponse(new CreateSessionResponse().withIsInvalid(true));
                }
            }
        }

        return exception;
    }

    /**
     * Logs the SDK version and records 99098 in session state. It neither shuts down the core nor
     * marks the session invalid; the caller decides that.
     */
    public static void handleUnsupportedSdk() {
        final JalvibexCore core = JalvibexCore.getInstance();
        String sdkVersion = core.getSessionState().getSdkVersion();
        Logger2.log(logTag, "Got UNSUPPORTED_SDK_TOKEN_CODE for the version " + sdkVersion, true);
        FS.log_w(JalvibexInternal.defaultTag, StringUtils.formatWithDefaultLocale("Jalvibex version {0} is too old. Please, update Jalvibex to a newer version.", sdkVersion));
        core.getSessionState().setErrorCode(99098);
    }

}
