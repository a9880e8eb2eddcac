package com.velvirio.uninstall.segmentIO;

import java.util.LinkedHashMap;

/**
 * What is known of the app user, sent as a JSON object with an identify call.
 */
public class Traits extends LinkedHashMap<String, Object> {

    public Traits putEmail(String email) {
        put("email", email);
        return this;
    }

    public Traits putUsername(String username) {
        put("username", username);
        return this;
    }
}
