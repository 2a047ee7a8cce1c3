/*
 * Search screen with two tabs, one filled by HomeRecommendListFragment and one by
 * WaitedAnswerListFragment, filtered by a keyword and a province/city pair. onCreate reads the
 * starting tab from the "type" extra, fills the address label from saved preferences, builds the
 * pager and the region picker, then attaches listeners. Tab changes, the keyboard search key, the
 * delete icon and a picker choice all end in search(), which forwards keyword and region to the
 * fragment of the current tab. currentTab, keyword, province and city are the state those paths
 * share.
 */
package com.solravio.taigongexpert.module.homepage;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solravio.taigongexpert.R;
import com.solravio.taigongexpert.base.BaseApplication;
import com.solravio.taigongexpert.base.StatusBarLightActivity;
import com.solravio.taigongexpert.entity.Region;
import com.solravio.taigongexpert.module.homepage.fragment.HomeRecommendListFragment;
import com.solravio.taigongexpert.module.personalcenter.fragment.WaitedAnswerListFragment;
import com.solravio.taigongexpert.utils.TabFragmentAdapter;
import com.solravio.taigongexpert.utils.SpUtils;
import com.solravio.taigongexpert.widget.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

public class ShareSearchActivity extends StatusBarLightActivity {

    @Bind(R.id.iv_back)
    ImageView mIvBack;
    @Bind(R.id.search)
    EditText mSearch;
    @Bind(R.id.delete)
    ImageView mDelete;
    @Bind(R.id.rg_container)
    RadioGroup mRgContainer;
    @Bind(R.id.viewPager)
    NoScrollViewPager mViewPager;
    @Bind(R.id.address)
    TextView mAddress;
    @Bind(R.id.share)
    RadioButton mShare;
    @Bind(R.id.answer)
    RadioButton mAnswer;
    /**
     * Index of the visible tab: 0 is the page behind the share button, 1 the page behind the
     * answer button; search() picks its fragment by this value.
     */
    private int currentTab;

    /**
     * Order matters, because search() casts index 0 to HomeRecommendListFragment and index 1 to
     * WaitedAnswerListFragment.
     */
    private List<Fragment> fragments;


    /**
     * Region as shown to the user; search() turns the '全国' and '全部' placeholders into empty
     * strings before sending it.
     */
    private String province;
    private String city;

    /**
     * Names in this list get no '全部' entry at the head of their city column in the picker. An
     * empty or null name always returns false.
     */
    private boolean isMunicipality(String name) {
        return !TextUtils.isEmpty(name) && ("北京".equals(name) || "上海".equals(name) || "重庆".equals(name) ||
                "天津".equals(name) || "澳门特别行政区".equals(name) || "香港特别行政区".equals(name) || "台湾省".equals(name));
    }

    private void initAddress() {
        province = (String) SpUtils.getPreference("cur_position_province", "");
        city = (String) SpUtils.getPreference("cur_position_city", "");
        // If either saved value is missing, the label shows the prompt. province and city still
        // keep the stored values, possibly empty, and search() passes them on unchanged.
        if (TextUtils.isEmpty(province) || TextUtils.isEmpty(city)) {
            mAddress.setText("请选择地区");
        } else mAddress.setText(province + " " + city);
    }

    private void initViewPager() {
        fragments = new ArrayList<>(2);
        fragments.add(HomeRecommendListFragment.newInstance(true));
        fragments.add(WaitedAnswerListFragment.newInstance(true));
        mViewPager.setAdapter(new TabFragmentAdapter(fragments, getSupportFragmentManager()));
        // The radio state is set here, before initListener registers the checked-change listener,
        // so checking a button during onCreate does not start a search.
        mViewPager.setCurrentItem(currentTab);
        if (currentTab == 0) mShare.setChecked(true);
        else if (currentTab == 1) mAnswer.setChecked(true);
    }

    private com.bigkoo.pickerview.view.OptionsPickerView pickerView;

