/*
 * Tutorial page that shows one of three guide images chosen by the index passed to create. create
 * stores the index in the arguments bundle, onCreate reads it back, and onCreateView inflates the
 * page, sets the image and shows the bottom button only on the last page, index 2. The skip and
 * bottom buttons both call the listener's onClick_close_button once one is set through
 * setListener. onPageIn reapplies the same image and button state to the existing view, and runs
 * on each portrait or landscape configuration change.
 */
package com.fensatra.baseballhdtv.activity;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.fensatra.baseball_common.Utils.CLog;
import com.fensatra.baseball_common.ui.CFButton;
import com.fensatra.baseball_common.ui.CustomFontUtil;
import com.fensatra.baseballhdtv.R;

/**
 * 튜토리얼 각 페이지 fragment screen
 */
public class PageFragment extends Fragment{
    private int mPageIdx;
    PageFragmentListener mListener;
    /**
     * The index is kept in the arguments so it comes back when the system recreates the fragment.
     * An instance built without this method has no arguments and fails in onCreate.
     */
    public static PageFragment create(int pageNumber){
        PageFragment fragment = new PageFragment();
        Bundle args = new Bundle();

        args.putInt("index", pageNumber);
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPageIdx = getArguments().getInt("index");
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Both orientations take the same path; other orientation values are ignored.
        if(newConfig.orientation == Configuration.ORIENTATION_PORTRAIT){
            onPageIn();
        }else if(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE){
            onPageIn();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        CLog.d("PageFragment onCreateView : " + mPageIdx);
        ViewGroup rootView = (ViewGroup)inflater.inflate(R.layout.fragment_guidepage, container, false);
        ImageView imageView = rootView.findViewById(R.id.guide_image_view);
        CFButton skipButton = rootView.findViewById(R.id.guide_skip_button);
        CFButton bottomButton = rootView.findViewById(R.id.guide_bottom_button);
        bottomButton.setNotoSansType(getContext(), CustomFontUtil.TYPE_FONT_NOTO_SANS_BOLD);
        // Clicks made before setListener is called do nothing.
        skipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mListener != null){
                    mListener.onClick_close_button();
                }
            }
        });

        bottomButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mListener != null){
                    mListener.onClick_close_button();
                }
            }
        });

        // Indices outside 0 to 2 keep the layout's default image and button visibility.
        switch (mPageIdx){
            case 0:
                imageView.setImageResource(R.drawable.bb_img_tutorial_1);
                bottomButton.setVisibility(View.INVISIBLE);
                break;
            case 1:
                imageView.setImageResource(R.drawable.bb_img_tutorial_2);
                bottomButton.setVisibility(View.INVISIBLE);
                break;
            case 2:
                imageView.setImageResource(R.drawable.bb_img_tutorial_3);
                bottomButton.setVisibility(View.VISIBLE);
                break;
            default:break;
        }

        return rootView;
    }

    public void onPageIn(){
        CLog.d( "PageFragment onPageIn : " + mPageIdx);
        // getView() is null before onCreateView and after onDestroyView, so this may only run
        // while the page has a view.
        ImageView imageView = getView().findViewById(R.id.guide_image_view);
        CFButton bottomButton = getView().findViewById(R.id.guide_bottom_button);
        switch (mPageIdx){
            case 0:
                imageView.setImageResource(R.drawable.bb_img_tutorial_1);
                bottomButton.setVisibility(View.INVISIBLE);
                break;
            case 1:
                imageView.setImageResource(R.drawable.bb_img_tutorial_2);
                bottomButton.setVisibility(View.INVISIBLE);
                break;
            case 2:
                imageView.setImageResource(R.drawable.bb_img_tutorial_3);
                bottomButton.setVisibility(View.VISIBLE);
                break;
            default:break;
        }
    }

    public void onPageOut(){

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    public void setListener(PageFragmentListener listener) {
        mListener = listener;
    }
    public void setSkipButtonVisible(boolean visible){
    }

    /**
     * Host callback fired by both the skip and the bottom button.
     */
    public interface PageFragmentListener{
        public void onClick_close_button();
    }
}
