package com.landerio.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.landerio.R;
import com.landerio.activity.ActivitySubjectDetail;
import com.landerio.activity.ActivitySubjectHistoryDetail;
import com.landerio.entity.QustInfoBean;

import java.util.ArrayList;

/**
 * Adapter for a list of subject names, or of a subject's history questions. Tapping a subject
 * name opens the same detail screen; tapping a history question opens that question's detail.
 */
public class AdapterSubjectList extends ArrayAdapter<String>{

    private String[] subjects;
    private ArrayList<QustInfoBean> questions;// 历史题目，为null时显示subjects
    private boolean isHistory;
    private LayoutInflater inflater;
    private Context context;

    public AdapterSubjectList(Context context, int resource, String[] objects) {
        super(context, resource,objects);
        this.subjects = objects;
        inflater=LayoutInflater.from(context);
        this.context=context;
    }

    public AdapterSubjectList(Context context, int resource, ArrayList<QustInfoBean> objects, String subjectId, boolean isHistory) {
        super(context, resource);
        this.questions = objects;
        this.isHistory = isHistory;
        inflater=LayoutInflater.from(context);
        this.context=context;
    }

    public void setListData(ArrayList<QustInfoBean> l){
        questions.clear();
        addListData(l);
    }

    public void addListData(ArrayList<QustInfoBean> l){
        questions.addAll(l);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return questions == null ? super.getCount() : questions.size();
    }

    @Override
    public View getView(int position,View convertView,ViewGroup parent){
        ViewHolder holder;
        if(convertView==null){
            convertView=inflater.inflate(R.layout.subject_list_item,parent,false);
            holder=new ViewHolder();
            holder.orderTv= (TextView) convertView.findViewById(R.id.subject_item_order_tv);
            holder.layout= (LinearLayout) convertView.findViewById(R.id.subject_item_layout);
            convertView.setTag(holder);
        }else{
            holder= (ViewHolder) convertView.getTag();
        }

        holder.orderTv.setText(questions == null ? subjects[position] : "题目" + (position + 1) + "：" + questions.get(position).content);
        // A new listener is set on every bind. A subject-name row carries no extra, so the detail
        // screen is not told which subject was tapped; a history row carries its question and position.
        final int p = position;
        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // context must be able to start an activity. A non-Activity context would need
                // FLAG_ACTIVITY_NEW_TASK.
                Intent intent=new Intent(context, isHistory ? ActivitySubjectHistoryDetail.class : ActivitySubjectDetail.class);
                if(isHistory){
                    intent.putExtra("bean", questions.get(p));
                    intent.putExtra("position", p);
                }
                context.startActivity(intent);
            }
        });

        return convertView;
    }

    private class ViewHolder{
        LinearLayout layout;
        TextView orderTv;
    }
}
