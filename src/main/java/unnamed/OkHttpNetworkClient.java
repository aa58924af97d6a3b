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

public class OkHttpNetworkClient extends NetworkClient {
    private String TAG6 = "NetworkOkHttpClientImpl";


    private bma httpClient;
    public static final bly JSON_MEDIA_TYPE = bly.a("application/json; charset=utf-8");

    public OkHttpNetworkClient(int connectTimeout, int readTimeout, int writeTimeout) {
        httpClient = createHttpClient(connectTimeout, readTimeout, writeTimeout);
    }


    @Override
    public void configure(int connectTimeout, int readTimeout, int writeTimeout) {
        try {
            boolean needUpdate;
            Logger.debug(TAG6, "---------------> NetworkOkHttpClientImpl updateTimeout connTimeout " + connectTimeout + " readTimeout " + readTimeout + " writeTimeout " + writeTimeout);
            if (httpClient == null) return;
            int originCT = httpClient.a();
            int originRT = httpClient.b();
            int originWT = httpClient.c();

            needUpdate = false;
            Logger.debug(TAG6, "---------------> NetworkOkHttpClientImpl updateTimeout originConnectTimeout " + originCT + " originReadTimeout " + originRT + " originWriteTimeout " + originWT);
            bma.a builder = httpClient.A();
            //set new timeout value;
            if (connectTimeout > 0 && originCT != connectTimeout) {
                builder.a(connectTimeout, TimeUnit.MILLISECONDS);
                Logger.debug(TAG6, "---------------> NetworkOkHttpClientImpl updateTimeout  connectTimeout " + connectTimeout + " TimeUnit.MILLISECONDS");
                needUpdate = true;
            }
            if (readTimeout > 0 && originRT != (readTimeout * 1000)) {
                builder.b(readTimeout, TimeUnit.SECONDS);
                Logger.debug(TAG6, "---------------> NetworkOkHttpClientImpl updateTimeout  readTimeout " + readTimeout + " TimeUnit.SECOND");
                needUpdate = true;
            }
            if (writeTimeout > 0 && originWT != (writeTimeout * 1000)) {
                builder.c(writeTimeout, TimeUnit.SECONDS);
                Logger.debug(TAG6, "---------------> NetworkOkHttpClientImpl updateTimeout  writeTimeout " + writeTimeout + " TimeUnit.SECOND");
                needUpdate = true;
            }
            Logger.debug(TAG6, "---------------> NetworkOkHttpClientImpl updateTimeout  needUpdate " + needUpdate);
            if (needUpdate) {
                httpClient = builder.c();
            }
        } catch (Exception e) {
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
            bme okHttpResponse = null;
            bmc.a builder;
            blw headers;

            headers = blw.a(request.getHeaderMap());
            String method = request.getRequestMethod();
            if ((method == HttpMethod.METHOD_POST) ||
                    (method == HttpMethod.METHOD_DELETE)) {
                bmd requestBody = bmd.a(JSON_MEDIA_TYPE, request.getRequestBody());
                builder = new bmc.a().a(request.getRequestAddress()).a(headers);
                if (method == HttpMethod.METHOD_POST) {
                    builder.a(requestBody);
                } else if (method == HttpMethod.METHOD_DELETE) {
                    builder.delete(requestBody);
                }
                bmc okHttpRequest = builder.c();
                Logger.debug(TAG6, "URL " + request.getRequestAddress() + " Params " + request.getRequestBody());
                Logger.debug(TAG6, "headers: " + headers.toString());
                okHttpResponse = httpClient.a(okHttpRequest).b();
            } else if (request.getRequestMethod() == HttpMethod.METHOD_GET) {
                StringBuilder builderGetUrl = new StringBuilder();

                builderGetUrl.append(request.getRequestAddress()).append("?");
                for (Map.Entry entry : request.getParamMap().entrySet()) {
                    builderGetUrl.append((String) entry.getKey()).append("=")
                            .append(URLEncoder.encode(entry.getValue() + "", "UTF-8"))
                            .append("&");
                }
                builderGetUrl.deleteCharAt(builderGetUrl.length() - 1);
                Logger.debug(TAG6, "URL " + builderGetUrl.toString());
                bmc okHttpRequest = new bmc.a()
                        .a(builderGetUrl.toString())
                        .a(headers)
                        .c();
                okHttpResponse = httpClient.a(okHttpRequest).b();
            }

            if (okHttpResponse != null) {
                int statusCode = okHttpResponse.c();
                Logger.debug(TAG6, "URL " + request.getRequestAddress() + " statusCode--->" + statusCode);
                if (statusCode == 200) {
                    String responseText = okHttpResponse.h().g();
                    Logger.debug(TAG6, "URL " + request.getRequestAddress() + " responseText " + responseText);
                    JSONObject response = JSON.parseObject(responseText);
                    if (request.checkInValidResponse(response)) {
                        result = request.getErrorResult(response, responseText);
                    } else {
                        result = new Result(0, "", responseText, response);
                    }
                } else {
                    try {
                        String responseText = okHttpResponse.h().g();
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

                    if (result == null) {
                        ErrorLog.error(TAG6, "Server return error code : " + statusCode);
                        String description = ResourceUtil.format("$0:$1", new String[]{
                                ResourceUtil.getString(R.string.network_unknown_server_error),
                                String.valueOf(statusCode)});
                        result = new Result(4, description, ResourceUtil.getString(R.string.network_unknown_server_error), null);
                    }


                }

            } else {

                result = new Result(5, ResourceUtil.getString(R.string.network_unknown_client_error), ResourceUtil.getString(R.string.network_unknown_client_error) + "null response", null);
            }
        } catch (SocketTimeoutException e) {
            e.printStackTrace();
            String errorClassName = e.getClass().getSimpleName();
            String description = ResourceUtil.getString(R.string.network_timed_out);
            result = new Result(2, description, description + errorClassName, null);
        } catch (ConnectException e) {
            e.printStackTrace();
            String errorClassName = e.getClass().getSimpleName();
            String description = ResourceUtil.getString(R.string.network_connection_fail);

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
            result = new Result(5, description
                    + ":" + e.getMessage(), description + errorClassName, null);
        }

        try {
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

    private static bma createHttpClient(int connectTimeout, int readTimeout, int writeTimeout) {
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
            bma okHttpClient = new bma.a()
                    .a(connectTimeout, TimeUnit.MILLISECONDS)
                    .b(readTimeout, TimeUnit.SECONDS)
                    .c(writeTimeout, TimeUnit.SECONDS)
                    .c();
            return okHttpClient;
        } catch (Exception e) {
            e.printStackTrace();
            VrHelper.onEvent(e, "NetworkOkHttpClientImpl getUnsafeOkHttpClient");
        }
        return null;
    }


}
