package stickers;

/**
 * A face sticker of the camera, as the sticker API selects and applies it.
 */
public class StickerItem {
}
