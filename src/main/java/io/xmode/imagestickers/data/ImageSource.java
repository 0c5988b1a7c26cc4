/*
 * Enumerates two image sources, capture and gallery, with no extra state.
 */
package io.xmode.imagestickers.data;

public enum  ImageSource {
    capture,
    gallery
}
