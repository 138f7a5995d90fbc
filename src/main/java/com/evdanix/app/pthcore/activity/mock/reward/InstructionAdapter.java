/*
 * Binds each InstructionItem to a row. The title is set as plain text, every digit in the subtitle
 * is painted red, and a "NO.n" label comes from the row's position. convert only forwards to
 * convertInstruction, which is where the row's views are filled.
 */
package com.evdanix.app.pthcore.activity.mock.reward;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evdanix.app.pthcore.PthResources;

import java.math.BigDecimal;

public class InstructionAdapter extends BaseQuickAdapter<InstructionItem, BaseViewHolder> {

    public InstructionAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder baseViewHolder, InstructionItem instructionItem) {
        convertInstruction(baseViewHolder, instructionItem);
    }

    protected void convertInstruction(@NonNull BaseViewHolder baseViewHolder, InstructionItem item) {
        TextView title = baseViewHolder.getView(PthResources.Id.title);
        TextView subtitle = baseViewHolder.getView(PthResources.Id.subtitle);
        TextView number = baseViewHolder.getView(PthResources.Id.number);

        title.setText(item.getTitle());
        subtitle.setText(highlightNumbers(item.getSubtitle()));

        // The number comes from the holder's layout position, not from the item, so rows are
        // numbered by where they sit: position 0 shows "NO.1" and position 3 shows "NO.4".
        int index = baseViewHolder.getLayoutPosition();
        number.setText("NO." + (index + 1));
    }

    /**
     * 将内容中的数字字符设为高亮。
     */
    private SpannableString highlightNumbers(String oriContent) {
        // Walks the text one char at a time and spans each digit on its own; for "a12b", index 1
        // gets a span over [1, 2) and index 2 one over [2, 3).
        char[] chars = oriContent.toCharArray();
        SpannableString spannableString = new SpannableString(oriContent);

        for (int i = 0; i < chars.length; i++) {
            if (isNumeric(String.valueOf(chars[i]))) {
                // 0xffff0000 is opaque red in ARGB form.
                ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(0xffff0000);
                spannableString.setSpan(foregroundColorSpan, i, i + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }

        return spannableString;
    }

    /**
     * A one-char string parses as a BigDecimal only when it is a digit; ".", "-" or a letter
     * throw, and the method returns false.
     */
    private static boolean isNumeric(String str) {
        try {
            //该对象代表一个数字
            BigDecimal bigInt = new BigDecimal(str);
        } catch (Exception e) {
            return false;
        }

        return true;
    }
}
