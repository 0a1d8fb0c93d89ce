/*
 * Parses the JSON array reply that lists controller nodes and answers questions about which
 * devices are present. getData registers RootTypeAdapter, which reads only the first array element
 * and deserializes its "result" into an EltImmediateDoAction<ControlNodeList> when "id" is 1. A
 * reply counts as valid only if its elt result status equals "S00" exactly. Several query methods
 * start from getNodeList and loop over the nodes it returns, matching node kinds through
 * DeviceType.fromNodeKind.
 */
package com.zennolor.jp.hems.app.data.entity.control;

import app.comfort.resolver.ControlFactory;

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
import com.zennolor.jp.hems.app.data.entity.bean.control.ControlNode;
import com.zennolor.jp.hems.app.data.entity.bean.control.ControlNodeList;
import com.zennolor.jp.hems.app.data.entity.bean.control.EltImmediateDoAction;
import com.zennolor.jp.hems.app.data.network.ResponseParser;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.model.device.DeviceType;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 *  メーカーコントローラ機器リスト取得結果データ
 */
public class ControlNodeListData extends ResponseParser {

    /** [elt]RPC実行の処理結果ステータス正常値S00 */
    private static final String ELT_STATUS_S00 = "S00";
    /** [elt]RPC実行のサーバーHTTPステータス正常値200 */
    private static final String ELT_HTTP_STATUS_OK = "200";

    /**
     * Null when the first element lacks id 1 or a result, so getNodeList can return null.
     */
    private EltImmediateDoAction<ControlNodeList> resultData;

    public static Pair<Boolean, ControlNodeListData> getData(String data) {
        Boolean status = false;
        ControlNodeListData responseData = null;

        try {
            Gson gson = new GsonBuilder().registerTypeAdapter(ControlNodeListData.class, new RootTypeAdapter())
                    .create();
            responseData = gson.fromJson(data, ControlNodeListData.class);
            status = isValid(responseData);
        } catch (Exception e) {
            // Unlike the other parsers, nothing is logged here; an empty instance is returned with
            // status false.
            responseData = new ControlNodeListData();
        }
        return new Pair<>(status, responseData);
    }

    /**
     * 有効なレスポンスデータかどうかをチェック
     */
    private static boolean isValid(ControlNodeListData data) {
        // 結果情報が取得できるかチェック
        if (data != null && data.resultData != null
                && data.resultData.getEltResult() != null) {
            return !data.hasError();
        }
        return false;
    }

    /**
     * [elt]RPC実行の処理結果ステータスを取得
     *
     * @return [elt]RPC実行の処理結果ステータス
     */
    public String getStatus() {
        // The "" fallback for a missing result is treated as an error by hasError.
        return resultData != null && resultData.getEltResult() != null
                ? resultData.getEltResult().getStatus() : "";
    }

    /**
     * [elt]RPC実行の処理結果ステータスのエラーチェック
     *
     * @return true：エラー
     */
    public boolean hasError() {
        return hasError(getStatus());
    }

    /**
     * [elt]RPC実行の処理結果ステータスのエラーチェック
     *
     * @param status チェック対象
     * @return true：エラー
     */
    public boolean hasError(String status) {
        // Any status other than exactly "S00" is an error: "S01" fails, and so do "" and null.
        return TextUtils.isEmpty(status) || !ELT_STATUS_S00.equals(status);
    }

    /**
     * [elt]RPC実行のサーバーステータス取得
     * @return true：正常
     */
    public boolean isHttpStatusOk() {
        // True only for the string "200"; a missing result or HTTP status gives false.
        return resultData != null && resultData.getEltHttpStatus() != null
                ? ELT_HTTP_STATUS_OK.equals(resultData.getEltHttpStatus()) : false;
    }

    /** 機器リスト取得 */
    public List<ControlNode> getNodeList() {

        ControlNodeList node = null;
        if (resultData != null) {
            node = resultData.getEltResult();
            if (node != null) {
                // May still be null if the result holds no list; the methods below null-check it.
                return node.getNodeList();
            }
        }
        return null;
    }

