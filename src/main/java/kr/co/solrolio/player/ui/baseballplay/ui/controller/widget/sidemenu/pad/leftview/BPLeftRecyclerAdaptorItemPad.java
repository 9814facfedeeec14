/*
 * Builds one game card for the pad side menu list. It inflates a phone or portable-IPTV layout,
 * then fills the team header and one of five bottom-panel types from a BPStadiumMatchList, and
 * resizes itself on focus. setIsMultiviewMode must run before setFocus and setTodayScheduleData,
 * because it sets the bottom margin that setFocus adds into the frame height, and it ends by
 * calling setFocus(false). In multiview mode the card shows a checkbox in place of the AR image
 * and never enlarges. Otherwise focus grows the card, moves it in front of its neighbours and
 * passes focus to the header and bottom panel.
 */
package kr.co.solrolio.player.ui.baseballplay.ui.controller.widget.sidemenu.pad.leftview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.fensatra.baseball_common.DeviceManager.PhoneConfigInfo;

import kr.co.solrolio.player.ui.baseballplay.R;
import kr.co.solrolio.player.ui.baseballplay.ui.controller.widget.sidemenu.BPStadiumMatchList;
import kr.co.solrolio.player.ui.baseballplay.util.BPDataUtil;

public class BPLeftRecyclerAdaptorItemPad extends FrameLayout {
    /**
     * Bean shown by this card. It is null until setTodayScheduleData runs, and setFocus checks for
     * null before writing the bean's checked flag.
     */
    private BPStadiumMatchList scheduleBean;
    private boolean isMultiviewMode = false;
    /**
     * Last AR flag recorded by setIsShowARImage, so leaving multiview mode can restore the AR
     * image without reading the bean again.
     */
    private boolean isVisibleARImage = false;

    /**
     * Inflated card root. The adaptor attaches its click listener here, and every child lookup in
     * this class goes through it.
     */
    public View selecor;

    private Context context;

    public BPLeftRecyclerAdaptorItemPad(Context context) {
        super(context);

        this.context = context;
        initLayout();
    }

    public BPLeftRecyclerAdaptorItemPad(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.context = context;
        initLayout();
    }

    public BPLeftRecyclerAdaptorItemPad(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        this.context = context;
        initLayout();
    }

    private void initLayout()
    {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with attachToRoot false so the view is added only once, by addView below, with
        // its own layout params. The phone layout is inflated first and replaced when the device
        // uses the portable IPTV UI.
        selecor = inflater.inflate(R.layout.phone_bp_gamelist_adaptor_item, this,false);

        if (PhoneConfigInfo.isPortableIptvDeviceUI()) {
            selecor = inflater.inflate(R.layout.pad_bp_gamelist_adaptor_item, this, false);
        }

        addView(selecor);
    }

    /**
     * Shows the checkbox layout or the AR-image layout and sets the main layout's bottom margin:
     * zero in multiview mode, otherwise m50dp or m114dp depending on the device UI. It ends with
     * setFocus(false), so the sizes are recomputed with the new margin and any enlargement is
     * dropped.
     */
    public void setIsMultiviewMode(boolean isMultiviewMode)
    {
        this.isMultiviewMode = isMultiviewMode;

        FrameLayout flTab = selecor.findViewById(R.id.bp_gamelist_item_checkboxLayout);
        RelativeLayout rlMain = selecor.findViewById(R.id.bp_gamelist_item_mainLayout);
        ImageView imgAR = selecor.findViewById(R.id.bp_left_ar_imageview);

        if (isMultiviewMode) {
            ((RelativeLayout.LayoutParams) rlMain.getLayoutParams()).bottomMargin = 0;
            flTab.setVisibility(VISIBLE);
            imgAR.setVisibility(GONE);
        } else {
            if (PhoneConfigInfo.isPortableIptvDeviceUI()) {
                ((RelativeLayout.LayoutParams) rlMain.getLayoutParams()).bottomMargin = (int) (getResources().getDimension(R.dimen.m50dp));
            } else {
                ((RelativeLayout.LayoutParams) rlMain.getLayoutParams()).bottomMargin = (int) (getResources().getDimension(R.dimen.m114dp));
            }

            flTab.setVisibility(GONE);
            // INVISIBLE keeps the image's space in the layout, whereas GONE in multiview mode
            // removes it.
            imgAR.setVisibility(isVisibleARImage ? VISIBLE : INVISIBLE);
        }

        setFocus(false);
    }

