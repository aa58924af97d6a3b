/*
 * Sends one Request over a shared Apache HttpClient, turns the outcome into a Result and hands it
 * to the request's response callback. NetworkClient.execute calls prepareRequest, sendRequest and
 * finishRequest in that order, possibly on a new thread for each request. The single httpClient
 * and its connection pool are therefore shared by concurrent calls. sendRequest checks the
 * network, builds a POST carrying the request body or a GET with the param map in the query
 * string, and maps each outcome to a number: 0 for a parsed 200 that passes the body check, 1 for
 * no network, 2 for timeouts, 4 for server-side failures, 5 for client-side failures and 7 for an
 * error listed in the JSON body.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.valrotra.lib.R;
import com.valrotra.lib.model.Result;
import com.valrotra.lib.modules.MyController;
import com.valrotra.lib.modules.Platform;
import com.valrotra.lib.net.Request;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.URLEncoder;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

public final class HttpNetworkClient extends NetworkClient {

    /**
     * Created once in the constructor and reused by every sendRequest call; setTimeout changes its
     * params, so a change reaches later requests on all threads.
     */
    private HttpClient httpClient;

    /**
     * A thread-safe pool is needed because execute may run several sendRequest calls on separate
     * threads against the same httpClient.
     */
    private ClientConnectionManager connectionManager;

    private String tag = "NetworkClientHttpClientImpl";

    /**
     * Timeout is in seconds and replaces the 5-second defaults set at the start of the body: for
     * example, 10 becomes 10000 ms for both connect and socket read, and 0 means no timeout in
     * HttpClient.
     */
    protected HttpNetworkClient(int timeout) {
        super();


        //默认参数
        HttpParams httpParams = new BasicHttpParams();
        // HTTP/1.1 with a UTF-8 content charset; expect-continue is off, so POST bodies go out
        // without first waiting for a 100 Continue reply.
        HttpProtocolParams.setVersion(httpParams, HttpVersion.HTTP_1_1);
        HttpProtocolParams.setContentCharset(httpParams, HTTP.UTF_8);
        HttpProtocolParams.setUseExpectContinue(httpParams, false);
        HttpProtocolParams.setUserAgent(httpParams, "SHOW - Android - Version : " + MyController.versionCode);
        HttpConnectionParams.setConnectionTimeout(httpParams, 5 * 1000);
        HttpConnectionParams.setSoTimeout(httpParams, 5 * 1000);


        //自定义超时时间 overwriteDefaults
        httpParams.setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, (int) (timeout * 1000));
        httpParams.setParameter(CoreConnectionPNames.SO_TIMEOUT, (int) (timeout * 1000));

        SchemeRegistry schemeRegistry = new SchemeRegistry();
        // Standard ports: plain sockets for http on 80 and the library's default SSL factory for
        // https on 443.
        schemeRegistry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
        schemeRegistry.register(new Scheme("https", SSLSocketFactory.getSocketFactory(), 443));

        connectionManager = new ThreadSafeClientConnManager(httpParams, schemeRegistry);

        httpClient = new DefaultHttpClient(connectionManager, httpParams);
    }

    /**
     * Converts seconds to milliseconds as the constructor does, and does nothing if the client or
     * its params are null.
     */
    @Override
    public void setTimeout(int sec) {
        if (httpClient != null) {
            HttpParams httpParams = httpClient.getParams();
            if (httpParams != null) {
                Logger.debug(tag, "set http timeout " + sec);
                httpParams.setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, (int) (sec * 1000));
                httpParams.setParameter(CoreConnectionPNames.SO_TIMEOUT, (int) (sec * 1000));
            }
        }
    }

    /**
     * No per-request setup or cleanup is needed, so both hooks that execute calls around
     * sendRequest are empty.
     */
    @Override
    protected void prepareRequest(Request request) {

    }

    @Override
    protected void finishRequest(Request request) {

    }

    /**
     * Runs synchronously on whichever thread execute chose; every path other than an interruption
     * ends by assigning result, which the final block delivers to the callback.
     */
    @Override
    protected void sendRequest(Request request) {

        Result result;

        if (isNetworkAvailable()) {

            Logger.debug(tag,request.getRequestAddress());
            Logger.debug(tag,"---------------Send Http Request---------------");
            Logger.debug(tag, "RequestURL : " + request.getRequestAddress());

            try {
                HttpUriRequest httpRequest = null;

                // Only POST and GET are built; any other method throws here, is caught by the
                // generic handler below and yields status 5 with the suffix RuntimeException.
                if (request.getRequestMethod() == "POST") {
                    // 因为这是post请求需建立一个HttpPost对象。
                    // 这是请求网络的类
                    httpRequest = new HttpPost(request.getRequestAddress());
                    //将请求的对象变为字符串。
                    String senJson = (request.getRequestBody());
                    Logger.debug(tag,senJson);

                    // 用setHeader(String hieaderName, String headerValue)方法向请求添加头信息；
                    // 最后通过执行HttpClient对象DefaultHttpClient的execute()方法来发送请求；
                    // execute()方法返回一个HttpResponse对象，该对象中包含服务器端返回的信息。
                    String Jstr = senJson;

                    // Form-encoded requests get only a Content-type header, and JSON requests also
                    // get Accept; any other content type sends the body with no explicit header.
                    if (request.getContentType() == Request.ContentType.xwwwformurlencoded) {
                        ((HttpPost) httpRequest).setHeader("Content-type", "application/x-www-form-urlencoded;charset=utf-8");

                    }else if(request.getContentType() == Request.ContentType.json){
                        ((HttpPost) httpRequest).setHeader("Accept", "application/json");
                        ((HttpPost) httpRequest).setHeader("Content-type", "application/json;");
                    }

                    StringEntity entity;
                    entity = new StringEntity(Jstr, "UTF-8");
                    Logger.debug(tag, Jstr);
                    ((HttpPost) httpRequest).setEntity(entity);
                }
                else if (request.getRequestMethod() == "GET") {
                    // GET方式将请求数据追加到URL上
                    StringBuilder sb = new StringBuilder();
                    // Keys are appended as they are and values are URL-encoded, with a trailing &
                    // after each pair: {a=1, b=x y} gives addr?a=1&b=x+y&, and the deleteCharAt
                    // below removes the last character. A null value becomes the text null.
                    sb.append(request.getRequestAddress() + "?");
                    for (Map.Entry<String, Object> entry : request.getParamMap()
                            .entrySet()) {
                        sb.append(entry.getKey());
                        sb.append("=");
                        sb.append(URLEncoder.encode(entry.getValue() + "", HTTP.UTF_8));
                        sb.append("&");
                    }

                    // With an empty map, the removed character is the ?, which leaves the bare
                    // address.
                    sb.deleteCharAt(sb.length() - 1);
                    httpRequest = new HttpGet(sb.toString());

                } else {
                    throw new RuntimeException("Unknow Http Request Method : "
                            + request.getRequestMethod());
                }

                // 被中断的请求不再发送，也不回调结果
                if (request.isInterrupted()) {
                    return;
                }
                // 由客户机（HttpClient）向服务器端发送请求；
                // 请求成功之后，由服务器端向客户机发送响应;
                // 客户机检查响应，根据它来创建HttpResponse响应对象
                // send request and wait for response
                HttpResponse response = httpClient.execute(httpRequest);
                // The request may be interrupted while execute blocks; aborting releases the
                // connection, and returning here skips the callback.
                if (request.isInterrupted()) {
                    httpRequest.abort();
                    return;
                }

                if (response != null) {
                    int statusCode = response.getStatusLine().getStatusCode();
                    Logger.debug(tag, "statusCode--->" + statusCode);
                    // Only 200 has its body read; any other code, such as 204 or 404, becomes
                    // status 4.
                    if (statusCode == 200) {
                        String content = EntityUtils.toString(response.getEntity());
                        Logger.debug(tag,request.getRequestAddress()+" "+content);
                        // Text that fastjson can't parse into an object throws and ends in the
                        // generic catch as status 5.
                        JSONObject buffer = JSON.parseObject(content);

                        // When the request's own check flags the body, the first entry of its
                        // error array supplies the code and message for status 7, and an empty
                        // array gives status 4. If the body has no error key, getJSONArray returns
                        // null and the resulting exception becomes status 5.
                        if (request.checkInValidResponse(buffer)) {
                            JSONArray error_array = buffer.getJSONArray("error");
                            if (error_array.size() == 0) {
                                result = new Result(4, "", "",content, buffer);
                            } else {
                                JSONObject error = (JSONObject) error_array.get(0);
                                result = new Result(7, error.getString("errorCode"),
                                        error.getString("errorMessage"), content, buffer);
                            }
                        } else {
                            result = new Result(0,"",content, buffer);
                        }
                    }
                    else {
                        ErrorLog.error(tag,"Server return error code : " + statusCode);
                        // Draining the entity returns the connection to the pool; left unread, it
                        // would stay leased.
                        if (response.getEntity() != null) {
                            response.getEntity().consumeContent();
                        }
                        result = new Result(4, ResourceUtil.getString(R.string.network_unknown_server_error), ResourceUtil.getString(R.string.network_unknown_server_error), null);
                    }
                } else {
                    result = new Result(5, ResourceUtil.getString(R.string.network_unknown_client_error), ResourceUtil.getString(R.string.network_unknown_client_error) + "null response", null);
                }
            } catch (ConnectTimeoutException e) {
                // ConnectTimeoutException extends InterruptedIOException and
                // ClientProtocolException extends IOException, so each subclass must be caught
                // before its parent; both timeout branches give status 2.
                ErrorLog.error(tag,request.getRequestAddress()+" ---------------Request Timed Out---------------");
                result = new Result(2,  ResourceUtil.getString(R.string.network_timed_out),  ResourceUtil.getString(R.string.network_timed_out), null);
            } catch (InterruptedIOException e) {
                e.printStackTrace();
                ErrorLog.error(tag,request.getRequestAddress()+"---------------Request Interrupted---------------");
                result = new Result(2, ResourceUtil.getString(R.string.network_timed_out), ResourceUtil.getString(R.string.network_timed_out), null);
            } catch (ClientProtocolException e) {
                e.printStackTrace();
                ErrorLog.error(tag,request.getRequestAddress()+"---------------Request Failed---------------\r\n http execute throws ClientProtocolException");
                ErrorLog.log(e);
                result = new Result(5, ResourceUtil.getString(R.string.network_unknown_client_error), ResourceUtil.getString(R.string.network_unknown_client_error) + "ClientProtocolException", null);
            } catch (IOException e) {
                e.printStackTrace();
                ErrorLog.error(tag,request.getRequestAddress()+"---------------Request Failed---------------\r\n http execute throws IOException");
                ErrorLog.log(e);
                result = new Result(5, ResourceUtil.getString(R.string.network_unknown_client_error), ResourceUtil.getString(R.string.network_unknown_client_error) + "IOException", null);
            } catch (Exception e) {
                e.printStackTrace();
                ErrorLog.error(tag,request.getRequestAddress()+"---------------Request Failed---------------\r\n http execute throws Unknown Exception");
                ErrorLog.log(e);
                // Catches anything else, including runtime errors from parsing or an unknown
                // method, and appends the exception's simple class name to the message.
                result = new Result(5, ResourceUtil.getString(R.string.network_unknown_client_error), ResourceUtil.getString(R.string.network_unknown_client_error) + e.getClass().getSimpleName(), null);
            }

        } else {
            // No connection is attempted when isNetworkAvailable is false, but the callback still
            // receives status 1.
            result = new Result(1, ResourceUtil.getString(R.string.network_not_available), ResourceUtil.getString(R.string.network_not_available), null);
            Logger.debug("NetWorkClientImp",request.getRequestAddress()+"========NETWORK_NOT_AVAILABLE:"+result.getStatus()+result.getMessage());
        }
        // Exceptions thrown by the callback are logged and swallowed, so execute still goes on to
        // onConnectStop and finishRequest.
        try {
            // A request that was interrupted after its result was built gets no callback, and a
            // request without a response listener is simply dropped.
            if (request.getResponse() != null && !request.isInterrupted()) {
                request.getResponse().onResponse(result);
                Logger.debug("NetWorkClientImp", request.getRequestAddress() + "=======result dispathc:" + result.getErrorCode()+result.getMessage());
            }
        } catch (Exception e) {
            e.printStackTrace();
            ErrorLog.error(tag,request.getRequestAddress()+"---------------Request Failed---------------\r\n http execute throws Unknown Exception");
            ErrorLog.log(e);
        }

    }

    /**
     * Asks the system connectivity service through the platform's application context. Returns
     * false when the service is missing or there is no active network; an active network counts
     * only if isAvailable reports true.
     */
    @Override
    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager)
                Platform.getInstance().getContext().getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            return false;
        }
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();

        if (activeNetworkInfo != null && activeNetworkInfo.isAvailable()) {
            return true;
        }

        return false;
    }
}
