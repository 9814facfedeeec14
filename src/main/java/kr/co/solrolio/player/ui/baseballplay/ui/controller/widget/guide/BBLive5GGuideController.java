/*
 * A full-screen overlay that explains two 5G viewing modes through a two-page ViewPager backed by
 * BBLive5GGuideAdaptor, with controls that follow the page. Its touch listener swallows touches so
 * the player underneath gets none while the overlay is shown. Page changes from swipes or from the
 * left and right buttons arrive in onPageScrolled, which calls setPage to swap button visibility
 * and the enabled or disabled images of the two bottom icons. Closing only notifies the registered
 * listener; the overlay does not hide or remove itself.
 */
package kr.co.solrolio.player.ui.baseballplay.ui.controller.widget.guide;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import com.fensatra.baseball_common.ui.CFTextView;
import com.fensatra.baseball_common.ui.CustomFontUtil;

import kr.co.solrolio.player.ui.baseballplay.R;

/**
 * 5G 서비스 안내 레이어
 */
public class BBLive5GGuideController extends RelativeLayout {
    private Context context;
    private ViewPager pageView;
    private ImageButton rightBtn, leftBtn;
    private LinearLayout closeBtn;
    private ImageView fdReplayImage, panoramicImage;
    private BBLiveGuideListener guideListener;

    public BBLive5GGuideController(Context context) {
        super(context);
        this.context = context;
        initLayout();
    }

    public interface BBLiveGuideListener {
        void onClose();
    }

    /**
     * May be left unset, in which case the close button does nothing.
     */
    public void setGuideListener(BBLiveGuideListener guideListener) {
        this.guideListener = guideListener;
    }

    private void initLayout() {
        requestDisallowInterceptTouchEvent(true); //이벤트 전달 안하도록
        setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true marks any touch that reaches the overlay itself as handled, so it
                // does not fall through to views behind it.
                return true;
            }
        });
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = inflater.inflate(R.layout.bb_controller_live_guide_5g_service, this, false);
        this.addView(v);

        pageView = v.findViewById(R.id.bb_live_guide_page);
        BBLive5GGuideAdaptor pagerAdapter = new BBLive5GGuideAdaptor(context);
        pageView.setAdapter(pagerAdapter);

        CFTextView tv_title = v.findViewById(R.id.bb_live_guide_close_txt);
        tv_title.setNotoSansType(context, CustomFontUtil.TYPE_FONT_NOTO_SANS_ITALIC | CustomFontUtil.TYPE_FONT_NOTO_SANS_BOLD);
        closeBtn = v.findViewById(R.id.bb_live_guide_close_btn);
        closeBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (guideListener != null) {
                    guideListener.onClose();
                }
            }
        });

        fdReplayImage = v.findViewById(R.id.bb_live_guide_bottom_4dreplay_img);
        panoramicImage = v.findViewById(R.id.bb_live_guide_bottom_panoramic_img);

        //페이지 뷰 리스너
        pageView.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // ViewPager reports the leftmost visible page here, so while dragging from page 0
                // toward page 1 the controls keep their page 0 state until the scroll settles on
                // page 1.
                setPage(position);
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        //페이지 이동 버튼
        rightBtn = v.findViewById(R.id.bb_live_guide_right_btn);
        rightBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The buttons jump to fixed indexes, matching the two pages the adapter supplies.
                pageView.setCurrentItem(1, true);
            }
        });
        leftBtn = v.findViewById(R.id.bb_live_guide_left_btn);
        leftBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                pageView.setCurrentItem(0, true);
            }
        });

    }

    /**
     * Only 0 and 1 are handled, and any other position leaves the controls as they were. Page 0
     * shows only the right button with the first icon enabled. Page 1 swaps to the left and close
     * buttons with the second icon enabled, so the guide can only be closed from the last page.
     */
    private void setPage(int position) {
        //우측버튼 - 0
        if (position == 0) {
            rightBtn.setVisibility(VISIBLE);
            fdReplayImage.setImageResource(R.drawable.bb_btn_video_guide);
            closeBtn.setVisibility(GONE);
            leftBtn.setVisibility(GONE);
            panoramicImage.setImageResource(R.drawable.bb_btn_panoramic_guide_dis);
        }
        //좌측버튼 - 1
        else if (position == 1) {
            rightBtn.setVisibility(GONE);
            fdReplayImage.setImageResource(R.drawable.bb_btn_video_guide_dis);
            closeBtn.setVisibility(VISIBLE);
            leftBtn.setVisibility(VISIBLE);
            panoramicImage.setImageResource(R.drawable.bb_btn_panoramic_guid);
        }
    }
}