    /**
     * Applies the focused or normal look. In multiview mode focus means selection: the state is
     * copied into the bean's checked flag and the checkbox, and the card keeps its normal size.
     * Otherwise focus gives the item, background and header their larger sizes and passes focus to
     * the bottom panel. Any unfocused call restores the normal sizes.
     */
    public void setFocus(boolean isFocus)
    {
        selecor.setPressed(isFocus);

        if (isMultiviewMode)
        {
            if (scheduleBean != null) {
                scheduleBean.setChecked(isFocus);
            }
            CheckBox chkBox = selecor.findViewById(R.id.bp_gamelist_item_check);
            chkBox.setChecked(isFocus);
            selecor.invalidate();
        }

        RelativeLayout rlMain = selecor.findViewById(R.id.bp_gamelist_item_mainLayout);
        LinearLayout ldItemLayout = selecor.findViewById(R.id.bp_gamelist_item_layout);
        LinearLayout ldItemBackground = selecor.findViewById(R.id.bp_gamelist_item_backgoround);
        RelativeLayout.LayoutParams layoutParamsBackground = (RelativeLayout.LayoutParams) ldItemBackground.getLayoutParams();
        BPLeftItemTopPad padTop = selecor.findViewById(R.id.bp_gamelist_item_top);
        RelativeLayout.LayoutParams layoutParamsItem = (RelativeLayout.LayoutParams) ldItemLayout.getLayoutParams();
        RelativeLayout.LayoutParams layoutParamsMain = (RelativeLayout.LayoutParams) rlMain.getLayoutParams();
        LinearLayout ldBottom = selecor.findViewById(R.id.bp_gamelist_item_bottom);
        // Only children of type BPLeftItemBottomPadBase receive focus, and only outside multiview
        // mode. addBottomView keeps a single child in this layout.
        for (int n = 0; n < ldBottom.getChildCount(); n++) {
            View view = ldBottom.getChildAt(n);
            if (view instanceof BPLeftItemBottomPadBase) {
                if (isFocus && !isMultiviewMode) {
                    ((BPLeftItemBottomPadBase) view).setFocus(isFocus);
                } else {
                    ((BPLeftItemBottomPadBase) view).setFocus(false);
                }
            }
        }

        // Without item layout params no size can change, so the method stops after the checkbox
        // and bottom-panel updates.
        if (layoutParamsItem == null)
            return;

        // Extra height reserved in multiview mode (m100dp or m149dp). It takes the place of the
        // bottom margin, which setIsMultiviewMode sets to zero in that mode.
        int multiMargine = 0;
        if (isMultiviewMode) {
            if (PhoneConfigInfo.isPortableIptvDeviceUI()) {
                multiMargine = (int) context.getResources().getDimension(R.dimen.m100dp);
            } else {
                multiMargine = (int) context.getResources().getDimension(R.dimen.m149dp);
            }
        }

        LinearLayout.LayoutParams layoutParamsTop = (LinearLayout.LayoutParams) padTop.getLayoutParams();
        FrameLayout.LayoutParams layoutParamsParent = (FrameLayout.LayoutParams) selecor.getLayoutParams();
        if (isFocus && !isMultiviewMode) {
            ldItemBackground.setPressed(true);
            ldItemLayout.setPressed(isFocus);
            rlMain.setPressed(isFocus);

            if (PhoneConfigInfo.isPortableIptvDeviceUI()) {
                layoutParamsItem.width = (int) context.getResources().getDimension(R.dimen.m478dp);
                layoutParamsItem.height = (int) context.getResources().getDimension(R.dimen.m621dp);
                layoutParamsTop.height = (int) (getResources().getDimension(R.dimen.m239dp));
            } else {
                layoutParamsItem.width = (int) context.getResources().getDimension(R.dimen.m408dp);
                layoutParamsItem.height = (int) context.getResources().getDimension(R.dimen.m530dp);
                layoutParamsTop.height = (int) (getResources().getDimension(R.dimen.m204dp));
            }

            // Moves this card to the end of its parent's child list, so it draws over the
            // neighbours it overlaps.
            bringToFront();
            padTop.setFocus(isFocus);
        } else {
            ldItemBackground.setPressed(false);
            ldItemLayout.setPressed(false);
            rlMain.setPressed(false);

            if (PhoneConfigInfo.isPortableIptvDeviceUI()) {
                layoutParamsItem.width = (int) context.getResources().getDimension(R.dimen.m395dp);
                layoutParamsItem.height = (int) context.getResources().getDimension(R.dimen.m538dp);
                layoutParamsTop.height = (int) (getResources().getDimension(R.dimen.m198dp));
            } else {
                layoutParamsItem.width = (int) context.getResources().getDimension(R.dimen.m340dp);
                layoutParamsItem.height = (int) context.getResources().getDimension(R.dimen.m460dp);
                layoutParamsTop.height = (int) (getResources().getDimension(R.dimen.m170dp));
            }

            padTop.setFocus(false);
        }

        // Frame 레이아웃 높이도 조정.
        if (PhoneConfigInfo.isPortableIptvDeviceUI()) {
            // The frame height always uses the focused item height, so the card's outer height
            // stays the same when focus toggles. Example on the non-portable UI: normal mode gives
            // m530dp + 0 + m114dp + m20dp, and multiview gives m530dp + m149dp + 0 + m20dp.
            layoutParamsParent.height = (int) context.getResources().getDimension(R.dimen.m621dp) + multiMargine + layoutParamsMain.bottomMargin + (int) context.getResources().getDimension(R.dimen.m26dp);
        } else {
            layoutParamsParent.height = (int) context.getResources().getDimension(R.dimen.m530dp) + multiMargine + layoutParamsMain.bottomMargin + (int) context.getResources().getDimension(R.dimen.m20dp);
        }

        padTop.setLayoutParams(layoutParamsTop);
        // The background copies the item's new size, so both grow and shrink together.
        layoutParamsBackground.width = layoutParamsItem.width;
        layoutParamsBackground.height = layoutParamsItem.height;
        ldItemBackground.setLayoutParams(layoutParamsBackground);
        selecor.setLayoutParams(layoutParamsParent);
        rlMain.requestLayout();
    }

