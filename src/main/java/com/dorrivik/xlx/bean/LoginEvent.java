package com.dorrivik.xlx.bean;

/**
 * EventBus event posted once a login has completed on another screen.
 */
public class LoginEvent {
    /**
     * Passed through unchanged. This class defines no allowed values.
     */
    public final int type;

    public LoginEvent(int type) {
        this.type = type;
    }
}
