/*
 * Takes the title list passed in the intent and sorts it into three lists by title type 1, 2 and
 * 3. Each type gets its own cards, built lazily per type and recorded in cardGroups at index type
 * - 1. The report covers all three slots, so a type whose cards were never built contributes no
 * titles and no score. The report also stores each type's joined audio paths in preferences, keyed
 * by content id and type. Titles and card lists are saved to and restored from the shared store as
 * JSON.
 */
package com.evdanix.app.pthcore.activity.immediate.provider;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.evdanix.app.pthbase.cache.DataStore;
import com.evdanix.app.pthbase.dao.PTHTitle;
import com.evdanix.app.pthbase.utils.PreferenceUtils;
import com.evdanix.app.pthcore.bean.CardContent;
import com.evdanix.app.pthcore.bean.PTHTestServerBean;
import com.evdanix.app.pthcore.utils.PthUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 按单音节、双音节、短文三种题型生成cards和report
 *
 */
public class TypedTitleProvider extends CardProvider {
    List<CardContent> oneCardContents, moreCardContents, essayCardContents;
    ArrayList<PTHTitle> titles, oneTitles, moreTitles, essayTitles;
    /**
     * Stays 0 when the intent has no id extra. It is not part of saved state, so restoreState
     * keeps the value set at construction.
     */
    long contentId = 0;
    /**
     * Slots 0, 1 and 2 hold the cards for types 1, 2 and 3. A slot stays null until buildCards or
     * restoreState fills it.
     */
    List<CardContent>[] cardGroups = new List[3];

    public TypedTitleProvider(Context context, Intent intent) {
        super(context);
        titles = (ArrayList<PTHTitle>) intent.getSerializableExtra("ISE_DATA_INTENT_KEY");
        contentId = intent.getLongExtra("ISE_ID_INTENT_KEY", 0);
        oneTitles = new ArrayList<>();
        moreTitles = new ArrayList<>();
        essayTitles = new ArrayList<>();
        // With no titles extra, all three lists stay empty, and titles of any other type are left
        // out of every list.
        if (titles != null) {
            for (PTHTitle t : titles) {
                if (t.getType() == 1) {
                    oneTitles.add(t);
                } else if (t.getType() == 2) {
                    moreTitles.add(t);
                } else if (t.getType() == 3) {
                    essayTitles.add(t);
                }
            }
        }
    }

    /**
     * Each type's list is built once and cached in its own field and cardGroups slot. A type
     * outside 1 to 3 gets a new empty list that is not cached.
     */
    @Override
    public List<CardContent> buildCards(int type) {
        if (type == 1) {
            List<PTHTitle> ts = oneTitles;
            if (oneCardContents != null) return oneCardContents;
            oneCardContents = new ArrayList<>();
            cardGroups[0] = oneCardContents;
            List<CardContent> list = oneCardContents;
            int pageSize = PthUtils.getPageCountByType(context, 1) * 5;
            // Same ceiling division as ContentProvider: 23 titles with a pageSize of 10 give cards
            // of 10, 10 and 3.
            int pageCount = ts.size() % pageSize == 0 ? ts.size() / pageSize : ts.size() / pageSize + 1;
            for (int i = 0; i < pageCount; i++) {
                CardContent card = new CardContent();
                List<PTHTitle> t = new ArrayList<>();
                for (int j = i * pageSize; j < (i + 1) * pageSize; j++) {
                    if (j < ts.size()) {
                        t.add(ts.get(j));
                    }
                }
                card.setTitles(t);
                list.add(card);
            }
            return list;
        } else if (type == 2) {
            List<PTHTitle> ts = moreTitles;
            if (moreCardContents != null) return moreCardContents;
            moreCardContents = new ArrayList<>();
            cardGroups[1] = moreCardContents;
            List<CardContent> list = moreCardContents;
            // Sizes come from PthUtils.buildPageSizes. The loop bound below keeps reads inside the
            // list if they overshoot.
            List<Integer> pageSizes = PthUtils.buildPageSizes(ts);
            int index = 0;
            for (int pageSize : pageSizes) {
                CardContent card = new CardContent();
                List<PTHTitle> t = new ArrayList<>();
                for (int j = index; j < ts.size() && j < index + pageSize; j++) {
                    t.add(ts.get(j));
                }
                card.setTitles(t);
                index += pageSize;
                list.add(card);
            }
            return list;
        } else if (type == 3) {
            if (essayCardContents != null) return essayCardContents;
            essayCardContents = new ArrayList<>();
            cardGroups[2] = essayCardContents;
            // Each type-3 title becomes a card of its own.
            for (int i = 0; i < essayTitles.size(); i++) {
                CardContent stb = new CardContent();
                List<PTHTitle> ts = new ArrayList<>();
                ts.add(essayTitles.get(i));
                stb.setTitles(ts);
                essayCardContents.add(stb);
            }
            return essayCardContents;
        }
        return new ArrayList<>();
    }

