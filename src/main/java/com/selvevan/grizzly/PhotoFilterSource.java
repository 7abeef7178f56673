/*
 * Lists the frames and stickers offered in the photo editor. Each one has the identifier sent to
 * the backend, whether it is a frame or a sticker, and two drawable resources. values() returns
 * them in declaration order, which is the order shown here.
 */
package com.selvevan.grizzly;

import com.selvevan.grizzly.viewmodel.StickerFrameType;

/**
 * The frames and stickers a premium user can put on a photo in the editor. identifier is what the
 * backend gets (PhotoDecorationEntity id), value the thumbnail shown in the list, drawableRes the
 * image placed on the photo.
 */
public enum PhotoFilterSource {
    FRAME_CLASSIC("frame_classic", StickerFrameType.FRAME, R.drawable.frame_classic, R.drawable.frame_classic),
    STICKER_GRRRR("sticker_grrrr", StickerFrameType.STICKER, R.drawable.sticker_04, R.drawable.sticker_04),
    STICKER_WOOF("sticker_woof", StickerFrameType.STICKER, R.drawable.sticker_07, R.drawable.sticker_07),
    STICKER_CLAW("sticker_claw", StickerFrameType.STICKER, R.drawable.sticker_05, R.drawable.sticker_05),
    STICKER_LOVE("sticker_love", StickerFrameType.STICKER, R.drawable.sticker_03, R.drawable.sticker_03),
    STICKER_SMILE("sticker_smile", StickerFrameType.STICKER, R.drawable.sticker_01, R.drawable.sticker_01),
    STICKER_THUMBS_UP("sticker_thumbsup", StickerFrameType.STICKER, R.drawable.sticker_06, R.drawable.sticker_06);

    public final String identifier;
    public final StickerFrameType type;
    /**
     * Every constant passes the same drawable for value and drawableRes, so the list thumbnail and
     * the image placed on the photo are the same picture.
     */
    public final int value;
    public final int drawableRes;

    PhotoFilterSource(String identifier, StickerFrameType type, int value, int drawableRes) {
        this.identifier = identifier;
        this.type = type;
        this.value = value;
        this.drawableRes = drawableRes;
    }
}
