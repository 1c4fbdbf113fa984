// Stand-in for the vendor photo SDK (camera, album, editors and a GL renderer), which is not served.
// The albums of the gallery; picking one opens its photos.
package org.lasque.tusdkpulse.impl.components.album;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import org.lasque.tusdkpulse.impl.activity.TuFragment;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class TuAlbumListFragment extends TuFragment {
    private AlbumSession session;

    public void setSession(AlbumSession session) {
        this.session = session;
    }

    protected int getCellLayoutId() {
        return 0;
    }

    @Override
    protected void initViews(ViewGroup root) {
        Map<String, List<AlbumSession.Photo>> albums = new LinkedHashMap<>();
        for (AlbumSession.Photo photo : AlbumSession.photos(requireContext())) {
            albums.computeIfAbsent(photo.bucket, k -> new ArrayList<>()).add(photo);
        }
        ScrollView scroll = new ScrollView(requireContext());
        LinearLayout list = new LinearLayout(requireContext());
        list.setOrientation(LinearLayout.VERTICAL);
        scroll.addView(list);
        if (albums.isEmpty()) {
            TextView empty = new TextView(requireContext());
            empty.setText("相册中没有照片");
            list.addView(empty);
        }
        for (Map.Entry<String, List<AlbumSession.Photo>> album : albums.entrySet()) {
            View cell = AlbumCells.cell(requireContext(), getCellLayoutId(), list, album.getValue().get(0).uri,
                    album.getKey() + " (" + album.getValue().size() + ")");
            cell.setOnClickListener(v -> openAlbum(album.getValue()));
            list.addView(cell);
        }
        root.addView(scroll, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
    }

    private void openAlbum(List<AlbumSession.Photo> photos) {
        TuPhotoListFragment fragment = session.photoListOption.fragment();
        fragment.show(session, photos);
        getParentFragmentManager().beginTransaction()
                .replace(((View) requireView().getParent()).getId(), fragment)
                .addToBackStack(null)
                .commit();
    }
}
