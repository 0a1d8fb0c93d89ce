/*
 * Looks up definition value models by value in a fixed list and hands out a replaceable
 * allowed-values list.
 */
package com.zennolor.jp.hems.app.presentation.ui.melvozo.model.device.definition;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class SimpleValueProvider implements DefinitionValueProvider {

    private List values;
    private List allowedValues;
    private List cache = new ArrayList();
    private List selectedValues = new ArrayList();

    public SimpleValueProvider(List values, List allowedValues) {
        this.values = values;
        this.allowedValues = allowedValues;
    }

    @Override
    public DefinitionValueModel findByValue(String value) {
        if (TextUtils.isEmpty(value)) {
            return null;
        }
        // The first model whose value equals the argument wins; null or empty input returns null
        // before the scan.
        for (DefinitionValueModel model : (List<DefinitionValueModel>) this.values) {
            if (value.equals(model.getValue())) {
                return model;
            }
        }
        return null;
    }

    @Override
    public List getAllowedValues() {
        // Returns a fresh copy, so callers can change it without touching the stored list.
        return new ArrayList(this.allowedValues);
    }

    /**
     * Stores the given list itself, without copying it.
     */
    public void setAllowedValues(List allowedValues) {
        this.allowedValues = allowedValues;
    }
}
