/*
 * A two-pane drop-down for picking provinces and cities that, on confirm, hands the listeners a
 * map from province name to selected city names. The constructor builds the province list with a
 * synthetic whole-country entry at position 0 and copies every province from the application's
 * region data with an "all" city prepended. It pre-selects the province saved in preferences,
 * falling back to the whole-country entry's cities. Province clicks swap the city list, city
 * clicks keep the "all" entry, the whole-country entry and each province's selected flag
 * consistent, and confirm reads those flags back out of cityMap.
 */
package com.solravio.taigongexpert.widget.popup;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.solravio.taigongexpert.R;
import com.solravio.taigongexpert.base.BaseApplication;
import com.solravio.taigongexpert.entity.Region;
import com.solravio.taigongexpert.module.encyclopedia.adapter.CityAdapter;
import com.solravio.taigongexpert.module.encyclopedia.adapter.ProvinceAdapter;
import com.solravio.taigongexpert.utils.ListDividerDecoration;
import com.solravio.taigongexpert.utils.SpUtils;
import com.solravio.taigongexpert.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RegionPopup extends DropDownPopupWindow {

    public interface RegionSelectListener {
        void onItemSelect(Map<String, List<String>> provinceCities);
    }

    public interface RegionConfirmListener {
        void onRegionConfirmed(Map<String, List<String>> selectedPlace);
    }

    private Context context;
    private final View contentView;
    private TextView confirmView;
    private RecyclerView provinceRecycler;
    private RecyclerView cityRecycler;
    private CityAdapter cityAdapter;
    private ProvinceAdapter provinceAdapter;
    private RegionSelectListener regionSelectListener;
    private RegionConfirmListener confirmListener;
    /**
     * Position 0 is always the whole-country entry added by loadData(); the copied provinces
     * follow it in region-data order.
     */
    private List<Region.Province> provinces = new ArrayList<>();
    /**
     * Maps each province object to the city list shown for it, whose first city is always the
     * "all" entry. The City objects are the same ones the city adapter edits, so checked flags set
     * in the pane are what confirm later reads.
     */
    private Map<Region.Province, List<Region.City>> cityMap;
    /**
     * The province name to pre-select, read by loadData(). With resetSelection it is the
     * whole-country text; otherwise it is the saved preference, or "" when none is stored.
     */
    private String savedProvince;
    private Region.Province selectedProvince;
    private String allText;
    private String wholeCountryText;

    public RegionPopup(Context context, boolean resetSelection) {
        super(context);

        this.context = context;
        this.allText = this.context.getString(R.string.all);
        this.wholeCountryText = this.context.getString(R.string.whole_country);

        contentView = LayoutInflater.from(context)
                .inflate(R.layout.popup_region_layout, null);
        setContentView(contentView);
        confirmView = contentView.findViewById(R.id.confirm);

        provinceRecycler = contentView.findViewById(R.id.province_recycler);
        cityRecycler = contentView.findViewById(R.id.city_recycler);

        if (!resetSelection) {
            savedProvince = (String) SpUtils.getPreference("cur_position_province", "");
        } else {
            savedProvince = wholeCountryText;
        }

        // Order matters: loadData() fills provinces, cityMap and selectedProvince, the two setup
        // methods create the adapters from them, and bindListeners() needs both adapters.
        loadData();
        setupProvinceList();
        setupCityList();
        bindListeners();
    }

    private void setupCityList() {
        cityAdapter = new CityAdapter();
        // Shows the pre-selected province's cities, or the whole-country list with its single
        // "all" entry when no province matched.
        cityAdapter.setNewData(cityMap.get(selectedProvince));
        cityRecycler.addItemDecoration(new ListDividerDecoration(context));
        cityRecycler.setLayoutManager(new LinearLayoutManager(context));
        cityAdapter.bindToRecyclerView(cityRecycler);
    }

    private void bindListeners() {
        provinceAdapter.setOnItemClickListener((adapter, view, position) -> {
            selectedProvince = provinces.get(position);
            // Clicking the province that is already checked does nothing. Otherwise only the
            // clicked province stays checked, and the city pane gets a new list holding the same
            // City objects, so their checked state carries over.
            if (!selectedProvince.isChecked()) {
                selectedProvince.setChecked(true);
                for (int i = 0; i < provinces.size(); i++) {
                    if (i != position) {
                        provinces.get(i).setChecked(false);
                    }
                }
                provinceAdapter.notifyDataSetChanged();

                List<Region.City> newData = new ArrayList<>();
                newData.addAll(cityMap.get(selectedProvince));
                cityAdapter.setNewData(newData);
            }
        });

        cityAdapter.setOnItemClickListener((adapter, view, position) -> {
            List<Region.City> data = cityAdapter.getData();
            Region.City item = data.get(position);
            item.setChecked(!item.isChecked());

            // Example for a list of "all" plus three cities: checking the third city while the
            // other two are checked gives checkedNum 3, which equals size 4 minus 1, so "all"
            // becomes checked too. Unchecking any city unchecks "all".
            if (allText.equals(item.getCname())) {
                // 如果点击的是“全部”，则选择或者取消选择所有的城市
                for (int i = 1; i < data.size(); i++) {
                    data.get(i).setChecked(item.isChecked());
                }
            } else {
                // 点击的是其他城市
                int checkedNum = 0;
                for (int i = 1; i < data.size(); i++) {
                    if (data.get(i).isChecked()) {
                        checkedNum++;
                    }
                }
                data.get(0).setChecked(checkedNum == data.size() - 1);
            }

            // Cities under whole country and cities under real provinces exclude each other. A
            // click under a real province clears the whole-country entry and its "all" city, while
            // a click under whole country clears every other province and all of its cities.
            if (!wholeCountryText.equals(selectedProvince.getPname())) {
                // 如果选择的不是全国，则取消全国的选择
                Region.Province countryPro = provinces.get(0);
                countryPro.setChecked(false);
                countryPro.setSelected(false);
                countryPro.getCitys().get(0).setChecked(false);
            } else {
                // 如果选择的是全国，则取消其他省份的选择
                for (int i = 1; i < provinces.size(); i++) {
                    Region.Province province = provinces.get(i);
                    province.setChecked(false);
                    province.setSelected(false);

                    List<Region.City> cities = cityMap.get(province);
                    for (int j = 0; j < cities.size(); j++) {
                        cities.get(j).setChecked(false);
                    }
                }
            }

            cityAdapter.notifyDataSetChanged();

            // 当前省份有城市被选中时，标记该省份为已选择，并更新省级列表
            int selectedNum = 0;
            for (int i = 0; i < data.size(); i++) {
                if (data.get(i).isChecked()) {
                    selectedNum++;
                }
            }
            // Confirm only collects provinces with selected set; checked only marks the province
            // whose cities are on screen.
            selectedProvince.setSelected(selectedNum > 0);
            provinceAdapter.notifyDataSetChanged();
        });

        confirmView.setOnClickListener(v -> {
            // With neither listener set, confirm does nothing and the popup stays open.
            if (confirmListener != null || regionSelectListener != null) {
                Map<String, List<String>> places = new HashMap<>();

                // cityMap is a HashMap, so provinces are visited in no fixed order, and the result
                // map has no fixed order either.
                for (Map.Entry<Region.Province, List<Region.City>> entry : cityMap.entrySet()) {
                    Region.Province province = entry.getKey();
                    if (!province.isSelected()) {
                        continue;
                    }

                    String pname = province.getPname();
                    List<String> citys = new ArrayList<>();
                    // Reaching a selected whole-country entry ends the scan. Because picking
                    // cities under whole country deselects every other province, the map passed on
                    // is then normally empty.
                    if (wholeCountryText.equals(pname)) {
                        citys.clear();
                        break;
                    }

                    List<Region.City> curCityList = entry.getValue();
                    if (curCityList.size() == 0) {
                        ToastUtils.showLong("请选择您想要查看的城市");
                        break;
                    }
                    for (int j = 0; j < curCityList.size(); j++) {
                        Region.City city = curCityList.get(j);
                        if (city.isChecked()) {
                            String cityName = city.getCname();
                            // The "all" city comes first in each list, so when it is checked the
                            // province maps to an empty list rather than to its city names.
                            if (allText.equals(cityName)) {
                                // 选择全部
                                citys.clear();
                                break;
                            } else {
                                citys.add(cityName);
                            }
                        }
                    }

                    places.put(pname, citys);
                }

                if (confirmListener != null) {
                    confirmListener.onRegionConfirmed(places);
                }
                if (regionSelectListener != null) {
                    regionSelectListener.onItemSelect(places);
                }
                dismiss();
            }
        });
    }

    private void setupProvinceList() {
        provinceAdapter = new ProvinceAdapter();
        provinceAdapter.setNewData(provinces);
        provinceRecycler.addItemDecoration(new ListDividerDecoration(context));
        provinceRecycler.setLayoutManager(new LinearLayoutManager(context));
        provinceAdapter.bindToRecyclerView(provinceRecycler);
    }

    private void loadData() {
        cityMap = new HashMap<>();

        // 构建“全国”的数据
        Region.Province province = new Region.Province();
        province.setPname(wholeCountryText);
        List<Region.City> citys = new ArrayList<>();
        Region.City allItem = new Region.City();
        allItem.setCname(allText);
        citys.add(allItem);
        province.setCitys(citys);

        // The whole-country entry has a single "all" city and starts as selectedProvince, so it
        // stays on screen when no saved province matches.
        selectedProvince = province;
        cityMap.put(province, citys);
        provinces.add(province);

        // 复制原来的数据
        List<Region.Province> regionData = copyRegionData();
        for (int i = 0; i < regionData.size(); i++) {
            Region.Province item = regionData.get(i);
            List<Region.City> curCitys = item.getCitys();
            List<Region.City> newCityList = new ArrayList<>();
            Region.City tmp = new Region.City();
            tmp.setCname(allText);
            newCityList.add(tmp);
            // Each copied province's cities are placed after a fresh "all" entry, so city
            // positions shift by one and the province's first city sits at position 1.
            newCityList.addAll(1, curCitys);

            // The saved province starts selected and checked, with all its cities, "all" included,
            // checked.
            if (item.getPname().equals(savedProvince)) {
                selectedProvince = item;
                regionData.get(i).setSelected(true);
                regionData.get(i).setChecked(true);
                for (Region.City city : newCityList) {
                    city.setChecked(true);
                }
            }

            cityMap.put(item, newCityList);
        }

        provinces.addAll(1, regionData);
    }

    /**
     * Builds new Province and City objects holding only name and id, so the checked and selected
     * flags this popup sets never change the application's shared region data. Null provinces and
     * null cities are skipped. A missing region or empty data gives an empty list, leaving only
     * the whole-country entry.
     */
    private List<Region.Province> copyRegionData() {
        List<Region.Province> regionData = new ArrayList<>();
        Region region = BaseApplication.getInstance().getRegion();
        if (region == null) {
            return regionData;
        }
        List<Region.Province> data = region.getData();
        if (data != null && !data.isEmpty()) {
            int size = data.size();
            for (int i = 0; i < size; i++) {
                Region.Province tmp = data.get(i);
                if (tmp == null) {
                    continue;
                }
                Region.Province pro = new Region.Province();
                pro.setPname(tmp.getPname());
                pro.setPid(tmp.getPid());
                List<Region.City> proCitys = tmp.getCitys();
                if (proCitys != null && !proCitys.isEmpty()) {
                    List<Region.City> citys = new ArrayList<>();
                    int citySize = proCitys.size();
                    for (int j = 0; j < citySize; j++) {
                        Region.City city = proCitys.get(j);
                        if (city == null) {
                            continue;
                        }
                        Region.City c = new Region.City();
                        c.setCname(city.getCname());
                        c.setCid(city.getCid());
                        citys.add(c);
                    }
                    pro.setCitys(citys);
                }

                regionData.add(pro);
            }
        }

        return regionData;
    }

    public void setConfirmListener(RegionConfirmListener listener) {
        this.confirmListener = listener;
    }

    public void setRegionSelectListener(RegionSelectListener listener) {
        this.regionSelectListener = listener;
    }

    /**
     * Only the whole-country name has an effect: every province is cleared, whole country is
     * checked and selected with its "all" city checked, and the city pane switches to its list.
     * Any other name is ignored.
     */
    public void selectProvince(String provinceName) {
        if (provinceName.equals(wholeCountryText)) {
            // 选择全国，地理位置定义为‘全国’
            savedProvince = provinceName;
            for (int i = 0; i < provinces.size(); i++) {
                provinces.get(i).setChecked(false);
                provinces.get(i).setSelected(false);
            }
            provinces.get(0).setChecked(true);
            provinces.get(0).setSelected(true);
            provinces.get(0).getCitys().get(0).setChecked(true);

            provinceAdapter.notifyDataSetChanged();
            cityAdapter.setNewData(provinces.get(0).getCitys());
        }
    }
}