    /**
     * Binds a bean in this order: team header, then the bottom panel chosen by getgStatus (1
     * before the game, 2 playing, 3 ended, 4 cancelled, matching the list's own messages), then
     * the checkbox and AR states. Any other status adds no bottom panel, so whatever the bottom
     * layout already holds stays.
     */
    public void setTodayScheduleData(BPStadiumMatchList scheduleBean) {
        this.scheduleBean = scheduleBean;

        setTeam(scheduleBean.getA_team_code(), scheduleBean.getH_team_code());

        int status = scheduleBean.getgStatus();
        switch (status) {
            case 1:
                setBeforeGame(scheduleBean);
                break;
            case 2:
                setPlayingGame(scheduleBean);
                break;
            case 3:
                setEndGame(scheduleBean);
                break;
            case 4:
                setCancelGame(scheduleBean.getStadium());
                break;
            default:
        }
        // Restores the checkbox from the bean's own checked flag, which setFocus writes in
        // multiview mode.
        setCheckedItem(status, scheduleBean.getGameKey(), scheduleBean.isServiced(), scheduleBean.isChecked());
        setIsShowARImage(scheduleBean.getTitle());
    }

    public BPStadiumMatchList getTodayScheduleData()
    {
        return scheduleBean;
    }

    /**
     * Shows the AR image only when the given string equals "Y" exactly, with case counted. It
     * always hides the image in multiview mode and records the flag for setIsMultiviewMode.
     */
    private void setIsShowARImage(String imageUrl)
    {
        boolean isShowImage = imageUrl.equals("Y");
        ImageView arImage = (ImageView) selecor.findViewById(R.id.bp_left_ar_imageview);
        if (isShowImage) {
            arImage.setVisibility(VISIBLE);
        } else {
            arImage.setVisibility(INVISIBLE);
        }

        if (isMultiviewMode) {
            arImage.setVisibility(GONE);
        }

        isVisibleARImage = isShowImage;
    }

