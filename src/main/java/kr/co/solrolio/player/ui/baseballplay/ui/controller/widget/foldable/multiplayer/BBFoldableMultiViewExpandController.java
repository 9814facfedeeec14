/*
 * A controller view holding a single image button that acts as an expand/collapse toggle for
 * either the position view or the multiview. setImageButtonType stores one of four types and swaps
 * the button image to match. A click tells the listener true for either position type and false
 * for either multiview type. The button can be clicked before any type is set, and then it reports
 * the default type 0.
 */
package kr.co.solrolio.player.ui.baseballplay.ui.controller.widget.foldable.multiplayer;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import kr.co.solrolio.player.ui.baseballplay.R;
import kr.co.solrolio.player.ui.baseballplay.ui.controller.widget.BPBaseControllerView;

public class BBFoldableMultiViewExpandController extends BPBaseControllerView {

    @Retention(RetentionPolicy.SOURCE)
    public @interface FoldableButtonType{}
    /**
     * Two position-view types and two multiview types. Each pair has a contracted variant (_CONT)
     * and an expanded variant (_EXP).
     */
    public static final int FOLDABLE_BUTTON_TYPE_POSITION_CONT = 0;
    public static final int FOLDABLE_BUTTON_TYPE_POSITION_EXP = 1;
    public static final int FOLDABLE_BUTTON_TYPE_MULTIVIEW_CONT = 2;
    public static final int FOLDABLE_BUTTON_TYPE_MULTIVIEW_EXP = 3;

    //=============================================================
    //[variables] - class
    //=============================================================
    private ImageButton imageButton;
    private BBFoldableExpandListener listener;
    /**
     * Starts at 0 (FOLDABLE_BUTTON_TYPE_POSITION_CONT) until setImageButtonType is called.
     */
    private int buttonType;

    //=============================================================
    //[functions] - life cycle
    //=============================================================
    public BBFoldableMultiViewExpandController(Context context, BBFoldableExpandListener expandListener){
        super(context);
        listener = expandListener;
        initLayout();
    }

    //=============================================================
    //[functions] - class
    //=============================================================
    private void initLayout(){
        // init layout
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without attaching, then added explicitly, so the button exists before the click
        // listener is set.
        View layoutView = inflater.inflate(R.layout.bb_controller_foldable_exp_layout, BBFoldableMultiViewExpandController.this, false);
        addView(layoutView);

        imageButton = layoutView.findViewById(R.id.bb_foldable_multi_btn);
        imageButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                boolean isExpand = true;
                // The value sent depends only on which pair the type belongs to, not on contracted
                // versus expanded. Types 0 and 1 send true, and 2, 3 or any other value send
                // false.
                if( buttonType == FOLDABLE_BUTTON_TYPE_POSITION_CONT || buttonType == FOLDABLE_BUTTON_TYPE_POSITION_EXP ){
                    isExpand = true;
                }else{
                    isExpand = false;
                }

                if( listener != null ) listener.onClickExpEvent(isExpand);
            }
        });
    }

    //=============================================================
    //[functions] - class
    //=============================================================
    public void setImageButtonType(@FoldableButtonType int type){
        // A value outside 0 to 3 is still stored, but the image stays unchanged and a click will
        // send false.
        buttonType = type;

        if( buttonType == FOLDABLE_BUTTON_TYPE_POSITION_CONT ){
            imageButton.setImageResource(R.drawable.bb_view_exp_btn_selector);
        }else if( buttonType == FOLDABLE_BUTTON_TYPE_POSITION_EXP ){
            imageButton.setImageResource(R.drawable.bb_view_cont_btn_selector);
        }else if( buttonType == FOLDABLE_BUTTON_TYPE_MULTIVIEW_CONT ){
            imageButton.setImageResource(R.drawable.bb_othergame_exp_btn_selector);
        }else if( buttonType == FOLDABLE_BUTTON_TYPE_MULTIVIEW_EXP ){
            imageButton.setImageResource(R.drawable.bb_othergame_cont_btn_selector);
        }
    }

    //=============================================================
    //[functions] - listener
    //=============================================================
    public interface BBFoldableExpandListener{
        /**
         * Receives true for position-type buttons and false for multiview-type buttons.
         */
        void onClickExpEvent(boolean isExpadned);
    }
}
