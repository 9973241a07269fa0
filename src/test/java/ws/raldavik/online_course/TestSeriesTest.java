/*
 * Follows the test-series tile through the class, board and subject group lists to the test list.
 * It checks that picking a test loads its question page in WebViewActivity with the test's id and
 * the stored user's id. It also checks that the home screen's payment button opens the payment
 * page.
 */
package ws.raldavik.online_course;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;

import com.thefullmarks.R;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ws.raldavik.online_course.CommonClasses.BoardUniversityList;
import ws.raldavik.online_course.CommonClasses.ClassList;
import ws.raldavik.online_course.CommonClasses.SubjectGroupList;
import ws.raldavik.online_course.TestSeries.TestSeriesList;

@RunWith(RobolectricTestRunner.class)
public class TestSeriesTest extends AppTestBase {

    static String loadedUrl(WebViewActivity page) {
        // The shadow records the URL passed to loadUrl, so nothing is fetched.
        return shadowOf((WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl();
    }

    @Test
    public void testSeriesTileLeadsToTheChosenTestsQuestionPage() throws Exception {
        // User id 2 is stored so the expected URL can carry it as userId.
        MainActivity main = mainScreen(2);
        main.findViewById(R.id.ll_test_series).performClick();
        // Each choose opens the screen the previous one started, checks its titles against the
        // server's and taps the given one.
        Activity classes = choose(main, ClassList.class, R.id.lv_class_list, List.of("Class 11", "Class 12"), "Class 12");
        Activity boards = choose(classes, BoardUniversityList.class, R.id.lv_board_university_list, List.of("State Board"), "State Board");
        Activity groups = choose(boards, SubjectGroupList.class, R.id.lv_subject_group_list, List.of("Mathematics"), "Mathematics");
        Activity tests = choose(groups, TestSeriesList.class, R.id.lv_topic_list, List.of("Calculus Test 1", "Algebra Test 1"), "Algebra Test 1");
        // testSeriesId 8 has to be the Id the server lists for the tapped title.
        assertEquals("http://app.courseportal.example/TestSeries/TestSeries/TestSeriesQuestionMobile?testSeriesId=8&userId=2",
                loadedUrl(next(tests, WebViewActivity.class)));
    }

    @Test
    public void buyNowShowsThePaymentPage() {
        MainActivity main = mainScreen(1);
        main.findViewById(R.id.btn_payment).performClick();
        assertEquals("https://pages.razorpay.com/PAYMENT_LINK_ID/view", loadedUrl(next(main, WebViewActivity.class)));
    }
}
