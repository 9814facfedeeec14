/*
 * Draws a miniature of the zoomed player view: pointView is scaled to the inverse of the player's
 * scale and shifted opposite to the player's pans, so it marks the visible part of the frame.
 * Player distances and pivots are mapped into navigation space by the ratio of pointView's size to
 * the stored player size. Every scale or move step changes the pivot through setPivot, which keeps
 * the box from jumping, and clamps the box with fixEdge.
 */
package kr.co.solrolio.player.ui.baseballplay.fiveg.view.common;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.fensatra.baseball_common.Utils.CLog;
import com.fensatra.baseball_common.ui.CFTextView;
import com.fensatra.baseball_common.ui.CustomFontUtil;

import kr.co.solrolio.player.ui.baseballplay.R;

/**
 * 화면 확대 축소 네비게이션 뷰이다.
 */
public class BBZoomNavigationView extends RelativeLayout
{
    /**
     * Box whose scale and translation mark the visible region; its own unscaled width and height
     * are also the frame it must stay inside.
     */
    private RelativeLayout pointView;
    private CFTextView scaleText;
    private ImageView originalBtn;

    /**
     * Inverse of the player scale, e.g. 0.5 at x2.0; it is used as pointView's scale, to shrink
     * moves, and in the edge and pivot math.
     */
    private float navigationScaleFactor = 1.0f;
    private int originalWidth;
    private int originalHeight;

    private BBZoomNavigationViewListener zoomNavigationViewListener;

