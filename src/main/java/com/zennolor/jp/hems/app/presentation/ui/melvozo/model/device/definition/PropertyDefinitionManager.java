/*
 * Loads device property definitions and display, ordering and scene-default masters from JSON
 * assets with Gson, and answers lookups by property number or by node kind plus use case number. A
 * lazily created singleton reads the property and display master assets in load() on first use,
 * while batch display, property order and scene default masters are read on demand and cached in
 * SparseArrays keyed by node kind. Every master lookup applies the same rule: a master listing the
 * requested use case number wins; otherwise one with no use case numbers serves as the default.
 */
package com.zennolor.jp.hems.app.presentation.ui.melvozo.model.device.definition;

import android.text.TextUtils;
import android.util.SparseArray;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import app.util2.HemsUtils;
import com.zennolor.jp.hems.app.presentation.ui.melvozo.model.device.DeviceType;

public class PropertyDefinitionManager {

    /**
     * The single instance, created and loaded on first use by getInstance.
     */
    private static PropertyDefinitionManager instance;

    /**
     * Property definitions keyed by propNo, filled in load().
     */
    private SparseArray<DefinitionModel> propertyDefinitions;
    /**
     * Display masters grouped by node kind in asset order, filled in load().
     */
    private SparseArray<List<DisplayMaster>> displayMasters;
    /**
     * Order masters per node kind, filled on demand; a kind with no asset ends up mapped to null.
     */
    private SparseArray<List<DisplayPropertyOrderMaster>> orderMasters = new SparseArray<>();
    /**
     * Under each requested node kind this holds the whole batch asset, not just that kind's
     * entries.
     */
    private SparseArray<List<DisplayMaster>> batchDisplayMasters = new SparseArray<>();
    /**
     * Scene default masters grouped by their own node kind, filled from one asset on the first
     * miss.
     */
    private SparseArray<List<PropertySceneDefaultsValueMaster>> sceneDefaultsMasters = new SparseArray<>();

    /**
     * Returns null when no definition has this propNo.
     */
    private DefinitionModel findDefinition(int propNo) {
        return propertyDefinitions.get(propNo, null);
    }

    /**
     * Parses the property master asset as a list of DefinitionModel with a plain Gson instance,
     * matching JSON names to model fields.
     */
    private List<DefinitionModel> loadDefinitionModels() {
        final String json = HemsUtils.readAssetTextDefault("property_master.json");
        Gson gson = new GsonBuilder().create();
        Type listType = new TypeToken<ArrayList<DefinitionModel>>() {}.getType();
        return gson.fromJson(json, listType);
    }

    /**
     * Parses the named asset into a DisplayMaster list; unlike the order and scene loaders, it
     * passes a null parse result on to the caller.
     */
    private List<DisplayMaster> loadDisplayMasters(String FILE) {
        final String json = HemsUtils.readAssetTextDefault(FILE);

        Gson gson = new GsonBuilder().create();
        Type listType = new TypeToken<ArrayList<DisplayMaster>>() {}.getType();
        return gson.fromJson(json, listType);
    }

    private List<DisplayPropertyOrderMaster> loadDisplayPropertyOrderMasters(String FILE) {
        final String json = HemsUtils.readAssetTextDefault(FILE);

        Gson gson = new GsonBuilder().create();
        Type listType = new TypeToken<ArrayList<DisplayPropertyOrderMaster>>() {}.getType();
        List<DisplayPropertyOrderMaster> list = gson.fromJson(json, listType);
        // A null parse result, which Gson gives for empty text, becomes an IllegalStateException
        // naming the asset.
        if (list == null) {
            throw new IllegalStateException("failed read or parse json file: " + FILE);
        }
        return list;
    }

    private List<PropertySceneDefaultsValueMaster> loadSceneDefaultsValueMasters(String FILE) {
        final String json = HemsUtils.readAssetTextDefault(FILE);

        Gson gson = new GsonBuilder().create();
        Type listType = new TypeToken<ArrayList<PropertySceneDefaultsValueMaster>>() {}.getType();
        List<PropertySceneDefaultsValueMaster> list = gson.fromJson(json, listType);
        if (list == null) {
            throw new IllegalStateException("failed read or parse json file: " + FILE);
        }
        return list;
    }


    /**
     * Masters with no use case numbers act as defaults. With a null useCaseNo, the first such
     * master is returned at once; otherwise each one seen is remembered, and the last becomes the
     * fallback. A master whose list contains useCaseNo is returned as soon as it is reached. E.g.
     * for masters [A with none, B with "3"]: "3" gives B, "5" gives A, null gives A. Here an empty
     * string counts as a real use case number, unlike in the other finders, and an unknown node
     * kind gives null.
     */
    public DisplayMaster findDisplayMaster(int nodeKind, String useCaseNo) {
        List<DisplayMaster> masters = displayMasters.get(nodeKind, null);
        DisplayMaster defaultMaster = null;
        if (masters != null) {
            for (DisplayMaster master : masters) {
                List<String> useCaseNos = master.getUseCaseNos();
                if (useCaseNos == null || useCaseNos.size() == 0) {
                    if (useCaseNo == null) {
                        return master;
                    } else {
                        defaultMaster = master;
                    }
                } else if (useCaseNo == null || !useCaseNos.contains(useCaseNo)) {
                    continue;
                } else {
                    return master;
                }
            }
        }
        return defaultMaster;
    }

