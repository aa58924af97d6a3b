/*
 * Every constructor and method here throws a RuntimeException as soon as it is called, so the
 * class does no work. Its signatures take a ConnectionPool, URL, HttpRoute, cookies, properties,
 * ProgressListener and an InputStream with a length, and add form-field, timeout, redirect and
 * cache setters. Building an instance fails at the constructor, so execute, disconnect and release
 * can never be reached.
 */
package unnamed;

import java.io.InputStream;
import java.util.Map;

import org.apache.http.conn.routing.HttpRoute;

public class FileUploader {
	public FileUploader(ConnectionPool pool, String url,
			ProgressListener listener, String cookies,
			Map<String, String> properties, InputStream input,
			int length, HttpRoute route) {
		throw new RuntimeException("Stub!");
	}

	public FileUploader(ConnectionPool pool, String url,
			ProgressListener listener, String cookies,
			Map<String, String> properties, InputStream input,
			int length, HttpRoute route, BaseHttpRequest request) {
		throw new RuntimeException("Stub!");
	}

	public void execute() {
		throw new RuntimeException("Stub!");
	}

	public void setUseCache(boolean useCache) {
		throw new RuntimeException("Stub!");
	}

	public void setFollowRedirects(boolean followRedirects) {
		throw new RuntimeException("Stub!");
	}

	public boolean isCancelled() {
		throw new RuntimeException("Stub!");
	}

	public int getResponseCode() {
		throw new RuntimeException("Stub!");
	}

	public void setTimeout(int timeout) {
		throw new RuntimeException("Stub!");
	}

	public boolean checkHeaders(String value,
			int code, Map<String, String> headers) {
		throw new RuntimeException("Stub!");
	}
	
	public void addFormField(boolean flag, String name,
			String value) {
		throw new RuntimeException("Stub!");
	}
	
	public void addFormFields(boolean flag,
			String value1, String value2, String value3,
			String value4, String value5,
			String value6, String value7) {
		throw new RuntimeException("Stub!");
	}

	public String getBodyString() {
		throw new RuntimeException("Stub!");
	}

	public static String encodeParam(String param, String value) {
		throw new RuntimeException("Stub!");
	}

	public void disconnect() {
		throw new RuntimeException("Stub!");
	}

	public void release() {
		throw new RuntimeException("Stub!");
	}


	/**
	 * A compile-time constant, and the only member that can be used without an exception.
	 */
	public static final int BUFFER_SIZE = 16;

	public static String boolToFlag(boolean flag) {
		throw new RuntimeException("Stub!");
	}
}
