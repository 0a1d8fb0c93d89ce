/*
 * A read-only view of a use case's definitions and property values. The wildcard return types let
 * implementations such as ControlUseCase return lists of their own nested types.
 */
package com.zennolor.jp.hems.app.data.entity.bean.control;

import java.util.List;

public interface IControlUseCase {
    List<? extends IDefinition> getDefinition();

    List<? extends IProperty> getProperty();

    interface IDefinition {
        List<String> getGetParam();

        String getKind();

        String getPropNo();

        List<String> getSetParam();
    }

    interface IProperty {
        String getPropNo();

        List<String> getValue();
    }
}
