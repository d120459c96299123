/*
 * Runs on its own thread while the chat panel's loadingMembers flag stays set, sleeping 100 ms a
 * pass, raising scrollOffset by 0.1 and posting a tick to uiHandler. When the offset passes 10 it
 * clears the flag, posts 1000, closes the menu, stops the recorder and resets the panel. It then
 * stores the recording as an outgoing message in messageStore and the shown list, and uploads the
 * file as a friend file or a room file depending on the chat kind. The loop, the panel and the UI
 * thread all share loadingMembers, scrollOffset and messages.
 */
package com.velraNia;

import com.velraNia.control.QqNetworkApi;
import com.velraNia.launcher.QQMsg;

import java.io.File;

class RecordStartRunnable implements Runnable {
    final ChatPanel owner;

    RecordStartRunnable(ChatPanel owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // The flag is read once per pass, so clearing it elsewhere ends the loop after the current
        // pass.
        while (owner.loadingMembers) {
            try {
                Thread.sleep(100);
                // Starting from 0, it takes about 100 passes, roughly ten seconds, for the offset
                // to exceed 10.
                owner.scrollOffset += 0.1f;
                if (owner.scrollOffset > 10) {
                    // Clearing the flag here makes this pass the last one.
                    owner.loadingMembers = false;
                    if (owner.uiHandler != null) {
                        owner.uiHandler.sendEmptyMessage(1000);
                    }
                    if (owner.menuPanel != null) {
                        owner.menuPanel.dismiss();
                    }
                    if (owner.voiceRecognizer != null) {
                        owner.voiceRecognizer.stopRecording();
                    }
                    // Resets the panel only after the recorder has been told to stop.
                    owner.resetState();

                    if (!owner.isGroupChat()) {
                        QQMsg msg = new QQMsg();
                        // In a one-to-one chat the sender id is the current user id and the
                        // session id joined by "_".
                        msg.setFromId(Setting.currentUserId + "_"
                                + owner.currentSessionId);
                        if (owner.voiceRecognizer != null) {
                            msg.setFilePath(owner.voiceRecognizer.getRecordPath());
                        }
                        // The time is the current epoch milliseconds as a string.
                        msg.setTime(""
                                + System.currentTimeMillis());
                        // The cast holds because this branch runs only when the chat is not a
                        // group.
                        QQUserInfo aChatInfo = (QQUserInfo) owner.chatInfo;
                        msg.setReceiver(aChatInfo.getReceiver());
                        msg.setMsgType(0);
                        // Status 1 is set before the upload; the callback receives this same
                        // message object.
                        msg.setStatus(1);
                        msg.setBubble(Setting.getUserConfig(owner.context5).QQBubble);
                        // The id messageStore.insert returns is stored on the message, tying the
                        // list entry to its stored row.
                        msg.setId(owner.messageStore
                                .insert(msg));
                        owner.messages.add(msg);
                        // The list is redrawn with the new entry before the upload starts.
                        owner.uiHandler
                                .sendEmptyMessage(ChatPanel.MSG_UPDATE_LIST);
                        File file = new File(msg.getFilePath());

                        // Friend files go to the current session id, and TextSendResultCallback
                        // receives the message.
                        QqNetworkApi.sendFriendFile(owner.context5, owner.currentSessionId, "", file, 5, false, new TextSendResultCallback(this, msg));

                    } else {
                        QQMsg msg = new QQMsg();
                        // In a room the sender is the user id alone, and the room id takes the
                        // place of a receiver.
                        msg.setFromId(Setting.currentUserId);
                        if (owner.voiceRecognizer != null) {
                            msg.setFilePath(owner.voiceRecognizer.getRecordPath());
                        }
                        msg.setTime(""
                                + System.currentTimeMillis());
                        QQGroupListInfo aChatInfo = (QQGroupListInfo) owner.chatInfo;
                        msg.setGroupId(aChatInfo.getGroupId());
                        msg.setStatus(1);
                        msg.setBubble(Setting.getUserConfig(owner.context5).QQBubble);
                        msg.setId(owner.messageStore
                                .insert(msg));
                        owner.messages.add(msg);
                        owner.uiHandler
                                .sendEmptyMessage(ChatPanel.MSG_UPDATE_LIST);
                        File file = new File(msg.getFilePath());

                        // Room files go to the room's id, and GroupSendResultCallback receives the
                        // message.
                        QqNetworkApi.sendRoomFile(owner.context5, "", file, aChatInfo.getGroupId(), 5, true, new GroupSendResultCallback(this, msg));
                    }
                }
                // Posted on every pass, including the final one.
                owner.uiHandler.sendEmptyMessage(273);
            } catch (Exception e) {
                // Any exception, such as an interrupted sleep, is only printed; the loop goes on
                // while the flag is still set.
                e.printStackTrace();
            }
        }
    }
}
