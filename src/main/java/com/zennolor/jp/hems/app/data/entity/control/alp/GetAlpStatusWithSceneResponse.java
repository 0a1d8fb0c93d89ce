/*
 * Parses a response that is a JSON array of two result entries, one holding switch states and one
 * holding lighting scenes, and turns them into a control use-case object. Each parsing entry point
 * builds a Gson with two custom deserializers. The root adapter picks each array entry by both its
 * position and its id, and the switch adapter picks the properties subtype from the "type" field.
 * A response is valid only when switches were parsed and both parts carry status "S00". Callers
 * get a Pair of that flag and the parsed object, or an empty object if parsing threw.
 * toUseCaseData then merges the two parts.
 */
package com.zennolor.jp.hems.app.data.entity.control.alp;

import com.google.gson.annotations.SerializedName;

import android.text.TextUtils;
import android.util.Pair;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.zennolor.jp.hems.app.data.entity.bean.control.ControlUseCase;
import com.zennolor.jp.hems.app.data.entity.bean.control.EltHookDoAction;
import com.zennolor.jp.hems.app.data.network.ResponseParser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Either part stays null when its array entry is absent, has another id or lacks "result"; isValid
 * and toUseCaseData depend on both being set.
 */
public class GetAlpStatusWithSceneResponse extends ResponseParser {
    /**
     * RESULT_OK is compared with responseResult and STATUS_S00 with responseCode; any code other
     * than exactly "S00" counts as an error in AlpBase.
     */
    private static final String RESULT_OK = "200";
    private static final String STATUS_S00 = "S00";

    private AlpStatus alpStatus;
    private AlpLightingScene alpLightingScene;

    /**
     * Builds the response by hand because the top level is an array, not an object matching this
     * class; the nested results go back through the context so the switch adapter still applies to
     * them.
     */
    private static class RootTypeAdapter implements JsonDeserializer<GetAlpStatusWithSceneResponse> {
        @Override
        public GetAlpStatusWithSceneResponse deserialize(JsonElement json, java.lang.reflect.Type typeOfT, JsonDeserializationContext context) {
            GetAlpStatusWithSceneResponse adapter = new GetAlpStatusWithSceneResponse();
            JsonArray array = json.getAsJsonArray();

            if(array.size() > 0) {
                JsonObject alp_status = array.get(0).getAsJsonObject();
                // Position 0 must also carry id 1, so an array whose entries are swapped leaves
                // both parts null.
                if(alp_status.has("id") && alp_status.get("id").getAsInt() == 1 && alp_status.has("result")) {
                    adapter.alpStatus = context.deserialize(alp_status.get("result"), new TypeToken<AlpStatus>() {}.getType());
                }
            }

            if(array.size() > 1) {
                JsonObject alp_scene = array.get(1).getAsJsonObject();
                // The same check for the scene part: position 1 with id 2.
                if(alp_scene.has("id") && alp_scene.get("id").getAsInt() == 2 && alp_scene.has("result")) {
                    adapter.alpLightingScene = context.deserialize(alp_scene.get("result"), new TypeToken<AlpLightingScene>() {}.getType());
                }
            }

            return adapter;
        }
    }

    /**
     * Chooses the concrete Properties class at runtime, because the declared field type is an
     * interface that Gson cannot instantiate by itself.
     */
    protected static class SwitchTypeAdapter implements JsonDeserializer<AlpStatus.Switch> {
        @Override
        public AlpStatus.Switch deserialize(JsonElement json, java.lang.reflect.Type typeOfT, JsonDeserializationContext context) {
            AlpStatus.Switch adapter = new AlpStatus.Switch();
            JsonObject obj = json.getAsJsonObject();
            // A switch without "id" or "type" makes get return null and this call throw, which
            // ends the whole parse in the caller's catch.
            adapter.id = obj.get("id").getAsString();

            final String type = obj.get("type").getAsString();
            // Only the exact string "simple" selects SimpleProperties; every other value,
            // including an unknown one, is read as brightness.
            if(AlpStatus.Switch.Type.simple.name().equals(type)) {
                adapter.type = AlpStatus.Switch.Type.simple;
                adapter.properties = context.deserialize(obj.get("properties"),  new TypeToken<AlpStatus.SimpleProperties>() {}.getType());
            } else {
                adapter.type = AlpStatus.Switch.Type.brightness;
                adapter.properties = context.deserialize(obj.get("properties"),  new TypeToken<AlpStatus.BrightnessProperties>() {}.getType());
            }

            return adapter;
        }
    }

