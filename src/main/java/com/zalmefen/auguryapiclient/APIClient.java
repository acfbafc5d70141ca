/*
 * Wraps a Volley request queue to call a REST backend for a signed-in user, and returns each
 * result later through callbacks as a JSON response/error pair. Login and token refresh go through
 * one form-encoded OAuth request. That request stores the tokens in the oauthTokens field and in
 * Storage, and the constructors reload them from Storage. Most public methods build a JSON body
 * and call apiRequest, which runs refreshToken first and only then queues the real request with
 * the current bearer header. Uploads and downloads follow the same refresh-then-queue order with
 * their own request types, while a few device calls skip the refresh and send a fixed header.
 * Every request is queued with one shared tag and a no-retry policy, so cancelAll drops any still
 * pending.
 */
package com.zalmefen.auguryapiclient;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.util.Base64;
import android.util.Pair;

import com.android.volley.AuthFailureError;
import com.android.volley.ClientError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.zalmefen.apusnodeconfiguration.R;
import com.zalmefen.auguryapiclient.helpers.FieldJobJsonHelper;
import com.zalmefen.auguryapiclient.models.EditMachineMappingData;
import com.zalmefen.auguryapiclient.models.EndpointData;
import com.zalmefen.auguryapiclient.models.MoveNodeMachinesData;
import com.zalmefen.auguryapiclient.models.NodeActionData;
import com.zalmefen.dispatcher.storage.Storage;
import com.zalmefen.halonetworkvalidator.stores.models.NetworkValidationReportModel;
import com.zalmefen.logging.LoggerActions;
import com.zalmefen.logging.LoggerManager;
import com.zalmefen.model.EndpointModel;
import com.zalmefen.model.MachineDeploymentModel;
import com.zalmefen.model.MachineMetaDataPostModel;
import com.zalmefen.model.NodeData;
import com.zalmefen.model.dto.EPMachineData;
import com.zalmefen.network.common.APIOAuthTokens;
import com.zalmefen.stores.model.dto.NodeLocationInfoDTO;
import com.zalmefen.utils.extension.JsonExtensionsKt;
import com.zalmefen.utils.helpers.TextUtils;
import com.google.gson.Gson;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

