/*
 * Sends a signed-in user's health-log batches to the server and reads them back. Each create,
 * update or delete method packs a JSON array into one JSON object, together with the credentials
 * from SessionManager.mUserInfo, an action code, a vital code and the app token. It posts that
 * object as a single form field through ServerRequest and reports only whether the HTTP call
 * succeeded. The four getters use a generated RestfulAPI client instead, built once when the class
 * loads and shared by every call. The getters pass their IOException to the caller, while the
 * senders catch their errors and return false.
 */
package com.welvato.patient.vitalprocessor;

import android.content.Context;

import com.google.api.client.extensions.android.http.AndroidHttp;
import com.google.api.client.json.gson.GsonFactory;
import com.welvato.patient.response.BasicResponse;
import com.welvato.patient.restfulAPI.RestfulAPI;
import com.welvato.patient.restfulAPI.model.BPLog;
import com.welvato.patient.restfulAPI.model.BPLogCollection;
import com.welvato.patient.restfulAPI.model.ExerciseLog;
import com.welvato.patient.restfulAPI.model.ExerciseLogCollection;
import com.welvato.patient.restfulAPI.model.InsulinLog;
import com.welvato.patient.restfulAPI.model.InsulinLogCollection;
import com.welvato.patient.restfulAPI.model.SugarLog;
import com.welvato.patient.restfulAPI.model.SugarLogCollection;
import com.welvato.patient.server.ConnectivityUtils;
import com.welvato.patient.server.http.ServerRequest;
import com.welvato.patient.server.http.UrlBuilder;
import com.welvato.patient.service.NetworkRequestLoader;
import com.welvato.patient.service.SessionManager;
import com.welvato.patient.util.UserSessionUtil;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds only static members, so callers never create an instance. Every sender blocks until the
 * server answers, so callers must run them off the main thread.
 */
public class HealthParameterAPIFactory {
	/**
	 * Built once when the class loads, with no request initializer. Authentication is added per
	 * request by NetworkRequestLoader.setAuthentication in each getter instead.
	 */
	static RestfulAPI.Builder builder = new RestfulAPI.Builder(AndroidHttp.newCompatibleTransport(), new GsonFactory(), null);
	/**
	 * One client instance is shared by all four getters, so any state it carries applies to every
	 * read.
	 */
	static RestfulAPI api = builder.build();

	// The parameter object carries the user's password and token, so it is not logged.
	private static FormEncodingBuilder getEncodedFormBuilder(JSONObject obj) {
		// Serializes the whole object into one form field named param rather than one field per
		// key. For example, {"action":2,"vital":4,"sugar":[...]} becomes a body with the single
		// pair param={"action":2,...}.
		return new FormEncodingBuilder().add("param", obj.toString());
	}

	/**
	 * Must run on the fresh parameter object before it is posted, because every sender depends on
	 * it to identify the user.
	 */
	private static void setAuthentication(JSONObject obj) throws JSONException {
		// If SessionManager.mUserInfo is null, this throws NullPointerException, which the senders
		// do not catch. With org.json, a null email, password or uuid removes that key instead of
		// storing a null.
		obj.put("user_email", SessionManager.mUserInfo.getEmail()).put("password", SessionManager.mUserInfo.getPassword()).put("pid", SessionManager.mUserInfo.getUuid());
	}

