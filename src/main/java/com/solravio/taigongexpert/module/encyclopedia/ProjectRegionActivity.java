/*
 * Lets the user pick subscription regions from two lists, provinces on the left and the shown
 * province's cities on the right, and writes the choice into the cached subscribe condition.
 * onCreate's steps depend on each other in order: the labels are set first, buildProvinceData
 * copies the application's region tree, puts a nationwide entry first and restores saved choices,
 * and only then are the adapters built on that data. Check flags live on the copied Province and
 * City objects, which provinceList, provinceCityMap and the city adapter all share, so each click
 * changes them in place and refreshes both lists. Confirm turns the checked cities into address
 * beans plus a slash-joined label and returns RESULT_OK.
 */
package com.solravio.taigongexpert.module.encyclopedia;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solravio.taigongexpert.R;
import com.solravio.taigongexpert.base.BaseApplication;
import com.solravio.taigongexpert.base.StatusBarLightActivity;
import com.solravio.taigongexpert.entity.Region;
import com.solravio.taigongexpert.entity.SubscribeConditionResponse;
import com.solravio.taigongexpert.module.encyclopedia.adapter.CityAdapter;
import com.solravio.taigongexpert.module.encyclopedia.adapter.ProvinceAdapter;
import com.solravio.taigongexpert.utils.AppDataCache;
import com.solravio.taigongexpert.utils.ListDividerDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 项目地区
 *
 */
public class ProjectRegionActivity extends StatusBarLightActivity {

