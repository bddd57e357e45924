/*
 * Shows a string array as a list of centered text rows: the row at the selected position is drawn
 * yellow and marked selected, the others white. A tap makes the tapped row the selection and
 * redraws the list through setSelectPos. It then hands the listener the position chosen before the
 * tap, the tapped position and that row's text.
 */
package com.garvabex.videoplayer.ui;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/** A choice list beside the video (clarity, line): the chosen item is marked, and a tap tells the old and the new choice. */
public class PlayerAdapter extends BaseAdapter {

    public interface ItemEventListener {
        void onEventNotify(View itemView, int selectPos, int curPos, String data);
    }

    private final Context mContext;
    private final String[] mData;
    private final ItemEventListener mListener;
    /**
     * Starts at 0, so the first row shows as chosen until setSelectPos is called; a position
     * outside the array marks no row.
     */
    private int mSelectPos;

    public PlayerAdapter(Context context, String[] data, ItemEventListener listener) {
        mContext = context;
        mData = data;
        mListener = listener;
    }

    public void setSelectPos(int selectPos) {
        mSelectPos = selectPos;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mData.length;
    }

    @Override
    public Object getItem(int position) {
        return mData[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView item = convertView instanceof TextView ? (TextView) convertView : new TextView(mContext);
        int padding = (int) (12 * mContext.getResources().getDisplayMetrics().density);
        item.setPadding(padding, padding, padding, padding);
        item.setGravity(Gravity.CENTER);
        item.setText(mData[position]);
        item.setSelected(position == mSelectPos);
        item.setTextColor(position == mSelectPos ? Color.YELLOW : Color.WHITE);
        item.setOnClickListener(v -> {
            // Read before setSelectPos overwrites the field, so the listener gets the previous
            // choice; tapping the row already chosen reports the same position twice.
            int selected = mSelectPos;
            setSelectPos(position);
            mListener.onEventNotify(v, selected, position, mData[position]);
        });
        return item;
    }
}
