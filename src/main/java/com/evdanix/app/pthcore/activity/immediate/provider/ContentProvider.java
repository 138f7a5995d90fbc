/*
 * Loads one PTHContent with its titles by id and splits those titles into cards according to the
 * content's child_type. It then builds a single-group report Bundle from the scored cards.
 * buildCards builds the card list once and caches it, and getCards, getScore and buildReportBundle
 * all read cards through it. saveState and restoreState write and read the content and the cards
 * as JSON in the shared store, under keys that GroupProvider also uses for its cards.
 */
package com.evdanix.app.pthcore.activity.immediate.provider;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.evdanix.app.pthbase.cache.DataStore;
import com.evdanix.app.pthbase.dao.PTHContent;
import com.evdanix.app.pthbase.dao.PTHTitle;
import com.evdanix.app.pthcore.bean.CardContent;
import com.evdanix.app.pthcore.bean.PTHTestServerBean;
import com.evdanix.app.pthcore.db.ContentDao;
import com.evdanix.app.pthcore.evaluation.EvaluationResult;
import com.evdanix.app.pthcore.utils.PthUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class ContentProvider extends CardProvider {
    /**
     * Loaded in the constructor and replaced wholesale by restoreState.
     */
    PTHContent content;
    List<CardContent> cards;// 每个card表示一次打分

    public ContentProvider(Context context, long id) {
        super(context);
        content = new ContentDao().getContentAndTitles(context, id);
    }

    /**
     * The type argument is ignored here; the grouping comes from the content's child_type. The
     * first call fixes the result: null titles or a child_type other than 1, 2 or 3 leave an empty
     * list, and that list is cached too.
     */
    @Override
    public List<CardContent> buildCards(int type) {
        if (cards == null) {
            cards = new ArrayList<>();
            List<PTHTitle> ts = content.getPthTitles();
            int child_type = content.getChild_type();
            if (ts == null) return cards;
            if (child_type == 1) {
                int pageSize = PthUtils.getPageCountByType(context, child_type) * 5;
                // Ceiling division: for example 23 titles with a pageSize of 10 give 3 cards
                // holding 10, 10 and 3 titles.
                int pageCount = ts.size() % pageSize == 0 ? ts.size() / pageSize : ts.size() / pageSize + 1;
                for (int i = 0; i < pageCount; i++) {
                    CardContent card = new CardContent();
                    List<PTHTitle> t = new ArrayList<>();
                    // Indices past the end are skipped, so only the last card can be shorter.
                    for (int j = i * pageSize; j < (i + 1) * pageSize; j++) {
                        if (j < ts.size()) {
                            t.add(ts.get(j));
                        }
                    }
                    card.setTitles(t);
                    cards.add(card);
                }
            } else if (child_type == 2) {
                // Card sizes come from PthUtils.buildPageSizes. The j < ts.size() bound stops
                // filling if those sizes add up to more than the titles available.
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
                    cards.add(card);
                }
            } else if (child_type == 3) {
                // Each title becomes a card of its own.
                for (PTHTitle title : ts) {
                    CardContent card = new CardContent();
                    List<PTHTitle> t = new ArrayList<>();
                    t.add(title);
                    card.setTitles(t);
                    cards.add(card);
                }
            }
        }
        return cards;
    }

    // 合成report,所有数据均在其中
    @Override
    public Bundle buildReportBundle(Intent intent) {
        // Flattens every card's titles into one ContentBean inside one GroupBean, tagged with the
        // content's child_type. It also sums recording lengths and joins audio paths across all
        // cards.
        PTHTestServerBean bean = new PTHTestServerBean();
        List<PTHTestServerBean.GroupBean> groups = new ArrayList<>();
        PTHTestServerBean.GroupBean group = new PTHTestServerBean.GroupBean();
        group.setSecondType(content.getChild_type());
        List<PTHTestServerBean.GroupBean.ContentBean> contents = new ArrayList<>();
        PTHTestServerBean.GroupBean.ContentBean cc = new PTHTestServerBean.GroupBean.ContentBean();
        cc.setTitle(content.getTitle());
        // The score is the capped average from getScore, computed over the same cached cards.
        cc.setScore(getScore());
        List<PTHTestServerBean.GroupBean.ContentBean.TitleBean> titles = new ArrayList<>();
        StringBuilder buider = new StringBuilder();
        int timeLen = 0;
        for (int i = 0; i < getCards().size(); i++) {
            CardContent c = getCards().get(i);
            for (int j = 0; j < c.getTitles().size(); j++) {
                PTHTitle t = c.getTitles().get(j);
                // Types 1 and 2 give one TitleBean per title, passed or not by a check of the
                // whole title text against its card's result.
                if (t.getType() == 1 || t.getType() == 2) {
                    PTHTestServerBean.GroupBean.ContentBean.TitleBean title = new PTHTestServerBean.GroupBean.ContentBean.TitleBean();
                    title.setCharacter(t.getCharacter());
                    title.setIsRight(PthUtils.sentencePassedFlag(t.getCharacter(), c.getResult()));
                    titles.add(title);
                } else if (t.getType() == 3) {
                    String character = t.getCharacter();
                    if (!TextUtils.isEmpty(character)) {
                        int count = 0; // 统计标点符号
                        // Type 3 gives one TitleBean per character. Characters for which
                        // isBlankText is true are marked right and counted. Every other character
                        // is looked up at k - count, its position among non-blank characters only.
                        // For example, in X, blank, Y, Y has k = 2 and count = 1, so it is looked
                        // up at index 1.
                        for (int k = 0; k < character.length(); k++) {
                            PTHTestServerBean.GroupBean.ContentBean.TitleBean title = new PTHTestServerBean.GroupBean.ContentBean.TitleBean();
                            if (PthUtils.isBlankText(character.substring(k, k + 1))) {
                                count++;
                                title.setIsBiaodianfuhao(1);
                                title.setIsRight(1);
                            } else {
                                title.setIsRight(PthUtils.wordPassedFlag(k - count, c.getResult()));
                                title.setIsBiaodianfuhao(0);
                            }
                            title.setCharacter(character.substring(k, k + 1));
                            title.setPart(t.getPart());
                            titles.add(title);
                        }
                    }
                }
            }
            // Paths are joined with a trailing separator, for example two cards give "a;b;".
            buider.append(c.getAudioPath()).append(";");
            timeLen = timeLen + c.getTimeLen();
        }
        // Rounds up to whole thousands: 2500 gives 3, 3000 gives 3, 0 gives 0.
        cc.setTimeLen(timeLen % 1000 == 0 ? timeLen / 1000 : (timeLen / 1000) + 1);
        cc.setTitles(titles);
        contents.add(cc);
        group.setContents(contents);
        groups.add(group);
        bean.setGroups(groups);
        Bundle bundle = new Bundle();
        bundle.putSerializable("REPORT_DATA_KEY", bean);
        // The cast requires the title list from the content to really be an ArrayList.
        bundle.putSerializable("PRACTICE_TITLE_LIST", (ArrayList) content.getPthTitles());
        bundle.putLong("CONTENT_ID_INTENT_KEY", content.getId());
        bundle.putString("AUDIO_PATH_INTENT_KEY", buider.toString());
        return bundle;
    }

    @Override
    public void saveState(DataStore store) {
        // Stores the content and cards as JSON. The mCardContents key is also written by
        // GroupProvider in the same shared store.
        store.put("mContent", new Gson().toJson(content));
        store.put("mCardContents", new Gson().toJson(cards));
    }

    @Override
    public void restoreState(DataStore store) {
        // Restored cards are non-null, so later buildCards calls return them as saved instead of
        // rebuilding them.
        this.content = new Gson().fromJson(store.get("mContent"), PTHContent.class);
        Type t2 = new TypeToken<List<CardContent>>() {
        }.getType();
        this.cards = new Gson().fromJson(store.get("mCardContents"), t2);
    }

    /**
     * Averages total_score over all cards and caps the result at 5. For example, 4.5 and 5.7
     * average to 5.1 and return 5. Each card's result must be an EvaluationResult for the cast to
     * succeed.
     */
    public double getScore() {
        double score = 0;
        for (int i = 0; i < getCards().size(); i++) {
            EvaluationResult rs = (EvaluationResult) getCards().get(i).getResult();
            score = score + rs.total_score;
        }
        score = score / getCards().size();
        return score > 5 ? 5 : score;
    }

    /**
     * The 0 passed here has no effect, since buildCards ignores its type.
     */
    public List<CardContent> getCards() {
        return buildCards(0);
    }
}