import kotlin.Unit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class APIClient {
    /**
     * Milliseconds, used only by apiRequest together with retryHandler. Multipart uploads and
     * downloads do not wait and try again after a refresh failure.
     */
    private static final int REFRESH_TOKEN_FAILURE_RETRY_MS = 2500;
    /**
     * Both timeouts are in milliseconds (15 s and 120 s). Because getRetryPolicy allows no
     * retries, each one bounds a single attempt. The long one is reached only through
     * longApiRequest.
     */
    private static final int API_CONNECTION_TIMEOUT = 15000;            // Default timeout for API calls
    private static final int API_CONNECTION_TIMEOUT_LONG = 120000;      // Timeout for long/heavy API calls

    /**
     * Every request this class queues gets this tag in addToQueueWithRetryPolicy, which is what
     * lets cancelAll reach all of them at once.
     */
    private static final Integer CANCELABLE_REQUEST_TAG = 1;
    /**
     * Matched with endsWith against the error text built in generateVolleyRequest, such as "
     * volley error: NoConnectionError", to decide whether the no-connection retry helpers try
     * again.
     */
    private final String VOLLEY_NO_CONNECTION_ERROR_STRING = "NoConnectionError";
    /**
     * Sent as the limit field of every appSearch body.
     */
    private static final int APP_SEARCH_LIMIT = 5;

    /**
     * Key under which oAuthRequest stores the simple class name of the Volley error. apiRequest
     * reads it back to decide whether a failed refresh is retried.
     */
    public static final String VOLLEY_ERROR_KEY = "volleyError";

    /**
     * Field that updateNodeLocation removes from the body before sending it.
     */
    private final String MEDIA_ITEMS_KEY = "mediaItems";

    /**
     * Supplies the base URLs, client credentials and app version. Requests read it when they are
     * built or when Volley asks for their headers, so setConfig affects later requests.
     */
    private APIClientConfig config;
    /**
     * Current access and refresh tokens. Null until they are loaded from Storage or returned by a
     * successful oAuthRequest. refreshToken treats null as a failed refresh, and
     * getAuthorizedHeader needs a non-null value.
     */
    private APIOAuthTokens oauthTokens;

    private final Storage mStorage;
    private final RequestQueue requestQueue;
    /**
     * Posts the delayed apiRequest retries after a transient refresh failure. The no-connection
     * retry helpers create their own Handler instead of using this one.
     */
    private Handler retryHandler;

    /**
     * One policy instance shared by every request queued through addToQueue. The long one is
     * shared the same way by longApiRequest.
     */
    private DefaultRetryPolicy defaultRetryPolicy = getRetryPolicy(API_CONNECTION_TIMEOUT);
    private DefaultRetryPolicy longRetryPolicy = getRetryPolicy(API_CONNECTION_TIMEOUT_LONG);

    /**
     * Field initializers run before constructor bodies. The public constructor therefore keeps the
     * shared LoggerManager logger, while the test constructor replaces it.
     */
    private LoggerActions mLogger = LoggerManager.logger;

    /**
     * Test constructor.
     */
    APIClient(LoggerActions loggerActions, Storage storage, RequestQueue requestQueue, APIClientConfig config, Handler retryHandler) {
        // Takes its collaborators from the caller instead of creating them. init must still run
        // last because it reads mStorage.
        this.mLogger = loggerActions;

        this.mStorage = storage;
        this.requestQueue = requestQueue;
        this.retryHandler = retryHandler;

        init(config);
    }

    /**
     * Constructor.
     *
     * @param config {@link APIClientConfig} - Various APIClient configuration.
     */
    public APIClient(Context context, APIClientConfig config) {
        // The no-argument Handler binds to the calling thread's Looper, so this constructor must
        // run on a thread that has one, such as the main thread. Storage is set before init reads
        // the saved tokens from it.
        this.mStorage = Storage.getInstance(context);
        this.requestQueue = Volley.newRequestQueue(context);
        this.retryHandler = new Handler();

        init(config);
    }

    /**
     * Reloads the tokens that oAuthRequest last saved as Gson JSON, so tokens from an earlier run
     * are reused. When nothing is stored, oauthTokens keeps its current value, which is null on a
     * new instance.
     */
    private void init(APIClientConfig config) {
        setConfig(config);

        String oauthTokens = mStorage.getOauthTokens();
        if (oauthTokens != null) {
            setOAuthTokens(new Gson().fromJson(oauthTokens, APIOAuthTokens.class));
        }
    }

    /**
     * Builds a TLS context whose trust store holds only the certificate read from the raw
     * resource, and installs its socket factory as the process-wide default for
     * HttpsURLConnection. Connections opened after the call use it. Returns true on success. Any
     * failure while reading the certificate or building the key store or context is printed and
     * returns false, and the previous default stays in place.
     */
    private boolean loadSelfSignedCA(Context context) {
        try {
            // Load CAs from an InputStream
            CertificateFactory cf = CertificateFactory.getInstance("X.509");
            InputStream caInput = new BufferedInputStream(context.getResources().openRawResource(R.raw.pr_ode));
            Certificate ca;
            try {
                ca = cf.generateCertificate(caInput);
            } finally {
                // Closing in finally releases the resource stream even when the certificate cannot
                // be parsed.
                caInput.close();
            }

            // Create a KeyStore containing our trusted CAs
            String keyStoreType = KeyStore.getDefaultType();
            KeyStore keyStore = KeyStore.getInstance(keyStoreType);
            // Loading with null parameters creates an empty key store, which then holds the single
            // certificate under the alias ca.
            keyStore.load(null, null);
            keyStore.setCertificateEntry("ca", ca);

            // Create a TrustManager that trusts the CAs in our KeyStore
            String tmfAlgorithm = TrustManagerFactory.getDefaultAlgorithm();
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(tmfAlgorithm);
            tmf.init(keyStore);

            // Create an SSLContext that uses our TrustManager
            SSLContext context_ssl = SSLContext.getInstance("TLS");
            context_ssl.init(null, tmf.getTrustManagers(), null);

            // Tell the URLConnection to use a SocketFactory from our SSLContext
            HttpsURLConnection.setDefaultSSLSocketFactory(context_ssl.getSocketFactory());
            return true;
        } catch (Exception e) {
            e.printStackTrace();

            return false;
        }
    }

    /**
     * Builds the headers for user requests from the current access token, so oauthTokens must be
     * non-null. apiRequest calls it once, when the request is built. The multipart and download
     * requests call it from getHeaders, at the time Volley sends them. The app version passes
     * through TextUtils.stripHaloSuffix here, whereas oAuthRequest sends it unchanged.
     */
    public Map<String, String> getAuthorizedHeader() {
        Map<String,String> params = new HashMap<>();
        params.put("Authorization", "Bearer " + oauthTokens.getAccessToken());
        params.put("platform", "Android");
        params.put("app-version", TextUtils.stripHaloSuffix(config.getAppVersionName()));
        return params;
    }

    /**
     * Decides whether a failed refresh is temporary, given the simple class name of the Volley
     * error. Null gives false; this happens when there are no tokens or the success body could not
     * be read. ClientError and AuthFailureError also give false. Any other name, such as
     * TimeoutError or NoConnectionError, gives true.
     */
    boolean shouldRetryRefreshTokenRequest(String volleyError) {
        if (volleyError == null) {
            return false;
        }
        return !volleyError.equals(ClientError.class.getSimpleName())
                && !volleyError.equals(AuthFailureError.class.getSimpleName()); // invalid credentials or user not active
    }

    private static final String AUTH_LOG_PREFIX = "AUTH_LOG";
    /**
     * Sends one form-encoded POST to the auth URL with Basic client credentials and the grant
     * given in params. On success it replaces oauthTokens, saves them and passes the raw response
     * as the first callback argument. A response without access_token, or with fields that cannot
     * be read, is passed back as the error argument. A Volley failure yields an error object
     * holding VOLLEY_ERROR_KEY and the response body text.
     */
    private void oAuthRequest(String params, APIClientHandler callback) {
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, config.getAuthUrl(), null,
                response -> {
                    if (response != null && response.has("access_token")) {
                        try {
                            // The expiry is stored as an absolute time in milliseconds. For
                            // example, with expires_in 3600 and current time T, the timestamp
                            // becomes T + 3,600,000, which refreshToken later compares against the
                            // clock.
                            oauthTokens = new APIOAuthTokens(
                                    response.getString("access_token"),
                                    response.getString("refresh_token"),
                                    System.currentTimeMillis() + response.getInt("expires_in") * 1000
                            );
                            String tokenJson = new Gson().toJson(oauthTokens);
                            // Tokens are saved before the callback runs, so a constructor that
                            // runs later finds the same tokens in init.
                            mStorage.saveOauthTokens(tokenJson);
                            callback.onEvent(response, null);
                            mLogger.log(String.format("%s - token refreshed", AUTH_LOG_PREFIX));
                            return;
                        } catch (JSONException e) {
                            mLogger.report(String.format("Failed parsing refresh token [error=%s]",e.getMessage()));
                        }
                    }
                    // Reached when access_token is missing or a field failed to parse. The object
                    // passed here carries no VOLLEY_ERROR_KEY, so apiRequest finds no class name
                    // and sends the failure to onRefreshError instead of retrying.
                    callback.onEvent(null, response);
                },
                error -> {
                    String errorString = "";
                    String errorBody = "";
                    if (error != null && error.getClass() != null) {
                        error.printStackTrace();
                        errorString = " volley error: " + error.getClass().getSimpleName();
                        try {
                            if (error.networkResponse !=null && error.networkResponse.data!=null) {
                                // The server's error body is decoded as UTF-8 text and placed in
                                // the error field of the object handed to the callback.
                                errorBody = new String(error.networkResponse.data,"UTF-8");
                            }
                        } catch (UnsupportedEncodingException e) {
                            mLogger.report(String.format("Failed parsing encoding error [error=%s]", e.getMessage()));
                        }
                    }
                    mLogger.log(String.format("%s - failed refreshing token [error=%s]", AUTH_LOG_PREFIX, errorString));
                    JSONObject errorObject = null;
                    try {
                        errorObject = new JSONObject();
                        // apiRequest reads this class name back through
                        // shouldRetryRefreshTokenRequest to choose between a delayed retry and
                        // onRefreshError.
                        errorObject.put(VOLLEY_ERROR_KEY, error.getClass().getSimpleName());
                        errorObject.put("error", errorBody);
                    } catch (JSONException e) {
                        mLogger.report(String.format("Failed parsing encoding error [error=%s]", e.getMessage()));
                    }
                    callback.onEvent(null, errorObject);
                }) {
            @Override
            public byte[] getBody() {
                return params.getBytes();
            }

            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> params = new HashMap<>();
                // NO_WRAP keeps the Base64 of clientId:clientSecret on one line, because a line
                // break is not allowed inside an HTTP header value. This local map shadows the
                // params body string.
                params.put("Authorization", "Basic " + Base64.encodeToString((config.getClientId() + ":" + config.getClientSecret()).getBytes(), Base64.NO_WRAP));
                params.put("platform", "Android");
                params.put("app-version", config.getAppVersionName());
                return params;
            }

            @Override
            public String getBodyContentType() {
                // Matches the key=value&key=value body that authenticate, authenticateSSO and
                // refreshToken build.
                return "application/x-www-form-urlencoded";
            }
        };

        addToQueue(request);
    }

    /**
     * Password grant. Both values are URL-encoded into the form body, and the result reaches the
     * caller through oAuthRequest unchanged. If the encoding exception is thrown, nothing is
     * queued and the callback is not called.
     */
    public void authenticate(String username, String password, final IAPIEventHandler callback) {
        try {
            oAuthRequest(
                    String.format("grant_type=password&scope=user&username=%s&password=%s",
                            URLEncoder.encode(username, StandardCharsets.UTF_8.name()),
                            URLEncoder.encode(password, StandardCharsets.UTF_8.name())), callback::onEvent);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same flow as authenticate, but with the sso grant. The email is sent as username and the
     * request id as authn_req_id, both URL-encoded.
     */
    public void authenticateSSO(String email, String requestId, final IAPIEventHandler callback) {
        try {
            oAuthRequest(
                    String.format("grant_type=sso&scope=user&username=%s&authn_req_id=%s",
                            URLEncoder.encode(email, StandardCharsets.UTF_8.name()),
                            URLEncoder.encode(requestId, StandardCharsets.UTF_8.name())), (response, error) -> {
                        callback.onEvent(response, error);
                    });
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * Refreshes when the token expires within 10 seconds or when forceRefresh is set. For example,
     * an expiry 8,000 ms away triggers a refresh, while one 60,000 ms away calls back at once.
     * With no tokens at all, the callback receives null, null, which apiRequest treats as a
     * permanent failure.
     */
    public void refreshToken(boolean forceRefresh, final APIClientHandler callback) {
        if (oauthTokens == null) {
            mLogger.log(String.format("%s - no oauthTokens found!", AUTH_LOG_PREFIX));
            callback.onEvent(null, null);
            return;
        }
        if (oauthTokens.getTokenExpireTimestamp() - System.currentTimeMillis() < 10000 || forceRefresh) {
            mLogger.log(String.format("%s - token is refreshing! [force=%s]", AUTH_LOG_PREFIX, forceRefresh));
            // The stored refresh token goes into the form body as it is. On success oAuthRequest
            // replaces both tokens, so the next check uses the new expiry.
            oAuthRequest(
                    String.format("grant_type=refresh_token&scope=user&refresh_token=%s",
                            oauthTokens.getRefreshToken()), (response, error) -> {
                        callback.onEvent(response, error);
                    });
        } else {
            // An empty but non-null response means the token is still valid. Callers only test the
            // response for null, so they go on to send their request.
            callback.onEvent(new JSONObject(), null);
        }
    }

    /**
     * API Call wrapper includes retry logic on auth refresh token failure.
     */
    private void apiRequest(String requestUrl, int requestMethod, JSONObject requestBody, IAPIEventHandler callback) {
        apiRequest(requestUrl, requestMethod, requestBody, false, callback);
    }

    /**
     * Similar as {@link #apiRequest(String, int, JSONObject, IAPIEventHandler)}, but uses a longer retry policy.
     */
    private void longApiRequest(String requestUrl, int requestMethod, JSONObject requestBody, IAPIEventHandler callback) {
        apiRequest(requestUrl, requestMethod, requestBody, true, callback);
    }

    /**
     * Every authenticated call first makes sure the token is fresh. A transient refresh failure
     * reschedules the whole call after REFRESH_TOKEN_FAILURE_RETRY_MS (2.5 s) with no upper limit
     * on attempts, and the rescheduled call keeps the same useLongTimeout setting. A permanent
     * failure goes to onRefreshError instead of onEvent.
     */
    private void apiRequest(String requestUrl, int requestMethod, JSONObject requestBody, boolean useLongTimeout, IAPIEventHandler callback) {
        refreshToken(false, (response, error) -> {
            // A null response or any error means the refresh failed. The error object from
            // oAuthRequest carries the Volley class name under VOLLEY_ERROR_KEY. When that key is
            // missing, getString throws, volleyError stays null and the failure counts as
            // permanent.
            if (response == null || error != null) {

                String volleyError = null;
                if (error != null) {
                    try {
                        volleyError = error.getString(VOLLEY_ERROR_KEY);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                if (shouldRetryRefreshTokenRequest(volleyError)) {
                    mLogger.log(String.format("%s - refresh token retrying [delayMs=%s] [request=%s]",
                            AUTH_LOG_PREFIX, REFRESH_TOKEN_FAILURE_RETRY_MS, requestUrl));
                    // The whole call is posted again, refresh included, so the retry uses whatever
                    // tokens exist by then. cancelAll only cancels queued requests, so it does not
                    // remove this pending post.
                    retryHandler.postDelayed(() -> apiRequest(requestUrl, requestMethod, requestBody, useLongTimeout, callback),
                            REFRESH_TOKEN_FAILURE_RETRY_MS);
                } else {
                    mLogger.log(String.format("%s - refresh token failed [request=%s] handling error according to policy", AUTH_LOG_PREFIX, requestUrl));
                    callback.onRefreshError();
                }
            } else {
                // Leading slashes are stripped, so "/iot/machines/m1/mappings" and
                // "iot/machines/m1/mappings" give the same URL after the base.
                // generateVolleyRequest still receives the unstripped requestUrl for its logging
                // and its 409 check.
                String path = config.getApiUrl() + requestUrl.replaceAll("^/+", "");
                // Headers are taken now, from the refreshed token, and stay fixed for the life of
                // this request.
                JsonObjectRequest apiRequest = generateVolleyRequest(requestMethod, requestUrl, path, requestBody, getAuthorizedHeader(), callback);
                if (useLongTimeout) {
                    addToQueueWithRetryPolicy(apiRequest, longRetryPolicy);
                } else {
                    addToQueue(apiRequest);
                }
            }
        });
    }

    /**
     * Wraps a JsonObjectRequest and reports its outcome through callback.onEvent. Success passes
     * the parsed response. The tolerated failures pass an empty JSONObject. Any other failure
     * passes an error object with an error text and, when a response arrived, its statusCode.
     */
    private JsonObjectRequest generateVolleyRequest(int requestMethod, String requestUrl, String uri, JSONObject requestBody, final Map<String, String> headers, IAPIEventHandler callback) {
        return new JsonObjectRequest(requestMethod, uri, requestBody,
                response -> {
                    mLogger.log("success " + requestUrl);
                    if (callback != null) {
                        callback.onEvent(response, null);
                    }
                },
                error -> {
                    // Non JSON responses and 409 conflicts on building tags/machines count as success
                    if (error instanceof ParseError ||
                            (requestUrl.startsWith("buildings/") && (
                                    requestUrl.endsWith("/tags") || requestUrl.endsWith("/machines")
                            )) && error.networkResponse != null && error.networkResponse.statusCode == 409) {
                        // Reached for any ParseError, because && binds tighter than ||. It is also
                        // reached for a 409 on a path that starts with buildings/ and ends in
                        // /tags or /machines. For example, a 409 from POST buildings/b1/tags lands
                        // here, while a 409 from machines/search does not.
                        mLogger.log("success " + requestUrl);
                        if (callback != null) {
                            callback.onEvent(new JSONObject(), null);
                        }
                        return;
                    }

                    String errorString = "";
                    JSONObject errorObject = null;
                    if (error != null) {
                        error.printStackTrace();
                        // The text starts with a space and ends with the class name, such as "
                        // volley error: NoConnectionError". The no-connection retry helpers depend
                        // on that ending.
                        errorString = " volley error: " + error.getClass().getSimpleName();
                        errorObject = new JSONObject();
                        try {
                            errorObject.put("error", errorString);
                            if (error.networkResponse != null) {
                                // statusCode is present only when the server answered. Timeouts
                                // and connection failures leave it out.
                                errorObject.put("statusCode", error.networkResponse.statusCode);
                            }
                        } catch (JSONException e) {
                            mLogger.log("failed parsing the error object " + e.getMessage());
                        }
                    }
                    mLogger.log("failed " + requestUrl + errorString);
                    callback.onEvent(null, errorObject);
                }) {
            @Override
            public Map<String, String> getHeaders() {
                // Returns the map built by the caller, so both apiRequest's bearer header and
                // apiRequestNoRefresh's fixed header pass through unchanged.
                return headers;
            }
        };
    }

    /**
     * Uploads one file as a multipart form to the resources URL after a token check. Unlike
     * apiRequest, a failed refresh is not retried and does not reach onRefreshError; the callback
     * simply receives null, null. The file is sent under the part name file, with params as plain
     * form fields. A JSON body in the answer becomes the response.
     */
    private void apiMultipartRequest(String subDir, int method, byte[] fileData, String fileName, String imageMimeType, final HashMap<String, String> params, APIClientHandler callback) {
        refreshToken(false, new APIClientHandler() {
            @Override
            public void onEvent(JSONObject response, JSONObject error) {
                if (response == null) {
                    mLogger.log("refresh token failed");
                    if (callback != null) {
                        callback.onEvent(null, null);
                    }
                } else {
                    final String requestUrl = subDir;
                    mLogger.log("starting upload " + config.getResourcesUrl() + requestUrl);
                    // subDir is appended to the resources URL as given, with no slash stripping.
                    MultipartRequest multipartRequest = new MultipartRequest(method, config.getResourcesUrl() + requestUrl,
                            new com.android.volley.Response.Listener<NetworkResponse>() {
                                @Override
                                public void onResponse(NetworkResponse response) {
                                    mLogger.log("success multipart request");
                                    if (callback != null) {
                                        if (response != null && response.data != null) {
                                            try {
                                                // The body is decoded as UTF-8 JSON. An empty or
                                                // non-JSON body gives null, null rather than an
                                                // error object.
                                                JSONObject responseObject = new JSONObject(new String(response.data, StandardCharsets.UTF_8));
                                                callback.onEvent(responseObject, null);
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                                callback.onEvent(null, null);
                                            }
                                        } else {
                                            callback.onEvent(null, null);
                                        }
                                    }
                                }
                            },
                            new com.android.volley.Response.ErrorListener() {
                                @Override
                                public void onErrorResponse(VolleyError error) {
                                    // As with JSON requests, a ParseError counts as success and is
                                    // reported as an empty JSONObject. That object has no path
                                    // field, so the image methods then receive null, null after
                                    // getString fails.
                                    if (error instanceof ParseError) {
                                        mLogger.log("success multipart request");
                                        if (callback != null) {
                                            callback.onEvent(new JSONObject(), null);
                                        }
                                        return;
                                    }

                                    String errorString = "";
                                    JSONObject errorObject = null;
                                    if (error != null) {
                                        error.printStackTrace();
                                        errorString = " volley error: " + error.getClass().getSimpleName();
                                        errorObject = new JSONObject();
                                        try {
                                            errorObject.put("error", errorString);
                                            if (error.networkResponse != null) {
                                                errorObject.put("statusCode", error.networkResponse.statusCode);
                                            }
                                        } catch (JSONException e) {
                                            mLogger.log("failed parsing the error object " + e.getMessage());
                                            if (callback != null) {
                                                callback.onEvent(null, null);
                                            }
                                        }
                                    }
                                    mLogger.log("failed " + requestUrl + errorString);
                                    if (callback != null) {
                                        callback.onEvent(null, errorObject);
                                    }
                                }
                            }) {

                        @Override
                        public Map<String, String> getHeaders() {
                            // Headers are read when Volley sends the request, so they use whatever
                            // oauthTokens holds at that moment.
                            return getAuthorizedHeader();
                        }

                        @Override
                        protected Map<String, String> getParams() {
                            return params;
                        }

                        @Override
                        protected Map<String, DataPart> getByteData() {
                            Map<String, DataPart> map = new HashMap<>();
                            map.put("file", new DataPart(fileName, fileData, imageMimeType));
                            return map;
                        }
                    };
                    addToQueue(multipartRequest);
                }
            }
        });
    }

    /**
     * The download result is delivered through onByteEvent, but transport errors are delivered
     * through onEvent. downloadFile forwards onEvent to its caller with null bytes.
     */
    private void apiInputStreamRequest(String resourcesUrl, ApiClientByteHandler callback) {
        // A failed refresh is reported as onByteEvent(null, null), which downloadFile turns into
        // onEvent(null, null) for its caller.
        refreshToken(false, (response, error) -> {
            if (response == null) {
                mLogger.log("refresh token failed");
                if (callback != null) {
                    callback.onByteEvent(null, null);
                }
            } else {
                String uri = config.getResourcesUrl() + resourcesUrl;

                mLogger.log(String.format("Initializing download [path=%s]", uri));

                // The success listener receives the raw body bytes with no JSON parsing. Only
                // Volley errors build an error object.
                InputStreamVolleyRequest volleyRequest = new InputStreamVolleyRequest(Request.Method.GET, uri,
                        responseBytes -> {
                            if (responseBytes != null) {
                                mLogger.log(String.format("Download completed [path=%s] [sizeBytes=%s]", uri, responseBytes.length));
                                callback.onByteEvent(responseBytes, null);
                            } else {
                                callback.onByteEvent(null, null);
                            }
                        },
                        errorObj -> {
                            String errorString = "";
                            JSONObject errorObject = null;
                            if (errorObj != null) {
                                errorString = " volley error: " + errorObj.getClass().getSimpleName();
                                errorObject = new JSONObject();
                                try {
                                    errorObject.put("error", errorString);
                                    if (errorObj.networkResponse != null) {
                                        errorObject.put("statusCode", errorObj.networkResponse.statusCode);
                                    }
                                } catch (JSONException e) {
                                    mLogger.log("failed parsing the error object " + e.getMessage());
                                    if (callback != null) {
                                        callback.onEvent(null, null);
                                    }
                                }
                            }
                            mLogger.log(String.format("failed downloading [file=%s] [err=%s]", resourcesUrl, errorString));
                            if (callback != null) {
                                callback.onEvent(null, errorObject);
                            }
                        }) {

                    @Override
                    public Map<String, String> getHeaders() {
                        return getAuthorizedHeader();
                    }
                };
                addToQueue(volleyRequest);
            }
        });
    }

    /**
     * The errorObject argument of onByteEvent is dropped; only the error object from onEvent
     * reaches the caller. A completed download arrives as bytes with a null error.
     */
    public void downloadFile(String resourcesUrl, IApiEventByteHandler callback) {
        apiInputStreamRequest(resourcesUrl, new ApiClientByteHandler() {
            @Override
            public void onEvent(JSONObject responseObject, JSONObject errorObject) {
                if (callback != null) {
                    callback.onEvent(null, errorObject);
                }
            }

            @Override
            public void onByteEvent(byte[] bytes, JSONObject errorObject) {
                if (callback != null) {
                    callback.onEvent(bytes, null);
                }
            }
        });
    }

    /**
     * The timeout is in milliseconds and applies to the single attempt. Because the retry count is
     * zero, the backoff multiplier never comes into play.
     */
    private DefaultRetryPolicy getRetryPolicy(int timeout) {
        // No retries, requests should fail on timeout
        return new DefaultRetryPolicy(
                timeout,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
        );
    }

    /**
     * This method adds a {@link Request} to the {@link #requestQueue}.
     *
     * @param request {@link Request} The API request.
     */
    private void addToQueueWithRetryPolicy(Request request, RetryPolicy retryPolicy) {
        // The shared tag makes every request cancelable through cancelAll. Caching is turned off,
        // so responses are never served from Volley's cache.
        request.setTag(CANCELABLE_REQUEST_TAG);
        request.setRetryPolicy(retryPolicy);
        request.setShouldCache(false);
        requestQueue.add(request);
    }
    
    /**
     * Applies the shared 15-second policy with no retries.
     */
    private void addToQueue(Request request) {
        addToQueueWithRetryPolicy(request, defaultRetryPolicy);
    }

    public void getMe(final IAPIEventHandler callback) {
        apiRequest("users/me", Request.Method.GET, null, callback);
    }

    public void getBuildings(final IAPIEventHandler callback) {
        String url = "buildings";
        apiRequest(url, Request.Method.GET, null, callback);
    }

    /**
     * {@link SearchQueryBuilder} will specify how to search and filter mappings data
     */
    public void getMappingsData(String hierarchyId, SearchQueryBuilder searchQueryBuilder, final IAPIEventHandler callback) {
        JSONObject body;
        try {
            // The builder's JSON is extended in place, so queryType and hierId replace any keys of
            // the same name it already held. getMachineMapping uses the same path with a different
            // queryType.
            body = searchQueryBuilder.toJSON();
            body.put("queryType", "nodes_machines_endpoints");
            body.put("hierId", hierarchyId);

            apiRequest("iot/devices/query", Request.Method.POST, body, callback);
        } catch (JSONException e) {
            mLogger.log(e.getMessage());
            e.printStackTrace();
            if (callback != null) {
                callback.onEvent(null, null);
            }
        }
    }

    /**
     * Matches endpoints by hierarchy and by the given machine ids inside a match object.
     * addNoPaginationLimit then adds the paging setting.
     */
    public void searchEndpoints(String hierId, JSONArray machineIds, final IAPIEventHandler callback) {
        JSONObject body;
        try {
            body = new JSONObject();
            JSONObject matchBody = new JSONObject();
            matchBody.put("hierId", hierId);
            matchBody.put("machineIds", machineIds);
            body.put("match", matchBody);

            addNoPaginationLimit(body);

            mLogger.log(String.format("API: Search endpoints: %s", body));
            apiRequest("iot/devices/endpoints/search", Request.Method.POST, body, callback);
        } catch (JSONException e) {
            mLogger.log(e.getMessage());
            e.printStackTrace();
            if (callback != null) {
                callback.onEvent(null, null);
            }
        }
    }

    /**
     * Ignores any pagination limit
     *
     * @param body
     * @throws JSONException
     */
    private void addNoPaginationLimit(JSONObject body) throws JSONException {
        // The new pagination object replaces any pagination already in body.
        JSONObject paginationBody = new JSONObject() {{ put("perPage", -1); }};
        body.put("pagination", paginationBody);
    }

    /**
     * Cancels every request still in the queue, since they all carry the same tag. Volley delivers
     * no callback for a cancelled request. Delayed retries already posted to a Handler still run
     * later and queue new requests.
     */
    public void cancelAll() {
        requestQueue.cancelAll(CANCELABLE_REQUEST_TAG);
    }

    /**
     * Each pair's first value is the endpoint id and its second the machine id. They are sent as
     * {_id, machine: {id}} entries in one endpoints array. A null or empty list is rejected
     * through the callback before any request, so the callback must be non-null.
     */
    public void unlinkEndpoints(ArrayList<Pair<String, String>> endpoints, final IAPIEventHandler callback) {
        if (endpoints == null || endpoints.size() == 0) {
            mLogger.report("API: Can't send unlink endpoints api with an empty endpoiNT array");
            callback.onEvent(null, null);
            return;
        }

        mLogger.log(String.format("API: Remove endpoint: %s", endpoints.toString()));
        try {
            JSONArray epArr = new JSONArray();
            for (Pair<String, String> epData : endpoints) {
                // Double-brace initializers are anonymous JSONObject subclasses. A JSONException
                // thrown by put inside them propagates to the surrounding catch.
                JSONObject obj = new JSONObject() {{
                    put("_id", epData.first);
                    put("machine",
                            new JSONObject() {{
                                put("id", epData.second);
                            }});
                }};
                epArr.put(obj);
            }

            JSONObject body = new JSONObject() {{
                put("endpoints", epArr);
            }};

            apiRequest("iot/endpoints/unlink", Request.Method.PUT, body, callback);
        } catch (JSONException e) {
            e.printStackTrace();
            if (callback != null) {
                callback.onEvent(null, null);
            }
        }
    }

    /**
     * A 409 answer from this path is reported as success with an empty JSONObject by
     * generateVolleyRequest.
     */
    public void addBuildingTags(String buildingId, JSONObject tags, final IAPIEventHandler callback) {
        String url = String.format("buildings/%s/tags", buildingId);
        apiRequest(url, Request.Method.POST, tags, callback);
    }

    /**
     * A 409 answer from this path is also reported as success, for the same reason as in
     * addBuildingTags.
     */
    public void addMachine(String buildingId, JSONObject requestBody, final IAPIEventHandler callback) {
        apiRequest(String.format("buildings/%s/machines", buildingId), Request.Method.POST, requestBody, callback);
    }

    /**
     * Queries one machine in a hierarchy with enrichFullMachines set. Only endpoints in the
     * mapped_to_machine or mapped_to_node states are requested.
     */
    public void getMachineMapping(String hierId, String machineId, final IAPIEventHandler callback) {
        JSONObject body;
        try {
            // Init body
            body = new JSONObject();
            body.put("queryType", "machines");
            body.put("hierId", hierId);
            body.put("machineId", machineId);
            body.put("endpointStates", new JSONArray() {{
                put("mapped_to_machine");
                put("mapped_to_node");
            }});
            body.put("enrichFullMachines", true);

            apiRequest("iot/devices/query", Request.Method.POST, body, callback);
        } catch (JSONException e) {
            mLogger.log(e.getMessage());
            e.printStackTrace();
            if (callback != null) {
                callback.onEvent(null, null);
            }
        }
    }

    /**
     * The Unit return carries no result. The machine data arrives only through callback.
     */
    public Unit getMachine(String machineId, final IAPIEventHandler callback) {
        apiRequest(String.format("machines/%s", machineId), Request.Method.GET, null, callback);
        return Unit.INSTANCE;
    }

    @Deprecated
    public Unit getMachineDeployment(String machineId, final IAPIEventHandler callback) {
        apiRequest(String.format("machine_deployments/%s", machineId), Request.Method.GET, null, callback);
        return Unit.INSTANCE;
    }

    @Deprecated
    public Unit getMachineConfiguration(String machineId, final IAPIEventHandler callback) {
        apiRequest(String.format("machine_configurations/%s", machineId), Request.Method.GET, null, callback);
        return Unit.INSTANCE;
    }

    /**
     * Serializes the model with Gson and reparses it into a JSONObject, so the body uses the field
     * names Gson writes.
     */
    public Unit upsertMachineDeployment(MachineDeploymentModel machineDeploymentModel, final IAPIEventHandler callback) {
        try {
            apiRequest("machine_deployments/", Request.Method.POST, new JSONObject(new Gson().toJson(machineDeploymentModel)), callback);
        } catch (JSONException e) {
            e.printStackTrace();
            if (callback != null) {
                callback.onEvent(null, null);
            }
        }
        return Unit.INSTANCE;
    }

    /**
     * Runs two requests in sequence. First the image is uploaded as a PNG multipart form. Then the
     * path from that response is posted as url, with the tag only when non-empty, to the machine's
     * addImage endpoint. An upload failure is passed on with its error, and a response without
     * path gives null, null.
     */
    public void addMachineImage(final String machineId, byte[] imageData, String fileName, String imageTag, final IAPIEventHandler callback) {
        final String imageMimeType = "image/png";

        HashMap<String, String> params = new HashMap<>();
        params.put("fileType", "image");
        params.put("contentType", imageMimeType);
        params.put("filePath", "/" + fileName);

        apiMultipartRequest("/upload", Request.Method.POST, imageData, fileName, imageMimeType, params, (response, error) -> {
            if (response == null) {
                if (callback != null) {
                    callback.onEvent(null, error);
                }
            } else {
                try {
                    String url = response.getString("path");
                    JSONObject body = new JSONObject();
                    if (imageTag != null && !imageTag.isEmpty()) {
                        body.put("tag", imageTag);
                    }
                    body.put("url", url);

                    apiRequest(String.format("machine_configurations/%s/addImage", machineId),
                            Request.Method.POST, body, callback);
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (callback != null) {
                        callback.onEvent(null, null);
                    }
                }
            }
        });
    }

    /**
     * Posts the image URL to the machine's deleteImage endpoint. The url field alone identifies
     * the image to remove.
     */
    public void deleteMachineImage(String machineId, String imageUrl, IAPIEventHandler callback) {
        mLogger.log(String.format("API: Deleting photo with [imageUrl=%s] from machine with [machineId=%s]", imageUrl, machineId));
        try {
            JSONObject body = new JSONObject();
            body.put("url", imageUrl);
            apiRequest(String.format("machine_configurations/%s/deleteImage", machineId), Request.Method.POST, body, callback);
            mLogger.log("API: deleteImageBody - " + body);
        } catch (JSONException e) {
            e.printStackTrace();
            if (callback != null) {
                callback.onEvent(null, null);
            }
        }
    }

    /**
     * With a jobId, the node is removed from that field job by a DELETE with no body. Without one,
     * a PUT to iot/devices/reset sends the node uuid and building id. For example, jobId j1 and
     * uuid u1 give a DELETE on field_jobs/j1/nodes/u1 once apiRequest strips the leading slash.
     */
    public void deleteNode(String uuid, String buildingId, String jobId, IAPIEventHandler callback) {
        mLogger.log(String.format("API: Deleting node with [uuid=%s] from building with [buildingId=%s]", uuid, buildingId));
        try {
            String uri = null;
            int requestMethod;
            JSONObject body = null;

            if (jobId != null) {
                requestMethod = Request.Method.DELETE;
                uri = String.format("/field_jobs/%s/nodes/%s", jobId, uuid);
            } else {
                requestMethod = Request.Method.PUT;
                uri = "iot/devices/reset";
                body = new JSONObject() {{
                    put("uuid", uuid);
                    put("hierId", buildingId);
                }};
                mLogger.log("API: body - " + body.toString());
            }
            apiRequest(uri, requestMethod, body, callback);
        } catch (JSONException e) {
            e.printStackTrace();
            if (callback != null) {
                callback.onEvent(null, null);
            }
        }
    }

    /**
     * Unregisters a node from its building
     */
    public Unit unregisterNode(NodeData nodeData, IAPIEventHandler callback) {
        // Sends nodeUuid and containedIn as uuid and hierId. nodeData must be non-null because
        // this log line reads it before any check.
        mLogger.log(String.format("API: Unregistering node with [uuid=%s] from building with [buildingId=%s]", nodeData.nodeUuid, nodeData.containedIn));
        try {
            JSONObject body = new JSONObject();
            body.put("uuid", nodeData.nodeUuid);
            body.put("hierId", nodeData.containedIn);
            apiRequest("iot/node/unregister", Request.Method.PUT, body, callback);
        } catch (JSONException e) {
            e.printStackTrace();
            if (callback != null) {
                callback.onEvent(null, null);
            }
        }
        return Unit.INSTANCE;
    }

    /**
     * A null model is rejected through the callback, which must then be non-null. Otherwise the
     * whole model is sent as Gson writes it.
     */
    public void moveNodeMachines(MoveNodeMachinesData moveNodeMachinesData, IAPIEventHandler callback) {
        if (moveNodeMachinesData == null) {
            mLogger.report("API: Can't send replace node api with an empty Body");
            callback.onEvent(null, null);
            return;
        }
        mLogger.log(String.format("API: Replacing nodes: %s --> %s, moving machines %s", moveNodeMachinesData.nodeUuidSource,
                moveNodeMachinesData.nodeUuidDestination, moveNodeMachinesData.machineIds));
        try {
            // The explicit class argument makes Gson serialize using the declared
            // MoveNodeMachinesData type.
            JSONObject body = new JSONObject(new Gson().toJson(moveNodeMachinesData, MoveNodeMachinesData.class));
            mLogger.log("API: body - " + body.toString());
            apiRequest("iot/machines/move", Request.Method.PUT, body, callback);
        } catch (JSONException e) {
            e.printStackTrace();
            if (callback != null) {
                callback.onEvent(null, null);
            }
        }
    }

    public void replaceEndpoints(EndpointData endpointData, IAPIEventHandler callback) {
        if (endpointData == null) {
            mLogger.report("API: Can't send replace endpoints api with an empty Body");
            callback.onEvent(null, null);
            return;
        }
        // The log line reads unlink, link and machine, so all three must be non-null or the call
        // throws before any request.
        mLogger.log(
                String.format(
                        "API: Replacing endpoint: %s with endpoint: %s on machine: %s,  component: %s, bearing: %s",
                        endpointData.unlink.serialNum,
                        endpointData.link.serialNum,
                        endpointData.machine.id,
                        endpointData.machine.componentId,
                        endpointData.machine.bearingNum
                )
        );
        try {
            JSONObject body = new JSONObject(new Gson().toJson(endpointData, EndpointData.class));
            mLogger.log("API: body - " + body.toString());
            apiRequest("iot/endpoints/replace", Request.Method.PUT, body, callback);
        } catch (JSONException e) {
            e.printStackTrace();
            if (callback != null) {
                callback.onEvent(null, null);
            }
        }
    }

    public void editEndpoint(EndpointModel endpointData, IAPIEventHandler callback) {
        if (endpointData == null) {
            mLogger.report("API: Can't send edit endpoint api with an empty Body");
            callback.onEvent(null, null);
            return;
        }
        // The log line reads endpointData.machine, and the body later reads endpointData.info, so
        // both must be non-null.
        mLogger.log(String.format("API: Editing endpoint: %s --> new config: %s on machine %s, component %s, bearing %s",
                endpointData._id, endpointData.serialNum, endpointData.machine.id, endpointData.machine.componentId,
                endpointData.machine.bearingNum));
        try {
            // The single endpoint is sent as a one-element endpoints array, the same shape
            // addEndpoints uses for several.
            JSONArray epArr = new JSONArray();

            JSONObject body = new JSONObject(new Gson().toJson(endpointData, EndpointModel.class));

            // Installation plane is also sent at the top level of the endpoint
            body.put("installationPlane", endpointData.info.installationPlane);

            epArr.put(body);
            apiRequest("iot/endpoints/update", Request.Method.PUT, new JSONObject() {{
                put("endpoints", epArr);
            }}, callback);
        } catch (JSONException e) {
            e.printStackTrace();
            if (callback != null) {
                callback.onEvent(null, null);
            }
        }
    }

    /**
     * Package-private. A null list is rejected, while an empty list is sent as an empty endpoints
     * array.
     */
    void addEndpoints(ArrayList<EndpointModel> epArr, IAPIEventHandler callback) {
        if (epArr == null) {
            mLogger.report("API: Can't send add endpoints api with an empty Body");
            callback.onEvent(null, null);
            return;
        }
        try {

            JSONArray jsonArray = new JSONArray(new Gson().toJson(epArr));
            JSONObject body = new JSONObject();
            body.put("endpoints", jsonArray);

            mLogger.log(String.format("API: Adding endpoint body: %s", body.toString()));
            apiRequest("iot/endpoints/add", Request.Method.PUT, body, callback);
        } catch (JSONException e) {
            e.printStackTrace();
            if (callback != null) {
                callback.onEvent(null, null);
            }
        }
    }

    /**
     * Uploads a PNG, then PUTs the returned path as a mediaItem without a tag to the node's media
     * endpoint through updateNodeImage.
     */
    public void uploadNodeImage(String nodeUuid, byte[] imageData, String fileName, final IAPIEventHandler callback) {
        final String imageMimeType = "image/png";

        HashMap<String, String> params = new HashMap<>();
        params.put("fileType", "image");
        params.put("contentType", imageMimeType);
        params.put("filePath", "/" + fileName);

        apiMultipartRequest("/upload", Request.Method.POST, imageData, fileName, imageMimeType, params, (response, error) -> {
            if (response == null) {
                if (callback != null) {
                    callback.onEvent(null, error);
                }
            } else {
                try {
                    String url = response.getString("path");
                    JSONObject body = getMediaItemJsonObject(url, null, callback);
                    updateNodeImage(body, nodeUuid, callback);
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (callback != null) {
                        callback.onEvent(null, null);
                    }
                }
            }
        });
    }

    /**
     * Sends the same mediaItem shape as the upload, without a tag, to the node's media/delete
     * path. The url alone identifies the image.
     */
    public void deleteNodeImage(String nodeUuid, String imageUrl, IAPIEventHandler callback) {
        JSONObject body = getMediaItemJsonObject(imageUrl, null, callback);
        apiRequest(String.format("iot/nodes/%s/media/delete", nodeUuid), Request.Method.PUT, body, callback);
    }

    private void updateNodeImage(JSONObject requestBody, String nodeUuid, final IAPIEventHandler callback) {
        apiRequest(String.format("iot/nodes/%s/media", nodeUuid), Request.Method.PUT, requestBody, callback);
    }

    /**
     * Adds imageUrl to the caller's own body object before addEPImage posts it, so the caller's
     * object keeps that field afterward.
     */
    public void uploadEndpointImage(byte[] imageData, String fileName, JSONObject body, final IAPIEventHandler callback) {
        final String imageMimeType = "image/png";

        HashMap<String, String> params = new HashMap<>();
        params.put("fileType", "image");
        params.put("contentType", imageMimeType);
        params.put("filePath", "/" + fileName);

        apiMultipartRequest("/upload", Request.Method.POST, imageData, fileName, imageMimeType, params, (response, error) -> {
            if (response == null) {
                if (callback != null) {
                    callback.onEvent(null, error);
                }
            } else {
                try {
                    String url = response.getString("path");
                    body.put("imageUrl", url);
                    addEPImage(body, callback);
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (callback != null) {
                        callback.onEvent(null, null);
                    }
                }
            }
        });
    }

    /**
     * Posts body unchanged to machine_deployments/images. uploadEndpointImage reaches it after
     * setting imageUrl, and callers that already hold a URL can call it directly.
     */
    public void addEPImage(JSONObject body, final IAPIEventHandler callback) throws JSONException {
        apiRequest("machine_deployments/images", Request.Method.POST, body, callback);
    }

    /**
     * Bearing number and index are formatted with %d, so their getters must return integer types.
     * For example, machine m1, component c2, bearing 3 and index 0 give
     * machine_deployments/images/machine/m1/component/c2/bearing/3/index/0.
     */
    public void deleteEPImage(EPMachineData machineData, IAPIEventHandler callback) {
        String requestPath = String.format("machine_deployments/images/machine/%s/component/%s/bearing/%d/index/%d",
                machineData.getMachineId(),
                machineData.getComponentId(),
                machineData.getBearingNum(),
                machineData.getIndex()
        );
        apiRequest(requestPath, Request.Method.DELETE, null, callback);
    }

    public void editMachineMapping(EditMachineMappingData requestData, final IAPIEventHandler callback) {
        if (requestData == null) {
            mLogger.report("API: Can't send edit machine mappings with an empty Body");
            callback.onEvent(null, null);
            return;
        }
        JSONObject body;
        try {
            // The whole request model is serialized as the body, while getMachineId only selects
            // the path.
            body = new JSONObject(new Gson().toJson(requestData));
            mLogger.log(String.format("API: Update machine mappings: %s", body.toString()));
            // Uri.Builder produces a path with a leading slash, such as /iot/machines/m1/mappings.
            // apiRequest strips it before joining the path to the base URL.
            Uri requestUri = new Uri.Builder().
                    appendPath("iot").
                    appendPath("machines").
                    appendPath(requestData.getMachineId()).
                    appendPath("mappings").build();
            apiRequest(requestUri.getPath(), Request.Method.PUT, body, callback);
        } catch (JSONException e) {
            e.printStackTrace();
            if (callback != null) {
                callback.onEvent(null, null);
            }
        }
    }

    public void sendNetworkValidationReport(NetworkValidationReportModel validationReportModel, final IAPIEventHandler callback) {
        JSONObject body;
        try {
            body = validationReportModel.toJson();
            mLogger.log(String.format("API: Send network validation report: %s", body.toString()));
            // Builds /iot_network_tests the same way, and apiRequest strips the leading slash.
            Uri requestUri = new Uri.Builder().
                    appendPath("iot_network_tests").build();
            apiRequest(requestUri.getPath(), Request.Method.POST, body, callback);
        } catch (JSONException e) {
            e.printStackTrace();
            if (callback != null) {
                callback.onEvent(null, null);
            }
        }
    }

    /**
     * Both the term and the hierarchy id are required; a missing one is reported and answered with
     * null, null. The server is asked for at most APP_SEARCH_LIMIT (5) results.
     */
    public void appSearch(String searchTerm, String hierarchyId, IAPIEventHandler callback) {
        if (searchTerm == null || hierarchyId == null) {
            mLogger.report(String.format("API: Can't send app search with missing params [%s - %s]", searchTerm, hierarchyId));
            callback.onEvent(null, null);
            return;
        }
        mLogger.log(String.format("Sending app search for hierarchy [%s] with search term [%s]", hierarchyId, searchTerm));
        try {
            JSONObject body = new JSONObject() {{
                put("hierarchyId", hierarchyId);
                put("text", searchTerm);
                put("limit", APP_SEARCH_LIMIT);
            }};
            apiRequest("search", Request.Method.POST, body, callback);
        } catch (JSONException e) {
            mLogger.log(e.getMessage());
            if (callback != null) {
                callback.onEvent(null, null);
            }
        }
    }

    public void hierarchySearch(SearchQueryBuilder searchQueryBuilder, IAPIEventHandler callback) {
        // toJSON is called up to three times, for the check, the log and the body, so the body is
        // whatever the last call returns. A null builder or null JSON gives null, null without any
        // request.
        if (searchQueryBuilder != null && searchQueryBuilder.toJSON() != null) {
            mLogger.log(searchQueryBuilder.toJSON().toString());
            apiRequest("hierarchies/search", Request.Method.POST, searchQueryBuilder.toJSON(), callback);
        } else {
            callback.onEvent(null, null);
        }
    }

    public void machineSearch(SearchQueryBuilder searchQueryBuilder, IAPIEventHandler callback) {
        // Same pattern as hierarchySearch, against machines/search.
        if (searchQueryBuilder != null && searchQueryBuilder.toJSON() != null) {
            mLogger.log(searchQueryBuilder.toJSON().toString());
            apiRequest("machines/search", Request.Method.POST, searchQueryBuilder.toJSON(), callback);
        } else {
            callback.onEvent(null, null);
        }
    }

    public void machineMdCollectionSearch(SearchQueryBuilder searchQueryBuilder, IAPIEventHandler callback) {
        // Same pattern as hierarchySearch, against machine_metadata/search.
        if (searchQueryBuilder != null && searchQueryBuilder.toJSON() != null) {
            mLogger.log(searchQueryBuilder.toJSON().toString());
            apiRequest("machine_metadata/search", Request.Method.POST, searchQueryBuilder.toJSON(), callback);
        } else {
            callback.onEvent(null, null);
        }
    }

    /**
     * {@link SearchQueryBuilder} will specify how to search for a node
     */
    public void nodeSearch(SearchQueryBuilder searchQueryBuilder, IAPIEventHandler callback) {
        // Unlike the other search methods, a missing query is also reported to the logger before
        // the null, null callback.
        if (searchQueryBuilder != null && searchQueryBuilder.toJSON() != null) {
            mLogger.log(searchQueryBuilder.toJSON().toString());
            apiRequest("iot/devices/nodes/search", Request.Method.POST, searchQueryBuilder.toJSON(), callback);
        } else {
            mLogger.report(String.format("API: Can't send search node with missing query %s", searchQueryBuilder));
            callback.onEvent(null, null);
        }
    }

    /**
     * Only the node data forms the body. The job id selects the path: field_jobs/{jobId}/node when
     * present, otherwise iot/node/register.
     */
    public void registerNode(NodeActionData nodeActionData, final IAPIEventHandler callback) {
        if (nodeActionData == null) {
            mLogger.report("API: Can't send register node with an empty Body");
            callback.onEvent(null, null);
            return;
        }
        JSONObject body;
        try {
            String jobId = nodeActionData.getJobId();
            body = new JSONObject(new Gson().toJson(nodeActionData.getNodeData()));

            mLogger.log(String.format("API: Register node: %s with job ID: %s", body.toString(), jobId));
            if (jobId != null) {
                apiRequest(String.format("/field_jobs/%s/node", jobId), Request.Method.POST, body, callback);
            } else {
                apiRequest("iot/node/register", Request.Method.POST, body, callback);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            if (callback != null) {
                callback.onEvent(null, null);
            }
        }
    }

    /**
     * Attempt to register a node in case we need to retry in regards to a {@link NoConnectionError}
     */
    private void registerNodeNoConnectionRetry(NodeActionData registerData, IAPIEventHandler callback, int maxRetryCount, int intervalMs, int currRetryCount) {
        // Each attempt wraps the caller's handler. Only an error text ending in NoConnectionError
        // is retried. A null errorObject throws inside the try, leaves error empty and passes the
        // result straight through. The counter starts at 0 and each retry adds 1. With
        // maxRetryCount 3 there are up to four attempts, and the fourth failure is reported and
        // then handed to the caller.
        if (callback == null) {
            return;
        }
        registerNode(registerData, new IAPIEventHandler() {
            @Override
            public void onEvent(JSONObject responseObject, JSONObject errorObject) {
                String error = "";
                try {
                    error = errorObject.get("error").toString();
                } catch (Exception ignored) {
                }
                if (error.endsWith(VOLLEY_NO_CONNECTION_ERROR_STRING) && currRetryCount < maxRetryCount) {
                    mLogger.log(String.format("No Connection error when trying to register a node, attempt number %d, trying again", currRetryCount));
                    // new Handler() binds to the Looper of the thread running this callback. Each
                    // retry is a fresh registerNode call with the same data, and so with a fresh
                    // token check.
                    new Handler().postDelayed(() -> registerNodeNoConnectionRetry(registerData, callback, maxRetryCount, intervalMs, currRetryCount + 1), intervalMs);
                } else {
                    if (error.endsWith(VOLLEY_NO_CONNECTION_ERROR_STRING) && currRetryCount >= maxRetryCount) {
                        // The report names the job only when the node data carries a job id.
                        String jobInfo = registerData.getJobId() != null ? String.format(" in job %s", registerData.getJobId()) : "";
                        String errorMessage = String.format("No connection error when registering a node " +
                                "and we have exceeded the maximal retry count of %d, node ID: %s", maxRetryCount, registerData.getNodeData().nodeId)
                                + jobInfo;
                        mLogger.report(errorMessage);
                    }
                    callback.onEvent(responseObject, errorObject);
                }
            }

            @Override
            public void onRefreshError() {
                // Refresh failures are not retried here; they go straight to the caller.
                callback.onRefreshError();
            }
        });
    }

    /**
     * Register a node with a retry mechanism in regards to non existent internet connection
     */
    public void registerNodeNoConnectionRetry(NodeActionData registerData, int maxRetryCount, int intervalMs, IAPIEventHandler callback) {
        // Invalid arguments end the call silently: nothing is sent and the callback is never
        // invoked.
        if (callback == null || maxRetryCount <= 0 || intervalMs <= 0) {
            return;
        }
        registerNodeNoConnectionRetry(registerData, callback, maxRetryCount, intervalMs, 0);
    }

    /**
     * The path uses nodeId, while the body holds the whole NodeData as Gson writes it.
     */
    public void editNode(NodeData nodeData, IAPIEventHandler callback) {
        if (nodeData == null) {
            mLogger.report("API: Can't send edit node with an empty Body");
            callback.onEvent(null, null);
            return;
        }
        JSONObject body;
        try {
            body = new JSONObject(new Gson().toJson(nodeData));
            String uri = String.format("iot/nodes/%s", nodeData.nodeId);
            mLogger.log(String.format("API: Edit node: %s", body.toString()));
            apiRequest(uri, Request.Method.PUT, body, callback);
        } catch (JSONException e) {
            e.printStackTrace();
            if (callback != null) {
                callback.onEvent(null, null);
            }
        }
    }

    /**
     * Only selected NodeData fields are sent. description is left out when null, while
     * installedOffline is always included. The path is always built from the job id, with no route
     * outside a field job.
     */
    public void mountNode(NodeActionData nodeActionData, IAPIEventHandler callback) {
        if (nodeActionData == null) {
            mLogger.report("API: Can't send mount node with an empty Body");
            callback.onEvent(null, null);
            return;
        }
        JSONObject body;
        try {
            body = new JSONObject();
            body.put("nodeUuid", nodeActionData.getNodeData().nodeUuid);
            body.put("nodeName", nodeActionData.getNodeData().nodeName);
            body.put("containedIn", nodeActionData.getNodeData().containedIn);
            body.put("publicKey", nodeActionData.getNodeData().publicKey);
            if (nodeActionData.getNodeData().description != null) {
                body.put("description", nodeActionData.getNodeData().description);
            }
            body.put("installedOffline", nodeActionData.getNodeData().installedOffline);

            String jobId = nodeActionData.getJobId();
            String uri = String.format("/field_jobs/%s/mountNode", jobId);
            mLogger.log(String.format("API: Mount node: %s", body.toString()));
            apiRequest(uri, Request.Method.POST, body, callback);
        } catch (JSONException e) {
            e.printStackTrace();
            if (callback != null) {
                callback.onEvent(null, null);
            }
        }
    }

    /**
     * hierId and uuid are required match fields. States are added as a state array only when the
     * list is non-empty, so a null or empty list sends no state filter.
     */
    public void fetchNode(String hierId, String nodeUuid, List<String> nodeStates, IAPIEventHandler iapiEventHandler) {
        if (hierId == null || nodeUuid == null) {
            mLogger.report(String.format("API: Can't send fetch node with missing parameters [%s , %s]", hierId, nodeUuid));
            iapiEventHandler.onEvent(null, null);
            return;
        }
        try {
            JSONObject body = new JSONObject();

            // Fetch by hierId and uuid as MATCH fields
            JSONObject matchBody = new JSONObject();
            matchBody.put("hierId", hierId);
            matchBody.put("uuid", nodeUuid);
            if (nodeStates != null && nodeStates.size() > 0) {
                matchBody.put("state", new JSONArray(nodeStates));
            }
            body.put("match", matchBody);

            mLogger.log(String.format("API: fetch node: %s", body.toString()));
            apiRequest("iot/devices/nodes/search", Request.Method.POST, body, iapiEventHandler);
        } catch (JSONException e) {
            e.printStackTrace();
            if (iapiEventHandler != null) {
                iapiEventHandler.onEvent(null, null);
            }
        }
    }

    /**
     * Attempt to fetch a node in case we need to retry in regards to a {@link NoConnectionError}
     */
    private void fetchNodeNoConnectionRetry(String hierId, String nodeUuid, List<String> states, IAPIEventHandler callback, int maxRetryCount, int intervalMs, int currRetryCount) {
        // Same retry rules as registerNodeNoConnectionRetry, applied around fetchNode; the final
        // report names nodeUuid.
        if (callback == null) {
            return;
        }
        fetchNode(hierId, nodeUuid, states, new IAPIEventHandler() {
            @Override
            public void onEvent(JSONObject responseObject, JSONObject errorObject) {
                String error = "";
                try {
                    error = errorObject.get("error").toString();
                } catch (Exception ignored) {
                }
                if (error.endsWith(VOLLEY_NO_CONNECTION_ERROR_STRING) && currRetryCount < maxRetryCount) {
                    mLogger.log(String.format("No Connection error when trying to fetch a node, attempt number %d, trying again", currRetryCount));
                    // Each retry repeats fetchNode with the same ids and states after intervalMs.
                    new Handler().postDelayed(() -> fetchNodeNoConnectionRetry(hierId, nodeUuid, states, callback, maxRetryCount, intervalMs, currRetryCount + 1), intervalMs);
                } else {
                    if (error.endsWith(VOLLEY_NO_CONNECTION_ERROR_STRING) && currRetryCount >= maxRetryCount) {
                        String errorMessage = String.format("No connection error when fetching node data " +
                                "and we have exceeded the maximal retry count of %d, node ID: %s", maxRetryCount, nodeUuid);
                        mLogger.report(errorMessage);
                    }
                    callback.onEvent(responseObject, errorObject);
                }
            }

            @Override
            public void onRefreshError() {
                callback.onRefreshError();
            }
        });
    }

    /**
     * Fetch a node with a retry mechanism in regards to non existent internet connection
     */
    public void fetchNodeNoConnectionRetry(String hierId, String nodeUuid, List<String> states ,int maxRetryCount, int intervalMs, IAPIEventHandler callback) {
        // Invalid arguments end the call silently: nothing is sent and the callback is never
        // invoked.
        if (callback == null || maxRetryCount <= 0 || intervalMs <= 0) {
            return;
        }
        fetchNodeNoConnectionRetry(hierId, nodeUuid, states, callback, maxRetryCount, intervalMs, 0);
    }

    /**
     * Posts the hierarchy id and serial number to the inventory endpoint. A JSONException while
     * building the body gives null, null.
     */
    public void searchEPInInventory(String hierarchyId, String sn, final IAPIEventHandler callback) {
        JSONObject body;
        try {
            // Init body
            body = new JSONObject();
            body.put("hierId", hierarchyId);
            body.put("serialNumber", sn);

            apiRequest("iot/endpoints/inventory", Request.Method.POST, body, callback);
        } catch (JSONException e) {
            mLogger.log(e.getMessage());
            e.printStackTrace();
            if (callback != null) {
                callback.onEvent(null, null);
            }
        }
    }

    /**
     * With currJobId, the builder's match object gets ids set to a one-element array. If the query
     * has no match object, getJSONObject throws, the exception is printed and the search goes out
     * without the id filter. A null builder or null JSON gives null, null.
     */
    public void fieldJobsSearch(String currJobId, SearchQueryBuilder searchQueryBuilder, IAPIEventHandler callback) {
        if (searchQueryBuilder != null && searchQueryBuilder.toJSON() != null) {
            final JSONObject requestObject = searchQueryBuilder.toJSON();
            if (currJobId != null) {
                JSONArray jobIds = new JSONArray();
                jobIds.put(currJobId);
                try {
                    requestObject.getJSONObject("match").put("ids", jobIds);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // Field job searches use the 120 s timeout. A refresh-failure retry keeps the same
            // timeout (see apiRequest).
            longApiRequest("field_jobs/search", Request.Method.POST, requestObject, callback);
        } else {
            callback.onEvent(null, null);
        }
    }

    /**
     * Fetch a field job with a retry mechanism in regards to non existent internet connection
     */
    private void fieldJobsSearchNoConnectionRetry(String currJobId, SearchQueryBuilder searchQueryBuilder, int maxRetryCount, int intervalMs, int currRetryCount, IAPIEventHandler callback) {
        // Same retry rule as the node helpers, applied around fieldJobsSearch with its 120 s
        // timeout. With maxRetryCount 0, a NoConnectionError is reported and passed through after
        // the single attempt.
        fieldJobsSearch(currJobId, searchQueryBuilder, new IAPIEventHandler() {
            @Override
            public void onEvent(JSONObject responseObject, JSONObject errorObject) {
                String error = "";
                try {
                    error = errorObject.get("error").toString();
                } catch (Exception ignored) {
                }
                if (error.endsWith(VOLLEY_NO_CONNECTION_ERROR_STRING) && currRetryCount < maxRetryCount) {
                    mLogger.log(String.format("No Connection error when trying to fetch a field job, attempt number %d, trying again", currRetryCount));
                    new Handler().postDelayed(() -> fieldJobsSearchNoConnectionRetry(currJobId, searchQueryBuilder, maxRetryCount, intervalMs, currRetryCount + 1, callback), intervalMs);
                } else {
                    if (error.endsWith(VOLLEY_NO_CONNECTION_ERROR_STRING) && currRetryCount >= maxRetryCount) {
                        String errorMessage = String.format("No connection error when fetching a field job data and we have exceeded the maximal retry count of %d, job ID: %s", maxRetryCount, currJobId);
                        mLogger.report(errorMessage);
                    }
                    callback.onEvent(responseObject, errorObject);
                }
            }

            @Override
            public void onRefreshError() {
                callback.onRefreshError();
            }
        });
    }

    /**
     * Fetch a field job with a retry mechanism in regards to non existent internet connection
     */
    public void fieldJobsSearchNoConnectionRetry(String currJobId, SearchQueryBuilder searchQueryBuilder, int maxRetryCount, int intervalMs, IAPIEventHandler callback) {
        // Starts the attempt counter at 0. The callback is required, because the wrapper calls it
        // directly.
        fieldJobsSearchNoConnectionRetry(currJobId, searchQueryBuilder, maxRetryCount, intervalMs, 0, callback);
    }

    /**
     * The given JSONObject is sent unchanged as the PUT body for the job.
     */
    public void updateFieldJob(String jobId, JSONObject status, IAPIEventHandler callback) {
        apiRequest(String.format("field_jobs/%s", jobId), Request.Method.PUT, status, callback);
    }

    public void getFeatureSwitchList(IAPIEventHandler callback) {
        apiRequest("features", Request.Method.GET, null, callback);
    }

    /**
     * Request the info {@link MachineServiceInfo} for a machine
     */
    public void getMachineServiceInfo(String machineId, IAPIEventHandler callback) {
        apiRequest(String.format("machine_service_info/%s", machineId), Request.Method.GET, null, callback);
    }

    /**
     * Save {@link MachineServiceInfo} data for a machine
     */
    public void updateMachineServiceInfo(JSONObject machineServiceInfo, final IAPIEventHandler callback) {
        apiRequest("machine_service_info", Request.Method.POST, machineServiceInfo, callback);
    }

    public void getEPPartNumbers(final IAPIEventHandler callback) {
        // apiRequest strips the leading slash, so this resolves like the other relative paths.
        apiRequest("/iot/inventory/endpoint/part_numbers", Request.Method.GET, null, callback);
    }

    public void fetchNodeLocation(String nodeId, IAPIEventHandler callback) {
        apiRequest(String.format("node_setup_info/%s", nodeId), Request.Method.GET, null, callback);
    }

    /**
     * FieldJobJsonHelper builds the body from the DTO. A null result ends the call with null, null
     * and no request.
     */
    public void addNodeLocation(NodeLocationInfoDTO nodeLocationInfoDTO, IAPIEventHandler callback) {
        JSONObject requestBody = FieldJobJsonHelper.addNodeLocationBody(mLogger, nodeLocationInfoDTO);
        if (requestBody == null) {
            if (callback != null) {
                callback.onEvent(null, null);
            }
            return;
        }
        apiRequest("node_setup_info", Request.Method.POST, requestBody, callback);
    }

    /**
     * The removal changes the caller's own JSONObject, so mediaItems is missing from it afterward
     * as well.
     */
    public void updateNodeLocation(String locationNodeId, JSONObject requestBody, IAPIEventHandler callback) {
        // Media items are never sent with the location update
        requestBody.remove(MEDIA_ITEMS_KEY);

        apiRequest(String.format("node_setup_info/%s", locationNodeId), Request.Method.PUT, requestBody, callback);
    }

    /**
     * Like addMachineImage, but the uploaded path goes into a mediaItem, with the tag only when
     * non-empty, which is PUT to the node location's media path.
     */
    public void addNodeLocationImage(String nodeId, byte[] imageData, String fileName, String imageTag, final IAPIEventHandler callback) {
        final String imageMimeType = "image/png";

        HashMap<String, String> params = new HashMap<>();
        params.put("fileType", "image");
        params.put("contentType", imageMimeType);
        params.put("filePath", "/" + fileName);

        apiMultipartRequest("/upload", Request.Method.POST, imageData, fileName, imageMimeType, params, (response, error) -> {
            if (response == null) {
                if (callback != null) {
                    callback.onEvent(null, error);
                }
            } else {
                try {
                    String url = response.getString("path");
                    JSONObject body = getMediaItemJsonObject(url, imageTag, callback);
                    apiRequest(String.format("node_setup_info/%s/media", nodeId), Request.Method.PUT, body, callback);
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (callback != null) {
                        callback.onEvent(null, null);
                    }
                }
            }
        });
    }

    public void deleteNodeLocationImage(String nodeId, String imageUrl, IAPIEventHandler callback) {
        JSONObject body = getMediaItemJsonObject(imageUrl, null, callback);
        apiRequest(String.format("node_setup_info/%s/media/delete", nodeId), Request.Method.PUT, body, callback);
    }

    /**
     * Builds {"mediaItem": {url, type: image, tag}}, where tag appears only when non-empty. The
     * upload and delete methods for nodes and node locations share this shape.
     */
    private JSONObject getMediaItemJsonObject(String url, String imageTag, IAPIEventHandler callback) {
        JSONObject body = new JSONObject();
        JSONObject mediaItem = new JSONObject();
        try {
            mediaItem.put("url", url);
            mediaItem.put("type", "image");
            if (imageTag != null && !imageTag.isEmpty()) {
                mediaItem.put("tag", imageTag);
            }
            body.put("mediaItem", mediaItem);
        } catch (JSONException e) {
            if (callback != null) {
                callback.onEvent(null, null);
            }
        }
        return body;
    }

    public void upsertSurvey(JSONObject body, IAPIEventHandler callback) {
        apiRequest("field_jobs/upsert_survey", Request.Method.POST, body, callback);
    }

    public void upsertMetaDataCollections(JSONObject body, IAPIEventHandler callback) {
        apiRequest("machine_metadata/upsert", Request.Method.POST, body, callback);
    }

    /**
     * Used by the three device-update calls. A fixed Authorization value takes the place of the
     * user's bearer token, and no app-version header is sent.
     */
    private Map<String, String> getIotAuthorizedHeader() {
        Map<String, String> params = new HashMap<>();
        params.put("Authorization", "APUS-TOKEN " + "token");
        params.put("platform", "Android");
        return params;
    }

    /**
     * The given value becomes the whole Authorization header, with no scheme added in front.
     */
    private Map<String, String> getGoogleCloudAuthorizedHeader(String accessToken) {
        Map<String, String> params = new HashMap<>();
        params.put("Authorization", accessToken);
        return params;
    }

    /**
     * Skips refreshToken, so no user token is needed and onRefreshError is never called. The
     * timeout is in seconds: 30 becomes a 30,000 ms policy with no retries. Leading slashes of
     * path are stripped before it is appended to baseUrl.
     */
    private void apiRequestNoRefresh(String baseUrl, String path, int requestMethod, JSONObject body, int requestTimeout, Map<String, String> headers, IAPIEventHandler callback) {
        JsonObjectRequest apiRequest = generateVolleyRequest(requestMethod, path, baseUrl + path.replaceAll("^/+", ""), body, headers, callback);
        DefaultRetryPolicy requestRetryPolicy = getRetryPolicy(requestTimeout * 1000);
        addToQueueWithRetryPolicy(apiRequest, requestRetryPolicy);
    }

    public void getOTAVersion(String product, String version, String recourceType, String userId, int timeout, IAPIEventHandler callback) {
        // The query string travels inside path, and apiRequestNoRefresh only strips leading
        // slashes from it.
        String path = String.format("update/version/%s/%s/%s?requester=%s", product, version, recourceType, userId);
        apiRequestNoRefresh(config.getApiIotUrl(), path, Request.Method.GET, null, timeout, getIotAuthorizedHeader(), callback);
    }

    /**
     * The answer is read through a JsonObjectRequest. A non-JSON body therefore raises ParseError,
     * which generateVolleyRequest reports as success with an empty JSONObject.
     */
    public void downloadOTAVersion(String product, String version, String recourceType, String userId, int timeout, IAPIEventHandler callback) {
        String path = String.format("update/download/%s/%s/%s/%s", product, version, recourceType, userId);
        apiRequestNoRefresh(config.getApiIotUrl(), path, Request.Method.GET, null, timeout, getIotAuthorizedHeader(), callback);
    }

    public void getCloutIotDeviceConfig(String deviceNumber, int timeout, IAPIEventHandler callback) {
        // Like the other device calls, it bypasses the token check and uses the fixed header with
        // the caller's timeout in seconds.
        String path = String.format("device/%s/config", deviceNumber);
        apiRequestNoRefresh(config.getApiIotUrl(), path, Request.Method.GET, null, timeout, getIotAuthorizedHeader(), callback);
    }

    /**
     * Serializes the model with JsonExtensionsKt.toJson rather than Gson directly. A JSONException
     * while reparsing gives null, null.
     */
    public Unit updateMachineMD(MachineMetaDataPostModel postModel, IAPIEventHandler callback) {
        try {
            apiRequest("/machine_metadata", Request.Method.POST, new JSONObject(JsonExtensionsKt.toJson(postModel)), callback);
        } catch (JSONException e) {
            if (callback != null) {
                callback.onEvent(null, null);
            }
        }
        return Unit.INSTANCE;
    }

    /**
     * machineId is appended as given, and apiRequest strips the leading slash.
     */
    public Unit fetchMachineMD(String machineId, IAPIEventHandler callback) {
        apiRequest("/machine_metadata/machines/" + machineId, Request.Method.GET, null, callback);
        return Unit.INSTANCE;
    }

    public APIClientConfig getConfig() {
        return this.config;
    }

    public APIOAuthTokens getOauthTokens() {
        return this.oauthTokens;
    }

    /**
     * Replaces the configuration for later requests. Pending OAuth requests read it when Volley
     * asks for their headers.
     */
    public void setConfig(APIClientConfig config) {
        this.config = config;
    }

    /**
     * Sets the tokens in memory only. Unlike oAuthRequest, it does not save them to Storage, so a
     * new instance reloads whatever was saved last.
     */
    public void setOAuthTokens(APIOAuthTokens oAuthTokens) {
        this.oauthTokens = oAuthTokens;
    }
}
