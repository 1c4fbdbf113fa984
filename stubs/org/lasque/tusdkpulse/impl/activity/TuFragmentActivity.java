// Stand-in for the vendor photo SDK (camera, album, editors and a GL renderer), which is not served.
// The activity a modal screen is shown in.
package org.lasque.tusdkpulse.impl.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import java.util.HashMap;
import java.util.Map;

public class TuFragmentActivity extends AppCompatActivity {
    private static final String KEY = "tu_fragment";
    private static final Map<Integer, Fragment> PENDING = new HashMap<>();
    private static int next;
    private TuFragment shown;

    public static void start(Context context, Fragment fragment) {
        int key;
        synchronized (PENDING) {
            key = ++next;
            PENDING.put(key, fragment);
        }
        Intent intent = new Intent(context, TuFragmentActivity.class).putExtra(KEY, key);
        if (!(context instanceof android.app.Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout content = new FrameLayout(this);
        content.setId(View.generateViewId());
        setContentView(content);
        Fragment fragment;
        synchronized (PENDING) {
            fragment = PENDING.remove(getIntent().getIntExtra(KEY, 0));
        }
        if (fragment == null) {
            finish();
            return;
        }
        if (fragment instanceof TuFragment) shown = (TuFragment) fragment;
        getSupportFragmentManager().beginTransaction().add(content.getId(), fragment).commitNow();
    }

    @Override
    @SuppressWarnings("deprecation")
    public void onBackPressed() {
        if (shown == null || !shown.onBackPressed()) super.onBackPressed();
    }
}
