/*
 * Holds mutable per-picture state for a draggable image list. The source uri is fixed at
 * construction. Rotation, loading and selected flags, a result uri, crop points, ratio points and
 * the drag orientation can vary. copyOf makes a shallow copy. equals, hashCode, toString and
 * copyOf all leave out rightSelected.
 */
package com.velritec.pdf.data.bean;

import com.drake.brv.item.ItemDrag;

import android.graphics.Point;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;


import kotlin.jvm.internal.Intrinsics;
public final class PictureBean implements ItemDrag {
    /**
     * Stays null until setCropPoints assigns a list or the full constructor receives one.
     */
    private List<? extends Point> cropPoints;
    private boolean isLoading;
    private boolean isSelected;
    private int itemOrientationDrag;
    private List<DoublePair> ratioPoints;
    private Uri resultUri;
    private int rotation;
    private final Uri uri;
    /** The OCR module's single crop step: the whole picture framed (true) or the frame the user set. */
    public boolean rightSelected;

    /**
     * Defaults are rotation 0, not loading, no result uri, not selected, null crop and ratio
     * lists, and drag orientation 15.
     */
    public PictureBean(Uri uri) {
        this(uri, 0, false, null, false, null, null, 15);
    }

    /**
     * The copy shares the same crop and ratio list objects, so changing a list's contents shows in
     * both beans. rightSelected is not copied and starts as false.
     */
    public static PictureBean copyOf(PictureBean pictureBean) {
        Uri uri = pictureBean.uri;
        int rotation = pictureBean.rotation;
        boolean isLoading = pictureBean.isLoading;
        Uri resultUri = pictureBean.resultUri;
        boolean isSelected = pictureBean.isSelected;
        List<? extends Point> cropPoints = pictureBean.cropPoints;
        List<DoublePair> ratioPoints = pictureBean.ratioPoints;
        int itemOrientationDrag = pictureBean.itemOrientationDrag;
        Intrinsics.checkNotNullParameter(uri, "uri");
        return new PictureBean(uri, rotation, isLoading, resultUri, isSelected, cropPoints, ratioPoints, itemOrientationDrag);
    }

    @Override // ItemDrag
    public int getItemOrientationDrag() {
        return this.itemOrientationDrag;
    }

    public final List<? extends Point> getCropPoints() {
        return this.cropPoints;
    }

    public final List<DoublePair> getRatioPoints() {
        return this.ratioPoints;
    }

    public final Uri getResultUri() {
        return this.resultUri;
    }

    public final int getRotation() {
        return this.rotation;
    }

    public final Uri getUri() {
        return this.uri;
    }

    public final boolean isLoading() {
        return this.isLoading;
    }

    public final boolean isSelected() {
        return this.isSelected;
    }

    public final void setCropPoints(List<? extends Point> cropPoints) {
        this.cropPoints = cropPoints;
    }

    public final void setLoading(boolean isLoading) {
        this.isLoading = isLoading;
    }

    /**
     * The setter accepts only an ArrayList, while getRatioPoints returns it as a List.
     */
    public final void setRatioPoints(ArrayList<DoublePair> ratioPoints) {
        this.ratioPoints = ratioPoints;
    }

    public final void setResultUri(Uri resultUri) {
        this.resultUri = resultUri;
    }

    public final void setRotation(int rotation) {
        this.rotation = rotation;
    }

    public final void setSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    /**
     * Only uri is null-checked; resultUri and both point lists may be null.
     */
    public PictureBean(Uri uri, int rotation, boolean isLoading, Uri resultUri, boolean isSelected, List<? extends Point> cropPoints, List<DoublePair> ratioPoints, int itemOrientationDrag) {
        Intrinsics.checkNotNullParameter(uri, "uri");
        this.uri = uri;
        this.rotation = rotation;
        this.isLoading = isLoading;
        this.resultUri = resultUri;
        this.isSelected = isSelected;
        this.cropPoints = cropPoints;
        this.ratioPoints = ratioPoints;
        this.itemOrientationDrag = itemOrientationDrag;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PictureBean)) {
            return false;
        }
        PictureBean pictureBean = (PictureBean) obj;
        // Two beans differing only in rightSelected compare equal.
        return Intrinsics.areEqual(this.uri, pictureBean.uri) && this.rotation == pictureBean.rotation && this.isLoading == pictureBean.isLoading && Intrinsics.areEqual(this.resultUri, pictureBean.resultUri) && this.isSelected == pictureBean.isSelected && Intrinsics.areEqual(this.cropPoints, pictureBean.cropPoints) && Intrinsics.areEqual(this.ratioPoints, pictureBean.ratioPoints) && this.itemOrientationDrag == pictureBean.itemOrientationDrag;
    }

    @Override
    public int hashCode() {
        // It uses the 31-multiplier scheme over the same fields as equals. The nullable fields
        // contribute 0 when null.
        int result = ((this.uri.hashCode() * 31) + this.rotation) * 31;
        result = (result + (this.isLoading ? 1 : 0)) * 31;
        Uri resultUri = this.resultUri;
        result = (result + (resultUri == null ? 0 : resultUri.hashCode())) * 31;
        result = (result + (this.isSelected ? 1 : 0)) * 31;
        List<? extends Point> cropPoints = this.cropPoints;
        result = (result + (cropPoints == null ? 0 : cropPoints.hashCode())) * 31;
        List<DoublePair> ratioPoints = this.ratioPoints;
        return ((result + (ratioPoints != null ? ratioPoints.hashCode() : 0)) * 31) + this.itemOrientationDrag;
    }

    @Override
    public String toString() {
        return "PictureBean(uri=" + this.uri + ", rotation=" + this.rotation + ", isLoading=" + this.isLoading + ", resultUri=" + this.resultUri + ", isSelected=" + this.isSelected + ", cropPoints=" + this.cropPoints + ", ratioPoints=" + this.ratioPoints + ", itemOrientationDrag=" + this.itemOrientationDrag + ")";
    }
}
