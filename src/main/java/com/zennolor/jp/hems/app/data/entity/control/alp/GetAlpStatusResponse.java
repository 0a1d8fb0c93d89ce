/*
 * Parses an ALP status reply and reshapes one of its switches into the ControlUseCase form used
 * for other controllable devices. getAlpStatusData builds Gson with two adapters. RootTypeAdapter
 * picks the first array element with id 1 and hands its result object back to the context as an
 * AlpStatus, and SwitchTypeAdapter handles each AlpStatus.Switch inside it. After a valid parse,
 * toUseCaseData finds a switch by id and wraps it in AlpUseCase, which builds definitions, actions
 * and properties from the switch type.
 */
package com.zennolor.jp.hems.app.data.entity.control.alp;

import android.text.TextUtils;
import android.util.Pair;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.zennolor.jp.hems.app.data.entity.bean.control.ControlUseCase;
import com.zennolor.jp.hems.app.data.entity.bean.control.EltHookDoAction;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class GetAlpStatusResponse extends GetAlpStatusWithSceneResponse {

    /**
     * The flag is true only when parsing succeeded and isValid accepts the status. An exception
     * gives false and an empty response whose alpStatus is null.
     */
    public static Pair<Boolean, GetAlpStatusResponse> getAlpStatusData(String json) {

        GetAlpStatusResponse result;
        Boolean isValidResult = Boolean.FALSE;
        try {
            result = new GsonBuilder()
                    .registerTypeAdapter(GetAlpStatusResponse.class, new RootTypeAdapter())
                    .registerTypeAdapter(AlpStatus.Switch.class, new SwitchTypeAdapter())
                    .create().fromJson(json, GetAlpStatusResponse.class);
            isValidResult = isValid(result);

        } catch (Exception e) {
            e.printStackTrace();
            result = new GetAlpStatusResponse();
        }
        return new Pair<>(isValidResult, result);
    }

    private boolean hasError() {
        return alpStatus.hasError();
    }

    /**
     * Requires a parsed AlpStatus with a non-null switch list and no error reported by
     * AlpStatus.hasError. The null checks run first because hasError dereferences alpStatus.
     */
    private static boolean isValid(GetAlpStatusResponse result) {
        if (result != null) {
            if (result.alpStatus != null && result.alpStatus.getSwitches() != null) {
                if (!result.hasError()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Null until deserialize finds a result member under id 1. toUseCaseData dereferences it
     * without a check, so call it only after a valid parse.
     */
    private AlpStatus alpStatus;

    private static class RootTypeAdapter implements JsonDeserializer<GetAlpStatusResponse> {
        @Override
        public GetAlpStatusResponse deserialize(JsonElement root, java.lang.reflect.Type typeOfT, JsonDeserializationContext context) {
            GetAlpStatusResponse result = new GetAlpStatusResponse();

            JsonArray array = root.getAsJsonArray();
            if (array.size() > 0) {
                JsonObject jArray = array.get(0).getAsJsonObject();
                if (jArray.has("id") && jArray.get("id").getAsInt() == 1) {
                    if (jArray.has("result")) {
                        // Going through the context lets the same Gson instance apply
                        // SwitchTypeAdapter to the AlpStatus.Switch values nested in the status.
                        result.alpStatus = context.deserialize(jArray.get("result"),
                                new TypeToken<AlpStatus>() {
                                }.getType());
                    }
                }
            }
            return result;
        }
    }

    @Override
    public boolean hasStatus() {
        // True only when a status was parsed and its status string is non-empty.
        return alpStatus != null && !TextUtils.isEmpty(alpStatus.getStatus());
    }


    public EltHookDoAction<ControlUseCase> toUseCaseData(String switchId) {

        EltHookDoAction<ControlUseCase> result = new EltHookDoAction<>();

        String status = alpStatus.getStatus();
        String httpStatus = alpStatus.getResponseResult();
        AlpStatus.Switch target = null;
        // Linear search by id where the first match wins. An unknown id leaves target null, which
        // AlpUseCase turns into a use case carrying only the status.
        for (int i = 0; i < alpStatus.getSwitches().size(); i++) {
            AlpStatus.Switch sw = alpStatus.getSwitches().get(i);
            if (switchId.equals(sw.getId())) {
                target = sw;
                break;
            }
        }

        // The overall responseResult becomes the HTTP status, and the overall status is copied
        // into the use case whichever switch was chosen.
        result.setEltHttpStatus(httpStatus);
        result.setEltResult(new AlpUseCase(status, target));
        return result;
    }

    public static class AlpUseCase extends ControlUseCase {


        private AlpStatus.Switch sw;

        public AlpUseCase(String status, AlpStatus.Switch alpSwitch) {

            setStatus(status);
            // Without a switch there is nothing to describe, so definitions, actions and
            // properties are not set here and getSwitch stays null.
            if (alpSwitch == null) {
                return;
            }
            setDefinition(createDummyEltLightDefinitionList(alpSwitch.getType()));
            setActionList(createDummyEltLightActionList(alpSwitch.getType()));
            setProperty(createPropertyList(alpSwitch));
            this.sw = alpSwitch;
        }

        /**
         * Builds the current values. Every switch gets an entry for property 99401 holding its
         * converted status. Brightness switches also get one for 21301 holding the brightness as a
         * string, e.g. 60 becomes "60".
         */
        private ArrayList<Property> createPropertyList(AlpStatus.Switch alpSwitch) {
            // ON/OFF  99401
            // 明るさ 21301
            ArrayList<Property> property = new ArrayList<>();
            Property propStatus = new Property();
            propStatus.setPropNo(String.valueOf(99401));
            propStatus.setValue(new ArrayList<>(Arrays.asList(alpSwitch.convertStatusForElt())));
            property.add(propStatus);

            if (alpSwitch.getType().equals(AlpStatus.Switch.Type.brightness)) {
                Property pro = new Property();
                pro.setPropNo(String.valueOf(21301));
                // The cast relies on brightness-type switches carrying
                // AlpStatus.BrightnessProperties; any other properties object would throw
                // ClassCastException here.
                pro.setValue(new ArrayList<>(Arrays.asList(((AlpStatus.BrightnessProperties) alpSwitch.getProperties()).getBrightness() + "")));
                property.add(pro);
            }
            return property;
        }


        /**
         * A simple switch gets action 210101 on property 99401. A brightness switch gets 210201 on
         * 99401 and 21301, plus 210202 on 99401 alone. Any other type returns an empty list, and
         * all actions share the same target string.
         */
        private ArrayList<Action> createDummyEltLightActionList(AlpStatus.Switch.Type type) {
            ArrayList<Action> actions = new ArrayList<>();

            // 電灯 210101 ON/OFF
            // 照度指定 210201 ON/明るさ
            // 電灯 210202 OFF

            if (type.equals(AlpStatus.Switch.Type.simple)) {
                actions.add(new Action("210101", "https://SetAlpDoAction", Collections.singletonList(String.valueOf(99401))));
            } else if (type.equals(AlpStatus.Switch.Type.brightness)) {

                List<String> codeList = new ArrayList<>();
                codeList.add(String.valueOf(99401));
                codeList.add(String.valueOf(21301));
                actions.add(new Action("210201", "https://SetAlpDoAction", codeList));

                actions.add(new Action("210202", "https://SetAlpDoAction",
                        Collections.singletonList(String.valueOf(99401))));
            }
            return actions;
        }

        /**
         * Every type gets the 99401 definition with values 0 and 1, and brightness switches add a
         * 21301 definition.
         */
        private ArrayList<Definition> createDummyEltLightDefinitionList(AlpStatus.Switch.Type type) {
            ArrayList<Definition> definitions = new ArrayList<>();
            // ON/OFF  99401
            // 明るさ 21301

            // ON=1,OFF=0
            definitions.add(new Definition(String.valueOf(99401), "4", Arrays.asList("0", "1"), Arrays.asList("0", "1")));

            if (type.equals(AlpStatus.Switch.Type.brightness)) {
                // 0,20,40,60,80,100
                ArrayList<String> valueSet = new ArrayList<>();
                // Fills every integer from 0 to 100 inclusive, 101 strings in all, as the value
                // set. The fixed list passed next holds -1, 20, 40, 60, 80 and 100.
                for (int i = 0; i <= 100; i++) {
                    valueSet.add(String.valueOf(i));
                }

                definitions.add(new Definition(String.valueOf(21301), "4"
                        , valueSet, Arrays.asList("-1", "20", "40", "60", "80", "100")));
            }

            return definitions;
        }

        /**
         * Returns the switch this use case was built from, or null when no switch matched the
         * requested id.
         */
        public AlpStatus.Switch getSwitch() {
            return sw;
        }
    }
}
