/*
 * Checks the results fragment against the local server. User 1 gets a two-row report whose first
 * row shows five labelled fields, and user 2 gets a no-result toast. A server that cannot be
 * reached gets the server-not-responding toast. toastOnResults opens the results tab for a user
 * and waits for any toast.
 */
package ws.raldavik.online_course;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.thefullmarks.R;

import java.net.ServerSocket;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ResultsTest extends AppTestBase {

    static String toastOnResults(int userId) throws Exception {
        shownFragment(mainScreen(userId), R.id.btn_results);
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void resultsListTheUsersReport() throws Exception {
        MainActivity main = mainScreen(1);
        shownFragment(main, R.id.btn_results);
        final ListView list = main.findViewById(R.id.result_listView);
        // The wait is for exactly two rows, the report the server data holds for user 1.
        waitFor(() -> list.getAdapter().getCount() == 2);
        // Passing no recycled view makes the adapter inflate the row anew, so its text views can
        // be read without the list being laid out.
        View row = list.getAdapter().getView(0, null, list);
        String[] texts = {"Test Series Name: Calculus Test 1", "Full Marks: 100", "Pass Marks: 40", "Correct Answer: 72", "Your Score: 72%"};
        int[] ids = {R.id.TestSeries, R.id.FullMarks, R.id.PassMarks, R.id.CorrectAnsCount, R.id.ScoredMarkPercentage};
        for (int i = 0; i < ids.length; i++) {
            assertEquals(texts[i], ((TextView) row.findViewById(ids[i])).getText().toString());
        }
        row = list.getAdapter().getView(1, null, list);
        assertEquals("Test Series Name: Physics Test 1", ((TextView) row.findViewById(R.id.TestSeries)).getText().toString());
    }

    @Test
    public void userWithNoResultsIsToldSo() throws Exception {
        assertEquals("No Result Found", toastOnResults(2));
    }

    @Test
    public void serverNotAnsweringIsToldSo() throws Exception {
        // Binding port 0 picks a free port, and closing the socket leaves nothing listening there,
        // so requests sent through the proxy setting fail to connect.
        int closedPort;
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        System.setProperty("http.proxyPort", String.valueOf(closedPort));
        try {
            assertEquals("Server not responding, try again.", toastOnResults(1));
        } finally {
            // Proxy settings are JVM-wide system properties, so they are restored in finally to
            // let later tests in this JVM still reach the server.
            System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
        }
    }
}
