/*
 * Builds the grouped upload history list. It runs one store query for the user's H1 records,
 * groups them by file group id, then flattens them into a header row per group followed by that
 * group's records. Groups are ordered by their first record's shoot time, and records within a
 * group by their in-group index. Header rows are ordinary FileUpReportPojo objects whose unique
 * key starts with GROUP_UniqueKey, which is how hasGroup tells them apart from real records.
 */
package com.nordadex.ptt.ui.common_view.filemanager.model;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.nordadex.ptt.data.db.FileUpReportRecordDaoHelp;
import com.nordadex.ptt.data.pojo.FileUpReportPojo;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import thc.utils.DateUtils;
import thc.utils.baseapp.AppManager;

public class FileUpHistoryModel {
    @SuppressLint("CheckResult")
    public Observable<List<FileUpReportPojo>> listUpHistoryListH1(String uid) {
        // The query runs when the observable is subscribed, on the subscriber's thread, not when
        // this method is called; it emits one list and then completes.
        return Observable.just(uid)
                .map(new Function<String, List<FileUpReportPojo>>() {
                    @Override
                    public List<FileUpReportPojo> apply(String uid) throws Exception {
                        return FileUpReportRecordDaoHelp.listAll(uid, 1000, FileUpReportRecordDaoHelp.QUERY_REPORT_TYPE_H1);
                    }
                })
                .map(new Function<List<FileUpReportPojo>, List<FileUpReportPojo>>() {
                    @Override
                    public List<FileUpReportPojo> apply(List<FileUpReportPojo> list) throws Exception {
                        return fileReportGroupBy33(list);
                    }
                });
    }

    private List<FileUpReportPojo> fileReportGroupBy33(List<FileUpReportPojo> list) {
        List<GroupUpReportPojo> list1 = groupBy_FileGroupId(list);
        ArrayList<FileUpReportPojo> out = new ArrayList<>();
        for (GroupUpReportPojo it : list1) {
            // In the header row, the file name holds the group name and the file path holds the
            // date text.
            FileUpReportPojo fileUpReportPojo = generateGroupPojo(it.groupName, it.groupId, it.timeStr);
            out.add(fileUpReportPojo);
            // Sorts each group's records ascending by in-group index, so indexes 3, 1, 2 come out
            // as 1, 2, 3 under the header.
            Collections.sort(it.list, new Comparator<FileUpReportPojo>() {
                @Override
                public int compare(FileUpReportPojo o1, FileUpReportPojo o2) {
                    // Equal indexes compare as 0 and keep their original order.
                    if (o2.getInGroupIndex() > o1.getInGroupIndex()) {
                        return -1;
                    }
                    if (o2.getInGroupIndex() < o1.getInGroupIndex()) {
                        return 1;
                    }
                    return 0;
                }
            });
            out.addAll(it.list);
        }
        return out;
    }

