/*
 * Exposes the logged-in user's stored details as getters on the Application object. Each call
 * reads UserPreferences afresh with the application as context, so the values follow the latest
 * login without being cached here.
 */
package ws.raldavik.online_course;

import android.app.Application;

public class AppVariables extends Application {

    public int getUserId() {
        return UserPreferences.getUserId(this);
    }

    public String getFirstName() {
        return UserPreferences.getUserFirstName(this);
    }

    public String getLastName() {
        return UserPreferences.getUserLastName(this);
    }

    public String getEmail() {
        return UserPreferences.getUserEmail(this);
    }

    public Long getMobile() {
        return UserPreferences.getUserMobile(this);
    }

    public String getSchool() {
        return UserPreferences.getUserSchoolCollege(this);
    }

    public String getUserClass() {
        return UserPreferences.getUserClass(this);
    }
}
