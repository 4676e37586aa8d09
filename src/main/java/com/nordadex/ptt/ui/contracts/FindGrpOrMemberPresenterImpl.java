/*
 * Presenter that searches the locally held group and member lists by name or pinyin and reports
 * load and join events from the group and member operators to the view. onCreate registers
 * callbacks with GWMemOpt and GWGroupOpt and onDestroy removes them. pLoadGrpAndMember starts a
 * member query, and pQueryGrpOrMember runs an RxJava pipeline on the io scheduler whose result
 * list is delivered to vOnQueryResult on the main thread.
 */
package com.nordadex.ptt.ui.contracts;

import android.annotation.SuppressLint;
import android.arch.lifecycle.LifecycleOwner;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.nordadex.ptt.base.mvp.BasePresenter;
import com.nordadex.ptt.poc_sdkoperation.GWGroupOpt;
import com.nordadex.ptt.poc_sdkoperation.GWMemOpt;
import com.nordadex.ptt.poc_sdkoperation.contracts.StateToUIContraces;
import com.nordadex.ptt.poc_sdkoperation.data.pojo.GWGroupBean;
import com.nordadex.ptt.poc_sdkoperation.data.pojo.GWMemberBean;
import com.nordadex.ptt.profession.piny.MyPinyinHelper;
import com.nordadex.ptt.ui.comparator.GroupComp;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;

