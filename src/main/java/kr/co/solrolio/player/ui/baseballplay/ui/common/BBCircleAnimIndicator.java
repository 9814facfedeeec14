package kr.co.solrolio.player.ui.baseballplay.ui.common;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Page indicator row of the guide screen, inflated from activity_guide. The guide hides it.
 */
public class BBCircleAnimIndicator extends LinearLayout {

    public BBCircleAnimIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