    /**
     * Outside multiview mode the checkbox is left untouched. In multiview mode the box is cleared
     * and disabled for a game that is not serviced or has status 3 or 4. The same happens for
     * status 1 while BPDataUtil.checkOnaircd is false for the game key. Otherwise the box is
     * enabled and follows isChecked; for example, status 2, serviced and isChecked true gives an
     * enabled, ticked box.
     */
    private void setCheckedItem(int status, String gamekey, boolean isService, boolean isChecked)
    {
        CheckBox chkBox = selecor.findViewById(R.id.bp_gamelist_item_check);

        if (!isMultiviewMode) {
            // do nothing
        } else {
            // 멀티 서비스 아닌 경우와 종료/취소된 경기는 체크박스 비활성화 시킨다.
            if (!isService ||
                    status == 3 ||
                    status == 4) {
                chkBox.setChecked(false);
                chkBox.setEnabled(false);
            } else {
                // 경기 전의 경우 서비스 시작 시간인지 체크한다.
                if ((status == 1) &&
                    (!BPDataUtil.checkOnaircd(gamekey))) {
                    chkBox.setChecked(false);
                    chkBox.setEnabled(false);
                } else {
                    chkBox.setEnabled(true);
                    if (isChecked) {
                        chkBox.setChecked(true);
                    } else {
                        chkBox.setChecked(false);
                    }
                }
            }
        }
    }

    private void setTeam(String aTeamCode, String hTeamCode)
    {
        BPLeftItemTopPad ldTeam = selecor.findViewById(R.id.bp_gamelist_item_top);
        ldTeam.setTeam(aTeamCode, hTeamCode);
    }

    private void addBottomView(View bottomView, ViewGroup.LayoutParams params)
    {
        LinearLayout ldBottom = selecor.findViewById(R.id.bp_gamelist_item_bottom);
        // Removes the previous panel first, so a recycled card holds only one bottom view.
        ldBottom.removeAllViews();
        ldBottom.addView(bottomView, params);
    }

    private void setBeforeGame(BPStadiumMatchList scheduleBean)
    {
        // Uses the Type1 panel when either pitcher is null or empty, and uses Type2 only when both
        // pitchers are present.
        if (scheduleBean.getA_pitcher() == null ||
                scheduleBean.getH_pitcher() == null ||
                "".equalsIgnoreCase(scheduleBean.getA_pitcher()) ||
                "".equalsIgnoreCase(scheduleBean.getH_pitcher())) {
            BPLeftItemBottomPadType1 type1 = new BPLeftItemBottomPadType1(context);
            type1.setScheduleData(scheduleBean);
            addBottomView(type1, getBottomParams());
        } else {
            BPLeftItemBottomPadType2 type2 = new BPLeftItemBottomPadType2(context);
            type2.setScheduleData(scheduleBean);
            addBottomView(type2, getBottomParams());
        }
    }

    private void setPlayingGame(BPStadiumMatchList scheduleBean)
    {
        BPLeftItemBottomPadType3 type3 = new BPLeftItemBottomPadType3(context);
        type3.setScheduleData(scheduleBean);
        addBottomView(type3, getBottomParams());
    }

    private void setCancelGame(String stadium)
    {
        BPLeftItemBottomPadType4 type4 = new BPLeftItemBottomPadType4(context);
        type4.setCancel(stadium);
        addBottomView(type4, getBottomParams());
    }

    private void setEndGame(BPStadiumMatchList scheduleBean)
    {
        BPLeftItemBottomPadType5 type5 = new BPLeftItemBottomPadType5(context);
        type5.setScheduleData(scheduleBean);
        addBottomView(type5, getBottomParams());
    }

    /**
     * Each call returns a new params object that fills the bottom layout in both directions.
     */
    private LinearLayout.LayoutParams getBottomParams() {
        return new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
    }
}
