package com.velvirio.uninstall.segmentIO;

import java.util.LinkedHashMap;

/**
 * The properties of a tracked event, sent as a JSON object with the event.
 */
public class Properties extends LinkedHashMap<String, Object> {

    public Properties putValue(String key, Object value) {
        put(key, value);
        return this;
    }
}
