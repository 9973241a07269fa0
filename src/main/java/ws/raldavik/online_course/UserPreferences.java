/*
 * Reads and writes the user's profile fields in the app's default SharedPreferences, one key per
 * field. Getters return a fixed default when a key is absent. Each setter opens its own editor and
 * applies one change, so the in-memory value updates at once while the disk write happens in the
 * background. clearUser empties the whole file.
 */
package ws.raldavik.online_course;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class UserPreferences {
    /**
     * Every method goes through this, so all keys live in the one default preferences file.
     */
    static SharedPreferences getPreferences(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static String getUserClass(Context context) {
        // Missing keys fall back to "NA" for class, last name and school, to "" for email, first
        // name and user name, and to 0 for id and mobile.
        return getPreferences(context).getString("userClass", "NA");
    }

    public static String getUserEmail(Context context) {
        return getPreferences(context).getString("userEmail", "");
    }

    public static String getUserFirstName(Context context) {
        return getPreferences(context).getString("userFirstName", "");
    }

    public static Integer getUserId(Context context) {
        // The stored int is autoboxed, so callers get 0, never null, when the key is absent.
        return getPreferences(context).getInt("userId", 0);
    }

    public static String getUserLastName(Context context) {
        return getPreferences(context).getString("userLastName", "NA");
    }

    public static Long getUserMobile(Context context) {
        // Stored with putLong, so the key must stay a long; reading it with getInt or getString
        // would throw ClassCastException.
        return getPreferences(context).getLong("userMobile", 0);
    }

    public static String getUserName(Context context) {
        return getPreferences(context).getString("userName", "");
    }

    public static String getUserSchoolCollege(Context context) {
        return getPreferences(context).getString("userSchoolCollege", "NA");
    }

    public static void setUserClass(Context context,String val) {
        // apply() returns before the write reaches disk; setting several fields means several
        // separate applies, each visible to the getters at once.
        SharedPreferences.Editor editor = getPreferences(context).edit();
        editor.putString("userClass", val);
        editor.apply();
    }
    public static void setUserEmail(Context context,String val) {
        SharedPreferences.Editor editor = getPreferences(context).edit();
        editor.putString("userEmail", val);
        editor.apply();
    }
    public static void setUserFirstName(Context context,String val) {
        SharedPreferences.Editor editor = getPreferences(context).edit();
        editor.putString("userFirstName", val);
        editor.apply();
    }
    public static void setUserId(Context context,int val) {
        SharedPreferences.Editor editor = getPreferences(context).edit();
        editor.putInt("userId", val);
        editor.apply();
    }
    public static void setUserLastName(Context context,String val) {
        SharedPreferences.Editor editor = getPreferences(context).edit();
        editor.putString("userLastName", val);
        editor.apply();
    }
    public static void setUserMobile(Context context,long val) {
        SharedPreferences.Editor editor = getPreferences(context).edit();
        editor.putLong("userMobile", val);
        editor.apply();
    }
    public static void setUserName(Context context,String val) {
        SharedPreferences.Editor editor = getPreferences(context).edit();
        editor.putString("userName", val);
        editor.apply();
    }
    public static void setUserSchoolCollege(Context context,String val) {
        SharedPreferences.Editor editor = getPreferences(context).edit();
        editor.putString("userSchoolCollege", val);
        editor.apply();
    }
    public static void clearUser(Context context) {
        SharedPreferences.Editor editor = getPreferences(context).edit();
        // clear() removes every key in the default file, including any written by other code, not
        // only the fields above.
        editor.clear();
        editor.apply();
    }
}
