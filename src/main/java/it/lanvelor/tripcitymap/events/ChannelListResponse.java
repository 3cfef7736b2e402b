/*
 * Carries one batch of channels together with a name and a timestamp. All three are set through
 * setters and read back unchanged by whoever receives the event.
 */
package it.lanvelor.tripcitymap.events;

import it.lanvelor.tripcitymap.Model.Channel;
import java.util.List;

/**
 * Posted by MapDataRequester with a list of channels.
 */
public class ChannelListResponse {

    private List<Channel> channels;
    private String name;
    /**
     * No unit or clock is fixed here; the timestamp stays 0 until setTimestamp is called.
     */
    private long timestamp;

    public List<Channel> getChannels() {
        return channels;
    }

    public void setChannels(List<Channel> channels) {
        this.channels = channels;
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
}
