/*
 * Builds a three-row results screen for a mock test: two rows each show a grid of scored items
 * with their score, and the third shows the essay score and the essay text as HTML. The
 * constructor does the up-front work: it creates a MockResultTitleAdapter for each of groups 0 and
 * 1, and it turns every title of group 2 into an HTML string, marking wrong items in red and
 * counting correct ones. The three scores are not set until onBindViewHolder reads them from the
 * bean, so the score getters depend on which rows have been bound.
 */
package com.evdanix.app.pthcore.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evdanix.app.pthcore.R;
import com.evdanix.app.pthcore.bean.MockExamTitlesBean;

import java.util.Locale;

public class MockResultAnalyseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private MockExamTitlesBean examTitles;
    /**
     * Built from group 0's titles in the constructor and shown in row 0; it stays null when the
     * bean is null.
     */
    private MockResultTitleAdapter part2Adapter;
    /**
     * Built from group 1's titles and shown in row 1; it stays null when the bean is null.
     */
    private MockResultTitleAdapter part1Adapter;
    private Context context;
    private float part1Score, part2Score, essayScore;
    /**
     * Part value of the previous essay title; whenever a title's part differs from it, a new
     * paragraph starts in the HTML.
     */
    private String lastPart = "0";
    /**
     * Essay HTML, filled once in the constructor and loaded into row 2's WebView on each bind; it
     * stays empty when the bean is null.
     */
    private StringBuilder htmlBuilder = new StringBuilder();
    private float correctRate = 0.0f;

    /**
     * Set only when row 0 is bound, so this returns 0 until then.
     */
    public float getPart1Score() {
        return part1Score;
    }

    public float getPart2Score() {
        return part2Score;
    }

    public float getEssayScore() {
        return essayScore;
    }

    public float getTotalScore() {
        // Sums the three section scores, divides by 3 and multiplies by 2; for example, 10, 20 and
        // 30 give 60 / 3 * 2 = 40.
        return (part1Score + part2Score + essayScore) / 3.0f * 2.0f;
    }

    public MockResultAnalyseAdapter(Context context, MockExamTitlesBean titlesBean) {
        this.context = context;
        examTitles = titlesBean;
        if (titlesBean != null) {
            // Expects groups at indexes 0, 1 and 2, each with a content at index 0; the group 2
            // steps below rely on this too.
            part2Adapter = new MockResultTitleAdapter(titlesBean.getGroups().get(0).getContents().get(0).getTitles(), this.context);
            part1Adapter = new MockResultTitleAdapter(titlesBean.getGroups().get(1).getContents().get(0).getTitles(), this.context);
            htmlBuilder.append("<![CDATA[<html><head></head><body style=\"background-color:#FFFFFF;\">");
            htmlBuilder.append("<p style=\"text-align:justify;font-size:18px;text-indent:2em;line-height:40px;\">");
            // Each essay title is trimmed, punctuation titles are turned full-width, and a
            // paragraph break is added whenever the part value changes. If the first title's part
            // is not "0", the opening paragraph closes empty and a new one starts.
            int size = titlesBean.getGroups().get(2).getContents().get(0).getTitles().size();
            int rightSize = 0;
            for (int i = 0; i < size; i++) {
                MockExamTitlesBean.GroupData.Content.Title t = titlesBean.getGroups().get(2).getContents().get(0).getTitles().get(i);
                String c = t.getCharacter().trim();
                // Punctuation (flag "1") is converted so that ASCII marks line up with the
                // full-width Chinese text.
                if (t.getIsBiaodianfuhao().equals("1")) {
                    c = toFullWidth(t.getCharacter().trim());
                }
                if (!lastPart.equals(t.getPart())) {
                    htmlBuilder.append("</p>");
                    htmlBuilder.append("<p style=\"text-align:justify;font-size:18px;text-indent:2em;line-height:40px;\">");
                    lastPart = t.getPart();
                }
                // Only "1" counts as correct; any other value counts neither as right nor as
                // wrong.
                if (t.getIsRight().equals("1")) {
                    rightSize++;
                }
                // Only items that are wrong ("0") and are not punctuation get the red wrapper, so
                // punctuation is never marked.
                htmlBuilder.append(t.getIsRight().equals("0") && t.getIsBiaodianfuhao().equals("0") ? wrapWrong(c) : c);
            }
            // Fraction of correct titles; for example, 45 correct out of 50 gives 0.9. With no
            // titles this is 0 / 0, which gives NaN for a float.
            correctRate = rightSize * 1.0f / titlesBean.getGroups().get(2).getContents().get(0).getTitles().size();
            htmlBuilder.append("</p></body></html>");
        }
    }

    @Override
    public int getItemViewType(int position) {
        // getItemCount is 3, so only positions 0 to 2 occur, and each position is its own view
        // type.
        switch (position) {
            case 0:
            case 1:
            case 2:
                return position;
            default:
                return super.getItemViewType(position);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int i) {
        RecyclerView.ViewHolder viewHolder;
        View view;
        // Types 0 and 1 share the grid layout, and type 2 uses the essay layout with a WebView.
        switch (i) {
            case 0:
            case 1:
                view = LayoutInflater.from(context).inflate(R.layout.pth_item_mock_result_analyse, parent, false);
                viewHolder = new ContentHolder(view);
                break;
            case 2:
                view = LayoutInflater.from(context).inflate(R.layout.pth_item_mock_result_essay, parent, false);
                viewHolder = new EssayHolder(view);
                break;
            default:
                throw new IndexOutOfBoundsException(
                        "invalid index " + i + " when onCreateViewHolder() in " +
                                getClass().getSimpleName()
                );
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        // Switches on the position, which matches the view type because of getItemViewType.
        switch (i) {
            case 0:
                ContentHolder contentHolder = (ContentHolder) viewHolder;
                contentHolder.titleView.setText(context.getString(R.string.pth_read_monosyllable));
                // Row 0 shows 7 items per line with a total of 10; row 1 shows 5 per line with a
                // total of 20.
                contentHolder.contentList.setLayoutManager(new GridLayoutManager(context, 7));
                if (part2Adapter != null) {
                    contentHolder.contentList.setAdapter(part2Adapter);
                    part1Score = examTitles.getGroups().get(0).getContents().get(0).getScore();
                    // Two decimals with a '.' separator, so 8.5 shows as "8.50".
                    contentHolder.gradeView.setText(String.format(Locale.CHINA, "%1$.2f", part1Score));
                    part2Adapter.notifyDataSetChanged();
                }
                contentHolder.fullGradeView.setText("/10分");
                break;
            case 1:
                contentHolder = (ContentHolder) viewHolder;
                contentHolder.titleView.setText(context.getString(R.string.pth_read_disyllable));
                contentHolder.contentList.setLayoutManager(new GridLayoutManager(context, 5));
                if (part1Adapter != null) {
                    part2Score = examTitles.getGroups().get(1).getContents().get(0).getScore();
                    contentHolder.gradeView.setText(String.format(Locale.CHINA, "%1$.2f", part2Score));
                    contentHolder.contentList.setAdapter(part1Adapter);
                    part1Adapter.notifyDataSetChanged();
                }
                contentHolder.fullGradeView.setText("/20分");
                break;
            case 2:
                EssayHolder essayHolder = (EssayHolder) viewHolder;
                essayHolder.fullGradeView.setText("/30分");

                // This row reads examTitles only when the bean is non-null.
                if (examTitles != null) {
                    essayScore = examTitles.getGroups().get(2).getContents().get(0).getScore();
                    essayHolder.gradeView.setText(String.format(Locale.CHINA, "%1$.2f", essayScore));
                }

                // With a WebViewClient set, links open inside this WebView instead of going to an
                // outside browser.
                essayHolder.essayView.setWebViewClient(new WebViewClient());
                essayHolder.essayView.setWebChromeClient(new WebChromeClient());
                essayHolder.essayView.setVerticalScrollBarEnabled(false);
                // There is no base URL, so the markup has to be self-contained; the text is read
                // as UTF-8 HTML.
                essayHolder.essayView.loadDataWithBaseURL(null, htmlBuilder.toString(), "text/html", "UTF-8", null);
                break;
            default:
                throw new IndexOutOfBoundsException(
                        "invalid index " + i + " when onBindViewHolder() in " +
                                getClass().getSimpleName()
                );
        }
    }

    /**
     * Wraps text in a red font tag; it uses the same red as wrong items in MockResultTitleAdapter.
     */
    private String wrapWrong(String src) {
        return "<font color='#ff564e'>" + src + "</font>";
    }

    /**
     * Maps ASCII to Unicode full-width forms. A space (32) becomes the ideographic space 12288,
     * and printable characters 33 to 126 move up by 65248, so '!' (33) becomes 65281. Any other
     * character is kept as is.
     */
    private String toFullWidth(String src) {
        char[] characters = src.toCharArray();
        String result;
        for (int i = 0; i < characters.length; i++) {
            if (characters[i] == 32) {
                characters[i] = (char) 12288;
                continue;
            }
            if (characters[i] < 127 && characters[i] > 32) {
                characters[i] = (char) (characters[i] + 65248);
            }
        }
        result = new String(characters);
        return result;
    }

    @Override
    public int getItemCount() {
        return 3;
    }

    /**
     * Views of a grid row: title, earned score, total score, and the nested list of items.
     */
    static class ContentHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        TextView gradeView, fullGradeView;
        RecyclerView contentList;

        public ContentHolder(@NonNull View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tv_item_mock_result_analyse_title);
            gradeView = itemView.findViewById(R.id.tv_item_mock_analyse_grade);
            fullGradeView = itemView.findViewById(R.id.tv_item_mock_analyse_full_grade);
            contentList = itemView.findViewById(R.id.rv_mock_analyse_content);
        }
    }

    /**
     * Views of the essay row; the essay text is shown in the WebView.
     */
    static class EssayHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        WebView essayView;
        TextView gradeView, fullGradeView;

        public EssayHolder(@NonNull View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tv_item_mock_result_analyse_title);
            gradeView = itemView.findViewById(R.id.tv_item_mock_analyse_grade);
            essayView = itemView.findViewById(R.id.wv_item_mock_analyse_essay);
            fullGradeView = itemView.findViewById(R.id.tv_item_mock_analyse_full_grade);
        }
    }
}
