/*
 * Drives the teacher's question-history screens and two simple screens through the app under
 * Robolectric, against a test server that is reset before each test. The history test first saves
 * two student answers with direct HTTP calls. It then logs in as the teacher and pages the list. A
 * server failure is injected to show that a missing page is asked for again. Finally it walks from
 * a row to its detail and answer counts, and relaunches the history as a student, whom the server
 * rejects.
 */
package com.landerio.activity;

import static com.landerio.activity.ClassInteractionTest.screen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;

import com.landerio.JApplication;
import com.landerio.R;
import com.landerio.Session;
import com.landerio.TestServer;
import com.landerio.custom.pulltorefresh.PullToRefreshListView;
import com.landerio.net.JApi;
import com.landerio.start.AppDriver;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.URL;

@RunWith(RobolectricTestRunner.class)
public class TeacherQuestionTest {
	/**
	 * Each test instance gets its own driver, which holds the stack of activities the test opens
	 * and backs out of.
	 */
	private final AppDriver driver = new AppDriver();

	@Before
	public void setUp() {
		// Clears server state so that answers saved by one test never reach another.
		TestServer.fresh();
	}

	@Test
	public void teacherSeesTheQuestionHistoryOfASubject() throws Exception {
		// two students have answered the first question of the history
		new URL(JApi.BASE_URL + "questionAnswer.do?method=save&questionId=4&answer=B&studentId=" + TestServer.STUDENT).openStream().close();
		// Opening and closing the stream is enough to send the GET, and the reply is ignored. One
		// answer of B and one of A produce the 50% rate checked further down.
		new URL(JApi.BASE_URL + "questionAnswer.do?method=save&questionId=4&answer=A&studentId=" + TestServer.UNVERIFIED_STUDENT).openStream().close();
		Session.login(driver, TestServer.TEACHER, "2");
		Intent history = new Intent(RuntimeEnvironment.getApplication(), ActivitySubjectListHistory.class)
				.putExtra("subjectId", "1001002@02");
		// The same intent is launched again at the end, after the user is switched.
		driver.launch(history);
		assertTrue(screen(driver), screen(driver).endsWith("| 题目1：二阶单位矩阵的行列式等于？ | 题目2：方阵 A 可逆的充要条件是？"));
		// the next page is empty: the list keeps its two questions
		((ActivitySubjectListHistory) driver.top()).onPullUpToRefresh(null);
		// Gives the asynchronous page request up to 1500 ms to finish before the list is read.
		driver.settle(1500);
		ListView list = ((PullToRefreshListView) driver.top().findViewById(R.id.sbject_history_listview)).getRefreshableView();
		// An empty next page must neither clear the two rows already shown nor add any.
		assertEquals(2, list.getAdapter().getCount());
		// a page that failed to come is asked for again
		TestServer.answer("getQuestionHistory", 500, "");
		((ActivitySubjectListHistory) driver.top()).onPullUpToRefresh(null);
		driver.settle(1500);
		// The failed request must not move the page counter, so the next pull still asks for page
		// 2, which the query check below confirms.
		TestServer.restore("getQuestionHistory");
		((ActivitySubjectListHistory) driver.top()).onPullUpToRefresh(null);
		driver.settle(1500);
		assertTrue(TestServer.lastAsked("getQuestionHistory").contains("&currentpage=2&"));

		// a row opens its question's detail, and from there its answer counts
		driver.click("subject_item_layout");
		// The first row is the first question, so the detail shows question 1 and then its four
		// options.
		assertTrue(screen(driver), screen(driver).startsWith("ActivitySubjectHistoryDetail: | 答题详情 | 题目1： | 二阶单位矩阵的行列式等于？ | "));
		assertTrue(screen(driver), screen(driver).endsWith("| A.0 | B.1 | C.2 | D.-1 | 查看答题详情"));
		driver.click("查看答题详情");
		// Two answers, one A and one B, with B correct: 1 correct of 2 gives the 50% shown.
		assertTrue(screen(driver), screen(driver).endsWith("| 正确答案：B | 选A：1人 | 选B：1人 | 选C：0人 | 选D：0人 | 正确率：50%"));
		driver.back();
		// The two backs leave the counts screen and then the detail screen, landing on the history
		// list again.
		driver.back();

		// Storing the student's id as the user name makes the server refuse the history request,
		// and the screen reports that as a toast instead of a list.
		JApplication.getInstance().setUserName(TestServer.STUDENT);
		driver.launch(history);
		assertEquals("用户不存在", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void placeholderScreensOpenTheirNextScreen() {
		// This screen and the sign screen below are opened without a login or any saved data.
		driver.launch(ActivitySubjectList.class);
		assertTrue(screen(driver), screen(driver).startsWith("ActivitySubjectList: | 答题情况 |"));
		driver.click("subject_item_layout");
		assertTrue(screen(driver), screen(driver).startsWith("ActivitySubjectDetail: | 答题详情"));

		driver.launch(ActivityCourseInfo.class);
		driver.click("请假人数");
		assertTrue(screen(driver), screen(driver).startsWith("ActivitySign: | 请假人数"));
		ListView list = ((PullToRefreshListView) driver.top().findViewById(R.id.pulltorefresh_sign)).getRefreshableView();
		// The sign list is expected to hold exactly twenty rows, so any change to what fills it
		// will break this check.
		assertEquals(20, list.getAdapter().getCount());
	}
}
