/*
 * Builds a study-item bean for a knowledge group, then turns progress into display values.
 * Returned or reviewed counts are divided by the number of child items, rounded to one decimal,
 * and bucketed into one of six target or score icons. formatScoreText styles a "prefix  value /
 * total" line with spans. getScoreLevel maps a grade score to a level from 0 to 5.
 */
package com.evdanix.app.pthcore.utils;

import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;

import com.evdanix.app.pthbase.dao.PTHContent;
import com.evdanix.app.pthbase.dao.PTHGroup;
import com.evdanix.app.pthcore.PthResources;
import com.evdanix.app.pthcore.bean.BreakThroughBean;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class BreakThroughUtils {
    /**
     * 构建难点考点
     *
     * @param group              知识点分组
     * @param knowledgeContents 知识点考点
     * @return 知识点考点对象
     */
    public static BreakThroughBean buildBreakThroughBean(PTHGroup group, List<PTHContent> knowledgeContents) {
        // The title is the group name with a fixed label in front of it.
        String title = "难点-" + group.getGroup_name();
        List<String> tags = new ArrayList<>();
        // Each content gives one tag, in list order. An empty list gives no tags, a target of 0
        // and a score of 0.
        for (PTHContent content : knowledgeContents) {
            tags.add(content.getTitle());
        }

        BreakThroughBean bean = new BreakThroughBean();
        bean.setGroupId(group.getId());
        bean.setTitle(title);
        bean.setTags(tags);
        bean.setSumTarget(knowledgeContents.size());
        bean.setContentList(knowledgeContents);
        // Each content is worth 5 points, so 4 contents give a sumScore of 20.
        bean.setSumScore(knowledgeContents.size() * 5);
        return bean;
    }

    /**
     * 获取目标icon
     *
     * @param remarkSize       知识点已经回顾的子考点数量
     * @param childContentSize 知识点子考点体系数量
     * @return icon drawable id
     */
    public static int getTargetIcon(int remarkSize, int childContentSize) {
        // A zero count is checked before dividing and shows the "none" icon instead.
        if (childContentSize == 0) {
            return PthResources.Drawable2.icon_prime_break_through_target_none;
        }
        // The ratio is computed in float and then rounded half-up to one decimal. For 3 of 7 the
        // ratio is 0.428…, which rounds to 0.4 and gives target2. For 1 of 25 the ratio is 0.04,
        // which rounds to 0.0 and gives none.
        BigDecimal decimal = new BigDecimal((float) remarkSize / childContentSize);
        float score = decimal.setScale(1, BigDecimal.ROUND_HALF_UP).floatValue();

        // Each band includes its upper edge: a rounded 0.2 gives target1 and 0.8 gives target4.
        // Any rounded ratio above 0.8, including ratios above 1, gives target5.
        if (score <= 0) {
            return PthResources.Drawable2.icon_prime_break_through_target_none;
        } else if (score <= 0.2F) {
            return PthResources.Drawable2.icon_prime_break_through_target1;
        } else if (score <= 0.4F) {
            return PthResources.Drawable2.icon_prime_break_through_target2;
        } else if (score <= 0.6F) {
            return PthResources.Drawable2.icon_prime_break_through_target3;
        } else if (score <= 0.8F) {
            return PthResources.Drawable2.icon_prime_break_through_target4;
        } else {
            return PthResources.Drawable2.icon_prime_break_through_target5;
        }
    }

    /**
     * 获取成绩icon
     *
     * @param score            知识点考点回顾分数
     * @param childContentSize 知识点子考点体系数量
     * @return icon drawable id
     */
    public static int getScoreIcon(int score, int childContentSize) {
        if (childContentSize == 0) {
            return PthResources.Drawable2.icon_prime_break_through_score_none;
        }
        // This uses the same rounding and bands as getTargetIcon but divides the score by the
        // count. A score of 3 over 10 gives 0.3, which is score2. A score larger than the count
        // still ends in score5.
        BigDecimal decimal = new BigDecimal((float) score / childContentSize);
        float scoreRate = decimal.setScale(1, BigDecimal.ROUND_HALF_UP).floatValue();

        if (scoreRate <= 0) {
            return PthResources.Drawable2.icon_prime_break_through_score_none;
        } else if (scoreRate <= 0.2F) {
            return PthResources.Drawable2.icon_prime_break_through_score1;
        } else if (scoreRate <= 0.4F) {
            return PthResources.Drawable2.icon_prime_break_through_score2;
        } else if (scoreRate <= 0.6F) {
            return PthResources.Drawable2.icon_prime_break_through_score3;
        } else if (scoreRate <= 0.8F) {
            return PthResources.Drawable2.icon_prime_break_through_score4;
        } else {
            return PthResources.Drawable2.icon_prime_break_through_score5;
        }
    }

    /**
     * 格式化文本样式
     *
     * @param prefix             前缀
     * @param content            内容
     * @param childContentSize   总共个数
     * @return span 字符串
     */
    public static SpannableStringBuilder formatScoreText(String prefix, String content, String childContentSize) {
        // Three styled pieces are joined: a grey prefix, two plain spaces, a bold dark 24dp
        // content, and a grey " / total". For example, ("得分", "8", "10") renders as 得分  8 / 10.
        SpannableStringBuilder ssb = new SpannableStringBuilder();

        SpannableString prefixStr = new SpannableString(prefix);
        ForegroundColorSpan prefixSpan = new ForegroundColorSpan(Color.parseColor("#999999"));
        // With EXCLUSIVE_EXCLUSIVE, text appended right after a piece does not extend that piece's
        // style.
        prefixStr.setSpan(prefixSpan, 0, prefixStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        SpannableString contentStr = new SpannableString(content);
        ForegroundColorSpan contentColorSpan = new ForegroundColorSpan(Color.parseColor("#333333"));
        // The second argument makes 24 a dip value rather than raw pixels.
        AbsoluteSizeSpan contentSizeSpan = new AbsoluteSizeSpan(24, true);
        StyleSpan contentStyleSpan = new StyleSpan(Typeface.BOLD);
        contentStr.setSpan(contentColorSpan, 0, contentStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        contentStr.setSpan(contentSizeSpan, 0, contentStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        contentStr.setSpan(contentSizeSpan, 0, contentStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        contentStr.setSpan(contentStyleSpan, 0, contentStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        SpannableString childContentSizeStr = new SpannableString(" / " + childContentSize);
        ForegroundColorSpan sizeSpan = new ForegroundColorSpan(Color.parseColor("#999999"));
        childContentSizeStr.setSpan(sizeSpan, 0, childContentSizeStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The append order fixes the on-screen order, and the spaces between prefix and content
        // stay unstyled.
        return ssb.append(prefixStr).append("  ").append(contentStr).append(childContentSizeStr);
    }

    /**
     * 判断数值是否大于0
     *
     * @param value 数值
     * @return 大于0时为true
     */
    public static boolean isPositive(double value) {
        return value > 0;
    }

    /**
     * 获取分数的等级
     * @param doubleValue 分数
     * @return 等级
     */
    public static int getScoreLevel(double doubleValue) {
        // The bands split at 60, 70, 80, 87 and 97, and each lower edge is inclusive: 60 gives 1
        // and 97 gives 5. Unlike GradeUtils, there is no split at 92, so 87 to 96.99 are all level
        // 4.
        if (doubleValue < 60) {
           return 0;
        } else if (doubleValue < 70) {
            return 1;
        } else if (doubleValue < 80) {
            return 2;
        } else if (doubleValue < 87) {
            return 3;
        } else if (doubleValue < 97) {
            return 4;
        } else {
            return 5;
        }
    }
}
