// Stand-in for the MIMC messaging SDK's one-to-one message.
package com.xiaomi.mimc;

public class MIMCMessage {
    private final String packetId, fromAccount, toAccount;
    private final long sequence, timestamp;
    private final byte[] payload;

    public MIMCMessage(String packetId, long sequence, String fromAccount, String toAccount, byte[] payload, long timestamp) {
        this.packetId = packetId;
        this.sequence = sequence;
        this.fromAccount = fromAccount;
        this.toAccount = toAccount;
        this.payload = payload;
        this.timestamp = timestamp;
    }

    public String getPacketId() { return packetId; }
    public long getSequence() { return sequence; }
    public String getFromAccount() { return fromAccount; }
    public String getToAccount() { return toAccount; }
    public byte[] getPayload() { return payload; }
    public long getTimestamp() { return timestamp; }
}
