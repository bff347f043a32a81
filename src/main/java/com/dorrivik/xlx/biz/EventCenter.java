/*
 * Keeps listeners in a map from EventType to a list. A type's list is created on its first
 * registration.
 */
package com.dorrivik.xlx.biz;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * In-app event registry: listeners register per event type.
 */
public class EventCenter {

    public enum EventType {
        EVT_LOGIN, EVT_LOGOUT
    }

    public interface EventListener {
        void onEvent(HcbEvent e);
    }

    public static class HcbEvent {
        public final EventType type;

        public HcbEvent(EventType type) {
            this.type = type;
        }
    }

    private final Map<EventType, List<EventListener>> listeners = new HashMap<>();

    public void registEvent(EventListener listener, EventType type) {
        List<EventListener> list = listeners.get(type);
        if (list == null) {
            list = new ArrayList<>();
            listeners.put(type, list);
        }
        // Duplicates are allowed: registering the same listener twice adds it twice, and one
        // unregister removes only the first equal entry.
        list.add(listener);
    }

    public void unregistEvent(EventListener listener, EventType type) {
        List<EventListener> list = listeners.get(type);
        // Unregistering from a type that has no list does nothing.
        if (list != null) {
            list.remove(listener);
        }
    }
}
