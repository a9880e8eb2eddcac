/*
 * Wraps a list of patient profiles under the JSON property items, so a body shaped as
 * {"items":[...]} parses into PatientProfile objects.
 */
package com.welvato.patient.restfulAPI.model;

import com.google.api.client.json.GenericJson;
import com.google.api.client.util.Key;

public final class PatientProfileCollection extends GenericJson {

	@Key
	private java.util.List<PatientProfile> items;

	/**
	 * Returns null, not an empty list, when the response has no items key.
	 */
	public java.util.List<PatientProfile> getItems() {
		return items;
	}

	public PatientProfileCollection setItems(java.util.List<PatientProfile> items) {
		this.items = items;
		return this;
	}

	@Override
	public PatientProfileCollection set(String fieldName, Object value) {
		return (PatientProfileCollection) super.set(fieldName, value);
	}

	@Override
	public PatientProfileCollection clone() {
		return (PatientProfileCollection) super.clone();
	}

}