    // 合成report,所有数据均在其中
    @Override
    public Bundle buildReportBundle(Intent intent) {
        // Builds one GroupBean per cardGroups slot, always three, in type order, each with a
        // single ContentBean. The bundle is also copied into the given intent, so the intent must
        // not be null.
        PTHTestServerBean bean = new PTHTestServerBean();
        List<PTHTestServerBean.GroupBean> groups = new ArrayList<>();
        for (int i = 0; i < cardGroups.length; i++) {
            PTHTestServerBean.GroupBean group = new PTHTestServerBean.GroupBean();
            List<PTHTestServerBean.GroupBean.ContentBean> contents = new ArrayList<>();
            PTHTestServerBean.GroupBean.ContentBean content = new PTHTestServerBean.GroupBean.ContentBean();
            int timeLen = 0;
            String type = "";
            int total = 0;
            // Slot index fixes the second type, the type text used in the preference key, and the
            // total that the score is scaled to.
            if (i == 0) {
                group.setSecondType(1);
                type = 1 + "";
                total = 10;
                content.setTitle("读单音节词");
            } else if (i == 1) {
                group.setSecondType(2);
                type = 2 + "";
                total = 20;
                content.setTitle("读双音节词");
            } else if (i == 2) {
                group.setSecondType(3);
                type = 3 + "";
                total = 30;
                content.setTitle("400字短文朗读");
            }
            List<PTHTestServerBean.GroupBean.ContentBean.TitleBean> titles = new ArrayList<>();
            StringBuilder buider = new StringBuilder();
            // A slot that was never built gets no score, no titles, a length of 0 and an empty
            // audio path string, which is still written to preferences.
            if (cardGroups[i] != null) {
                for (int j = 0; j < cardGroups[i].size(); j++) {
                    CardContent c = cardGroups[i].get(j);
                    buider.append(c.getAudioPath()).append(";");
                    timeLen = timeLen + c.getTimeLen();
                    for (int k = 0; k < c.getTitles().size(); k++) {
                        PTHTitle t = c.getTitles().get(k);
                        if (t.getType() == 1 || t.getType() == 2) {
                            PTHTestServerBean.GroupBean.ContentBean.TitleBean title = new PTHTestServerBean.GroupBean.ContentBean.TitleBean();
                            title.setCharacter(t.getCharacter());
                            title.setIsRight(PthUtils.sentencePassedFlag(t.getCharacter(), c.getResult()));
                            titles.add(title);
                        } else if (t.getType() == 3) {
                            String character = t.getCharacter();
                            if (!TextUtils.isEmpty(character)) {
                                int count = 0; // 统计标点符号
                                for (int l = 0; l < character.length(); l++) {
                                    PTHTestServerBean.GroupBean.ContentBean.TitleBean title = new PTHTestServerBean.GroupBean.ContentBean.TitleBean();
                                    if (PthUtils.isBlankText(character.substring(l, l + 1))) {
                                        count++;
                                        title.setIsBiaodianfuhao(1);
                                        title.setIsRight(1);
                                    } else {
                                        title.setIsRight(PthUtils.wordPassedFlag(l - count, c.getResult()));
                                        title.setIsBiaodianfuhao(0);
                                    }
                                    title.setCharacter(character.substring(l, l + 1));
                                    title.setPart(t.getPart());
                                    titles.add(title);
                                }
                            }
                        }
                    }
                }
                // The average is scaled from 0–5 to the slot's total. For example, an average of 4
                // in slot 0 gives 4 / 5.0 * 10 = 8.0, and 3.5 in slot 2 gives 21.0.
                content.setScore(PthUtils.getAverageScore(cardGroups[i]) / 5.0 * total);
            }
            // For example, contentId 7 and type 2 give the key EXAM_AUDIO_PATH_SHARE_KEY_7_2.
            PreferenceUtils.putString(context, "EXAM_AUDIO_PATH_SHARE_KEY_" + contentId + "_" + type, buider.toString());
            content.setTitles(titles);
            // Rounds up to whole thousands, for example 2500 gives 3.
            content.setTimeLen(timeLen % 1000 == 0 ? timeLen / 1000 : (timeLen / 1000) + 1);
            contents.add(content);
            group.setContents(contents);
            groups.add(group);
        }
        bean.setGroups(groups);
        Bundle bundle = new Bundle();
        bundle.putSerializable("REPORT_DATA_KEY", bean);
        bundle.putLong("ISE_ID_INTENT_KEY", contentId);
        // The loop's local list is out of scope here, so this is the field: the full PTHTitle list
        // from the intent or from restored state.
        bundle.putSerializable("ISE_DATA_INTENT_KEY", titles);
        bundle.putInt("REPORT_TYPE_KEY", 2);
        intent.putExtras(bundle);
        return bundle;
    }

