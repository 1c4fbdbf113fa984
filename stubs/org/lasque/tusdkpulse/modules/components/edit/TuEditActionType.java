// Stand-in for the vendor photo SDK (camera, album, editors and a GL renderer), which is not served.
package org.lasque.tusdkpulse.modules.components.edit;

public enum TuEditActionType {
    TypeAdjust, TypeFilter, TypeCuter, TypeSticker, TypeText, TypeSkin, TypePaint, TypeSharpness,
    TypeVignette, TypeAperture, TypeHolyLight, TypeHDR, TypeSmudge, TypeWipeFilter
}
