/*
 * Adapts a list of BPStadiumMatchList games to BPLeftRecyclerAdaptorItemPad cards. Clicks become
 * either a single focused index or, in multiview mode, checkbox toggles. setItems stores the list
 * and mode without notifying, so the caller must trigger the refresh. setFocusItem rebinds only
 * the old and new focused rows. Each bind sets the mode, then the data, then applies focus from
 * index in single mode only. Clicks are filtered by game status and by a service ID from
 * BBS2iScheduleData before LeftAdaptorListener is told.
 */
package kr.co.solrolio.player.ui.baseballplay.ui.controller.widget.sidemenu.pad.leftview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fensatra.baseball_common.Utils.BaseballUtils;
import com.fensatra.baseball_common.Utils.CLog;

import java.util.ArrayList;

import kr.co.solrolio.player.ui.baseballplay.R;
import kr.co.solrolio.player.ui.baseballplay.manager.livedata.BBS2iScheduleData;
import kr.co.solrolio.player.ui.baseballplay.ui.controller.widget.sidemenu.BPStadiumMatchList;
import kr.co.solrolio.player.ui.baseballplay.util.BPDataUtil;

public class BPLeftRecyclerAdaptorPad extends RecyclerView.Adapter<BPLeftRecyclerAdaptorPad.ViewHolder> {
    private ArrayList<BPStadiumMatchList> list;
    private boolean isMultiviewMode = false;

    private LeftAdaptorListener adaptorListener;

    private Context context;

    // 현재 활성화된 아이템 인덱스를 저장할 변수
    private int index = -1;

    public BPLeftRecyclerAdaptorPad(Context context) {
        this.context = context;
        index = -1;
    }

    public void setListener(LeftAdaptorListener listener)
    {
        this.adaptorListener = listener;
    }

    public void setItems(ArrayList<BPStadiumMatchList> aryList, boolean isMultiviewMode) {
        this.list = aryList;
        this.isMultiviewMode = isMultiviewMode;
    }

    /**
     * Notifies only the old and new rows, and -1 means no focus. Example: with index 2 and focus
     * 5, rows 2 and 5 rebind, and onBindViewHolder then enlarges row 5 and restores row 2.
     */
    public void setFocusItem(int focus)
    {
        int oldIdx = index;
        if (oldIdx > -1) {
            notifyItemChanged(oldIdx);
        }

        index = focus;

        if (index > -1) {
            notifyItemChanged(index);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Cards are built in code from the stored context, and viewType is not used.
        BPLeftRecyclerAdaptorItemPad item = new BPLeftRecyclerAdaptorItemPad(context);

        return new ViewHolder(item);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.bindView(list.get(position));
        // In multiview mode the card keeps the normal style set by setIsMultiviewMode, and the
        // checkbox state comes from the bean.
        if (isMultiviewMode) {
            // do nothing
        } else {
            if (index == position) {
                holder.setFocus();
            } else {
                holder.setNormal();
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return list != null ? list.size() : 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private BPLeftRecyclerAdaptorItemPad item;

        public ViewHolder(BPLeftRecyclerAdaptorItemPad item) {
            super(item);
            this.item = item;
        }

        /**
         * Mode is set before data so that setCheckedItem and setIsShowARImage see the current
         * mode. Both listeners are replaced on every bind, so each one captures the bean of the
         * current row.
         */
        public void bindView(BPStadiumMatchList scheduleBean) {
            item.setIsMultiviewMode(isMultiviewMode);
            item.setTodayScheduleData(scheduleBean);

            item.selecor.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CLog.d("[BPLeftRecyclerAdaptorPad] onClick Item");

                    // 경기가 진행중이 아닌 경우 토스트 메시지를 보여주고 클릭을 처리하지 않는다.
                    if (scheduleBean.getgStatus() != 2) {
                        String message = "";
                        boolean isShowMsg = true;
                        // A status-1 game for which checkOnaircd is true skips the message and
                        // goes on like a playing game. Any status not listed here keeps isShowMsg
                        // true with an empty message, so the click is dropped without a toast.
                        switch (scheduleBean.getgStatus()) {
                            case 1:
                                isShowMsg = !BPDataUtil.checkOnaircd(scheduleBean.getGameKey());
                                message = "경기전입니다";
                                break;
                            case 3:
                                message = "종료된 경기입니다";
                                break;
                            case 4:
                                message = "취소된 경기입니다";
                                break;
                        }

                        if (isShowMsg) {
                            if (message.length() > 0) {
                                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                            }
                            return;
                        }
                    }

                    // A click that passes the status filter still needs a service ID for the game
                    // key. When BaseballUtils.isNull reports it as null, the click ends with the
                    // no-air-game toast.
                    String serviceID = BBS2iScheduleData.getInstance().getServiceIDWtihGameKey(scheduleBean.getGameKey());
                    if (BaseballUtils.isNull(serviceID) == true) {
                        CLog.d("[BPLeftRecyclerAdaptorPad] error no_air_game.. gameKey : " + scheduleBean.getGameKey() + " / serviceID : " + serviceID);
                        Toast.makeText(context, R.string.bb_message_no_air_game, Toast.LENGTH_SHORT).show();
                        return;
                    }

                    // In multiview mode a click toggles the selection only when the checkbox is
                    // enabled. In single mode it moves the focused index. In both modes the
                    // listener is then called.
                    if (isMultiviewMode) {
                        CheckBox chekBox = item.findViewById(R.id.bp_gamelist_item_check);
                        if (chekBox.isEnabled()) {
                            // ViewHolder 에서 포커스를 직접 변경하여 처리한다.
                            setFocusStyle(!chekBox.isChecked());
                        }
                    } else {
                        // getAdapterPosition can return -1 for a row that is being removed, and
                        // setFocusItem then just clears the focus.
                        setFocusItem(getAdapterPosition());
                    }

                    if (adaptorListener != null) {
                        adaptorListener.onClickItem(scheduleBean);
                    }
                }
            });

            // Focus changes on the outer card apply the same style as a click. In multiview mode
            // this also sets the checkbox and the bean's checked flag.
            item.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    CLog.d("#######onFocusChange : " + v + " / " + hasFocus);
                    setFocusStyle(hasFocus);
                }
            });
        }

        public void setFocus() {
            setFocusStyle(true);
        }

        public void setNormal() {
            setFocusStyle(false);
        }

        private void setFocusStyle(boolean focus)
        {
            item.setFocus(focus);
        }
    };


    /**
     * Called only for clicks that pass the status and service-ID checks.
     */
    public interface LeftAdaptorListener {
        void onClickItem(BPStadiumMatchList scheduleBean);
    }

}
