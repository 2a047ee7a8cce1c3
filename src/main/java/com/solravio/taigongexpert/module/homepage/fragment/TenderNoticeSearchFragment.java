/*
 * Hosts the tender notice search screen: three filter bars above a child
 * TenderNoticeSearchListFragment shown in fragment_container. Each filter choice is written into
 * searchBean, then contentFragment.onRefresh() reloads the results. onViewCreated must obtain
 * searchBean and find or add contentFragment before initOptions and setupListeners, because the
 * popup listeners installed there use both. Each bar's arrow switches to the open image when its
 * popup is shown, and back to triangle_normal when that popup is dismissed.
 */
package com.solravio.taigongexpert.module.homepage.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.popup.QMUIListPopup;
import com.solravio.taigongexpert.R;
import com.solravio.taigongexpert.base.BaseFragment;
import com.solravio.taigongexpert.entity.TenderNoticeSearchBean;
import com.solravio.taigongexpert.utils.AppDataCache;
import com.solravio.taigongexpert.widget.popup.RegionPopup;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class TenderNoticeSearchFragment extends BaseFragment {
    @Bind(R.id.option1_img)
    ImageView mOption1Img;
    @Bind(R.id.option2_text)
    TextView mOption2Text;
    @Bind(R.id.option2_img)
    ImageView mOption2Img;
    @Bind(R.id.option3_text)
    TextView mOption3Text;
    @Bind(R.id.option3_img)
    ImageView mOption3Img;
    @Bind(R.id.fragment_container)
    FrameLayout mFragmentContainer;
    private TenderNoticeSearchBean searchBean;

    private RegionPopup procurementPicker;
    private QMUIListPopup projectTypePopup;
    private QMUIListPopup updateTimePopup;

    private String[] projectTypeOptions;
    private String[] updateTimeOptions;

    private String projectTypeLabel;
    private String updateTimeLabel;

    private TenderNoticeSearchListFragment listFragment;
    /**
     * The child list that receives every refresh, either found in the child fragment manager or
     * newly added in onViewCreated.
     */
    private TenderNoticeSearchListFragment contentFragment;

    private void setupListeners() {
        // Turns the picked map of province to cities into one Address per entry, copying each city
        // list. For example, P1 with [C1, C2] becomes one Address with province P1 and cities C1
        // and C2. The result replaces the whole procurement list before the refresh.
        procurementPicker.setRegionSelectListener(chooseProvincesForSingleCity -> {
            procurementPicker.dismiss();
            List<TenderNoticeSearchBean.Address> addressList = new ArrayList<>();
            for (Map.Entry<String, List<String>> entry : chooseProvincesForSingleCity.entrySet()) {
                TenderNoticeSearchBean.Address address = new TenderNoticeSearchBean.Address();
                address.setProvince(entry.getKey());

                List<String> city = new ArrayList<>();
                for (String item : entry.getValue()) {
                    city.add(item);
                }
                address.setCity(city);
                addressList.add(address);
            }
            searchBean.setProcurementList(addressList);
            contentFragment.onRefresh();
        });

        // The dismiss listeners reset the arrows however a popup closes, whether after a selection
        // or otherwise.
        procurementPicker.setOnDismissListener(() -> mOption1Img.setImageResource(R.mipmap.triangle_normal));

        projectTypePopup.setOnDismissListener(() -> mOption2Img.setImageResource(R.mipmap.triangle_normal));

        updateTimePopup.setOnDismissListener(() -> mOption3Img.setImageResource(R.mipmap.triangle_normal));
    }

    private void initOptions() {
        listFragment = TenderNoticeSearchListFragment.newInstance();

        procurementPicker = new RegionPopup(getContext(), true);

        projectTypeLabel = "采购品类";
        mOption2Text.setText(projectTypeLabel);
        projectTypeOptions = getResources().getStringArray(R.array.category_option);
        projectTypePopup = new QMUIListPopup(getContext(), 1,
                new ArrayAdapter<String>(getContext(), R.layout.item_option_layout, projectTypeOptions));
        // Position 0 clears the project-type filter and restores the bar's label. Any other
        // position uses that option string as both the label and the filter value.
        AdapterView.OnItemClickListener projectTypeItemClickListener = (adapterView, view, position, id) -> {
            if (position == 0) {
                mOption2Text.setText(projectTypeLabel);
                searchBean.setProjectType(null);
            } else {
                mOption2Text.setText(projectTypeOptions[position]);
                searchBean.setProjectType(projectTypeOptions[position]);
            }
            projectTypePopup.dismiss();
            contentFragment.onRefresh();
        };
        // Width 80 dp and height 130 dp, converted to pixels for this context.
        projectTypePopup.create(QMUIDisplayHelper.dp2px(getContext(), 80), QMUIDisplayHelper.dp2px(getContext(), 130),
                projectTypeItemClickListener);

        updateTimeLabel = "更新时间";
        mOption3Text.setText(updateTimeLabel);
        updateTimeOptions = getResources().getStringArray(R.array.update_option);
        updateTimePopup = new QMUIListPopup(getContext(), 1,
                new ArrayAdapter<String>(getContext(), R.layout.item_option_layout, updateTimeOptions));
        // Positions 1, 2 and 3 map to 3, 7 and 30 days. Any higher position keeps the default of
        // 3. For example, position 2 shows updateTimeOptions[2] and sets updateTimeNum to 7, while
        // position 0 clears it to null.
        AdapterView.OnItemClickListener updateTimeItemClickListener = (adapterView, view, position, id) -> {
            int numDays = 3;
            if (position == 0) {
                mOption3Text.setText(updateTimeLabel);
                searchBean.setUpdateTimeNum(null);
            } else {
                mOption3Text.setText(updateTimeOptions[position]);
                switch (position) {
                    case 1:
                        numDays = 3;
                        break;
                    case 2:
                        numDays = 7;
                        break;
                    case 3:
                        numDays = 30;
                        break;
                }
                searchBean.setUpdateTimeNum(numDays);
            }
            updateTimePopup.dismiss();
            contentFragment.onRefresh();
        };
        updateTimePopup.create(QMUIDisplayHelper.dp2px(getContext(), 80), QMUIDisplayHelper.dp2px(getContext(), 130),
                updateTimeItemClickListener);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tender_notice_search, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // searchBean comes from AppDataCache, and every filter selection is written into this
        // object, then the result list reloads from page 1.
        searchBean = AppDataCache.getInstance().getTenderNoticeSearch();
        // Reuses a child list the child manager already holds, so a recreated view does not add a
        // second one. Otherwise a new one is added, and commitAllowingStateLoss lets the add go
        // ahead even after state has been saved.
        if (getChildFragmentManager().findFragmentById(R.id.fragment_container) instanceof TenderNoticeSearchListFragment) {
            contentFragment = (TenderNoticeSearchListFragment) getChildFragmentManager().findFragmentById(R.id.fragment_container);
        } else {
            contentFragment = TenderNoticeSearchListFragment.newInstance();
            getChildFragmentManager().beginTransaction()
                    .add(R.id.fragment_container, contentFragment)
                    .commitAllowingStateLoss();
        }

        // Must follow the contentFragment lookup, since the popup listeners created here call
        // contentFragment.onRefresh().
        initOptions();
        setupListeners();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields once the view is destroyed.
        ButterKnife.unbind(this);
    }

    @OnClick({R.id.option1_container, R.id.option2_container, R.id.option3_container})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.option1_container:
                procurementPicker.showAtView(view);
                mOption1Img.setImageResource(R.mipmap.icon_zc_jt_normal);
                break;
            case R.id.option2_container:
                projectTypePopup.show(mOption2Text);
                mOption2Img.setImageResource(R.mipmap.icon_zc_jt_normal);
                break;
            case R.id.option3_container:
                updateTimePopup.show(mOption3Text);
                mOption3Img.setImageResource(R.mipmap.icon_zc_jt_normal);
                break;
        }
    }
}
