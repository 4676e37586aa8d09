/*
 * Holds a version-check reply: a status, a message and a list of version entries, each of which
 * can also travel through an Android Parcel. The nested entry's writeToParcel writes its fields in
 * a fixed order, and its Parcel constructor reads them back in that same order. CREATOR is the
 * hook the platform uses to rebuild single entries and arrays of them. The outer reply has plain
 * accessors and is not itself Parcelable.
 */
package com.nordadex.ptt.profession.update_app;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class AppUpdateVersionPojo {
    /**
     * Boxed, so it stays null when the reply carried no status.
     */
    private Integer status;
    private String msg;
    /**
     * May be null or empty; nothing here guarantees at least one entry.
     */
    private List<AppVersionInfoPojo> data;

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public List<AppVersionInfoPojo> getData() {
        return data;
    }

    public void setData(List<AppVersionInfoPojo> data) {
        this.data = data;
    }


    /**
     * One version entry; the update helper shows vName as the version name and passes vAddress as
     * the APK download URL.
     */
    public static class AppVersionInfoPojo implements Parcelable {
        private int vCode;
        private String vName;
        private String rollBack;
        /**
         * Passed unchanged to the download call, so it must be a full URL the downloader accepts.
         */
        private String vAddress;
        private String fileSize;
        private String releaseHint;
        private String releaseTime;
        private String checksum;
        private String appIdentify;
        private int updateType;
        private String deviceType;
        private String organization;
        private String targetVersion;

        /**
         * Used by Parcel readers: createFromParcel delegates to the Parcel constructor, and
         * newArray only allocates an array of nulls of the given size.
         */
        public static final Creator<AppVersionInfoPojo> CREATOR = new Creator<AppVersionInfoPojo>() {
            @Override
            public AppVersionInfoPojo createFromParcel(Parcel in) {
                return new AppVersionInfoPojo(in);
            }

            @Override
            public AppVersionInfoPojo[] newArray(int size) {
                return new AppVersionInfoPojo[size];
            }
        };



        /**
         * Reads two ints and eleven strings in exactly the order writeToParcel writes them;
         * adding, removing or reordering a field on one side only shifts every later read and
         * corrupts the entry.
         */
        protected AppVersionInfoPojo(Parcel in) {
            vCode = in.readInt();
            vName = in.readString();
            rollBack = in.readString();
            vAddress = in.readString();
            fileSize = in.readString();
            releaseHint = in.readString();
            releaseTime = in.readString();
            checksum = in.readString();
            appIdentify = in.readString();
            updateType = in.readInt();
            deviceType = in.readString();
            organization = in.readString();
            targetVersion = in.readString();
        }

        /**
         * Leaves every string null and both ints 0, for code that fills an entry through the
         * setters.
         */
        public AppVersionInfoPojo() {
        }


        /**
         * Zero means the entry holds no file descriptors.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Null strings survive the round trip, since Parcel writes and reads a null string as
         * null; flags are ignored.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(vCode);
            dest.writeString(vName);
            dest.writeString(rollBack);
            dest.writeString(vAddress);
            dest.writeString(fileSize);
            dest.writeString(releaseHint);
            dest.writeString(releaseTime);
            dest.writeString(checksum);
            dest.writeString(appIdentify);
            // Written between appIdentify and deviceType, and read at the same position in the
            // Parcel constructor.
            dest.writeInt(updateType);
            dest.writeString(deviceType);
            dest.writeString(organization);
            dest.writeString(targetVersion);
        }

        public int getvCode() {
            return vCode;
        }

        public void setvCode(int vCode) {
            this.vCode = vCode;
        }

        public String getvName() {
            return vName;
        }

        public void setvName(String vName) {
            this.vName = vName;
        }

        public String getRollBack() {
            return rollBack;
        }

        public void setRollBack(String rollBack) {
            this.rollBack = rollBack;
        }

        public String getvAddress() {
            return vAddress;
        }

        public void setvAddress(String vAddress) {
            this.vAddress = vAddress;
        }

        public String getFileSize() {
            return fileSize;
        }

        public void setFileSize(String fileSize) {
            this.fileSize = fileSize;
        }

        public String getReleaseHint() {
            return releaseHint;
        }

        public void setReleaseHint(String releaseHint) {
            this.releaseHint = releaseHint;
        }

        public String getReleaseTime() {
            return releaseTime;
        }

        public void setReleaseTime(String releaseTime) {
            this.releaseTime = releaseTime;
        }

        public String getChecksum() {
            return checksum;
        }

        public void setChecksum(String checksum) {
            this.checksum = checksum;
        }

        public String getAppIdentify() {
            return appIdentify;
        }

        public void setAppIdentify(String appIdentify) {
            this.appIdentify = appIdentify;
        }

        public int getUpdateType() {
            return updateType;
        }

        public void setUpdateType(int updateType) {
            this.updateType = updateType;
        }

        public String getDeviceType() {
            return deviceType;
        }

        public void setDeviceType(String deviceType) {
            this.deviceType = deviceType;
        }

        public String getOrganization() {
            return organization;
        }

        public void setOrganization(String organization) {
            this.organization = organization;
        }

        public String getTargetVersion() {
            return targetVersion;
        }

        public void setTargetVersion(String targetVersion) {
            this.targetVersion = targetVersion;
        }
    }
}
