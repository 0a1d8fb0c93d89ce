/*
 * Contract for finding a value model by its value and listing the allowed values.
 */
package com.zennolor.jp.hems.app.presentation.ui.melvozo.model.device.definition;

import java.util.List;

public interface DefinitionValueProvider {
    DefinitionValueModel findByValue(String str);

    List getAllowedValues();
}