    /**
     * Calling buildCards for all three types builds and caches any slot not yet built. A later
     * report then includes every type.
     */
    public int getTotalTimeLen() {
        int op = getTimeLenOfType(1);
        int tp = getTimeLenOfType(2);
        int th = getTimeLenOfType(3);
        return op + tp + th;
    }

    public int getTimeLenOfType(int type) {
        List<CardContent> cards = buildCards(type);
        int timeLen = 0;
        for (CardContent c : cards) {
            timeLen = timeLen + c.getTimeLen();
        }
        return timeLen;
    }

    /**
     * Card lists never built are null and are stored as JSON null, so they restore as null.
     */
    @Override
    public void saveState(DataStore store) {
        store.put("mTitles", new Gson().toJson(titles));
        store.put("mOneTitles", new Gson().toJson(oneTitles));
        store.put("mMoreTitles", new Gson().toJson(moreTitles));
        store.put("mEssayTitles", new Gson().toJson(essayTitles));
        store.put("mOneCardContents", new Gson().toJson(oneCardContents));
        store.put("mMoreCardContents", new Gson().toJson(moreCardContents));
        store.put("mEssayCardContents", new Gson().toJson(essayCardContents));
    }

    @Override
    public void restoreState(DataStore store) {
        // A slot is only overwritten when its restored list is non-null, so null entries keep
        // whatever cardGroups already held.
        Type t1 = new TypeToken<ArrayList<PTHTitle>>() {
        }.getType();
        titles = new Gson().fromJson(store.get("mTitles"), t1);
        oneTitles = new Gson().fromJson(store.get("mOneTitles"), t1);
        moreTitles = new Gson().fromJson(store.get("mMoreTitles"), t1);
        essayTitles = new Gson().fromJson(store.get("mEssayTitles"), t1);
        Type t2 = new TypeToken<List<CardContent>>() {
        }.getType();
        oneCardContents = new Gson().fromJson(store.get("mOneCardContents"), t2);
        moreCardContents = new Gson().fromJson(store.get("mMoreCardContents"), t2);
        essayCardContents = new Gson().fromJson(store.get("mEssayCardContents"), t2);
        if (oneCardContents != null) {
            cardGroups[0] = oneCardContents;
        }
        if (moreCardContents != null) {
            cardGroups[1] = moreCardContents;
        }
        if (essayCardContents != null) {
            cardGroups[2] = essayCardContents;
        }
    }
}
