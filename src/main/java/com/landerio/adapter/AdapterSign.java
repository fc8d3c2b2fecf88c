/*
 * Supplies twenty sign rows, whatever the base list holds, inflating a row layout when no view is
 * recycled and recording each new one in viewMap under its position. No row text or image is set
 * here, so rows show the layout's defaults.
 */
package com.landerio.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.landerio.R;

public class AdapterSign extends AdapterBase {

    private int state = 0;
    private int[] stateColors = new int[]{R.color.sign0, R.color.sign1, R.color.sign2, R.color.sign3};

    public AdapterSign(Activity activity) {
        super(activity);
    }

    @Override
    public int getCount() {
        // The count is fixed at 20 and does not follow getObjs, while getItem still reads the base
        // list, so it only works for positions that list holds.
        return 20;
    }

    @Override
    public Object getItem(int position) {
        return super.getItem(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        String k = position + "";

        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LinearLayout.inflate(activity, R.layout.view_sign, null);
            viewHolder.imageView = (ImageView) convertView.findViewById(R.id.imageview_sign);
            viewHolder.textView_state = (TextView) convertView.findViewById(R.id.textview_sign_state);
            viewHolder.textView_time = (TextView) convertView.findViewById(R.id.textview_sign_time);
            viewHolder.textView_uname_number = (TextView) convertView.findViewById(R.id.textview_sign_uname_number);
            convertView.setTag(viewHolder);
            // Only newly inflated rows are recorded; a recycled view is not registered again under
            // its new position.
            viewMap.put(k, convertView);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        return convertView;
    }

    class ViewHolder {
        public TextView textView_time, textView_state, textView_uname_number;
        public ImageView imageView;
    }

}
