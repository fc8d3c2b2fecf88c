/*
 * Drives the student's class-interaction screens through AppDriver against a TestServer reset
 * before each test. The first test covers the class list's new-question badge, a question's
 * picture and zoom popup, submitting an answer and the per-class question list, then opens the
 * teacher's history detail and answer statistics straight from intent extras. The second checks
 * that rows recycled through getView reset their badge and result, and how empty, non-list and
 * failed reloads are handled. The third covers refreshing one question and a failed submit.
 * Assertions match the flattened text that screen builds from the top activity.
 */
package com.landerio.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.landerio.R;
import com.landerio.Session;
import com.landerio.TestServer;
import com.landerio.custom.pulltorefresh.PullToRefreshListView;
import com.landerio.entity.QustInfoBean;
import com.landerio.start.AppDriver;
import com.landerio.utile.PreferenceHelper;
import com.landerio.view.MatrixImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ClassInteractionTest {
	/**
	 * The question's text as its list row shows it, used both to click the row and to match it in
	 * the flattened screen.
	 */
	private static final String PICTURE_QUESTION = "题目0:图中色块的边长最接近几个单位？";
	private final Context app = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() {
		// Every test starts from a freshly reset TestServer, so replies set with TestServer.answer
		// in one test do not reach the next.
		TestServer.fresh();
	}

	@Test
	public void studentAnswersAQuestionAndTheTeacherSeesItCounted() {
		AppDriver driver = classesAfterTwoNewQuestions();
		// The badge "2" stands between the two class names; it comes from the preferences written
		// in classesAfterTwoNewQuestions.
		assertTrue(screen(driver), screen(driver).contains("| 高等数学课堂互动 | 2 | 线性代数课堂互动"));

		driver.click("高等数学课堂互动");
		// Opening the class resets the stored count to 0; the -1 default would show up if the key
		// had been removed instead.
		assertEquals(0, PreferenceHelper.readInt(app, "QUESTION_NUM", "questionNum", -1));
		driver.click(PICTURE_QUESTION);
		QuestionActivity question = (QuestionActivity) driver.top();
		assertNotNull(((ImageView) question.findViewById(R.id.iv_question)).getDrawable());
		// The zoom popup is read from the shadow application's latest PopupWindow and dismissed,
		// so the following clicks reach the activity again.
		driver.click("iv_question");
		PopupWindow zoom = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertNotNull(((MatrixImageView) zoom.getContentView().findViewById(R.id.iv_miv)).getDrawable());
		zoom.dismiss();
		// Submitting with nothing checked is refused with a toast; once B is checked the submit
		// succeeds and the button is disabled.
		driver.click("btn_submit_answer");
		assertEquals("请选择一个选项", ShadowToast.getTextOfLatestToast());
		driver.click("cb_b");
		driver.click("btn_submit_answer");
		assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
		assertFalse(question.findViewById(R.id.btn_submit_answer).isEnabled());

		driver.back();
		// The row holds the question, a time made of digits, dashes, colons and spaces, and the
		// status 答题中; some later row reads 过期.
		assertTrue(screen(driver), screen(driver).matches(".*" + PICTURE_QUESTION + " \\| [-0-9: ]+ \\| 答题中 .*\\| 过期.*"));
		driver.click("题目2:极限 lim(x→0) sin x / x 等于？");
		assertTrue(screen(driver), screen(driver).contains("| 我的答案: | 正确答案:B"));
		driver.back();
		driver.back();
		// Back on the class list the badge is gone, so the screen ends with the two class names
		// and no count between them.
		assertTrue(screen(driver), screen(driver).endsWith("| 高等数学课堂互动 | 线性代数课堂互动"));

		// the teacher's result screens read only their extras: a question of the teacher's history
		AppDriver teacher = new AppDriver();
		QustInfoBean bean = new QustInfoBean();
		bean.id = 2;
		bean.correctAnswer = "B";
		// Options are joined with "##"; the detail screen lists them as A.1, B.2, C.3 and D.4.
		bean.options = "1##2##3##4";
		bean.content = "图中色块的边长最接近几个单位？";
		bean.times = "";
		bean.url = "";
		teacher.launch(new Intent(app, ActivitySubjectHistoryDetail.class).putExtra("bean", bean).putExtra("position", 0));
		assertTrue(screen(teacher), screen(teacher).contains("| 题目1： | 图中色块的边长最接近几个单位？ | A.1 | B.2 | C.3 | D.4"));
		teacher.click("查看答题详情");
		// The single B counted here is the answer the student submitted earlier in this test, so 1
		// of 1 is correct and the rate is 100%.
		assertTrue(screen(teacher), screen(teacher).contains("| 正确答案：B | 选A：0人 | 选B：1人 | 选C：0人 | 选D：0人 | 正确率：100%"));
	}

	@Test
	public void questionScreensTellOfFailuresAndKeepWhatTheyShow() {
		AppDriver driver = classesAfterTwoNewQuestions();
		// a row that showed the badge, bound again to another class, shows none
		ListView classes = ((PullToRefreshListView) driver.top().findViewById(R.id.ptrlv_course_list)).getRefreshableView();
		// With a null convertView the adapter inflates a fresh row for class 0, which shows the
		// badge; passing that row back as convertView for class 1 checks that recycling hides it.
		View row = classes.getAdapter().getView(0, null, classes);
		assertEquals(View.VISIBLE, row.findViewById(R.id.tv_question_num).getVisibility());
		classes.getAdapter().getView(1, row, classes);
		assertEquals(View.GONE, row.findViewById(R.id.tv_question_num).getVisibility());

		// a row of an expired question, bound again to a question answered right, says so
		driver.click("高等数学课堂互动");
		TestServer.answer("getAnswerByClassId", 200, "{\"data\":["
				+ "{\"questionId\":2,\"content\":\"图中色块的边长最接近几个单位？\",\"options\":\"1##2##3##4\",\"url\":\"\",\"status\":\"2\",\"times\":\"\"},"
				+ "{\"questionId\":3,\"content\":\"极限 lim(x→0) sin x / x 等于？\",\"options\":\"0##1##∞##不存在\",\"url\":\"\",\"status\":\"3\",\"times\":\"\"}]}");
		// Swiping down fires the pull-to-refresh, which fetches getAnswerByClassId again and gets
		// the reply set just before.
		driver.swipe("down");
		ListView questions = ((PullToRefreshListView) driver.top().findViewById(R.id.ptrlv_question_list)).getRefreshableView();
		View question = questions.getAdapter().getView(0, null, questions);
		questions.getAdapter().getView(1, question, questions);
		assertEquals("正确", ((TextView) question.findViewById(R.id.tv_right)).getText().toString());

		// a reload that is no list keeps the rows and the questions they open
		TestServer.answer("getAnswerByClassId", 200, "");
		driver.swipe("down");
		driver.click(PICTURE_QUESTION);
		assertTrue(driver.top() instanceof QuestionActivity);
		driver.back();
		// a failed reload is told, and the next one runs
		TestServer.answer("getAnswerByClassId", 500, "");
		driver.swipe("down");
		assertEquals("访问失败，请重试", ShadowToast.getTextOfLatestToast());
		TestServer.answer("getAnswerByClassId", 200, "{\"data\":[]}");
		driver.swipe("down");
		// An empty data list hides the list view itself.
		assertEquals(View.GONE, driver.top().findViewById(R.id.ptrlv_question_list).getVisibility());
	}

	@Test
	public void aQuestionRefreshShowsTheStoredAnswerAndAFailedSubmitIsTold() {
		AppDriver driver = new AppDriver();
		Session.login(driver, TestServer.STUDENT, "1");
		String graded = "{\"data\":[{\"questionId\":3,\"content\":\"极限 lim(x→0) sin x / x 等于？\",\"options\":\"0##1##∞##不存在\","
				+ "\"url\":\"\",\"correctAnswer\":\"B\",\"yourAnswer\":\"B\",\"status\":\"3\",\"times\":\"\"}]}";
		// QuestionActivity is opened directly with the extras of an already graded question; its
		// pull-to-refresh asks getAnswerByHistroyId.
		driver.launch(new Intent(app, QuestionActivity.class).putExtra("questionId", 3).putExtra("question", "极限 lim(x→0) sin x / x 等于？")
				.putExtra("options", "0##1##∞##不存在").putExtra("status", "3").putExtra("rightAnswer", "B").putExtra("myAnswer", "B"));
		// an empty reply and a failed one leave the screen as it is; the failure is told
		TestServer.answer("getAnswerByHistroyId", 200, "{\"data\":[]}");
		driver.swipe("down");
		TestServer.answer("getAnswerByHistroyId", 500, "");
		driver.swipe("down");
		assertEquals("访问失败，请重试", ShadowToast.getTextOfLatestToast());
		TestServer.answer("getAnswerByHistroyId", 200, graded);
		driver.swipe("down");
		// Only the third reply, which carries yourAnswer B, fills in 我的答案.
		assertTrue(screen(driver), screen(driver).contains("| 我的答案:B | 正确答案:B"));

		driver.launch(new Intent(app, QuestionActivity.class).putExtra("questionId", 1).putExtra("question", "函数 f(x)=x² 在 x=1 处的导数是？")
				.putExtra("options", "0##1##2##3").putExtra("status", "0"));
		TestServer.answer("save", 500, "");
		// The earlier failure left a toast with the same text, so the record is cleared and the
		// assertion can only see a toast from this submit.
		ShadowToast.reset();
		driver.click("cb_c");
		driver.click("btn_submit_answer");
		assertEquals("访问失败，请重试", ShadowToast.getTextOfLatestToast());
	}

	/** The student, logged in, on the class list after a message told of two new questions in 高等数学. */
	private AppDriver classesAfterTwoNewQuestions() {
		AppDriver driver = new AppDriver();
		Session.login(driver, TestServer.STUDENT, "1");
		// what the main screen stores when a "课堂互动@<class>" message arrives
		PreferenceHelper.write(app, "QUESTION_NUM", "questionNum", 2);
		PreferenceHelper.write(app, "QUESTION_NUM", "classId", "1001001@01");
		driver.launch(ClassActiveActivity.class);
		return driver;
	}

	/**
	 * Flattens the top activity into one string with AppDriver.describe; callers use it both as
	 * the text to match and as the failure message.
	 */
	static String screen(AppDriver driver) {
		return AppDriver.describe(driver.top());
	}
}
