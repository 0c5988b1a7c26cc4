// Stand-in for com.github.rubensousa:floatingtoolbar (not served): a row of buttons, one per item of
// the menu that app:floatingMenu names, each showing its title and carrying the item's id.
package com.github.rubensousa.floatingtoolbar;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.design.widget.FloatingActionButton;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupMenu;

public class FloatingToolbar extends LinearLayout {

    public interface ItemClickListener {
        void onItemClick(MenuItem item);

        void onItemLongClick(MenuItem item);
    }

    private ItemClickListener clickListener;
    private FloatingActionButton fab;

    public FloatingToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVisibility(INVISIBLE);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.FloatingToolbar);
        int menuRes = a.getResourceId(R.styleable.FloatingToolbar_floatingMenu, 0);
        a.recycle();
        if (menuRes == 0) return;
        Menu menu = new PopupMenu(context, this).getMenu();
        new MenuInflater(context).inflate(menuRes, menu);
        for (int i = 0; i < menu.size(); i++) {
            final MenuItem item = menu.getItem(i);
            // Each item becomes a text button showing its title, whereas the library shows the
            // item's icon.
            Button button = new Button(context);
            button.setId(item.getItemId());
            button.setText(item.getTitle());
            button.setAllCaps(false);
            button.setMinWidth(0);
            button.setMinimumWidth(0);
            button.setPadding(0, 0, 0, 0);
            button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
            button.setOnClickListener(v -> {
                if (clickListener != null) clickListener.onItemClick(item);
            });
            button.setOnLongClickListener(v -> {
                if (clickListener != null) clickListener.onItemLongClick(item);
                return true;
            });
            addView(button, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1.0F));
        }
    }

    public void setClickListener(ItemClickListener listener) {
        clickListener = listener;
    }

    /**
     * The fab is hidden while the toolbar shows.
     */
    public void attachFab(FloatingActionButton fab) {
        this.fab = fab;
    }

    /**
     * Auto-hide follows a scrolling view; nothing scrolls here, so the toolbar stays as it is.
     */
    public void enableAutoHide(boolean enable) {
    }

    /**
     * Unlike the library, which morphs the attached fab into the toolbar with an animation, this
     * stub makes the toolbar visible at once and hides the fab.
     */
    public void show() {
        setVisibility(VISIBLE);
        if (fab != null) fab.hide();
    }

    public boolean isShowing() {
        return getVisibility() == VISIBLE;
    }
}
