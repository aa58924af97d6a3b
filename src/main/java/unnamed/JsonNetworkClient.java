/*
 * Sends a Request through its own Apache HttpClient, either posting the param map serialized as
 * JSON or putting it in a GET query string, and wraps the outcome in a Result for the request's
 * response callback. Setup, pooling and the status numbers follow HttpNetworkClient, with three
 * differences. Any 200 body parsed by fastjson counts as status 0, with no error-array check.
 * Error results pass an empty string as their second argument. An exception from the callback is
 * not caught. The timeout is fixed at construction, since setTimeout keeps the base class's empty
 * body.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valrotra.lib.R;
import com.valrotra.lib.model.Result;
import com.valrotra.lib.modules.MyController;
import com.valrotra.lib.modules.Platform;
import com.valrotra.lib.net.Request;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.NameValuePair;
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
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

public final class JsonNetworkClient extends NetworkClient {

	/**
	 * Shared by every sendRequest call, possibly from concurrent threads started by execute.
	 */
	private HttpClient httpClient;

	private ClientConnectionManager connectionManager;

	private String tag = "NetworkJsonHttpClientImpl";

	/**
	 * The timeout in seconds overrides the 5-second defaults, so 15 gives 15000 ms for connect and
	 * read; this is the only place it is set.
	 */
	protected JsonNetworkClient(int timeout) {

		//默认参数
		HttpParams httpParams = new BasicHttpParams();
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
		schemeRegistry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
		schemeRegistry.register(new Scheme("https", SSLSocketFactory.getSocketFactory(), 443));

		connectionManager = new ThreadSafeClientConnManager(httpParams, schemeRegistry);

		// 创建HttpClient
		httpClient = new DefaultHttpClient(connectionManager, httpParams);
	}

	/**
	 * Nothing needs setting up or cleaning up per request, so both hooks are empty.
	 */
	@Override
	protected void prepareRequest(Request request) {

	}

	@Override
	protected void finishRequest(Request request) {

	}

	/**
	 * Runs on the thread execute chose; apart from an interruption, every path sets result before
	 * the callback at the end.
	 */
	@Override
	protected void sendRequest(Request request) {

		Result result;

		if (isNetworkAvailable()) {

			Logger.debug(tag, request.getRequestAddress());
			ErrorLog.error(tag, "---------------Send Http Request---------------");
			ErrorLog.error(tag, "RequestURL : " + request.getRequestAddress());

			try {
				HttpUriRequest httpRequest = null;

				// POST ignores the request's body and sends the param map serialized by fastjson,
				// so a map holding id=3 becomes {"id":3}; the Accept and Content-type headers are
				// always JSON.
				if (request.getRequestMethod() == "POST") {
					// 因为这是post请求需建立一个HttpPost对象。
					// 这是请求网络的类
					httpRequest = new HttpPost(request.getRequestAddress());
					List<NameValuePair> params = new ArrayList<NameValuePair>();
					for (Map.Entry<String, Object> entry : request
							.getParamMap().entrySet()) {
						params.add(new BasicNameValuePair(entry.getKey(),
								"" + entry.getValue()));
					}
					//将请求的参数变为JSON字符串。
					String senJson = JSON.toJSONString(request.getParamMap());
					// 用setHeader(String hieaderName, String headerValue)方法向请求添加头信息；
					// 最后通过执行HttpClient对象DefaultHttpClient的execute()方法来发送请求；
					// execute()方法返回一个HttpResponse对象，该对象中包含服务器端返回的信息。

					StringEntity entity;

					String Jstr = senJson;

					entity = new StringEntity(Jstr, "UTF-8");

					Logger.debug(tag, Jstr);
					((HttpPost) httpRequest).setEntity(entity);
					httpRequest.setHeader("Accept", "application/json");
					httpRequest.setHeader("Content-type", "application/json;");
				}
				else if (request.getRequestMethod() == "GET") {
					// GET方式将请求数据追加到URL上
					StringBuilder sb = new StringBuilder();
					// Builds the query the same way as the HTTP client: encoded values are joined
					// by &, and the trailing & (or the ? for an empty map) is dropped, so {q=a b}
					// gives addr?q=a+b.
					sb.append(request.getRequestAddress() + "?");
					for (Map.Entry<String, Object> entry : request.getParamMap()
							.entrySet()) {
						sb.append(entry.getKey());
						sb.append("=");
						sb.append(URLEncoder.encode(entry.getValue() + "", HTTP.UTF_8));
						sb.append("&");
					}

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
				// Here the unread entity is drained rather than the request aborted, which also
				// frees the pooled connection before returning without a callback.
				if (request.isInterrupted()) {
					if (response != null && response.getEntity() != null) {
						response.getEntity().consumeContent();
					}
					return;
				}
				if (response != null) {
					int statusCode = response.getStatusLine().getStatusCode();
					Logger.log(tag,"=========> statusCode--->" + statusCode);
					// Only 200 counts; the parsed object is passed on without inspecting any error
					// field, and unparsable text falls to the generic catch as status 5.
					if (statusCode == 200) {
						String content = EntityUtils.toString(response.getEntity());
						Logger.debug("Yuanshi Json", content);
						JSONObject buffer = JSON.parseObject(content);
						result = new Result(0, "", content, buffer);
					} else {
						ErrorLog.error(tag, "Server return error code : " + statusCode);
						// Draining the body on a non-200 reply returns the connection to the pool.
						if (response.getEntity() != null) {
							response.getEntity().consumeContent();
						}
						result = new Result(4, "", ResourceUtil.getString(R.string.network_unknown_server_error), null);
					}
				} else {
					result = new Result(5, "", ResourceUtil.getString(R.string.network_unknown_client_error) + "null response", null);
				}
			} catch (ConnectTimeoutException e) {
				// Each subclass catch comes before its parent: ConnectTimeoutException before
				// InterruptedIOException, and ClientProtocolException before IOException.
				ErrorLog.error(tag, "---------------Request Timed Out---------------");
				request.getRequestAddress();
				result = new Result(2, "", ResourceUtil.getString(R.string.network_timed_out), null);
			} catch (InterruptedIOException e) {
				ErrorLog.error(tag, "---------------Request Interrupted---------------");
				result = new Result(2, "", ResourceUtil.getString(R.string.network_timed_out), null);
			} catch (ClientProtocolException e) {
				ErrorLog.error(tag, "---------------Request Failed---------------\r\n http execute throws ClientProtocolException");
				ErrorLog.log(e);
				result = new Result(5, "", ResourceUtil.getString(R.string.network_unknown_client_error) + "ClientProtocolException", null);
			} catch (IOException e) {
				ErrorLog.error(tag, "---------------Request Failed---------------\r\n http execute throws IOException");
				ErrorLog.log(e);
				result = new Result(5, "", ResourceUtil.getString(R.string.network_unknown_client_error) + "IOException", null);
			} catch (Exception e) {
				ErrorLog.error(tag, "---------------Request Failed---------------\r\n http execute throws Unknown Exception");
				ErrorLog.log(e);
				// The RuntimeException from an unsupported method ends here as status 5, with the
				// class name appended.
				result = new Result(5, "", ResourceUtil.getString(R.string.network_unknown_client_error) + e.getClass().getSimpleName(), null);
			}

		} else {
			// No request is made when the network check fails; the callback gets status 1.
			result = new Result(1, "", ResourceUtil.getString(R.string.network_not_available), null);
		}

		// This call is not wrapped in a try, so an exception from onResponse leaves sendRequest,
		// and NetworkClient.execute then skips onConnectStop and finishRequest.
		if (request.getResponse() != null && !request.isInterrupted()) {
			request.getResponse().onResponse(result);
		}
	}

	/**
	 * Same check as the HTTP client: true only for an active network whose isAvailable is true.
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
