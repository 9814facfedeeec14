/*
 * Turns pinch zoom, two- or one-finger panning and double taps into a scale factor and crop
 * offsets for the player view. The ScaleGestureDetector callbacks update scaleFactor, which is
 * clamped to 1..maxScaleFactor. viewMoveProcess, fed raw touch events, adds pan deltas to x and y.
 * Both paths, and toktok, end in scaleProcess, which consumes the pending pan, zooms about the
 * focus point, clamps the offsets and reports them through onChangeScale. oldScaleFactor and the
 * old margins form a baseline that scaleProcess measures against and resetOldData advances.
 */
package kr.co.solrolio.player.ui.baseballplay.fiveg.view.controller;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import com.fensatra.baseball_common.Utils.CLog;

public class BBMultiTouchListener implements ScaleGestureDetector.OnScaleGestureListener
{
    private Context context;
    // 멀티터치 핀치(확대/축소) 제스처가 끝나고 나서도 일정 시간 사용자의 모션이 핀치의 연장으로 간주되어야 할 시간을 설정한다.
    private Handler controlPinchModeHandler = new Handler();
    /**
     * The no-argument Handler binds to the creating thread's Looper, so this object must be built
     * on a thread that has one; the runnable clears the pinch flag 300 ms after the last finger
     * lifts, so isPinchZoom() stays true briefly after a gesture.
     */
    private Runnable controlPinchModeRunnable = new Runnable()
    {
        @Override
        public void run()
        {
            isPinchZoom = false;
        }
    };

    // 역치값을 설정한다.
    private final float SCALEFILTER = 1.5f;
    // 마지막 핀치 처리 시간과 핀치의 핸들링 최소 갱신 시간을 지정한다. 단위는 밀리세컨드다.
    private long noldTime = 0;
    /**
     * With 0 ms the throttle in onScale never skips a call, unless the system clock goes
     * backwards.
     */
    private final int TIME_FILTER = 0;

    //이벤트 콜백 리스너
    private BBMultiTouchEventListener multiTouchEventListener;

    private int originalWidth = 0;
    private int originalHeight = 0;

    // 현재의 핀치 스케일 값을 저장한다.
    private float oldMarginLeft = 0;
    /**
     * Together with oldMarginLeft and oldScaleFactor, this is the baseline from the last
     * resetOldData; pans are added to the margins between resets.
     */
    private float oldMarginTop = 0;
    private float oldScaleFactor = 1.0f;

    /**
     * Shift the allowed range of left and top in scaleProcess's clamps; both start at 0.
     */
    private int leftBonus = 0;
    private int topBonus = 0;

    private float scaleFactor = 1.0f;

    /*
     * 두개 손가락 터치간, 각 손가락의 시작/현재 좌표 변수
     */
    private float pos1stX1 = 0, pos1stX2 = 0;
    /**
     * X1/Y1 hold each finger's last baseline position and X2/Y2 its latest position.
     */
    private float pos1stY1 = 0, pos1stY2 = 0;
    private float pos2ndX1 = 0, pos2ndX2 = 0;
    private float pos2ndY1 = 0, pos2ndY2 = 0;
    /**
     * x and y hold the pan that scaleProcess has not yet consumed; left, top, right and bottom are
     * the last computed crop values.
     */
    private float x, y, focusX, focusY, left, top, right, bottom;
    private int pos1ID = -1, pos2ID = -1;

    // 확대 축소 최대 사이즈를 결정한다.
    private float maxScaleFactor = 3.5f;

    // 화면 서로간의 반전된 가로 세로를 조절한다.
    private boolean isVertical = false;

    // 멀티터치 제스처가 동작중인지를 판단한다.
    private boolean isPinchZoom = false;

    /**
     * Allows single-finger panning while zoomed in.
     */
    private boolean isEnableOneFinger = false;

    /**
     * 이벤트를 수신하기 위한 콜백 리스너
     */
    public interface BBMultiTouchEventListener
    {
        // 화면의 축소 확대가 종료되는 시점에 현재 해당 값을 전달한다.
        void onEndZoomInOut(float currentScaleFactor);

