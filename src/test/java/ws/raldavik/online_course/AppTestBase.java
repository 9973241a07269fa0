package ws.raldavik.online_course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.sun.net.httpserver.HttpServer;
import com.thefullmarks.R;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import stubs.CourseServer;

/** Starts the replacement course server and sends the app's requests to it through the JVM's proxy setting. */
public abstract class AppTestBase {
    static HttpServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = CourseServer.start(0, "stubs/course-data.txt");
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
    }

    @AfterClass
    public static void stopServer() {
        server.stop(0);
    }

    static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /** Runs the main looper, where the server's answers arrive, until done holds. */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertTrue(done.getAsBoolean());
    }

    /** Starts the activity that from started, checking its class. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Taps a button of the main screen and returns the fragment that it then shows. */
    static Object shownFragment(MainActivity main, int buttonId) {
        main.findViewById(buttonId).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return main.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /** The launcher, with the user of the given id stored, opens the main screen. */
    static MainActivity mainScreen(int userId) {
        UserPreferences.setUserId(context(), userId);
        return next(Robolectric.buildActivity(LoginActivity.class).setup().get(), MainActivity.class);
    }

    /** The list's items once the server's answer has filled it. */
    static List<String> loaded(Activity activity, int listId) throws InterruptedException {
        final ListView list = activity.findViewById(listId);
        waitFor(() -> list.getAdapter().getCount() > 0);
        List<String> items = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            items.add(String.valueOf(list.getAdapter().getItem(i)));
        }
        return items;
    }

    /** Opens the list screen that from started, checks that it shows the server's items and taps choice. */
    static Activity choose(Activity from, Class<? extends Activity> type, int listId, List<String> shown, String choice)
            throws InterruptedException {
        Activity activity = next(from, type);
        assertEquals(shown, loaded(activity, listId));
        ((ListView) activity.findViewById(listId)).performItemClick(null, shown.indexOf(choice), 0);
        return activity;
    }
}
