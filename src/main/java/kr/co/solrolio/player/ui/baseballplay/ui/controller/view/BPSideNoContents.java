/*
 * A RelativeLayout that shows a single "no contents" message in an italic font. The constructor
 * inflates the layout, and setTextViewText changes the message text.
 */
package kr.co.solrolio.player.ui.baseballplay.ui.controller.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.fensatra.baseball_common.ui.CFTextView;
import com.fensatra.baseball_common.ui.CustomFontUtil;

import kr.co.solrolio.player.ui.baseballplay.R;

public class BPSideNoContents extends RelativeLayout {

    private CFTextView textView;
    private Context context;

    public BPSideNoContents(Context context) {
        super(context);
        this.context = context;
        initLayout();
    }

    /**
     * Public and not guarded: each further call adds another inflated copy and points textView at
     * the newest one.
     */
    public void initLayout() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.bp_view_side_no_content, this, false);
        addView(view);
        textView = (CFTextView) view.findViewById(R.id.no_content_text);
        textView.setNotoSansType(context, CustomFontUtil.TYPE_FONT_NOTO_SANS_ITALIC);
    }

    public void setTextViewText(String type) {
        textView.setText(type);
    }

}