        // 화면의 축소 확대가 시작되는 시점을 알린다.
        void onStartZommInOut();

        /**
         * 스케일의 변화 추이를 리스너로 전달한다.
         * @param currentScaleFactor 현재의 스케일 팩터 값
         * @param cropArea 해당 스케일 팩터값으로 화면을 키울경우 화면이 커지면서 외곽에 잘리게 되는 화면의 영역을 구분한다.
         */
        void onChangeScale(float currentScaleFactor, Rect cropArea, int scaleWidth, int scaleHeight);

        void onMovewView(float x, float y, float focusX, float focusY);
    }


    public BBMultiTouchListener(Context ctx, int width, int height, boolean isEnableOneFinger, BBMultiTouchEventListener multiTouchEventListener)
    {
        CLog.d("[ZoomTest] BBMultiTouchListener : width - "+width+" / height - "+height);
        this.context = ctx;
        this.originalWidth = width;
        this.originalHeight = height;
        this.isEnableOneFinger = isEnableOneFinger;
        this.multiTouchEventListener = multiTouchEventListener;
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        long milisTime = System.currentTimeMillis();
        if(noldTime + TIME_FILTER > milisTime)
            return true;
        else
            noldTime = milisTime;

        // SCALEFILTER damps each step and steps compound: a detector step of 1.3 becomes 1 + 0.3 /
        // 1.5 = 1.2, and two such steps give 1.44.
        scaleFactor *= ((detector.getScaleFactor() - 1) / SCALEFILTER) + 1;
        scaleFactor = (scaleFactor < 1.0f ? 1.0f : scaleFactor);

        scaleFactor = (scaleFactor > maxScaleFactor ? maxScaleFactor : scaleFactor);

        // Rounds to two decimals; the US locale keeps '.' as the separator so parseFloat can read
        // the string back whatever the device locale.
        scaleFactor = Float.parseFloat(String.format(java.util.Locale.US, "%.2f", scaleFactor));

        scaleProcess();

        return true;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector)
    {
        CLog.d("[onScaleBegin]");
        // This focus is kept for the whole gesture and is the zoom centre in scaleProcess.
        focusX = detector.getFocusX();
        focusY = detector.getFocusY();
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector)
    {
        // Makes the final scale and offsets the baseline for the next gesture.
        resetOldData();
    }

