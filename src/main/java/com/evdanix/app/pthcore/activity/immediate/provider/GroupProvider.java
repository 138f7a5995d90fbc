/*
 * Loads the test's groups through GroupDao and makes one card per content across all groups in
 * order. Each card is tagged with its content id and group id. The report walks the groups again
 * and finds each content's card by id to read its score. Groups and cards are saved to and
 * restored from the shared store as JSON.
 */
package com.evdanix.app.pthcore.activity.immediate.provider;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.evdanix.app.pthbase.cache.DataStore;
import com.evdanix.app.pthbase.dao.PTHContent;
import com.evdanix.app.pthbase.dao.PTHGroup;
import com.evdanix.app.pthcore.bean.CardContent;
import com.evdanix.app.pthcore.bean.PTHTestServerBean;
import com.evdanix.app.pthcore.db.GroupDao;
import com.evdanix.app.pthcore.evaluation.EvaluationResult;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class GroupProvider extends CardProvider {

    List<PTHGroup> groups;
    List<CardContent> cards;

    public GroupProvider(Context context) {
        super(context);
        groups = GroupDao.getInstance().getGroupByTest(context);
    }

    /**
     * Cached after the first call, including the empty list produced when there are no groups; the
     * type argument is ignored.
     */
    @Override
    public List<CardContent> buildCards(int type) {
        if (cards != null) return cards;
        cards = new ArrayList<>();
        if (groups == null || groups.size() == 0) return cards;
        for (int i = 0; i < groups.size(); i++) {
            List<PTHContent> contents = groups.get(i).getPthContentList();
            for (PTHContent c : contents) {
                CardContent ca = new CardContent();
                ca.setContentId(c.getId());
                ca.setGroupId(c.getGroup_id());
                // The card shows the content's own title list.
                ca.setTitles(c.getPthTitles());
                cards.add(ca);
            }
        }
        return cards;
    }

    // 合成report
    @Override
    public Bundle buildReportBundle(Intent intent) {
        // Makes one GroupBean per group, named after it, and one ContentBean per content, holding
        // its title and the total_score of the card that matches its id. The result must be an
        // EvaluationResult for the cast.
        PTHTestServerBean bean = new PTHTestServerBean();
        List<PTHTestServerBean.GroupBean> groupBeans = new ArrayList<>();
        Bundle bundle = new Bundle();
        for (int i = 0; i < groups.size(); i++) {
            PTHTestServerBean.GroupBean gb = new PTHTestServerBean.GroupBean();
            gb.setGroupName(groups.get(i).getGroup_name());
            List<PTHTestServerBean.GroupBean.ContentBean> contentBeans = new ArrayList<>();
            for (int j = 0; j < groups.get(i).getPthContentList().size(); j++) {
                PTHTestServerBean.GroupBean.ContentBean cb = new PTHTestServerBean.GroupBean.ContentBean();
                cb.setTitle(groups.get(i).getPthContentList().get(j).getTitle());
                EvaluationResult r = (EvaluationResult) findCardByContentId(groups.get(i).getPthContentList().get(j).getId()).getResult();
                cb.setScore(r.total_score);
                contentBeans.add(cb);
            }
            gb.setContents(contentBeans);
            groupBeans.add(gb);
        }
        bean.setGroups(groupBeans);
        bundle.putSerializable("REPORT_DATA_KEY", bean);
        return bundle;
    }


    @Override
    public void saveState(DataStore store) {
        store.put("mGroups", new Gson().toJson(groups));
        store.put("mCardContents", new Gson().toJson(cards));
    }

    @Override
    public void restoreState(DataStore store) {
        Type t1 = new TypeToken<List<PTHGroup>>() {
        }.getType();
        // Replaces the loaded groups; restored cards then short-circuit buildCards.
        this.groups = new Gson().fromJson(store.get("mGroups"), t1);
        Type t2 = new TypeToken<List<CardContent>>() {
        }.getType();
        this.cards = new Gson().fromJson(store.get("mCardContents"), t2);
    }

    /**
     * Linear search over the cached cards that returns the first card whose content id matches.
     * With no match it returns a new, empty CardContent instead of null.
     */
    public CardContent findCardByContentId(long contentId) {
        List<CardContent> cs = buildCards(0);
        for (CardContent c : cs) {
            if (c.getContentId() == contentId) {
                return c;
            }
        }
        return new CardContent();
    }
}
