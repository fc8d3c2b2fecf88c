/*
 * Drives a student's teaching evaluation against the test school server. The midterm form is
 * rated, commented, praised and submitted, and then both results screens are checked. Other tests
 * make single server operations fail through TestServer.answer, then check the toasts shown and
 * that a failed praise is not kept. Lesson feedback needs a comment before it can be sent.
 */
package com.landerio.activity;

import static com.landerio.activity.ClassInteractionTest.screen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;

import com.landerio.R;
import com.landerio.TestServer;
import com.landerio.net.JApi;
import com.landerio.start.AppDriver;
import com.landerio.utile.PreferenceHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class AssessmentTest {
	private final Context app = RuntimeEnvironment.getApplication();
	private final AppDriver driver = new AppDriver();

	@Before
	public void setUp() {
		// A fresh server for each test keeps submissions, praises and overridden answers from
		// carrying over between tests.
		TestServer.fresh();
	}

	/** Wednesday's 高等数学 in week 5, as the student's timetable hands it on. */
	private Intent course() {
		return new Intent(app, CourseActivity.class).putExtra("selectSubject", "122").putExtra("selectWeek", "5")
				.putExtra("selectTerm", "2024-2025-2").putExtra("subJectId", "1001001@01").putExtra("status", "")
				.putExtra("userId", TestServer.STUDENT);
	}

	/** The older result screen, for the student's midterm evaluation of that course. */
	private Intent midtermResults() {
		return new Intent(app, AssessmentResultActivity.class).putExtra("kch", "1001001").putExtra("kxh", "01")
				.putExtra("xnxq", "2024-2025-2").putExtra("jsh", TestServer.TEACHER).putExtra("type", "mid")
				.putExtra("userId", TestServer.STUDENT);
	}

	@Test
	public void midtermEvaluationAndPraiseShowInTheResults() throws Exception {
		driver.launch(course());
		assertTrue(screen(driver), screen(driver).contains("| 课程名称：高等数学 |"));
		driver.click("btn_ok");
		driver.click("rl_assessment_end");
		// The end-of-term entry answers only with this toast, while the midterm entry below opens
		// the form.
		assertEquals("亲,还没到期末呢~", ShadowToast.getTextOfLatestToast());
		driver.click("rl_assessment_medium");
		assertTrue(screen(driver), screen(driver).contains("| 期中评教 | 授课教师：王建国 副教授 | 课程名称：高等数学 | "
				+ "上课时间：第5周,星期3,第2节 | 上课地点：教学楼A-101 | 请按照以下五个纬度以星级评分 | 教学态度 |"));
		driver.click("btn_submit");
		// Submitting with no stars is refused, and the toast names the first unrated item.
		assertEquals("教学态度未给予评分", ShadowToast.getTextOfLatestToast());
		// Each row of ll_ratingbar holds its RatingBar as the second child. The ratings 5, 4, 5,
		// 3, 5 fill the five items, and the first two reappear as 5 and 4 in the results.
		LinearLayout rows = driver.top().findViewById(R.id.ll_ratingbar);
		int[] stars = {5, 4, 5, 3, 5};
		for (int i = 0; i < stars.length; i++) {
			((RatingBar) ((LinearLayout) rows.getChildAt(i)).getChildAt(1)).setRating(stars[i]);
		}
		driver.type("et_assessment", "讲解清楚");
		driver.click("iv_switch");
		driver.click("iv_praise");
		assertEquals("点赞成功", ShadowToast.getTextOfLatestToast());
		driver.click("btn_submit");
		assertEquals("提交评教成功", ShadowToast.getTextOfLatestToast());

		driver.click("btn_result");
		// The server reports 2 expected raters and 1 actual rater, with the student's own ratings
		// listed.
		assertTrue(screen(driver), screen(driver).contains("| 应评人数：2 | 实评人数：1 | 我的评价 | 教学态度 | 5 | 教学内容 | 4 |"));
		View firstChart = ((LinearLayout) driver.top().findViewById(R.id.layout1)).getChildAt(0);
		// The first item was rated 5, so the first chart shows its iv_chart_5 mark.
		assertEquals(View.VISIBLE, firstChart.findViewById(R.id.iv_chart_5).getVisibility());
		// Two backs leave the results and the form, so the course page is on top again.
		driver.back();
		driver.back();

		// the praise is kept by the server: the form shows it given, and the course page reports it
		driver.click("rl_assessment_medium");
		ImageView praise = driver.top().findViewById(R.id.iv_praise);
		// getCreatedFromResId gives the drawable resource the ImageView was set from, which shows
		// whether the praised icon is displayed.
		assertEquals(R.drawable.icon_zan_already, shadowOf(praise.getDrawable()).getCreatedFromResId());
		driver.launch(course());
		// Relaunching the course page stores the server's praise state under midGreat in the zan
		// preferences.
		assertTrue(PreferenceHelper.readBoolean(app, "zan", "midGreat", false));

		// the older result screen draws the same submission as line graphs
		driver.launch(midtermResults());
		// The older screen shows levels as words, here 很好 for 5 and 不错 for 4.
		assertTrue(screen(driver), screen(driver).contains("| 我的评价 | 教学态度 | 很好 | 教学内容 | 不错 |"));
		// an item the server reports with no level shows no label
		TestServer.answer("getDrawParameter", 200, fetch("evaluate.do?method=getDrawParameter&kch=1001001&kxh=01"
				+ "&xnxq=2024-2025-2&jsh=" + TestServer.TEACHER + "&type=mid&phone=1&userId=" + TestServer.STUDENT)
				.replaceFirst("\"itemlevel\":\"5\"", "\"itemlevel\":\"\""));
		// The override is the real answer with the first item's level blanked, so 教学态度 loses its
		// label while 不错 remains.
		driver.launch(midtermResults());
		assertTrue(screen(driver), screen(driver).contains("| 我的评价 | 教学态度 | 教学内容 | 不错 |"));
	}

	/**
	 * Reads straight from the server at JApi.BASE_URL, giving the real getDrawParameter answer to
	 * edit.
	 */
	private static String fetch(String path) throws Exception {
		try (InputStream in = new URL(JApi.BASE_URL + path).openStream()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	@Test
	public void failuresOfTheEvaluationRequestsAreToldAndUndone() {
		// the course has not come: confirming does nothing
		TestServer.answer("getEvaluateMainPage", 500, "");
		driver.launch(course());
		driver.click("btn_ok");
		// With getEvaluateMainPage failing, clicking btn_ok leaves the course page on top.
		assertTrue(driver.top() instanceof CourseActivity);
		TestServer.restore("getEvaluateMainPage");
		driver.launch(course());
		driver.click("btn_ok");

		TestServer.answer("getEvaluateConfig", 500, "");
		driver.click("rl_assessment_medium");
		assertEquals("访问失败，请重试", ShadowToast.getTextOfLatestToast());
		driver.back();
		// a form without rating items is sent as it is
		TestServer.answer("getEvaluateConfig", 200, "{\"jsh\":\"T1001\",\"versionName\":\"v1\",\"great\":\"0\",\"items\":[]}");
		driver.click("rl_assessment_medium");
		TestServer.answer("submitEvaluate", 500, "");
		// The earlier toast had the same text, so it is cleared to prove that this submit shows
		// its own toast.
		ShadowToast.reset();
		driver.click("btn_submit");
		assertEquals("访问失败，请重试", ShadowToast.getTextOfLatestToast());
		// lastAsked returns "path&query&body&", and the regex keeps only the items parameter,
		// which was sent empty.
		assertEquals("&items=&", TestServer.lastAsked("submitEvaluate").replaceAll(".*(&items=[^&]*&).*", "$1"));

		// a praise the server did not take is not shown, and can be given again
		TestServer.answer("saveGreat", 500, "");
		driver.click("iv_praise");
		assertEquals("点赞失败", ShadowToast.getTextOfLatestToast());
		ImageView praise = driver.top().findViewById(R.id.iv_praise);
		// After the failed saveGreat the praised icon is not shown, so the same click can succeed
		// once the operation is restored.
		assertNotEquals(R.drawable.icon_zan_already, shadowOf(praise.getDrawable()).getCreatedFromResId());
		TestServer.restore("saveGreat");
		driver.click("iv_praise");
		assertEquals("点赞成功", ShadowToast.getTextOfLatestToast());
		assertEquals(R.drawable.icon_zan_already, shadowOf(praise.getDrawable()).getCreatedFromResId());
	}

	@Test
	public void lessonFeedbackNeedsAComment() {
		driver.launch(course());
		driver.click("btn_ok");
		driver.click("rl_assessment_lesson");
		// The lesson form hides the rating rows, so only the comment is checked.
		assertEquals(View.GONE, driver.top().findViewById(R.id.ll_ratingbar).getVisibility());
		driver.click("btn_submit");
		assertEquals("您还没有对老师做出评价", ShadowToast.getTextOfLatestToast());
		driver.type("et_assessment", "节奏合适");
		driver.click("btn_submit");
		assertEquals("提交评教成功", ShadowToast.getTextOfLatestToast());
	}
}