    /**
     * 현재 스케일 팩터와 이동량을 반영하여 잘리는 영역을 계산하고 리스너로 전달한다.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void scaleProcess()
    {
        // Extra size of the scaled content beyond the view, e.g. 1000 px at x2.0 gives 1000; the
        // content can be shifted by at most this much.
        float addWidth = originalWidth*(scaleFactor-1);
        float addHeight = originalHeight*(scaleFactor-1);
        CLog.d("[MultitouchListener] addWidth : " + addWidth + " / addHeight : " + addHeight);


        // The pan is divided by the scale ratio since the last reset before it joins the baseline
        // margin.
        oldMarginLeft += (x/(scaleFactor/oldScaleFactor));
        oldMarginTop += (y/(scaleFactor/oldScaleFactor));
        CLog.d("[MultitouchListener] 계산 oldMarginLeft : " + oldMarginLeft + " / x : " + x + " / scaleFactor : " + scaleFactor + " / oldScaleFactor : " + oldScaleFactor);
        CLog.d("[MultitouchListener] 계산 oldMarginTop : " + oldMarginTop + " / y : " + y + " / scaleFactor : " + scaleFactor + " / oldScaleFactor : " + oldScaleFactor);

        if (oldMarginLeft == 0) oldMarginLeft = leftBonus;
        if (oldMarginTop == 0) oldMarginTop = topBonus;
        CLog.d("[MultitouchListener] 보정 leftBonus : " + leftBonus + " / topBonus : " + topBonus);

        // Zooms about the focus so that a point at focusX keeps its screen position: margin 0, old
        // scale 1, new scale 2 and focusX 300 give left = -300, so content point 300, drawn at
        // 600, lands back at 300.
        left = oldMarginLeft-(scaleFactor/oldScaleFactor-1)*(-oldMarginLeft+focusX);
        top = oldMarginTop-(scaleFactor/oldScaleFactor-1)*(-oldMarginTop+focusY);
        // The pending pan is consumed here, so each onMovewView and scaleProcess pair sees only
        // the delta since the previous one.
        x = 0;
        y = 0;
        CLog.d("[MultitouchListener] left : " + left+" / focusX : " + focusX);
        CLog.d("[MultitouchListener] top : " + top+" / focusY : " + focusY);


        // Each clamp also calls resetOldData, so the clamped edge becomes the new baseline for
        // later steps.
        if (isVertical)
        {
            // In vertical mode the horizontal range ignores leftBonus: left stays within
            // -addWidth..0.
            if (left > 0) {
                left = 0;
                resetOldData();
            } else if (left < -addWidth) {
                left = -addWidth;
                resetOldData();
            }

            if (top > topBonus) {
                top = topBonus;
                resetOldData();
            } else if (top < topBonus-addHeight) {
                top = topBonus-addHeight;
                resetOldData();
            }
        }
        else
        {
            // left stays within leftBonus-addWidth..leftBonus, and top within
            // topBonus-addHeight..topBonus.
            if(left > leftBonus) {
                left = leftBonus;
                resetOldData();
            } else if (left < leftBonus-addWidth) {
                left = leftBonus-addWidth;
                resetOldData();
            }

            if (top > topBonus) {
                top = topBonus;
                resetOldData();
            } else if (top < topBonus-addHeight) {
                top = topBonus-addHeight;
                resetOldData();
            }
        }

        CLog.d("[MultitouchListener] left : " + left + " / top : " + top);
        // Negative amount hidden past the far edge: addWidth 1000 and left -300 give right -700.
        right = (-addWidth)-left;
        bottom = (-addHeight)-top;
        CLog.d("[MultitouchListener] right : " + right + " / bottom : " + bottom);

        Rect cropArea = new Rect();
        cropArea.left = (int)left;
        cropArea.right = (int)right;
        cropArea.top = (int)top;
        cropArea.bottom = (int)bottom;
        multiTouchEventListener.onChangeScale(scaleFactor, cropArea, (int)(originalWidth * scaleFactor), (int)(originalHeight * scaleFactor));
    }

    /**
     * 현재 핀치 스케일 변화값의 최대 가능 수치를 설정한다.
     *
     * @param maxScaleFactor 최대 가능 스케일 배율을 저장한다.
     */
    public void setMaxScaleFactor(float maxScaleFactor)
    {
        this.maxScaleFactor = maxScaleFactor;
    }

    /**
     * 설정된 핀치의 스케일 변화의 최대 가능한 가능수치를 반환한다.
     *
     * @return 스케일 배율의 최대값을 반환
     */
    public float getMaxScaleFactor()
    {
        return this.maxScaleFactor;
    }

