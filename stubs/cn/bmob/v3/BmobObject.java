/*
 * Unlike the Bmob SDK's BmobObject, this stub has no objectId, no timestamps and no save, update
 * or delete calls.
 */
package cn.bmob.v3;

import android.content.Context;

import java.lang.reflect.ParameterizedType;

/**
 * Stand-in for Bmob's row base class. Bmob, the cloud data and sign-in service, can't be reached
 * here: this stand-in keeps its tables on the device (rows shipped as assets/bmob/TABLE.json,
 * users in SharedPreferences) and calls back at once, with only the members the app calls.
 */
public class BmobObject {

    /** The application, found the way the cloud SDK finds it without an initialize call. */
    static Context context() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The row class that an anonymous listener names, such as User in LogInListener<User>. */
    static Class<?> rowClass(Object listener) {
        return (Class<?>) ((ParameterizedType) listener.getClass().getGenericSuperclass()).getActualTypeArguments()[0];
    }
}
