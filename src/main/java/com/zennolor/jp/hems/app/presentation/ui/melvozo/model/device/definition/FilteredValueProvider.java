/*
 * Resolves definition values against two filters: a key list gates lookups by value, and an
 * allowed list picks which models getAllowedValues returns.
 */
package com.zennolor.jp.hems.app.presentation.ui.melvozo.model.device.definition;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class FilteredValueProvider implements DefinitionValueProvider {

    private List keys;
    private List allowedValues;
    private List values;

    /**
     * Null key or allowed lists become empty lists, so every lookup then returns null and the
     * allowed list comes back empty.
     */
    public FilteredValueProvider(List keys, List allowedValues, List values) {
        if (keys == null) {
            keys = new ArrayList();
        }
        this.keys = keys;
        if (allowedValues == null) {
            allowedValues = new ArrayList();
        }
        this.allowedValues = allowedValues;
        this.values = values;
    }

    @Override
    public DefinitionValueModel findByValue(String value) {
        if (TextUtils.isEmpty(value)) {
            return null;
        }
        for (DefinitionValueModel model : (List<DefinitionValueModel>) this.values) {
            // The key check does not depend on the model, so a value absent from keys yields null
            // even when some model carries it.
            if (this.keys.contains(value) && value.equals(model.getValue())) {
                return model;
            }
        }
        return null;
    }

    @Override
    public List getAllowedValues() {
        List list = new ArrayList();
        for (DefinitionValueModel model : (List<DefinitionValueModel>) this.values) {
            if (this.allowedValues.contains(model.getValue())) {
                list.add(model);
            }
        }
        return list;
    }
}
