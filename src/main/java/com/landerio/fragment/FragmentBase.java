/*
 * Builds the fragment's view through initView, which a subclass overrides to call setContentView,
 * and cancels the requests tagged with getTAG when the fragment is destroyed.
 */
package com.landerio.fragment;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.JVolley;

/**
 * Base of the step fragments: initView builds the view through setContentView, and the fragment's
 * requests, tagged with getTAG, are cancelled when it is destroyed.
 */
public class FragmentBase extends Fragment implements View.OnClickListener {

	public View contentView;
	public ProgressDialog progressDialog;
	private LayoutInflater inflater;
	private ViewGroup container;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		this.inflater = inflater;
		this.container = container;
		// If initView never calls setContentView, contentView stays null and the fragment shows no
		// view.
		initView();
		return contentView;
	}

	public void initView() {
	}

	public void setContentView(int layoutResID) {
		// Passing false uses the container only for layout params; the fragment manager attaches
		// the view itself.
		contentView = inflater.inflate(layoutResID, container, false);
	}

	@Override
	public void onClick(View v) {
	}

	public void ShowProgressDialog(String msg) {
		// One dialog is made and reused; later calls only change its message.
		if (progressDialog == null) {
			progressDialog = new ProgressDialog(getActivity());
		}
		progressDialog.setMessage(msg);
		progressDialog.show();
	}

	public String getTAG() {
		// Every instance of one fragment class shares this tag, so destroying one cancels the
		// others' requests too.
		return getClass().getSimpleName();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		JVolley.getInstance(getActivity()).cancelFromRequestQueue(getTAG());
	}
}
