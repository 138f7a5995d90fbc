/*
 * Singleton with list helpers for the area screens. They filter professional courses, group public
 * courses by calendar day, and merge cached and network course lists into a success response. Each
 * method works only on its arguments and returns new lists. Day logic depends on the DateUtils2
 * year, day-index and month-day values.
 */
package com.evdanix.app.pthcore.activity.areaNew.data;

import android.util.SparseArray;

import com.evdanix.app.pthcore.activity.areaNew.bean.AreaListItem;
import com.evdanix.app.pthcore.activity.areaNew.bean.EnityListResponse;
import com.evdanix.app.pthcore.activity.areaNew.bean.LiveItemListWithDay;
import com.evdanix.app.pthcore.activity.areaNew.bean.ProfessionalCourseItem;
import com.evdanix.app.pthcore.activity.areaNew.bean.PublicCourseItem;
import com.evdanix.app.pthcore.activity.areaNew.util.DateUtils2;

import java.util.ArrayList;
import java.util.List;

public class AreaDataManager {

    /**
     * volatile so the double-checked locking in getInstance never hands out a partly built
     * instance.
     */
    private static volatile AreaDataManager instance;
    private List<String> dateList = new ArrayList<>();
    private List<Integer> idList = new ArrayList<>();
    private List<String> tagList = new ArrayList<>();
    private AreaListItem areaListItem = new AreaListItem();

    private SparseArray<String> nameMap = new SparseArray<>();

    public static AreaDataManager getInstance() {
        if (instance == null) {
            synchronized (AreaDataManager.class) {
                if (instance == null) {
                    instance = new AreaDataManager();
                }
            }
        }
        return instance;
    }

    /**
     * 过滤掉职业路径不需要展示的课程
     *
     * @param itemList   模板列表
     * @return 过滤后的列表
     */
    public List<ProfessionalCourseItem> filterProfessionalCourses(List<ProfessionalCourseItem> itemList) {
        // Null or empty input returns null rather than an empty list, as does a result with no
        // kept items, so callers must check for null.
        if (itemList == null || itemList.size() == 0) {
            return null;
        }

        List<ProfessionalCourseItem> result = new ArrayList<>();
        for (ProfessionalCourseItem item : itemList) {
            // An item is kept only when courseType is 0, activityType is not 4, and activityStatus
            // is neither 3 nor 4; for example, type 0, activity 1, status 3 is dropped.
            if (item.getCourseType() == 0 && item.getActivityType() != 4
                    && item.getActivityStatus() != 3 && item.getActivityStatus() != 4) {
                result.add(item);
            }
        }
        return result.size() != 0 ? result : null;
    }

    /**
     * 公开课课程按天分组
     *
     * @param itemList 模板列表
     * @return 分组后的列表
     */
    public List<LiveItemListWithDay> groupLiveItemsByDay(List<PublicCourseItem> itemList) {
        // The first pass collects distinct month-day labels in first-seen order, and the later
        // passes build one group per label; a null itemList throws here.
        List<String> timeList = new ArrayList<>();
        List<LiveItemListWithDay> list = new ArrayList<>();

        for (PublicCourseItem liveItem : itemList) {
            //去除掉今天之前的
            if (DateUtils2.getYear(liveItem.getStartDate()) >= DateUtils2.getYear(DateUtils2.currentTimeMillis())) {
                if (DateUtils2.getYear(liveItem.getStartDate()) > DateUtils2.getYear(DateUtils2.currentTimeMillis())
                        || DateUtils2.getDayIndex(liveItem.getStartDate()) >= DateUtils2.getDayIndex(DateUtils2.currentTimeMillis())) {
                    // The contains check keeps each label once, so the group order follows the
                    // first occurrence in the input.
                    if (!timeList.contains(DateUtils2.formatMonthDay(liveItem.getStartDate()))) {
                        timeList.add(DateUtils2.formatMonthDay(liveItem.getStartDate()));
                    }
                }
            }
        }

        for (String time : timeList) {
            LiveItemListWithDay item = new LiveItemListWithDay();
            item.setTime(time);
            list.add(item);
        }

        for (LiveItemListWithDay item : list) {
            List<PublicCourseItem> tempListWithNotFinish = new ArrayList<>();
            List<PublicCourseItem> tempListWithFinished = new ArrayList<>();

            // Items are matched to a group by month-day string alone, rescanning the whole input
            // for each group.
            for (PublicCourseItem liveItem : itemList) {
                if (item.getTime().equals(DateUtils2.formatMonthDay(liveItem.getStartDate())) && liveItem.getStates() != 2) {
                    tempListWithNotFinish.add(liveItem);
                }
                if (item.getTime().equals(DateUtils2.formatMonthDay(liveItem.getStartDate())) && liveItem.getStates() == 2) {
                    tempListWithFinished.add(liveItem);
                }
            }
            // Within a day, items whose states is not 2 come first, followed by those with states
            // 2, each in input order.
            tempListWithNotFinish.addAll(tempListWithFinished);
            item.setLiveItems(tempListWithNotFinish);
        }
        return list;
    }

    /**
     * 合并缓存数据和网络请求的数据
     *
     * @param cache   缓存数据
     * @param network 网络请求数据
     * @return 合并后的请求数据
     */
    public EnityListResponse<PublicCourseItem> buildMergedResponse(List<PublicCourseItem> cache, List<PublicCourseItem> network) {
        List<PublicCourseItem> result = new ArrayList<>();
        EnityListResponse<PublicCourseItem> response = new EnityListResponse<>();
        // Cache entries precede network entries with no de-duplication, and a null list makes
        // addAll throw.
        result.addAll(cache);
        result.addAll(network);
        response.setResInfo(result);
        // State 0 and "SUCCESS" mark the merged list as a successful response.
        response.setState(0);
        response.setStateInfo("SUCCESS");
        return response;
    }
}
