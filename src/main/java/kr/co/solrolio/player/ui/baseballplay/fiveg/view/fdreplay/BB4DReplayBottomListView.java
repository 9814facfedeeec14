/*
 * Shows a horizontally scrolling list of series entries fetched from the server, laid over the
 * player. The constructor inflates the layout, consumes touches that reach this view itself, and
 * makes a tap on the inflated background ask the listener to hide the list. requestData fetches
 * the list for a series id, parses it into mSeriesListData and passes it to updateList, then
 * reports success or failure through BBBottomListListener. updateList installs a new adapter,
 * scrolls to the last entry and, on the next draw, fades and slides in the visible item views one
 * after another, while item taps are forwarded to the listener.
 */
package kr.co.solrolio.player.ui.baseballplay.fiveg.view.fdreplay;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fensatra.baseball_common.Utils.CLog;
import com.fensatra.baseball_common.function.BPServerInterface;
import com.fensatra.baseball_common.function.server.serverdata.IMCS.BBSeriesListData;
import com.fensatra.baseball_common.ui.CFTextView;

import java.io.File;
import java.io.IOException;
import java.util.Map;

import kr.co.solrolio.player.ui.baseballplay.R;
import kr.co.solrolio.player.ui.baseballplay.playerInfo.BPPlayerInfo;

import okhttp3.ResponseBody;

import retrofit2.Response;

public class BB4DReplayBottomListView extends RelativeLayout
{
    /**
     * Kept from construction and used for the layout manager, the server request and each new
     * adapter.
     */
    private Context mContext;

    /**
     * Replaced by a freshly parsed object on every successful response, even when the parsed list
     * is empty.
     */
    private BBSeriesListData mSeriesListData;

    private RecyclerView mListView;
    private LinearLayoutManager mLayoutManager;

    private final boolean ITEM_ANIMATION_ENABLE = true;
    private final int ITEM_ANIMATION_DURATION = 400;            // 마지막으로 움직이는 객체의 Duration
    /**
     * With 50 ms per position, the child at index 4 starts 200 ms after the first one and finishes
     * its 400 ms run at 600 ms.
     */
    private final int ITEM_ANIMATION_ITEM_PER_DELAY = 50;        // 이전 객체 보다 늦게 움직이는 Delay Time

    /**
     * May be null; every call site checks it before calling.
     */
    private BBBottomListListener bottomListListener;

    /**
     * onSuccessUpdateList is raised only when the parsed list has at least one entry; a null or
     * empty list, an unreadable body or a request failure all raise onFailUpdateList.
     */
    public interface BBBottomListListener
    {
        void onHideList();

        void onSuccessUpdateList();

        void onFailUpdateList();

        void onClickItem(BBSeriesListData.SeriesListInfo seriesListInfo);
    }

    public BB4DReplayBottomListView(Context context, BBBottomListListener listener)
    {
        super(context);
        customInit(context, listener);
    }

    private void customInit(Context context, BBBottomListListener listener)
    {
        mContext = context;
        bottomListListener = listener;

        LayoutInflater li = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with attachToRoot false and then added, so the layout params from the XML root
        // are resolved against this RelativeLayout.
        View view = li.inflate(R.layout.bb_view_4dreplay_bottom_list, this, false);

        addView(view);

        requestDisallowInterceptTouchEvent(true);

        setOnTouchListener(new OnTouchListener()
        {
            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                // Returning true consumes every touch that no child handled, so it does not fall
                // through to views beneath this overlay.
                return true;
            }
        });

