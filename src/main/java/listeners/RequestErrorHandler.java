package listeners;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import com.google.android.gms.internal.measurement.LoadingDialog;

/**
 * Request errors that need no message; mode 22 (the marquee notice) closes the loading dialog.
 */
public final class RequestErrorHandler implements Response.ErrorListener {
    public final int mode;
    public final Object owner;

    public RequestErrorHandler(int mode, Object owner) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        switch (mode) {
            case 22:
                error.printStackTrace();
                ((LoadingDialog) owner).dismiss();
                break;
        }
    }
}
