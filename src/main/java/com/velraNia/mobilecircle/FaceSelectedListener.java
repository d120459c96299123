package com.velraNia.mobilecircle;

import com.velraNia.mobilecircle.chatface.FaceItem;
import com.velraNia.mobilecircle.chatface.FaceManager;
import com.velraNia.mobilecircle.view.EmojiPanelView;

/**
 * Inserts a chosen emoji into the content box as an image span carrying the emoji's character.
 */
class FaceSelectedListener implements EmojiPanelView.EmojiSelectListener {
    final PublishView publishView;

    FaceSelectedListener(PublishView publishView) {
        this.publishView = publishView;
    }

    @Override
    public void onEmojiSelected(FaceItem item) {
        // Appends at the end of the text, not at the cursor; an image that cannot be decoded
        // leaves the character code as text.
        CharSequence face = FaceManager.getInstance().buildImageSpan(this.publishView.context, item.getImagePath(), item.getCharacter());
        this.publishView.contentEdit.append(face != null ? face : item.getCharacter());
    }
}