    /**
     * 家エフ2018(燃料電池)機器の情報を取得
     * @return 家エフ2018(燃料電池)機器の情報
     */
    public List<ControlNode> getEnefarm2018NodeList() {
        // Never returns null; when there is no list or nothing matches, the result is an empty
        // list.
        List<ControlNode> enefarm2018node = new ArrayList<>();
        List<ControlNode> nodeLists = getNodeList();
        if (nodeLists != null) {
            for (ControlNode node : nodeLists) {
                // A node must pass both tests: its first use case number is "1202" or "1203", and
                // its node kind maps to FuelCell. For example, an AirCon node with "1202" is
                // skipped.
                if (("1202".equals(
                        node.getFirstUseCaseNo()) ||
                        "1203".equals(
                                node.getFirstUseCaseNo())) && DeviceType.FuelCell == DeviceType.fromNodeKind(node.getNodeKind())) {
                    enefarm2018node.add(node);
                }
            }
        }
        return enefarm2018node;
    }

    /**
     * 家エフ2018(燃料電池)機器が存在する
     * @return true:存在する、false:存在しない
     */
    public boolean hasEnefarm2018Node() {
        // Builds the full filtered list only to test whether it is empty.
        return getEnefarm2018NodeList().size() > 0;
    }

    /**
     * 指定NodeKide情報が存在するかチェック。
     *
     * @param deviceType NodeKind
     * @return true: 一致するNodeKindが存在する
     */
    public boolean hasNode(DeviceType deviceType) {

        List<ControlNode> nodeList = getNodeList();
        if (nodeList != null) {
            for (ControlNode controlNode : nodeList) {
                // Returns at the first node whose kind maps to the requested type; a null node
                // list gives false.
                if (deviceType == DeviceType.fromNodeKind(controlNode.getNodeKind())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * エコモードに暖房、冷房の機器情報が一つでも存在した場合 true
     *
     * @return true 存在する
     */

    public boolean isEcoModeNotifySettingsEnabled() {

        List<ControlNode> nodeList = getNodeList();

        if (nodeList != null) {
            for (ControlNode controlNode : nodeList) {
                if (DeviceType.AirCon == DeviceType.fromNodeKind(controlNode.getNodeKind())) {
                    String useCaseNo = controlNode.getFirstUseCaseNo();
                    // Only AirCon nodes reach this test; the first one whose use case passes
                    // ControlFactory.isNotUnmodifiable makes the result true.
                    if (ControlFactory.isNotUnmodifiable(useCaseNo)) {
                        return true;
                    }
                }
            }
        }

        return false;
    }

    /**
     * <pre>
     *  外気温取得可能単体エアコンの情報が一つでも存在した場合 true
     * </pre>
     * @return true 存在する
     */
    public boolean isOutdoorTemperatureNotifySettingsEnabled() {

        List<ControlNode> nodeList = getNodeList();
        if (nodeList != null) {
            for (ControlNode nodeInfo : nodeList) {
                if (DeviceType.AirCon == DeviceType.fromNodeKind(nodeInfo.getNodeKind())) {
                    String useCaseNo = nodeInfo.getFirstUseCaseNo();
                    // Same scan as the eco-mode check, but the use case is tested with
                    // ControlFactory.isNotEditable.
                    if (ControlFactory.isNotEditable(useCaseNo)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * <pre>
     * HTTPレスポンスのルート部分に対応したTypeAdapter
     * </pre>
     */
    private static class RootTypeAdapter implements JsonDeserializer<ControlNodeListData> {

        @Override
        public ControlNodeListData deserialize(JsonElement json, Type typeOfT,
                JsonDeserializationContext context) {
            ControlNodeListData responseData = new ControlNodeListData();
            JsonArray resultArray = json.getAsJsonArray();

            if (resultArray.size() > 0) {
                // Only the first element is inspected; any further elements are ignored.
                JsonObject resultObject = resultArray.get(0).getAsJsonObject();
                if (resultObject.has("id")
                        && resultObject.get("id").getAsInt() == 1) {
                    if (resultObject.has("result")) {
                        // The TypeToken keeps the generic argument ControlNodeList, so the context
                        // builds the typed list and not raw maps.
                        Type type = new TypeToken<EltImmediateDoAction<ControlNodeList>>() {

                        }.getType();
                        responseData.resultData = context.deserialize(resultObject.get("result"), type);
                    }
                }
            }
            return responseData;
        }
    }
}
