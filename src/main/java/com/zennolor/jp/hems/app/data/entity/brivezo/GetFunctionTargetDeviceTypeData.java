/*
 * Parses a response body into a wrapper around FunctionTargetDeviceTypeData. getData registers
 * RootTypeAdapter with Gson. The adapter takes the first array element and deserializes its result
 * object only when its id is 1. A parse exception or a null Gson result is replaced by an empty
 * wrapper, so getData never returns null. isValid and isModeOnByDeviceType then guard reads
 * against that empty case.
 */
package com.zennolor.jp.hems.app.data.entity.brivezo;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.zennolor.jp.hems.app.data.network.ResponseParser;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.model.DeviceType;

import java.lang.reflect.Type;

import app.util2.AppLog;

public class GetFunctionTargetDeviceTypeData extends ResponseParser {

    private FunctionTargetDeviceTypeData functionTargetDeviceType;

    @NonNull
    public static GetFunctionTargetDeviceTypeData getData(@NonNull String body) {
        GetFunctionTargetDeviceTypeData getFunctionTargetDeviceTypeData;

        try {

            GsonBuilder gson = new GsonBuilder();
            gson.registerTypeAdapter(GetFunctionTargetDeviceTypeData.class, new RootTypeAdapter());
            getFunctionTargetDeviceTypeData =
                    gson.create().fromJson(body, GetFunctionTargetDeviceTypeData.class);
            // Gson's fromJson yields null for an empty body, so an empty wrapper stands in to keep
            // the NonNull contract.
            if (getFunctionTargetDeviceTypeData == null) {
                getFunctionTargetDeviceTypeData = new GetFunctionTargetDeviceTypeData();
            }

        } catch (Exception e) {
            // Any failure, such as a body that is not an array, is printed and becomes an empty
            // wrapper whose isValid returns false.
            e.printStackTrace();
            getFunctionTargetDeviceTypeData = new GetFunctionTargetDeviceTypeData();
        }

        AppLog.info(GetFunctionTargetDeviceTypeData.class.getSimpleName(), "getData: " + getFunctionTargetDeviceTypeData);
        return getFunctionTargetDeviceTypeData;
    }

    @Nullable
    public FunctionTargetDeviceTypeData getFunctionTargetDeviceType() {
        return functionTargetDeviceType;
    }

    public boolean isModeOnByDeviceType(@NonNull DeviceType deviceType) {
        // The short-circuit keeps the call off a null payload and reports false. The inner call
        // can still throw IllegalArgumentException when the device type is absent from the list.
        return isValid() && functionTargetDeviceType.isModeOnByDeviceType(deviceType);
    }

    public boolean isValid() {
        return functionTargetDeviceType != null;
    }

    public void setFunctionTargetDeviceType(@Nullable FunctionTargetDeviceTypeData functionTargetDeviceType) {
        this.functionTargetDeviceType = functionTargetDeviceType;
    }

    private static class RootTypeAdapter implements JsonDeserializer<GetFunctionTargetDeviceTypeData> {
        @Override
        public GetFunctionTargetDeviceTypeData deserialize(JsonElement json, Type typeOfT,
                                                           JsonDeserializationContext context) {
            GetFunctionTargetDeviceTypeData getFunctionTargetDeviceTypeData = new GetFunctionTargetDeviceTypeData();
            JsonArray array = json.getAsJsonArray();
            if (array.size() > 0) {
                JsonObject jo = array.get(0).getAsJsonObject();
                if (jo.has("id") && jo.get("id").getAsInt() == 1) {
                    if (jo.has("result")) {
                        // A JSON null or non-object result makes getAsJsonObject throw
                        // ClassCastException, which getData catches and turns into an empty
                        // wrapper.
                        JsonObject data = jo.getAsJsonObject("result");
                        if (data != null) {
                            getFunctionTargetDeviceTypeData.setFunctionTargetDeviceType(
                                    context.deserialize(data, new TypeToken<FunctionTargetDeviceTypeData>() {
                                    }.getType())
                            );
                        }
                    }
                }
            }
            return getFunctionTargetDeviceTypeData;
        }
    }

}
