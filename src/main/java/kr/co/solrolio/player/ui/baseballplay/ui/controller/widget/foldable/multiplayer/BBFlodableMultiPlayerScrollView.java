/*
 * A horizontal scroll view that hides both scroll bars whatever constructor builds it. It also
 * overrides computeScroll with an empty body, so the scroller-driven steps that
 * HorizontalScrollView normally runs there, such as fling continuation or smooth scrolling, never
 * advance.
 */
package kr.co.solrolio.player.ui.baseballplay.ui.controller.widget.foldable.multiplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

public class BBFlodableMultiPlayerScrollView extends HorizontalScrollView {

    public BBFlodableMultiPlayerScrollView(Context context) {
        super(context);
        setScrollViewDefaultSetting();
    }

    public BBFlodableMultiPlayerScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScrollViewDefaultSetting();
    }

    public BBFlodableMultiPlayerScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setScrollViewDefaultSetting();
    }

    public BBFlodableMultiPlayerScrollView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        setScrollViewDefaultSetting();
    }

    /**
     * Each of the four constructors calls this after super, so scroll bars end up hidden no matter
     * how the view is created.
     */
    private void setScrollViewDefaultSetting(){
        setVerticalScrollBarEnabled(false);
        setHorizontalScrollBarEnabled(false);
    }

    // 스크롤 애니메이션 계산을 하지 않음
    @Override
    public void computeScroll() {
    }
}
