/*
 * Result message that carries online-status data (a binding user id, a numeric online code and a
 * dispatcher id). toString renders the whole object as JSON through fastjson, so logs show its
 * fields.
 */
package com.nordadex.ptt.profession.msg_signal.result;

import com.alibaba.fastjson.JSONObject;
import com.nordadex.ptt.model_signal.data.MsgCommonBasic;

public class SignalResultOnLineBean extends MsgCommonBasic {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }


    @Override
    public String toString() {
        return JSONObject.toJSONString(this);
    }


    public static class DataBean {
        private String bindingUId;
        private Integer isOnLine;
        private String dispatcherId;

        public String getBindingUId() {
            return bindingUId;
        }

        public void setBindingUId(String bindingUId) {
            this.bindingUId = bindingUId;
        }

        /**
         * True only when the code is exactly 2. Null or any other value gives false, and the null
         * check comes first so a null Integer is never unboxed.
         */
        public boolean hasOnLineFinal() {
            return isOnLine != null && isOnLine == 2;
        }

        public Integer getIsOnLine() {
            return isOnLine;
        }

        public void setIsOnLine(Integer isOnLine) {
            this.isOnLine = isOnLine;
        }

        public String getDispatcherId() {
            return dispatcherId;
        }

        public void setDispatcherId(String dispatcherId) {
            this.dispatcherId = dispatcherId;
        }
    }
}
