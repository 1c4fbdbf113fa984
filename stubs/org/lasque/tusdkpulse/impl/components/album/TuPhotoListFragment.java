// Stand-in for the vendor photo SDK (camera, album, editors and a GL renderer), which is not served.
// The photos of one album in rows of three; a tap picks one, or with several allowed marks it,
// and 完成 hands the marked ones over.
package org.lasque.tusdkpulse.impl.components.album;

import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import org.lasque.tusdkpulse.core.TuSdkResult;
import org.lasque.tusdkpulse.impl.activity.TuFragment;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class TuPhotoListFragment extends TuFragment {
    private static final int COLUMNS = 3;
    private int headerLayoutId;
    private AlbumSession session;
    private List<AlbumSession.Photo> photos = new ArrayList<>();
    private final List<AlbumSession.Photo> picked = new ArrayList<>();

    public void setHeaderLayoutId(int headerLayoutId) {
        this.headerLayoutId = headerLayoutId;
    }

    protected int getCellLayoutId() {
        return 0;
    }

    void show(AlbumSession session, List<AlbumSession.Photo> photos) {
        this.session = session;
        this.photos = photos;
    }

    @Override
    protected void initViews(ViewGroup root) {
        if (headerLayoutId != 0) root.addView(LayoutInflater.from(requireContext()).inflate(headerLayoutId, root, false));
        ScrollView scroll = new ScrollView(requireContext());
        LinearLayout rows = new LinearLayout(requireContext());
        rows.setOrientation(LinearLayout.VERTICAL);
        scroll.addView(rows);
        LinearLayout row = null;
        for (int i = 0; i < photos.size(); i++) {
            if (i % COLUMNS == 0) {
                row = new LinearLayout(requireContext());
                rows.addView(row);
            }
            AlbumSession.Photo photo = photos.get(i);
            View cell = AlbumCells.cell(requireContext(), getCellLayoutId(), row, photo.uri, null);
            cell.setOnClickListener(v -> pick(photo, v));
            row.addView(cell, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        }
        root.addView(scroll, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        if (session != null && session.maxSelection > 0) {
            Button done = new Button(requireContext());
            done.setText("完成");
            done.setOnClickListener(v -> finishPicked());
            root.addView(done);
        }
    }

    private void pick(AlbumSession.Photo photo, View cell) {
        if (session.maxSelection > 0) {
            if (picked.remove(photo)) {
                cell.setAlpha(1f);
            } else if (picked.size() < session.maxSelection) {
                picked.add(photo);
                cell.setAlpha(0.5f);
            }
            return;
        }
        TuSdkResult result = new TuSdkResult();
        try {
            String path = AlbumSession.pathOf(requireContext(), photo);
            result.imageSqlInfo = new TuSdkResult.ImageSqlInfo(path);
            result.imageFile = new File(path);
            result.image = BitmapFactory.decodeFile(path);
        } catch (IOException e) {
            session.finish(this, null, new Error(e));
            return;
        }
        session.finish(this, result, null);
    }

    private void finishPicked() {
        TuSdkResult result = new TuSdkResult();
        try {
            for (AlbumSession.Photo photo : picked) result.images.add(new TuSdkResult.ImageSqlInfo(AlbumSession.pathOf(requireContext(), photo)));
        } catch (IOException e) {
            session.finish(this, null, new Error(e));
            return;
        }
        session.finish(this, result, null);
    }
}
