// Stand-in for the MIMC messaging SDK's user (the SDK and its service are not to be had here). Users
// that log in within this process reach each other through a small in-process relay: one-to-one
// messages go to the receiver's handler, group messages to every other online member of the topic,
// and the sender gets a server acknowledgement for each.
package com.xiaomi.mimc;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class MIMCUser {
    private static final Map<String, MIMCUser> online = new HashMap<String, MIMCUser>();
    private static final Map<Long, Set<String>> topics = new HashMap<Long, Set<String>>();
    private static long sequence;

    private final String appAccount;
    private MIMCMessageHandler handler;
    private boolean loggedIn;

    private MIMCUser(String appAccount) {
        this.appAccount = appAccount;
    }

    public static MIMCUser newInstance(String appAccount) {
        return new MIMCUser(appAccount);
    }

    public String getAppAccount() {
        return appAccount;
    }

    public void registerMessageHandler(MIMCMessageHandler handler) {
        this.handler = handler;
    }

    public boolean login() {
        synchronized (online) {
            online.put(appAccount, this);
            loggedIn = true;
        }
        return true;
    }

    public void logout() {
        synchronized (online) {
            if (online.get(appAccount) == this) {
                online.remove(appAccount);
            }
            loggedIn = false;
        }
    }

    public boolean isOnline() {
        return loggedIn;
    }

    public void joinTopic(long topicId) {
        synchronized (online) {
            Set<String> members = topics.get(topicId);
            if (members == null) {
                topics.put(topicId, members = new HashSet<String>());
            }
            members.add(appAccount);
        }
    }

    public void quitTopic(long topicId) {
        synchronized (online) {
            Set<String> members = topics.get(topicId);
            if (members != null) {
                members.remove(appAccount);
            }
        }
    }

    /** Sends to one account; returns the packet id, or null when this user is not logged in. */
    public String sendMessage(String toAppAccount, byte[] payload) {
        MIMCUser receiver;
        MIMCMessage message;
        synchronized (online) {
            if (!loggedIn) {
                return null;
            }
            message = new MIMCMessage(UUID.randomUUID().toString(), ++sequence, appAccount, toAppAccount, payload,
                    System.currentTimeMillis());
            receiver = online.get(toAppAccount);
        }
        if (receiver != null && receiver.handler != null) {
            receiver.handler.handleMessage(Collections.singletonList(message));
        }
        acknowledge(message.getPacketId(), message.getSequence(), receiver != null);
        return message.getPacketId();
    }

    /** Sends to every other online member of a topic; returns the packet id, or null when not logged in. */
    public String sendGroupMessage(long topicId, byte[] payload) {
        MIMCGroupMessage message;
        Set<MIMCUser> receivers = new HashSet<MIMCUser>();
        synchronized (online) {
            if (!loggedIn) {
                return null;
            }
            message = new MIMCGroupMessage(UUID.randomUUID().toString(), ++sequence, appAccount, topicId, payload,
                    System.currentTimeMillis());
            Set<String> members = topics.get(topicId);
            for (String account : members == null ? Collections.<String>emptySet() : members) {
                MIMCUser user = online.get(account);
                if (user != null && user != this) {
                    receivers.add(user);
                }
            }
        }
        for (MIMCUser user : receivers) {
            if (user.handler != null) {
                user.handler.handleGroupMessage(Collections.singletonList(message));
            }
        }
        acknowledge(message.getPacketId(), message.getSequence(), true);
        return message.getPacketId();
    }

    private void acknowledge(String packetId, long seq, boolean delivered) {
        if (handler != null) {
            handler.handleServerAck(new MIMCServerAck(packetId, seq, System.currentTimeMillis(),
                    delivered ? 0 : 1, delivered ? "delivered" : "receiver offline"));
        }
    }
}
