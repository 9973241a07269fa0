/*
 * Robolectric checks of what the launcher shows. With no stored user, LoginActivity stays open on
 * its form. With a stored user, MainActivity opens on HomeFragment and its buttons swap fragments,
 * and two home tiles toast their coming-soon texts. mainScreen stores the id before LoginActivity
 * starts, because LoginActivity reads it in onCreate.
 */
package ws.raldavik.online_course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.thefullmarks.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest extends AppTestBase {

    @Test
    public void launcherWithNoStoredUserShowsLogIn() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // A null next-started intent means onCreate did not forward. The button's presence shows
        // the layout was set, which the forwarding path skips.
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(login.isFinishing());
        assertNotNull(login.findViewById(R.id.btn_login));
    }

    @Test
    public void launcherWithStoredUserShowsMainScreenThatSwitchesFragments() {
        // Id 1 serves only as a non-zero id that makes LoginActivity forward.
        MainActivity main = mainScreen(1);
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.container) instanceof HomeFragment);
        assertTrue(shownFragment(main, R.id.btn_results) instanceof ResultFragment);
        assertTrue(shownFragment(main, R.id.btn_profile) instanceof ProfileFragment);
        assertTrue(shownFragment(main, R.id.btn_home) instanceof HomeFragment);
    }

    @Test
    public void comingSoonTilesShowTheirMessages() {
        MainActivity main = mainScreen(1);
        // These tiles belong to the HomeFragment shown at start, so findViewById on the activity
        // reaches them.
        main.findViewById(R.id.ll_study_material).performClick();
        assertEquals("Coming Soon till then visit our website", ShadowToast.getTextOfLatestToast());
        main.findViewById(R.id.ll_support).performClick();
        assertEquals("Coming Soon", ShadowToast.getTextOfLatestToast());
    }
}
