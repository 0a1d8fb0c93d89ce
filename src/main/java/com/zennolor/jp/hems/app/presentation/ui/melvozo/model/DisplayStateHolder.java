/*
 * Holds a display kind and a selection flag; the flag starts false, and select() can only set it
 * to true, since nothing in the class resets it.
 */
package com.zennolor.jp.hems.app.presentation.ui.melvozo.model;

/**
 * 表示の種類と選択状態を保持しておくクラス.
 */
public class DisplayStateHolder {

    /** 表示の種類. */
    private DisplayState state;
    /** 選択されているか */
    private boolean selected = false;

    public boolean isSelected() {
        return selected;
    }

    public void select() {
        selected = true;
    }

    public void setState(DisplayState state) {
        this.state = state;
    }

    /**
     * 表示の種類.
     */
    public enum DisplayState {
        Group,
        ControlDevice,
        StateDevice,
    }

}
