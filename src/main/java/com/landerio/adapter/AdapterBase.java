/*
 * Base list adapter that holds the rows along with page state for paged loading. setObjs replaces
 * the rows when pageIndex is 1 and appends them otherwise, so callers reset with pullDown before a
 * first-page load and advance with pullUp before loading the next page. getView returns null here;
 * subclasses supply the row views, and viewMap lets them keep built rows under a text key.
 */
package com.landerio.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.HashMap;

public class AdapterBase<obj> extends BaseAdapter {
	/**
	 * Number of pages; pullUp stops advancing once pageIndex reaches it.
	 */
	private int total = 1;
	private int pageIndex = 1;
	private String displayNumber="15";
	private ArrayList<obj> objs=new ArrayList<obj>();
	public HashMap<String, View> viewMap=new HashMap<String, View>();
	 public  Activity activity;
	public AdapterBase(Activity activity){
		this.activity = activity;
	}

	public ArrayList<obj> getObjs() {
		return objs;
	}

	public void setObjs(ArrayList<obj> objs) {
		if(1==pageIndex) {
			// Page 1 keeps the caller's list object itself rather than a copy, so later changes to
			// that list show in the adapter.
			this.objs=objs;
		} else {
			// Later pages are appended in order to the current rows, and duplicates are kept.
			for(int i=0;i<objs.size();i++) {
				this.objs.add(objs.get(i));
			}
		}
		this.notifyDataSetChanged();
	}

	/**
	 * Resets to page 1 so the next setObjs replaces the rows instead of appending.
	 */
	public void pullDown(){
		pageIndex=1;
		displayNumber="15";
	}
	/**
	 * Example: total=3 and pageIndex=2 advances to 3. At pageIndex=3, the last page, it returns
	 * false.
	 */
	public boolean pullUp(){
		if(total>pageIndex){
			pageIndex=pageIndex+1;
			return true;
		}else{
			return false;
		}
	}
	public int getTotalInt() {
		return this.total;
	}
	public String getTotal() {
		return this.total+"";
	}

	public void setTotal(int total) {
		this.total = total;
	}

	public String getPageIndex() {

		return this.pageIndex+"";
	}

	public int getPageIndexInt() {

		return this.pageIndex;
	}

	public void setPageIndex(int pageIndex) {
		this.pageIndex = pageIndex;
	}


	public String getDisplayNumber() {
		return displayNumber;
	}

	public void setDisplayNumber(String displayNumber) {
		this.displayNumber = displayNumber;
	}
	public void setActivity(Activity activity) {
		this.activity = activity;
	}

	public HashMap<String, View> getViewMap() {
		return viewMap;
	}

	@Override
	public int getCount() {
		return objs.size();
	}
	@Override
	public obj getItem(int position) {
		return objs.get(position);
	}
	@Override
	public long getItemId(int position) {
		return 0;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return null;
	}

}
