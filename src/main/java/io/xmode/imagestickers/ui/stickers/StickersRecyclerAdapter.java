/*
 * Shows a list of sticker image sources in a RecyclerView and reports taps to an
 * OnStickerItemSelected listener. Each row is inflated from the sticker item layout. Picasso then
 * loads the string at that row's position, resized to the list image dimension in both width and
 * height. The list reference is stored as passed, and both the item count and each row's source
 * are read from it when needed.
 */
package io.xmode.imagestickers.ui.stickers;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import io.xmode.imagestickers.R;

import java.util.List;

public class StickersRecyclerAdapter
        extends RecyclerView.Adapter<StickersRecyclerAdapter.StickerViewHolder> {
    private final List<String> stickerFilenames;
    private final OnStickerItemSelected onStickerItemSelected;
    private final Context context;
    /**
     * Created once from the context and reused for every row.
     */
    private final LayoutInflater layoutInflater;

    public StickersRecyclerAdapter(@NonNull Context context,
                                   @NonNull List<String> stickerFilenames,
                                   OnStickerItemSelected onStickerItemSelected) {
        this.stickerFilenames = stickerFilenames;
        this.onStickerItemSelected = onStickerItemSelected;
        this.context = context;
        this.layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public StickerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; the parent is passed
        // only to supply layout params.
        return new StickerViewHolder(layoutInflater.inflate(R.layout.sticker_item, parent, false));
    }

    @Override
    public void onBindViewHolder(StickerViewHolder holder, int position) {
        // Picasso cancels any earlier request aimed at the same ImageView, so a recycled holder
        // does not end up showing a stale image.
        Picasso.with(context)
                .load(getItem(position))
                .resizeDimen(R.dimen.list_detail_image_size, R.dimen.list_detail_image_size)
                .into(holder.image);
    }

    @Override
    public int getItemCount() {
        return stickerFilenames.size();
    }

    private String getItem(int position) {
        return stickerFilenames.get(position);
    }

    class StickerViewHolder extends RecyclerView.ViewHolder {
        ImageView image;

        StickerViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.sticker_image);
            // The first item opens the gallery chooser; the others return their sticker filename
            itemView.setOnClickListener(v -> {
                // getAdapterPosition returns NO_POSITION, which is -1, while the item is being
                // removed or is not yet laid out. The pos > 0 check ignores that case.
                int pos = getAdapterPosition();
                if (pos == 0) {
                    onStickerItemSelected.requestGalleryImageChooser();
                } else if (pos > 0) {
                    // Position 0 never reaches this call, so the first string in the list is never
                    // returned as a filename.
                    onStickerItemSelected.setResultWithFilename(getItem(pos));
                }
            });
        }
    }
}
