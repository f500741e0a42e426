/*
 * Sends the fitting-room requests to the cloud-store server and turns each reply into a Handler
 * message. Each public method packs its arguments under fixed keys into an ordered map and passes
 * it, with a server method name and a reply class, to post. post issues an asynchronous POST
 * through the shared Mb2cHttpClientManager. The result arrives later on the given Handler, so
 * callers read it in handleMessage, not from the call's return. A single instance is created and
 * kept in a static field, and it holds the application context for string lookups.
 */
package com.talnetra.www.designer.cloudstores.factory;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.google.gson.Gson;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.talnetra.www.R;
import com.talnetra.www.designer.cloudstores.bean.BillAppointmentDetailInfo;
import com.talnetra.www.designer.cloudstores.bean.BillAppointmentInfo;
import com.talnetra.www.designer.cloudstores.bean.response.AddBillAppointmentResponse;
import com.talnetra.www.designer.cloudstores.bean.response.CommitAppointmentResponse;
import com.talnetra.www.designer.cloudstores.bean.response.GetBillAppointmentListResponse;
import com.talnetra.www.designer.cloudstores.bean.response.GetBillAppointmentResponse;
import com.talnetra.www.extension.mb2c.Mb2cPubConst;
import com.talnetra.www.extension.mb2c.manager.Mb2cHttpClientManager;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * The fitting room's requests (预约单): add products to it, commit it, fetch one or the user's list.
 * Each reply goes to the caller's handler as what 17 with the reply object (the whole JSON read
 * into the reply class), or what 0 with the message to show.
 */
public class CloudFittingFactory {

	/**
	 * volatile makes the instance written inside the synchronized block visible to threads doing
	 * the first, unlocked check.
	 */
	private static volatile CloudFittingFactory instance;

	private final Context context;
	private final Mb2cHttpClientManager clientManager = Mb2cHttpClientManager.getInstance();

	private CloudFittingFactory(Context context) {
		// Keeping the application context rather than an Activity stops this long-lived object
		// from holding on to a finished screen; the fallback covers a context whose
		// getApplicationContext returns null.
		this.context = context.getApplicationContext() == null ? context : context.getApplicationContext();
	}

	public static CloudFittingFactory getInstance(Context context) {
		// Double-checked locking: the outer test skips the lock once the instance exists, and the
		// inner test stops two threads that both saw null from each creating one. The context
		// passed on any later call is ignored.
		if (instance == null) {
			synchronized (CloudFittingFactory.class) {
				if (instance == null) {
					instance = new CloudFittingFactory(context);
				}
			}
		}
		return instance;
	}

	/** Adds products to the appointment they name (appointmentID); replies AddBillAppointmentResponse. */
	public void addProductToFitting(List<BillAppointmentDetailInfo> detailInfos, Handler handler) {
		// LinkedHashMap keeps the keys in the order they were put, so the request fields go out in
		// that order.
		Map<String, Object> params = new LinkedHashMap<String, Object>();
		params.put("detailInfos", detailInfos);
		post(Mb2cPubConst.ADDBILLAPPOINTMENT, params, AddBillAppointmentResponse.class, handler);
	}

	/** Creates the appointment with its products; replies CommitAppointmentResponse. */
	public void commitFittingOrder(BillAppointmentInfo headInfo, List<BillAppointmentDetailInfo> detailInfos,
			Handler handler) {
		Map<String, Object> params = new LinkedHashMap<String, Object>();
		params.put("headInfo", headInfo);
		params.put("detailInfos", detailInfos);
		post(Mb2cPubConst.SAVEBILLAPPOINTMENT, params, CommitAppointmentResponse.class, handler);
	}

	/** One appointment with its products; replies GetBillAppointmentResponse. */
	public void getBillAppointment(int appointmentID, Handler handler) {
		Map<String, Object> params = new LinkedHashMap<String, Object>();
		params.put("appointmentID", appointmentID);
		// The reply class chosen here decides what type the what-17 message's obj has, so handlers
		// must cast it to the matching reply class.
		post("GetBillAppointment", params, GetBillAppointmentResponse.class, handler);
	}

	/** The user's appointments; replies GetBillAppointmentListResponse. */
	public void getBillAppointmentList(String userId, Handler handler) {
		Map<String, Object> params = new LinkedHashMap<String, Object>();
		params.put("userId", userId);
		post("GetBillAppointmentList", params, GetBillAppointmentListResponse.class, handler);
	}

	/**
	 * replyClass and handler are final so that the anonymous callback can capture them; the
	 * callback may run after the calling method has returned.
	 */
	private <T> void post(String method, Map<String, Object> params, final Class<T> replyClass, final Handler handler) {
		clientManager.asyncPostRelativeUrl(method, params, new JsonHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
				// A 2xx reply whose isSuccess is false or absent still counts as a failure,
				// because optBoolean returns false for a missing key.
				if (response.optBoolean("isSuccess")) {
					// Gson parses the whole reply rather than a nested object, so the reply
					// class's field names must match the top-level JSON keys.
					send(handler, 17, new Gson().fromJson(response.toString(), replyClass));
				} else {
					String message = response.optString("message");
					// optString returns an empty string for a missing key, and the length test
					// then falls back to the generic network-error text.
					send(handler, 0, message.length() > 0 ? message : context.getString(R.string.txt_net_exception));
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
				// Both failure overloads, one for a JSON error body and one for a text body, send
				// the same generic text on what 0, and the status code and the throwable are not
				// passed on.
				send(handler, 0, context.getString(R.string.txt_net_exception));
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				send(handler, 0, context.getString(R.string.txt_net_exception));
			}
		});
	}

	/**
	 * obtainMessage takes a Message from the pool with what and obj already set, and sendMessage
	 * queues it to run on the Handler's own thread.
	 */
	private static void send(Handler handler, int what, Object obj) {
		Message msg = handler.obtainMessage(what, obj);
		handler.sendMessage(msg);
	}
}
