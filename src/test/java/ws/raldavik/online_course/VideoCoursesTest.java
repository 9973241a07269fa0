/*
 * Follows the video-courses tile through the class, board, subject group and module lists to
 * StreamVideo, and checks that the chosen module's VideoPath reaches the VideoView. It also checks
 * that two home-screen module tiles open fixed video URLs. Finally it checks that destroying a
 * list screen before its answer arrives leaves its progress dialog closed.
 */
package ws.raldavik.online_course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.VideoView;

import com.thefullmarks.R;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import ws.raldavik.online_course.CommonClasses.BoardUniversityList;
import ws.raldavik.online_course.CommonClasses.ClassList;
import ws.raldavik.online_course.CommonClasses.SubjectGroupList;
import ws.raldavik.online_course.VideoCourses.StreamVideo;
import ws.raldavik.online_course.VideoCourses.SubjectModuleList;

@RunWith(RobolectricTestRunner.class)
public class VideoCoursesTest extends AppTestBase {

    static String playing(StreamVideo video) {
        // The shadow returns the URI string handed to setVideoURI, so no playback is needed.
        return shadowOf((VideoView) video.findViewById(R.id.video_view)).getVideoURIString();
    }

    @Test
    public void videoCoursesTileLeadsToTheChosenModulesVideo() throws Exception {
        MainActivity main = mainScreen(1);
        main.findViewById(R.id.ll_video_courses).performClick();
        Activity classes = choose(main, ClassList.class, R.id.lv_class_list, List.of("Class 11", "B.Tech"), "Class 11");
        Activity boards = choose(classes, BoardUniversityList.class, R.id.lv_board_university_list, List.of("CBSE"), "CBSE");
        Activity groups = choose(boards, SubjectGroupList.class, R.id.lv_subject_group_list, List.of("Physics"), "Physics");
        Activity modules = choose(groups, SubjectModuleList.class, R.id.lv_subject_module_list,
                List.of("Motion in a Straight Line", "Laws of Motion"), "Laws of Motion");
        // VideoPath passes unchanged from the server's module record into the StreamVideo extra
        // and on to setVideoURI.
        assertEquals("http://app.coursehost.example/Videos/11/1/LawsOfMotion-1.mp4", playing(next(modules, StreamVideo.class)));
    }

    @Test
    public void moduleTilesPlayTheirOwnVideos() {
        MainActivity main = mainScreen(1);
        main.findViewById(R.id.ll_video_courses_m1).performClick();
        // getNextStartedActivity consumes the intent it returns, so the second tap is checked
        // against its own intent.
        assertEquals("http://app.coursehost.example//Videos/22/5/Engineeringmathematics_I-1.mp4", playing(next(main, StreamVideo.class)));
        main.findViewById(R.id.ll_video_courses_m2).performClick();
        assertEquals("http://app.coursehost.example/Videos/22/6/Engmath-sd-1.mp4", playing(next(main, StreamVideo.class)));
    }

    @Test
    public void leavingAListBeforeItLoadsClosesItsDialog() throws Exception {
        MainActivity main = mainScreen(1);
        main.findViewById(R.id.ll_video_courses).performClick();
        Activity classes = choose(main, ClassList.class, R.id.lv_class_list, List.of("Class 11", "B.Tech"), "Class 11");
        // The screen is destroyed straight after onCreate, so the dialog onCreate showed must be
        // closed by onDestroy unless an answer came first.
        Robolectric.buildActivity(BoardUniversityList.class, shadowOf(classes).getNextStartedActivity()).create().destroy();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
