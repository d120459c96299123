// Stand-in for the MIMC messaging SDK's acknowledgement that the relay took a message.
package com.xiaomi.mimc;

public class MIMCServerAck {
    private final String packetId;
    private final long sequence, timestamp;
    private final int code;
    private final String desc;

    public MIMCServerAck(String packetId, long sequence, long timestamp, int code, String desc) {
        this.packetId = packetId;
        this.sequence = sequence;
        this.timestamp = timestamp;
        this.code = code;
        this.desc = desc;
    }

    public String getPacketId() { return packetId; }
    public long getSequence() { return sequence; }
    public long getTimestamp() { return timestamp; }
    /** 0 when the message was delivered, 1 when its receiver was not online. */
    public int getCode() { return code; }
    public String getDesc() { return desc; }
}
