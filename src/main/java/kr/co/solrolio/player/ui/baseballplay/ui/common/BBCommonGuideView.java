/*
 * Builds a guide overlay from a layout resource and swallows every touch so views beneath get
 * none. It styles the title and message fonts and reports a close-button press to the listener
 * with the overlay itself as the argument. Removing the overlay is left to the listener.
 */
package kr.co.solrolio.player.ui.baseballplay.ui.common;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.fensatra.baseball_common.ui.CFTextView;
import com.fensatra.baseball_common.ui.CustomFontUtil;

import kr.co.solrolio.player.ui.baseballplay.R;

public class BBCommonGuideView extends RelativeLayout {

	public interface BBCommonGuideViewListener {
		void onCloseView(View view);
	}

	public BBCommonGuideView(Context context, final BBCommonGuideViewListener listener) {
		super(context);

		initLayout(listener);
	}

	private void initLayout(final BBCommonGuideViewListener listener) {

		// Asks ancestors not to intercept touches, so parents such as scrolling containers don't
		// take gestures meant for the overlay.
		requestDisallowInterceptTouchEvent(true);
		// consume all touches so they don't reach views underneath
		setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return true;
			}
		});

		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Passing this as parent with attachToRoot false builds the root's layout params from the
		// XML without attaching it; addView then attaches it exactly once.
		View view = inflater.inflate(R.layout.bp_view_common_guide, this, false);
		addView(view);

		CFTextView infoTitle = (CFTextView) view.findViewById(R.id.bb_txt_common_guide_info_title);
		// Font flags are bits and combine, so the title gets both italic and bold while the
		// message below gets italic only.
		int type = CustomFontUtil.TYPE_FONT_NOTO_SANS_ITALIC | CustomFontUtil.TYPE_FONT_NOTO_SANS_BOLD;
		infoTitle.setNotoSansType(getContext(), type);

		CFTextView infoMesg = (CFTextView) view.findViewById(R.id.bb_txt_common_guide_info_message);
		type = CustomFontUtil.TYPE_FONT_NOTO_SANS_ITALIC;
		infoMesg.setNotoSansType(getContext(), type);

		ImageButton btn = (ImageButton) view.findViewById(R.id.bb_common_guide_btn_close);
		btn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.onCloseView(BBCommonGuideView.this);
				}
			}
		});
	}
}
