/*
 * Supplies the two fixed pages of the 5G guide pager. Each instantiateItem call inflates a fresh
 * page layout, sets its fonts, and fills the title, description, image and a pair of pagination
 * bars according to the position. Position 0 gets the home close-up video page with the first bar
 * highlighted, and every other position gets the stadium zoom page with the second bar
 * highlighted. The inflated view is both added to the container and returned as the page key,
 * which is why isViewFromObject can compare by identity.
 */
package kr.co.solrolio.player.ui.baseballplay.ui.controller.widget.guide;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.fensatra.baseball_common.ui.CFTextView;
import com.fensatra.baseball_common.ui.CustomFontUtil;

import kr.co.solrolio.player.ui.baseballplay.R;

class BBLive5GGuideAdaptor extends PagerAdapter {
    private Context context;

    public BBLive5GGuideAdaptor(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        // Must stay at 2, because instantiateItem only tells position 0 apart from everything
        // else, so a third page would repeat the second page's content.
        return 2; //페이징 개수
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated with attachToRoot false so the page is attached exactly once, by the addView
        // call at the end.
        View view = inflater.inflate(R.layout.bb_view_live_guide_5g_item, container, false);
        CFTextView tv_title = view.findViewById(R.id.bb_live_guide_item_title);
        tv_title.setNotoSansType(context, CustomFontUtil.TYPE_FONT_NOTO_SANS_ITALIC | CustomFontUtil.TYPE_FONT_NOTO_SANS_BOLD);
        CFTextView tv_info = view.findViewById(R.id.bb_live_guide_item_info_txt);
        tv_info.setNotoSansType(context, CustomFontUtil.TYPE_FONT_NOTO_SANS_ITALIC);
        View bottomLine1 = view.findViewById(R.id.bb_live_guide_bottom_view_1);
        View bottomLine2 = view.findViewById(R.id.bb_live_guide_bottom_view_2);
        ImageView iv_img = view.findViewById(R.id.bb_live_guide_item_img);

        // Each page draws its own two pagination bars, so the highlighted bar is fixed per page
        // rather than updated on scroll.
        if (position == 0) {
            tv_title.setText("홈 밀착영상");
            tv_info.setText("180도 카메라로 찍는 실시간 밀착영상을 확인하세요.\n카메라 각도를 마음대로 조정할 수 있어요.");
            bottomLine1.setBackgroundResource(R.drawable.bb_background_pagination_sel);
            bottomLine2.setBackgroundResource(R.drawable.bb_background_pagination_unsel);
            iv_img.setImageResource(R.drawable.bb_5g_icon_guide_big);
        } else {
            tv_title.setText("경기장 줌인");
            tv_info.setText("경기장 전체를 조망하는 실시간 영상을 확인하세요.\n원하는 위치를 확대하여 볼 수 있어요.");
            bottomLine1.setBackgroundResource(R.drawable.bb_background_pagination_unsel);
            bottomLine2.setBackgroundResource(R.drawable.bb_background_pagination_sel);
            iv_img.setImageResource(R.drawable.bb_5g_icon_guide_zoom_big);
        }
        container.addView(view);
        return view;
    }
}
