/*
 * Drives LoginActivity's form against the HTTP server that AppTestBase starts. Correct credentials
 * store the returned user and lead to MainActivity, whose profile fragment shows the stored
 * fields. A wrong password leaves the form open with the 401 toast and nothing stored. The
 * profile's logout button clears the stored user and returns to LoginActivity.
 */
package ws.raldavik.online_course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.TextView;

import com.thefullmarks.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginTest extends AppTestBase {

    /**
     * Builds a fresh login screen, fills both fields and taps the button. The answer arrives
     * later, so callers wait with waitFor.
     */
    static LoginActivity logIn(String userName, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_user_name)).setText(userName);
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
        return login;
    }

    @Test
    public void logInStoresTheUserThatTheProfileShows() throws Exception {
        final LoginActivity login = logIn("ravi", "ravi123");
        // LoginActivity calls finish only after every field is stored, so isFinishing marks a
        // completed login.
        waitFor(() -> login.isFinishing());
        MainActivity main = next(login, MainActivity.class);
        shownFragment(main, R.id.btn_profile);
        String[] rows = {"First Name: Ravi", "Last Name: Nair", "Email: ravi@example.com", "Mobile: 9876543210",
                "School/College: State Engineering College", "Class: B.Tech"};
        for (int i = 0; i < rows.length; i++) {
            // The test expects the profile's six rows under view ids 1 to 6 in this order, so
            // rows[i] sits at id i + 1.
            assertEquals(rows[i], ((TextView) main.findViewById(i + 1)).getText().toString());
        }
        assertEquals("ravi", UserPreferences.getUserName(context()));
    }

    @Test
    public void wrongPasswordIsRefused() throws Exception {
        LoginActivity login = logIn("ravi", "wrong");
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Wrong user name or password", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
        assertNull(shadowOf(login).getNextStartedActivity());
        // 0 is the id that LoginActivity treats as no user, so this shows nothing was stored on
        // refusal.
        assertEquals(0, (int) UserPreferences.getUserId(context()));
    }

    @Test
    public void logOutClearsTheUserAndReturnsToLogIn() {
        // The name is set before logout so the later empty-string check shows that logout cleared
        // it.
        UserPreferences.setUserFirstName(context(), "Asha");
        MainActivity main = mainScreen(1);
        shownFragment(main, R.id.btn_profile);
        // The logout button belongs to the profile fragment just shown.
        main.findViewById(R.id.btn_logout).performClick();
        assertTrue(main.isFinishing());
        LoginActivity login = next(main, LoginActivity.class);
        assertFalse(login.isFinishing());
        assertEquals(0, (int) UserPreferences.getUserId(context()));
        assertEquals("", UserPreferences.getUserFirstName(context()));
    }
}