    /**
     * View 자체의 스크롤 이동을 위한 핸들링
     * @param event
     */
    public void viewMoveProcess(MotionEvent event)
    {
        switch (event.getAction() & MotionEvent.ACTION_MASK)
        {
            case MotionEvent.ACTION_DOWN:
                pos1ID = event.getPointerId(0);
                pos1stX1 = event.getX(0);
                pos1stY1 = event.getY(0);
                break;
            case MotionEvent.ACTION_POINTER_DOWN:

                // First Finger가 감지되지 않았다면 ID를 부여한다.
                if(pos1ID == -1)
                {
                    pos1ID = event.getPointerId(0);
                }

                // Second Finger가 감지되지 않았다면 ID를 부여한다.
                if(pos2ID == -1)
                {
                    pos2ID = event.getPointerId(1);
                }

                // Ids set by earlier events are kept, so a third finger does not replace the
                // tracked pair, though the pair's baselines are refreshed below.
                int pos1Index = event.findPointerIndex(pos1ID);
                int pos2Index = event.findPointerIndex(pos2ID);

                CLog.d("Multitouch test ACTION_POINTER_DOWN : pos1ID : " + pos1ID + " / pos1Index : " + pos1Index + " / pos2ID : " + pos2ID + " / pos2Index : " + pos2Index);


                if(pos1Index == -1 || pos2Index == -1)
                    return;

                // Pinch mode is only entered when both tracked pointers are in this event;
                // entering it cancels a pending flag reset, so a quick new pinch keeps the flag
                // set.
                isPinchZoom = true;
                if (multiTouchEventListener != null)
                    multiTouchEventListener.onStartZommInOut();
                // 컨트롤을 제거한다.
                controlPinchModeHandler.removeCallbacks(controlPinchModeRunnable);

                pos1stX1 = event.getX(pos1Index);
                pos1stY1 = event.getY(pos1Index);

                pos2ndX1 = event.getX(pos2Index);
                pos2ndY1 = event.getY(pos2Index);

                break;
            case MotionEvent.ACTION_MOVE :

                // Nothing happens at scale 1, not even baseline updates.
                if (event.getPointerCount() == 2)
                {
                    int pos1Index2 = event.findPointerIndex(pos1ID);
                    int pos2Index2 = event.findPointerIndex(pos2ID);

                    CLog.d("Multitouch test ACTION_MOVE : pos1ID : " + pos1ID + " / pos1Index : " + pos1Index2 + " / pos2ID : " + pos2ID + " / pos2Index : " + pos2Index2);
                    if(pos1Index2 == -1 || pos2Index2 == -1)//에러 처리
                        return;

                    pos1stX2 = event.getX(pos1Index2);
                    pos1stY2 = event.getY(pos1Index2);
                    pos2ndX2 = event.getX(pos2Index2);
                    pos2ndY2 = event.getY(pos2Index2);

                    if (scaleFactor > 1.0f) {
                        //손가락이 같은 방향으로 이동하면 이동
                        if (isSameDirection(pos1stX1, pos1stX2, pos2ndX1, pos2ndX2) || isSameDirection(pos1stY1, pos1stY2, pos2ndY1, pos2ndY2))
                        {
                            // Example: finger one moves x 100→110 and finger two 300→312, the same
                            // way, so x grows by (10 + 12) / 2 = 11.
                            x += (((pos1stX2 - pos1stX1) + (pos2ndX2 - pos2ndX1)) / 2);
                            y += (((pos1stY2 - pos1stY1) + (pos2ndY2 - pos2ndY1)) / 2);

                            multiTouchEventListener.onMovewView(x, y, focusX, focusY);
                            scaleProcess();
                        }
                        // Baselines advance even when the fingers moved apart, so a pinch's spread
                        // is not read as a pan on the next move.
                        pos1stX1 = pos1stX2;
                        pos1stY1 = pos1stY2;
                        pos2ndX1 = pos2ndX2;
                        pos2ndY1 = pos2ndY2;
                    }
                }
                // 한 손가락으로도 이미지 이동 구현.
                else if (isEnableOneFinger && event.getPointerCount() == 1)
                {
                    // 현재 크기가 원본보다 큰 경우에만 이동한다.
                    if (scaleFactor > 1.0f)
                    {
                        // The single finger's baseline slot is chosen by pointer id; any id other
                        // than slot one's uses slot two.
                        int pointerId = event.getPointerId(0);
                        float moveX = 0;
                        float moveY = 0;
                        if (pointerId == pos1ID) {
                            pos1stX2 = event.getX(0);
                            pos1stY2 = event.getY(0);
                            moveX = pos1stX2 - pos1stX1;
                            moveY = pos1stY2 - pos1stY1;
                        } else {
                            pos2ndX2 = event.getX(0);
                            pos2ndY2 = event.getY(0);
                            moveX = pos2ndX2 - pos2ndX1;
                            moveY = pos2ndY2 - pos2ndY1;
                        }

                        CLog.d("touch test  moveX : " + moveX + " / moveY : " + moveY);

                        //움직임이 어느정도 일정 수치 이상 아니면 이동하지 않는다.
                        if (Math.abs(moveX) < 2 || Math.abs(moveY) < 2) {
                            // Reached when either axis moved under 2 px, so both axes must move;
                            // the baseline is kept, so small motions build up until both exceed
                            // the threshold.
                            break;
                        }

                        x += moveX;
                        y += moveY;

                        multiTouchEventListener.onMovewView(x, y, focusX, focusY);
                        scaleProcess();

                        if (pointerId == pos1ID) {
                            pos1stX1 = pos1stX2;
                            pos1stY1 = pos1stY2;
                        } else {
                            pos2ndX1 = pos2ndX2;
                            pos2ndY1 = pos2ndY2;
                        }
                    }
                }
                break;
            // Clears both slots and schedules the pinch flag reset, replacing any pending one;
            // only a gesture that entered pinch mode reports its final scale.
            case MotionEvent.ACTION_UP:
                pos1ID = -1;
                pos2ID = -1;
                int pinchEndDelayMs = 300;

                controlPinchModeHandler.removeCallbacks(controlPinchModeRunnable);
                controlPinchModeHandler.postDelayed(controlPinchModeRunnable, pinchEndDelayMs);

                if (isPinchZoom)
                {
                    if(multiTouchEventListener != null)
                    {
                        multiTouchEventListener.onEndZoomInOut(this.scaleFactor);
                    }
                }
                break;
        }
    }

