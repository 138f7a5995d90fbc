/*
 * Shows a mock exam result as exactly three rows: a seven-column grid of monosyllable titles, a
 * five-column grid of disyllable titles, and an essay rendered as HTML in a WebView. Each setter
 * stores its data, builds that row's inner adapter or HTML, and calls notifyDataSetChanged, so all
 * three rows rebind. A row whose data is not yet set binds without content: a grid gets no
 * adapter, and the WebView loads an empty essayHtml.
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

import com.evdanix.app.pthbase.dao.PTHTitle;
import com.evdanix.app.pthcore.R;

import java.util.List;

public class MockAppreciateResultAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

  private Context context;
  private List<PTHTitle> firstTitles;
  private List<PTHTitle> secondTitles;
  private List<PTHTitle> essayTitles;
  /**
   * Inner adapter for row 0, created from firstTitles in setFirstTitles.
   */
  private MockResultViewAdapter analyseAdapter;
  /**
   * Inner adapter for row 1, created from secondTitles in setSecondTitles.
   */
  private MockResultViewAdapter essayAdapter;
  /**
   * Part number of the last paragraph written into essayHtml; it starts at 0 and persists across
   * calls to setEssayTitles.
   */
  private int lastPart = 0;
  /**
   * Holds the output of setEssayTitles, which appends to it; it is never reset in this class, so a
   * second call adds a second document after the first.
   */
  private StringBuilder essayHtml = new StringBuilder();

  public MockAppreciateResultAdapter(Context context) {
    this.context = context;
  }

  public void setFirstTitles(List<PTHTitle> firstTitles) {
    this.firstTitles = firstTitles;
    analyseAdapter = new MockResultViewAdapter(firstTitles, context);
    notifyDataSetChanged();
  }

  public void setSecondTitles(List<PTHTitle> secondTitles) {
    this.secondTitles = secondTitles;
    essayAdapter = new MockResultViewAdapter(secondTitles, context);
    notifyDataSetChanged();
  }

  public void setEssayTitles(List<PTHTitle> essayTitles) {
    this.essayTitles = essayTitles;
    // Opens the document and a first paragraph; every later paragraph uses the same justified,
    // indented style.
    essayHtml.append("<![CDATA[<html><head></head>"
        + "<body style=\"background-color:#FFFFFF;\">"
        + "<p style=\"text-align:justify;font-size:18px;"
        + "text-indent:2em;line-height:40px;\">");
    for (int i = 0; i < essayTitles.size(); i++) {
      // Each title is converted to full width first, so its ASCII characters match the width of
      // Chinese text.
      String content = toFullWidth(essayTitles.get(i).getCharacter());
      // A new paragraph starts whenever the part number changes. With parts 1,1,2 and lastPart at
      // 0, the first title closes the opening paragraph empty and opens another, the second title
      // joins it, and the third starts a third paragraph.
      if (essayTitles.get(i).getPart() != lastPart) {
        essayHtml.append("</p>");
        essayHtml.append("<p style=\"text-align:justify;font-size:18px;"
            + "text-indent:2em;line-height:40px;\">");
        lastPart = essayTitles.get(i).getPart();
      }
      essayHtml.append(content);
    }
    essayHtml.append("</p></body></html>");
    notifyDataSetChanged();
  }

  @Override
  public int getItemViewType(int position) {
    // Each of the three fixed positions gets a view type equal to its position; any other position
    // falls back to the default type.
    switch (position) {
      case 0:
        return 0;
      case 1:
        return 1;
      case 2:
        return 2;
    }
    return super.getItemViewType(position);
  }

  @NonNull @Override
  public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent,
      int viewType) {
    switch (viewType) {
      case 0:
      // Rows 0 and 1 share the analyse layout and holder; only their binding differs.
      case 1:
        View itemView = LayoutInflater.from(context).inflate(R.layout.pth_item_mock_result_analyse, parent, false);
        return new AnalyseViewHolder(itemView);
      case 2:
        itemView = LayoutInflater.from(context).inflate(R.layout.pth_item_mock_result_essay, parent, false);
        return new EssayViewHolder(itemView);
    }
    // Any view type other than 0, 1 or 2 ends here with an exception.
    throw new IndexOutOfBoundsException("invalid index " + viewType
        + " when onCreateViewHolder() in " + getClass().getSimpleName());
  }

  @Override
  public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
    switch (position) {
      case 0: {
        AnalyseViewHolder itemHolder = (AnalyseViewHolder) holder;
        // Both grade views are hidden; the full-grade text set below stays on the hidden view.
        itemHolder.gradeView.setVisibility(View.GONE);
        itemHolder.fullGradeView.setVisibility(View.GONE);
        itemHolder.titleView
            .setText(context.getString(R.string.pth_read_monosyllable));
        itemHolder.fullGradeView.setText("10分");
        // A new GridLayoutManager is installed on every bind, with seven columns for single
        // syllables.
        itemHolder.contentView.setLayoutManager(new GridLayoutManager(context, 7));
        // analyseAdapter is null until setFirstTitles has run, and in that case the grid is left
        // without an adapter.
        if (analyseAdapter != null) {
          itemHolder.contentView.setAdapter(analyseAdapter);
          analyseAdapter.notifyDataSetChanged();
        }
      }
      break;
      case 1: {
        AnalyseViewHolder itemHolder = (AnalyseViewHolder) holder;
        itemHolder.gradeView.setVisibility(View.GONE);
        itemHolder.fullGradeView.setVisibility(View.GONE);
        itemHolder.titleView.setText(context.getString(R.string.pth_read_disyllable));
        itemHolder.fullGradeView.setText("20分");
        // Five columns for the two-syllable words.
        itemHolder.contentView.setLayoutManager(new GridLayoutManager(context, 5));
        if (essayAdapter != null) {
          itemHolder.contentView.setAdapter(essayAdapter);
          essayAdapter.notifyDataSetChanged();
        }
      }
      break;
      case 2: {
        EssayViewHolder itemHolder = (EssayViewHolder) holder;
        itemHolder.fullGradeView.setVisibility(View.GONE);
        itemHolder.gradeView.setVisibility(View.GONE);
        // A plain WebViewClient keeps page navigation inside this WebView instead of handing it to
        // another app.
        itemHolder.essayView.setWebViewClient(new WebViewClient());
        itemHolder.essayView.setWebChromeClient(new WebChromeClient());
        itemHolder.essayView.setVerticalScrollBarEnabled(false);
        // No base URL is given; the HTML is loaded from the in-memory string as UTF-8.
        itemHolder.essayView.loadDataWithBaseURL(null, essayHtml.toString(), "text/html", "UTF-8", null);
      }
      break;
      default:
        // Any position outside 0-2 throws; getItemCount keeps positions within that range.
        throw new IndexOutOfBoundsException("invalid index " + position
            + " when onBindViewHolder() in " + getClass().getSimpleName());
    }
  }

  // 转全角的函数(SBC case)
  // 全角空格为12288，半角空格为32
  // 其他字符半角(33-126)与全角(65281-65374)的对应关系是：均相差65248
  private String toFullWidth(String input) {
    // Leading and trailing whitespace is dropped first; a null input throws here.
    input = input.trim();
    char c[] = input.toCharArray();
    for (int i = 0; i < c.length; i++) {
      if (c[i] == ' ') {
        c[i] = '\u3000';
      } else if (c[i] > ' ' && c[i] < '\177') {
        c[i] = (char) (c[i] + 65248);
      }
    }
    return new String(c);
  }

  @Override
  public int getItemCount() {
    // There are always three rows, whether or not any data has been set.
    return 3;
  }

  /**
   * Holder for the two grid rows; contentView hosts the nested grid of titles.
   */
  static class AnalyseViewHolder extends RecyclerView.ViewHolder {

    TextView titleView;
    TextView gradeView;
    TextView fullGradeView;
    RecyclerView contentView;

    public AnalyseViewHolder(@NonNull View itemView) {
      super(itemView);
      titleView = itemView.findViewById(R.id.tv_item_mock_result_analyse_title);
      gradeView = itemView.findViewById(R.id.tv_item_mock_analyse_grade);
      fullGradeView = itemView.findViewById(R.id.tv_item_mock_analyse_full_grade);
      contentView = itemView.findViewById(R.id.rv_mock_analyse_content);
    }
  }

  /**
   * Holder for the essay row; essayView renders essayHtml.
   */
  static class EssayViewHolder extends RecyclerView.ViewHolder {

    TextView titleView;
    TextView gradeView;
    TextView fullGradeView;
    WebView essayView;

    public EssayViewHolder(@NonNull View itemView) {
      super(itemView);
      titleView = itemView.findViewById(R.id.tv_item_mock_result_analyse_title);
      gradeView = itemView.findViewById(R.id.tv_item_mock_analyse_grade);
      fullGradeView = itemView.findViewById(R.id.tv_item_mock_analyse_full_grade);
      essayView = itemView.findViewById(R.id.wv_item_mock_analyse_essay);
    }
  }
}
