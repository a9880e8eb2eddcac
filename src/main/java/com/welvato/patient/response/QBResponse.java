/*
 * Adds a dialog id, a device id, an opponent QB id and two loading flags to BasicResponse.
 */
package com.welvato.patient.response;

public class QBResponse extends BasicResponse {

    public String dialogID;
    public boolean sendUnsentMessages;
    public String deviceID;
    public int opponentQBID;
    public boolean loadSecretly;
}
