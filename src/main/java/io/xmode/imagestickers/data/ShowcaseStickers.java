/*
 * Seven constants naming sticker-screen actions; declaration order fixes each ordinal.
 */
package io.xmode.imagestickers.data;

public enum ShowcaseStickers {
    ROTATE_MAIN_RIGHT,
    ADD_STICKERS,
    MOVE_TO_BACK,
    SHARE,
    SAVE,
    REMOVE_SELECTED_STICKER,
    FLIP_SELECTED_STICKER
}
