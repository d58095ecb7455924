package listeners;

import com.google.android.gms.internal.measurement.b4_2;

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
                ((b4_2) owner).C();
                break;
        }
    }
}
