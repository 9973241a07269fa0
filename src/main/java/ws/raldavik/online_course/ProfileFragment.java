/*
 * Shows the user's details held in AppVariables and offers logout. onAttach stores the context
 * first. onCreateView then reads six fields from the application object and appends one TextView
 * per field to the dynamic_content layout through addInfoRow. Logout wipes the stored preferences,
 * opens LoginActivity and finishes the host activity.
 */
package ws.raldavik.online_course;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.thefullmarks.R;

import java.util.Objects;

public class ProfileFragment extends Fragment {
    LinearLayout contentLayout;
    Context context;

    // Helper to add a text field
    private void addInfoRow(String text, int id) {
        // Needs contentLayout already assigned, because the row is appended to that field; rows
        // appear in the order of the calls, each with the given id.
        TextView textView = new TextView(getActivity());
        textView.setText(text);
        textView.setId(id);
        textView.setTextSize(22);
        textView.setPadding(10,20,10,20);
        contentLayout.addView(textView);
    }    @Override
     public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_user_profile,container,false);
        Button logOutButton = view.findViewById(R.id.btn_logout);
        logOutButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // clearUser removes every key in the default preferences, not only the user
                // fields, before the login screen starts.
                UserPreferences.clearUser(context);
                Intent goToLogin = new Intent(getActivity(), LoginActivity.class);
                startActivity(goToLogin);
                // Finishing the host activity takes it off the back stack, so pressing Back on the
                // login screen does not return here.
                Objects.requireNonNull(getActivity()).finish();
            }
        });

         // Must run before the addInfoRow calls below, which append to this layout.
         contentLayout = view.findViewById(R.id.dynamic_content);
        // Each row is the localized label, then ": ", then the AppVariables value; ids 1 to 6
        // follow the display order.
        addInfoRow(getString(R.string.first_name) +": "+ ((AppVariables) context.getApplicationContext()).getFirstName(), 1);
        addInfoRow(getString(R.string.last_name) +": "+ ((AppVariables) context.getApplicationContext()).getLastName(), 2);
        addInfoRow(getString(R.string.email) +": "+ ((AppVariables) context.getApplicationContext()).getEmail(), 3);
        addInfoRow(getString(R.string.mob) +": "+ ((AppVariables) context.getApplicationContext()).getMobile(), 4);
        addInfoRow(getString(R.string.sch) +": "+ ((AppVariables) context.getApplicationContext()).getSchool(), 5);
        addInfoRow(getString(R.string.cls) +": "+ ((AppVariables) context.getApplicationContext()).getUserClass(), 6);

         return view;
     }

    @Override
    public void onAttach(Context ctx) {
        super.onAttach(ctx);
        // Kept for onCreateView and the logout handler, both of which run after onAttach.
        context = ctx;
    }
 }
