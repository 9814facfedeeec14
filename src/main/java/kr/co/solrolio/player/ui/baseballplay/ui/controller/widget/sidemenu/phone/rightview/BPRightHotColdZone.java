/*
 * Draws a grid of thirteen numbered zone cells, each a background RelativeLayout with a bold text
 * label, or a placeholder layout with a message when there is no data. BPRightGraphView calls
 * showDefaultLayout first to pick which of the two is visible, then setPlayerGraphData once per
 * zone to color and label a cell. Cells are never cleared here: one not named in a later call
 * keeps its last color and text. Both constructors run initLayout, so all cell references exist
 * before any setter is called.
 */
package kr.co.solrolio.player.ui.baseballplay.ui.controller.widget.sidemenu.phone.rightview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.fensatra.baseball_common.ui.CFTextView;
import com.fensatra.baseball_common.ui.CustomFontUtil;

import kr.co.solrolio.player.ui.baseballplay.R;
import kr.co.solrolio.player.ui.baseballplay.util.BBUIUtils;

/**
 * 핫콜드존 뷰
 */
public class BPRightHotColdZone extends RelativeLayout
{
    /**
     * Kept for the setNotoSansType calls on each label during initLayout.
     */
    private Context context;

    /**
     * graph1 to graph13 and graphTxt1 to graphTxt13 pair by number with the zone values handled in
     * setPlayerGraphData; graphLayout holds the whole grid and defaultLayout holds the no-data
     * message.
     */
    private RelativeLayout graphLayout, graph1, graph2, graph3, graph4, graph5, graph6, graph7, graph8, graph9, graph10, graph11, graph12,  graph13;
    private LinearLayout defaultLayout;
    private CFTextView    graphTxt1, graphTxt2, graphTxt3, graphTxt4, graphTxt5, graphTxt6, graphTxt7, graphTxt8, graphTxt9, graphTxt10, graphTxt11, graphTxt12,  graphTxt13;

    public BPRightHotColdZone(Context context) {
        this(context, null);
    }

    public BPRightHotColdZone(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initLayout();
    }

