/*
 * Hosts the home, results and profile fragments in R.id.container and swaps between them with
 * three buttons through showFragment. Each tap builds a new fragment instance that replaces the
 * one shown.
 */
package ws.raldavik.online_course;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.thefullmarks.R;

public class MainActivity extends AppCompatActivity {

    private void showFragment(Fragment fragment) {
        // The transaction is not added to the back stack, so Back leaves the activity rather than
        // returning to the previous fragment. commit takes effect later on the main looper.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // This runs only on a fresh start. After recreation the FragmentManager restores the
        // fragment that was shown, and adding one here would replace it with home.
        if (savedInstanceState == null) {
            showFragment(new HomeFragment());
        }
        findViewById(R.id.btn_home).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFragment(new HomeFragment());
            }
        });
        findViewById(R.id.btn_results).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFragment(new ResultFragment());
            }
        });
        findViewById(R.id.btn_profile).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFragment(new ProfileFragment());
            }
        });
    }
}
