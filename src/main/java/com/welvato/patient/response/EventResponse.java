/*
 * Adds a feed id, a thank count and a listener flag that starts true.
 */
package com.welvato.patient.response;

public class EventResponse extends BasicResponse {
    public String mFeedID;
    public int noOfThank;
    public boolean notifyDBListeners = true;
}
