/*
 * Save or share request; its ordinal doubles as the permission request code.
 */
package io.xmode.imagestickers.ui.stickers

enum class StickersActivityAction {
    onSave, onShare
}
