/*
 * Shows class records whose second line depends on state. A state of 2 shows the late value and
 * sign date and makes the late panel visible, and 3 shows the class type. Other values show the
 * day with a start and end time looked up by class type in a table read from ACache once, at
 * construction.
 */
package com.landerio.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.landerio.R;
import com.landerio.entity.EntityClazzInfo;
import com.landerio.entity.EntityContrast;
import com.landerio.net.ACache;

import java.util.HashMap;

public class AdapterRecord extends  AdapterBase<EntityClazzInfo>{
	/**
	 * Defaults to 2, the late-record layout; after setState the list must be redrawn before the
	 * rows follow it.
	 */
	private int state=2;
	private HashMap<String, EntityContrast> ContrastMap;
	public AdapterRecord (Activity activity) {
		super(activity); 
		// Rows for states other than 2 and 3 need this cached map to be present and to hold each
		// row's classType.
		ContrastMap=(HashMap<String, EntityContrast>) ACache.get(activity).getAsObject("CACHE_KEY_CONTRAST_TABLE");
	}
	
    public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}


	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;	
		EntityClazzInfo entityClazzInfo= this.getItem(position);
		if(convertView==null){
			viewHolder=new ViewHolder();
          convertView=LinearLayout.inflate(activity, R.layout.view_record, null);
          viewHolder.textView_late=(TextView) convertView.findViewById(R.id.textview_record_late);
          viewHolder.textView_timetemp=(TextView) convertView.findViewById(R.id.textview_record_timetemp);
          viewHolder.textView_title=(TextView) convertView.findViewById(R.id.textview_record_title);
          viewHolder.linearLayout_late=(LinearLayout) convertView.findViewById(R.id.linearlayout_record_late);
          convertView.setTag(viewHolder);
		}else{
			viewHolder=(ViewHolder) convertView.getTag();
		}
		viewHolder.textView_title.setText(entityClazzInfo.subjectName);
		// The late panel is only made visible here; other states leave it as the inflated or
		// reused view has it.
		if(state==2){
			viewHolder.textView_late.setText(entityClazzInfo.cdsj);
			viewHolder.linearLayout_late.setVisibility(View.VISIBLE); 
    		viewHolder.textView_timetemp.setText(entityClazzInfo.signDate);
		}else if(state==3){
			viewHolder.textView_timetemp.setText(entityClazzInfo.classType);
		}else if(state!=3){
			EntityContrast entityContrast =ContrastMap.get(entityClazzInfo.classType);
			viewHolder.textView_timetemp.setText(entityClazzInfo.dateOfday+"  "+entityContrast.startTime+"-"+entityContrast.endTime);
		}else{
			viewHolder.textView_timetemp.setText(entityClazzInfo.dateOfday);
		}
		return convertView;
	}
	
	class ViewHolder{
		public TextView textView_timetemp,textView_title,textView_late;
		public LinearLayout linearLayout_late;
	}

}
