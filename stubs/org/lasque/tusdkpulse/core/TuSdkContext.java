// Stand-in for the vendor photo SDK (camera, album, editors and a GL renderer), which is not served.
// It answers the SDK's own resource names (lsq_*): labels, plain placeholder icons and colours.
package org.lasque.tusdkpulse.core;

import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import java.util.HashMap;
import java.util.Map;

public final class TuSdkContext {
    private static final Map<String, String> LABELS = new HashMap<>();

    static {
        String[][] labels = {
                {"adjustment", "调整"}, {"filter", "滤镜"}, {"cuter", "裁剪"}, {"sticker", "贴纸"},
                {"text_title", "文字"}, {"skin_title", "美颜"}, {"paint", "涂鸦"}, {"sharpness", "锐化"},
                {"vignette", "暗角"}, {"aperture", "大光圈"}, {"holy_light", "圣光"}, {"hdr", "HDR"},
                {"smudge", "涂抹"}, {"smudge_filter", "擦除"}, {"brightness", "亮度"}, {"contrast", "对比度"},
                {"saturation", "饱和度"}, {"exposure", "曝光"}, {"whitening", "美白"}, {"smoothing", "磨皮"},
                {"ratio_orgin", "原始"}, {"ratio_1_1", "1:1"}, {"ratio_2_3", "2:3"}, {"ratio_3_4", "3:4"},
                {"ratio_9_16", "9:16"}, {"ratio_3_2", "3:2"}, {"ratio_4_3", "4:3"}, {"ratio_16_9", "16:9"},
        };
        for (String[] label : labels) LABELS.put(label[0], label[1]);
    }

    private TuSdkContext() {
    }

    public static final class Size {
        public final int width;
        public final int height;

        Size(int width, int height) {
            this.width = width;
            this.height = height;
        }
    }

    public static Size getDisplaySize() {
        return new Size(Resources.getSystem().getDisplayMetrics().widthPixels, Resources.getSystem().getDisplayMetrics().heightPixels);
    }

    public static int dip2px(float dip) {
        return Math.round(dip * Resources.getSystem().getDisplayMetrics().density);
    }

    /** The label of a name such as lsq_filter_set_brightness; the name's last part where it has none. */
    public static String getString(String name) {
        String key = name;
        for (String prefix : new String[]{"lsq_filter_set_", "lsq_edit_entry_", "lsq_edit_cuter_", "lsq_edit_", "lsq_"}) {
            if (key.startsWith(prefix)) {
                key = key.substring(prefix.length());
                break;
            }
        }
        String label = LABELS.get(key);
        return label != null ? label : key;
    }

    /** A plain square icon, its colour taken from the name, so that each tool looks different. */
    public static Drawable getDrawable(String name) {
        int hash = name.hashCode();
        ColorDrawable drawable = new ColorDrawable(Color.rgb(64 + (hash & 0x7f), 64 + (hash >> 8 & 0x7f), 64 + (hash >> 16 & 0x7f)));
        int size = dip2px(24);
        drawable.setBounds(0, 0, size, size);
        return drawable;
    }

    /**
     * Only two names have colours here and every other name gives black, unlike the SDK, which
     * reads the colour resource of that name.
     */
    public static int getColor(String name) {
        switch (name) {
            case "lsq_filter_config_highlight":
                return Color.rgb(0xF8, 0x59, 0x21);
            case "lsq_color_gray":
                return Color.GRAY;
            default:
                return Color.BLACK;
        }
    }
}
