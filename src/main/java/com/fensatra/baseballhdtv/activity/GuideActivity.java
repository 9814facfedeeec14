/*
 * Runs a three-page swipe guide in a ViewPager with a skip button, and closes with result type 3
 * once the user skips or taps a page's close button. onCreate binds the layout, locks orientation
 * by device kind and places the skip button to match. It then installs an adapter whose cached
 * fragments pass close clicks to the listener given through setPageListener. Page changes toggle
 * both the fragment's own skip control and the activity's skip button. Before finishing,
 * finishGuideEvent stores "N" under the firstlaunched_8 key through DataUtil.
 */
package com.fensatra.baseballhdtv.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.solrolio.baseballmainlib.manager.BaseballUserInformation;
import com.fensatra.baseball_common.DeviceManager.PhoneConfigInfo;
import com.fensatra.baseball_common.Utils.BPUtils;
import com.fensatra.baseball_common.Utils.BaseballUIUtils;
import com.fensatra.baseball_common.Utils.CLog;
import com.fensatra.baseball_common.Utils.DataUtil;
import com.fensatra.baseball_common.ui.BBActivity;
import com.fensatra.baseball_common.ui.CustomFontUtil;
import com.fensatra.baseballhdtv.R;
import com.fensatra.baseballhdtv.databinding.ActivityGuideBinding;

public class GuideActivity extends BBActivity {

    private ActivityGuideBinding mBinding;

    private final boolean USE_PAGE_INDICATOR = false;

