/*
 * Shows a title, an optional score and a list of PTHTitle items, either as an animated grid of
 * characters (display modes 1 and 2) or as paragraph text (mode 3). setDetails passes the list to
 * setData, which picks the visible child and, for mode 3, joins the characters into paragraphs and
 * converts them to full-width characters. applyLayout then either sets that text and re-wraps it
 * by hand after layout, or builds a grid whose column count comes from the screen width and a
 * per-mode item width. setContentText bypasses this and shows any text in the paragraph view.
 */
package com.evdanix.app.pthcore.view;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Point;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evdanix.app.pthbase.dao.PTHTitle;
import com.evdanix.app.pthcore.PthResources;
import com.example.duia.olqbank.utils.DensityUtils;
import com.itemanim.core.ViewGroupAnimator;
import com.itemanim.core.effect.Effects;
import com.itemanim.core.sequence.StaggerSequence;

import java.util.List;

public class PTHPreviewDetailsView extends FrameLayout {
    
    TextView titleView;
    TextView scoreView;
    FrameLayout contentContainer;
    RecyclerView ziCiRecycler;
    TextView contentView;
    
    /**
     * The list last given to setData; the grid adapter is built from it and getmTitles returns it.
     */
    private List<PTHTitle> titles;
    
    /**
     * setData expects 1, 2 or 3; for any other value applyLayout leaves width at 0 and the column
     * division throws ArithmeticException.
     */
    private int displayMode;
    private Context context;
    
    public List<PTHTitle> getmTitles() {
        return titles;
    }

