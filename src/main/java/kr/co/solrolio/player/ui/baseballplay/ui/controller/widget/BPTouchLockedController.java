/*
 * Shows a touch-locked overlay whose lock button reports onLockEvent to controllerEventListener,
 * inherited from BPBaseControllerView, and styles its two labels in Noto Sans.
 */
package kr.co.solrolio.player.ui.baseballplay.ui.controller.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.fensatra.baseball_common.ui.CFTextView;
import com.fensatra.baseball_common.ui.CustomFontUtil;

import kr.co.solrolio.player.ui.baseballplay.R;

@SuppressLint("ViewConstructor")
public class BPTouchLockedController extends BPBaseControllerView {
    public BPTouchLockedController(Context context) {
        super(context);
        initLayout(context);
    }

    private void initLayout(Context context) {
        final LayoutInflater layoutInflater = (LayoutInflater) getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = layoutInflater.inflate(R.layout.bp_controller_touch_locked, this, false);
        addView(view);

        ImageView imageView = (ImageView) view.findViewById(R.id.bb_touch_lock_btn);
        imageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // If no listener has been set, tapping the lock button does nothing.
                if (controllerEventListener != null) {
                    controllerEventListener.onLockEvent();
                }
            }
        });

        CFTextView notoSans = (CFTextView) view.findViewById(R.id.touch_locked);
        // The heading gets the bold and italic flags together, while the detail line below it is
        // italic only.
        notoSans.setNotoSansType(context, CustomFontUtil.TYPE_FONT_NOTO_SANS_ITALIC | CustomFontUtil.TYPE_FONT_NOTO_SANS_BOLD);
        CFTextView notoSansDetail = (CFTextView) view.findViewById(R.id.touch_locked_detail);
        notoSansDetail.setNotoSansType(context, CustomFontUtil.TYPE_FONT_NOTO_SANS_ITALIC);
    }
}
