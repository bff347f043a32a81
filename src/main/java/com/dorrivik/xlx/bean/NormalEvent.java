package com.dorrivik.xlx.bean;

/**
 * EventBus event for login state changes.
 */
public class NormalEvent {
    /**
     * MainActivity finishes on LOGOUT and ignores every other type.
     */
    public static final int LOGIN = 1;
    public static final int LOGOUT = 2;

    public final int type;

    public NormalEvent(int type) {
        this.type = type;
    }
}
