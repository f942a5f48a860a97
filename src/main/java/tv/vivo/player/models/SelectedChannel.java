/*
 * Holds the few channel fields that catch-up needs. They are either copied from an EPGChannel or
 * left null by the no-argument constructor.
 */
package tv.vivo.player.models;

/**
 * The channel chosen for catch-up, kept by the preferences holder.
 */
public class SelectedChannel {

    public String channel_num;
    public String channel_name;
    public String logo;
    public String stream_id;

    public SelectedChannel() {
    }

    public SelectedChannel(EPGChannel channel) {
        // num is copied as text into SelectedChannel.channel_num.
        this.channel_num = String.valueOf(channel.num);
        this.channel_name = channel.name;
        this.logo = channel.stream_icon;
        this.stream_id = channel.stream_id;
    }

    public String getChannel_num() { return channel_num; }
    public String getChannel_name() { return channel_name; }
    public String getLogo() { return logo; }
    public String getStream_id() { return stream_id; }
}