    private void initAddressPicker() {
        final Region region = BaseApplication.getInstance().getRegion();
        final List<Region.Province> provinces = new ArrayList<>();
        final List<List<Region.City>> cities = new ArrayList<>();
        // provinces and cities are parallel lists: entry i of cities is the city column for
        // province i, which is how the select callback resolves options1 and option2. When region
        // data exists, a '全国' province with a single '全国' city always sits at index 0.
        if (region != null) {
            List<Region.Province> data = region.getData();
            if (data != null) {
                Region.Province province = new Region.Province();
                province.setPname("全国");
                provinces.add(province);
                List<Region.City> city0 = new ArrayList<>(1);
                Region.City city = new Region.City();
                city.setCname("全国");
                city0.add(city);
                cities.add(city0);
                for (int i = 0; i < data.size(); i++) {
                    Region.Province temp = data.get(i);
                    if (temp != null) {
                        List<Region.City> tempCities = temp.getCitys();
                        // A province with no cities is skipped in both lists together, which keeps
                        // the two lists aligned.
                        if (!tempCities.isEmpty()) {
                            // The cities are copied into a new list, so inserting the '全部' entry
                            // leaves the region data's own list unchanged.
                            List<Region.City> tmp = new ArrayList<>();
                            tmp.addAll(tempCities);
                            if (!isMunicipality(temp.getPname())) {
                                Region.City tempCity = new Region.City();
                                tempCity.setCname("全部");
                                tmp.add(0, tempCity);
                            }
                            provinces.add(provinces.size(), temp);
                            cities.add(cities.size(), tmp);
                        }
                    }
                }
            }
        }
        // Runs when the picker confirms. For example, options1 = 0 and option2 = 0 give province
        // and city '全国': the label shows '全国 全国' and search() sends both as empty. Choosing the
        // leading '全部' of a province shows only the province name.
        pickerView = new com.bigkoo.pickerview.builder.OptionsPickerBuilder(ShareSearchActivity.this, (options1, option2, options3, v) -> {
            province = provinces.get(options1).getPname();
            city = cities.get(options1).get(option2).getCname();
            if ("全部".equals(city)) mAddress.setText(province);
            else mAddress.setText(province + " " + city);
            search();
        }).setLayoutRes(R.layout.custom_options_picker_view_layout, v -> {
            TextView tvTitle = (TextView) v.findViewById(R.id.tv_title);
            tvTitle.setText(R.string.select_address);
            v.findViewById(R.id.tv_cancel).setOnClickListener(v1 -> pickerView.dismiss());
            v.findViewById(R.id.tv_confirm).setOnClickListener(v1 -> {
                // returnData passes the wheels' current selection to the select callback above,
                // which updates the label and runs search(). The picker is then closed.
                pickerView.returnData();
                pickerView.dismiss();
            });
        }).isDialog(true).build();
        pickerView.setPicker(provinces, cities);
    }

    private String keyword;

    private void initListener() {
        // An unknown checkedId leaves currentTab as it was, but the page is still set and the
        // search still rerun.
        mRgContainer.setOnCheckedChangeListener((group, checkedId) -> {
            Log.d("BaseActivity-Search", "initListener() called" + checkedId);
            switch (checkedId) {
                case R.id.share:
                    currentTab = 0;
                    break;
                case R.id.answer:
                    currentTab = 1;
                    break;
                default:
                    break;
            }
            mViewPager.setCurrentItem(currentTab);
            search();
        });
        // Only the keyboard's search action is consumed (returns true); other actions return false
        // and keep their default handling.
        mSearch.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                search();
                return true;
            }
            return false;
        });
        mSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // keyword stays null until the first edit, so a search before any typing passes
                // null. After that it holds the trimmed text, which is empty when the field is
                // blank.
                keyword = s.toString().trim();
                mDelete.setVisibility(TextUtils.isEmpty(s.toString().trim()) ? View.GONE : View.VISIBLE);
            }
        });
    }

    /**
     * Reads the shared state at call time, so it uses the tab, keyword and region last set by any
     * listener.
     */
    private void search() {
        // Example: province '全国' with city '全国' sends p = '' and c = ''. A province with city '全部'
        // sends that province and c = ''.
        String p = "全国".equals(province) ? "" : province;
        String c = "全国".equals(city) || "全部".equals(city) ? "" : city;
        if (currentTab == 0)
            ((HomeRecommendListFragment) fragments.get(0)).search(keyword, p, c);
        else
            ((WaitedAnswerListFragment) fragments.get(1)).search(keyword, p, c);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_search);
        ButterKnife.bind(this);
        // A missing type extra falls back to tab 0.
        currentTab = getIntent().getIntExtra("type", 0);
        initAddress();
        // initAddressPicker must run before any address click can arrive, since onViewClicked
        // shows pickerView. initListener comes last so the setup above fires no listener.
        initViewPager();
        initAddressPicker();
        initListener();
    }

    @OnClick({R.id.iv_back, R.id.delete, R.id.address, R.id.tv_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_search:
                search();
                break;
            case R.id.delete:
                // Clearing the text fires afterTextChanged, which resets keyword to an empty
                // string before search() runs.
                mSearch.setText(null);
                mDelete.setVisibility(View.GONE);
                search();
                break;
            case R.id.address:
                pickerView.show(view);
                break;
            default:
                break;

        }
    }
}