    @Bind(R.id.iv_back)
    ImageView mIvBack;
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.confirm)
    TextView mConfirm;

    //省份集合
    private List<Region.Province> provinceList = new ArrayList<>();
    //省-地区集合
    private Map<Region.Province, List<Region.City>> provinceCityMap;
    private ProvinceAdapter provinceAdapter;
    private CityAdapter cityAdapter;
    @Bind(R.id.province_recycler)
    RecyclerView mProvinceRecycler;
    @Bind(R.id.city_recycler)
    RecyclerView mCityRecycler;
    /**
     * Object from AppDataCache that confirm writes into; setResult passes no intent, so the chosen
     * addresses travel only through this shared object.
     */
    private SubscribeConditionResponse.DataBean conditionData;
    /**
     * Province whose cities the right list shows; restoreSelection and province clicks set it, and
     * the city click handler uses it to decide which other provinces to clear.
     */
    private Region.Province selectedProvince;
    /**
     * Name of row 0 in every city list; a row with this name acts as select-all and is left out of
     * the displayed address text.
     */
    private String allLabel;

    /**
     * Name of the extra province at index 0; when it is selected, confirm saves an empty address
     * list.
     */
    private String nationwideName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_project_region);
        ButterKnife.bind(this);
        conditionData = AppDataCache.getInstance().getSubscribeCondition();
        // Labels must exist before buildProvinceData names the nationwide entry and select-all
        // rows with them, and before restoreSelection compares against them.
        initTitleAndDefaults();
        buildProvinceData();
        // Adapters come after the data so setupCityList can read the province chosen by
        // restoreSelection; listeners come last because they use both adapters.
        setupProvinceList();
        setupCityList();
        setupAdapterListeners();
    }

    @OnClick({R.id.confirm, R.id.iv_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.confirm:
                List<SubscribeConditionResponse.AddressListBean> beanList = new ArrayList<>();
                // HashMap order is unspecified, so the nationwide check below must discard
                // whatever provinces were visited before it.
                for (Map.Entry<Region.Province, List<Region.City>> entry : provinceCityMap.entrySet()) {
                    Region.Province province = entry.getKey();
                    // A province is marked selected when it holds a checked city, so unselected
                    // provinces contribute nothing.
                    if (!province.isSelected()) {
                        continue;
                    }
                    String pname = province.getPname();
                    // A selected nationwide entry overrides any regional choice, and the result is
                    // an empty list.
                    if (this.nationwideName.equals(pname)) {
                        beanList.clear();
                        break;
                    }
                    List<Region.City> cityList = entry.getValue();
                    for (int i = 0; i < cityList.size(); i++) {
                        Region.City city = cityList.get(i);
                        SubscribeConditionResponse.AddressListBean bean = new SubscribeConditionResponse.AddressListBean();
                        bean.setProvinceValue(province.getPname());
                        bean.setProvinceKey(province.getPid());
                        String cname = city.getCname();
                        // The select-all row is a checked city too, so it is saved with a city
                        // value equal to allLabel next to the real cities.
                        if (city.isChecked()) {
                            bean.setCityValue(cname);
                            bean.setCityKey(city.getCid());
                            beanList.add(bean);
                        }
                    }
                }
                conditionData.setAddressList(beanList);
                StringBuilder sb = new StringBuilder();
                // Filtering works on a copy so select-all beans stay in the saved list but are
                // kept out of the text.
                List<SubscribeConditionResponse.AddressListBean> copy = new ArrayList<>();
                copy.addAll(beanList);
                // Walking backwards keeps the indices still to be visited valid while removing.
                for (int i = copy.size() - 1; i >= 0; i--) {
                    String city = copy.get(i).getCityValue();
                    if (TextUtils.isEmpty(city) || city.equals(this.allLabel)) {
                        copy.remove(i);
                    }
                }
                for (int i = 0; i < copy.size(); i++) {
                    String city = copy.get(i).getCityValue();
                    if (i != 0) {
                        sb.append("/");
                    }
                    sb.append(city);
                }
                // Example: checked rows all, X and Y give beans all, X and Y; the copy keeps X and
                // Y, so the text is X/Y. An empty list, as with nationwide, falls back to
                // allLabel.
                String addressStr = TextUtils.isEmpty(sb.toString()) ? this.allLabel : sb.toString();
                conditionData.setAddressStr(addressStr);
                setResult(Activity.RESULT_OK);
                finish();
                break;
            case R.id.iv_back:
                // Back finishes without setResult and leaves conditionData unchanged.
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * 设置省份和城市的事件监听器
     */
    private void setupAdapterListeners() {
        // The checked flag marks the one province being shown, separate from selected, which marks
        // provinces holding chosen cities; clicking the shown province again does nothing.
        provinceAdapter.setOnItemClickListener((adapter, view, position) -> {
            // 选中省份标签改变
            selectedProvince = provinceList.get(position);
            if (selectedProvince.isChecked()) {
                return;
            }
            selectedProvince.setChecked(true);
            for (int i = 0; i < provinceList.size(); i++) {
                if (i == position) {
                    continue;
                }
                Region.Province p = provinceList.get(i);
                p.setChecked(false);
            }
            provinceAdapter.notifyDataSetChanged();
            // 更新城市列表
            List<Region.City> data = new ArrayList<>();
            // The fresh list holds the same City objects as the map, so checks toggled here
            // survive switching provinces.
            data.addAll(provinceCityMap.get(selectedProvince));
            cityAdapter.setNewData(data);
        });

        cityAdapter.setOnItemClickListener((adapter, view, position) -> {
            // 城市标签点击效果变化
            List<Region.City> data = cityAdapter.getData();
            Region.City city = data.get(position);
            city.setChecked(!city.isChecked());
            // 全部按钮点击的情况
            String cname = city.getCname();
            // Row 0 is the select-all row built in buildProvinceData; toggling it copies its new
            // state to rows 1 and up.
            if (allLabel.equals(cname)) {
                for (int i = 1; i < data.size(); i++) {
                    Region.City temp = data.get(i);
                    temp.setChecked(city.isChecked());
                }
            } else {
                // 全部按钮的标签效果
                int count = 0;
                // Otherwise row 0 is checked only when every real city is. Example: four rows with
                // two of three cities checked give count 2, not 3, so row 0 is cleared.
                for (int i = 1; i < data.size(); i++) {
                    Region.City temp = data.get(i);
                    if (temp.isChecked()) {
                        ++count;
                    }
                }
                Region.City temp = data.get(0);
                temp.setChecked(count == data.size() - 1);
            }
            // 已经选中了城市的情况下,其他省份选中取消
            String pname = selectedProvince.getPname();
            // Nationwide and regional choices exclude each other: a city click in a region clears
            // the nationwide entry at index 0 and its single row, while a click in nationwide
            // clears every other province and all its cities.
            if (!nationwideName.equals(pname)) {
                Region.Province province = provinceList.get(0);
                province.setChecked(false);
                province.setSelected(false);
                List<Region.City> cities = province.getCitys();
                cities.get(0).setChecked(false);
            } else {
                for (int i = 1; i < provinceList.size(); i++) {
                    Region.Province province = provinceList.get(i);
                    province.setChecked(false);
                    province.setSelected(false);
                    List<Region.City> cities = provinceCityMap.get(province);
                    for (int j = 0; j < cities.size(); j++) {
                        Region.City temp = cities.get(j);
                        temp.setChecked(false);
                    }
                }
            }
            // 刷新城市标签效果
            cityAdapter.notifyDataSetChanged();
            // 更新当前省份的选中效果
            int count = 0;
            for (int i = 0; i < data.size(); i++) {
                Region.City temp = data.get(i);
                if (temp.isChecked()) {
                    ++count;
                }
            }
            // The province counts as selected when any row, select-all included, is checked;
            // confirm relies on this flag.
            selectedProvince.setSelected(count > 0);
            // 刷新省份标签效果
            provinceAdapter.notifyDataSetChanged();
        });
    }

    /**
     * 设置右侧城市列表
     */
    private void setupCityList() {
        cityAdapter = new CityAdapter();
        // Shows the cities of the province restoreSelection chose, using the map's own list rather
        // than a copy.
        List<Region.City> data = provinceCityMap.get(selectedProvince);
        cityAdapter.setNewData(data);
        mCityRecycler.addItemDecoration(new ListDividerDecoration(this));
        mCityRecycler.setLayoutManager(new LinearLayoutManager(this));
        cityAdapter.bindToRecyclerView(mCityRecycler);
    }

    /**
     * 设置左侧省份列表
     */
    private void setupProvinceList() {
        provinceAdapter = new ProvinceAdapter();
        // The adapter gets provinceList itself, so flags the listeners change appear after
        // notifyDataSetChanged.
        provinceAdapter.setNewData(provinceList);
        mProvinceRecycler.addItemDecoration(new ListDividerDecoration(this));
        mProvinceRecycler.setLayoutManager(new LinearLayoutManager(this));
        provinceAdapter.bindToRecyclerView(mProvinceRecycler);
    }

    /**
     * 构造省份和城市的映射关系
     */
    private void buildProvinceData() {
        provinceCityMap = new HashMap<>();
        // 全国省份
        Region.Province nationWide = new Region.Province();
        nationWide.setPname(nationwideName);
        // 全国城市
        List<Region.City> nationCities = new ArrayList<>();
        Region.City nationCity = new Region.City();
        nationCity.setCname(allLabel);
        nationCities.add(nationCity);
        nationWide.setCitys(nationCities);
        provinceCityMap.put(nationWide, nationCities);
        provinceList.add(nationWide);
        //拷贝省信息
        List<Region.Province> temp = copyRegionProvinces();
        for (int i = 0; i < temp.size(); i++) {
            Region.Province p = temp.get(i);
            List<Region.City> cities = p.getCitys();
            List<Region.City> cityList = new ArrayList<>();
            // 城市的列表数据
            Region.City cityTop = new Region.City();
            cityTop.setCname(allLabel);
            cityList.add(cityTop);
            if (cities != null) {
                cityList.addAll(1, cities);
            }
            provinceCityMap.put(p, cityList);
        }
        //省份列表追加在全国之后
        provinceList.addAll(1, temp);
        //恢复已保存的选中状态
        restoreSelection();
    }

    /**
     * 默认选中
     */
    private void restoreSelection() {
        // With nothing saved, nationwide is selected and shown and its row is checked. Otherwise
        // each saved bean is matched to provinces by name and to their cities by name; the first
        // match in saved order becomes the shown province, and a saved allLabel city checks that
        // province's select-all row again.
        List<SubscribeConditionResponse.AddressListBean> addressList = conditionData.getAddressList();
        if (addressList == null || addressList.isEmpty()) {
            for (Region.Province key : provinceCityMap.keySet()) {
                String pname = key.getPname();
                if (nationwideName.equals(pname)) {
                    key.setSelected(true);
                    key.setChecked(true);
                    List<Region.City> cities = provinceCityMap.get(key);
                    cities.get(0).setChecked(true);
                    selectedProvince = key;
                    break;
                }
            }
        } else {
            boolean isFirst = false;
            for (int i = 0; i < addressList.size(); i++) {
                SubscribeConditionResponse.AddressListBean data = addressList.get(i);
                String provinceValue = data.getProvinceValue();
                String cityValue = data.getCityValue();
                for (Region.Province province : provinceCityMap.keySet()) {
                    if (!TextUtils.isEmpty(provinceValue) && provinceValue.equals(province.getPname())) {
                        province.setSelected(true);
                        if (!isFirst) {
                            // 第一次默认展示选中的第一条省份信息
                            selectedProvince = province;
                            province.setChecked(true);
                            isFirst = true;
                        }
                        List<Region.City> cities = provinceCityMap.get(province);
                        for (Region.City city : cities) {
                            if (!TextUtils.isEmpty(cityValue) && cityValue.equals(city.getCname())) {
                                city.setChecked(true);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Copies only names and ids of non-null provinces and cities into new objects, so flags set on
     * this screen stay off the Region held by BaseApplication; a missing region or empty data
     * gives an empty list, leaving just nationwide.
     */
    private List<Region.Province> copyRegionProvinces() {
        List<Region.Province> provinceList = new ArrayList<>();
        Region region = BaseApplication.getInstance().getRegion();
        if (region == null) {
            return provinceList;
        }
        List<Region.Province> data = region.getData();
        if (data == null || data.isEmpty()) {
            return provinceList;
        }
        for (int i = 0; i < data.size(); i++) {
            Region.Province province = data.get(i);
            if (province == null) {
                continue;
            }
            Region.Province p = new Region.Province();
            p.setPname(province.getPname());
            p.setPid(province.getPid());
            List<Region.City> citys = province.getCitys();
            // A province without cities is added with no city list set, which buildProvinceData
            // handles by adding only the select-all row.
            if (citys == null || citys.isEmpty()) {
                provinceList.add(p);
                continue;
            }
            List<Region.City> copyCity = new ArrayList<>();
            for (int j = 0; j < citys.size(); j++) {
                Region.City city = citys.get(j);
                if (city == null) {
                    continue;
                }
                Region.City temp = new Region.City();
                temp.setCname(city.getCname());
                temp.setCid(city.getCid());
                copyCity.add(temp);
            }
            p.setCitys(copyCity);
            provinceList.add(p);
        }
        return provinceList;
    }

    private void initTitleAndDefaults() {
        allLabel = getString(R.string.all);
        // Compared with equals against province names from the region data and from saved beans.
        nationwideName = "全国";
        mIvBack.setVisibility(View.VISIBLE);
        mTvTitle.setText("项目地区");
    }
}
