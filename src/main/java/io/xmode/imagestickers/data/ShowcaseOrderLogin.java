/*
 * Two constants; declaration order, camera button then image gallery button, fixes their ordinals.
 */
package io.xmode.imagestickers.data;

public enum ShowcaseOrderLogin {
    CAMERA_BUTTON,
    IMAGE_GALLERY_BUTTON
}