    /**
     * 더블 터치시 일정 스케일 팩터의 배율로 조정되는 기능을 핸들링하는 메소드
     * @param event
     */
    public void toktok(MotionEvent event) {

        // Double-tap cycle: with maxScaleFactor 8, taps go 1→4→8→1; at the default 3.5 only a
        // factor already at 3.5 changes, back to 1. The factor is set directly, so onScale's clamp
        // and rounding are skipped.
        if (scaleFactor < 4.0f && maxScaleFactor >= 4.0f) {
            setScaleFactor(4.0f);
            float touchX = event.getX();
            float touchY = event.getY();

            CLog.d("TOKTOK : " + touchX + " / " + touchY + " / " + event);
            x = 0;
            // Drops any pending pan and centres the 4x zoom on the tapped point; the 8x and reset
            // branches keep the previous focus.
            y = 0;

            focusX = touchX;
            focusY = touchY;

            multiTouchEventListener.onMovewView(x, y, focusX, focusY);

            scaleProcess();
        } else if (scaleFactor < 8.0f && maxScaleFactor >= 8.0f) {
            setScaleFactor(8.0f);
            scaleProcess();
        } else if (scaleFactor == maxScaleFactor) {
            setScaleFactor(1.0f);
            scaleProcess();
        }


    }

    public float getFocusX(){ return focusX; }
    public float getFocusY(){ return focusY; }

    /**
     * 현재 핀치 줌 상태인지에 대해 반환한다.
     */
    public boolean isPinchZoom()
    {
        return this.isPinchZoom;
    }

    /**
     * Sets the factor without clamping, rounding or moving the baseline.
     */
    public void setScaleFactor(float scaleFactor) { this.scaleFactor = scaleFactor; }


    /**
     * The new size affects addWidth and the reported scaled size on the next scaleProcess.
     */
    public void setViewSize(int width, int height){
        originalWidth = width;
        originalHeight = height;
    }

    public float getScaleFactor() { return scaleFactor; }

    /**
     * 데이터 초기화 한다.
     */
    private void resetOldData() {
        oldScaleFactor = scaleFactor;
        oldMarginLeft = left;
        oldMarginTop = top;
    }

    /**
     * True only when both moves go strictly the same way; if either finger did not move on this
     * axis the result is false, e.g. 5→5 with 3→9.
     */
    public boolean isSameDirection(float firstStart, float firstEnd, float secondStart, float secondEnd)
    {
        // 두 모션의 방향이 일치하는지를 검증하여 일치한다면 MoveView 작업을 수행한다.
        if( firstStart < firstEnd &&
                secondStart < secondEnd )
        {
            return true;
        }

        if( firstStart > firstEnd &&
                secondStart > secondEnd )
        {
            return true;
        }

        return false;
    }
}
