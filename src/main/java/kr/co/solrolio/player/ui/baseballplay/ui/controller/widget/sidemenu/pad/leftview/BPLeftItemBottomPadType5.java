/*
 * Renders one game entry in the side-menu game list, with final scores, a stadium footer and each
 * side's pitcher result. setScheduleData reads a BPStadiumMatchList. It draws each score as digit
 * images and compares the two scores to pick a result label for each side. setFocusStyle and
 * setNormalStyle resize the vs image, pitcher texts and score blocks in place, with sizes chosen
 * by two things: whether PhoneConfigInfo reports the pad UI, and whether the item is focused.
 * Every view is looked up in the inherited subView on each call, so every ID used here must exist
 * in both the pad and the phone layout.
 */
package kr.co.solrolio.player.ui.baseballplay.ui.controller.widget.sidemenu.pad.leftview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.fensatra.baseball_common.DeviceManager.PhoneConfigInfo;
import com.fensatra.baseball_common.ui.CFTextView;
import com.fensatra.baseball_common.ui.CustomFontUtil;

import java.util.ArrayList;

import kr.co.solrolio.player.ui.baseballplay.R;
import kr.co.solrolio.player.ui.baseballplay.ui.controller.widget.sidemenu.BPStadiumMatchList;
import kr.co.solrolio.player.ui.baseballplay.util.BBUIUtils;

/**
 * List item for a scored game, built on BPLeftItemBottomPadBase; it adds no fields and works only
 * through the inherited subView and context.
 */
public class BPLeftItemBottomPadType5 extends BPLeftItemBottomPadBase {

    public BPLeftItemBottomPadType5(Context context) {
        super(context);
    }

