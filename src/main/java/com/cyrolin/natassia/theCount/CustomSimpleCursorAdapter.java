/*
 * Shows one list row per counter from a cursor over the counter table, with increment and
 * decrement buttons on each row. The caller passes in a map from row id to value, and it works as
 * a shared cache: bindView seeds it from the database the first time a row is bound and reads from
 * it afterwards. A button click changes the map, writes the new value to the database through
 * DBHandler and updates the row's text. The bounds come from integer resources, and a button is
 * grayed out when the value reaches its bound.
 */
package com.cyrolin.natassia.theCount;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

import java.util.HashMap;

public class CustomSimpleCursorAdapter extends SimpleCursorAdapter {
    /**
     * Fetched again inside each click handler instead of in the constructor.
     */
    private DBHandler db;
    /**
     * Owned by the caller. Once a row id is in the map, that entry wins over the database value
     * whenever the row is bound again.
     */
    private HashMap<Integer, Integer> valueData;
    private int min;
    private int max;

    public CustomSimpleCursorAdapter(Context context, int layout, Cursor c, String[] from, int[] to, int flags,
                                     HashMap<Integer, Integer> valueData) {

        super(context, layout, c, from, to, flags);
        this.valueData = valueData;

        // Inclusive bounds: clicks never move a value below min or above max.
        min = context.getResources().getInteger(R.integer.value_min);
        max = context.getResources().getInteger(R.integer.value_max);
    }

    @Override
    public View newView(final Context context, Cursor cursor, ViewGroup parent) {
        View view = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.content_main, parent, false);

        // Child views are looked up once per inflated row here, so bindView can reuse them through
        // the tag.
        final ViewHolder viewHolder = new ViewHolder();

        viewHolder.idView = (TextView) view.findViewById(R.id.id);
        viewHolder.titleView = (TextView) view.findViewById(R.id.title);
        viewHolder.valueView = (TextView) view.findViewById(R.id.value);

        viewHolder.decBtnView = (Button) view.findViewById(R.id.btnDecrement);
        viewHolder.incBtnView = (Button) view.findViewById(R.id.btnIncrement);
        view.setTag(viewHolder);

        return view;
    }

    @Override
    public void bindView(View view, final Context context, Cursor cursor) {
        final ViewHolder viewHolder = (ViewHolder) view.getTag();

        // Column indices are looked up on every bind, so they follow whatever cursor is current.
        viewHolder.idIndex = cursor.getColumnIndex(DBHandler.KEY_ID);
        viewHolder.titleIndex = cursor.getColumnIndex(DBHandler.COLUMN_TITLE);
        viewHolder.valueIndex = cursor.getColumnIndex(DBHandler.COLUMN_VALUE);


        viewHolder.idView.setText(cursor.getString(viewHolder.idIndex));
        viewHolder.titleView.setText(cursor.getString(viewHolder.titleIndex));

        final int rowId = cursor.getInt(viewHolder.idIndex);

        final int dbValue = cursor.getInt(viewHolder.valueIndex);

        // Seeds the cache the first time a row is bound. For example, row 3 with a stored value of
        // 5 puts 3→5; after that the map's value is shown even if the cursor holds something else.
        if(valueData.get(rowId) == null) {
            valueData.put(rowId, dbValue);
            viewHolder.valueView.setText(String.valueOf(dbValue));
        } else {
            int mapValue = valueData.get(rowId);
            viewHolder.valueView.setText(String.valueOf(mapValue));
        }


        // Grays out the button if the value is equal to the bounds in the xml file
        if (Integer.parseInt(viewHolder.valueView.getText().toString()) == min) {
            viewHolder.decBtnView.setTextColor(Color.GRAY);
            viewHolder.decBtnView.setBackgroundResource(R.color.colorBackground);
        } else {
            viewHolder.decBtnView.setTextColor(Color.WHITE);
            viewHolder.decBtnView.setBackgroundResource(R.color.colorPrimary);
        }

        if (Integer.parseInt(viewHolder.valueView.getText().toString()) == max) {
            viewHolder.incBtnView.setTextColor(Color.GRAY);
        } else {
            viewHolder.incBtnView.setTextColor(Color.WHITE);
        }

        final int position = cursor.getPosition();
        viewHolder.decBtnView.setTag(position);

        viewHolder.decBtnView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                db = DBHandler.getInstance(context);

                // Never null here, because bindView has put this row id into the map before the
                // listener could fire.
                int mapValue = valueData.get(rowId);

                // With min 0 and a value of 1, the value becomes 0, is saved, and the decrement
                // button turns gray.
                if (mapValue > min) {
                    // The increment button may have been grayed at max; a step down leaves room to
                    // go up again, so its white text is restored.
                    int color = viewHolder.incBtnView.getTextColors().getDefaultColor();
                    if (color == Color.GRAY) {
                        viewHolder.incBtnView.setTextColor(Color.WHITE);
                    }
                    mapValue--;
                    valueData.put(rowId, mapValue);
                    mapValue = valueData.get(rowId);
                    // Only the value column is written; the title in the table is left as it is.
                    db.updateValueCounter(new Counter(rowId, mapValue));
                    viewHolder.valueView.setText(String.valueOf(mapValue));
                    if (mapValue == min) { viewHolder.decBtnView.setTextColor(Color.GRAY); }
                }
            }
        });


        viewHolder.incBtnView.setTag(position);
        viewHolder.incBtnView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                db = DBHandler.getInstance(context);

                int mapValue = valueData.get(rowId);

                if (mapValue < max) {
                    // The decrement button is grayed with both text color and background at bind
                    // time, so both are restored here.
                    int color = viewHolder.decBtnView.getTextColors().getDefaultColor();
                    if (color == Color.GRAY) {
                        viewHolder.decBtnView.setTextColor(Color.WHITE);
                        viewHolder.decBtnView.setBackgroundResource(R.color.colorPrimary);
                    }
                    mapValue++;
                    valueData.put(rowId, mapValue);
                    mapValue = valueData.get(rowId);
                    db.updateValueCounter(new Counter(rowId, mapValue));
                    viewHolder.valueView.setText(String.valueOf(mapValue));
                    if (mapValue == max) { viewHolder.incBtnView.setTextColor(Color.GRAY); }
                }
            }
        });
    }

    /**
     * One per inflated row view, stored as its tag.
     */
    private static class ViewHolder {
        int idIndex;
        int titleIndex;
        int valueIndex;
        TextView idView;
        TextView titleView;
        TextView valueView;
        Button decBtnView;
        Button incBtnView;
    }
}
