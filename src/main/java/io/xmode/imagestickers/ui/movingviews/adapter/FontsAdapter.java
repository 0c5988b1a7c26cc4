/*
 * Shows each font name in a list row drawn in that same font, using a FontProvider to turn names
 * into Typefaces. Rows reuse recycled views through a ViewHolder stored in each view's tag.
 */
package io.xmode.imagestickers.ui.movingviews.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import io.xmode.imagestickers.ui.movingviews.utils.FontProvider;

import java.util.List;

public class FontsAdapter extends ArrayAdapter<String> {
    private final LayoutInflater inflater;
    private final FontProvider fontProvider;

    public FontsAdapter(Context context, List<String> fonts, FontProvider fontProvider) {
        // Resource id 0 is passed because getView inflates its own layout and never uses the
        // ArrayAdapter default.
        super(context, 0, fonts);
        inflater = LayoutInflater.from(context);
        this.fontProvider = fontProvider;
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(android.R.layout.simple_list_item_1, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            // A recycled view always carries the holder that was set when it was first inflated.
            holder = (ViewHolder) convertView.getTag();
        }

        String fontName = getItem(position);
        holder.textView.setTypeface(fontProvider.getTypeface(fontName));
        holder.textView.setText(fontName);
        return convertView;
    }

    private static class ViewHolder {
        TextView textView;

        ViewHolder(View v) {
            // text1 is the TextView id inside simple_list_item_1.
            textView = v.findViewById(android.R.id.text1);
        }
    }
}
