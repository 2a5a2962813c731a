package cn.bmob.v3;

import android.content.SharedPreferences;

import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.LogInListener;
import cn.bmob.v3.listener.SaveListener;

/**
 * Stand-in for Bmob's user: users and the logged-in user are kept in SharedPreferences.
 */
public class BmobUser extends BmobObject {
    private String username;
    private String password;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    private static SharedPreferences users() {
        return context().getSharedPreferences("bmob_users", 0);
    }

    private static SharedPreferences session() {
        return context().getSharedPreferences("bmob_session", 0);
    }

    private static <T> T newUser(Class<?> cls, String username) {
        try {
            BmobUser user = (BmobUser) cls.newInstance();
            user.username = username;
            return (T) user;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Fails when the name is taken; it logs nobody in. */
    public <T> void signUp(SaveListener<T> listener) {
        if (users().contains(username)) {
            listener.done(null, new BmobException("username " + username + " already taken"));
            return;
        }
        users().edit().putString(username, password).apply();
        listener.done((T) this, null);
    }

    /**
     * Only a username is matched here, while the Bmob SDK's loginByAccount also takes an email or
     * a phone number as the account.
     */
    public static <T> void loginByAccount(String account, String password, LogInListener<T> listener) {
        if (!password.equals(users().getString(account, null))) {
            listener.done(null, new BmobException("username or password incorrect"));
            return;
        }
        session().edit().putString("current", account).apply();
        listener.done(BmobUser.<T>newUser(rowClass(listener), account), null);
    }

    public static <T> T getCurrentUser(Class<T> cls) {
        String name = session().getString("current", null);
        // The returned user carries only its username, where the Bmob SDK gives back the cached
        // logged-in user with its fields.
        return name == null ? null : BmobUser.<T>newUser(cls, name);
    }
}