    /**
     * Each value is passed to PageFragment.create for the page at the same position; the array
     * length sets the page count and which position counts as last, and must match the length of
     * the adapter's mPages cache.
     */
    static int[] mGuidePages = {
            0, 1, 2
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        CLog.d("GuideActivity onCreate");

        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_guide);
        mBinding.guideSkipButton.setNotoSansType(this, CustomFontUtil.TYPE_FONT_NOTO_SANS_MEDIUM);
        mBinding.guideSkipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finishGuideEvent();
            }
        });

        // Portable IPTV devices get sensor landscape and every other device is fixed to portrait;
        // setOrientation is called with the locked orientation so the skip button margins match it
        // straight away.
        if (PhoneConfigInfo.isPortableIptvDevice(this)) {
            BaseballUIUtils.setScreenOrientation(this, ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            setOrientation(Configuration.ORIENTATION_LANDSCAPE);
        } else {
            BaseballUIUtils.setScreenOrientation(this, ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            setOrientation(Configuration.ORIENTATION_PORTRAIT);
        }

        GuidePageAdapter pagerAdapter = new GuidePageAdapter(getSupportFragmentManager(), this);
        mBinding.guideViewPager.setAdapter(pagerAdapter);
        mBinding.guideViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                CLog.d("onPageScrolled : " + position);

            }

            @Override
            public void onPageSelected(int position) {
                CLog.d("onPageSelected : " + position);

                // getItem returns the cached fragment for this position, creating and caching one
                // if that page has not been built yet.
                PageFragment fragment = ((GuidePageAdapter) mBinding.guideViewPager.getAdapter()).getItem(position);

                fragment.onPageIn();

                boolean bShow = true;
                // With three pages the last position is 2, so only page 2 hides the skip controls;
                // pages 0 and 1 show them.
                if (position == mGuidePages.length -1) {
                    bShow = false;
                }

                fragment.setSkipButtonVisible(bShow);

                // 3번째 페이지일때 여기서 skip 버튼 제거
                if (position == mGuidePages.length -1) {
                    // INVISIBLE rather than GONE keeps the button's space in the constraint
                    // layout, so views tied to it do not shift on the last page.
                    mBinding.guideSkipButton.setVisibility(View.INVISIBLE);
                } else {
                    mBinding.guideSkipButton.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                CLog.d("onPageScrollStateChanged : " + state);
            }
        });

        // Safe to set after setAdapter: each fragment's wrapper listener reads mListener at click
        // time, so fragments created earlier still reach this callback.
        pagerAdapter.setPageListener(new PageFragment.PageFragmentListener() {
            @Override
            public void onClick_close_button() {
                finishGuideEvent();
            }
        });

        initIndicaotor();
    }

    /**
     * Both the activity's skip button and any page's close button end up here, so the flag is
     * written whichever way the guide is left.
     */
    private void finishGuideEvent() {
        // 재실행방지 저장
        DataUtil.getInstance(this).setData(DataUtil.SharedKey.firstlaunched_8.toString(), "N");

        // The caller receives 3 in the "type" extra alongside RESULT_OK.
        setResultAndFinish(3);
    }

    /**
     * The margins are given in dp and converted to pixels, for example 12dp at density 3.0 becomes
     * 36px. Any orientation other than portrait or landscape keeps the current margins, but the
     * params are still set again.
     */
    private void setOrientation(int orientation) {
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) mBinding.guideSkipButton.getLayoutParams();
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            params.topMargin = BPUtils.dpToPx(this, 12);
            params.rightMargin = BPUtils.dpToPx(this, 21);
        } else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            params.topMargin = BPUtils.dpToPx(this, 23);
            params.rightMargin = BPUtils.dpToPx(this, 36);
        }
        mBinding.guideSkipButton.setLayoutParams(params);
    }

    private void setResultAndFinish(int result) {
        Intent intent = new Intent();
        intent.putExtra("type", result);

        // When this activity is hosted inside a parent activity, the result has to go to the
        // parent, because that is the one whose result the starter receives.
        if (getParent() == null) {
            setResult(RESULT_OK, intent);
        } else {
            getParent().setResult(RESULT_OK, intent);
        }

        finish();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Registers this screen as the current activity with the shared user-information singleton
        // each time it returns to the foreground.
        BaseballUserInformation.getInstance().setmCurrentActivity(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mBinding.guideViewPager.clearOnPageChangeListeners();
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Re-applies the skip button margins for the new orientation, because the activity is not
        // recreated when this callback runs.
        setOrientation(newConfig.orientation);
    }

    // --------------------------------------------------------------------------------
    //
    // Guide Page Adapter
    //
    // --------------------------------------------------------------------------------
    class GuidePageAdapter extends FragmentStatePagerAdapter {
        Context context;
        PageFragment.PageFragmentListener mListener;

        public GuidePageAdapter(FragmentManager fm, Context context) {
            super(fm);
            this.context = context;

        }

        /**
         * Lazily filled cache with one slot per page, so a position returns the same fragment
         * instance every time. If its length differs from mGuidePages, getItem throws
         * ArrayIndexOutOfBoundsException.
         */
        PageFragment mPages[] = {
                null,
                null,
                null
        };

        @Override
        public int getCount() {
            return mGuidePages.length;
        }

        @Override
        public PageFragment getItem(int position) {
            PageFragment fragment = mPages[position];
            if (fragment == null) {
                CLog.d("PageFragment GuidePageAdapter new getItem : " + position);
                mPages[position] = PageFragment.create(mGuidePages[position]);
                fragment = mPages[position];
                // The wrapper checks mListener when clicked, so a close click before
                // setPageListener is silently ignored.
                fragment.setListener(new PageFragment.PageFragmentListener() {
                    @Override
                    public void onClick_close_button() {
                        if (mListener != null) {
                            mListener.onClick_close_button();
                        }
                    }
                });
            } else {
                fragment = mPages[position];
                CLog.d("PageFragment GuidePageAdapter reuse getItem : " + position);
            }
            return fragment;
        }

        public void setPageListener(PageFragment.PageFragmentListener listener) {
            mListener = listener;
        }
    }



    private void initIndicaotor() {
        // The page indicator is always hidden.
        mBinding.mIndicator.setVisibility(View.GONE);
    }

    /**
     * Builds a rounded background in the given color resource that fades to alpha 204 of 255 while
     * pressed.
     */
    private StateListDrawable makeSelectorTeamButton(int color) {
        StateListDrawable drawable = new StateListDrawable();
        Resources r = getResources();
        int value = 13;
        // The radius uses the system display density, so 13dp at density 2.75 becomes (int) 35.75
        // = 35 px.
        int radius = (int) (Resources.getSystem().getDisplayMetrics().density * value);

        // normal
        GradientDrawable normalGd = new GradientDrawable();
        normalGd.setColor(getResources().getColor(color));
        normalGd.setCornerRadius(radius);

        // selected
        GradientDrawable selectGd = new GradientDrawable();
        selectGd.setColor(getResources().getColor(color));
        selectGd.setAlpha(204); // 80
        selectGd.setCornerRadius(radius);

        // Order matters: StateListDrawable uses the first state set that matches, and the empty
        // set matches everything, so adding it first would hide the pressed state.
        drawable.addState(new int[]{android.R.attr.state_pressed}, selectGd);
        drawable.addState(new int[]{}, normalGd);
        return drawable;
    }
}
