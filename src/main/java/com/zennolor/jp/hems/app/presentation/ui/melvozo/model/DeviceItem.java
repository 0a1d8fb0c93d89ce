/*
 * Defines what a listed device item exposes: its id, raw and context-aware names, icon data, and
 * whether it has nothing to show.
 */
package com.zennolor.jp.hems.app.presentation.ui.melvozo.model;

import android.content.Context;

public interface DeviceItem {
    public String getId();
    public String getName();
    public String getDisplayName(Context context);
    public IconType getIconType();
    public String getIconRegisteredTime();
    public boolean isEmpty();

    public enum IconType{
        Default(0),
        User(1);
        private int value;
        private IconType(int value)
        {
            this.value = value;
        }

        /**
         * Scans the two constants in turn; any value other than 0 or 1 returns null, so callers
         * must check for it.
         */
        public static IconType fromValue(int value)
        {
            for (IconType type : IconType.values())
            {
                if (type.getValue() == value)
                {
                    return type;
                }
            }
            return null;
        }

        public int getValue() { return value; }
    }
}
