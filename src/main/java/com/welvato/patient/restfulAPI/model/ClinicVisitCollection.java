/*
 * Wraps a list of ClinicVisit objects under the JSON key "items", so a JSON object holding several
 * visits maps onto one instance; the list is stored and returned by reference, and set and clone
 * are narrowed so chained calls keep this type.
 */
package com.welvato.patient.restfulAPI.model;

import com.google.api.client.json.GenericJson;
import com.google.api.client.util.Key;

import java.util.List;

public final class ClinicVisitCollection extends GenericJson {

    @Key
    private List<ClinicVisit> items;

    public List<ClinicVisit> getItems(){
    	    return items;
    }
   public ClinicVisitCollection setItems(List<ClinicVisit> items){
    	    this.items=items;return this;
    }

    @Override
    public ClinicVisitCollection set(String fieldName, Object value) {
        return (ClinicVisitCollection) super.set(fieldName, value);
    }
    @Override
    public ClinicVisitCollection clone() {
        return (ClinicVisitCollection) super.clone();
    }

}
