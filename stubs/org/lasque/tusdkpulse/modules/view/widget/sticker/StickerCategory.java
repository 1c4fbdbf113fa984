// Stand-in for the vendor photo SDK (camera, album, editors and a GL renderer), which is not served.
package org.lasque.tusdkpulse.modules.view.widget.sticker;

/** A group of stickers; each sticker is a plain shape in the group's colour. */
public class StickerCategory {
    public final String name;
    public final int color;

    public StickerCategory(String name, int color) {
        this.name = name;
        this.color = color;
    }
}
