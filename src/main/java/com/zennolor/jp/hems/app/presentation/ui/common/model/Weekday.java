/*
 * Maps the seven weekdays to string ids from "1" for Sunday to "7" for Saturday, each with a
 * Japanese display name.
 */
package com.zennolor.jp.hems.app.presentation.ui.common.model;

public enum Weekday {
    Sunday("1", "日曜日"),
    Monday("2", "月曜日"),
    Tuesday("3", "火曜日"),
    Wednesday("4", "水曜日"),
    Thursday("5", "木曜日"),
    Friday("6", "金曜日"),
    Saturday("7", "土曜日");

    String id;
    String name;

    private Weekday(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return this.id;
    }

    public String getName() {
        return this.name;
    }

    /**
     * Matches the id string exactly, so "3" gives Tuesday while "03", "8" or null give null.
     */
    public static Weekday valueFromId(String id) {
        for (Weekday value : Weekday.values()) {
            if (value.getId().equals(id)) {
                return value;
            }
        }

        return null;
    }
}
