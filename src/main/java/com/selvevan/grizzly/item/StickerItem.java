/*
 * Sticker choice in a Giphy list: it holds one sticker type and reports that type to its listener
 * when clicked.
 */
package com.selvevan.grizzly.item;

import com.selvevan.grizzly.entity.messaging.message.StickerMessageEntity;
import com.selvevan.grizzly.giphy.GiphyViewTypeBinder;

public class StickerItem implements GiphyViewTypeBinder.GiphyItem {

    private StickerMessageEntity.StickerMessageType stickerType;
    /**
     * Must be non-null; onClick calls it without a check.
     */
    private StickerListener listener;

    public StickerItem(StickerMessageEntity.StickerMessageType stickerType, StickerListener listener) {
        this.stickerType = stickerType;
        this.listener = listener;
    }

    public StickerMessageEntity.StickerMessageType getStickerType() {
        return stickerType;
    }

    public void onClick() {
        // A null listener throws NullPointerException here.
        listener.onStickerClicked(stickerType);
    }

    public interface StickerListener {
        void onStickerClicked(StickerMessageEntity.StickerMessageType stickerType);
    }
}