    public DisplayMaster findBatchDisplayMaster(int nodeKind, String useCaseNo) {
        // The batch asset holds masters of all node kinds. On a cache miss the whole file is read
        // and stored under the requested kind, so each new kind reads the file again and the loop
        // has to filter by kind.
        List<DisplayMaster> masters = batchDisplayMasters.get(nodeKind, null);

        if (masters == null) {
            masters = loadDisplayMasters("displaylist_property_master_batch.json");

        }
        batchDisplayMasters.put(nodeKind, masters);
        DisplayMaster defaultMaster = null;
        if (masters != null) {
            for (DisplayMaster master : masters) {
                // Entries of other kinds in the cached whole-file list are skipped; selection then
                // follows the findDisplayMaster rule, with an empty useCaseNo treated like null.
                if (nodeKind ==  master.getNodeKind()) {
                    List<String> useCaseNos = master.getUseCaseNos();
                    if (useCaseNos == null || useCaseNos.size() == 0) {
                        if (TextUtils.isEmpty(useCaseNo)) {
                            return master;
                        } else {
                            defaultMaster = master;
                        }
                    } else if (TextUtils.isEmpty(useCaseNo) || !useCaseNos.contains(useCaseNo)) {
                        continue;
                    } else {
                        return master;
                    }
                }

            }
        }
        return defaultMaster;
    }

    public DisplayPropertyOrderMaster findDisplayPropertyOrderMaster(int nodeKind, String useCaseNo) {

        String fileName = null;

        // Each listed DeviceType maps to its own order asset; any other node kind leaves fileName
        // null, so nothing is loaded and the method returns null.
        if (nodeKind == DeviceType.ElectricLock.getNo()) {
            fileName = "displayproperty_order_master_nodekind_22.json";
        } else if (nodeKind == DeviceType.ComfortableAiry.getNo()) {
            fileName = "displayproperty_order_master_nodekind_28.json";
        } else if (nodeKind == DeviceType.AirCon.getNo()) {
            fileName = "displayproperty_order_master_nodekind_10.json";
        } else if (nodeKind == DeviceType.FuelCell.getNo()) {
            fileName = "displayproperty_order_master_nodekind_12.json";
        } else if (nodeKind == DeviceType.AirCleaner.getNo()) {
            fileName = "displayproperty_order_master_nodekind_13.json";
        }else if (nodeKind == DeviceType.RangeHood.getNo()) {
            fileName = "displayproperty_order_master_nodekind_14.json";
        } else if (nodeKind == DeviceType.Shutter.getNo()) {
            fileName = "displayproperty_order_master_nodekind_15.json";
        }else if (nodeKind == DeviceType.WindowSash.getNo()) {
            fileName = "displayproperty_order_master_nodekind_16.json";
        }else if (nodeKind == DeviceType.EcoCute.getNo()) {
            fileName = "displayproperty_order_master_nodekind_18.json";
        }else if (nodeKind == DeviceType.Light.getNo()) {
            fileName = "displayproperty_order_master_nodekind_21.json";
        }else if (nodeKind == DeviceType.FloorHeating.getNo()) {
            fileName = "displayproperty_order_master_nodekind_23.json";
        }else if (nodeKind == DeviceType.GasWaterHeaters.getNo()) {
            fileName = "displayproperty_order_master_nodekind_24.json";
        }else if (nodeKind == DeviceType.Elseev.getNo()) {
            fileName = "displayproperty_order_master_nodekind_26.json";
        }else if (nodeKind == DeviceType.WarmFactory.getNo()) {
            fileName = "displayproperty_order_master_nodekind_27.json";
        }else if (nodeKind == DeviceType.HeatExchangeUnit.getNo()) {
            fileName = "displayproperty_order_master_nodekind_31.json";
        }else if (nodeKind == DeviceType.V2H.getNo()) {
            fileName = "displayproperty_order_master_nodekind_32.json";
        }else if (nodeKind == DeviceType.Blind.getNo()) {
            fileName = "displayproperty_order_master_nodekind_33.json";
        }else
            fileName = null;

        // A cached list skips reading the asset; an unknown kind caches null and finds null again
        // on later calls.
        List<DisplayPropertyOrderMaster> masters = orderMasters.get(nodeKind, null);

        if (masters == null && !TextUtils.isEmpty(fileName)) {
            masters = loadDisplayPropertyOrderMasters(fileName);

        }
        orderMasters.put(nodeKind, masters);
        DisplayPropertyOrderMaster defaultMaster = null;
        if (masters != null) {
            for (DisplayPropertyOrderMaster master : masters) {
                List<String> useCaseNos = master.getUseCaseNos();
                if (useCaseNos == null || useCaseNos.size() == 0) {
                    if (TextUtils.isEmpty(useCaseNo)) {
                        return master;
                    } else {
                        defaultMaster = master;
                    }
                } else if (TextUtils.isEmpty(useCaseNo) || !useCaseNos.contains(useCaseNo)) {
                    continue;
                } else {
                    return master;
                }
            }
        }
        return defaultMaster;
    }


