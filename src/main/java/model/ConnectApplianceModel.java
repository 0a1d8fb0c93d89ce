/*
 * Keeps two parallel lists that callers fill through the getters: the headers, and, at the same
 * index, the list of items under each header. Each item has a display name, an icon resource and
 * an appliance code, all fixed, plus a check flag, which is the only field that changes after
 * construction.
 */
package model;

import java.util.ArrayList;
import java.util.List;

/**
 * Check list of the appliances that can be linked to one circuit: the category headers and, at the
 * same index, the items of each category.
 */
public class ConnectApplianceModel {

    private final List<ApplianceCategory> categories = new ArrayList<>();
    /**
     * Index i here belongs to categories.get(i), so every category must be added together with its
     * item list at the same index, or later items end up under the wrong header.
     */
    private final List<List<ApplianceItem>> items = new ArrayList<>();

    public List<ApplianceCategory> getCategories() {
        return categories;
    }

    public List<List<ApplianceItem>> getItems() {
        return items;
    }

    public class ApplianceCategory {
        private final String name;

        public ApplianceCategory(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }

    public class ApplianceItem {
        private final String name;
        private boolean checked;
        private final int iconResId;
        private final String applianceCode;

        public ApplianceItem(String name, boolean checked, int iconResId, String applianceCode) {
            this.name = name;
            this.checked = checked;
            this.iconResId = iconResId;
            this.applianceCode = applianceCode;
        }

        public String getName() {
            return name;
        }

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }

        public int getIconResId() {
            return iconResId;
        }

        public String getApplianceCode() {
            return applianceCode;
        }
    }
}