        // A tap on the background outside the items hides the list; item taps go through the
        // adapter listener set in updateList.
        view.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (bottomListListener != null)
                    bottomListListener.onHideList();
            }
        });

        mListView = findViewById(R.id.bb_list_layout);
        // Horizontal and not reversed, so position 0 is at the left edge.
        mLayoutManager = new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false);
        mListView.setLayoutManager(mLayoutManager);
    }

    public void requestData(String seriesId)
    {
        // Request parameters are built from the series id plus two fixed string arguments.
        Map<String, String> map = BPServerInterface.getNSSeriesListParam(seriesId, "0", "100");

        BPServerInterface.requestServerData(mContext, BPServerInterface.RequestServerType.IMCS, BPServerInterface.RequestAPIType.IMCS_GET_NSSERIESLIST, map, new BPServerInterface.ServerInterfaceListener<ResponseBody>()
        {
            @Override
            public void onSuccess(BPServerInterface.RequestAPIType apiType, ResponseBody responseBody, Response response)
            {
                CLog.d("서버 성공");

                try
                {
                    // string() reads the whole body at once and can throw IOException, which is
                    // reported as a failure below.
                    String receivedData = responseBody.string();

                    mSeriesListData = new BBSeriesListData();
                    mSeriesListData.parse(receivedData);

                    // The adapter is replaced before success or failure is reported, so the
                    // listener already sees the new list in place.
                    updateList(mSeriesListData);

                    if (mSeriesListData.getList() != null && mSeriesListData.getList().size() > 0)
                    {
                        if (bottomListListener != null)
                            bottomListListener.onSuccessUpdateList();
                    }
                    else
                    {
                        if (bottomListListener != null)
                            bottomListListener.onFailUpdateList();
                    }
                }
                catch (IOException e)
                {
                    e.printStackTrace();

                    if (bottomListListener != null)
                        bottomListListener.onFailUpdateList();
                }
            }

            @Override
            public void onFailure(BPServerInterface.RequestAPIType apiType, String errorMsg, Response response)
            {
                // Only logged and reported; the current adapter is left as it was.
                CLog.d("서버 오류 발생 : " + errorMsg);

                if (bottomListListener != null)
                    bottomListListener.onFailUpdateList();
            }
        });

    }

    /**
     * Can also be called directly with already parsed data; each call creates a new adapter and
     * drops the previous one.
     */
    public void updateList(BBSeriesListData seriesListData)
    {
        SeriesListAdapter adapter = new SeriesListAdapter(mContext, seriesListData, new SeriesListAdapter.ItemClickListner()
        {
            @Override
            public void onItemClick(BBSeriesListData.SeriesListInfo seriesItem)
            {
                if (bottomListListener != null)
                    bottomListListener.onClickItem(seriesItem);
            }
        });
        mListView.setAdapter(adapter);

        // Brings the final entry into view; with three entries it scrolls to position 2.
        mListView.scrollToPosition(seriesListData.getList().size() - 1);

        // Runs once, after layout for the new adapter, when the attached children are the ones
        // visible at the scrolled position.
        mListView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener()
        {
            @Override
            public boolean onPreDraw()
            {
                // Removed before anything else so the entry animation starts only on this first
                // draw and not on every frame.
                mListView.getViewTreeObserver().removeOnPreDrawListener(this);
                for (int i = 0; i < mListView.getChildCount(); i++)
                {
                    View v = mListView.getChildAt(i);
                    // setY sets translationY to height minus top, so a 120 px tall child at top 0
                    // starts 120 px low and the animation below slides it back to its laid-out
                    // position.
                    v.setY(v.getHeight());
                    v.setAlpha(0.f);
                    v.animate().alpha(1.0f).translationY(0).setDuration(ITEM_ANIMATION_DURATION).setStartDelay(i * ITEM_ANIMATION_ITEM_PER_DELAY).start();
                }
                // Returning true lets this frame draw with the start positions already applied.
                return true;
            }
        });


    }

    /**
     * Builds one row from player info, decoding the image from the local file path returned by
     * getCotentsImageUrl; inflated with a null parent, so the XML root's layout params are not
     * applied.
     */
    private LinearLayout getListItem(BPPlayerInfo contentsInfo)
    {
        LayoutInflater li = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        LinearLayout item = (LinearLayout) li.inflate(R.layout.bb_item_4dreplay_bottom_list, null, false);

        ((CFTextView) item.findViewById(R.id.bottom_list_item_title)).setText(contentsInfo.getContentName());
        ((ImageView) item.findViewById(R.id.bottom_list_item_image)).setImageBitmap(BitmapFactory.decodeFile(new File(contentsInfo.getCotentsImageUrl()).getAbsolutePath()));

        return item;
    }

    //--애니메이션 관련----------------------------------------------------------------------------------------------------------------
    public class ListItemAnimation extends Animation
    {

        private View animView;
        private int topMargin;

        /**
         * The view's params must be LinearLayout.LayoutParams, otherwise the cast throws; the
         * starting top margin is captured here once.
         */
        public ListItemAnimation(View view)
        {
            animView = view;
            LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) animView.getLayoutParams();
            topMargin = param.topMargin;
        }

        protected void applyTransformation(float interpolatedTime, Transformation t)
        {
            LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) animView.getLayoutParams();

            // Shrinks the margin linearly to zero: from 40, interpolatedTime 0.5 gives 40 - 20 =
            // 20 and 1.0 gives 0.
            param.topMargin = topMargin - (int) (topMargin * interpolatedTime);

            // Reassigning the params requests a new layout, so each frame's margin becomes
            // visible.
            animView.setLayoutParams(param);
        }
    }
}
