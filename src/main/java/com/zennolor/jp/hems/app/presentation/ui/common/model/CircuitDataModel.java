package com.zennolor.jp.hems.app.presentation.ui.common.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Circuits of a watch function (night check, return notice) with their on/off (target) state.
 */
public class CircuitDataModel {

    private final List<CtNoStatusPair> items = new ArrayList<>();

    public List<CtNoStatusPair> getItems() {
        return items;
    }

    /**
     * One circuit: place, name and number, and whether it is a target (checked).
     */
    public static class CtNoStatusPair {
        private final String placeName;
        private final String ctName;
        private final String ctNo;
        private boolean checked;

        public CtNoStatusPair(String placeName, String ctName, String ctNo, boolean on) {
            this.placeName = placeName;
            this.ctName = ctName;
            this.ctNo = ctNo;
            this.checked = on;
        }

        public String getPlaceName() {
            return placeName;
        }

        public String getCtName() {
            return ctName;
        }

        public String getCtNo() {
            return ctNo;
        }

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }
    }
}
