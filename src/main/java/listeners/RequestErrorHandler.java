package listeners;

import com.google.android.gms.internal.measurement.LoadingDialog;

/**
 * Request errors that need no message; mode 22 (the marquee notice) closes the loading dialog.
 */
public final class RequestErrorHandler implements y1.k_2 {
    public final int mode;
    public final Object owner;

    public RequestErrorHandler(int mode, Object owner) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public void c(y1.m_2 error) {
        switch (mode) {
            case 22:
                error.printStackTrace();
                ((LoadingDialog) owner).dismiss();
                break;
        }
    }
}