public class FindGrpOrMemberPresenterImpl extends BasePresenter<FindGrpOrMemberContracts.FindGrpOrMemberView>
        implements FindGrpOrMemberContracts.FindGrpOrMemberPresenter {

    /**
     * Last key passed to pQueryGrpOrMember.
     */
    String keywordStr;


    @Override
    public void onCreate(@NonNull LifecycleOwner owner) {
        super.onCreate(owner);
        addLoadListener();
    }

    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
        super.onDestroy(owner);
        removeLoadListener();
    }

    @Override
    public void pLoadGrpAndMember() {
        // getMemberType always returns MEMBER_SELECT, so this queries the members of the current
        // group.
        httpQueryMemberUser();
    }

    @Override
    public void pQueryGrpOrMember(String key, int type) {
        keywordStr = key;
        // QUERY_TYPE_Member and QUERY_TYPE_JoinGrp start no search; the key is still stored.
        if (type == FindGrpOrMemberContracts.Constant.QUERY_TYPE_Grp) {
            findGrpByToCallback(key);
        } else if (type == FindGrpOrMemberContracts.Constant.QUERY_TYPE_GrpAndMember) {
            findGrpMemByToCallback(key);
        }
    }

    @SuppressLint({"CheckResult"})
    private void findGrpByToCallback(String key) {
        findGrpByRx(key).subscribe(findResults -> {
            if (getMvpView() != null) {
                getMvpView().vOnQueryResult(findResults);
            }

        }, throwable -> {
            // Errors are only printed, so the view receives no result on failure.
            throwable.printStackTrace();
        });

    }

    @SuppressLint({"CheckResult"})
    private void findGrpMemByToCallback(String key) {
        findGrpMemByRx(key).subscribe(findResults -> {
            if (getMvpView() != null) {
                getMvpView().vOnQueryResult(findResults);
            }

        }, throwable -> {
            throwable.printStackTrace();
        });

    }


    @SuppressLint({"CheckResult"})
    private Single<List<FindGrpOrMemberContracts.FindResult>> findGrpMemByRx(String key) {

        // The group list is sorted in place on the calling thread, before the pipeline moves to
        // io, using the last working group id as GroupComp's reference.
        List<GWGroupBean> groupList = GWGroupOpt.getInstance().getGroupList();
        //排序
        if (groupList.size() > 1) {
            long wId = GWGroupOpt.getInstance().getLastWorkGId();
            Collections.sort(groupList, new GroupComp().setCurGrpId(wId));
        }

        List<GWMemberBean> memberBeanList = getLocalMemberList();

        Observable<GWGroupBean> grpObservable = Observable.fromIterable(groupList);
        Observable<GWMemberBean> memObservable = Observable.fromIterable(memberBeanList);

        // concat emits every group before any member, so groups come first in the results.
        return Observable.<Serializable>concat(grpObservable, memObservable)
                .subscribeOn(Schedulers.io())
                .filter(serializable -> {
                    String name = null;
                    String pinyin = null;
                    if (serializable instanceof GWGroupBean) {
                        name = ((GWGroupBean) serializable).getGname();
                        pinyin = MyPinyinHelper.getPinyin(((GWGroupBean) serializable).getGname());

                    } else if (serializable instanceof GWMemberBean) {
                        name = ((GWMemberBean) serializable).getName();
                        pinyin = MyPinyinHelper.getPinyin(((GWMemberBean) serializable).getName());
                    }

                    // An empty or null key matches every group and member.
                    if (TextUtils.isEmpty(key)) {
                        return true;
                    }
                    // Matching is a plain case-sensitive substring test on either the display name
                    // or its MyPinyinHelper pinyin.
                    return (!TextUtils.isEmpty(name) && name.indexOf(key) >= 0) || (!TextUtils.isEmpty(pinyin) && pinyin.indexOf(key) >= 0);
                })
                .map(serializable -> {
                    if (serializable instanceof GWGroupBean) {
                        return grpToFindResultBean((GWGroupBean) serializable);
                    } else if (serializable instanceof GWMemberBean) {
                        return memToFindResultBean((GWMemberBean) serializable);
                    }
                    // Only groups and members reach this point, since concat emits nothing else.
                    return null;
                })
                .filter(findResult -> findResult != null)
                .toList()
                .observeOn(AndroidSchedulers.mainThread())
                ;

    }


    @SuppressLint({"CheckResult"})
    private Single<List<FindGrpOrMemberContracts.FindResult>> findGrpByRx(String key) {

        List<GWGroupBean> groupList = GWGroupOpt.getInstance().getGroupList();
        //排序
        if (groupList.size() > 1) {
            long wId = GWGroupOpt.getInstance().getLastWorkGId();
            Collections.sort(groupList, new GroupComp().setCurGrpId(wId));
        }
        Observable<GWGroupBean> grpObservable = Observable.fromIterable(groupList);
        // Unlike the combined search, this runs on the typed group stream, so no instanceof checks
        // are needed.
        return grpObservable
                .subscribeOn(Schedulers.io())
                .filter(serializable -> {
                    if (TextUtils.isEmpty(key)) {
                        return true;
                    }
                    // A group with an empty name matches only when the key is also empty.
                    if (!TextUtils.isEmpty(serializable.getGname())){
                        //根据拼音查询
                        if (serializable.getGname().indexOf(key) >= 0 || MyPinyinHelper.getPinyin(serializable.getGname()).indexOf(key) >= 0){
                            return true;
                        }
                        return  false;
                    }
                    return  false;
                })
                .map(serializable -> {
                    return grpToFindResultBean(serializable);
                })
                .toList()
                .observeOn(AndroidSchedulers.mainThread())
                ;

    }

    /**
     * Group rows set no uid or online state, so isOnLineFinal is false for them.
     */
    private FindGrpOrMemberContracts.FindResult grpToFindResultBean(GWGroupBean value) {
        FindGrpOrMemberContracts.FindResult findResultBean = new FindGrpOrMemberContracts.FindResult();
        findResultBean.setName(value.getGname());
        findResultBean.setGid(value.getGid());
        findResultBean.setHasGrp(true);
        return findResultBean;
    }

    private FindGrpOrMemberContracts.FindResult memToFindResultBean(GWMemberBean value) {
        FindGrpOrMemberContracts.FindResult findResultBean = new FindGrpOrMemberContracts.FindResult();
        findResultBean.setName(value.getName());
        findResultBean.setUid(value.getUid());
        findResultBean.setGid(value.getGid());
        // The member's boolean online flag is converted to the 2/1 encoding in FindResult.
        findResultBean.setOnline(value.isOnLine());
        findResultBean.setHasGrp(false);
        return findResultBean;
    }


    private long getGroupId() {
        return GWGroupOpt.getInstance().getCurrentGroupGid();
    }


    /**
     * Picks the member source according to getMemberType; any unknown type falls back to the
     * members list.
     */
    public List<GWMemberBean> getLocalMemberList() {
        List<GWMemberBean> list;
        switch (getMemberType()) {
            case MEMBER_SELECT:
                list = GWMemOpt.getInstance().getMembersList();
                break;
            case FRIEDN_SELECT:
                list = GWMemOpt.getInstance().getFriendsList();
                break;
            case DISPATCH_SELECT:
                list = GWMemOpt.getInstance().getDispathList();
                break;
            default:
                list = GWMemOpt.getInstance().getMembersList();
                break;
        }
        return list;
    }

    private int getMemberType() {
        return MEMBER_SELECT;
    }


    /**
     * Mirrors getLocalMemberList so the query refreshes the same list that the search reads.
     */
    private void httpQueryMemberUser() {
        switch (getMemberType()) {
            case MEMBER_SELECT:
                GWMemOpt.getInstance().p_QueryMember(getGroupId());
                break;
            case FRIEDN_SELECT:
                GWMemOpt.getInstance().p_QueryMemberFriend();
                break;
            case DISPATCH_SELECT:
                GWMemOpt.getInstance().p_QueryDispatch(getGroupId());
                break;
            default:
                GWMemOpt.getInstance().p_QueryMember(getGroupId());
                break;
        }
    }


    StateToUIContraces.OnStateToUICallback memberLoadCallback;
    StateToUIContraces.OnStateToUICallback grpLoadCallback;


    /**
     * Passes the current callback references to the remove calls first and then clears them.
     */
    private void removeLoadListener() {
        GWMemOpt.getInstance().removeOnToUICallback(memberLoadCallback);
        GWGroupOpt.getInstance().removeOnToUICallback(grpLoadCallback);
        memberLoadCallback = null;
        grpLoadCallback = null;
    }

    private void addLoadListener() {
        // The field is assigned inside the call so removeLoadListener can later pass the same
        // instance.
        GWMemOpt.getInstance().addOnToUICallback(memberLoadCallback = new StateToUIContraces.OnStateToUICallback() {
            @Override
            public void onStateToUICallback(int state) {
                // Only success is forwarded; any other member state is ignored.
                if (state == GWMemOpt.StateToUI.STATE_Suc) {
                    if (getMvpView() != null) {
                        getMvpView().vOnLoadSuc(200, FindGrpOrMemberContracts.Constant.QUERY_TYPE_Member);
                    }
                }
            }
        });

        GWGroupOpt.getInstance().addOnToUICallback(grpLoadCallback = new StateToUIContraces.OnStateToUICallback() {
            @Override
            public void onStateToUICallback(int state) {
                // When no view is attached, every state is dropped.
                if (getMvpView() == null) return;
                if (state == GWGroupOpt.StateToUI.Group_QuerySuc) {
                    getMvpView().vOnLoadSuc(200, FindGrpOrMemberContracts.Constant.QUERY_TYPE_Grp);
                } else if (state == GWGroupOpt.StateToUI.Group_JoinSuc) {
                    //加入
                    getMvpView().vOnLoadSuc(200, FindGrpOrMemberContracts.Constant.QUERY_TYPE_JoinGrp);
                } else if (state == GWGroupOpt.StateToUI.Group_JoinFal) {
                    //加入失败
                    getMvpView().vOnLoadSuc(-1, FindGrpOrMemberContracts.Constant.QUERY_TYPE_JoinGrp);
                }
            }
        });
    }


    /**
     * Selectors for which member list is loaded and searched; getMemberType always returns
     * MEMBER_SELECT.
     */
    public final int MEMBER_SELECT = 0;
    public final int FRIEDN_SELECT = 1;
    public final int DISPATCH_SELECT = 2;

}
