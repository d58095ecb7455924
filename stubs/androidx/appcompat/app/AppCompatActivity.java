// Stand-in for AndroidX's ComponentActivity/AppCompatActivity: back dispatcher and activity results.
package androidx.appcompat.app;

import android.app.Activity;
import android.content.Intent;

import androidx.activity.OnBackPressedDispatcher;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.c_2;
import androidx.activity.result.h_2;
import androidx.fragment.app.d0_2;

/**
 * Extends Activity directly, unlike AndroidX's AppCompatActivity, so there is no AppCompat
 * delegate or support action bar.
 */
public class AppCompatActivity extends Activity {
    final OnBackPressedDispatcher backDispatcher = new OnBackPressedDispatcher(this);
    final h_2 resultRegistry = new h_2(this);

    public final OnBackPressedDispatcher getOnBackPressedDispatcher() {
        return backDispatcher;
    }

    public final ActivityResultLauncher registerForActivityResult(d0_2 contract, c_2 callback) {
        return resultRegistry.register(contract, callback);
    }

    @Override
    public void onBackPressed() {
        backDispatcher.onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (!resultRegistry.dispatch(requestCode, resultCode, data)) super.onActivityResult(requestCode, resultCode, data);
    }
}
