/*
 * Binds a list of question entries to list rows, inflating item_question only when no recycled row
 * is passed in and caching the row's child views in a ViewHolder stored as the view tag. getView
 * writes a title made of "题目", the zero-based position and the entry content, then the time text.
 * It then sets the visibility of the new badge and the right and wrong labels from the entry's
 * status string. refresh replaces the backing list and calls notifyDataSetChanged, so the list
 * asks getCount and getView again.
 */
package com.landerio.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.landerio.R;
import com.landerio.entity.QuestionBean;

import java.util.List;

public class QuestionListAdapter extends BaseAdapter {

    private Activity activity;

    private List<QuestionBean.DataEntity> list;

    /**
     * The caller's list reference is kept as is, and getCount reads its size, so it must not be
     * null.
     */
    public QuestionListAdapter(Activity activity, List<QuestionBean.DataEntity> list){
        this.activity = activity;
        this.list = list;
    }

    /**
     * When the current list has entries, that list object is cleared before the new reference
     * replaces it, so any other holder of the old list sees it emptied. When the current list is
     * empty or null, a null argument is ignored and the old list stays.
     */
    public void refresh(List<QuestionBean.DataEntity> list){
        if(this.list != null && this.list.size() > 0){
            this.list.clear();
            this.list = list;
        }else if(list != null){
            this.list = list;
        }
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids do not follow an entry across a refresh.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        // A null convertView means no row is available for reuse, so the views are looked up once
        // here and later found through the tag.
        if(convertView == null){
            convertView = View.inflate(activity, R.layout.item_question,null);

            holder = new ViewHolder();
            holder.tvName = (TextView) convertView.findViewById(R.id.tv_question_name);
            holder.tvTime = (TextView) convertView.findViewById(R.id.tv_question_date);

            holder.tvWrong = (TextView) convertView.findViewById(R.id.tv_wrong);
            holder.tvRight = (TextView) convertView.findViewById(R.id.tv_right);

            holder.ivNew = (ImageView) convertView.findViewById(R.id.iv_new);

            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }

        // Positions start at 0, so the first row reads 题目0: followed by its content.
        holder.tvName.setText("题目"+position+":"+list.get(position).getContent());
        holder.tvTime.setText(list.get(position).getTimes());

        // Status codes: 0 shows the new badge, 1 in progress, 2 expired, 3 the right-answer view,
        // 4 the wrong view.
        if("0".equals(list.get(position).getStatus())){
            holder.ivNew.setVisibility(View.VISIBLE);
            holder.tvWrong.setVisibility(View.INVISIBLE);
            holder.tvRight.setVisibility(View.INVISIBLE);
        }else if("1".equals(list.get(position).getStatus())){
            holder.ivNew.setVisibility(View.INVISIBLE);
            holder.tvWrong.setVisibility(View.INVISIBLE);
            holder.tvRight.setVisibility(View.VISIBLE);
            holder.tvRight.setText("答题中");
        }else if("2".equals(list.get(position).getStatus())){
            holder.ivNew.setVisibility(View.INVISIBLE);
            holder.tvWrong.setVisibility(View.INVISIBLE);
            holder.tvRight.setVisibility(View.VISIBLE);
            holder.tvRight.setText("过期");
        }else if("3".equals(list.get(position).getStatus())){
            holder.ivNew.setVisibility(View.INVISIBLE);
            holder.tvWrong.setVisibility(View.INVISIBLE);
            holder.tvRight.setVisibility(View.VISIBLE);
            holder.tvRight.setText("正确");
        }else if("4".equals(list.get(position).getStatus())){
            holder.ivNew.setVisibility(View.INVISIBLE);
            holder.tvWrong.setVisibility(View.VISIBLE);
            holder.tvRight.setVisibility(View.INVISIBLE);
        }


        // A status outside 0 to 4 changes no visibility, so a recycled row keeps whatever badge or
        // label its previous entry left.
        return convertView;
    }

    private class ViewHolder {
        public TextView tvName;
        public TextView tvTime;
        public TextView tvWrong;
        public TextView tvRight;
        public ImageView ivNew;
    }
}
