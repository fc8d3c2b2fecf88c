package com.landerio.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Runs the app's activities in Robolectric as Android would: it starts each activity the app asks
 * for, keeps the back stack, hands results back, and lets time and the network answers pass. A
 * user's actions (click, type, back) are done on the screen on top.
 */
public class AppDriver {
	private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
	private final List<Integer> requestCodes = new ArrayList<>();
	private final List<String> log = new ArrayList<>();
	private Dialog shownDialog;
	private final List<Dialog> notedDialogs = new ArrayList<>();
	private CharSequence shownToast;

	/** Starts the app's screen cls as a launcher would, then lets the app run for a while. */
	public Activity launch(Class<? extends Activity> cls) {
		return launch(new Intent(RuntimeEnvironment.getApplication(), cls));
	}

	public Activity launch(Intent intent) {
		push(intent, -1);
		settle(1500);
		return top();
	}

	public Activity top() {
		return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
	}

	/** The screens reached and what they showed, in order, since the last call. */
	public List<String> takeLog() {
		List<String> taken = new ArrayList<>(log);
		log.clear();
		return taken;
	}

	/** Lets about millis of real time pass: the main thread runs, timers fire, answers arrive. */
	public void settle(long millis) {
		long end = System.currentTimeMillis() + millis;
		// a dialog the action showed may be gone after the first idle, when a quick answer dismisses it
		noteDialogAndToast();
		do {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			if (followActivities()) {
				end = Math.max(end, System.currentTimeMillis() + 500);
			}
			noteDialogAndToast();
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
				return;
			}
		} while (System.currentTimeMillis() < end);
	}

	/** Lets time pass until a screen of class cls is on top; fails after timeoutMillis. */
	public <T extends Activity> T waitFor(Class<T> cls, long timeoutMillis) {
		long end = System.currentTimeMillis() + timeoutMillis;
		while (!cls.isInstance(top())) {
			if (System.currentTimeMillis() > end) {
				throw new IllegalStateException("waited for " + cls.getSimpleName() + ", on " + name(top()));
			}
			settle(100);
		}
		return cls.cast(top());
	}

	/**
	 * Clicks the view with this id name or text (a shown dialog's first, then a shown popup's, then
	 * the screen's) as a finger would: the text's nearest clickable holder, or the list row it sits
	 * in.
	 */
	public void click(String what) {
		View view = locate(what);
		while (!view.isClickable() && !(view.getParent() instanceof AdapterView) && view.getParent() instanceof View) {
			view = (View) view.getParent();
		}
		if (view.getParent() instanceof AdapterView && !view.isClickable()) {
			AdapterView<?> list = (AdapterView<?>) view.getParent();
			int position = list.getPositionForView(view);
			list.performItemClick(view, position, list.getItemIdAtPosition(position));
		} else {
			view.performClick();
		}
		settle(1500);
	}

	/** Long-presses the view, or the list row, that shows this id name or text; a context menu may open. */
	public void longClick(String what) {
		View view = locate(what);
		while (!view.isLongClickable() && !(view.getParent() instanceof AdapterView) && view.getParent() instanceof View) {
			view = (View) view.getParent();
		}
		view.performLongClick();
		settle(1500);
	}

	private View locate(String what) {
		View view = null;
		if (shownDialog != null && shownDialog.isShowing()) {
			view = find(shownDialog.getWindow().getDecorView(), what);
		}
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		if (view == null && popup != null && popup.isShowing()) {
			view = find(popup.getContentView(), what);
		}
		if (view == null) {
			view = find(top().getWindow().getDecorView(), what);
		}
		if (view == null) {
			throw new IllegalArgumentException("nothing named " + what + " on " + name(top()));
		}
		return view;
	}

	/** Types text into the field with this id name: a shown dialog's first, then the screen's. */
	public void type(String idName, String text) {
		View view = shownDialog != null && shownDialog.isShowing() ? find(shownDialog.getWindow().getDecorView(), idName) : null;
		if (view == null) {
			view = find(top().getWindow().getDecorView(), idName);
		}
		if (!(view instanceof EditText)) {
			throw new IllegalArgumentException("no field named " + idName + " on " + name(top()));
		}
		((EditText) view).setText(text);
		settle(100);
	}

	/** Touches the view with this id name or text on the screen on top at its centre, as a finger would. */
	public void tap(String what) {
		View view = find(top().getWindow().getDecorView(), what);
		if (view == null) {
			throw new IllegalArgumentException("nothing to tap named " + what + " on " + name(top()));
		}
		tap(view, 0.5f, 0.5f);
	}

	/**
	 * Touches view at (fx, fy), fractions of its width and height, down then up. The window is
	 * drawn first, as the screen is before a user can touch what it shows.
	 */
	public void tap(View view, float fx, float fy) {
		View root = view.getRootView();
		root.draw(new Canvas(Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888)));
		int[] at = new int[2];
		view.getLocationInWindow(at);
		float x = at[0] + view.getWidth() * fx;
		float y = at[1] + view.getHeight() * fy;
		long start = SystemClock.uptimeMillis();
		root.dispatchTouchEvent(MotionEvent.obtain(start, start, MotionEvent.ACTION_DOWN, x, y, 0));
		root.dispatchTouchEvent(MotionEvent.obtain(start, start + 50, MotionEvent.ACTION_UP, x, y, 0));
		settle(1500);
	}

	/** Swipes a finger across the middle of the screen on top, "left", "right", "up" or "down". */
	public void swipe(String direction) {
		View root = top().getWindow().getDecorView();
		boolean vertical = direction.equals("up") || direction.equals("down");
		float size = vertical ? root.getHeight() : root.getWidth();
		float from = size * (direction.equals("left") || direction.equals("up") ? 0.8f : 0.2f);
		float to = size - from;
		float across = (vertical ? root.getWidth() : root.getHeight()) / 2f;
		long start = SystemClock.uptimeMillis();
		root.dispatchTouchEvent(obtain(start, start, MotionEvent.ACTION_DOWN, from, across, vertical));
		for (int i = 1; i <= 10; i++) {
			root.dispatchTouchEvent(obtain(start, start + i * 10, MotionEvent.ACTION_MOVE, from + (to - from) * i / 10, across, vertical));
		}
		root.dispatchTouchEvent(obtain(start, start + 110, MotionEvent.ACTION_UP, to, across, vertical));
		settle(1500);
	}

	private static MotionEvent obtain(long down, long time, int action, float along, float across, boolean vertical) {
		return vertical ? MotionEvent.obtain(down, time, action, across, along, 0)
				: MotionEvent.obtain(down, time, action, along, across, 0);
	}

	/** Presses the back key on the screen on top (or on its dialog). */
	public void back() {
		if (shownDialog != null && shownDialog.isShowing()) {
			shownDialog.onBackPressed();
		} else {
			Activity activity = top();
			activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
			activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		}
		settle(1500);
	}

	/** The class of the screen and the texts it shows. */
	public static String describe(Activity activity) {
		StringBuilder sb = new StringBuilder(name(activity)).append(":");
		texts(activity.getWindow().getDecorView(), sb);
		return sb.toString();
	}

	private static String name(Activity activity) {
		return activity == null ? "(no screen)" : activity.getClass().getSimpleName();
	}

	private static void texts(View view, StringBuilder sb) {
		if (!view.isShown() || (view.isLaidOut() && view.getHeight() == 0)) {
			return;
		}
		if (view instanceof EditText && ((EditText) view).getText().length() == 0) {
			CharSequence hint = ((EditText) view).getHint();
			if (hint != null && hint.length() > 0) {
				sb.append(" [").append(hint).append("]");
			}
		} else if (view instanceof TextView) {
			CharSequence text = ((TextView) view).getText();
			if (text != null && text.toString().trim().length() > 0) {
				sb.append(" | ").append(text.toString().trim().replace('\n', ' '));
			}
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				texts(group.getChildAt(i), sb);
			}
		}
	}

	private static View find(View root, String what) {
		int id = RuntimeEnvironment.getApplication().getResources().getIdentifier(what, "id", "com.landerio");
		if (id != 0) {
			View byId = root.findViewById(id);
			if (byId != null && byId.isShown()) {
				return byId;
			}
		}
		return findByText(root, what);
	}

	private static View findByText(View view, String text) {
		if (!view.isShown()) {
			return null;
		}
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString().trim())) {
			return view;
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				View found = findByText(group.getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** Starts what the app asked for and winds down what it finished; true when the screen changed. */
	private boolean followActivities() {
		boolean changed = false;
		while (true) {
			Activity top = top();
			ShadowActivity.IntentForResult forResult = top == null ? null : shadowOf(top).getNextStartedActivityForResult();
			Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			if (intent == null) {
				break;
			}
			if (intent.getComponent() == null) {
				log.add("(asks Android for " + intent.getAction() + (intent.getData() == null ? "" : " " + intent.getData()) + ")");
				continue;
			}
			push(intent, forResult != null && forResult.intent == intent ? forResult.requestCode : -1);
			changed = true;
		}
		for (int i = stack.size() - 1; i >= 0; i--) {
			ActivityController<? extends Activity> controller = stack.get(i);
			if (controller.get().isFinishing()) {
				boolean wasTop = i == stack.size() - 1;
				stack.remove(i);
				int requestCode = requestCodes.remove(i);
				controller.pause().stop().destroy();
				if (wasTop && !stack.isEmpty()) {
					Activity below = top();
					if (requestCode >= 0) {
						ShadowActivity finished = shadowOf(controller.get());
						shadowOf(below).receiveResult(controller.getIntent(), finished.getResultCode(),
								finished.getResultIntent());
					}
					stack.get(stack.size() - 1).restart().start().resume();
					log.add(describe(below));
				}
				changed = true;
			}
		}
		return changed;
	}

	private void push(Intent intent, int requestCode) {
		if (!stack.isEmpty()) {
			stack.get(stack.size() - 1).pause().stop();
		}
		@SuppressWarnings("unchecked")
		Class<? extends Activity> cls;
		try {
			cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
		ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent);
		stack.add(controller);
		requestCodes.add(requestCode);
		controller.setup();
		log.add(describe(controller.get()));
	}

	private void noteDialogAndToast() {
		// every dialog still up counts, not only the latest: one shown last may be gone already
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			if (!dialog.isShowing()) {
				continue;
			}
			if (!notedDialogs.contains(dialog)) {
				notedDialogs.add(dialog);
				StringBuilder sb = new StringBuilder("(dialog)");
				texts(dialog.getWindow().getDecorView(), sb);
				log.add(sb.toString());
			}
			shownDialog = dialog;
		}
		CharSequence toast = ShadowToast.getTextOfLatestToast();
		if (toast != null && toast != shownToast) {
			shownToast = toast;
			log.add("(toast) " + toast);
		}
	}
}
