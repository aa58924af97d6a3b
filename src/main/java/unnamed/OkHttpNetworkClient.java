/*
 * Sends requests over OkHttp and turns each outcome into a Result that goes to the request's
 * response callback. sendRequest builds a POST or DELETE with a JSON body, or a GET with the
 * parameters appended as an encoded query string. It runs the call synchronously on the calling
 * thread. A 200 reply, a non-200 reply, a missing response and each caught exception type map to
 * their own Result codes. configure rebuilds the shared httpClient only when a timeout really
 * changes. Connect timeouts are in milliseconds; read and write timeouts are in seconds.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valrotra.lib.R;
import com.valrotra.lib.model.Result;
import com.valrotra.lib.modules.Platform;
import com.valrotra.lib.modules.VrHelper;
import com.valrotra.lib.net.Request;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.URLEncoder;
import java.net.UnknownHostException;
import java.security.SecureRandom;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

public class OkHttpNetworkClient extends NetworkClient {
    private String TAG6 = "NetworkOkHttpClientImpl";


    private OkHttpClient httpClient;
    /**
     * Content type for the bodies of POST and DELETE requests.
     */
    public static final MediaType JSON_MEDIA_TYPE = MediaType.parse("application/json; charset=utf-8");

    public OkHttpNetworkClient(int connectTimeout, int readTimeout, int writeTimeout) {
        // createHttpClient returns null if building fails, and configure then returns early.
        httpClient = createHttpClient(connectTimeout, readTimeout, writeTimeout);
    }


    @Override
    public void configure(int connectTimeout, int readTimeout, int writeTimeout) {
        try {
            boolean needUpdate;
            Logger.debug(TAG6, "---------------> NetworkOkHttpClientImpl updateTimeout connTimeout " + connectTimeout + " readTimeout " + readTimeout + " writeTimeout " + writeTimeout);
            if (httpClient == null) return;
            // OkHttp reports all three timeouts in milliseconds.
            int originCT = httpClient.connectTimeoutMillis();
            int originRT = httpClient.readTimeoutMillis();
            int originWT = httpClient.writeTimeoutMillis();

            needUpdate = false;
            Logger.debug(TAG6, "---------------> NetworkOkHttpClientImpl updateTimeout originConnectTimeout " + originCT + " originReadTimeout " + originRT + " originWriteTimeout " + originWT);
            OkHttpClient.Builder builder = httpClient.newBuilder();
            //set new timeout value;
            if (connectTimeout > 0 && originCT != connectTimeout) {
                builder.connectTimeout(connectTimeout, TimeUnit.MILLISECONDS);
                Logger.debug(TAG6, "---------------> NetworkOkHttpClientImpl updateTimeout  connectTimeout " + connectTimeout + " TimeUnit.MILLISECONDS");
                needUpdate = true;
            }
            // readTimeout is in seconds, so it is scaled to milliseconds for the comparison. For
            // example, 30 against a current 30000 ms causes no change.
            if (readTimeout > 0 && originRT != (readTimeout * 1000)) {
                builder.readTimeout(readTimeout, TimeUnit.SECONDS);
                Logger.debug(TAG6, "---------------> NetworkOkHttpClientImpl updateTimeout  readTimeout " + readTimeout + " TimeUnit.SECOND");
                needUpdate = true;
            }
            if (writeTimeout > 0 && originWT != (writeTimeout * 1000)) {
                builder.writeTimeout(writeTimeout, TimeUnit.SECONDS);
                Logger.debug(TAG6, "---------------> NetworkOkHttpClientImpl updateTimeout  writeTimeout " + writeTimeout + " TimeUnit.SECOND");
                needUpdate = true;
            }
            Logger.debug(TAG6, "---------------> NetworkOkHttpClientImpl updateTimeout  needUpdate " + needUpdate);
            // OkHttpClient is immutable. newBuilder starts from the current settings, and the
            // client is replaced only when at least one timeout differs.
            if (needUpdate) {
                httpClient = builder.build();
            }
        } catch (Exception e) {
            // Any exception leaves the previous client in place.
            e.printStackTrace();
        }
    }

    @Override
    protected void prepareRequest(Request request) {
        // nothing to do
    }

    @Override
    protected void finishRequest(Request request) {
        // nothing to do
    }

    @Override
    protected void sendRequest(Request request) {
        Result result = null;
        try {
            okhttp3.Response okHttpResponse = null;
            okhttp3.Request.Builder builder;
            Headers headers;

            // The request's header map is applied to every method.
            headers = Headers.of(request.getHeaderMap());
            String method = request.getRequestMethod();
            // Only POST and DELETE carry a body. Both send the request body string with the JSON
            // media type.
            if ((method == HttpMethod.METHOD_POST) ||
                    (method == HttpMethod.METHOD_DELETE)) {
                RequestBody requestBody = RequestBody.create(JSON_MEDIA_TYPE, request.getRequestBody());
                builder = new okhttp3.Request.Builder().url(request.getRequestAddress()).headers(headers);
                if (method == HttpMethod.METHOD_POST) {
                    builder.post(requestBody);
                } else if (method == HttpMethod.METHOD_DELETE) {
                    builder.delete(requestBody);
                }
                okhttp3.Request okHttpRequest = builder.build();
                Logger.debug(TAG6, "URL " + request.getRequestAddress() + " Params " + request.getRequestBody());
                Logger.debug(TAG6, "headers: " + headers.toString());
                okHttpResponse = httpClient.newCall(okHttpRequest).execute();
            } else if (request.getRequestMethod() == HttpMethod.METHOD_GET) {
                StringBuilder builderGetUrl = new StringBuilder();

                // Uses "&" if the address already has a query and "?" otherwise. Example: "/p?a=1"
                // with parameters {b: "x y"} becomes "/p?a=1&b=x+y&" before the trim below, since
                // URLEncoder encodes a space as "+".
                builderGetUrl.append(request.getRequestAddress()).append(request.getRequestAddress().contains("?") ? "&" : "?");
                for (Map.Entry entry : request.getParamMap().entrySet()) {
                    builderGetUrl.append((String) entry.getKey()).append("=")
                            .append(URLEncoder.encode(entry.getValue() + "", "UTF-8"))
                            .append("&");
                }
                // Drops the trailing "&". With an empty parameter map it drops the "?" or "&"
                // separator instead.
                builderGetUrl.deleteCharAt(builderGetUrl.length() - 1);
                Logger.debug(TAG6, "URL " + builderGetUrl.toString());
                okhttp3.Request okHttpRequest = new okhttp3.Request.Builder()
                        .url(builderGetUrl.toString())
                        .headers(headers)
                        .build();
                okHttpResponse = httpClient.newCall(okHttpRequest).execute();
            }

            // The response is null only when the method matched none of POST, DELETE and GET.
            if (okHttpResponse != null) {
                int statusCode = okHttpResponse.code();
                Logger.debug(TAG6, "URL " + request.getRequestAddress() + " statusCode--->" + statusCode);
                if (statusCode == 200) {
                    String responseText = okHttpResponse.body().string();
                    Logger.debug(TAG6, "URL " + request.getRequestAddress() + " responseText " + responseText);
                    // The body is parsed as JSON. checkInValidResponse decides whether it becomes
                    // the request's error Result or a code-0 Result holding both the raw text and
                    // the parsed object.
                    JSONObject response = JSON.parseObject(responseText);
                    if (request.checkInValidResponse(response)) {
                        result = request.getErrorResult(response, responseText);
                    } else {
                        result = new Result(0, "", responseText, response);
                    }
                } else {
                    // A non-200 body becomes the request's error Result only if it parses to JSON,
                    // contains the request's result key and is flagged invalid. Parse errors are
                    // swallowed.
                    try {
                        String responseText = okHttpResponse.body().string();
                        Logger.debug(TAG6, "URL " + request.getRequestAddress() + " responseText " + responseText);
                        JSONObject json = JSON.parseObject(responseText);
                        if (json != null) {
                            if (json.containsKey(request.getResultKeyLabel())) {
                                if (request.checkInValidResponse(json)) {
                                    result = request.getErrorResult(json, responseText);
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Fallback code 4. The description fills "$0:$1" with the unknown-server-error
                    // text and the status, for example that text followed by ":500".
                    if (result == null) {
                        ErrorLog.error(TAG6, "Server return error code : " + statusCode);
                        String description = ResourceUtil.format("$0:$1", new String[]{
                                ResourceUtil.getString(R.string.network_unknown_server_error),
                                String.valueOf(statusCode)});
                        result = new Result(4, description, ResourceUtil.getString(R.string.network_unknown_server_error), null);
                    }


                }

            } else {

                // Code 5 when there was no response object at all.
                result = new Result(5, ResourceUtil.getString(R.string.network_unknown_client_error), ResourceUtil.getString(R.string.network_unknown_client_error) + "null response", null);
            }
        } catch (SocketTimeoutException e) {
            // Timeouts give code 2. In each catch the third Result argument is the description
            // with the exception's simple class name appended.
            e.printStackTrace();
            String errorClassName = e.getClass().getSimpleName();
            String description = ResourceUtil.getString(R.string.network_timed_out);
            result = new Result(2, description, description + errorClassName, null);
        } catch (ConnectException e) {
            e.printStackTrace();
            String errorClassName = e.getClass().getSimpleName();
            String description = ResourceUtil.getString(R.string.network_connection_fail);

            // Connection refusals and unknown hosts both give code 8. Only the description text
            // differs.
            result = new Result(8, description, description + errorClassName, null);
        } catch (UnknownHostException e) {
            e.printStackTrace();
            String errorClassName = e.getClass().getSimpleName();
            String description = ResourceUtil.getString(R.string.network_connection_fail_check_network);
            result = new Result(8, description, description + errorClassName, null);
        } catch (Exception e) {
            e.printStackTrace();
            String errorClassName = e.getClass().getSimpleName();
            String description = ResourceUtil.getString(R.string.network_unknown_client_error);
            // Any other exception gives code 5, with its message appended after a colon.
            result = new Result(5, description
                    + ":" + e.getMessage(), description + errorClassName, null);
        }

        try {
            // The callback is skipped when there is no response handler or the request was
            // interrupted. An exception thrown by the callback is logged here rather than
            // propagated.
            if (request.getResponse() != null && !request.isInterrupted()) {
                request.getResponse().onResponse(result);
                Logger.debug("NetWorkClientImp", request.getRequestAddress() + "=======result dispathc:" + result.getErrorCode() + result.getMessage());
            }
        } catch (Exception e) {
            e.printStackTrace();
            ErrorLog.error(TAG6, request.getRequestAddress()
                    + "---------------" + "Request Failed"
                    + "---------------" + "\r\n"
                    + " http execute throws Unknown Exception");
            ErrorLog.logException(e);
        }
    }

    @Override
    public boolean isNetworkAvailable() {
        // Returns false when the connectivity service is missing or there is no active network.
        ConnectivityManager connectivityManager
                = (ConnectivityManager) Platform.getInstance().getContext()
                .getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            return false;
        } else {
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            return networkInfo != null && networkInfo.isAvailable();
        }
    }

    private static OkHttpClient createHttpClient(int connectTimeout, int readTimeout, int writeTimeout) {
        try {
            TrustManager[] trustAllCerts = new TrustManager[]{
                    new X509TrustManager() {
                        @Override
                        public void checkClientTrusted(
                                java.security.cert.X509Certificate[] chain,
                                String authType) {
                        }

                        @Override
                        public void checkServerTrusted(
                                java.security.cert.X509Certificate[] chain,
                                String authType) {
                        }

                        @Override
                        public java.security.cert.X509Certificate[] getAcceptedIssuers() {
                            return new java.security.cert.X509Certificate[]{};
                        }
                    }
            };
            final SSLContext sslContext = SSLContext.getInstance("SSL");
            sslContext.init(null, trustAllCerts, new SecureRandom());
            sslContext.getSocketFactory();
            // Connect timeout in milliseconds, read and write timeouts in seconds, matching the
            // units configure uses. Any exception here is reported through VrHelper.onEvent and
            // yields null.
            OkHttpClient okHttpClient = new OkHttpClient.Builder()
                    .connectTimeout(connectTimeout, TimeUnit.MILLISECONDS)
                    .readTimeout(readTimeout, TimeUnit.SECONDS)
                    .writeTimeout(writeTimeout, TimeUnit.SECONDS)
                    .build();
            return okHttpClient;
        } catch (Exception e) {
            e.printStackTrace();
            VrHelper.onEvent(e, "NetworkOkHttpClientImpl getUnsafeOkHttpClient");
        }
        return null;
    }


}