    public PropertySceneDefaultsValueMaster findSceneDefaultsValueMaster(int nodeKind, String useCaseNo) {
        List<PropertySceneDefaultsValueMaster> masters = sceneDefaultsMasters.get(nodeKind);
        // The scene asset covers all node kinds. On a miss it is read once and split into one list
        // per entry node kind, appended in file order, so later requests for those kinds hit the
        // cache.
        if (masters == null) {
            final String FILE = "property_scene_defaultsvalue_master.json";
            List<PropertySceneDefaultsValueMaster> loadMasters = loadSceneDefaultsValueMasters(FILE);
            for (PropertySceneDefaultsValueMaster master : loadMasters) {
                final int masterNodeKind = master.getNodeKind();
                masters = sceneDefaultsMasters.get(masterNodeKind);
                if (masters == null) {
                    masters = new ArrayList<PropertySceneDefaultsValueMaster>();
                    sceneDefaultsMasters.put(masterNodeKind, masters);
                }
                masters.add(master);
            }
            // The loop reused masters as the bucket of the last entry, so it is looked up again
            // for the requested kind; it stays null when the asset has no entries for that kind.
            masters = sceneDefaultsMasters.get(nodeKind);
        }
        PropertySceneDefaultsValueMaster defaultMaster = null;
        if (masters != null) {
            for (PropertySceneDefaultsValueMaster master : masters) {
                List<String> useCaseNos = master.getUseCaseNos();
                if (useCaseNos == null || useCaseNos.size() == 0) {
                    if (TextUtils.isEmpty(useCaseNo)) {
                        return master;
                    } else {
                        defaultMaster = master;
                    }
                } else if (TextUtils.isEmpty(useCaseNo) || !useCaseNos.contains(useCaseNo)) {
                    continue;
                } else {
                    return master;
                }
            }
        }
        return defaultMaster;
    }

    /**
     * Runs once from getInstance before the instance is returned, so propertyDefinitions and
     * displayMasters are set before any finder uses them.
     */
    private void load() {
        List<DefinitionModel> models = loadDefinitionModels();
        propertyDefinitions = new SparseArray<>();
        for (DefinitionModel model : models) {
            // A repeated propNo in the asset overwrites the earlier model.
            propertyDefinitions.put(model.getPropNo(), model);
        }
        final String FILE = "displaylist_property_master.json";
        List<DisplayMaster> masters = loadDisplayMasters(FILE);
        displayMasters = new SparseArray<>();
        for (DisplayMaster master : masters) {
            List<DisplayMaster> displays = displayMasters.get(master.getNodeKind(), null);
            if (displays == null) {
                displays = new ArrayList<>();
                displayMasters.put(master.getNodeKind(), displays);
            }
            // For each display prop, the definitions of its property numbers that exist and have a
            // non-empty value list are collected and handed to setDefaultPropMaster; a prop
            // yielding none skips the call.
            for (DisplayProp prop : master.getDisplayProps()) {
                List<DefinitionModel> valueModels = new ArrayList<>();
                for (int propNo : prop.getPropNos()) {
                    DefinitionModel model = propertyDefinitions.get(propNo);
                    if (model != null && model.getPropValueList() != null && model.getPropValueList().size() > 0) {
                        valueModels.add(model);
                    }
                }
                if (valueModels.size() > 0) {
                    master.setDefaultPropMaster(valueModels);
                }
            }
            displays.add(master);
        }
    }

    /**
     * Each static getter goes through getInstance, so the first call of any of them triggers
     * load().
     */
    public static DefinitionModel getDefinition(int propNo) {
        return getInstance().findDefinition(propNo);
    }

    /**
     * Integer.parseInt throws NumberFormatException for null or non-numeric text such as "12a"; an
     * unknown number gives null.
     */
    public static DefinitionModel getDefinitionFromString(String propNo) {
        return getDefinition(Integer.parseInt(propNo));
    }

    public static DisplayMaster getDisplayMaster(int nodeKind, String useCaseNo) {
        return getInstance().findDisplayMaster(nodeKind, useCaseNo);
    }

    public static DisplayMaster getBatchDisplayMaster(int nodeKind, String useCaseNo) {
        return getInstance().findBatchDisplayMaster(nodeKind, useCaseNo);
    }


    public static DisplayPropertyOrderMaster getDisplayPropertyOrderMaster(int nodeKind, String useCaseNo) {

        return getInstance().findDisplayPropertyOrderMaster(nodeKind, useCaseNo);
    }

    /**
     * Later calls return the loaded instance without reading the assets again.
     */
    private static PropertyDefinitionManager getInstance() {
        if (instance == null) {
            instance = new PropertyDefinitionManager();
            instance.load();
        }
        return instance;
    }

    public static PropertySceneDefaultsValueMaster getSceneDefaultsValueMaster(int nodeKind, String useCaseNo) {
        return getInstance().findSceneDefaultsValueMaster(nodeKind, useCaseNo);
    }

}
