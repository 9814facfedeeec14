/*
 * Provides a transparent container that fills its parent for the full live player controllers. On
 * a foldable screen it shrinks to the original player height when unfolded and returns to full
 * size when folded. Callers place children by passing inflated button layouts to addButton or
 * controller views to addController. Both methods take an array of RelativeLayout rules and skip
 * negative entries.
 */
package kr.co.solrolio.player.ui.baseballplay.ui.controller.widget.foldable;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.fensatra.baseball_common.Utils.CLog;

import kr.co.solrolio.player.ui.baseballplay.ui.controller.widget.BPBaseControllerView;
import kr.co.solrolio.player.ui.baseballplay.util.BBUIUtils;

public class BBFoldableFullLiveBackgroundView extends BPBaseControllerView {
    /**
     * Kept for addButton, which gets its LayoutInflater from this context.
     */
    private Context context;

    public BBFoldableFullLiveBackgroundView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initLayout();
    }

    public BBFoldableFullLiveBackgroundView(Context context) {
        super(context);
        this.context = context;
        initLayout();
    }

    public BBFoldableFullLiveBackgroundView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initLayout();
    }

    private void initLayout() {
        // fully transparent white
        this.setBackgroundColor(0x00FFFFFF);
        // Starts out filling the parent; setLayoutFoldableUnFoldingLiveView later replaces these
        // params.
        this.setLayoutParams(new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setLayoutFoldableUnFoldingLiveView(boolean isUnFolding, int lcdWidth) {
        CLog.d("[BBFoldableFullLiveBackgroundView] setLayoutFoldableUnFoldingLiveView : "+isUnFolding+" / "+lcdWidth);
        ViewGroup.LayoutParams params = this.getLayoutParams();
        // Falls back to full-size RelativeLayout params when the view has none.
        if(params == null) {
            params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        }
        // Unfolded means full width with the height derived from lcdWidth as the original player
        // height; folded means filling the parent both ways.
        if(isUnFolding) {
            params.width = LayoutParams.MATCH_PARENT;
            params.height = BBUIUtils.getOriginalPlayerViewHeight(lcdWidth); // FULLLive original height value
        }else{
            params.width = LayoutParams.MATCH_PARENT;
            params.height = LayoutParams.MATCH_PARENT;
        }

        this.setLayoutParams(params);
    }

    /**
     * @param layoutId 추가할 뷰의 레이아웃 ID
     * @param marginRelativeLayout 추가된 뷰에 적용할 RelativeLayout 규칙 목록
     * @param listener listener : 리스너가 null일 경우 클릭 리스너를 설정하지 않음.
     * @return 추가된 뷰를 반환한다.
     */
    public View addButton(int layoutId, int[] marginRelativeLayout, View.OnClickListener listener) {
        LayoutInflater lif = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent, so the layout's own root params are dropped; addView then gives
        // the view default params from this container.
        View view = lif.inflate(layoutId, null);

        this.addView(view);

        if (marginRelativeLayout != null) {
            for (int index = 0; index < marginRelativeLayout.length; index++) {
                // Entries below zero are skipped, so callers can pad the array; for example
                // {ALIGN_PARENT_RIGHT, -1} adds only the right alignment.
                if(marginRelativeLayout[index] > -1) {
                    ((RelativeLayout.LayoutParams) view.getLayoutParams()).addRule(marginRelativeLayout[index]);
                }
            }
        }

        if (listener != null) {
            view.setOnClickListener(listener);
        }

        return view;
    }

    /**
     * @param controllerView 추가할 컨트롤러 뷰
     * @param marginRelativeLayout 적용할 RelativeLayout 규칙 목록 (음수 값은 무시)
     */
    public void addController(BPBaseControllerView controllerView, int[] marginRelativeLayout, ControllerEventListener listener){
        // Rules are applied after addView, so the params being changed are the ones the view holds
        // inside this container.
        this.addView(controllerView);

        if (listener != null) {
            // With a null listener, the controller keeps whatever event listener it already had.
            controllerView.setEventListener(listener);
        }

        if (marginRelativeLayout != null) {
            for (int index = 0; index < marginRelativeLayout.length; index++) {
                if(marginRelativeLayout[index] > -1) {
                    ((RelativeLayout.LayoutParams) controllerView.getLayoutParams()).addRule(marginRelativeLayout[index]);
                }
            }
        }
    }
}
