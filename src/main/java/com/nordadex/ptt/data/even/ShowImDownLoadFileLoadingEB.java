/*
 * Encodes one of three display commands in an int, 0 for hide, 1 for show and 2 for change with a
 * message. The chainable setShowType helpers write the int and the is checks read it back.
 */
package com.nordadex.ptt.data.even;

public class ShowImDownLoadFileLoadingEB {

    /**
     * Starts at 1, so a bean built without calling any setter already reports isShow as true.
     */
    int showType = 1;
    private String message;


    public ShowImDownLoadFileLoadingEB setShowTypeHide() {
        setShowType(0);
        return this;
    }
    public ShowImDownLoadFileLoadingEB setShowTypeShow() {
        setShowType(1);
        return this;
    }
    public ShowImDownLoadFileLoadingEB setShowTypeChange(String message) {
        setShowType(2);
        setMessage(message);
        return this;
    }


    public void setShowType(int showType) {
        this.showType = showType;
    }


    public boolean isShow(){
        return showType==1;
    }
    public boolean isHide(){
        return showType==0;
    }
    public boolean isChange(){
        return showType==2;
    }

    public String getMessage() {
        return message;
    }

    public ShowImDownLoadFileLoadingEB setMessage(String message) {
        this.message = message;
        return this;
    }
}
