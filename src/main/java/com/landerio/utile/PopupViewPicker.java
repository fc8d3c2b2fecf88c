/*
 * Builds a focusable popup with two number pickers and fills the term picker from the term list
 * cached under one key. The week picker is refilled with the chosen term's weeks whenever the term
 * changes. Either button dismisses the popup: the confirm button, when terms exist, sends the
 * chosen term and week names to the listener, and anything else reports a cancel. With no cached
 * terms, both pickers show one empty entry.
 */
package com.landerio.utile;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.PopupWindow;

import com.landerio.R;
import com.landerio.entity.EntityTerm;
import com.landerio.net.ACache;

import java.util.ArrayList;

/**
 * A bottom popup to pick a term and one of its weeks, from the term timetable imported for
 * offline use.
 */
public class PopupViewPicker implements View.OnClickListener {
	private final PopupWindow popupWindow;
	private final OnPicker onPicker;
	private final NumberPicker termPicker;
	private final NumberPicker weekPicker;
	private final ArrayList<EntityTerm> terms;

	@SuppressWarnings("unchecked")
	public PopupViewPicker(FragmentActivity activity, OnPicker onPicker) {
		View view = View.inflate(activity, R.layout.view_picker, null);
		popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		popupWindow.setAnimationStyle(R.style.AnimBottom);
		this.onPicker = onPicker;
		Object cached = ACache.get(activity).getAsObject("CACHE_KEY_TERM_TIME_TABLE");
		// The cached value is cast unchecked; a missing entry gives an empty list rather than
		// null.
		terms = cached == null ? new ArrayList<EntityTerm>() : (ArrayList<EntityTerm>) cached;
		termPicker = (NumberPicker) view.findViewById(R.id.wheel_picker_term);
		weekPicker = (NumberPicker) view.findViewById(R.id.wheel_picker_week);
		// There is at least one slot, so the picker has a range of 0 to 0 when nothing is cached.
		// With terms, the loop overwrites the blank first entry.
		String[] termNames = new String[Math.max(terms.size(), 1)];
		termNames[0] = "";
		for (int i = 0; i < terms.size(); i++) {
			termNames[i] = terms.get(i).term;
		}
		termPicker.setDisplayedValues(termNames);
		termPicker.setMinValue(0);
		termPicker.setMaxValue(termNames.length - 1);
		termPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
			@Override
			public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
				showWeeks(newVal);
			}
		});
		showWeeks(0);
		view.findViewById(R.id.button_picker_cancel).setOnClickListener(this);
		view.findViewById(R.id.button_picker_sure).setOnClickListener(this);
	}

	private void showWeeks(int termIndex) {
		int count = terms.isEmpty() ? 0 : terms.get(termIndex).entityWeeks.size();
		String[] weeks = new String[Math.max(count, 1)];
		weeks[0] = "";
		for (int i = 0; i < count; i++) {
			weeks[i] = terms.get(termIndex).entityWeeks.get(i).weekOfterm;
		}
		// Clearing the old displayed values first keeps the picker from indexing the previous,
		// possibly shorter, array while its range changes.
		weekPicker.setDisplayedValues(null);
		weekPicker.setMinValue(0);
		weekPicker.setMaxValue(weeks.length - 1);
		weekPicker.setDisplayedValues(weeks);
		// Each term change starts on the term's first week.
		weekPicker.setValue(0);
	}

	public boolean isShowing() {
		return popupWindow.isShowing();
	}

	public void showAtLocation(View parent, int gravity, int x, int y) {
		popupWindow.showAtLocation(parent, gravity, x, y);
	}

	@Override
	public void onClick(View v) {
		popupWindow.dismiss();
		// Picker values are indexes into terms and into that term's weeks, since both ranges start
		// at 0.
		if (v.getId() == R.id.button_picker_sure && !terms.isEmpty()) {
			EntityTerm term = terms.get(termPicker.getValue());
			onPicker.onPickerSure(term.term, term.entityWeeks.get(weekPicker.getValue()).weekOfterm);
		} else {
			onPicker.onPickerCancel();
		}
	}

	public interface OnPicker {
		void onPickerCancel();

		void onPickerSure(String term, String week);
	}
}
