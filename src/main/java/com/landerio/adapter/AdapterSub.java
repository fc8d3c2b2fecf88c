/*
 * Shows each EntitySub row's kcm, term, start-end time, week and dd, taking the time from a cached
 * table keyed by subject_time. Each row is built and filled once, then kept in viewMap under
 * sign_date plus position. Later calls return that stored view without filling it again.
 */
package com.landerio.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.landerio.R;
import com.landerio.entity.EntityContrast;
import com.landerio.entity.EntitySub;
import com.landerio.net.ACache;

import java.util.HashMap;

public class AdapterSub extends  AdapterBase<EntitySub> {
	private HashMap<String, EntityContrast> contrastMap;

	public AdapterSub(Activity activity) {
		super(activity);
		// Read once from ACache; rows need it to be present and to hold every subject_time they
		// show.
		contrastMap=(HashMap<String, EntityContrast>)ACache.get(activity).getAsObject("CACHE_KEY_CONTRAST_TABLE");
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;


		EntitySub entitySub = this.getObjs().get(position);
		// The key joins the sign_date text and the position, so "x" at position 3 gives "x3"; a
		// different sign_date at the same position builds a new row.
		String k = entitySub.sign_date+position;
		View view = viewMap.get(k);
		if (view == null) {
			viewHolder =new ViewHolder();
			view = LinearLayout.inflate(activity, R.layout.view_sub, null);
			viewHolder.tx1 = (TextView) view.findViewById(R.id.tx1);
			viewHolder.tx2 = (TextView) view.findViewById(R.id.tx2);
			viewHolder.tx3= (TextView) view.findViewById(R.id.tx3);
			viewHolder.tx4 = (TextView) view.findViewById(R.id.tx4);
			viewHolder.tx5 = (TextView) view.findViewById(R.id.tx5);
			// Text is set only when the row is first built; the else branch returns the stored
			// view unchanged.
			EntityContrast entityContrast=contrastMap.get(entitySub.subject_time);
			viewHolder.tx1.setText(entitySub.kcm);
			viewHolder.tx2 .setText(entitySub.sign_term);
			viewHolder.tx3 .setText(entityContrast.startTime+"-"+entityContrast.endTime);
			viewHolder.tx4 .setText(entitySub.sign_week);
			viewHolder.tx5 .setText(entitySub.dd);
			view.setTag(viewHolder);
			viewMap.put(k, view);
		} else
			viewHolder = (ViewHolder) view.getTag();
		return view;
	}
	private class ViewHolder {
		public TextView tx1,tx2,tx3,tx4,tx5;
	}

}