    public PTHPreviewDetailsView(Context context) {
        super(context);
        init(context);
    }
    public PTHPreviewDetailsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }
    public PTHPreviewDetailsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }
    
    private void init(Context context){
        this.context = context;
        // Inflating with attachToRoot true makes the layout's views children of this FrameLayout,
        // so bindViews must run after this line to find them.
        LayoutInflater.from(context).inflate(PthResources.Layout.pth_layout_pth_preview_details,this,true);
        bindViews();
    }
    
    private void bindViews() {
        titleView = findViewById(PthResources.Id.pth_tv_details_title);
        scoreView = findViewById(PthResources.Id.pth_tv_details_score);
        contentContainer = findViewById(PthResources.Id.pth_fl_details_content);
        ziCiRecycler = findViewById(PthResources.Id.pth_rv_details_content);
        contentView = findViewById(PthResources.Id.pth_tv_details_content);
    }
    
    public void setDetails(List<PTHTitle> mTitles,int displayMode,String title, String scoreStr){
        setData(mTitles, displayMode);
        setScoreStr(scoreStr);
        setTitle(title);
    }

    /**
     * Full-width paragraph text built by setData; applyLayout shows it only in mode 3, and in
     * modes 1 and 2 it is the empty string.
     */
    private String contentText;
    /**
     * displayMode 为 1、2 时用网格显示字词；为 3 时按段落拼成文本显示
     * @param mTitles
     */
    public void setData(List<PTHTitle> mTitles,int displayMode){
        this.displayMode = displayMode;
        this.titles = mTitles;
    
        StringBuilder allStrs = new StringBuilder();
        if(this.displayMode == 1){
            ziCiRecycler.setVisibility(VISIBLE);
            contentView.setVisibility(GONE);
        }else if(this.displayMode == 2){
            ziCiRecycler.setVisibility(VISIBLE);
            contentView.setVisibility(GONE);
        }else if(this.displayMode == 3){
            ziCiRecycler.setVisibility(GONE);
            contentView.setVisibility(VISIBLE);
            // Holds the part of the previous title, with -1 meaning none yet, so the first
            // paragraph gets no leading newline. Example: parts 1, 1, 2 with characters a, b, c
            // give "  ab\n  c".
            int tempPaper = -1;
            for (PTHTitle title:this.titles) {
                if (tempPaper != title.getPart()){
                    if(tempPaper != -1){
                        allStrs.append("\n");
                    }
                    // The two leading spaces indent each paragraph; toFullWidth later turns each
                    // into code 12288.
                    allStrs.append("  ").append(title.getCharacter().trim());
                    tempPaper = title.getPart();
                }else {
                    allStrs.append(title.getCharacter().trim());
                }
            }
        }
    
        contentText = toFullWidth(allStrs.toString());
        applyLayout();
    }
    
    public void setContentText(String text) {
        ziCiRecycler.setVisibility(GONE);
        contentView.setVisibility(VISIBLE);
    
        // The eight-space indent is added as is; unlike setData text, this string is not converted
        // to full width.
        contentView.setText("        "+text);
    }
    
    /**
     * 设置标题
     *
     * @param title 标题文字
     */
    public void setTitle(String title) {
        titleView.setText(title);
    }
    
    /**
     * 设置题目的评分，为空时隐藏
     * @param scoreStr 评分文字
     */
    public void setScoreStr(String scoreStr) {
        // TextUtils.isEmpty treats both null and "" as empty, so either hides the score view.
        if(TextUtils.isEmpty(scoreStr)){
            scoreView.setVisibility(GONE);
        }else{
            scoreView.setVisibility(VISIBLE);
            scoreView.setText(scoreStr);
        }
    }
    
    private void applyLayout(){
        if(displayMode == 3){
            contentView.setText(contentText);
            // The view's width is only known after layout, so wrapping waits for the global layout
            // pass; the listener removes itself so it runs once per call.
            contentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    contentView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    String str = wrapText(contentView);
                    // An empty wrapped result leaves the text set above in place.
                    if (!TextUtils.isEmpty(str)){
                        SpannableString spanStr = new SpannableString(str);
                        contentView.setText(spanStr);
                    }
                }
            });
        }else{
            int width = 0;
            if (displayMode == 1){
                // Mode 1 items take 17 dp plus 25 dp, and mode 2 items take three times 17 dp plus
                // 25 dp, presumably sized for a one- or three-character item plus spacing.
                width = DensityUtils.dip2px(context,17) + DensityUtils.dip2px(context,25);
            }else if(displayMode == 2){
                width = DensityUtils.dip2px(context,17)*3 + DensityUtils.dip2px(context,25);
            }
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            Point size = new Point();
            wm.getDefaultDisplay().getSize(size);
            // Integer division over the full display width: for example, with 1080 px and an item
            // width of 84 px this gives 12 columns, and the remainder is dropped.
            int count = size.x / width;
            GridLayoutManager layoutManager = new GridLayoutManager(context, count) {
                @Override
                public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
                    // startItemAnimations runs after every layout pass of the grid, not only the
                    // first.
                    super.onLayoutChildren(recycler, state);
                    //do layout 完成后
                    startItemAnimations();
                }
            };
            ziCiRecycler.setLayoutManager(layoutManager);
            // A null or empty list attaches no adapter, so an adapter from an earlier call stays
            // on the RecyclerView.
            if (titles!=null && titles.size()>0) {
                ziCiRecycler.setAdapter(new DetailsZiCiAdapter(titles));
            }
            ziCiRecycler.setNestedScrollingEnabled(false);
        }
    }
    
    /**
     * 此方法会把题目都转成全角展示
     * 将半角字符串转换为全角字符串
     *
     * @param str 半角字符串
     * @return 全角字符串
     */
    public String toFullWidth(String str) {
        char[] chars = str.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            // Code 32 is the ASCII space, which maps to 12288, the ideographic space.
            if (chars[i] == 32) {//半角空格
                chars[i] = (char) 12288;
            } else if (chars[i] > 32 && chars[i] < 127) {
                // Printable ASCII from 33 to 126 moves into the full-width forms block, so 'A'
                // (65) becomes 65313. Other characters, including newline (10), are unchanged, so
                // paragraph breaks survive.
                chars[i] = (char) (chars[i] + 65248);
            }
        }
        return new String(chars);
    }
    
    private String wrapText(TextView textView) {
        String str = textView.getText().toString();
        Paint paint = textView.getPaint();
        StringBuilder stringBuilder = new StringBuilder();
        // The available width excludes horizontal padding and is measured with the view's own
        // Paint, so the breaks match what the view draws.
        float textWidth = textView.getWidth() - textView.getPaddingLeft() - textView.getPaddingRight ();
        // Carriage returns are dropped before splitting, so a "\r\n" line ending counts as one
        // break.
        String []lines = str.replaceAll("\r","").split("\n");
        for (String line:lines) {
            if (paint.measureText(line) <= textWidth) {
                stringBuilder.append(line);
            } else {
                //做换行处理
                float lineWidth = 0;
                for (int i = 0; i != line.length(); ++i) {
                    char ch = line.charAt(i);
                    float charWidth = paint.measureText(String.valueOf(ch));
                    lineWidth += charWidth;
                    // The lineWidth == charWidth test still places a single character that is
                    // wider than the line, so the loop cannot restart the same character forever.
                    if(lineWidth <= textWidth || lineWidth == charWidth){
                        stringBuilder.append(ch);
                    }else{
                        stringBuilder.append("\n");
                        lineWidth = 0;
                        // After the newline is added, stepping i back makes the character that
                        // overflowed start the new line, with lineWidth reset to 0.
                        --i;
                    }
                }
            }
            stringBuilder.append("\n");
            if (line.length()==0){
            }
        }
        
        //把要删除掉的换行符减去
        if (str.endsWith("\n")) {
            // When the source ends with a newline, one trailing newline is removed from the
            // rebuilt text.
            stringBuilder.deleteCharAt(stringBuilder.length()-1);
        }
        
        
        return stringBuilder.toString();
    }
    
    /**
     * Runs once per grid layout pass: first an Effects.prepare pass, then an Effects.reveal pass,
     * both ordered top to bottom over the RecyclerView's children.
     */
    private void startItemAnimations() {
        new ViewGroupAnimator.Builder(ziCiRecycler)
                .withSequence(new StaggerSequence(0, false, StaggerSequence.Direction.TOP_TO_BOTTOM))
                .withAnimation(Effects.prepare(ziCiRecycler,0))
                .start();
    
        new ViewGroupAnimator.Builder(ziCiRecycler)
                .withSequence(new StaggerSequence(50, false, StaggerSequence.Direction.TOP_TO_BOTTOM))
                .withAnimation(Effects.reveal(ziCiRecycler,500))
                .start();
    }
    
    /**
     * An inner class that can read this view's state; it binds one PTHTitle per grid cell.
     */
    public class DetailsZiCiAdapter extends BaseQuickAdapter<PTHTitle,BaseViewHolder>{
        
        public DetailsZiCiAdapter(@Nullable List<PTHTitle> data) {
            super(PthResources.Layout.pth_item_details_zici,data);
        }
        
    
        @Override
        protected void convert(BaseViewHolder helper, PTHTitle item) {
            bindItem(helper,item);
        }
    
    
        protected void bindItem(BaseViewHolder helper,PTHTitle item){
            helper.setText(PthResources.Id.pth_tv_details_zici_character,item.getCharacter());
            // The color is set again on every bind, so recycled cells cannot keep a color from an
            // earlier item.
            helper.setTextColor(PthResources.Id.pth_tv_details_zici_character,mContext.getResources().getColor(PthResources.ColorRes.pthcolor6));
        }
        
    }
}
