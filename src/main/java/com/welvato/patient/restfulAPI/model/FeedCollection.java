/*
 * Wraps Feed entries in a JSON "items" array, and references Feed at class initialization through
 * Data.nullOf.
 */
package com.welvato.patient.restfulAPI.model;

import com.google.api.client.json.GenericJson;
import com.google.api.client.util.Data;
import com.google.api.client.util.Key;

import java.util.List;

public final class FeedCollection extends GenericJson {

    @Key
    private List<Feed> items;

    static {
        // The placeholder returned by Data.nullOf is discarded. The call runs once, when
        // FeedCollection is first initialized.
        Data.nullOf(Feed.class);
    }

    public List<Feed> getItems() {
        return this.items;
    }

    public FeedCollection setItems(List<Feed> items) {
        this.items = items;
        return this;
    }

    public FeedCollection set(String fieldName, Object value) {
        return (FeedCollection) super.set(fieldName, value);
    }

    public FeedCollection clone() {
        return (FeedCollection) super.clone();
    }
}
