/*
 * Holds the rows as a mutable list that callers fill and read through getItems. Each row fixes its
 * circuit number, place, name and appliance list when it is built, and nothing changes them after
 * that.
 */
package model;

import com.zennolor.jp.hems.app.data.entity.bean.brivezo.ConsumerElectronics;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the circuit (breaker) list for appliance linking: one item per circuit with the
 * appliances connected to it (null when none).
 */
public class CircuitListModel {

    /**
     * The list is created once and handed out as is, so rows added through getItems are the
     * model's contents.
     */
    private final List<CircuitItem> items = new ArrayList<>();

    public List<CircuitItem> getItems() {
        return items;
    }

    /**
     * As an inner non-static class, a row can only be built from a model instance, e.g. model.new
     * CircuitItem(...).
     */
    public class CircuitItem {
        private final String circuitNo;
        private final String placeName;
        private final String name;
        private final List<ConsumerElectronics> appliances;

        public CircuitItem(String circuitNo, String placeName, String name, List<ConsumerElectronics> appliances) {
            this.circuitNo = circuitNo;
            this.placeName = placeName;
            this.name = name;
            this.appliances = appliances;
        }

        public String getCircuitNo() {
            return circuitNo;
        }

        public String getPlaceName() {
            return placeName;
        }

        public String getName() {
            return name;
        }

        public List<ConsumerElectronics> getAppliances() {
            return appliances;
        }
    }
}