    public BBZoomNavigationView(Context context, int width, int height, BBZoomNavigationViewListener zoomNavigationViewListener)
    {
        super(context);
        // 뷰가 실제 동작할 가로, 세로길이를 셋팅한다.
        CLog.d("[ZoomTest] BBZoomNavigationView : width - "+width+" / height - "+height);
        this.originalWidth = width;
        this.originalHeight = height;
        this.zoomNavigationViewListener = zoomNavigationViewListener;

        final LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View navigationView = inflater.inflate(R.layout.bb_view_zoom_navigation, this, false);
        addView(navigationView);

        // 스케일 팩터를 표시하는 텍스트 영역을 셋팅한다.
        scaleText = navigationView.findViewById(R.id.bb_layout_multitouch_navigation_pointview_text);
        scaleText.setNotoSansType(context, CustomFontUtil.TYPE_FONT_NOTO_SANS_ITALIC|CustomFontUtil.TYPE_FONT_NOTO_SANS_BOLD);

        // 네비게이터 실제 포인터 뷰를 수신한다.
        this.pointView = navigationView.findViewById(R.id.bb_layout_multitouch_navigation_pointview);

        // 원래 사이즈 버튼 뷰
        originalBtn = navigationView.findViewById(R.id.bb_layout_multitouch_original_btn);
        originalBtn.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The listener is called without a null check, so the constructor must be given a
                // non-null one.
                BBZoomNavigationView.this.zoomNavigationViewListener.onOriginalSize();
            }
        });

        setOriginalSizeButtonEnable(false);
    }

    /**
     * 네비게이션 뷰내에 표시되는 뷰를 실제 플레이어 뷰의 확대축소 스케일 팩터값을 비례하여 사이즈를 조정한다.
     * 또한 실제 플레이어 뷰의 확대 축소 Pivot값을 반영하여 네비게이션 뷰표시도 Pivot값에 따라 적용한다.
     * @param scaleFactor       확대(축소) 스케일 팩터값
     * @param pivotX            확대(축소) 피벗(중심)의 X값
     * @param pivotY            확대(축소) 피벗(중심)의 Y값
     */
    public void scaleNavigation(float scaleFactor, float pivotX, float pivotY)
    {
        // Set before the pivot change so that setPivot's compensation already uses the new factor.
        navigationScaleFactor = 1.0f/scaleFactor;
        setPivot(filterX(pivotX), filterY(pivotY));
        pointView.setScaleX(navigationScaleFactor);
        pointView.setScaleY(navigationScaleFactor);
        // fixEdge leaves the pivot at pointView's centre for its bounds math, so the mapped pivot
        // is applied again afterwards.
        fixEdge();
        setPivot(filterX(pivotX), filterY(pivotY));
        // Shows the player factor with one decimal in the default locale's format, e.g. 2.345 as
        // "x 2.3", followed by a non-breaking space.
        scaleText.setText("x "+String.format("%.1f", scaleFactor)+"\u00A0");
        if(scaleFactor == 1f){
            setOriginalSizeButtonEnable(false);
        } else {
            setOriginalSizeButtonEnable(true);
        }

    }
    /**
     * 사용자의 터치에 따라 네비게이터 뷰를 이동한다.
     * @param moveX         X축의 이동량이 전달
     * @param moveY         Y축의 이동량이 전달
     * @param pivotX        확대(축소)의 Pivot값을 참고하여 이동한다.
     * @param pivotY        확대(축소)의 Pivot값을 참고하여 이동한다.
     */
    public void moveNavigation(float moveX, float moveY, float pivotX, float pivotY)
    {
        // Subtracts so the box moves opposite to the content's pan; e.g. a 100 px pan, with
        // pointView 200 px wide, the player 1000 px wide and factor 0.5, moves the box 100 * 0.2 *
        // 0.5 = 10 px left.
        pointView.setTranslationX(pointView.getTranslationX() - (filterX(moveX) * navigationScaleFactor));
        pointView.setTranslationY(pointView.getTranslationY() - (filterY(moveY) * navigationScaleFactor));

        fixEdge();
        setPivot(filterX(pivotX), filterY(pivotY));
    }

    public void setOriginalSizeButtonEnable(boolean isEnable){
        originalBtn.setEnabled(isEnable);
    }

    /**
     * Only changes the ratio used by later calls; the box's current position and scale stay as
     * they are.
     */
    public void setViewSize(int width, int height){
        this.originalWidth = width;
        this.originalHeight = height;
    }

    private void fixEdge()
    {
        // With the pivot at the centre, each scaled edge is the translation plus half the shrunk
        // margin; e.g. width 200 and factor 0.5 give left = translation + 50 and right = left +
        // 100, so a translation of -70 puts left at -20 and the box is pushed 20 px right.
        setPivot(pointView.getWidth() >> 1, pointView.getHeight() >> 1);
        float left = pointView.getTranslationX() + pointView.getWidth() * (1.0f - navigationScaleFactor)/2f;
        float right = left + pointView.getWidth() * navigationScaleFactor;
        float top = pointView.getTranslationY() + pointView.getHeight() * (1.0f - navigationScaleFactor)/2f;
        float bottom = top + pointView.getHeight() * navigationScaleFactor;

        if (left < 0)
        {
            pointView.setTranslationX(pointView.getTranslationX() - left);
        }
        if (right > pointView.getWidth())
        {
            pointView.setTranslationX(pointView.getTranslationX() - (right - pointView.getWidth()));
        }
        if (top < 0)
        {
            pointView.setTranslationY(pointView.getTranslationY() - top);
        }
        if (bottom > pointView.getHeight())
        {
            pointView.setTranslationY(pointView.getTranslationY() - (bottom - pointView.getHeight()));
        }
    }


    /**
     * Moves the scale origin without moving the drawn box: a scaled view's left edge sits at
     * translation + pivot * (1 - scale), so the translation absorbs (oldPivot - newPivot) * (1 -
     * scale).
     */
    private void setPivot(float pivotX, float pivotY)
    {
        pointView.setTranslationX(pointView.getTranslationX() + (pointView.getPivotX() - pivotX) * (1.0f - navigationScaleFactor));
        pointView.setTranslationY(pointView.getTranslationY() + (pointView.getPivotY() - pivotY) * (1.0f - navigationScaleFactor));
        pointView.setPivotX(pivotX);
        pointView.setPivotY(pivotY);
    }

    private float filterX(float moveX)
    {
        return moveX * ((float) pointView.getWidth()/(float)originalWidth);
    }

    private float filterY(float moveY)
    {
        return moveY * ((float) pointView.getHeight()/(float)originalHeight);
    }

    /**
     * Returns the navigation factor, the inverse of the player scale (0.5 at x2.0), not the player
     * scale itself.
     */
    public float getCurrentScaleFactor()
    {
        return this.navigationScaleFactor;
    }

    /**
     * 이벤트를 받기위한 리스너
     */
    public interface BBZoomNavigationViewListener{
        /**
         * 원래사이즈로 복귀하는 버튼을 선택하였을 경우 이벤트를 받는다.
         */
        void onOriginalSize();
    }
}
