/*
 * Search screen for tender notices. onCreate binds the views, then takes the DAO session and the
 * search bean from AppDataCache, then builds the popups and dialog, then the history list with its
 * keyword header, then the listeners. This order matters because bindListeners uses objects the
 * earlier steps create. A typed query, a tapped stored keyword, the region picker, the category
 * popup and the update-time popup each write into searchBean and call showResultFragment. Typed
 * keywords are stored through the DAO without duplicates, and at most ten are shown in a
 * three-column grid. Emptying the text field switches the screen back from results to the history
 * list.
 */
package com.solravio.taigongexpert.module.homepage;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.popup.QMUIListPopup;
import com.solravio.taigongexpert.R;
import com.solravio.taigongexpert.base.BaseApplication;
import com.solravio.taigongexpert.base.StatusBarLightActivity;
import com.solravio.taigongexpert.entity.DaoSession;
import com.solravio.taigongexpert.entity.TenderNoticeHistory;
import com.solravio.taigongexpert.entity.TenderNoticeSearchBean;
import com.solravio.taigongexpert.entity.TenderNoticeSearchKey;
import com.solravio.taigongexpert.module.homepage.adapter.TenderNoticeKeyAdapter;
import com.solravio.taigongexpert.module.homepage.fragment.TenderNoticeSearchListFragment;
import com.solravio.taigongexpert.utils.AppDataCache;
import com.solravio.taigongexpert.utils.ToastUtils;
import com.solravio.taigongexpert.widget.CheckDialog;
import com.solravio.taigongexpert.widget.popup.RegionPopup;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class TenderNoticeSearchActivity extends StatusBarLightActivity implements View.OnClickListener {
    @Bind(R.id.iv_back)
    ImageView mIvBack;
    @Bind(R.id.search)
    EditText mSearch;
    @Bind(R.id.delete)
    ImageView mDelete;
    @Bind(R.id.history_project_rv)
    RecyclerView mHistoryProjectRv;
    @Bind(R.id.fragment_container)
    FrameLayout mFragmentContainer;
    @Bind(R.id.option1_text)
    TextView mOption1Text;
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

    /**
     * 项目历史
     */
    private HistoryProjectAdapter historyAdapter;
    /**
     * The largest number of stored keywords that reloadSearchKeys puts into the header grid.
     */
    private int historyLimit = 10;
    private DaoSession daoSession;
    /**
     * 搜索关键字(历史记录)
     */
    RecyclerView searchKeyList;
    private TenderNoticeKeyAdapter keyAdapter;
    private TenderNoticeSearchBean searchBean;

    /**
     * Created once in initOptionPopups and reused. showResultFragment adds it on the first search
     * and only refreshes it after that.
     */
    private TenderNoticeSearchListFragment searchListFragment;
    private QMUIListPopup projectTypePopup, updateTimePopup;
    private RegionPopup addressPicker;
    private String[] projectTypeOptions, updateTimeOptions;
    private String defaultProjectType, defaultUpdateType;
    private CheckDialog confirmDialog;

    /**
     * Adds the fragment only if it is not yet added; later calls use onRefresh so it is never
     * added twice. commitAllowingStateLoss lets the add go ahead even if the activity's state has
     * already been saved. Each call then hides the keyboard and swaps the history list for the
     * result container.
     */
    private void showResultFragment() {
        if (!searchListFragment.isAdded()) {
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, searchListFragment).commitAllowingStateLoss();
        } else {
            searchListFragment.onRefresh();
        }
        hideKeyboard();
        mFragmentContainer.setVisibility(View.VISIBLE);
        mHistoryProjectRv.setVisibility(View.GONE);
    }

    /**
     * Creates confirmDialog, the result fragment and all three popups, so it must run before
     * bindListeners and before any option tap. It ends with history visible and results hidden.
     */
    private void initOptionPopups() {
        confirmDialog = new CheckDialog(this);
        confirmDialog.getLeftButton().setTextColor(ContextCompat.getColor(this, R.color.FF9999));
        confirmDialog.getRightButton().setTextColor(ContextCompat.getColor(this, R.color.FFF56A));

        searchListFragment = TenderNoticeSearchListFragment.newInstance();

        //地址筛选
        addressPicker = new RegionPopup(this, true);

        //项目类别
        defaultProjectType = "采购品类";
        mOption2Text.setText(defaultProjectType);
        projectTypeOptions = getResources().getStringArray(R.array.category_option);
        projectTypePopup = new QMUIListPopup(this, 1, new ArrayAdapter<>(this, R.layout.item_option_layout, projectTypeOptions));
        // The first entry resets the label and clears the category with an empty string. Any other
        // entry uses its text minus the last character as the category; for example, a
        // four-character entry gives its first three characters. Each choice then closes the popup
        // and runs the search again.
        AdapterView.OnItemClickListener itemClickListener2 = (parent, view, position, id) -> {
            if (position == 0) {
                mOption2Text.setText(defaultProjectType);
                searchBean.setProjectType("");
            } else {
                String content = projectTypeOptions[position];
                mOption2Text.setText(content);
                //去掉最后一个字作为品类名
                searchBean.setProjectType(content.substring(0, content.length() - 1));
            }
            projectTypePopup.dismiss();
            showResultFragment();
        };
        projectTypePopup.create(QMUIDisplayHelper.dp2px(this, 80), QMUIDisplayHelper.dp2px(this, 130), itemClickListener2);

        //更新时间
        defaultUpdateType = "更新时间";
        mOption3Text.setText(defaultUpdateType);
        updateTimeOptions = getResources().getStringArray(R.array.update_option);
        updateTimePopup = new QMUIListPopup(this, 1, new ArrayAdapter<>(this, R.layout.item_option_layout, updateTimeOptions));
        // Position 0 clears the filter with 0. Positions 1, 2 and 3 map to 3, 7 and 30 days, and
        // any later position falls back to 3 days. The label always shows the tapped entry's text.
        AdapterView.OnItemClickListener itemClickListener3 = (parent, view, position, id) -> {
            if (position == 0) {
                mOption3Text.setText(defaultUpdateType);
                searchBean.setUpdateTimeNum(0);
            } else {
                mOption3Text.setText(updateTimeOptions[position]);
                int day;
                if (position == 1) {
                    day = 3;
                } else if (position == 2) {
                    day = 7;
                } else if (position == 3) {
                    day = 30;
                } else {
                    day = 3;
                }
                searchBean.setUpdateTimeNum(day);
            }
            updateTimePopup.dismiss();
            showResultFragment();
        };
        updateTimePopup.create(QMUIDisplayHelper.dp2px(this, 80), QMUIDisplayHelper.dp2px(this, 130), itemClickListener3);

        mHistoryProjectRv.setVisibility(View.VISIBLE);
        mFragmentContainer.setVisibility(View.GONE);
    }

    /**
     * Both clear buttons in the header send their clicks to this activity's onClick. The keyword
     * grid gets three columns, and keyAdapter is created here, so this must run before
     * reloadSearchKeys.
     */
    private void initKeyHeader(View view) {
        view.findViewById(R.id.clear_history_key).setOnClickListener(this);
        searchKeyList = view.findViewById(R.id.search_key_rv);
        searchKeyList.setLayoutManager(new GridLayoutManager(this, 3));
        keyAdapter = new TenderNoticeKeyAdapter();
        keyAdapter.bindToRecyclerView(searchKeyList);
        view.findViewById(R.id.clear_history_project).setOnClickListener(this);
    }

    private void initHistoryList() {
        mHistoryProjectRv.setLayoutManager(new LinearLayoutManager(this));
        historyAdapter = new HistoryProjectAdapter();
        historyAdapter.bindToRecyclerView(mHistoryProjectRv);

        // The header is inflated against the list's parent without attaching it, so its layout
        // params are resolved. It is added to historyAdapter only after the keyword grid is
        // filled.
        View view = LayoutInflater.from(this).inflate(R.layout.tender_notice_search_header, (ViewGroup) mHistoryProjectRv.getParent(), false);
        initKeyHeader(view);

        reloadSearchKeys();

        historyAdapter.addHeaderView(view);
    }

    /**
     * The loop walks backward from the last row that loadAll returns and takes at most
     * historyLimit rows. With 13 stored keys, index is 10 and i runs from 12 down to 3, giving ten
     * keys in reverse order. With 4 keys, all four are shown reversed. With none, the loop never
     * runs and the grid is emptied.
     */
    private void reloadSearchKeys() {
        List<TenderNoticeSearchKey> temp = daoSession.getTenderNoticeSearchKeyDao().loadAll();
        //查询最前的[historyLimit]条搜索关键字
        List<TenderNoticeSearchKey> keys = new ArrayList<>(10);
        int index = temp.size() <= historyLimit ? temp.size() : historyLimit;
        for (int i = temp.size() - 1; i >= temp.size() - index; i--) {
            keys.add(temp.get(i));
        }
        keyAdapter.setNewData(keys);
    }

    /**
     * 绑定事件
     */
    private void bindListeners() {
        // Confirming deletes every stored keyword and reloads the grid, which leaves it empty;
        // cancelling only closes the dialog.
        confirmDialog.setLeftButton(getString(R.string.cancel), dialog -> confirmDialog.dismiss());
        confirmDialog.setRightButton(getString(R.string.confirm), dialog -> {
            dialog.dismiss();
            daoSession.getTenderNoticeSearchKeyDao().deleteAll();
            reloadSearchKeys();
        });

        // Tapping a stored keyword fills the field, puts the cursor at its end and searches. It
        // skips submitSearch, so the keyword is not checked or saved again.
        keyAdapter.setOnItemClickListener((adapter, view, position) -> {
            TenderNoticeSearchKey key = keyAdapter.getItem(position);
            if (key != null) {
                String content = key.getKey();
                mSearch.setText(content);
                mSearch.setSelection(content.length());
                searchBean.setSearchContent(content);
                showResultFragment();
            }
        });
        // Returns true only for the search action when submitSearch accepted a non-empty query;
        // any other case returns false to the editor.
        mSearch.setOnEditorActionListener((v, actionId, event) -> actionId == EditorInfo.IME_ACTION_SEARCH && submitSearch());

        // Each map entry becomes one Address, with the key as its province and a copied list of
        // its cities. The new list replaces the whole previous region filter before the search
        // runs again.
        addressPicker.setConfirmListener(data -> {
            addressPicker.dismiss();
            List<TenderNoticeSearchBean.Address> areaIds = new ArrayList<>();
            for (Map.Entry<String, List<String>> entry : data.entrySet()) {
                TenderNoticeSearchBean.Address address = new TenderNoticeSearchBean.Address();
                address.setProvince(entry.getKey());
                List<String> city = new ArrayList<>();
                for (String s : entry.getValue()) {
                    city.add(s);
                }
                address.setCity(city);
                areaIds.add(address);
            }
            searchBean.setProcurementList(areaIds);
            showResultFragment();
        });
        // Closing any popup resets its arrow icon, undoing the icon change that onViewClicked
        // makes when the popup opens.
        addressPicker.setOnDismissListener(() -> mOption1Img.setImageResource(R.mipmap.triangle_normal));
        projectTypePopup.setOnDismissListener(() -> mOption2Img.setImageResource(R.mipmap.triangle_normal));
        updateTimePopup.setOnDismissListener(() -> mOption3Img.setImageResource(R.mipmap.triangle_normal));

        mSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty text returns the screen to history and hides the delete icon, but does not
                // clear the search content in searchBean; only the delete button does that.
                if (TextUtils.isEmpty(s.toString())) {
                    mFragmentContainer.setVisibility(View.GONE);
                    mHistoryProjectRv.setVisibility(View.VISIBLE);
                    mDelete.setVisibility(View.GONE);
                } else {
                    mDelete.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * 提交搜索数据
     */
    private boolean submitSearch() {
        // A query that is empty after trimming shows a toast and returns false. Otherwise the
        // search runs first, and the query is stored only if no saved key is exactly equal to it.
        // The check is case-sensitive, on the trimmed text, and scans every stored key.
        String search = mSearch.getText().toString().trim();
        if (!TextUtils.isEmpty(search)) {
            searchBean.setSearchContent(search);
            showResultFragment();
            //关键字尚未保存时保存为搜索记录
            boolean searched = false;
            List<TenderNoticeSearchKey> temp = daoSession.getTenderNoticeSearchKeyDao().loadAll();
            for (TenderNoticeSearchKey searchKey :
                    temp) {
                if (search.equals(searchKey.getKey())) {
                    searched = true;
                    break;
                }
            }
            if (!searched) {
                TenderNoticeSearchKey newKey = new TenderNoticeSearchKey();
                newKey.setKey(search);
                daoSession.insert(newKey);
                reloadSearchKeys();
            }
        } else {
            ToastUtils.show("请输入要搜索的内容");
            return false;
        }
        return true;
    }

    /**
     * 隐藏键盘
     */
    public void hideKeyboard() {
        // Focuses the text field and hides the soft keyboard using the field's window token;
        // nothing happens if the input service is unavailable.
        mSearch.requestFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(mSearch.getWindowToken(), 0);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.clear_history_key:
                // The confirmation opens only when the grid holds keywords; the actual deletion
                // happens in the dialog's right-button handler set in bindListeners.
                List<TenderNoticeSearchKey> historyKeys = keyAdapter.getData();
                if (!historyKeys.isEmpty()) {
                    confirmDialog.setContentText("确定清空记录吗？");
                    confirmDialog.show();
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tender_notice_search);
        ButterKnife.bind(this);
        daoSession = BaseApplication.getInstance().getDaoSession();
        // searchBean comes from AppDataCache instead of being created here, and every filter and
        // query listener writes into this one object.
        searchBean = AppDataCache.getInstance().getTenderNoticeSearch();
        initOptionPopups();
        initHistoryList();
        bindListeners();
    }

    @Override
    protected void onDestroy() {
        // A dialog still showing is dismissed before the activity goes away, so its window does
        // not outlive the activity.
        if (confirmDialog != null && confirmDialog.isShowing()) {
            confirmDialog.dismiss();
        }
        super.onDestroy();
    }

    @OnClick({R.id.iv_back, R.id.delete, R.id.tv_search, R.id.option1_container, R.id.option2_container, R.id.option3_container})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.delete:
                // Clearing the text also fires afterTextChanged, which switches back to history.
                // The search content is then set to the trimmed, now empty, text.
                mSearch.setText(null);
                mDelete.setVisibility(View.GONE);
                searchBean.setSearchContent(mSearch.getText().toString().trim());
                break;
            case R.id.option1_container:
                // Each option container shows its popup and swaps its arrow to the open icon; the
                // dismiss listeners in bindListeners swap it back.
                addressPicker.showAtView(view);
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
            case R.id.tv_search:
                submitSearch();
                break;
        }
    }

    /**
     * Each history row shows only the project title. A null item leaves the row's text unchanged.
     */
    private class HistoryProjectAdapter extends BaseQuickAdapter<TenderNoticeHistory, BaseViewHolder> {

        public HistoryProjectAdapter() {
            super(R.layout.item_history_project);
        }

        @Override
        protected void convert(BaseViewHolder helper, TenderNoticeHistory item) {
            bindHistory(helper, item);
        }

        protected void bindHistory(BaseViewHolder helper, TenderNoticeHistory item) {
            if (item != null) {
                helper.setText(R.id.project_title, item.getProjectTitle());
            }
        }
    }
}
