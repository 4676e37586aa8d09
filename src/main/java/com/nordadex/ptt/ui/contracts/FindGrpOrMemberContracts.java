/*
 * Contract for searching groups and members: query-type codes shared by the presenter and view,
 * the presenter and view interfaces, and the FindResult row that represents either a group or a
 * member.
 */
package com.nordadex.ptt.ui.contracts;

import com.nordadex.ptt.base.mvp.MVPContracts;

import java.util.List;

public interface FindGrpOrMemberContracts {

    interface Constant {
        int QUERY_TYPE_Grp = 0;
        int QUERY_TYPE_Member = 1;
        int QUERY_TYPE_GrpAndMember = 2;
        /**
         * Reported only through vOnLoadSuc, for join results, not accepted as a search type by
         * pQueryGrpOrMember.
         */
        int QUERY_TYPE_JoinGrp = 5; // 成员加入群组
    }


    interface FindGrpOrMemberPresenter extends MVPContracts.IPresenter<FindGrpOrMemberView> {
        void pLoadGrpAndMember();

        void pQueryGrpOrMember(String key, int type);
    }

    interface FindGrpOrMemberView extends MVPContracts.IView {

        /**
         * Receives the filtered rows on the main thread after a search.
         */
        void vOnQueryResult(List<FindResult> groupBeans);

        /**
         * code is 200 on success and -1 for a failed group join; type is one of the Constant
         * values.
         */
        void vOnLoadSuc(int code, int type);
    }

    class FindResult {
        private Integer uid;
        private String name;
        private Long gid;
        private Integer isOnLine;
        /**
         * True for rows built from a group and false for rows built from a member.
         */
        boolean hasGrp = false;

        public boolean isHasGrp() {
            return hasGrp;
        }

        public void setHasGrp(boolean hasGrp) {
            this.hasGrp = hasGrp;
        }

        public Integer getUid() {
            return uid;
        }

        public void setUid(Integer uid) {
            this.uid = uid;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public Long getGid() {
            return gid;
        }

        public void setGid(Long gid) {
            this.gid = gid;
        }

        /**
         * Encodes online as 2 and offline as 1, so a null isOnLine means the state was never set.
         */
        public void setOnline(boolean b) {
            setIsOnLine(b ? 2 : 1);
        }


        /**
         * Only 2 counts as online, so both 1 and null read as offline.
         */
        public boolean isOnLineFinal() {
            return isOnLine != null && isOnLine == 2;
        }

        public Integer getIsOnLine() {
            return isOnLine;
        }

        public void setIsOnLine(Integer isOnLine) {
            this.isOnLine = isOnLine;
        }
    }
}
