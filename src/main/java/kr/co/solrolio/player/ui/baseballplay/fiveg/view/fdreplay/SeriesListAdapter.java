/*
 * Shows a RecyclerView list of series entries, one row per item in the BBSeriesListData list, each
 * with the album name and a still image. The adapter reads the list on every count and bind call,
 * so the data object and its list must stay non-null for as long as the adapter is attached. Each
 * row's view holder hands its clicked SeriesListInfo to the shared ItemClickListner given to the
 * constructor.
 */
package kr.co.solrolio.player.ui.baseballplay.fiveg.view.fdreplay;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fensatra.baseball_common.function.server.serverdata.IMCS.BBSeriesListData;
import com.fensatra.baseball_common.ui.CFTextView;

import kr.co.solrolio.player.ui.baseballplay.R;
import kr.co.solrolio.player.ui.baseballplay.util.BBUIUtils;

class SeriesListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final ItemClickListner mListener;
    private Context mContext;
    private int lastPosition = -1;
    BBSeriesListData mlistData;

    public SeriesListAdapter(Context context, BBSeriesListData listData, ItemClickListner listener) {
        this.mContext = context;
        this.mlistData = listData;
        this.mListener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        LayoutInflater inflater = (LayoutInflater)parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With a null root, the row's layout params from its XML are not applied at inflate time;
        // RecyclerView gives the row default params when it adds it.
        View view = inflater.inflate(R.layout.bb_item_4dreplay_bottom_list, null, false);
        RecyclerView.ViewHolder viewHolder  = new SeriesListViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // position comes from RecyclerView and is assumed to lie within 0..getItemCount()-1 of the
        // same list.
        BBSeriesListData.SeriesListInfo itemInfo = mlistData.getList().get(position);

        ((SeriesListViewHolder)holder).bind(itemInfo, mListener);
    }

    @Override
    public int getItemCount() {
        return mlistData.getList().size();
    }

    public interface ItemClickListner {
        void onItemClick(BBSeriesListData.SeriesListInfo info);
    }

    public class SeriesListViewHolder extends RecyclerView.ViewHolder {

        ImageView imgView;
        CFTextView titleView;

        public SeriesListViewHolder(View view) {
            super(view);
            titleView = view.findViewById(R.id.bottom_list_item_title);
            imgView = (ImageView) view.findViewById(R.id.bottom_list_item_image);
        }


        /**
         * Sets every field on each call, because a recycled holder still shows the previous row's
         * text, image and click target.
         */
        public void bind(final BBSeriesListData.SeriesListInfo info, final ItemClickListner listener) {

            String imgUrl = "";
            if (info.getAlbum_name() != null && info.getAlbum_name().length() > 0) {
                titleView.setText(info.getAlbum_name());
            } else {
                // Clears the text explicitly so a recycled row never keeps an earlier album name.
                titleView.setText("");
            }

            // The image URL is the still URL joined directly to the file name, with no separator
            // added. If either part is null or empty, imgUrl stays empty and setURLImage is called
            // with it and the bb_img_default placeholder.
            if (info.getStill_url() != null && info.getStill_url().length() > 0
                    && info.getStill_file_name() != null && info.getStill_file_name().length() > 0) {
                imgUrl = info.getStill_url()+info.getStill_file_name();
            }

            BBUIUtils.setURLImage(mContext, imgUrl, imgView, R.drawable.bb_img_default);

            // 클릭 리스너 지정
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    listener.onItemClick(info);
                }
            });
        }

    }

}
