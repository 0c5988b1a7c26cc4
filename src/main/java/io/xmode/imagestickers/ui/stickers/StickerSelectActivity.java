/*
 * Shows a three-column grid of asset paths, the gallery tile first and then each name from
 * R.array.stickers. A tap comes back through OnStickerItemSelected: a sticker returns its bare
 * name under extra_sticker_filename, while the gallery tile opens the system document picker, and
 * a picked image returns its uri under extra_sticker_uri. BaseActivity builds the component from
 * the app component and fills the presenter before this onCreate's body runs.
 */
package io.xmode.imagestickers.ui.stickers;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import io.xmode.imagestickers.R;
import io.xmode.imagestickers.di.component.StickersComponent;
import io.xmode.imagestickers.ui.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Lists the gallery tile, then the sticker images of assets/drawable, and returns the choice.
 */
public class StickerSelectActivity extends BaseActivity<StickersComponent> implements OnStickerItemSelected {

  /**
   * setResultWithFilename cuts exactly this length off the front, so every list entry must start
   * with it.
   */
  private static final String ASSET_DRAWABLE_PATH = "file:///android_asset/drawable/";
  private static final String GALLERY_TILE = "gallery_tile";
  /**
   * Lets onActivityResult tell the picker's result from any other.
   */
  private static final int REQUEST_PICK_STICKER_IMAGE = 1;

  @Inject StickersPresenter presenter;

  /**
   * The caller receives the choice in its own onActivityResult under the given requestCode.
   */
  public static void startForResult(Activity activity, int requestCode) {
    activity.startActivityForResult(new Intent(activity, StickerSelectActivity.class), requestCode);
  }

  @Override protected StickersComponent prepareInjectionComponent() {
    // Runs from BaseActivity.onCreate before super.onCreate, so it cannot rely on views or the
    // presenter.
    return StickersComponent.Initializer.init(getAppComponent());
  }

  @Override protected void injectDependencies() {
    getComponent().inject(this);
  }

  @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_sticker_select);

    // The gallery tile comes first: StickersRecyclerAdapter opens the chooser for position 0.
    List<String> stickers = new ArrayList<>();
    stickers.add(ASSET_DRAWABLE_PATH + GALLERY_TILE + ".png");
    for (String name : getResources().getStringArray(R.array.stickers)) {
      stickers.add(ASSET_DRAWABLE_PATH + name + ".png");
    }

    RecyclerView recyclerView = findViewById(R.id.stickers_recycler_view);
    // Three stickers per row.
    recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
    recyclerView.setAdapter(new StickersRecyclerAdapter(this, stickers, this));
  }

  @Override public void requestGalleryImageChooser() {
    // CATEGORY_OPENABLE limits the picker to images that can be opened as a stream.
    Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
    intent.setType("image/*");
    intent.addCategory(Intent.CATEGORY_OPENABLE);
    startActivityForResult(Intent.createChooser(intent, "Select Sticker"), REQUEST_PICK_STICKER_IMAGE);
  }

  /**
   * Returns the bare asset name, as ImageUtils.getAssetImageAsBitmap takes it.
   */
  @Override public void setResultWithFilename(String filename) {
    // ".../drawable/star.png" becomes "star": the prefix length comes off the front and the four
    // characters of ".png" off the end.
    String name = filename.substring(ASSET_DRAWABLE_PATH.length(), filename.length() - ".png".length());
    setResult(RESULT_OK, new Intent().putExtra("extra_sticker_filename", name));
    finish();
  }

  // A cancelled pick leaves the list open and returns nothing.
  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // The data check matters because a result can arrive without an intent.
    if (requestCode == REQUEST_PICK_STICKER_IMAGE && resultCode == RESULT_OK && data != null) {
      // Only the uri is returned; the picked image is not copied or read here.
      setResult(RESULT_OK, new Intent().putExtra("extra_sticker_uri", data.getData()));
      finish();
    }
  }
}
