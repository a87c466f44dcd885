package com.google.android.material.bottomnavigation;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import app.util.AppUtils;

/**
 * Stand-in for the Material library's bottom navigation (not served here): its items come from the
 * app:menu attribute, each shown as a tappable label; a tap or setSelectedItemId selects the item and
 * calls the OnNavigationItemSelectedListener.
 */
public class BottomNavigationView extends LinearLayout {

    public interface OnNavigationItemSelectedListener {
        boolean onNavigationItemSelected(MenuItem item);
    }

    /** Index of app:menu in AppUtils.NavigationItemAttrs. */
    private static final int MENU_INDEX = 11;
    private static final ColorStateList ITEM_COLORS = new ColorStateList(
            new int[][]{{android.R.attr.state_selected}, {}}, new int[]{0xFF0D47A1, 0xFF616161});

    private final Menu menu;
    private OnNavigationItemSelectedListener listener;
    /**
     * Starts as NO_ID with no label selected, whereas the real view selects its first menu item
     * once inflated.
     */
    private int selectedItemId = View.NO_ID;

    public BottomNavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        menu = new PopupMenu(context, this).getMenu();
        TypedArray a = context.obtainStyledAttributes(attrs, AppUtils.NavigationItemAttrs);
        int menuId = a.getResourceId(MENU_INDEX, 0);
        a.recycle();
        if (menuId != 0) {
            new MenuInflater(context).inflate(menuId, menu);
        }
        for (int i = 0; i < menu.size(); i++) {
            final MenuItem item = menu.getItem(i);
            // Items show as text labels only, without the icons the real view shows, and their
            // colours are fixed rather than taken from itemTextColor.
            TextView label = new TextView(context);
            label.setId(item.getItemId());
            label.setText(item.getTitle());
            label.setGravity(Gravity.CENTER);
            label.setTextColor(ITEM_COLORS);
            label.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setSelectedItemId(item.getItemId());
                }
            });
            addView(label, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
    }

    public int getSelectedItemId() {
        return selectedItemId;
    }

    public void setOnNavigationItemSelectedListener(OnNavigationItemSelectedListener listener) {
        this.listener = listener;
    }

    public void setSelectedItemId(int itemId) {
        MenuItem item = menu.findItem(itemId);
        if (item == null || (listener != null && !listener.onNavigationItemSelected(item))) {
            return;
        }
        selectedItemId = itemId;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(getChildAt(i).getId() == itemId);
        }
    }
}
