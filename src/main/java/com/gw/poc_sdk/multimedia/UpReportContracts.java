package com.gw.poc_sdk.multimedia;

public interface UpReportContracts {
    /**
     * Like IMFileToServer's callback, but each event carries a tag naming the transfer, and a
     * failure carries a status code.
     */
    interface OnUpFileCallback{
        void onUpStart(String tag);

        /**
         *
         * @param tag 标识
         * @param fileSzie 总文件大小
         * @param byteLength 当前传送字节
         * @param percent 百分比
         * @param progressDes 描述信息
         */
        void onUpProgress(String tag, long fileSzie, long byteLength, int percent, String progressDes);

        void onUpSuc(String tag, String url, String thumNailUrl);

        void onUpFail(String tag, int status,Exception e);
    }
}
