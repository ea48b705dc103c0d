/*
 * Stand-in for ChipNavigationBar of the chip-navigation-bar library (com.ismaeldivita.chipnavigation),
 * which no registry here serves. Only the members the app calls: a horizontal bar built from a menu
 * resource (one item view per <item>, carrying the item's id, title and icon); selecting an item,
 * by a tap or by setItemSelected, marks it and calls the listener with the item's id.
 */
package com.ismaeldivita.chipnavigation;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class ChipNavigationBar extends LinearLayout {

    /** Called with the id of the menu item that became selected. */
    public interface OnItemSelectedListener {
        void onItemSelected(int id);
    }

    private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";
    private static final int SELECTED_COLOR = Color.parseColor("#1B5E20");
    private static final int UNSELECTED_COLOR = Color.parseColor("#616161");

    private final List<TextView> items = new ArrayList<>();
    private OnItemSelectedListener listener;

    public ChipNavigationBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    /** Replaces the items by those of the menu resource (its <item> elements, in order). */
    public void setMenuResource(int menuRes) {
        removeAllViews();
        items.clear();
        try (XmlResourceParser parser = getResources().getXml(menuRes)) {
            int event = parser.getEventType();
            while (event != XmlResourceParser.END_DOCUMENT) {
                if (event == XmlResourceParser.START_TAG && "item".equals(parser.getName())) {
                    addItem(parser.getAttributeResourceValue(ANDROID_NS, "id", View.NO_ID),
                            text(parser, "title"), parser.getAttributeResourceValue(ANDROID_NS, "icon", 0));
                }
                event = parser.next();
            }
        } catch (Exception e) {
            throw new IllegalArgumentException("Cannot read menu resource " + menuRes, e);
        }
    }

    /**
     * Marks the item with this id as selected (and the others as not) or unselected. A newly
     * selected item is reported to the listener when dispatchAction is true.
     */
    public void setItemSelected(int id, boolean isSelected, boolean dispatchAction) {
        TextView item = findItem(id);
        if (item == null) {
            return;
        }
        if (!isSelected) {
            mark(item, false);
            return;
        }
        if (item.isSelected()) {
            return;
        }
        for (TextView other : items) {
            mark(other, other == item);
        }
        if (dispatchAction && listener != null) {
            listener.onItemSelected(id);
        }
    }

    private String text(XmlResourceParser parser, String name) {
        int res = parser.getAttributeResourceValue(ANDROID_NS, name, 0);
        if (res != 0) {
            return getResources().getString(res);
        }
        String value = parser.getAttributeValue(ANDROID_NS, name);
        return value == null ? "" : value;
    }

    private void addItem(int id, String title, int icon) {
        TextView item = new TextView(getContext());
        item.setId(id);
        item.setText(title);
        item.setGravity(Gravity.CENTER);
        item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        int pad = (int) (8 * getResources().getDisplayMetrics().density);
        item.setPadding(pad, pad, pad, pad);
        if (icon != 0) {
            item.setCompoundDrawablesWithIntrinsicBounds(0, icon, 0, 0);
        }
        item.setClickable(true);
        item.setOnClickListener(v -> setItemSelected(v.getId(), true, true));
        mark(item, false);
        items.add(item);
        addView(item, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
    }

    private void mark(TextView item, boolean selected) {
        item.setSelected(selected);
        if (selected) {
            GradientDrawable chip = new GradientDrawable();
            chip.setColor(Color.parseColor("#C8E6C9"));
            chip.setCornerRadius(24 * getResources().getDisplayMetrics().density);
            item.setBackground(chip);
            item.setTextColor(SELECTED_COLOR);
        } else {
            item.setBackground(null);
            item.setTextColor(UNSELECTED_COLOR);
        }
    }

    private TextView findItem(int id) {
        for (TextView item : items) {
            if (item.getId() == id) {
                return item;
            }
        }
        return null;
    }
}
