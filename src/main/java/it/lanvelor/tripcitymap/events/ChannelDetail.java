package it.lanvelor.tripcitymap.events;

import it.lanvelor.tripcitymap.Model.Channel;

/**
 * Posted by MapDataRequester when a channel requested by id has arrived. The title is the id
 * that was asked for.
 */
public class ChannelDetail {

    private Channel channel;
    private String name;
    private long timestamp;
    private String title;

    public Channel getChannel() {
        return channel;
    }

    public void setChannel(Channel channel) {
        this.channel = channel;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
