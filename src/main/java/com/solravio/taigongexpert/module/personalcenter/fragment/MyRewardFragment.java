/*
 * Embeds a reward list and opens TwoRMBRewardActivity when the two_rmb_reward view is tapped.
 * onCreateView inflates fragment_my_reward and binds that click through ButterKnife. onViewCreated
 * then places a MyRewardListFragment in the container. refreshList forwards to that child, so it
 * needs onViewCreated to have run first.
 */
package com.solravio.taigongexpert.module.personalcenter.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solravio.taigongexpert.R;
import com.solravio.taigongexpert.base.BaseFragment;
import com.solravio.taigongexpert.module.personalcenter.TwoRMBRewardActivity;

public class MyRewardFragment extends BaseFragment {

    private MyRewardListFragment rewardListFragment;

    public static MyRewardFragment newInstance() {
        return new MyRewardFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_my_reward, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // After recreation the child fragment manager already holds the list, so that one is
        // reused instead of stacking a second list in the container.
        Object existing = getChildFragmentManager().findFragmentById(R.id.container);
        if (existing instanceof MyRewardListFragment) {
            rewardListFragment = (MyRewardListFragment) existing;
        } else {
            rewardListFragment = MyRewardListFragment.newInstance();
            // commitAllowingStateLoss does not throw when it is called after the fragment state
            // has been saved.
            getChildFragmentManager().beginTransaction().add(R.id.container, rewardListFragment).commitAllowingStateLoss();
        }
    }

    public void refreshList() {
        rewardListFragment.onRefresh();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the binding made in onCreateView.
        ButterKnife.unbind(this);
    }

    @OnClick(R.id.two_rmb_reward)
    public void onViewClicked() {
        startActivity(new Intent(getContext(), TwoRMBRewardActivity.class));
    }
}
