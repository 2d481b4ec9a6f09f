/*
 * Shows a list of search terms in a popup as wide as the screen. The constructor fixes the terms
 * and the current selection, then builds a white ListView inside a vertical root that closes the
 * window when tapped. The inner adapter draws one text row per term and colours each row by
 * comparing its term with the stored selection. Row taps go unchanged to whatever listener the
 * caller sets, so acting on a choice and closing the menu are the listener's job.
 */
package com.brinotro.walian.base.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.brinotro.walian.base.SearchTerms;

import java.util.Collections;
import java.util.List;

/**
 * A full-width drop-down menu listing terms by their label. The term matching the current
 * selection is highlighted. A tap outside the list, in the window or outside it, dismisses the
 * menu; a tap on a row goes to the item listener with the row's index into the terms list.
 */
public class MenuPopupWindow extends PopupWindow {

    /**
     * Colours for ordinary and highlighted rows, parsed once when the class loads.
     */
    private static final int TEXT_COLOR = Color.parseColor("#232346");
    private static final int SELECTED_TEXT_COLOR = Color.parseColor("#4185FF");

    private final Context context;
    private final List<SearchTerms.Term> terms;
    private final String current;
    private final ListView listView;

    /**
     * @param terms   the rows, in order; null shows an empty menu
     * @param current the current selection: the row whose label or name equals it, ignoring case,
     *                is highlighted
     */
    public MenuPopupWindow(Context context, List<SearchTerms.Term> terms, String current) {
        super(context);
        this.context = context;
        // Replacing null with an empty list lets the adapter count and index without null checks.
        // A non-null list is kept as given, not copied.
        this.terms = terms == null ? Collections.<SearchTerms.Term>emptyList() : terms;
        this.current = current;

        listView = new ListView(context);
        listView.setBackgroundColor(Color.WHITE);
        listView.setAdapter(new TermAdapter());

        // The root may be taller than the list (callers set the height down to the screen
        // bottom), so a tap on the space below the list closes the menu too.
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(listView, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Rows consume their own taps, so this listener fires only for taps on the root outside
        // the list.
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        setContentView(root);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // A focusable popup receives key events, so the back key closes it.
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /**
     * Called with the tapped row; position indexes the terms list. The menu stays open unless
     * the listener dismisses it.
     */
    public void setOnItemSelectedListener(AdapterView.OnItemClickListener listener) {
        listView.setOnItemClickListener(listener);
    }

    /**
     * With current "sports", a term labelled "Sports" is highlighted. With a null current, no row
     * is.
     */
    private boolean isCurrent(SearchTerms.Term term) {
        return current != null
                && (current.equalsIgnoreCase(term.getLabel()) || current.equalsIgnoreCase(term.name));
    }

    private int dpToPx(int dp) {
        // A PopupWindow is not a View and has no resources of its own, so the stored context
        // supplies the display metrics.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics()));
    }

    private class TermAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return terms.size();
        }

        @Override
        public Object getItem(int position) {
            return terms.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Ids equal positions, so the id and the position passed to the item listener always
            // match.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row is always a TextView made below, so this cast holds.
            TextView row = (TextView) convertView;
            if (row == null) {
                row = new TextView(context);
                row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                row.setPadding(dpToPx(16), dpToPx(12), dpToPx(16), dpToPx(12));
            }
            SearchTerms.Term term = terms.get(position);
            row.setText(term.getLabel());
            // The colour is set on every call because a recycled row may still carry the highlight
            // of the term it showed before.
            row.setTextColor(isCurrent(term) ? SELECTED_TEXT_COLOR : TEXT_COLOR);
            return row;
        }
    }
}
