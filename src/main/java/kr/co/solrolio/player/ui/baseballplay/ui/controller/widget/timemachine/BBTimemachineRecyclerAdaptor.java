/*
 * Adapts a list of situation ListBean entries into RecyclerView rows and tracks one focused
 * position. Each row is a BBTimemachineRecyclerAdaptorItem. A tap on a row passes a 500 ms
 * per-holder debounce, moves the focus through setFocusItem and then hands the tapped entry to the
 * listener. setListData only swaps the list reference, so a separate notify call on the adapter is
 * needed before the new rows show.
 */
package kr.co.solrolio.player.ui.baseballplay.ui.controller.widget.timemachine;

import android.content.Context;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fensatra.baseball_common.function.server.serverdata.S2i.BBSituationListData;

import java.util.List;

public class BBTimemachineRecyclerAdaptor extends RecyclerView.Adapter<BBTimemachineRecyclerAdaptor.ViewHolder> {

    public interface BBTimemachineAdaptorListener
    {
        void onClickItem(BBSituationListData.ListBean listBean);
    }

    private List<BBSituationListData.ListBean> list;
    private Context context;
    private int mViewType = 0;
    private BBTimemachineAdaptorListener adaptorListener;
    /**
     * Position of the focused row; -1 means no row is focused, and setFocusItem skips the notify
     * for any negative value.
     */
    private int selectedIndex;

    public BBTimemachineRecyclerAdaptor(Context context)
    {
        this.context = context;
        selectedIndex = -1;
    }

    public void setListener(BBTimemachineAdaptorListener adaptorListener)
    {
        this.adaptorListener = adaptorListener;
    }

    public void setListData(List<BBSituationListData.ListBean> listData)
    {
        this.list= listData;

    }

    /**
     * Rebinds both the old and the new focused position so onBindViewHolder restyles each; e.g.
     * moving from 2 to 5 notifies 2, now normal, then 5, now focused.
     */
    public void setFocusItem(int idx)
    {
        if(selectedIndex >=0)
            notifyItemChanged(selectedIndex);

        selectedIndex = idx;

        if(selectedIndex >=0)
            notifyItemChanged(selectedIndex);
    }

    /**
     * getItemViewType returns this counter for every row, so after an increment RecyclerView stops
     * reusing holders pooled under the old type and creates fresh ones.
     */
    public void changeViewType()
    {
        ++mViewType;
    }

    @NonNull
    @Override
    public BBTimemachineRecyclerAdaptor.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        BBTimemachineRecyclerAdaptorItem item = new BBTimemachineRecyclerAdaptorItem(context);
        BBTimemachineRecyclerAdaptor.ViewHolder viewHodler = new BBTimemachineRecyclerAdaptor.ViewHolder(item);

        return viewHodler;
    }

    @Override
    public int getItemViewType(int position) {
        return mViewType;
    }

    @Override
    public void onBindViewHolder(@NonNull BBTimemachineRecyclerAdaptor.ViewHolder holder, int position) {
        holder.bindView(list.get(position));
        if(selectedIndex == position) {
            holder.setFocus();
        } else {
            holder.setNormal();
        }
    }
    @Override
    public int getItemCount() {

        if(list!=null) {
            return list.size();
        }
        return 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder{

        private BBTimemachineRecyclerAdaptorItem item;
        private long mLastClickTime = 0;
        public ViewHolder(BBTimemachineRecyclerAdaptorItem itemView)
        {
            super(itemView);
            item = itemView;
        }

        public void bindView(BBSituationListData.ListBean listBean)
        {
            item.setRunListData(listBean);

            // The click listener is replaced on every bind, so a recycled holder reports the entry
            // it currently shows; indexOf finds the first equal entry in the list.
            item.selecor.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if(!preventMultipleTouch())
                        return;

                    setFocusItem(list.indexOf(listBean));
                    if(adaptorListener!=null)
                        adaptorListener.onClickItem(listBean) ;
                }
            });
        }

        public void setFocus()
        {
            setFocusStyle(true);
        }

        public void setNormal()
        {
            setFocusStyle(false);
        }

        private void setFocusStyle(boolean isSelect)
        {
            item.setFocus(isSelect);
        }

        /**
         * Per-holder gate: it returns false when less than 500 ms have passed since this holder's
         * last accepted tap, and only accepted taps move the stamp.
         */
        private boolean preventMultipleTouch(){
            if ((SystemClock.elapsedRealtime() - mLastClickTime) < 500) {
                return false;
            }
            mLastClickTime = SystemClock.elapsedRealtime();
            return true;
        }
    }
}
