/*
 * Sends HTTP POST requests through HttpURLConnection, with optional headers and a body that is
 * either raw bytes or a UTF-8 form encoding of a Bundle's string values. Every overload ends in
 * doPost(), which turns the outcome into a Response instead of throwing: a status, the HTTP code,
 * and the body text, read only for 2xx replies. The connect and read timeouts both use one value
 * read when the class loads.
 */
package unnamed;

import android.os.Bundle;

import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLEncoder;

public class HttpUtil {
	
	/**
	 * Static final, so it is read from the config once when the class initializes, and later
	 * changes have no effect here.
	 */
	private static final int timeoutMillis = AToolsManager.getConfig().getTimeoutMillis();
		
	/**
	 * Extended info in case you do want to know the reason why the failure occured.
	 */
	public static class Response {
		public static enum Status {
			/**
			 * FAILURE covers non-2xx replies, a malformed URL and an encoding error;
			 * SERVER_NOT_RESPONDING covers a socket timeout; NETWORK_FAILURE covers any other
			 * IOException.
			 */
			SUCCESS, FAILURE, NETWORK_FAILURE, SERVER_NOT_RESPONDING;
			
			public boolean isSuccess() {
				return this == SUCCESS;
			}
		}
		
		public final Status status;
		public final int code;
		public final String body;
		
		/**
		 * Code 0 and a null body, as for a request that never got a response code.
		 */
		public static Response failure() {
			return new Response(Status.FAILURE, 0, null); 
		}
		
		public Response(Status status, int code, String body) {
			this.status = status;
			this.code = code;
			this.body = body;
		}
		
		public boolean isSuccess() {
			return status.isSuccess();
		}
		
		public String toString() {
			return code + " (" + status + ")\n" + body;
		}
	}

	
	public HttpUtil() {
	}
		
	public static Response post(String url, Bundle params) {
		return post(url, params, null);
	}
	
	/**
	 * With null params no body bytes are made, and the POST is sent without writing any output.
	 */
	public static Response post(String url, Bundle params, Bundle headers) {
		byte[] body = null; 
		if (params != null) {
			try {
				body = encodeForm(params).getBytes("UTF-8");
			} 
			catch (UnsupportedEncodingException e) {
				e.printStackTrace();
				return Response.failure(); // unlikely
			}
		} 
		return doPost(url, body, headers);
	}

	public static Response post(String url, byte[] body, Bundle headers) {
		return doPost(url, body, headers);
	}

	private static Response doPost(String url, byte[] body, Bundle headers) {
		Response.Status status;
		
		HttpURLConnection conn = null;
		InputStream responseInputStream = null;
		String responseBody = null;
		int responseCode = 0;
		try {
			conn = (HttpURLConnection) (new URL(url)).openConnection();
			
			conn.setRequestMethod("POST");
			
			// add request headers to post request
			if (headers != null) {
				for (String headerField: headers.keySet()) {
					conn.setRequestProperty(headerField, headers.getString(headerField));
				}
			}
					
			conn.setConnectTimeout(timeoutMillis);
			conn.setReadTimeout(timeoutMillis);
			conn.setDoInput(true);
			conn.setDoOutput(true);		
			conn.connect();
			if (body != null) { 
				BufferedOutputStream os = new BufferedOutputStream(conn.getOutputStream());
				os.write(body);
				os.flush();
				os.close();
			}
			// If an exception is thrown before this line, responseCode stays 0 in the returned
			// Response.
			responseCode = conn.getResponseCode();
			// Integer division keeps the class of the code: 204 / 100 = 2 gives SUCCESS, while 302
			// / 100 = 3 or 404 / 100 = 4 gives FAILURE with a null body.
			if (responseCode / 100 == 2) {
				responseInputStream = conn.getInputStream();
				responseBody = readStream(responseInputStream, "UTF-8");
				if (responseInputStream != null) {
					responseInputStream.close();
				}
				status = Response.Status.SUCCESS;
			} else {
				status = Response.Status.FAILURE;
			}
		} catch (MalformedURLException e) {
			status = Response.Status.FAILURE;
		} catch (SocketTimeoutException e) {
			status = Response.Status.SERVER_NOT_RESPONDING;
		} catch (IOException e) {
			status = Response.Status.NETWORK_FAILURE;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
		
		return new Response(status, responseCode, responseBody);
	}

	/**
	 * Joins URL-encoded key=value pairs with '&' in the Bundle's key-set order; for example, a =
	 * "x y" and b = "1" give a=x+y&b=1.
	 */
	private static String encodeForm(Bundle parameters) throws UnsupportedEncodingException {
		StringBuilder sb = new StringBuilder();
		boolean first = true;
		for (String key : parameters.keySet()) {
			if (first) {
				first = false;
			} else {
				sb.append("&");
			}
			sb.append(URLEncoder.encode(key, "UTF-8")).append("=").append(
					URLEncoder.encode(parameters.getString(key), "UTF-8"));
		}
		return sb.toString();
	}
	
	/**
	 * Reads in 4096-char chunks until read() returns -1, and a null stream yields null; the caller
	 * closes the stream.
	 */
	private static String readStream(InputStream stream, String encoding)
			throws IOException {
		if (stream != null) {
			StringBuilder b = new StringBuilder(1024);
			InputStreamReader r = new InputStreamReader(stream, encoding);
			char[] buf = new char[1024*4];
			for (;;) {
				int read = r.read(buf);

				if (-1 == read) {
					break;
				}
				
				b.append(buf, 0, read);
			}
			return b.toString();
		} else {
			return null;
		}
	}

}
