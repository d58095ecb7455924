// Stand-in for HtmlCompat.fromHtml.
package l0;

import android.text.Html;
import android.text.Spanned;

public class f {
    public static Spanned e(String html) {
        return Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
    }
}
