/*
 * Binds leave records to list rows and reuses row views through a view holder. updata swaps the
 * contents of the list given at construction, which the base ArrayAdapter holds too, then redraws
 * the list.
 */
package com.landerio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.landerio.R;
import com.landerio.entity.LeaveInfoDetail;

import java.util.List;

public class AdapterLeave extends ArrayAdapter<LeaveInfoDetail> {

    private List<LeaveInfoDetail> list;
    private LayoutInflater inflater;

    public AdapterLeave(Context context, int resource, List<LeaveInfoDetail> objects) {
        super(context, resource, objects);

        // Keeps the same list object the base ArrayAdapter was given, so clearing and filling it
        // in updata also changes what the base class counts.
        this.list = objects;
        this.inflater = LayoutInflater.from(context);
    }

    public void updata(List<LeaveInfoDetail> list) {
        // Clears in place instead of swapping the reference, so this class and the base adapter
        // keep sharing one list.
        if (this.list.size() > 0) {
            this.list.clear();
        }
        this.list.addAll(list);
        this.notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_leave_list, parent, false);
            holder.nameTv = (TextView) convertView.findViewById(R.id.item_leave_name_tv);
            holder.subjectTv = (TextView) convertView.findViewById(R.id.item_leave_subject_tv);
            holder.dateTv = (TextView) convertView.findViewById(R.id.item_leave_date_tv);
            holder.timeTv = (TextView) convertView.findViewById(R.id.item_leave_time_tv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        LeaveInfoDetail info = list.get(position);
        holder.nameTv.setText(info.student_name);
        holder.subjectTv.setText(info.subname);
        // Shows only the text before the first space of ask_date; for example "day time" shows
        // "day", and a value with no space is shown whole.
        holder.dateTv.setText(info.ask_date.split(" ")[0]);
        // Builds the label from week and class_time, wrapped in fixed text.
        holder.timeTv.setText("第" + info.week + "周/" + info.class_time);

        return convertView;
    }

    static class ViewHolder {
        TextView nameTv;
        TextView subjectTv;
        TextView dateTv;
        TextView timeTv;
    }

}
