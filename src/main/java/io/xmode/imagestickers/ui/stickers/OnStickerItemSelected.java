package io.xmode.imagestickers.ui.stickers;

/**
 * What a tap in the sticker list asks of the screen that shows it.
 */
public interface OnStickerItemSelected {
    void requestGalleryImageChooser();

    void setResultWithFilename(String filename);
}
