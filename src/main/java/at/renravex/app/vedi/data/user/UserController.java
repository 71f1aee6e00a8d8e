/*
 * Keeps the signed-in user as Gson JSON in the shared config: load and save convert in each
 * direction, clear stores a fresh User, and has counts a user as signed in only when it holds a
 * non-empty token.
 */
package at.renravex.app.vedi.data.user;

import at.renravex.app.vedi.MainActivity;
import at.renravex.app.vedi.models.User;

import com.google.gson.Gson;

public class UserController {

    public static User load() {
        return new Gson().fromJson(MainActivity.getConfig().getUser(), User.class);
    }

    public static void save(User user) {
        MainActivity.getConfig().setUser(new Gson().toJson(user)).saveConfig();
    }

    /**
     * Parses the stored JSON on each call rather than caching, so it reflects the latest save or
     * clear.
     */
    public static boolean has() {
        User user = new Gson().fromJson(MainActivity.getConfig().getUser(), User.class);
        return user.getToken() != null && user.getToken().length() > 0;
    }

    public static void clear() {
        MainActivity.getConfig().setUser(new Gson().toJson(new User())).saveConfig();
    }

    /**
     * Builds a new User field by field: each null field of newUser keeps oldUser's value, e.g. a
     * newUser holding only a token keeps the old email and name. Balance is always taken from
     * newUser, whatever it holds.
     */
    public static User update(User oldUser, User newUser) {
        User user = new User();
        user.setEmail(newUser.getEmail() == null ? oldUser.getEmail() : newUser.getEmail());
        user.setName(newUser.getName() == null ? oldUser.getName() : newUser.getName());
        user.setCompany(newUser.getCompany() == null ? oldUser.getCompany() : newUser.getCompany());
        user.setPhone(newUser.getPhone() == null ? oldUser.getPhone() : newUser.getPhone());
        user.setSite(newUser.getSite() == null ? oldUser.getSite() : newUser.getSite());
        user.setSkype(newUser.getSkype() == null ? oldUser.getSkype() : newUser.getSkype());
        user.setToken(newUser.getToken() == null ? oldUser.getToken() : newUser.getToken());
        user.setBalance(newUser.getBalance());
        return user;
    }

}
