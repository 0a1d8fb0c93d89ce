package com.zennolor.jp.hems.app.presentation.ui.common.model;

/**
 * The base interface of Data Items.
 */
public interface ModelItem {
    /* Marker Interface */
}
