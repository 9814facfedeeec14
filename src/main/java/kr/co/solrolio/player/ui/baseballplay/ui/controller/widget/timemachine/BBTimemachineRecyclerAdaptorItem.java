/*
 * Builds one time-machine list row: a FrameLayout that inflates the row layout into a single child
 * and fills in team names, score and a play caption from a situation entry. The inflated child is
 * exposed as selecor so the adapter can attach its click listener to it. setFocus drives the
 * selected state used for highlighting.
 */
package kr.co.solrolio.player.ui.baseballplay.ui.controller.widget.timemachine;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fensatra.baseball_common.function.server.serverdata.S2i.BBSituationListData;
import com.fensatra.baseball_common.ui.CFTextView;

import kr.co.solrolio.player.ui.baseballplay.R;
import kr.co.solrolio.player.ui.baseballplay.util.BPDataUtil;

public class BBTimemachineRecyclerAdaptorItem extends FrameLayout {

    private Context context;
    public View selecor;
    private BBSituationListData.ListBean runListData;

    public BBTimemachineRecyclerAdaptorItem(@NonNull Context context) {
        super(context);
        this.context = context;
        initLayout();
    }

    public BBTimemachineRecyclerAdaptorItem(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initLayout();
    }

    public BBTimemachineRecyclerAdaptorItem(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initLayout();
    }


    private void initLayout()
    {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

       // Inflated with attachToRoot false and then added, so the layout's root params are
       // generated against this FrameLayout.
       selecor = inflater.inflate(R.layout.bp_list_item_timemachine, this, false);
       addView(selecor);
    }
    public void setRunListData(BBSituationListData.ListBean listData)
    {
        runListData = listData;

        LinearLayout scoreLayout = ( LinearLayout)selecor.findViewById(R.id.bb_timemachine_item_score_layout);
        // The score block shows only when run_yn equals Y in any letter case; INVISIBLE rather
        // than GONE keeps its space, so the team names stay in place.
        if(listData.getRun_yn().equalsIgnoreCase("Y"))
            scoreLayout.setVisibility(View.VISIBLE);
        else
            scoreLayout.setVisibility(View.INVISIBLE);
        CFTextView aTeam = (CFTextView)selecor.findViewById(R.id.bb_timemachine_item_a_team);
        aTeam.setText(BPDataUtil.getTeamName(listData.getAway_t_id(), false));

        CFTextView score = (CFTextView)selecor.findViewById(R.id.bb_timemachine_item_score);
        score.setText("  "+listData.getAway_score_cn()+" : "+listData.getHome_score_cn()+"  ");

        CFTextView hTeam = (CFTextView)selecor.findViewById(R.id.bb_timemachine_item_h_team);
        hTeam.setText(BPDataUtil.getTeamName(listData.getHome_t_id(), false)+" ");

        CFTextView title = (CFTextView)selecor.findViewById(R.id.bb_timemachine_item_title);
        // Caption is the inning number, the literal suffix, tb_nm, the shown player's name and the
        // bat result, ending in a non-breaking space.
        title.setText(listData.getInn_no()+"회"+listData.getTb_nm()+" "+listData.getShow_player().getP_nm()+" "+listData.getBatresult_ct()+"\u00A0");

    }

    /**
     * Sets selected on both this frame and the inflated child, so state-based drawables on either
     * one follow the focus.
     */
    public void setFocus(boolean isSelect)
    {
        setSelected(isSelect);
        selecor.setSelected(isSelect);
    }
}
