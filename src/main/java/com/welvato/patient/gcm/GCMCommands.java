/*
 * Holds push command names as shared string constants, compared elsewhere against the command
 * strings received in push payloads.
 */
package com.welvato.patient.gcm;

public class GCMCommands {

    public static final String NEW_APP_UPDATE_AVAILABLE = "NEW_APP_UPDATE_AVAILABLE";
    public static final String WELVATO_ADMIN_SENT_ARTICLE = "WELVATO_ADMIN_SENT_ARTICLE";

    /**
     * Command for a received chat message.
     */

    public static final String CHAT_MESSAGE_RECIEVED = "qb_message_recieved";

}
