// Stand-in for NotificationCompat.BigTextStyle: the long text shown when the notification expands.
package c0;

public class n_2 {
    public CharSequence o;
}
