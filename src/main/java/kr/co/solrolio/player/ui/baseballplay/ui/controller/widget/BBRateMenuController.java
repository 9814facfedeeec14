/*
 * Builds a collapsible playback-rate menu from a data-bound layout: one header row that switches
 * between an open and a closed height, and four rate items, one of which is marked selected at a
 * time. Taps reach onClickRow1, which toggles the row, and onClickRow1_sub, which closes the row,
 * moves the selection to the tapped item, copies its label into the header and passes the parsed
 * rate to the listener set by setRateEventListener. The open state lives in mOpenMenuIdx, which
 * openRow records and closeRow resets to NONE.
 */
package kr.co.solrolio.player.ui.baseballplay.ui.controller.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import kr.co.solrolio.player.ui.baseballplay.R;
import kr.co.solrolio.player.ui.baseballplay.databinding.BbControllerRateMenuBinding;
import kr.co.solrolio.player.ui.baseballplay.util.BBUIUtils;

public class BBRateMenuController  extends BPMoreController {

    private BbControllerRateMenuBinding rateBinding;

    private BBRateEventListener rateEventListener;

    public BBRateMenuController(Context context) {
        super(context);
    }

    public BBRateMenuController(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BBRateMenuController(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initLayout() {
        rateBinding = DataBindingUtil.inflate(
                (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE),
                R.layout.bb_controller_rate_menu, this, false);
        // The binding gets this controller as its presenter, so the layout can route item taps to
        // the public click methods below.
        rateBinding.setPresenter(this);

        addView(rateBinding.getRoot());

        // Both heights come from dimension resources; openRow and closeRow swap the header row
        // between these two values.
        openHeight = (int) getResources().getDimension(R.dimen.m204dp);
        closeHeight = (int) getResources().getDimension(R.dimen.m62dp);

        // Item4 starts selected, matching the state resetRate restores.
        rateBinding.bbRateMenuRow1Subrow2Item4.setSelected(true);
        // Each item label is rewritten through BBUIUtils from its own layout text, so the text
        // later read back in onClickRow1_sub is this formatted string, not the raw resource text.
        rateBinding.bbRateMenuRow1Subrow2Item1.setText(
                BBUIUtils.getRateSettingStringBuilder(context, rateBinding.bbRateMenuRow1Subrow2Item1.getText().toString()));
        rateBinding.bbRateMenuRow1Subrow2Item2.setText(
                BBUIUtils.getRateSettingStringBuilder(context, rateBinding.bbRateMenuRow1Subrow2Item2.getText().toString()));
        rateBinding.bbRateMenuRow1Subrow2Item3.setText(
                BBUIUtils.getRateSettingStringBuilder(context, rateBinding.bbRateMenuRow1Subrow2Item3.getText().toString()));
        rateBinding.bbRateMenuRow1Subrow2Item4.setText(
                BBUIUtils.getRateSettingStringBuilder(context, rateBinding.bbRateMenuRow1Subrow2Item4.getText().toString()));
    }


    @Override
    protected void openRow(OpenMenuType mOpenMenuIdx) {
        // Only ROW1 changes size and arrow icon; any other value is just recorded as the open row.
        if(mOpenMenuIdx == OpenMenuType.ROW1) {
            ViewGroup.LayoutParams params = rateBinding.bbRateMenuRow1.getLayoutParams();
            params.height = openHeight;
            rateBinding.bbRateMenuRow1.setLayoutParams(params);
            rateBinding.bbRateMenuRow1Subrow1Item3.setImageResource(R.drawable.bb_arrow_list_up_btn_selector);
        }

        this.mOpenMenuIdx = mOpenMenuIdx;
    }

    @Override
    protected void closeRow(OpenMenuType moveIdx) {
        if(moveIdx == OpenMenuType.ROW1) {
            ViewGroup.LayoutParams params = rateBinding.bbRateMenuRow1.getLayoutParams();
            params.height = closeHeight;
            rateBinding.bbRateMenuRow1.setLayoutParams(params);
            rateBinding.bbRateMenuRow1Subrow1Item3.setImageResource(R.drawable.bb_arrow_list_down_btn_selector);

        }

        // Reset to NONE whatever was passed, so the next onClickRow1 treats the menu as closed.
        mOpenMenuIdx = OpenMenuType.NONE;
    }

    public void setRateEventListener( BBRateEventListener rateEventListener ) {
        this.rateEventListener = rateEventListener;
    }


    public void onClickRow1(View view) {
        // The state is captured before closeRow clears it: if ROW1 was open the tap only closes
        // it, otherwise the row is closed and then opened, which makes the tap a toggle.
        OpenMenuType openedIdx = mOpenMenuIdx;

        closeRow(openedIdx);

        if(openedIdx != OpenMenuType.ROW1) {
            openRow(OpenMenuType.ROW1);
        }
    }


    public void onClickRow1_sub(View view) {
        closeRow(mOpenMenuIdx);

        // Fallback when the view id matches none of the four items; then no selection changes, but
        // the header is still overwritten with this value.
        String rateNumber = "1.0";

        if( view.getId() == R.id.bb_rate_menu_row1_subrow2_item1 ) {
            rateNumber = rateBinding.bbRateMenuRow1Subrow2Item1.getText().toString();

            rateBinding.bbRateMenuRow1Subrow1Item2.setText(rateNumber);

            rateBinding.bbRateMenuRow1Subrow2Item1.setSelected(true);
            rateBinding.bbRateMenuRow1Subrow2Item2.setSelected(false);
            rateBinding.bbRateMenuRow1Subrow2Item3.setSelected(false);
            rateBinding.bbRateMenuRow1Subrow2Item4.setSelected(false);

        } else if( view.getId() == R.id.bb_rate_menu_row1_subrow2_item2 ) {
            rateNumber = rateBinding.bbRateMenuRow1Subrow2Item2.getText().toString();

            rateBinding.bbRateMenuRow1Subrow2Item1.setSelected(false);
            rateBinding.bbRateMenuRow1Subrow2Item2.setSelected(true);
            rateBinding.bbRateMenuRow1Subrow2Item3.setSelected(false);
            rateBinding.bbRateMenuRow1Subrow2Item4.setSelected(false);

        } else if( view.getId() == R.id.bb_rate_menu_row1_subrow2_item3 ) {
            rateNumber = rateBinding.bbRateMenuRow1Subrow2Item3.getText().toString();

            rateBinding.bbRateMenuRow1Subrow2Item1.setSelected(false);
            rateBinding.bbRateMenuRow1Subrow2Item2.setSelected(false);
            rateBinding.bbRateMenuRow1Subrow2Item3.setSelected(true);
            rateBinding.bbRateMenuRow1Subrow2Item4.setSelected(false);

        } else if( view.getId() == R.id.bb_rate_menu_row1_subrow2_item4 ) {
            rateNumber = rateBinding.bbRateMenuRow1Subrow2Item4.getText().toString();

            rateBinding.bbRateMenuRow1Subrow2Item1.setSelected(false);
            rateBinding.bbRateMenuRow1Subrow2Item2.setSelected(false);
            rateBinding.bbRateMenuRow1Subrow2Item3.setSelected(false);
            rateBinding.bbRateMenuRow1Subrow2Item4.setSelected(true);
        }

        // The header shows the chosen item's full label, suffix included.
        rateBinding.bbRateMenuRow1Subrow1Item2.setText(rateNumber);

        // Drops the last two characters before parsing: "1.0배속" (length 5) becomes "1.0" and the
        // listener gets 1.0f, while the fallback "1.0" becomes "1", still 1.0f. Text shorter than
        // two characters makes substring throw, and a non-numeric remainder makes parseFloat throw
        // NumberFormatException.
        rateNumber = rateNumber.substring(0,rateNumber.length()-2);

        if( rateEventListener != null ) {
            rateEventListener.onChangeRate(Float.parseFloat(rateNumber));
        }
    }


    public interface BBRateEventListener{
        public void onChangeRate(float floatNum);
    }

    /**
     * Restores the initial state, with item4 selected and the header set to the 1.0 label, without
     * notifying the rate listener and without touching the open row.
     */
    public void resetRate() {
        rateBinding.bbRateMenuRow1Subrow2Item1.setSelected(false);
        rateBinding.bbRateMenuRow1Subrow2Item2.setSelected(false);
        rateBinding.bbRateMenuRow1Subrow2Item3.setSelected(false);
        rateBinding.bbRateMenuRow1Subrow2Item4.setSelected(true);

        rateBinding.bbRateMenuRow1Subrow1Item2.setText("1.0배속");
    }
}
