// Stand-in for RemoteMessage.Notification: title and body of a message's notification part.
package s6;

import n1.w_2;

public class k_2 {
    public final String a;
    public final String b;

    public k_2(w_2 params) {
        a = params.a.getString("gcm.n.title");
        b = params.a.getString("gcm.n.body");
    }
}
