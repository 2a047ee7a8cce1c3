/*
 * Searches suppliers by keyword and region and shows the results in a SupplierListFragment kept in
 * fragment_container. The region chooser lists "全国" first, followed by the provinces from the
 * application's cached Region. Picking a region, or pressing search, hands the new value to the
 * fragment and calls its onRefresh. The advert row, when shown, leads a logged-in user to business
 * card authentication.
 */
package com.solravio.taigongexpert.module.encyclopedia;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.solravio.taigongexpert.R;
import com.solravio.taigongexpert.base.BaseApplication;
import com.solravio.taigongexpert.base.StatusBarLightActivity;
import com.solravio.taigongexpert.entity.Region;
import com.solravio.taigongexpert.module.encyclopedia.adapter.SupplierChooseRegionAdapter;
import com.solravio.taigongexpert.module.personalcenter.BusinessCardAuthenticateActivity;
import com.solravio.taigongexpert.utils.LoginHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Supplier search: a keyword box, a region chooser ("全国" or a province) and the paged
 * SupplierListFragment. The "supplierPageHaveAdv" extra shows the apply-as-supplier advert.
 */
public class SupplierActivity extends StatusBarLightActivity implements View.OnClickListener {
    private SupplierListFragment listFragment;
    private TextView mTvRegion;
    private EditText mEtSearch;
    private RecyclerView mRvRegion;
    private View mAdvContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_supplier);
        findViewById(R.id.iv_back).setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.tv_title)).setText("供应商");
        mTvRegion = (TextView) findViewById(R.id.tv_region);
        mEtSearch = (EditText) findViewById(R.id.et_search);
        mRvRegion = (RecyclerView) findViewById(R.id.rv_region);
        mAdvContainer = findViewById(R.id.adv_container);
        // The advert is hidden unless the extra is true; a missing extra counts as false.
        mAdvContainer.setVisibility(getIntent().getBooleanExtra("supplierPageHaveAdv", false) ? View.VISIBLE : View.GONE);
        int[] clickable = {R.id.iv_back, R.id.tv_region, R.id.tv_search, R.id.adv_container, R.id.iv_close};
        for (int id : clickable) {
            findViewById(id).setOnClickListener(this);
        }
        // This must run before the fragment is created, because it sets the region label to "全国",
        // and that text becomes the fragment's starting region.
        initRegionList();

        // After a recreation the fragment manager has already restored the fragment, so a new one
        // is added only when none is found; this avoids two lists in one container.
        listFragment = (SupplierListFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        if (listFragment == null) {
            listFragment = SupplierListFragment.newInstance(mTvRegion.getText().toString());
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fragment_container, listFragment)
                    .commitAllowingStateLoss();
        }
    }

    private void initRegionList() {
        List<String> regions = new ArrayList<>();
        regions.add("全国");
        // Without cached region data the list holds only "全国"; with three provinces it holds four
        // entries.
        Region region = BaseApplication.getInstance().getRegion();
        if (region != null && region.getData() != null) {
            for (Region.Province province : region.getData()) {
                regions.add(province.getPname());
            }
        }
        mTvRegion.setText(regions.get(0));
        final SupplierChooseRegionAdapter regionAdapter = new SupplierChooseRegionAdapter(R.layout.item_supplier_region, regions);
        // listFragment is assigned only after this method returns, which works because the
        // listener reads it only when a row is tapped.
        regionAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            String name = (String) adapter.getData().get(position);
            mTvRegion.setText(name);
            mRvRegion.setVisibility(View.GONE);
            listFragment.setRegion(name);
            listFragment.onRefresh();
        });
        mRvRegion.setLayoutManager(new LinearLayoutManager(this));
        mRvRegion.setAdapter(regionAdapter);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_region:
                mRvRegion.setVisibility(mRvRegion.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                break;
            case R.id.tv_search:
                // The keyword is trimmed, so a box of spaces sends an empty keyword; the region
                // stays as last chosen.
                listFragment.setKeyword(mEtSearch.getText().toString().trim());
                listFragment.onRefresh();
                break;
            case R.id.adv_container:
                // When the login helper returns true, the authentication screen is not opened.
                if (!LoginHelper.loginRedirectIfNoToken(this)) {
                    startActivity(new Intent(this, BusinessCardAuthenticateActivity.class));
                }
                break;
            case R.id.iv_close:
                // Closing hides the advert on this screen only; nothing is stored, so it shows
                // again the next time the extra is true.
                mAdvContainer.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }
}
