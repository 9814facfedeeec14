/*
 * Inflates the progress-bar guide layout and fills its text view with an italic two-line hint
 * whose key words are shown in bold red.
 */
package kr.co.solrolio.player.ui.baseballplay.fiveg.view.fdreplay;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.fensatra.baseball_common.ui.CFTextView;
import com.fensatra.baseball_common.ui.CustomFontUtil;

import kr.co.solrolio.player.ui.baseballplay.R;

public class BB4DReplayProgressGuideView extends RelativeLayout {
    public BB4DReplayProgressGuideView(Context context) {
        super(context);
        initLayout();
    }

    public BB4DReplayProgressGuideView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLayout();
    }

    public BB4DReplayProgressGuideView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initLayout();
    }

    public BB4DReplayProgressGuideView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initLayout();
    }

    /**
     * Every constructor calls this, so the guide is built the same way whether it is created in
     * code or from XML.
     */
    private void initLayout() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View contentView = inflater.inflate(R.layout.bb_view_guide_4dreplay_progress, this, false);
        addView(contentView);
        CFTextView text = contentView.findViewById(R.id.bb_4d_guide_progress_txt);
        text.setNotoSansType(getContext(), CustomFontUtil.TYPE_FONT_NOTO_SANS_ITALIC);
        // The span offsets index this exact string: 9 to 11 covers 좌우 and 18 to 24 covers 슬로우 영상,
        // with each end index exclusive, so any change to the text means recounting them.
        SpannableStringBuilder sb = new SpannableStringBuilder("시간 조절 바를 좌우로 이동하면\n슬로우 영상이 제공됩니다.");
        sb.setSpan(new ForegroundColorSpan(Color.parseColor("#da2727")), 9, 11, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        sb.setSpan(new StyleSpan(Typeface.BOLD), 9, 11, 0);
        sb.setSpan(new ForegroundColorSpan(Color.parseColor("#da2727")), 18, 24, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        sb.setSpan(new StyleSpan(Typeface.BOLD), 18, 24, 0);
        text.append(sb);
        text.setText(sb);
    }
}
