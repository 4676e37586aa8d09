/*
 * Listener for transfer progress, failure, completion and success; the success callback carries
 * the local path and the file ID the storage server generated.
 */
package com.gw.poc_sdk.utils.fastdfs.callback;

public interface OnFastdfsUpDownCallback {
    //进度 fileLength:总长度，count当前已完成的长度
    void onProgress(long fileLength, int count, String pro);
    void onFailure(Exception e);
    void onFinal();
    //userUploadPath:用户设置的要上传的文件路径，fastdfsFielId：fastdfs生成的文件地址
    void onSucceed(String userUploadPath,String fastdfsFielId);
}
