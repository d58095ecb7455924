// Stand-in for Firebase's RemoteMessage: the message data and its notification part.
package s6;

import android.os.Bundle;

public class q_2 {
    public final Bundle n;
    public k_2 o;

    public q_2(Bundle data) {
        n = data == null ? new Bundle() : data;
    }
}
