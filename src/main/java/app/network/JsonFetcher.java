/*
 * Fetches a URL with a GET request and parses the body as one JSON object, returning null on any
 * failure. It makes up to two attempts with 10-second connect and read timeouts. A timeout, or a
 * status other than 200, 201 or 414, moves on to the second attempt.
 */
package app.network;

import app.logging.Logger;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;

import org.json.JSONObject;

public class JsonFetcher {
	private int connectTimeout = 10 * 1000;
	private int readTimeout = 10 * 1000;

	public JSONObject fetchJson(String urlString) {
		JSONObject json = null;
		HttpURLConnection httpUrlConnection = null;

		// Only spaces are escaped; other characters must already be encoded by the caller, as
		// ApiUrls does for route names.
		urlString = urlString.replace(" ", "%20");

		try {

			Logger.d("Url: " + urlString);
			URL url = new URL(urlString);

			// Up to two attempts
			for (int i = 2; i > 0; i--)
				try {
					Logger.d("JsonGETRequest: Try connect");
					httpUrlConnection = (HttpURLConnection) url.openConnection();
					httpUrlConnection.setRequestMethod("GET");
					httpUrlConnection.setUseCaches(false);
					httpUrlConnection.setAllowUserInteraction(false);
					httpUrlConnection.setConnectTimeout(connectTimeout);
					httpUrlConnection.setReadTimeout(readTimeout);
					httpUrlConnection.connect();

					int HttpResult = httpUrlConnection.getResponseCode();

					if (HttpResult == HttpURLConnection.HTTP_OK || HttpResult == HttpURLConnection.HTTP_CREATED) {
						Logger.d("JsonGETRequest: success");
						BufferedReader br = new BufferedReader(
								new InputStreamReader(httpUrlConnection.getInputStream()));
						StringBuilder sb = new StringBuilder();
						String line = null;
						while ((line = br.readLine()) != null) {
							sb.append(line + "\n");
						}
						br.close();
						json = new JSONObject(sb.toString());
						return json;
					} else {
						// A 414 status means the URL itself is too long, so a second attempt would
						// fail the same way and null is returned at once.
						if (HttpResult == 414) {
							Logger.d("JsonGETRequest: error 414");
							return null;
						}
					}
				} catch (SocketTimeoutException e) {
					Logger.d("JsonGETRequest: SocketTimeoutException");
				}
		} catch (Exception e) {
			e.printStackTrace();
			Logger.d("JsonGETRequest: Exception");
		} finally {
			// Runs on every return path and closes the last connection opened.
			if (httpUrlConnection != null)
				httpUrlConnection.disconnect();
		}
		return null;
	}
}