	/**
	 * Sends sugar entries with action 2 and vital 4 under the key sugar. It returns true only when
	 * the device is online, the JSON builds and the response status is 2xx.
	 */
	public static boolean updateSugarCollection(Context context, JSONArray sugarCollection) {
		// Returns early before any JSON is built or any request is made, so offline callers get
		// false at no cost.
		if (!ConnectivityUtils.isNetworkAvailable(context)) {
			return false;
		}
		JSONObject fullParamObject = new JSONObject();
		try {
			UrlBuilder urlBuilder = new UrlBuilder();
			// Every sender sets this same type 18, so all vitals and actions share one endpoint.
			// The server tells them apart only by the action and vital fields.
			urlBuilder.mUrlType = 18;
			setAuthentication(fullParamObject);
			fullParamObject.put("action", 2);
			fullParamObject.put("vital", 4);
			// The array is stored by reference. If it is null, org.json drops the sugar key
			// instead of failing.
			fullParamObject.put("sugar", sugarCollection);
			// The token is added after setAuthentication, so the posted object carries both the
			// password and the app token.
			fullParamObject.put("token", new UserSessionUtil().getAppToken(context));
			// This local form builder hides the static RestfulAPI builder field inside this method
			// only.
			FormEncodingBuilder builder = getEncodedFormBuilder(fullParamObject);
			// The URL and headers are resolved from the context on every call. doPostRequest
			// blocks until the server answers or throws IOException.
			Response serverResponse = ServerRequest.doPostRequest(context, ServerRequest.getUrl(context, urlBuilder).toString(), ServerRequest.getHeaders(context), builder);
			BasicResponse basicResponse = new BasicResponse();
			basicResponse.apiCode = 18;
			basicResponse.serverResponseString = serverResponse.body().string();
			// isSuccessful is true for status codes 200 to 299. A 401 or a 500 therefore yields
			// false, even though the body was read.
			return serverResponse.isSuccessful();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Follows the same steps as the sugar update but sends action 0. That is the code every delete
	 * method in this class uses.
	 */
	public static boolean deleteSugarCollection(Context context, JSONArray sugarCollection) {
		if (!ConnectivityUtils.isNetworkAvailable(context)) {
			return false;
		}
		JSONObject fullParamObject = new JSONObject();
		try {
			UrlBuilder urlBuilder = new UrlBuilder();
			urlBuilder.mUrlType = 18;
			setAuthentication(fullParamObject);
			// Action 0 together with vital 4 and the sugar key selects a sugar delete. The server
			// receives whatever entries the caller put in the array.
			fullParamObject.put("action", 0);
			fullParamObject.put("vital", 4);
			fullParamObject.put("sugar", sugarCollection);
			fullParamObject.put("token", new UserSessionUtil().getAppToken(context));
			FormEncodingBuilder builder = getEncodedFormBuilder(fullParamObject);
			Response serverResponse = ServerRequest.doPostRequest(context, ServerRequest.getUrl(context, urlBuilder).toString(), ServerRequest.getHeaders(context), builder);
			BasicResponse basicResponse = new BasicResponse();
			basicResponse.apiCode = 18;
			basicResponse.serverResponseString = serverResponse.body().string();
			return serverResponse.isSuccessful();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Sends blood-pressure entries with action 1, the code shared by every create method, and
	 * vital 1.
	 */
	public static boolean createBPCollection(Context context, JSONArray bpCollection) {
		if (!ConnectivityUtils.isNetworkAvailable(context)) {
			return false;
		}
		JSONObject fullParamObject = new JSONObject();
		try {
			UrlBuilder urlBuilder = new UrlBuilder();
			urlBuilder.mUrlType = 18;
			setAuthentication(fullParamObject);
			fullParamObject.put("action", 1);
			fullParamObject.put("vital", 1);
			// Blood-pressure entries travel under the key bp. The other vitals use sugar, insulin,
			// exercise or habits_data.
			fullParamObject.put("bp", bpCollection);
			fullParamObject.put("token", new UserSessionUtil().getAppToken(context));
			FormEncodingBuilder builder = getEncodedFormBuilder(fullParamObject);
			Response serverResponse = ServerRequest.doPostRequest(context, ServerRequest.getUrl(context, urlBuilder).toString(), ServerRequest.getHeaders(context), builder);
			BasicResponse basicResponse = new BasicResponse();
			basicResponse.apiCode = 18;
			basicResponse.serverResponseString = serverResponse.body().string();
			return serverResponse.isSuccessful();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Sends blood-pressure entries with action 2 and vital 1. It fails for the same reasons as the
	 * other senders: offline, a JSON error, an I/O error or a status outside 2xx.
	 */
	public static boolean updateBPCollection(Context context, JSONArray bpCollection) {
		if (!ConnectivityUtils.isNetworkAvailable(context)) {
			return false;
		}
		JSONObject fullParamObject = new JSONObject();
		try {
			UrlBuilder urlBuilder = new UrlBuilder();
			urlBuilder.mUrlType = 18;
			setAuthentication(fullParamObject);
			fullParamObject.put("action", 2);
			fullParamObject.put("vital", 1);
			fullParamObject.put("bp", bpCollection);
			fullParamObject.put("token", new UserSessionUtil().getAppToken(context));
			FormEncodingBuilder builder = getEncodedFormBuilder(fullParamObject);
			Response serverResponse = ServerRequest.doPostRequest(context, ServerRequest.getUrl(context, urlBuilder).toString(), ServerRequest.getHeaders(context), builder);
			BasicResponse basicResponse = new BasicResponse();
			basicResponse.apiCode = 18;
			basicResponse.serverResponseString = serverResponse.body().string();
			return serverResponse.isSuccessful();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Sends blood-pressure entries with action 0 and vital 1. Only the action code separates this
	 * from the create and update calls.
	 */
	public static boolean deleteBPCollection(Context context, JSONArray bpCollection) {
		if (!ConnectivityUtils.isNetworkAvailable(context)) {
			return false;
		}
		JSONObject fullParamObject = new JSONObject();
		try {
			UrlBuilder urlBuilder = new UrlBuilder();
			urlBuilder.mUrlType = 18;
			setAuthentication(fullParamObject);
			fullParamObject.put("action", 0);
			fullParamObject.put("vital", 1);
			fullParamObject.put("bp", bpCollection);
			fullParamObject.put("token", new UserSessionUtil().getAppToken(context));
			FormEncodingBuilder builder = getEncodedFormBuilder(fullParamObject);
			Response serverResponse = ServerRequest.doPostRequest(context, ServerRequest.getUrl(context, urlBuilder).toString(), ServerRequest.getHeaders(context), builder);
			BasicResponse basicResponse = new BasicResponse();
			basicResponse.apiCode = 18;
			basicResponse.serverResponseString = serverResponse.body().string();
			return serverResponse.isSuccessful();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Sends insulin entries with action 1 and vital 3 under the key insulin.
	 */
	public static boolean createInsulinCollection(Context context, JSONArray insulinCollection) {
		if (!ConnectivityUtils.isNetworkAvailable(context)) {
			return false;
		}
		JSONObject fullParamObject = new JSONObject();
		try {
			UrlBuilder urlBuilder = new UrlBuilder();
			urlBuilder.mUrlType = 18;
			setAuthentication(fullParamObject);
			fullParamObject.put("action", 1);
			fullParamObject.put("vital", 3);
			fullParamObject.put("insulin", insulinCollection);
			fullParamObject.put("token", new UserSessionUtil().getAppToken(context));
			FormEncodingBuilder builder = getEncodedFormBuilder(fullParamObject);
			Response serverResponse = ServerRequest.doPostRequest(context, ServerRequest.getUrl(context, urlBuilder).toString(), ServerRequest.getHeaders(context), builder);
			BasicResponse basicResponse = new BasicResponse();
			basicResponse.apiCode = 18;
			basicResponse.serverResponseString = serverResponse.body().string();
			return serverResponse.isSuccessful();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Sends insulin entries with action 2 and vital 3.
	 */
	public static boolean updateInsulinCollection(Context context, JSONArray insulinCollection) {
		if (!ConnectivityUtils.isNetworkAvailable(context)) {
			return false;
		}
		JSONObject fullParamObject = new JSONObject();
		try {
			UrlBuilder urlBuilder = new UrlBuilder();
			urlBuilder.mUrlType = 18;
			setAuthentication(fullParamObject);
			fullParamObject.put("action", 2);
			fullParamObject.put("vital", 3);
			fullParamObject.put("insulin", insulinCollection);
			fullParamObject.put("token", new UserSessionUtil().getAppToken(context));
			FormEncodingBuilder builder = getEncodedFormBuilder(fullParamObject);
			Response serverResponse = ServerRequest.doPostRequest(context, ServerRequest.getUrl(context, urlBuilder).toString(), ServerRequest.getHeaders(context), builder);
			BasicResponse basicResponse = new BasicResponse();
			basicResponse.apiCode = 18;
			basicResponse.serverResponseString = serverResponse.body().string();
			return serverResponse.isSuccessful();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Sends insulin entries with action 0 and vital 3.
	 */
	public static boolean deleteInsulinCollection(Context context, JSONArray insulinCollection) {
		if (!ConnectivityUtils.isNetworkAvailable(context)) {
			return false;
		}
		JSONObject fullParamObject = new JSONObject();
		try {
			UrlBuilder urlBuilder = new UrlBuilder();
			urlBuilder.mUrlType = 18;
			setAuthentication(fullParamObject);
			fullParamObject.put("action", 0);
			fullParamObject.put("vital", 3);
			fullParamObject.put("insulin", insulinCollection);
			fullParamObject.put("token", new UserSessionUtil().getAppToken(context));
			FormEncodingBuilder builder = getEncodedFormBuilder(fullParamObject);
			Response serverResponse = ServerRequest.doPostRequest(context, ServerRequest.getUrl(context, urlBuilder).toString(), ServerRequest.getHeaders(context), builder);
			BasicResponse basicResponse = new BasicResponse();
			basicResponse.apiCode = 18;
			basicResponse.serverResponseString = serverResponse.body().string();
			return serverResponse.isSuccessful();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Sends exercise entries with action 1 and vital 2 under the key exercise.
	 */
	public static boolean createExerciseCollection(Context context, JSONArray exerciseCollection) {
		if (!ConnectivityUtils.isNetworkAvailable(context)) {
			return false;
		}
		JSONObject fullParamObject = new JSONObject();
		try {
			UrlBuilder urlBuilder = new UrlBuilder();
			urlBuilder.mUrlType = 18;
			setAuthentication(fullParamObject);
			fullParamObject.put("action", 1);
			fullParamObject.put("vital", 2);
			fullParamObject.put("exercise", exerciseCollection);
			fullParamObject.put("token", new UserSessionUtil().getAppToken(context));
			FormEncodingBuilder builder = getEncodedFormBuilder(fullParamObject);
			Response serverResponse = ServerRequest.doPostRequest(context, ServerRequest.getUrl(context, urlBuilder).toString(), ServerRequest.getHeaders(context), builder);
			BasicResponse basicResponse = new BasicResponse();
			basicResponse.apiCode = 18;
			basicResponse.serverResponseString = serverResponse.body().string();
			return serverResponse.isSuccessful();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Sends exercise entries with action 2 and vital 2.
	 */
	public static boolean updateExerciseCollection(Context context, JSONArray exerciseCollection) {
		if (!ConnectivityUtils.isNetworkAvailable(context)) {
			return false;
		}
		JSONObject fullParamObject = new JSONObject();
		try {
			UrlBuilder urlBuilder = new UrlBuilder();
			urlBuilder.mUrlType = 18;
			setAuthentication(fullParamObject);
			fullParamObject.put("action", 2);
			fullParamObject.put("vital", 2);
			fullParamObject.put("exercise", exerciseCollection);
			fullParamObject.put("token", new UserSessionUtil().getAppToken(context));
			FormEncodingBuilder builder = getEncodedFormBuilder(fullParamObject);
			Response serverResponse = ServerRequest.doPostRequest(context, ServerRequest.getUrl(context, urlBuilder).toString(), ServerRequest.getHeaders(context), builder);
			BasicResponse basicResponse = new BasicResponse();
			basicResponse.apiCode = 18;
			basicResponse.serverResponseString = serverResponse.body().string();
			return serverResponse.isSuccessful();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Sends exercise entries with action 0 and vital 2.
	 */
	public static boolean deleteExerciseCollection(Context context, JSONArray exerciseCollection) {
		if (!ConnectivityUtils.isNetworkAvailable(context)) {
			return false;
		}
		JSONObject fullParamObject = new JSONObject();
		try {
			UrlBuilder urlBuilder = new UrlBuilder();
			urlBuilder.mUrlType = 18;
			setAuthentication(fullParamObject);
			fullParamObject.put("action", 0);
			fullParamObject.put("vital", 2);
			fullParamObject.put("exercise", exerciseCollection);
			fullParamObject.put("token", new UserSessionUtil().getAppToken(context));
			FormEncodingBuilder builder = getEncodedFormBuilder(fullParamObject);
			Response serverResponse = ServerRequest.doPostRequest(context, ServerRequest.getUrl(context, urlBuilder).toString(), ServerRequest.getHeaders(context), builder);
			BasicResponse basicResponse = new BasicResponse();
			basicResponse.apiCode = 18;
			basicResponse.serverResponseString = serverResponse.body().string();
			return serverResponse.isSuccessful();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Reads sugar logs through the shared generated client, not the form-post path the senders
	 * use. It has no connectivity check, so offline calls surface as IOException.
	 */
	public static List<SugarLog> getSugarCollection(Context mContext) throws IOException {
		// The role string PATIENT and the two 0L arguments are passed the same way in all four
		// getters. The user ID comes from the SessionManager instance for this context, not from
		// mUserInfo.
		RestfulAPI.GetSugarCollection sugarCollection = api.getSugarCollection("PATIENT", SessionManager.getInstance(mContext).getUserID(), 0L, 0L);
		// Authentication must be attached before execute. The request object is configured in
		// place.
		NetworkRequestLoader.setAuthentication(mContext, sugarCollection);
		// Blocks until the response is parsed into the collection type. Transport or HTTP errors
		// propagate as IOException to the caller.
		SugarLogCollection sugarLogCollection = sugarCollection.execute();
		// Returns the list exactly as the collection object holds it, with no copy or filtering.
		return sugarLogCollection.getItems();
	}

	/**
	 * Reads blood-pressure logs by the same request, authenticate, execute and getItems sequence.
	 */
	public static List<BPLog> getBPCollection(Context mContext) throws IOException {
		RestfulAPI.GetBPCollection bPCollection = api.getBPCollection("PATIENT", SessionManager.getInstance(mContext).getUserID(), 0L, 0L);
		NetworkRequestLoader.setAuthentication(mContext, bPCollection);
		BPLogCollection bPLogCollection = bPCollection.execute();
		return bPLogCollection.getItems();
	}

	/**
	 * Reads insulin logs by the same four steps, throwing IOException on failure.
	 */
	public static List<InsulinLog> getInsulinCollection(Context mContext) throws IOException {
		RestfulAPI.GetInsulinCollection insulinCollection = api.getInsulinCollection("PATIENT", SessionManager.getInstance(mContext).getUserID(), 0L, 0L);
		NetworkRequestLoader.setAuthentication(mContext, insulinCollection);
		InsulinLogCollection insulinLogCollection = insulinCollection.execute();
		return insulinLogCollection.getItems();
	}

	/**
	 * Reads exercise logs by the same four steps, throwing IOException on failure.
	 */
	public static List<ExerciseLog> getExerciseCollection(Context mContext) throws IOException {
		RestfulAPI.GetExerciseCollection exerciseCollection = api.getExerciseCollection("PATIENT", SessionManager.getInstance(mContext).getUserID(), 0L, 0L);
		NetworkRequestLoader.setAuthentication(mContext, exerciseCollection);
		ExerciseLogCollection exerciseLogCollection = exerciseCollection.execute();
		return exerciseLogCollection.getItems();
	}

	/**
	 * Sends habit entries with action 1 and vital 5. Unlike the other vitals, the array goes under
	 * the key habits_data.
	 */
	public static boolean createHabitsCollection(Context mContext, JSONArray habitsCollection) {
		if (!ConnectivityUtils.isNetworkAvailable(mContext)) {
			return false;
		}
		JSONObject fullParamObject = new JSONObject();
		try {
			UrlBuilder urlBuilder = new UrlBuilder();
			urlBuilder.mUrlType = 18;
			setAuthentication(fullParamObject);
			fullParamObject.put("action", 1);
			fullParamObject.put("vital", 5);
			// The server reads habit entries from habits_data, so renaming this key changes what
			// it receives.
			fullParamObject.put("habits_data", habitsCollection);
			fullParamObject.put("token", new UserSessionUtil().getAppToken(mContext));
			FormEncodingBuilder builder = getEncodedFormBuilder(fullParamObject);
			Response serverResponse = ServerRequest.doPostRequest(mContext, ServerRequest.getUrl(mContext, urlBuilder).toString(), ServerRequest.getHeaders(mContext), builder);
			BasicResponse basicResponse = new BasicResponse();
			basicResponse.apiCode = 18;
			basicResponse.serverResponseString = serverResponse.body().string();
			return serverResponse.isSuccessful();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Sends habit entries with action 2 and vital 5 under habits_data.
	 */
	public static boolean updateHabitsCollection(Context mContext, JSONArray habitsCollection) {
		if (!ConnectivityUtils.isNetworkAvailable(mContext)) {
			return false;
		}
		JSONObject fullParamObject = new JSONObject();
		try {
			UrlBuilder urlBuilder = new UrlBuilder();
			urlBuilder.mUrlType = 18;
			setAuthentication(fullParamObject);
			fullParamObject.put("action", 2);
			fullParamObject.put("vital", 5);
			fullParamObject.put("habits_data", habitsCollection);
			fullParamObject.put("token", new UserSessionUtil().getAppToken(mContext));
			FormEncodingBuilder builder = getEncodedFormBuilder(fullParamObject);
			Response serverResponse = ServerRequest.doPostRequest(mContext, ServerRequest.getUrl(mContext, urlBuilder).toString(), ServerRequest.getHeaders(mContext), builder);
			BasicResponse basicResponse = new BasicResponse();
			basicResponse.apiCode = 18;
			basicResponse.serverResponseString = serverResponse.body().string();
			return serverResponse.isSuccessful();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Sends habit entries with action 0 and vital 5. Like every sender, it returns false instead
	 * of throwing on I/O or JSON errors.
	 */
	public static boolean deleteHabitsCollection(Context mContext, JSONArray habitsCollection) {
		if (!ConnectivityUtils.isNetworkAvailable(mContext)) {
			return false;
		}
		JSONObject fullParamObject = new JSONObject();
		try {
			UrlBuilder urlBuilder = new UrlBuilder();
			urlBuilder.mUrlType = 18;
			setAuthentication(fullParamObject);
			fullParamObject.put("action", 0);
			fullParamObject.put("vital", 5);
			fullParamObject.put("habits_data", habitsCollection);
			fullParamObject.put("token", new UserSessionUtil().getAppToken(mContext));
			FormEncodingBuilder builder = getEncodedFormBuilder(fullParamObject);
			Response serverResponse = ServerRequest.doPostRequest(mContext, ServerRequest.getUrl(mContext, urlBuilder).toString(), ServerRequest.getHeaders(mContext), builder);
			BasicResponse basicResponse = new BasicResponse();
			basicResponse.apiCode = 18;
			basicResponse.serverResponseString = serverResponse.body().string();
			return serverResponse.isSuccessful();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return false;
	}
}
