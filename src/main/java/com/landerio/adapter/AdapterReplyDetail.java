/*
 * Binds each ResultInfo to a row that shows how many people chose each of options A to D and, when
 * a correct answer is given, that answer and the share who picked it. The constructor keeps the
 * same list it hands to ArrayAdapter, so setListData and addListData change the adapter's data in
 * place and then ask it to redraw. getView inflates a row once, keeps its text views in a
 * ViewHolder stored as the row's tag, and refills them when the row is reused.
 */
package com.landerio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.landerio.R;
import com.landerio.entity.ResultInfo;

import java.util.ArrayList;

/**
 * 查看提问反馈结果
 *
 */

public class AdapterReplyDetail extends ArrayAdapter<ResultInfo>{

    private LayoutInflater inflater;
    private ArrayList<ResultInfo> list;
    private String correctAnswer;

    public AdapterReplyDetail(Context context, int resource,
                              ArrayList<ResultInfo> objects,String correctAnswer) {
        super(context, resource,objects);
        this.list=objects;
        inflater=LayoutInflater.from(context);
        this.correctAnswer=correctAnswer;
    }

    public void setListData(ArrayList<ResultInfo> l){
        // Clearing first and then delegating means the list is replaced with a single
        // notifyDataSetChanged call, which comes from addListData.
        list.clear();
        addListData(l);
    }
    public void addListData(ArrayList<ResultInfo> l){
        list.addAll(l);
        notifyDataSetChanged();
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ResultInfo bean=list.get(position);
        ViewHolder holder;
        if(convertView==null){
            // Passing the parent with false gives the row the parent's layout params without
            // attaching it, because the list view adds the row itself.
            convertView=inflater.inflate(R.layout.item_reply_detail, parent,false);
            holder=new ViewHolder();
            holder.tvCorrectAnswer=convertView.findViewById(R.id.replay_detial_tv_correct);
            holder.tvSelectA=convertView.findViewById(R.id.replay_detial_tv_option1);
            holder.tvSelectB=convertView.findViewById(R.id.replay_detial_tv_option2);
            holder.tvSelectC=convertView.findViewById(R.id.replay_detial_tv_option3);
            holder.tvSelectD=convertView.findViewById(R.id.replay_detial_tv_option4);
            holder.tvCorrectPercent=convertView.findViewById(R.id.replay_detial_tv_percent);
            convertView.setTag(holder);
        }else{
            holder=(ViewHolder) convertView.getTag();
        }

        if(!correctAnswer.equals("")){
            holder.tvCorrectAnswer.setText("正确答案："+correctAnswer.toUpperCase());
            //正确率计算
            int selectCorrect;
            // The comparison ignores case, and any value other than A, B or C uses D's count.
            // Integer.parseInt throws NumberFormatException if a count is not a decimal integer.
            if(correctAnswer.equalsIgnoreCase("A")){
                selectCorrect=Integer.parseInt(bean.getSelcetA());
            }else if(correctAnswer.equalsIgnoreCase("B")){
                selectCorrect=Integer.parseInt(bean.getSelcetB());
            }else if(correctAnswer.equalsIgnoreCase("C")){
                selectCorrect=Integer.parseInt(bean.getSelcetC());
            }else{
                selectCorrect=Integer.parseInt(bean.getSelcetD());
            }
            int all=Integer.parseInt(bean.getAllPerson());
            if(all > 0){
                // The ratio is cut off, not rounded. For example, 3 of 4 gives 0.75 and shows 75%,
                // while 2 of 3 gives 66.67 and shows 66%.
                float f=(float)((selectCorrect*1.0)/all);
                holder.tvCorrectPercent.setText("正确率："+(int)(f*100)+"%");
            }else{
                holder.tvCorrectPercent.setText("正确率：0%");
            }
        }

        holder.tvSelectA.setText("选A："+bean.getSelcetA()+"人");
        holder.tvSelectB.setText("选B："+bean.getSelcetB()+"人");
        holder.tvSelectC.setText("选C："+bean.getSelcetC()+"人");
        holder.tvSelectD.setText("选D："+bean.getSelcetD()+"人");
        return convertView;
    }

    private class ViewHolder{
        TextView tvCorrectAnswer;
        TextView tvSelectA;
        TextView tvSelectB;
        TextView tvSelectC;
        TextView tvSelectD;
        TextView tvCorrectPercent;
    }
}
