/*
 * Team-picker screen that shows ten team emblems with names in a three-column grid and returns the
 * chosen team to the caller. Tapping a cell stores its position in selectedPosition, highlights it
 * through MyteamAdapter.setTeamBackground, recolours the confirm button and tints the status bar
 * with that team's colour. The saved myteam preference is emptied in onCreate and only gets a
 * value when guideBtn2 confirms a choice; guideBtn1 returns an empty code. The three team arrays
 * and BaseballUIUtils.getMyTeamCode are all indexed by the same grid position, so their orders
 * must match.
 */
package com.fensatra.baseballhdtv.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;

import com.solrolio.baseballmainlib.util.BBMainUIUtil;
import com.fensatra.baseball_common.Utils.BPStringUtils;
import com.fensatra.baseball_common.Utils.BaseballUIUtils;
import com.fensatra.baseball_common.Utils.CLog;
import com.fensatra.baseball_common.Utils.DataUtil;
import com.fensatra.baseball_common.ui.BBActivity;
import com.fensatra.baseball_common.ui.CFTextView;
import com.fensatra.baseball_common.ui.CustomFontUtil;
import com.fensatra.baseballhdtv.R;
import com.fensatra.baseballhdtv.databinding.ActivityMyteamBinding;

public class MyteamActivity extends BBActivity {
    private ActivityMyteamBinding mBinding;
    MyteamAdapter mAdapter;
    boolean showMyteam = false;
    private Bitmap bitmapImage;
    private int image;
    BitmapFactory.Options options;

    /**
     * Emblem per grid cell; its length sets getCount, so a new team needs an entry at the same
     * index in the other two arrays.
     */
    private int IMG_RESOURCE_LIST[] = {
            R.drawable.bb_04_emblem_kbo_img_team_emblem_lg,
            R.drawable.bb_04_emblem_kbo_img_team_emblem_doosan,
            R.drawable.bb_04_emblem_kbo_img_team_emblem_hanwha,
            R.drawable.bb_04_emblem_kbo_img_team_emblem_kia,
            R.drawable.bb_04_emblem_kbo_img_team_emblem_kiwoom,
            R.drawable.bb_04_emblem_kbo_img_team_emblem_kt,
            R.drawable.bb_04_emblem_kbo_img_team_emblem_lotte,
            R.drawable.bb_04_emblem_kbo_img_team_emblem_nc,
            R.drawable.bb_04_emblem_kbo_img_team_emblem_samsung,
            R.drawable.bb_04_emblem_kbo_img_team_emblem_ssg
    };

    /**
     * Highlight background for the selected cell, read by setTeamBackground with the cell's
     * position, so index i must be the same team as IMG_RESOURCE_LIST[i].
     */
    private int IMG_BG_RESOURCE_LIST[] = {
            R.drawable.bb_03_source_img_my_team_foc_lg,
            R.drawable.bb_03_source_img_my_team_foc_doosan,
            R.drawable.bb_03_source_img_my_team_foc_hanwha,
            R.drawable.bb_03_source_img_my_team_foc_kia,
            R.drawable.bb_03_source_img_my_team_foc_kiwoom,
            R.drawable.bb_03_source_img_my_team_foc_kt,
            R.drawable.bb_03_source_img_my_team_foc_lotte,
            R.drawable.bb_03_source_img_my_team_foc_nc,
            R.drawable.bb_03_source_img_my_team_foc_samsung,
            R.drawable.bb_03_source_img_my_team_foc_ssg
    };

    private String TEAM_NAME_LIST[] = {
            "LG", "두산", "한화", "KIA", "키움", "KT", "롯데", "NC", "삼성", "SSG"
    };

    /**
     * Grid position of the chosen team, or -1 before any cell is tapped.
     */
    int selectedPosition;

