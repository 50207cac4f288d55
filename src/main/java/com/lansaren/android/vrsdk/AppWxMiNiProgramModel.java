/*
 * Plain mutable data holder with seven properties, one of them a nested ExtraDataBean with five
 * string properties, all exposed through getters and setters and printed by toString. Nothing is
 * validated or defaulted, so every field starts null.
 */
package com.lansaren.android.vrsdk;

/**
 * Package-private, so only code in this package can refer to it by name.
 */
class AppWxMiNiProgramModel {

    private String thumImage;
    private String imageData;
    /**
     * May stay null, in which case toString prints extraData=null and callers of getExtraData must
     * check for null.
     */
    private ExtraDataBean extraData;
    private String targetPath;
    private String title;
    private String programId;
    private String desc;

    public String getThumImage() {
        return thumImage;
    }

    public void setThumImage(String thumImage) {
        this.thumImage = thumImage;
    }

    public String getImageData() {
        return imageData;
    }

    public void setImageData(String imageData) {
        this.imageData = imageData;
    }

    public ExtraDataBean getExtraData() {
        return extraData;
    }

    public void setExtraData(ExtraDataBean extraData) {
        this.extraData = extraData;
    }

    public String getTargetPath() {
        return targetPath;
    }

    public void setTargetPath(String targetPath) {
        this.targetPath = targetPath;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getProgramId() {
        return programId;
    }

    public void setProgramId(String programId) {
        this.programId = programId;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    /**
     * String fields are wrapped in single quotes, while extraData is printed through its own
     * toString. A null string therefore shows as 'null', and a null bean as null without quotes.
     */
    @Override
    public String toString() {
        return "AppWxMiNiProgramModel{" +
                "thumImage='" + thumImage + '\'' +
                ", imageData='" + imageData + '\'' +
                ", extraData=" + extraData +
                ", targetPath='" + targetPath + '\'' +
                ", title='" + title + '\'' +
                ", programId='" + programId + '\'' +
                ", desc='" + desc + '\'' +
                '}';
    }

    /**
     * Static, so instances need no enclosing AppWxMiNiProgramModel and can be built and set on
     * their own.
     */
    public static class ExtraDataBean {

        private String designerId;
        private String shareManId;
        /**
         * Coordinates are kept as text and never parsed here, so any string, including an empty or
         * non-numeric one, is accepted.
         */
        private String latitude;
        private String planCode;
        private String longitude;

        public String getDesignerId() {
            return designerId;
        }

        public void setDesignerId(String designerId) {
            this.designerId = designerId;
        }

        public String getShareManId() {
            return shareManId;
        }

        public void setShareManId(String shareManId) {
            this.shareManId = shareManId;
        }

        public String getLatitude() {
            return latitude;
        }

        public void setLatitude(String latitude) {
            this.latitude = latitude;
        }

        public String getPlanCode() {
            return planCode;
        }

        public void setPlanCode(String planCode) {
            this.planCode = planCode;
        }

        public String getLongitude() {
            return longitude;
        }

        public void setLongitude(String longitude) {
            this.longitude = longitude;
        }

        @Override
        public String toString() {
            return "ExtraDataBean{" +
                    "designerId='" + designerId + '\'' +
                    ", shareManId='" + shareManId + '\'' +
                    ", latitude='" + latitude + '\'' +
                    ", planCode='" + planCode + '\'' +
                    ", longitude='" + longitude + '\'' +
                    '}';
        }
    }
}
