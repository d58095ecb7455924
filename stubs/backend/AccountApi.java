// Backend stand-in: account endpoints (config, login, OTP, register, forgot password, profile, password).
package backend;

import org.json.JSONObject;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

/**
 * Registers the account routes on Backend, each finding its user by the mobile param in
 * Backend.users. Passwords are stored and compared as sent. OTP login keeps a six-digit code per
 * mobile in sentCodes until a matching try removes it, and send_otp.php stores whatever code the
 * caller sends. A login stores the request's session, which home.php compares for verify.
 */
public final class AccountApi {
    /** The codes "sent" by SMS, by mobile (what the user would read on the phone). */
    public static final Map<String, String> sentCodes = new HashMap<>();
    static final Random random = new SecureRandom();

    static void register() {
        Backend.route("getconfig.php", p -> new JSONObject().put("data", Backend.list("config")).toString());
        Backend.route("login.php", p -> {
            Backend.User user = Backend.user(p);
            if (user == null) return Backend.answer("0", "Mobile number not registered");
            if (!user.password.equals(p.get("password"))) return Backend.answer("0", "Wrong password");
            return loggedIn(user, p.get("session"));
        });
        Backend.route("otp_flow.php", p -> {
            Backend.User user = Backend.user(p);
            if (user == null) return Backend.answer("0", "Mobile number not registered");
            if ("send".equals(p.get("action"))) {
                sentCodes.put(user.mobile, String.format("%06d", random.nextInt(1000000)));
                return Backend.answer("1", "OTP sent");
            }
            if (!p.get("otp").equals(sentCodes.get(user.mobile))) return Backend.answer("0", "Wrong OTP");
            sentCodes.remove(user.mobile);
            return loggedIn(user, p.get("session"));
        });
        Backend.route("send_otp.php", p -> {
            sentCodes.put(p.get("mobile"), p.get("otp"));
            return Backend.answer("1", "OTP sent");
        });
        Backend.route("register.php", p -> {
            String mobile = p.get("mobile");
            if (Backend.users.containsKey(mobile)) return Backend.answer("0", "Mobile number already registered");
            Backend.User user = new Backend.User();
            user.mobile = mobile;
            user.name = p.get("name");
            user.email = p.get("email");
            user.password = p.get("pass");
            user.session = p.get("session");
            user.code = "GC" + (100000 + random.nextInt(900000));
            Backend.users.put(mobile, user);
            return new JSONObject(Backend.answer("1", "Registered successfully")).put("code", user.code).toString();
        });
        Backend.route("forgot_password.php", p -> {
            Backend.User user = Backend.user(p);
            if (user == null) return Backend.answer("0", "Mobile number not registered");
            user.password = p.get("pass");
            return Backend.answer("1", "Password reset");
        });
        Backend.route("profile.php", p -> {
            Backend.User user = Backend.user(p);
            if (user == null) return Backend.answer("0", "User not found");
            user.name = p.get("name");
            user.email = p.get("email");
            return Backend.answer("1", "Profile updated");
        });
        Backend.route("password.php", p -> {
            Backend.User user = Backend.user(p);
            if (user == null) return Backend.answer("0", "User not found");
            user.password = p.get("pass");
            return Backend.answer("1", "Password changed");
        });
    }

    static String loggedIn(Backend.User user, String session) throws Exception {
        user.session = session;
        return new JSONObject(Backend.answer("1", "Login successful")).put("mobile", user.mobile)
                .put("name", user.name).put("email", user.email).toString();
    }
}