    /**
     * Returns false with an empty response when parsing throws, for example when the text is not a
     * JSON array and getAsJsonArray fails.
     */
    public static Pair<Boolean, GetAlpStatusWithSceneResponse> getData(String response_json) {
        Boolean isDataValid = false;
        GetAlpStatusWithSceneResponse response_data;

        try {
            GsonBuilder builder = new GsonBuilder();
            builder.registerTypeAdapter(GetAlpStatusWithSceneResponse.class, new GetAlpStatusWithSceneResponse.RootTypeAdapter());
            builder.registerTypeAdapter(AlpStatus.Switch.class, new GetAlpStatusWithSceneResponse.SwitchTypeAdapter());
            Gson gson = builder.create();
            response_data = gson.fromJson(response_json, GetAlpStatusWithSceneResponse.class);
            isDataValid = isValid(response_data);
        } catch (Exception e) {
            e.printStackTrace();
            response_data = new GetAlpStatusWithSceneResponse();
        }

        return new Pair<>(isDataValid, response_data);
    }


    /**
     * Used when only the status entry is fetched: the scene part comes from the caller's list
     * instead of the JSON.
     */
    public static Pair<Boolean, GetAlpStatusWithSceneResponse> getDataOnlyAlpStatus(String response_json, List<AlpLightingScene.Scene> scenes) {
        Boolean isDataValid = false;
        GetAlpStatusWithSceneResponse response_data;

        try {
            GsonBuilder builder = new GsonBuilder();
            builder.registerTypeAdapter(GetAlpStatusWithSceneResponse.class, new GetAlpStatusWithSceneResponse.RootTypeAdapter());
            builder.registerTypeAdapter(AlpStatus.Switch.class, new GetAlpStatusWithSceneResponse.SwitchTypeAdapter());
            Gson gson = builder.create();
            response_data = gson.fromJson(response_json, GetAlpStatusWithSceneResponse.class);
            // Replaces any scene entry from the JSON. A null list yields code "E00", so the result
            // is reported invalid. If fromJson returned null, this line throws and the catch gives
            // an empty response.
            response_data.alpLightingScene = new AlpLightingScene(scenes);
            isDataValid = isValid(response_data);
        } catch (Exception e) {
            e.printStackTrace();
            response_data = new GetAlpStatusWithSceneResponse();
        }

        return new Pair<>(isDataValid, response_data);
    }

    private boolean hasError() {
        return alpStatus.hasError() || alpLightingScene.hasError();
    }

    /**
     * alpLightingScene must also be non-null, since hasError dereferences it; the resulting
     * exception is caught by both callers and reported as false.
     */
    private static boolean isValid(GetAlpStatusWithSceneResponse responseData) {
        boolean isDataValid = (responseData != null
                && responseData.alpStatus != null
                && responseData.alpStatus.getSwitches() != null
                && !responseData.hasError());

        return isDataValid;
    }

    /**
     * Unlike isValid, this only checks that both codes are non-empty, not that they equal "S00",
     * so an error response still counts as having a status.
     */
    public boolean hasStatus() {
        return alpStatus != null &&
                alpLightingScene != null &&
                !TextUtils.isEmpty(alpStatus.getStatus()) &&
                !TextUtils.isEmpty(alpLightingScene.getStatus());

    }

    /**
     * Both parts must be non-null. Example: status "S00"/"200" and scene "E01"/"500" give use-case
     * status "E01" and HTTP status "500"; if both parts fail, the status part's values win.
     */
    public EltHookDoAction<ControlUseCase> toUseCaseData() {
        EltHookDoAction<ControlUseCase> result = new EltHookDoAction<>();
        //between alp status and alp scene not equals value error, we will priority show error from alp status
        AlpBase responseError = alpStatus.hasError() ? alpStatus : alpLightingScene;
        // The HTTP status is chosen separately from the code: the status part's result is used
        // whenever it is not "200", otherwise the scene part's.
        result.setEltHttpStatus((!alpStatus.isHttpStatusOk() ? alpStatus : alpLightingScene).getResponseResult());
        result.setEltResult(new AlpUseCase(responseError.getStatus(), alpStatus.switches, alpLightingScene.scenes));

        return result;
    }

    public static class AlpStatus extends AlpBase {
        private List<Switch> switches;

        public List<Switch> getSwitches() {
            return switches;
        }

        public static class Switch {
            public enum Type {
                simple,
                brightness
            }
            private String id;
            private Type type;
            private Properties properties;

            public String getId() {
                return id;
            }

            public Type getType() {
                return type;
            }

            public Properties getProperties() {
                return properties;
            }

