package app.network;

import android.content.Context;

import app.logging.Logger;
import i.a.b.o_2;
import i.a.b.w.n_2;

/**
 * One instance per process. The queue is created from the first context passed in, and later
 * contexts are not used to create it.
 */
public class RequestManager {
	private static RequestManager instance;
	private o_2 requestQueue;

	private RequestManager(Context context) {
		getRequestQueue(context);
	}

	public static synchronized RequestManager getInstance(Context context) {
		if (instance == null) {
			instance = new RequestManager(context);
		}
		return instance;
	}

	private o_2 getRequestQueue(Context context) {
		if (requestQueue == null)
			requestQueue = n_2.a(context);
		return requestQueue;
	}

	public <T> void addToRequestQueue(Context context, i.a.b.n_2<T> request) {
		Logger.d(request.y());
		getRequestQueue(context).a(request);
	}
}
