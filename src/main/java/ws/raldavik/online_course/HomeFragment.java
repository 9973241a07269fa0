/*
 * Builds the home screen as a set of tappable tiles and a purchase button, each given a click
 * handler inside onCreateView. The two module tiles open StreamVideo with a fixed video address.
 * The video-course and test-series tiles open ClassList with a module name, four tiles only show a
 * toast, and the button opens WebViewActivity on a payment page. Nothing is kept between calls:
 * every view lookup and listener is local to one inflation of the layout.
 */
package ws.raldavik.online_course;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.thefullmarks.R;

import ws.raldavik.online_course.CommonClasses.ClassList;
import ws.raldavik.online_course.VideoCourses.StreamVideo;

public class HomeFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with attachToRoot false because the fragment manager adds the returned view to
        // the container itself.
        View rootView = inflater.inflate(R.layout.fragment_homepage,container,false);
        // Each lookup assumes fragment_homepage defines that id; a missing id gives null, and the
        // setOnClickListener call on it below would then throw.
        LinearLayout moduleOne = rootView.findViewById(R.id.ll_video_courses_m1);
        LinearLayout moduleTwo = rootView.findViewById(R.id.ll_video_courses_m2);
        LinearLayout videoCourses = rootView.findViewById(R.id.ll_video_courses);
        LinearLayout testSeries = rootView.findViewById(R.id.ll_test_series);
        LinearLayout studyMaterials = rootView.findViewById(R.id.ll_study_material);
        LinearLayout myDocuments = rootView.findViewById(R.id.ll_my_documents);
        LinearLayout analytics = rootView.findViewById(R.id.ll_analytics);
        LinearLayout support = rootView.findViewById(R.id.ll_support);
        Button buyNow = rootView.findViewById(R.id.btn_payment);

        moduleOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The video address travels as a string extra under "VideoPath"; this handler
                // passes nothing else to StreamVideo.
                Intent intent_to_module_one = new Intent(getActivity(), StreamVideo.class);
                intent_to_module_one.putExtra("VideoPath", "http://app.coursehost.example//Videos/22/5/Engineeringmathematics_I-1.mp4");
                startActivity(intent_to_module_one);
            }
        });

        moduleTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same flow as the first module tile, differing only in the video address.
                Intent intent_to_module_two = new Intent(getActivity(), StreamVideo.class);
                intent_to_module_two.putExtra("VideoPath", "http://app.coursehost.example/Videos/22/6/Engmath-sd-1.mp4");
                startActivity(intent_to_module_two);
            }
        });

        videoCourses.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The video-course and test-series tiles open the same ClassList screen; only the
                // "ModuleName" extra ("Users-LectureModule" or "Users-TestSeries") tells the two
                // apart.
                Intent intentToClassList = new Intent(getActivity(), ClassList.class);
                intentToClassList.putExtra("ModuleName", "Users-LectureModule");
                startActivity(intentToClassList);
            }
        });
        testSeries.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intentToClassList = new Intent(getActivity(), ClassList.class);
                intentToClassList.putExtra("ModuleName", "Users-TestSeries");
                startActivity(intentToClassList);
            }
        });
        studyMaterials.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(getActivity(), "Coming Soon till then visit our website", Toast.LENGTH_SHORT).show();
            }
        });
        myDocuments.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(getActivity(), "Coming Soon till then visit our website", Toast.LENGTH_SHORT).show();
            }
        });
        analytics.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(getActivity(), "Coming Soon", Toast.LENGTH_SHORT).show();
            }
        });
        support.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(getActivity(), "Coming Soon", Toast.LENGTH_SHORT).show();
            }
        });
        buyNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The payment page address goes to this app's WebViewActivity as the "url" extra
                // rather than to an external browser intent.
                Intent purchaseActivity = new Intent(getActivity(), WebViewActivity.class);
                purchaseActivity.putExtra("url", "https://pages.razorpay.com/PAYMENT_LINK_ID/view");
                startActivity(purchaseActivity);
            }
        });
        // The same view tree that holds all the listeners is returned, so the handlers live
        // exactly as long as this view.
        return rootView;
    }
}
