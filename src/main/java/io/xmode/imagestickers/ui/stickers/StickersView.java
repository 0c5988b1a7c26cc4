/*
 * Callbacks that StickersPresenter invokes on the main thread to report a saved path, a saved Uri,
 * a URI to share, or an error message.
 */
package io.xmode.imagestickers.ui.stickers;

import android.net.Uri;

import io.xmode.imagestickers.ui.base.MvpView;

public interface StickersView extends MvpView {
    void onSuccess();
    void onError(String error);
    void onSave(String path);
    void onSaveForUri(Uri uri);
    void onShare(Uri uri);
}
