/*
 * Bundles the options for opening a VR page (its URL, cover and logo images, the view the page
 * opens from, and loading display flags) behind setters that return the same instance so calls can
 * be chained. RsVrSdk.openVr reads every field, and query parameters in the VR URL can replace the
 * cover, logo and loading type set here.
 */
package com.calroto.android.vrsdk;

import android.view.View;

public class RsVrEntity {
    private String vrUrl;
    private String coverUrl;
    private String logoUrl;
    /**
     * Used only when openVr is given an Activity: its visible bounds, and the offsets of a
     * GyroscopeImageView, are then passed to the VR page.
     */
    private View targetView;
    private boolean showDefaultCover;
    private boolean hideLoadingProgress = false;
    private RsLoadingType loadingType = RsLoadingType.LOADING_COMMON;

    public RsVrEntity() {
    }

    public RsVrEntity(String vrUrl) {
        this.vrUrl = vrUrl;
    }

    public String getVrUrl() {
        return vrUrl;
    }

    public RsVrEntity setVrUrl(String vrUrl) {
        this.vrUrl = vrUrl;
        return this;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public RsVrEntity setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
        return this;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public RsVrEntity setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
        return this;
    }

    public View getTargetView() {
        return targetView;
    }

    public RsVrEntity setTargetView(View targetView) {
        this.targetView = targetView;
        return this;
    }

    public RsVrEntity setShowDefaultCover(boolean showDefaultCover) {
        this.showDefaultCover = showDefaultCover;
        return this;
    }

    public boolean isShowDefaultCover() {
        return showDefaultCover;
    }

    public RsVrEntity setHideLoadingProgress(boolean hideLoadingProgress) {
        this.hideLoadingProgress = hideLoadingProgress;
        return this;
    }

    public boolean isHideLoadingProgress() {
        return hideLoadingProgress;
    }

    public RsVrEntity setLoadingType(RsLoadingType loadingType) {
        this.loadingType = loadingType;
        return this;
    }

    public RsLoadingType getLoadingType() {
        return loadingType;
    }
}
