/*
 * Renders a table for a list view. Each Row becomes a horizontal strip of cells, each cell either
 * one centred line of text or a checkbox. Row 0 is a header, and row n for n ≥ 1 is matched to
 * specialList entry n−1, whose selected flag sets that row's checkbox. Clicking a checkbox reports
 * the row position and its new checked state to the OnSelectListener. The adapter does not change
 * the Specialppl entries itself, so callers update them and redraw.
 */
package com.lannolor.hrdapp.common.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lannolor.hrdapp.business.invest.model.bean.Specialppl;
import com.lannolor.hrdapp.business.invest.project.fragment.Invest;

import java.util.ArrayList;
import java.util.List;

public class TableAdapter extends BaseAdapter {


    /**
     * Must be set by the caller and hold at least getCount() − 1 entries before rows after the
     * header are drawn, otherwise getView throws.
     */
    public ArrayList<Specialppl> specialList = null;

    public static class TableCell {
        public static final int STRING = 0;
        public static final int CHECKBOX = 1;

        public Object value;
        public Specialppl special = null;

        public int width;
        public int height;
        /**
         * Either STRING or CHECKBOX; for any other value RowView adds no view for that cell.
         */
        private int kind;

        public TableCell(Object value, int width, int height, int kind) {
            this.value = value;
            this.width = width;
            this.height = height;
            this.kind = kind;
        }
    }

    public static class Row {
        private TableCell[] cells;

        public Row(TableCell[] cells) {
            this.cells = cells;
        }

        public int cellCount() {
            return cells.length;
        }

        public TableCell getCell(int idx) {
            // An index past the end returns null instead of throwing.
            return (idx >= cells.length) ? null : cells[idx];
        }
    }

    public interface OnSelectListener {
        void onSelect(int index, boolean add);
    }

    private Context context;
    private List<Row> rows;
    private OnSelectListener listener = null;

    public TableAdapter(Context context, List<Row> rows) {
        super();
        this.context = context;
        this.rows = rows;
    }

    @Override
    public int getCount() {
        return rows.size();
    }

    @Override
    public Row getItem(int position) {
        return rows.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup container) {
        Row row = rows.get(position);
        Specialppl sp = null;
        // The header at position 0 has no Specialppl; position 3, for example, reads
        // specialList.get(2).
        if (position > 0) {
            sp = specialList.get(position - 1);
        }
        // A new row view is built on every call and convertView is never reused, so each redraw
        // reads the current selection flags.
        return new RowView(context, row, position, sp);
    }

    public void setOnSelectListener(OnSelectListener listener) {
        this.listener = listener;
    }

    class RowView extends LinearLayout {
        public RowView(Context context, Row row, final int position, Specialppl special) {
            super(context);
            setOrientation(HORIZONTAL);

            for (int i = 0; i < row.cellCount(); ++i) {
                TableCell cell = row.getCell(i);
                // width and height go straight into the layout params, so they are pixel sizes or
                // the MATCH_PARENT and WRAP_CONTENT constants.
                LayoutParams cellParams = new LayoutParams(cell.width, cell.height);
                // Each cell gets a 1-pixel margin on every side.
                cellParams.setMargins(1, 1, 1, 1);
                if (cell.kind == TableCell.STRING) {
                    TextView textView = new TextView(context);
                    textView.setLines(1);
                    textView.setGravity(Gravity.CENTER);
                    textView.setText(String.valueOf(cell.value));
                    addView(textView, cellParams);
                } else if (cell.kind == TableCell.CHECKBOX) {
                    CheckBox cb = new CheckBox(context);
                    if (special != null) {
                        cb.setChecked(special.isSelected());
                    }

                    // the header row's checkbox reflects whether every entry is selected
                    if (position == 0) {
                        // For the header this replaces the per-row flag, so the box is checked
                        // exactly when Invest.allSpecialSelected returns true for the whole list.
                        if (Invest.allSpecialSelected(specialList)) {
                            cb.setChecked(true);
                        } else {
                            cb.setChecked(false);
                        }
                    }

                    // The row position rides on the tag so the click handler can report it; the
                    // handler reads it back by parsing its string form.
                    cb.setTag(position);
                    cb.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (listener != null) {
                                listener.onSelect(
                                        Integer.parseInt(String.valueOf(v.getTag())),
                                        ((CheckBox) v).isChecked());
                            }
                        }
                    });
                    addView(cb, cellParams);
                }
            }

            setBackgroundColor(Color.WHITE);
        }
    }
}
