/*
 * Shows a pitcher-versus-hitter panel for one game, picked by the game key passed to newInstance.
 * Once the activity is created, it puts a single BPDualPitVsHitController into the layout and asks
 * it to load that game. The back button removes this fragment from the back stack.
 */
package kr.co.solrolio.player.ui.baseballplay.dual.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentManager;

import kr.co.solrolio.player.ui.baseballplay.R;
import kr.co.solrolio.player.ui.baseballplay.databinding.FragmentDualPitVsHitBinding;
import kr.co.solrolio.player.ui.baseballplay.dual.view.BPDualPitVsHitController;

public class DualPitVsHitFragment extends DualFragmentBase{

    private static final String PARAM1 = "param1";

    /**
     * Game key from the arguments. It is passed to the controller each time initLayout runs.
     */
    private String mGameKey;

    private FragmentDualPitVsHitBinding mBinding;
    /**
     * Kept across calls so that the same controller view is reused rather than created again.
     */
    private BPDualPitVsHitController controller;

    public DualPitVsHitFragment() {
    }

    /**
     * Stores the game key under PARAM1 so that onCreate can restore it.
     */
    public static DualPitVsHitFragment newInstance(String gameKey) {
        DualPitVsHitFragment fragment = new DualPitVsHitFragment();
        Bundle args = new Bundle();
        args.putString(PARAM1, gameKey);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mGameKey = getArguments().getString(PARAM1);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_dual_pit_vs_hit, container, false);
        mBinding.setPresenter(this);
        return mBinding.getRoot();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, so the binding's main layout exists when the controller is
        // attached.
        initLayout(mGameKey);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    public void onClickBackButton(View v) {
        // Pops this fragment's back-stack entry, found by its simple class name, and that entry
        // itself is removed too.
        getLifecycleActivity().getSupportFragmentManager().popBackStack(getClass().getSimpleName(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }

    private void initLayout(String gameKey) {
        // The controller is created only once and moved into the current layout, so repeated calls
        // reload data into the same view instead of stacking controllers.
        if(controller == null) {
            controller = new BPDualPitVsHitController(getLifecycleActivity());
        }
        if(controller.getParent() != mBinding.dualPitVsHitMainLayout) {
            // An Android view can have only one parent, so the controller is taken out of any
            // earlier container before it is added here.
            if(controller.getParent() != null) {
                ((ViewGroup) controller.getParent()).removeView(controller);
            }
            mBinding.dualPitVsHitMainLayout.addView(controller);
        }
        // Data is loaded on every call, including when the controller was already in place.
        controller.loadData(gameKey);
    }
}