    public BPLeftItemBottomPadType5(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BPLeftItemBottomPadType5(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initLayout() {
        // The five text views get the bold Noto Sans face once here; the style methods below
        // change only their size and layout params, so the face persists across focus changes.
        super.initLayout();
        ((CFTextView) subView.findViewById(R.id.bp_gamelist_item_type_5_a_player)).setNotoSansType(context, CustomFontUtil.TYPE_FONT_NOTO_SANS_BOLD);
        ((CFTextView) subView.findViewById(R.id.bp_gamelist_item_type_5_a_save_player)).setNotoSansType(context, CustomFontUtil.TYPE_FONT_NOTO_SANS_BOLD);
        ((CFTextView) subView.findViewById(R.id.bp_gamelist_item_type_5_h_player)).setNotoSansType(context, CustomFontUtil.TYPE_FONT_NOTO_SANS_BOLD);
        ((CFTextView) subView.findViewById(R.id.bp_gamelist_item_type_5_h_save_player)).setNotoSansType(context, CustomFontUtil.TYPE_FONT_NOTO_SANS_BOLD);
        ((CFTextView) subView.findViewById(R.id.bp_gamelist_item_type_5_bottom)).setNotoSansType(context, CustomFontUtil.TYPE_FONT_NOTO_SANS_BOLD);
    }

    @Override
    protected int getLayoutID() {
        // The same device check is repeated in every sizing method below, so the pad layout is
        // always paired with pad dimensions and the phone layout with phone dimensions.
        if(PhoneConfigInfo.isPortableIptvDeviceUI()) {
            return R.layout.pad_bp_gamelist_item_type_5;
        } else {
            return R.layout.phone_bp_gamelist_item_type_5;
        }
    }

    @Override
    public void setScheduleData(BPStadiumMatchList dataBean) {
        super.setScheduleData(dataBean);

        int aScore = dataBean.getaTeamScore();
        int hScore = dataBean.gethTeamScore();

        setAScore(aScore);
        setHScore(hScore);
        setStadium(dataBean.getStadium());

        // Labels are derived from the score comparison. For example 5 to 3 gives away 승 and home
        // 패, 2 to 4 gives the reverse, and 3 to 3 gives both 무. In the tie branch aResult keeps
        // its initial value and only hResult is reassigned.
        String aResult = "무";
        String hResult = "패";

        if(aScore > hScore) {
            aResult = "승";
            hResult = "패";
        } else if(aScore < hScore) {
            aResult = "패";
            hResult = "승";
        } else {
            hResult = "무";
        }
        // Each side's result label is attached to that side's end pitcher name, while the save
        // pitcher name goes to a separate text view.
        setAPlayer(dataBean.getA_end_pitcher_nm(), aResult, dataBean.getA_save_pitcher());
        setHPlayer(dataBean.getH_end_pitcher_nm(), hResult, dataBean.getH_save_pitcher());
    }

    private void setStadium(String stadium) {
        CFTextView bottomTextView = subView.findViewById(R.id.bp_gamelist_item_type_5_bottom);
        // The footer text is built by BBUIUtils from a fixed label plus the stadium name, whatever
        // the scores are.
        bottomTextView.setText(BBUIUtils.getGameListItemCancelGameBottom(context, "종료", stadium));
    }

    private void setAScore(int score) {
        ImageView tenIV = subView.findViewById(R.id.bp_gamelist_item_type_5_ascore_10);
        ImageView oneIV = subView.findViewById(R.id.bp_gamelist_item_type_5_ascore_1);

        setScore(tenIV, oneIV, score);
    }

    private void setHScore(int score) {
        ImageView tenIV = subView.findViewById(R.id.bp_gamelist_item_type_5_hscore_10);
        ImageView oneIV = subView.findViewById(R.id.bp_gamelist_item_type_5_hscore_1);

        setScore(tenIV, oneIV, score);
    }

    /**
     * Fills a tens and a ones image view from the digit drawables of score; the ones view is
     * always set, and the tens view is shown only when a second digit exists.
     */
    private void setScore(@NonNull ImageView tenView, @NonNull ImageView oneView, int score) {
        // index 0 holds the ones digit, index 1 the tens digit when present
        ArrayList<Drawable> drawables = BBUIUtils.getNumberDrawables(context, score);
        // With a one-digit score the list has a single entry, so the tens view is set to GONE.
        // Because the digit views sit in LinearLayout containers, that removes its width as well
        // as hiding it.
        if(drawables.size() >= 2) {
            tenView.setVisibility(View.VISIBLE);
            tenView.setImageDrawable(drawables.get(1));
        } else {
            tenView.setVisibility(View.GONE);
        }

        oneView.setImageDrawable(drawables.get(0));
    }

    private void setAPlayer(String player, String result, String saveResult) {
        CFTextView playerTV = subView.findViewById(R.id.bp_gamelist_item_type_5_a_player);
        CFTextView saveTV = subView.findViewById(R.id.bp_gamelist_item_type_5_a_save_player);
        setPlayer(playerTV, saveTV, player, result, saveResult);
    }

    private void setHPlayer(String player, String result, String saveResult) {
        CFTextView playerTV = subView.findViewById(R.id.bp_gamelist_item_type_5_h_player);
        CFTextView saveTV = subView.findViewById(R.id.bp_gamelist_item_type_5_h_save_player);
        setPlayer(playerTV, saveTV, player, result, saveResult);
    }

    /**
     * The main text is the pitcher name, a space, then the result label, so each side's text reads
     * as a pitcher followed by that side's result.
     */
    private void setPlayer(@NonNull CFTextView playerTV, @NonNull CFTextView saveTV, String player, String result, String saveResult) {
        playerTV.setText(player + " " + result);
        // A null or empty save name hides the save view with INVISIBLE rather than GONE, so it
        // keeps its space and the player text does not shift between games with and without a
        // save.
        if(saveResult == null || "".equalsIgnoreCase(saveResult)) {
            saveTV.setVisibility(View.INVISIBLE);
        } else {
            saveTV.setVisibility(View.VISIBLE);
            // The save name is followed by a space and a fixed one-character suffix.
            saveTV.setText(saveResult + " 세");
        }
    }

    @Override
    protected void setFocusStyle() {
        CFTextView bottomTextView = subView.findViewById(R.id.bp_gamelist_item_type_5_bottom);
        setStadiumFocus(bottomTextView);
        setVsStyle(true);
        setPlayerStyle(true);
        setScoreStyle(true);
    }

    @Override
    protected void setNormalStyle() {
        CFTextView bottomTextView = subView.findViewById(R.id.bp_gamelist_item_type_5_bottom);
        setStadiumNormal(bottomTextView);
        setVsStyle(false);
        setPlayerStyle(false);
        setScoreStyle(false);
    }

    /**
     * popup true selects the larger focused sizes and false the normal ones. Of the vs image's
     * layout params, only width, height and topMargin are written.
     */
    private void setVsStyle(boolean popup) {
        int width, height, topMargin;
        ImageView vsImageView = subView.findViewById(R.id.bp_gamelist_item_type_5_image);

        // The cast requires the vs image's parent to be a RelativeLayout in both layouts, or it
        // throws ClassCastException.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) vsImageView.getLayoutParams();
        if(PhoneConfigInfo.isPortableIptvDeviceUI()) {
            if (popup) {
                // getDimension returns pixels as a float, and the int cast truncates any fraction.
                width = (int) getResources().getDimension(R.dimen.m156dp);
                height = (int) getResources().getDimension(R.dimen.m109dp);
                topMargin = (int) getResources().getDimension(R.dimen.m48dp);
            } else {
                width = (int) getResources().getDimension(R.dimen.m130dp);
                height = (int) getResources().getDimension(R.dimen.m88dp);
                topMargin = (int) getResources().getDimension(R.dimen.m50dp);
            }
        } else {
            if (popup) {
                width = (int) getResources().getDimension(R.dimen.m134dp);
                height = (int) getResources().getDimension(R.dimen.m94dp);
                topMargin = (int) getResources().getDimension(R.dimen.m46dp);
            } else {
                width = (int) getResources().getDimension(R.dimen.m114dp);
                height = (int) getResources().getDimension(R.dimen.m78dp);
                topMargin = (int) getResources().getDimension(R.dimen.m49dp);
            }
        }

        layoutParams.width = width;
        layoutParams.height = height;
        layoutParams.topMargin = topMargin;

        // The LayoutParams object was changed in place, which does not trigger a new layout pass
        // by itself, so requestLayout is needed for the new size to show.
        vsImageView.requestLayout();
    }

    /**
     * Resizes the two pitcher texts and the two save texts together. All four share one width,
     * height and text size chosen by device and focus state; for example, a focused pad item uses
     * m187dp wide, m39dp high, m31dp text.
     */
    private void setPlayerStyle(boolean popup) {
        int width, height, textSize, topMargin, leftMargin, rightMargin;
        CFTextView aPlayerTV = subView.findViewById(R.id.bp_gamelist_item_type_5_a_player);
        CFTextView hPlayerTV = subView.findViewById(R.id.bp_gamelist_item_type_5_h_player);
        CFTextView aSavePlayerTV = subView.findViewById(R.id.bp_gamelist_item_type_5_a_save_player);
        CFTextView hSavePlayerTV = subView.findViewById(R.id.bp_gamelist_item_type_5_h_save_player);

        RelativeLayout.LayoutParams apLayoutParams = (RelativeLayout.LayoutParams) aPlayerTV.getLayoutParams();
        RelativeLayout.LayoutParams hpLayoutParams = (RelativeLayout.LayoutParams) hPlayerTV.getLayoutParams();
        RelativeLayout.LayoutParams apsLayoutParams = (RelativeLayout.LayoutParams) aSavePlayerTV.getLayoutParams();
        RelativeLayout.LayoutParams hpsLayoutParams = (RelativeLayout.LayoutParams) hSavePlayerTV.getLayoutParams();

        if(PhoneConfigInfo.isPortableIptvDeviceUI()) {
            if (popup) {
                width = (int) getResources().getDimension(R.dimen.m187dp);
                height = (int) getResources().getDimension(R.dimen.m39dp);
                topMargin = (int) getResources().getDimension(R.dimen.m6dp);
                textSize = (int) getResources().getDimension(R.dimen.m31dp);
                leftMargin = (int) getResources().getDimension(R.dimen.m4dp);
                rightMargin = (int) getResources().getDimension(R.dimen.m4dp);
            } else {
                width = (int) getResources().getDimension(R.dimen.m156dp);
                height = (int) getResources().getDimension(R.dimen.m36dp);
                topMargin = (int) getResources().getDimension(R.dimen.m6dp);
                textSize = (int) getResources().getDimension(R.dimen.m26dp);
                leftMargin = (int) getResources().getDimension(R.dimen.m4dp);
                rightMargin = (int) getResources().getDimension(R.dimen.m4dp);
            }
        } else {
            if (popup) {
                width = (int) getResources().getDimension(R.dimen.m160dp);
                height = (int) getResources().getDimension(R.dimen.m34dp);
                topMargin = (int) getResources().getDimension(R.dimen.m6dp);
                textSize = (int) getResources().getDimension(R.dimen.m26dp);
                leftMargin = (int) getResources().getDimension(R.dimen.m4dp);
                rightMargin = (int) getResources().getDimension(R.dimen.m4dp);
            } else {
                width = (int) getResources().getDimension(R.dimen.m134dp);
                height = (int) getResources().getDimension(R.dimen.m32dp);
                topMargin = (int) getResources().getDimension(R.dimen.m6dp);
                textSize = (int) getResources().getDimension(R.dimen.m22dp);
                leftMargin = (int) getResources().getDimension(R.dimen.m4dp);
                rightMargin = (int) getResources().getDimension(R.dimen.m4dp);
            }
        }

        // Margins are mirrored: the away pitcher gets top and left margins, the home pitcher only
        // a right margin, and the save texts only width and height.
        apLayoutParams.height = height;
        apLayoutParams.width = width;
        apLayoutParams.topMargin = topMargin;
        apLayoutParams.leftMargin = leftMargin;

        hpLayoutParams.height = height;
        hpLayoutParams.width = width;
        hpLayoutParams.rightMargin = rightMargin;

        apsLayoutParams.height = height;
        apsLayoutParams.width = width;

        hpsLayoutParams.height = height;
        hpsLayoutParams.width = width;

        // The size is already in pixels from getDimension, so COMPLEX_UNIT_PX applies it
        // unchanged; an sp unit would scale it a second time.
        aPlayerTV.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        hPlayerTV.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        aSavePlayerTV.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        hSavePlayerTV.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);

        aPlayerTV.requestLayout();
        hPlayerTV.requestLayout();
        aSavePlayerTV.requestLayout();
        hSavePlayerTV.requestLayout();
    }

    private void setScoreStyle(boolean popup) {
        if(popup) {
            setScoreFocus();
        } else {
            setScoreNormal();
        }
    }

    /**
     * Resizes the two score containers first, then widens each of the four digit views, including
     * a tens view that may currently be GONE.
     */
    private void setScoreFocus() {
        setScoreLayoutStyle(true);
        setScoreFocusItem(subView.findViewById(R.id.bp_gamelist_item_type_5_ascore_1));
        setScoreFocusItem(subView.findViewById(R.id.bp_gamelist_item_type_5_ascore_10));
        setScoreFocusItem(subView.findViewById(R.id.bp_gamelist_item_type_5_hscore_1));
        setScoreFocusItem(subView.findViewById(R.id.bp_gamelist_item_type_5_hscore_10));
    }

    private void setScoreFocusItem(View view) {
        int width;
        // The digit views' parents must be LinearLayouts for this cast. Digit width is m46dp on
        // pad and m52dp on phone when focused, against m40dp and m46dp when normal.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
        if(PhoneConfigInfo.isPortableIptvDeviceUI()) {
            width = (int) getResources().getDimension(R.dimen.m46dp);
        } else {
            width = (int) getResources().getDimension(R.dimen.m52dp);
        }
        layoutParams.width = width;
        view.requestLayout();
    }

    private void setScoreNormal() {
        setScoreLayoutStyle(false);
        setScoreNormalItem(subView.findViewById(R.id.bp_gamelist_item_type_5_ascore_1));
        setScoreNormalItem(subView.findViewById(R.id.bp_gamelist_item_type_5_ascore_10));
        setScoreNormalItem(subView.findViewById(R.id.bp_gamelist_item_type_5_hscore_1));
        setScoreNormalItem(subView.findViewById(R.id.bp_gamelist_item_type_5_hscore_10));
    }

    /**
     * Sizes the away and home score containers alike, with a mirrored margin: the left margin goes
     * to the away block and the right margin to the home block, so both keep equal distance from
     * the outer edges.
     */
    private void setScoreLayoutStyle(boolean popup) {
        int height, width, leftMargin, rightMargin;
        View aScoreLayout = subView.findViewById(R.id.bp_gamelist_item_type_5_ascore_layout);
        View hScoreLayout = subView.findViewById(R.id.bp_gamelist_item_type_5_hscore_layout);
        RelativeLayout.LayoutParams alp = (RelativeLayout.LayoutParams) aScoreLayout.getLayoutParams();
        RelativeLayout.LayoutParams hlp = (RelativeLayout.LayoutParams) hScoreLayout.getLayoutParams();

        if(PhoneConfigInfo.isPortableIptvDeviceUI()) {
            if (popup) {
                height = (int) getResources().getDimension(R.dimen.m88dp);
                width = (int) getResources().getDimension(R.dimen.m120dp);
                leftMargin = (int) getResources().getDimension(R.dimen.m30dp);
                rightMargin = (int) getResources().getDimension(R.dimen.m30dp);
            } else {
                height = (int) getResources().getDimension(R.dimen.m75dp);
                width = (int) getResources().getDimension(R.dimen.m104dp);
                leftMargin = (int) getResources().getDimension(R.dimen.m24dp);
                rightMargin = (int) getResources().getDimension(R.dimen.m24dp);
            }
        } else {
            if (popup) {
                height = (int) getResources().getDimension(R.dimen.m76dp);
                width = (int) getResources().getDimension(R.dimen.m105dp);
                leftMargin = (int) getResources().getDimension(R.dimen.m32dp);
                rightMargin = (int) getResources().getDimension(R.dimen.m32dp);
            } else {
                height = (int) getResources().getDimension(R.dimen.m68dp);
                width = (int) getResources().getDimension(R.dimen.m93dp);
                leftMargin = (int) getResources().getDimension(R.dimen.m20dp);
                rightMargin = (int) getResources().getDimension(R.dimen.m20dp);
            }
        }
        alp.height = height;
        alp.width = width;
        alp.leftMargin = leftMargin;

        hlp.height = height;
        hlp.width = width;
        hlp.rightMargin = rightMargin;

        aScoreLayout.requestLayout();
        hScoreLayout.requestLayout();
    }

    /**
     * Normal-state counterpart of setScoreFocusItem; only the width changes, so the height comes
     * from the layout XML in both states.
     */
    private void setScoreNormalItem(View view) {
        int width;
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
        if(PhoneConfigInfo.isPortableIptvDeviceUI()) {
            width = (int) getResources().getDimension(R.dimen.m40dp);
        } else {
            width = (int) getResources().getDimension(R.dimen.m46dp);
        }
        layoutParams.width = width;
        view.requestLayout();
    }
}
