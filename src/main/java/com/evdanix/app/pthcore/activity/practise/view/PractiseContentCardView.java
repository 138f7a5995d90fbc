/*
 * Builds one practice card whose body is either a grid of characters or a block of text, chosen by
 * the content type. setPractiseCardContent sets the visibility and margins for the type and, for
 * type 3, flattens the titles into indented full-width lines. setupContent then fills either the
 * text view or the RecyclerView grid. The grid uses the inner PractiseTitleAdapter, which reads
 * the card's two text colours and uses the column count to highlight every other row.
 */
package com.evdanix.app.pthcore.activity.practise.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SizeUtils;
import com.evdanix.app.pthbase.dao.PTHTitle;
import com.evdanix.app.pthcore.PthResources;
import com.evdanix.app.pthcore.activity.practise.lanvatia.PthCardContent;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * 练习内容卡片
 */
public class PractiseContentCardView extends FrameLayout {

    private PthCardContent cardData;

    private LinearLayout detailsContainer;
    private RecyclerView detailsRecyclerView;
    private TextView detailsText;
    private NestedScrollView detailsScrollView;

    private int normalColor;
    private int highlightColor;

    private String fullWidthText;

    private int contentType;

    public PractiseContentCardView(@NonNull Context context) {
        super(context);
        initViews();
    }

    private void initViews() {
        // Inflated with no parent and then added, so this FrameLayout wraps the layout root.
        View view = inflate(getContext(), PthResources.Layout.pth_layout_practise_card_view, null);
        addView(view);

        detailsContainer = findViewById(PthResources.Id.pth_rv_details_container);
        detailsRecyclerView = findViewById(PthResources.Id.pth_rv_details_content);
        detailsText = findViewById(PthResources.Id.pth_tv_details_content);
        detailsScrollView = findViewById(PthResources.Id.pth_ns_details_content);

        // The colours are read once here and used by PractiseTitleAdapter for every cell.
        normalColor = getResources().getColor(PthResources.ColorRes.font_color_333333);
        highlightColor = getResources().getColor(PthResources.ColorRes.font_color_FF564E);
    }

    public void setPractiseCardContent(PthCardContent data) {
        cardData = data;
        contentType = cardData.getType();

        // Type 1 uses 13dp side and 30dp vertical margins for its 10-column grid, while type 2
        // uses 21dp and 33dp for 5 columns. Each call replaces the grid's layout params.
        if (contentType == 1) {
            detailsContainer.setVisibility(VISIBLE);
            detailsScrollView.setVisibility(GONE);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.leftMargin = SizeUtils.dp2px(13);
            params.rightMargin = SizeUtils.dp2px(13);
            params.topMargin = SizeUtils.dp2px(30);
            params.bottomMargin = SizeUtils.dp2px(30);
            detailsRecyclerView.setLayoutParams(params);
        } else if (contentType == 2) {
            detailsContainer.setVisibility(VISIBLE);
            detailsScrollView.setVisibility(GONE);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.leftMargin = SizeUtils.dp2px(21);
            params.rightMargin = SizeUtils.dp2px(21);
            params.topMargin = SizeUtils.dp2px(33);
            params.bottomMargin = SizeUtils.dp2px(33);
            detailsRecyclerView.setLayoutParams(params);
        } else if (contentType == 3) {
            detailsContainer.setVisibility(GONE);
            detailsScrollView.setVisibility(VISIBLE);

            List<PTHTitle> pthTitles = data.getPthTitles();
            StringBuilder builder = new StringBuilder();

            // 每个新的part另起一行，并在行首缩进
            int part = -1;
            for (PTHTitle title : pthTitles) {
                if (part != title.getPart()) {
                    if (part != -1) {
                        builder.append("\n");
                    }
                    part = title.getPart();
                    builder.append("  ");
                    builder.append(title.getCharacter().trim());
                } else {
                    builder.append(title.getCharacter().trim());
                }
            }
            builder.append("\n");
            fullWidthText = toFullWidth(builder.toString());
        }
        // Any type other than 1, 2 or 3 changes no visibility and falls through to the grid branch
        // of setupContent with 5 columns.
        setupContent();
    }

    private void setupContent() {
        if (contentType == 3) {
            detailsText.setText(fullWidthText);
        } else {
            // 10 columns for type 1, otherwise 5; the same count drives the adapter's row
            // highlighting.
            int columnCount = contentType == 1 ? 10 : 5;
            GridLayoutManager layoutManager = new GridLayoutManager(getContext(), columnCount) {
                @Override
                public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
                    super.onLayoutChildren(recycler, state);
                }
            };

            detailsRecyclerView.setLayoutManager(layoutManager);
            // A null or empty title list sets no adapter, leaving any earlier adapter on the
            // RecyclerView.
            if (cardData.getPthTitles() != null && cardData.getPthTitles().size() > 0) {
                detailsRecyclerView.setAdapter(new PractiseTitleAdapter(getContext(), cardData.getPthTitles(), columnCount));
            }
        }
    }

    /**
     * 半角转换为全角
     */
    public String toFullWidth(String input) {
        // Only codes 32 to 126 change. For example, 'A' (65) becomes 65313, while newlines and CJK
        // characters stay as they are.
        char c[] = input.toCharArray();
        for (int i = 0; i < c.length; i++) {
            if (c[i] == 32) {
                // 半角空格为32，全角空格为12288
                c[i] = (char) 12288;
                continue;
            }
            // 其他字符半角(33-126)与全角(65281-65374)的对应关系是：均相差65248
            if (c[i] > 32 && c[i] < 127)
                c[i] = (char) (c[i] + 65248);
        }
        return new String(c);
    }


    /**
     * Non-static inner class, so it can read the card's normalColor and highlightColor.
     */
    class PractiseTitleAdapter extends CommonAdapter<PTHTitle> {
        private int columnCount;

        public PractiseTitleAdapter(Context context, List<PTHTitle> datas, int columnCount) {
            super(context, PthResources.Layout.pth_layout_practise_details_zici, datas);
            this.columnCount = columnCount;
        }

        @Override
        protected void convert(ViewHolder holder, PTHTitle pthTitle, int position) {
            holder.setText(PthResources.Id.pth_tv_details_zici_character, pthTitle.getCharacter());
            // 奇数行高亮显示
            int row = (position / columnCount) % 2;
            boolean isHighlight = row > 0;
            holder.setTextColor(PthResources.Id.pth_tv_details_zici_character, isHighlight ? highlightColor : normalColor);
        }
    }

}
