package it.lanvelor.tripcitymap.data;

/**
 * A push message as the notification list (AppSettings.pushList) and the push detail
 * (AppState.pushSelection, AppState.selectedPush) read it.
 */
public interface PushItem {

    /** Id of the stored notification row. */
    String getId();

    /** Id of the message on the server. */
    String getMessageId();

    /** Id of the channel that sent the message. */
    String getChannelId();

    /** Sending date, ISO date-time ("yyyy-MM-ddTHH:mm:ss"). */
    String getDate();

    String getDescription();

    String getType();
}
