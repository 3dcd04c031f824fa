/*
 * An entry in the channel editor list with a name, a channel id, content, and the type, style and
 * hasbanner numbers. Only itemType has a setter, so an entry can be moved to another section in
 * place while its channel data stays fixed.
 */
package com.smart.core.cmsdata.model.v1_1;

/**
 * One entry of the channel editor. itemType: 1 "mine" header, 2 "others" header, 3 my channel,
 * 4 other channel.
 */
public class Channel {

    private int itemType;
    private String name;
    private String channelId;
    private String content;
    private int type;
    private int style;
    private int hasbanner;

    /**
     * Stores the values in field order without checks, so an itemType outside 1 to 4 is kept as
     * given.
     */
    public Channel(int itemType, String name, String channelId, String content, int type, int style, int hasbanner) {
        this.itemType = itemType;
        this.name = name;
        this.channelId = channelId;
        this.content = content;
        this.type = type;
        this.style = style;
        this.hasbanner = hasbanner;
    }

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public String getName() {
        return name;
    }

    public String getChannelId() {
        return channelId;
    }

    public String getContent() {
        return content;
    }

    public int getType() {
        return type;
    }

    public int getStyle() {
        return style;
    }

    public int getHasbanner() {
        return hasbanner;
    }
}
