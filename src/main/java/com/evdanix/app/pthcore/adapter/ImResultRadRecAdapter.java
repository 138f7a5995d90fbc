/*
 * Renders each row as an MPAndroidChart radar chart. onCreateViewHolder inflates the chart layout
 * through createChartHolder, and bindItem passes each holder to setupChart. setupChart styles the
 * chart, fills it with five random values, labels its axes and starts an animation. Because the
 * values come from Math.random on every bind, the same row shows a different shape each time it is
 * rebound.
 */
package com.evdanix.app.pthcore.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evdanix.app.pthbase.base.BaseRecyclerAdapter;
import com.evdanix.app.pthcore.R;
import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.RadarChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.RadarData;
import com.github.mikephil.charting.data.RadarDataSet;
import com.github.mikephil.charting.data.RadarEntry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IRadarDataSet;

import java.util.ArrayList;

public class ImResultRadRecAdapter extends BaseRecyclerAdapter {

    /**
     * Used for the colour lookups in setupChart.
     */
    private Context context3;

    public ImResultRadRecAdapter(Context context) {
        super(context);
        this.context3 = context;
    }

    class RadarViewHolder extends RecyclerView.ViewHolder {

        private RadarChart radarChart;
        private TextView titleView;
        private ImageView lineView;

        public RadarViewHolder(View itemView) {
            super(itemView);
            radarChart = itemView.findViewById(R.id.rd_imresult_radchart);
            titleView = itemView.findViewById(R.id.tv_radchart_title);
            lineView = itemView.findViewById(R.id.iv_radchart_line);
        }
    }

    @Override
    protected void bindItem(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createChartHolder is the only holder factory, so every holder is
        // a RadarViewHolder.
        setupChart((RadarViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createChartHolder(parent,viewType);
    }

    /**
     * The whole chart is reconfigured on each bind, so a recycled holder ends up like a fresh one
     * except for its random values.
     */
    protected void setupChart(RadarViewHolder holder, int position) {
        //此处写假数据
        holder.radarChart.getDescription().setEnabled(false);
        //图表为不可滑动状态
        holder.radarChart.setRotationEnabled(false);
        // With touch turned off the chart also ignores taps, so no value highlight can appear.
        holder.radarChart.setTouchEnabled(false);
        //网格线
        holder.radarChart.setWebLineWidth(1f);
        holder.radarChart.setWebColor(context3.getResources().getColor(R.color.pthcolor13));
        holder.radarChart.setWebLineWidthInner(1f);
        holder.radarChart.setWebColorInner(context3.getResources().getColor(R.color.pthcolor13));
        // Web alpha is on a 0-255 scale, so 100 draws the web at roughly 40 percent opacity.
        holder.radarChart.setWebAlpha(100);


        //多边形
        ArrayList<RadarEntry> entries = new ArrayList<>();
        //暂设5组数据
        for (int i=0;i<5 ;i=i+1 ){
            // Math.random() lies in [0,1), so each value lies in [20,100); for example, 0.5 gives
            // 60.
            float val = (float) (Math.random()*80)+ 20;
            entries.add(new RadarEntry(val));
        }

        RadarDataSet set1 = new RadarDataSet(entries, "");
        set1.setColor(context3.getResources().getColor(R.color.pthcolor1));
        set1.setFillColor(context3.getResources().getColor(R.color.pthcolor1));
        set1.setDrawFilled(true);
        // A fill alpha of 180 out of 255 keeps the polygon partly see-through over the web, and a
        // line width of 0 leaves only the fill.
        set1.setFillAlpha(180);
        set1.setLineWidth(0f);
        set1.setDrawHighlightIndicators(false);

        ArrayList<IRadarDataSet> sets = new ArrayList<>();
        sets.add(set1);

        RadarData data = new RadarData(sets);
        data.setValueTextSize(8f);
        // Value labels are switched off, so the text size and colour set around this call apply
        // only if drawing values is turned back on.
        data.setDrawValues(false);
        data.setValueTextColor(Color.WHITE);
        holder.radarChart.setData(data);
        // invalidate redraws with the new data, and animateXY then replays it over 1400 ms on both
        // axes.
        holder.radarChart.invalidate();
        holder.radarChart.animateXY(1400, 1400, Easing.EaseInOutQuad, Easing.EaseInOutQuad);


        //X轴数据
        XAxis xAxis = holder.radarChart.getXAxis();
        xAxis.setTextSize(12f);
        xAxis.setYOffset(0f);
        xAxis.setXOffset(0f);

        xAxis.setValueFormatter(new ValueFormatter() {
            private String[] mActivities = new String[]{"Burger", "Steak", "Salad", "Pasta", "Pizza"};

            @Override
            public String getFormattedValue(float value) {
                // The x value is the entry index, so index 0 gives the first label and index 6
                // would wrap to the second.
                return mActivities[(int) value % mActivities.length];
            }
        });
        xAxis.setTextColor(context3.getResources().getColor(R.color.pthcolor6));

        //Y轴数据
        com.github.mikephil.charting.components.YAxis YAxis = holder.radarChart.getYAxis();
        YAxis.setLabelCount(5,false);
        YAxis.setTextSize(9f);
        YAxis.setAxisMinimum(0f);
        // The axis range is fixed at 0 to 80 whatever the data, with five label steps whose labels
        // are hidden.
        YAxis.setAxisMaximum(80f);
        YAxis.setDrawLabels(false);

        Legend l = holder.radarChart.getLegend();
        l.setEnabled(false);
    }

    public RadarViewHolder createChartHolder(ViewGroup parent, int viewType){
        View itemView = inflateItemView(R.layout.pth_view_imresult_radchart_item, parent);
        RadarViewHolder holder = new RadarViewHolder(itemView);
        return holder;
    }
}
