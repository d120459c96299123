// Stand-in for the MIMC messaging SDK's receiver of messages and acknowledgements.
package com.xiaomi.mimc;

import java.util.List;

public interface MIMCMessageHandler {
    void handleMessage(List<MIMCMessage> messages);

    void handleGroupMessage(List<MIMCGroupMessage> messages);

    void handleServerAck(MIMCServerAck ack);

    void handleSendMessageTimeout(MIMCMessage message);

    void handleSendGroupMessageTimeout(MIMCGroupMessage message);
}