    /**
     * 按FileGroupId分组
     */
    public List<GroupUpReportPojo> groupBy_FileGroupId(List<FileUpReportPojo> list) {
        // An empty input returns a new empty list without reading the task text resource.
        if (list.size() == 0) return new ArrayList<>();
        Map<String, GroupUpReportPojo> outMap = new HashMap<>();
        Map<String, Integer> taskGroupNameNextIndexMap = new HashMap<>();
        String taskGroupText = AppManager.getApp().getResources().getString(com.nordadex.ptt.R.string.hint_task);
        // Each group takes its name, date and time from the first record seen with its group id;
        // later records are only appended. A null group id is a valid HashMap key, so all such
        // records form one group.
        for (FileUpReportPojo tem : list) {
            String fileGroupId = tem.getFileGroupId();
            GroupUpReportPojo groupUpReportPojo = outMap.get(fileGroupId);
            if (groupUpReportPojo == null) {
                String taskGroupName = tem.getTaskGroupName();
                // The date text is also the key used to number groups per day in
                // getTaskGroupIndexByDate.
                String time = DateUtils.timeLongToStrin(tem.getShootTime(), "yyyy-MM-dd");
                Integer temIndex = getTaskGroupIndexByDate(taskGroupNameNextIndexMap, taskGroupName, time);
                groupUpReportPojo = new GroupUpReportPojo();
                // For example, a second unnamed group on the same day is named as the date, a
                // space, the task text, a space and 2.
                String groupName = time + " " + taskGroupText + " " + temIndex;
                groupUpReportPojo.groupName = groupName;
                groupUpReportPojo.groupId = fileGroupId;
                groupUpReportPojo.timeStr = time;
                groupUpReportPojo.time = tem.getShootTime();
                groupUpReportPojo.index = temIndex;
                groupUpReportPojo.list = new ArrayList<>();
                groupUpReportPojo.idlist = new ArrayList<>();
            }
            groupUpReportPojo.list.add(tem);
            groupUpReportPojo.idlist.add(tem.getFileId());
            // For a group that already exists, this puts back the same object, so nothing changes.
            outMap.put(fileGroupId, groupUpReportPojo);
        }

        List<GroupUpReportPojo> out = new ArrayList<>();
        out.addAll(outMap.values());
        // Compares the decimal text of the two times in reverse order, so for values with the same
        // number of digits the latest group comes first.
        Collections.sort(out, new Comparator<GroupUpReportPojo>() {
            @Override
            public int compare(GroupUpReportPojo o1, GroupUpReportPojo o2) {
                String s1 = String.valueOf(o2.time);
                String s2 = String.valueOf(o1.time);
                return s1.compareTo(s2);
            }
        });
        return out;
    }

    /**
     * Working data for one group: display name, group id, numbering index, date text, first
     * record's shoot time, and the records with their file ids in input order.
     */
    class GroupUpReportPojo {
        public String groupId;
        public String groupName;
        public int index;
        public List<FileUpReportPojo> list;
        public long time;
        public String timeStr;
        public List<String> idlist;
    }

    /**
     * Gives a group's number within its day. Without a name, or with a name that has no _##_ part,
     * it counts per date, so groups on one day get 1, 2, 3 in the order they are met. With a name
     * such as x_##_4, the number after the separator is used, plus the day's current count if
     * there is one; for example, a count of 2 and a suffix of 4 give 6. This branch does not
     * update the count, and a non-numeric suffix makes Integer.valueOf throw
     * NumberFormatException.
     */
    private static int getTaskGroupIndexByDate(Map<String, Integer> taskGroupNameNextIndexMap, String taskGroupName, String time) {
        int temIndex;
        if (TextUtils.isEmpty(taskGroupName)) {
            Integer nextIndex = taskGroupNameNextIndexMap.get(time);
            if (nextIndex == null) {
                nextIndex = Integer.valueOf(1);
            } else {
                nextIndex++;
            }
            taskGroupNameNextIndexMap.put(time, nextIndex);
            temIndex = nextIndex;
        } else {
            String[] s2 = taskGroupName.split("_##_");
            if (s2.length < 2) {
                Integer nextIndex = taskGroupNameNextIndexMap.get(time);
                if (nextIndex == null) {
                    nextIndex = Integer.valueOf(1);
                } else {
                    nextIndex++;
                }
                taskGroupNameNextIndexMap.put(time, nextIndex);
                temIndex = nextIndex;
            } else {
                temIndex = Integer.valueOf(s2[1]);
                Integer nextIndex = taskGroupNameNextIndexMap.get(time);
                if (nextIndex == null) {
                    nextIndex = temIndex;
                } else {
                    nextIndex += temIndex;
                }
                temIndex = nextIndex;
            }
        }
        return temIndex;
    }

    /**
     * The prefix of the unique key given to header rows.
     */
    public static String GROUP_UniqueKey = "group_temp_id_";

    public static boolean hasGroup(FileUpReportPojo filePojo) {
        return filePojo.getUniqueKey().startsWith(GROUP_UniqueKey);
    }


    public static FileUpReportPojo generateGroupPojo(String fileName, String fileGroupId, String time) {
        FileUpReportPojo g = new FileUpReportPojo();
        // The key is the prefix followed by the current time in milliseconds.
        g.setUniqueKey(GROUP_UniqueKey + System.currentTimeMillis());
        g.setFileName(fileName);
        g.setFilePath(time);
        g.setFileGroupId(fileGroupId);
        return g;
    }
}
