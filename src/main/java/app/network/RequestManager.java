/*
 * Holds one process-wide Volley request queue behind a synchronized singleton, so every caller
 * shares it; each added request's URL is logged before it is queued.
 */
package app.network;

import android.content.Context;

import app.logging.Logger;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

public class RequestManager {
	private static RequestManager instance;
	private RequestQueue requestQueue;

	private RequestManager(Context context) {
		getRequestQueue(context);
	}

	/**
	 * The first caller's context builds the queue; contexts passed on later calls are ignored.
	 */
	public static synchronized RequestManager getInstance(Context context) {
		if (instance == null) {
			instance = new RequestManager(context);
		}
		return instance;
	}

	private RequestQueue getRequestQueue(Context context) {
		if (requestQueue == null)
			requestQueue = Volley.newRequestQueue(context);
		return requestQueue;
	}

	public <T> void addToRequestQueue(Context context, Request<T> request) {
		Logger.d(request.getUrl());
		getRequestQueue(context).add(request);
	}
}