    /**
     * Cell highlighted last, so the next tap can switch it back to the unselected look; null until
     * the first tap.
     */
    View prevFocusView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_myteam);

        // -1 means nothing is chosen yet, so guideBtn2 only logs and the screen stays open until a
        // cell is tapped.
        selectedPosition = -1;
        // Since only guideBtn2 writes the preference, leaving this screen any other way leaves it
        // empty.
        DataUtil.getInstance(this).setData(DataUtil.SharedKey.myteam.toString(), "");

        mBinding.guideBtn1.setNotoSansType(this, CustomFontUtil.TYPE_FONT_NOTO_SANS_BOLD);
        mBinding.guideBtn2.setNotoSansType(this, CustomFontUtil.TYPE_FONT_NOTO_SANS_BOLD);

        // Returns an empty team code, which the caller receives as the "myteam" extra.
        mBinding.guideBtn1.setOnClickListener(view -> {
            setResultAndFinish("");
        });

        mBinding.guideBtn2.setOnClickListener(view -> {
            if(selectedPosition == -1){
                CLog.d( "team not selected");
            }else{
                // When getMyTeamCode has no code for the position, neither the status bar nor the
                // preference is touched, but the empty code is still returned.
                String teamCode = BaseballUIUtils.getMyTeamCode(selectedPosition);

                if(teamCode.length() > 0) {
                    CLog.d("set team color : " + teamCode);
                    BBMainUIUtil.setStatusBarColorWithTeam(this, teamCode);
                    DataUtil.getInstance(this).setData(DataUtil.SharedKey.myteam.toString(), teamCode);
                }

                setResultAndFinish(teamCode);
            }
        });

        // Ten teams over three columns gives four rows, the last holding a single cell.
        mBinding.gridView.setNumColumns(3);
        mAdapter = new MyteamAdapter(this, IMG_RESOURCE_LIST, TEAM_NAME_LIST);
        mBinding.gridView.setAdapter(mAdapter);
        mBinding.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                CLog.d("pos : " + position);

                // Any tap makes the confirm button usable, even when no team code exists for the
                // position.
                mBinding.guideBtn2.setEnabled(true);


                String teamCode = BaseballUIUtils.getMyTeamCode(position);

                if(!BPStringUtils.isEmpty(teamCode)) {
                    int teamColorId3 = BBMainUIUtil.getTeamColor3(teamCode);
                    // With an empty code the button keeps its previous background and text colour.
                    mBinding.guideBtn2.setBackground(makeSelectorTeamButton(teamColorId3));
                    mBinding.guideBtn2.setTextColor(Color.WHITE);
                }

                selectedPosition = position;

                // The old cell is reset before the new one is highlighted; passing the new
                // position is harmless because the id is read only for the selected look. Tapping
                // the same cell twice resets it and then highlights it again.
                if(prevFocusView != null){
                    mAdapter.setTeamBackground(prevFocusView, false, position);
                }

                mAdapter.setTeamBackground(view, true, position);
                prevFocusView = view;

                if(teamCode.length() > 0) {
                    CLog.d("set team color : " + teamCode);
                    BBMainUIUtil.setStatusBarColorWithTeam(MyteamActivity.this, teamCode);
                }
            }
        });
    }

    /**
     * Always reports RESULT_OK with the code under "myteam", even when the code is empty. When
     * this activity is embedded in a parent, the result is set on the parent instead, and then the
     * screen closes.
     */
    private void setResultAndFinish(String teamCode){
        Intent intent = new Intent();
        intent.putExtra("myteam", teamCode);
        if(getParent() == null) {
            setResult(Activity.RESULT_OK, intent);
        }else{
            getParent().setResult(Activity.RESULT_OK, intent);
        }

        finish();
    }

    /**
     * Builds a button background in the given colour resource with 13dp rounded corners. While
     * pressed it draws at alpha 204 of 255, about 80% opacity.
     */
    private StateListDrawable makeSelectorTeamButton(int teamColorId3){

        StateListDrawable shape = new StateListDrawable();

        // 13dp corner radius in pixels
        float density = Resources.getSystem().getDisplayMetrics().density;
        // Uses the system display density: 2.0 gives 26 px, and the cast drops the fraction, so
        // 1.5 gives 19 px rather than 19.5.
        int radiusPx = (int) (density * 13.0f);

        GradientDrawable normalShape = new GradientDrawable();
        normalShape.setColor(getResources().getColor(teamColorId3));
        normalShape.setCornerRadius(radiusPx);

        GradientDrawable pressedShape = new GradientDrawable();
        pressedShape.setColor(getResources().getColor(teamColorId3));
        pressedShape.setAlpha(204);
        pressedShape.setCornerRadius(radiusPx);

        // The pressed entry must come before the empty state set, because StateListDrawable uses
        // the first match and an empty set matches every state.
        shape.addState(new int[]{android.R.attr.state_pressed}, pressedShape);
        shape.addState(new int[]{}, normalShape);

        return shape;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Picks a power-of-two downsampling factor from the decoded bounds in options. On Android O
     * and later it keeps doubling while half the image still covers the requested size. For
     * 4000x3000 with 1000x1000 requested, the halves are 2000 and 1500, so factor 1 passes and
     * factor 2 gives 750, which stops the loop and returns 2. Images no larger than requested get
     * 1, and earlier versions always get 2.
     */
    private int calculateInSampleSize(BitmapFactory.Options options,
                                      int reqWidth, int reqHeight) {
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (height > reqHeight || width > reqWidth) {
                final int halfHeight = height / 2;
                final int halfWidth = width / 2;

                while ((halfHeight / inSampleSize) >= reqHeight && (halfWidth / inSampleSize) >= reqWidth) {
                    inSampleSize *= 2;
                }
            }
        } else {
            inSampleSize = 2;
        }

        return inSampleSize;
    }



    /**
     * Binds one emblem and name per position from the arrays it is given, and owns the selected
     * and unselected looks that the grid's click listener applies.
     */
    class MyteamAdapter extends BaseAdapter {
        private Context mContext;
        private int[] mResourceList = null;
        private String[] mTeamNameList = null;

        public MyteamAdapter(Context context, int[] resourcelist, String[] teamnamelist) {
            mContext = context;
            mResourceList = resourcelist;
            mTeamNameList = teamnamelist;
        }

        @Override
        public int getCount() {
            return mResourceList.length;
        }

        @Override
        public Object getItem(int position) {
            // Returns the drawable id for the position, boxed as an Integer.
            return mResourceList[position];
        }

        @Override
        public long getItemId(int position) {
            // Every item reports id 0, so onItemClick's id is always 0 and the listener relies on
            // position instead.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ImageView imageView = null;

            // Reused cells keep their old content, so each field below is set again on every bind.
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_myteam, parent, false);
            }
            convertView.setId(position);

            imageView = convertView.findViewById(R.id.teamImg);
            CFTextView textView = convertView.findViewById(R.id.teamText);

            imageView.setImageResource(mResourceList[position]);
            textView.setText(mTeamNameList[position]);

            // Each bind starts from the unselected look; the highlight is applied only by the
            // grid's click listener.
            setTeamBackground(convertView, false, position);

            return convertView;
        }

        /**
         * A selected cell drops its outer item background, shows IMG_BG_RESOURCE_LIST[id] on the
         * inner myteam_bg_view and uses white text. An unselected cell restores the item
         * background, clears the inner one and uses black text. When isSelected is true, id must
         * be 0 to 9 or the array index throws.
         */
        public void setTeamBackground(View view, boolean isSelected, int id) {
            CFTextView teamText = view.findViewById(R.id.teamText);
            ConstraintLayout myteamBg = view.findViewById(R.id.myteam_bg_view);

            if (isSelected == true) {
                view.setBackground(null);
                myteamBg.setBackgroundResource(IMG_BG_RESOURCE_LIST[id]);

                teamText.setTextColor(Color.WHITE);
            } else {
                view.setBackgroundResource(R.drawable.bb_myteam_iteam_bg);
                myteamBg.setBackground(null);
                teamText.setTextColor(Color.BLACK);
            }
        }

        /**
         * Returns gradient stops in TEAM_NAME_LIST order: two ARGB colours for most positions and
         * three for position 9. Any other id gets the single value -1.
         */
        private int[] getTeamGradientColor(int id) {
            int[] color = {};
            switch (id) {
                case 0: //LG
                    color = new int[]{0xFF73052C, 0xFFC30137};
                    break;
                case 1: //두산
                    color = new int[]{0xFF161B3F, 0xFF1B335C};
                    break;
                case 2: //한화
                    color = new int[]{0xFF872706, 0xFFF37321};
                    break;
                case 3: //KIA
                    color = new int[]{0xFF610912, 0xFFB22030};
                    break;
                case 4: //키움
                    color = new int[]{0xFF5E0012, 0xFF93001C};
                    break;
                case 5: //KT
                    color = new int[]{0xFF252523, 0xFF363435};
                    break;
                case 6: //롯데
                    color = new int[]{0xFFB70522, 0xFF092E63};
                    break;
                case 7: //NC
                    color = new int[]{0xFF0B2A55, 0xFF224E8C};
                    break;
                case 8: //삼성
                    color = new int[]{0xFF054373, 0xFF0066B3};
                    break;
                case 9: //SSG
                    color = new int[]{0xFF97001C, 0xFFDD4936, 0xFFF48025};
                    break;
                default:
                    color = new int[]{-1};
                    break;
            }
            return color;
        }
    }
}
