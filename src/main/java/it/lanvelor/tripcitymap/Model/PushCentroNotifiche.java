package it.lanvelor.tripcitymap.Model;

import it.lanvelor.tripcitymap.data.PushItem;

/**
 * A row of the notification centre, stored in the "notif" table of SearchDatabase. It is filled
 * with the Italian setters and read with the English getters: each pair holds one value. As a
 * PushItem it is a row of the notification list: the notification id is the message id and the
 * owner is the channel that sent it.
 */
public class PushCentroNotifiche implements PushItem {

    private String notificationId;
    private String title;
    private String timeSince;
    private String description;
    private String type;
    private String owner;

    public String getNotificationId() {
        return notificationId;
    }

    public void setIdNotifica(String notificationId) {
        this.notificationId = notificationId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitoloNotifica(String title) {
        this.title = title;
    }

    /** When the message was sent (the text the "how long ago" label is made from). */
    public String getTimeSince() {
        return timeSince;
    }

    public void setQuantoTempoFa(String timeSince) {
        this.timeSince = timeSince;
    }

    public String getDescription() {
        return description;
    }

    public void setDescrizioneNotifica(String description) {
        this.description = description;
    }

    public String getType() {
        return type;
    }

    public void setTipologiaNotifica(String type) {
        this.type = type;
    }

    /** Id of the channel the message comes from. */
    public String getOwner() {
        return owner;
    }

    public void setOwnerNotifica(String owner) {
        this.owner = owner;
    }

    @Override
    public String getId() {
        return notificationId;
    }

    @Override
    public String getMessageId() {
        return notificationId;
    }

    @Override
    public String getChannelId() {
        return owner;
    }

    @Override
    public String getDate() {
        return timeSince;
    }
}
