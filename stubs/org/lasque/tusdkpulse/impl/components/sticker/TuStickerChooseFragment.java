// Stand-in for the vendor photo SDK (camera, album, editors and a GL renderer), which is not served.
// A page of stickers for each category, with the layout's sticker bar switching pages.
package org.lasque.tusdkpulse.impl.components.sticker;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import org.lasque.tusdkpulse.impl.activity.TuFragment;
import org.lasque.tusdkpulse.impl.components.widget.sticker.StickerBarView;
import org.lasque.tusdkpulse.modules.view.widget.sticker.StickerCategory;

import java.util.Arrays;
import java.util.List;

public class TuStickerChooseFragment extends TuFragment {
    public interface TuStickerChooseFragmentDelegate {
        void onTuStickerChooseFragmentSelected(TuStickerChooseFragment fragment, StickerCategory sticker);
    }

    static final List<StickerCategory> CATEGORIES = Arrays.asList(
            new StickerCategory("可爱", Color.rgb(0xFF, 0x8A, 0xB3)),
            new StickerCategory("节日", Color.rgb(0xE5, 0x39, 0x35)),
            new StickerCategory("自然", Color.rgb(0x43, 0xA0, 0x47)));

    private TuStickerChooseFragmentDelegate delegate;
    private ViewPager viewPager;

    public void setDelegate(TuStickerChooseFragmentDelegate delegate) {
        this.delegate = delegate;
    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    @Override
    protected void initViews(ViewGroup root) {
        StickerBarView bar = findBar(root);
        if (bar != null) bar.setCategories(CATEGORIES, index -> viewPager.setCurrentItem(index));
        viewPager = new ViewPager(requireContext());
        viewPager.setId(View.generateViewId());
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return CATEGORIES.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                StickerCategory category = CATEGORIES.get(position);
                LinearLayout page = new LinearLayout(container.getContext());
                Button sticker = new Button(container.getContext());
                sticker.setText(category.name);
                sticker.setBackgroundColor(category.color);
                sticker.setOnClickListener(v -> {
                    if (delegate != null) delegate.onTuStickerChooseFragmentSelected(TuStickerChooseFragment.this, category);
                });
                page.addView(sticker);
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        root.addView(viewPager, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
    }

    private static StickerBarView findBar(View view) {
        if (view instanceof StickerBarView) return (StickerBarView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                StickerBarView bar = findBar(((ViewGroup) view).getChildAt(i));
                if (bar != null) return bar;
            }
        }
        return null;
    }
}
