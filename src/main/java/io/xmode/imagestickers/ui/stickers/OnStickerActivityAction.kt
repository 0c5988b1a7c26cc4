/*
 * Callbacks that StickersActivityHelper runs once storage permission is granted for saving or
 * sharing.
 */
package io.xmode.imagestickers.ui.stickers

interface OnStickerActivityAction {
    fun onSaveAction()
    fun onShareAction()
}