            /**
             * Maps on to "0", off to "1", offline to "-", and a missing status to "-1". Example: a
             * brightness switch whose operationStatus is absent in the JSON returns "-1".
             */
            public String convertStatusForElt() {
                Properties.OperationStatus status = null;
                if(type.equals(Type.simple)) {
                    status = ((SimpleProperties)properties).getOperationStatus();
                } else if(type.equals(Type.brightness)) {
                    status = ((BrightnessProperties)properties).getOperationStatus();
                }

                if(status == null) {
                    return "-1";
                }
                if(status.equals(Properties.OperationStatus.on)) {
                    return "0";
                }
                if(status.equals(Properties.OperationStatus.off)) {
                    return "1";
                }
                return "-";
            }

            /**
             * A switch whose type string was not "simple" always counts as dimmable, because the
             * adapter gave it BrightnessProperties.
             */
            public boolean isDim() {
                return properties instanceof BrightnessProperties;
            }
        }

        public interface Properties {
            enum OperationStatus {
                on,
                off,
                offline
            }
        }

        public static class SimpleProperties implements Properties {
            private OperationStatus operationStatus;

            public OperationStatus getOperationStatus() {
                return operationStatus;
            }
        }

        public static class BrightnessProperties implements Properties {
            private OperationStatus operationStatus;
            @SerializedName("brightness")
            private Integer brightness;

            public Integer getBrightness() {
                // Hides the stored level unless the switch is on. Example: off with brightness 70
                // returns -1, on with 70 returns 70.
                return OperationStatus.on.equals(operationStatus) ? brightness : Integer.valueOf("-1") ;
            }

            public OperationStatus getOperationStatus() {
                return operationStatus;
            }
        }
    }

    public static class AlpLightingScene extends AlpBase {
        private List<Scene> scenes;

        /**
         * Marks the scene part as successful only when a list was supplied, so that isValid and
         * toUseCaseData can treat it like a parsed entry.
         */
        private AlpLightingScene(List<Scene> scenes) {
            this.scenes = scenes;
            if(this.scenes != null) {
                this.responseResult = RESULT_OK;
                this.responseCode = STATUS_S00;
            } else {
                this.responseResult = "500";
                this.responseCode = "E00";
            }
        }

        public List<Scene> getScenes() {
            return scenes;
        }

        public static class Scene {
            private int sceneId;
            private String name;
            private List<SwitchId> switches;

            public static class SwitchId {
                String id;

                public String getId() {
                    return id;
                }
            }


            public String getName() {
                return name;
            }

            public int getSceneId() {
                return sceneId;
            }

            public List<SwitchId> getSwitches() {
                return switches;
            }

        }
    }


    /**
     * Carries the raw switches and scenes alongside the generic use-case fields. The property list
     * starts empty, and the definition and action lists are fixed, whatever the input.
     */
    public static class AlpUseCase extends ControlUseCase {
        private List<AlpStatus.Switch> switches;
        private List<AlpLightingScene.Scene> scenes;

        public AlpUseCase(String status, List<AlpStatus.Switch> switches, List<AlpLightingScene.Scene> scenes) {

            this.setStatus(status);
            this.setProperty(new ArrayList<>());
            // The anonymous ArrayList subclasses fill each list in an instance initializer; each
            // constructed use case gets fresh lists.
            this.setDefinition(new ArrayList<ControlUseCase.Definition>() {
                {
                    add(new ControlUseCase.Definition("11401", "4", Collections.emptyList(), Arrays.asList("1", "2", "3", "4", "5", "6", "7", "8")));
                }
            });
            this.setActionList(new ArrayList<ControlUseCase.Action>() {
                {
                    add(new ControlUseCase.Action("110101", "https://SetAlpSceneDoAction", Collections.singletonList("11401")));
                }
            });

            this.switches = switches;
            this.scenes = scenes;
        }

        public List<AlpLightingScene.Scene> getScenes() {
            return scenes;
        }

        public List<AlpStatus.Switch> getSwitches() {
            return switches;
        }
    }

    /**
     * Shared status handling for both parts. responseCode and responseResult are filled by Gson
     * from JSON fields of the same names, or set by the scene constructor.
     */
    public static abstract class AlpBase {

        protected String responseCode;
        protected String responseResult;

        public boolean hasError() {
            return hasError(getStatus());
        }

        /**
         * An empty or null status is an error. Example: "S01" is an error and "S00" is not.
         */
        public boolean hasError(String status) {
            return TextUtils.isEmpty(status) || !status.equals(STATUS_S00);
        }

        public String getResponseResult() {
            return responseResult;
        }

        public String getStatus() {
            return responseCode != null ? responseCode : "";
        }

        public boolean isHttpStatusOk() {
            return RESULT_OK.equals(responseResult);
        }
    }


}
