// Stand-in for the ad SDK, an ad service that is not served: it shows a plain placeholder splash.
// The splash is a grey panel with a skip button; it ends by itself after three seconds.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

final class SplashAdNative implements TTAdNative {
    static final long SHOW_MILLIS = 3000;
    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());

    SplashAdNative(Context context) {
        this.context = context;
    }

    @Override
    public void loadSplashAd(AdSlot adSlot, SplashAdListener listener, int timeout) {
        // The timeout argument is ignored and onTimeout is never called, while the SDK calls it
        // when loading outlasts the timeout; onAdClicked is never called either.
        handler.post(() -> {
            if (TextUtils.isEmpty(adSlot.codeId)) {
                listener.onError(40006, "code id is empty");
            } else {
                listener.onSplashAdLoad(new SplashAd());
            }
        });
    }

    private final class SplashAd implements TTSplashAd {
        private final FrameLayout view = new FrameLayout(context);
        private final TextView skip = new TextView(context);
        private AdInteractionListener listener;
        private boolean ended;

        SplashAd() {
            view.setBackgroundColor(Color.rgb(0x60, 0x60, 0x60));
            skip.setText("跳过");
            skip.setTextColor(Color.WHITE);
            skip.setBackgroundColor(Color.rgb(0x30, 0x30, 0x30));
            skip.setPadding(32, 16, 32, 16);
            view.addView(skip, new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
            skip.setOnClickListener(v -> end(true));
        }

        @Override
        public View getSplashView() {
            return view;
        }

        @Override
        public void setSplashInteractionListener(AdInteractionListener listener) {
            this.listener = listener;
            listener.onAdShow(view, 1);
            handler.postDelayed(() -> end(false), SHOW_MILLIS);
        }

        private void end(boolean skipped) {
            if (ended || listener == null) return;
            ended = true;
            if (skipped) listener.onAdSkip();
            else listener.onAdTimeOver();
        }
    }
}