    /**
     * Inflates bp_view_right_hot_cold_zone without attaching it, adds it, and looks up every cell
     * by its hotcoldzone_layout_N and hotcoldzone_txt_N id; a missing id would leave a null field
     * that setPlayerGraphData later dereferences.
     */
    private void initLayout() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.bp_view_right_hot_cold_zone, this, false);
        addView(view);
        graphLayout = (RelativeLayout) view.findViewById(R.id.hotcoldzone_layout_graph);
        defaultLayout = (LinearLayout)view.findViewById(R.id.hotcoldzone_default_layout);

        graph1 = (RelativeLayout) view.findViewById(R.id.hotcoldzone_layout_1);
        graph2 = (RelativeLayout) view.findViewById(R.id.hotcoldzone_layout_2);
        graph3 = (RelativeLayout) view.findViewById(R.id.hotcoldzone_layout_3);
        graph4 = (RelativeLayout) view.findViewById(R.id.hotcoldzone_layout_4);
        graph5 = (RelativeLayout) view.findViewById(R.id.hotcoldzone_layout_5);
        graph6 = (RelativeLayout) view.findViewById(R.id.hotcoldzone_layout_6);
        graph7 = (RelativeLayout) view.findViewById(R.id.hotcoldzone_layout_7);
        graph8 = (RelativeLayout) view.findViewById(R.id.hotcoldzone_layout_8);
        graph9 = (RelativeLayout) view.findViewById(R.id.hotcoldzone_layout_9);
        graph10 = (RelativeLayout) view.findViewById(R.id.hotcoldzone_layout_10);
        graph11 = (RelativeLayout) view.findViewById(R.id.hotcoldzone_layout_11);
        graph12 = (RelativeLayout) view.findViewById(R.id.hotcoldzone_layout_12);
        graph13 = (RelativeLayout) view.findViewById(R.id.hotcoldzone_layout_13);
        graphTxt1 = (CFTextView) view.findViewById(R.id.hotcoldzone_txt_1);
        graphTxt2 = (CFTextView) view.findViewById(R.id.hotcoldzone_txt_2);
        graphTxt3 = (CFTextView) view.findViewById(R.id.hotcoldzone_txt_3);
        graphTxt4 = (CFTextView) view.findViewById(R.id.hotcoldzone_txt_4);
        graphTxt5 = (CFTextView) view.findViewById(R.id.hotcoldzone_txt_5);
        graphTxt6 = (CFTextView) view.findViewById(R.id.hotcoldzone_txt_6);
        graphTxt7 = (CFTextView) view.findViewById(R.id.hotcoldzone_txt_7);
        graphTxt8 = (CFTextView) view.findViewById(R.id.hotcoldzone_txt_8);
        graphTxt9 = (CFTextView) view.findViewById(R.id.hotcoldzone_txt_9);
        graphTxt10 = (CFTextView) view.findViewById(R.id.hotcoldzone_txt_10);
        graphTxt11 = (CFTextView) view.findViewById(R.id.hotcoldzone_txt_11);
        graphTxt12 = (CFTextView) view.findViewById(R.id.hotcoldzone_txt_12);
        graphTxt13 = (CFTextView) view.findViewById(R.id.hotcoldzone_txt_13);
        // Each of the thirteen labels is switched to the bold Noto Sans font through the stored
        // context.
        graphTxt1.setNotoSansType(context, CustomFontUtil.TYPE_FONT_NOTO_SANS_BOLD);
        graphTxt2.setNotoSansType(context, CustomFontUtil.TYPE_FONT_NOTO_SANS_BOLD);
        graphTxt3.setNotoSansType(context, CustomFontUtil.TYPE_FONT_NOTO_SANS_BOLD);
        graphTxt4.setNotoSansType(context, CustomFontUtil.TYPE_FONT_NOTO_SANS_BOLD);
        graphTxt5.setNotoSansType(context, CustomFontUtil.TYPE_FONT_NOTO_SANS_BOLD);
        graphTxt6.setNotoSansType(context, CustomFontUtil.TYPE_FONT_NOTO_SANS_BOLD);
        graphTxt7.setNotoSansType(context, CustomFontUtil.TYPE_FONT_NOTO_SANS_BOLD);
        graphTxt8.setNotoSansType(context, CustomFontUtil.TYPE_FONT_NOTO_SANS_BOLD);
        graphTxt9.setNotoSansType(context, CustomFontUtil.TYPE_FONT_NOTO_SANS_BOLD);
        graphTxt10.setNotoSansType(context, CustomFontUtil.TYPE_FONT_NOTO_SANS_BOLD);
        graphTxt11.setNotoSansType(context, CustomFontUtil.TYPE_FONT_NOTO_SANS_BOLD);
        graphTxt12.setNotoSansType(context, CustomFontUtil.TYPE_FONT_NOTO_SANS_BOLD);
        graphTxt13.setNotoSansType(context, CustomFontUtil.TYPE_FONT_NOTO_SANS_BOLD);
    }

    /**
     * Shows either the no-data layout or the grid, never both at once. With isShow true a non-null
     * desc replaces the message text, while null keeps whatever message was there before; with
     * isShow false desc is ignored.
     */
    public void showDefaultLayout(boolean isShow, String desc){
        if(isShow) {
            defaultLayout.setVisibility(VISIBLE);
            graphLayout.setVisibility(GONE);
            if(desc != null)  {
                ((CFTextView)defaultLayout.findViewById(R.id.hotcoldzone_default_layout_txt)).setText(desc);
            }
        }else{
            defaultLayout.setVisibility(GONE);
            graphLayout.setVisibility(VISIBLE);
        }
    }
    /**
     * Colors and labels one cell. data must parse as a float or parseFloat throws
     * NumberFormatException, which is why the callers replace empty values with "0". With
     * isPercent true the color comes from getHotColdZoneGraphColor and "%" is appended, e.g.
     * "35.2" is shown as "35.2%"; with false, the HRA mode, getHotColdZoneGraphColor2 picks the
     * color and the text is shown as given.
     */
    public void setPlayerGraphData(boolean isPitcher, int zone, String data,boolean isPercent){
        float floatData = Float.parseFloat(data);

        // graphColor is passed to setBackgroundResource, so the BBUIUtils helpers must return a
        // drawable or color resource id.
        int graphColor = 0;
        if(!isPercent){
            graphColor = BBUIUtils.getHotColdZoneGraphColor2(floatData);
        }else {
            graphColor = BBUIUtils.getHotColdZoneGraphColor(floatData);
            data += "%";
        }

        // Zones 1 to 13 map to the cell of the same number; any other value, including -1 from a
        // missing zone, matches no case and leaves the grid unchanged.
        switch (zone){
            case 1:
                graph1.setBackgroundResource(graphColor);
                graphTxt1.setText(data+"");
                break;
            case 2:
                graph2.setBackgroundResource(graphColor);
                graphTxt2.setText(data+"");
                break;
            case 3:
                graph3.setBackgroundResource(graphColor);
                graphTxt3.setText(data+"");
                break;
            case 4:
                graph4.setBackgroundResource(graphColor);
                graphTxt4.setText(data+"");
                break;
            case 5:
                graph5.setBackgroundResource(graphColor);
                graphTxt5.setText(data+"");
                break;
            case 6:
                graph6.setBackgroundResource(graphColor);
                graphTxt6.setText(data+"");
                break;
            case 7:
                graph7.setBackgroundResource(graphColor);
                graphTxt7.setText(data+"");
                break;
            case 8:
                graph8.setBackgroundResource(graphColor);
                graphTxt8.setText(data+"");
                break;
            case 9:
                graph9.setBackgroundResource(graphColor);
                graphTxt9.setText(data+"");
                break;
            case 10:
                graph10.setBackgroundResource(graphColor);
                graphTxt10.setText(data+"");
                break;
            case 11:
                graph11.setBackgroundResource(graphColor);
                graphTxt11.setText(data+"");
                break;
            case 12:
                graph12.setBackgroundResource(graphColor);
                graphTxt12.setText(data+"");
                break;
            case 13:
                graph13.setBackgroundResource(graphColor);
                graphTxt13.setText(data+"");
                break;
        }
    }
}
