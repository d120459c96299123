// Stand-in for the MIMC messaging SDK's group (topic) message.
package com.xiaomi.mimc;

public class MIMCGroupMessage {
    private final String packetId, fromAccount;
    private final long sequence, topicId, timestamp;
    private final byte[] payload;

    public MIMCGroupMessage(String packetId, long sequence, String fromAccount, long topicId, byte[] payload, long timestamp) {
        this.packetId = packetId;
        this.sequence = sequence;
        this.fromAccount = fromAccount;
        this.topicId = topicId;
        this.payload = payload;
        this.timestamp = timestamp;
    }

    public String getPacketId() { return packetId; }
    public long getSequence() { return sequence; }
    public String getFromAccount() { return fromAccount; }
    public long getTopicId() { return topicId; }
    public byte[] getPayload() { return payload; }
    public long getTimestamp() { return timestamp; }
}
