/*
 * One eager instance holds one EventCenter, so every getSelf().getEventCenter() call reaches the
 * same listener registry.
 */
package com.dorrivik.xlx;

import com.dorrivik.xlx.biz.EventCenter;

/**
 * Process-wide shared objects.
 */
public class GlobalBeans {
    private static final GlobalBeans self = new GlobalBeans();
    private final EventCenter eventCenter = new EventCenter();

    public static GlobalBeans getSelf() {
        return self;
    }

    public EventCenter getEventCenter() {
        return eventCenter;
    }
}
