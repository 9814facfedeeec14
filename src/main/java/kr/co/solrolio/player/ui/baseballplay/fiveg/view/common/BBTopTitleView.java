/*
 * Title bar that inflates its layout, shows the given title in the bold font and calls onClose on
 * its listener when either the title text or the back button is tapped. changeTitle replaces the
 * text later without touching the listener.
 */
package kr.co.solrolio.player.ui.baseballplay.fiveg.view.common;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.fensatra.baseball_common.ui.CFTextView;
import com.fensatra.baseball_common.ui.CustomFontUtil;

import kr.co.solrolio.player.ui.baseballplay.R;

public class BBTopTitleView extends RelativeLayout {
    private BBTopTitleViewListener titleListener;

    private CFTextView titleView;

    public BBTopTitleView(Context context, String title, BBTopTitleViewListener titleListener) {
        super(context);
        this.titleListener = titleListener;

        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View dataView = inflater.inflate(R.layout.bb_view_5g_top_title, this, false);
        addView(dataView);

        // One shared listener serves both the title and the back button, so the two taps behave
        // the same. A null listener makes taps do nothing.
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(titleListener != null) { titleListener.onClose(); }
            }
        };

        titleView = (CFTextView) dataView.findViewById(R.id.bb_txt_5g_title);
        titleView.setText(title);
        titleView.setNotoSansType(context, CustomFontUtil.TYPE_FONT_NOTO_SANS_BOLD);
        titleView.setOnClickListener(clickListener);

        View button = dataView.findViewById(R.id.bb_btn_5g_top_back);
        button.setOnClickListener(clickListener);
    }

    public void changeTitle(String title) {
        titleView.setText(title);
    }
    public interface BBTopTitleViewListener {
        abstract void onClose();
    }
}
