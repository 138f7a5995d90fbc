/*
 * Extends TabLayout with custom tab views whose text color, text scale, indicator alpha and width
 * follow the pager's scroll offset. addTitles fills existing tabs with the custom item layout;
 * saveChildCustomWidth then records each tab view's width once, and scrollAnimation and
 * setLayoutStatusWithLastPosition scale from those saved widths. Tabs must exist before addTitles,
 * and widths must be saved after layout, before any animation call.
 */
package com.evdanix.app.pthcore.activity.areaNew.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdanix.app.pthcore.PthResources;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class AreaTabLayout extends TabLayout {
    private static final String TAG = "AreaTabLayout";
    private List<String> titles;
    /**
     * Unscaled width of each custom tab view, indexed by tab position; filled once and never
     * cleared.
     */
    private List<Integer> childWidths = new ArrayList<>();
    private Context context;
    private boolean isSaved = false;

    public AreaTabLayout(Context context) {
        super(context);
        this.context = context;
    }

    public AreaTabLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.context = context;
    }

    public void addTitles(List<String> titles) {
        this.titles = titles;
        addViews(this.titles);
    }

    private void addViews(List<String> titles) {
        for (int i = 0; i < titles.size(); i++) {
            // getTabAt(i) must return a tab for every title, so tabs must be added before
            // addTitles; each starts gray (0x66).
            getTabAt(i).setCustomView(PthResources.Layout.pth_item_tab_area);
            ((TextView)getTabAt(i).getCustomView().findViewById(PthResources.Id.tab_text)).setText(titles.get(i));
            ((TextView)getTabAt(i).getCustomView().findViewById(PthResources.Id.tab_text)).setTextColor(Color.rgb(0x66, 0x66, 0x66));
        }
    }

    public void recycle() {
        this.removeAllViews();
    }

    private void viewpagerChange(TextView curText, TextView nextText,
                                 ImageView curImg, ImageView nextImg,
                                 RelativeLayout curRL, RelativeLayout nextRl,
                                 int curViewWidth, int nextViewWidth,
                                 float offset) {
        LinearLayout.LayoutParams curLL = (LinearLayout.LayoutParams) curRL.getLayoutParams();
        LinearLayout.LayoutParams nextLL = (LinearLayout.LayoutParams) nextRl.getLayoutParams();
        //字体颜色变化 63-0
        int curColor = (int) ((-63) * (1 - offset)) + 63;
        curText.setTextColor(Color.rgb(curColor, curColor, curColor));
        int nextColor = (int) ((-63) * offset) + 63;
        nextText.setTextColor(Color.rgb(nextColor, nextColor, nextColor));
        //字体大小变化
        float curTextScale = -offset / 5 + 1.2f;
        curText.setScaleX(curTextScale);
        curText.setScaleY(curTextScale);
        curLL.width = (int) (curViewWidth * curTextScale);
        curRL.setLayoutParams(curLL);
        float nextTextScale = offset / 5 + 1.0f;
        nextText.setScaleX(nextTextScale);
        nextText.setScaleY(nextTextScale);
        nextLL.width = (int) (nextViewWidth * nextTextScale);
        nextRl.setLayoutParams(nextLL);
        //指示器变化
        curImg.setScaleX(curTextScale);
        curImg.setScaleY(curTextScale);
        nextImg.setScaleX(nextTextScale);
        nextImg.setScaleY(nextTextScale);
        //透明度变化 0-1
        curImg.setAlpha(1 - offset);
        nextImg.setAlpha(offset);
        if (offset==0){
            return;
        }
    }

    /**
     * Applies the values viewpagerChange gives the current tab at offset 0: black text, scale 1.2,
     * opaque indicator.
     */
    private void viewpagerChangeWithSinglePosition(TextView curText, ImageView curImg, RelativeLayout curRL, int curViewWidth) {
        LinearLayout.LayoutParams curLL = (LinearLayout.LayoutParams) curRL.getLayoutParams();
        //字体颜色变化
        curText.setTextColor(Color.rgb(0, 0, 0));
        //字体大小变化
        float curTextScale = 1.2f;
        curText.setScaleX(curTextScale);
        curText.setScaleY(curTextScale);
        curLL.width = (int) (curViewWidth * curTextScale);
        curRL.setLayoutParams(curLL);
        //指示器变化
        curImg.setScaleX(1.2f);
        curImg.setScaleY(1.2f);
        //透明度变化 0-1
        curImg.setAlpha(1f);
    }


    /**
     * @param position 当前viewpager位置
     * @param offset   滑动偏移量
     */
    public void scrollAnimation(int position, float offset) {
        // Reads tab position + 1, so position must be below the last tab index, and childWidths
        // must already hold both widths.
        TextView curText = (TextView) getTabAt(position).getCustomView().findViewById(PthResources.Id.tab_text);
        TextView nextText = (TextView) getTabAt(position + 1).getCustomView().findViewById(PthResources.Id.tab_text);
        ImageView curImg = (ImageView) getTabAt(position).getCustomView().findViewById(PthResources.Id.indicator);
        ImageView nextImg = (ImageView) getTabAt(position + 1).getCustomView().findViewById(PthResources.Id.indicator);
        RelativeLayout curRL = (RelativeLayout) getTabAt(position).getCustomView();
        RelativeLayout nextRl = (RelativeLayout) getTabAt(position + 1).getCustomView();
        int curViewWidth = childWidths.get(position);
        int nextViewWidth = childWidths.get(position + 1);
        viewpagerChange(curText, nextText, curImg, nextImg, curRL, nextRl, curViewWidth, nextViewWidth, offset);
    }


    public void saveChildCustomWidth() {
        // isSaved makes this run once; getWidth is 0 before the views are laid out, so calling it
        // too early stores zeros that later scale to zero width.
        if (!isSaved) {
            for (int i = 0; i < titles.size(); i++) {
                childWidths.add(getTabAt(i).getCustomView().getWidth());
                isSaved = true;
            }
        }
    }

    public void resetLayoutStatus(int position) {

        for (int i = 0; i < titles.size(); i++) {
            if (i != position || i != position + 1) {
                // Gives a tab the unselected look: hidden indicator, gray 0x3F text and scale 1;
                // the tab view's width is left as set.
                getTabAt(i).getCustomView().findViewById(PthResources.Id.indicator).setAlpha(0);
                TextView curText = (TextView) getTabAt(i).getCustomView().findViewById(PthResources.Id.tab_text);
                curText.setTextColor(Color.rgb(0x3F, 0x3F, 0x3F));
                //字体大小变化
                curText.setScaleX(1f);
                curText.setScaleY(1f);
            }
        }
    }

    public void setLayoutStatusWithLastPosition(int position){
        // Covers the last position, where scrollAnimation has no next tab; needs the saved width
        // for that position.
        TextView curText = (TextView) getTabAt(position).getCustomView().findViewById(PthResources.Id.tab_text);
        ImageView curImg = (ImageView) getTabAt(position).getCustomView().findViewById(PthResources.Id.indicator);
        RelativeLayout curRL = (RelativeLayout) getTabAt(position).getCustomView();
        int curViewWidth = childWidths.get(position);
        viewpagerChangeWithSinglePosition(curText,curImg,curRL,curViewWidth);
    }
}
