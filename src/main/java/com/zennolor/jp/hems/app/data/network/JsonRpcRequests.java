/*
 * Builds JSON-RPC 2.0 request bodies. Each named factory pairs a fixed id with a method name and
 * hands off to buildRequest. buildRequest takes only the caller's sub-object keyed by the method
 * name plus "Params", drops "Watch" from the name and appends ".doRequest". buildMethodRequest
 * uses params as given, buildBatchRequest builds an array from parallel arrays, and
 * buildRequestString wraps one request in a one-element array string. Failures in the builders are
 * printed and returned as null.
 */
package com.zennolor.jp.hems.app.data.network;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class JsonRpcRequests  {
	
	public static JSONObject houseElecHistoryRequest (JSONObject params) {
		return buildRequest (102, "Get30minIntegratedValue", params);
	}

	public static JSONObject returnHomeScheduleRequest (JSONObject params) {
		return buildRequest (419, "GetAtHomeScheduleSetting", params);
	}

	/**
	 * With null params buildRequest writes no "params" member.
	 */
	public static JSONObject getConnectAppliancesMaster () {
		return buildRequest (4051, "GetConnectAppliancesMaster", null);
	}
	
	public static JSONObject connectApplianceSettingRequest (JSONObject params) {
		return buildRequest (4052, "GetConnectAppliances", params);
	}

	public static JSONObject circuitBalloonRequest (JSONObject params) {
		return buildRequest (107, "GetConsumptionState", params);
	}
	
	public static JSONObject targetCircuitSettingRequest (JSONObject params) {
		return buildRequest (407, "GetFunctionTargetCircuit", params);
	}

	/**
	 * params must be non-null; the caller's object is changed by adding
	 * GetFunctionTargetDeviceTypeParams with functionCode "atHome", which buildRequest then pulls
	 * out as the request params.
	 */
	public static JSONObject returnHomeInfoRequest (JSONObject params) {
		try {
			JSONObject params2 = new JSONObject ();
			params2.put ("functionCode", "atHome");
			params.put ("GetFunctionTargetDeviceTypeParams", params2);
		} catch (JSONException e) {
			e.printStackTrace ();
			return null;
		}
		
		return buildRequest (706, "GetFunctionTargetDeviceType", params);
	}
	
	public static JSONObject leavingOnSettingRequest (JSONObject params) {
		return buildRequest (702, "GetLeavingOnSettingStatus", params);
	}

	public static JSONObject targetCircuitGraphRequest (JSONObject params) {
		return buildRequest (122, "GetSleepStatus", params);
	}

	/**
	 * The lookup key for params comes from the original method name, so it still includes any
	 * "Watch" text.
	 */
	public static JSONObject buildRequest (Integer id, String method, JSONObject params) {
		try {
			JSONObject ret = new JSONObject ();
			ret.put ("jsonrpc", "2.0");
			ret.put ("id", id);
			// replace removes every occurrence; for example "WatchSleepStatus" becomes
			// "SleepStatus.doRequest".
			ret.put ("method", method.replace ("Watch", "") + ".doRequest");
			// isNull is true both for a missing key and for a JSON null value; either way the
			// request has no "params". For "GetSleepStatus" the key looked up is
			// "GetSleepStatusParams".
			if (params != null && !params.isNull (method + "Params")) {
				// If that value is not a JSON object, getJSONObject throws, and the catch below
				// returns null.
				ret.put ("params", params.getJSONObject (method + "Params"));
			}
			return ret;
		} catch (Exception e) {
			e.printStackTrace ();
		}
		return null;
	}
	
	/**
	 * Unlike buildRequest, the name is used unchanged and params is sent whole, without a sub-key
	 * lookup.
	 */
	public static JSONObject buildMethodRequest (int id, String method, JSONObject params) {
		try {
			JSONObject ret = new JSONObject ();
			ret.put ("jsonrpc", "2.0");
			ret.put ("id", id);
			ret.put ("method", method + ".doRequest");
			if (params != null) {
				ret.put ("params", params);
			}
			return ret;
		} catch (Exception e) {
			e.printStackTrace ();
		}
		return null;
	}

	/**
	 * ids sets the count; methods and params must have at least as many entries. A shorter array
	 * or a null array throws inside the try, and the whole batch becomes null.
	 */
	public static JSONArray buildBatchRequest (int[] ids, String[] methods, JSONObject[] params) {
		try {
			JSONArray ret = new JSONArray ();
			for (int i = 0; i < ids.length; ++i) {
				JSONObject o = new JSONObject ();
				o.put ("jsonrpc", "2.0");
				o.put ("id", ids[i]);
				o.put ("method", methods[i] + ".doRequest");
				// A null slot leaves that entry without "params".
				if (params[i] != null) {
					o.put ("params", params[i]);
				}
				ret.put (o);
			}
			return ret;
		} catch (Exception e) {
			e.printStackTrace ();
		}
		return null;
	}
	
	/**
	 * The result is an array holding a single request object, the same shape as a one-entry batch.
	 */
	public static String buildRequestString (int id, String method, JSONObject params) {
		try {
			JSONArray arr = new JSONArray ();
			arr.put (buildMethodRequest (id, method, params));
			return arr.toString ();
		} catch (Exception e) {
			e.printStackTrace ();
		}
		return null;
	}

	
	/**
	 * This and the commit factories below follow the same buildRequest pattern as the getters
	 * above, each with its own fixed id.
	 */
	public static JSONObject washerOffCommitRequest (JSONObject params) {
		return buildRequest (417, "SetApplianceOffSetting", params);
	}

	public static JSONObject connectApplianceCommitRequest (JSONObject params) {
		return buildRequest (406, "SetConnectAppliances", params);
	}

	public static JSONObject targetCircuitCommitRequest (JSONObject params) {
		return buildRequest (408, "SetFunctionTargetCircuit", params);
	}

	public static JSONObject notificationReplyCommitRequest (JSONObject params) {
		return buildRequest (704, "SetSupportNotificationReply", params);
	}
	
	public static JSONObject leavingOnSettingCommitRequest (JSONObject params) {
		return buildRequest (703, "SetLeavingOnSettingStatus", params);
	}
	
	public static JSONObject nightCheckCommitRequest (JSONObject params) {
		return buildRequest (123, "SetSleepStatus", params);
	}

}
