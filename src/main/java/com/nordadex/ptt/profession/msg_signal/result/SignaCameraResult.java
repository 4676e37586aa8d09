package com.nordadex.ptt.profession.msg_signal.result;

/**
 * Camera signal (type 1306) from a dispatcher: cameraType "close" stops the camera, any other
 * value switches it.
 */
public class SignaCameraResult extends BaseResult {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean extends BaseDataBean {
        private String cameraType;

        public String getCameraType() {
            return cameraType;
        }

        public void setCameraType(String cameraType) {
            this.cameraType = cameraType;
        }
    }
}
