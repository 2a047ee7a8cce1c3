/*
 * Builds a form for publishing a project intelligence post, either as a bidding item with a start
 * price and closing delay or as a reward item with an amount and display length. onCreate binds
 * the toolbar, then builds three option pickers and the image grid, whose header holds the title
 * and content inputs and whose footer holds the address, mode, price and option controls. On the
 * complete button, validateInput and validateAndSubmit check the form, uploadImages sends any
 * chosen pictures first and stores their server paths in imgUrls, and submitBidding or
 * submitIntelligence posts the form as JSON. A server state of 4 stores parentId and offers a
 * resubmit with circulate set to 1, which goes to the second endpoint carrying that parentId.
 */
package com.solravio.taigongexpert.module.homepage;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.GravityEnum;
import com.afollestad.materialdialogs.MaterialDialog;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.solravio.taigongexpert.R;
import com.solravio.taigongexpert.base.BaseApplication;
import com.solravio.taigongexpert.base.StatusBarLightActivity;
import com.solravio.taigongexpert.constant.ApiUrls;
import com.solravio.taigongexpert.entity.ImageBean;
import com.solravio.taigongexpert.entity.IntelligenceBean;
import com.solravio.taigongexpert.entity.Region;
import com.solravio.taigongexpert.entity.UploadImgResponse;
import com.solravio.taigongexpert.module.homepage.adapter.AddImageAdapter;
import com.solravio.taigongexpert.module.personalcenter.ShareListActivity;
import com.solravio.taigongexpert.network.DisposableManager;
import com.solravio.taigongexpert.network.HttpCallback;
import com.solravio.taigongexpert.network.NetHttp;
import com.solravio.taigongexpert.network.NetworkErrorHandler;
import com.solravio.taigongexpert.network.RxSchedulers;
import com.solravio.taigongexpert.network.TaiGongApi;
import com.solravio.taigongexpert.utils.PictureSelectorHelper;
import com.solravio.taigongexpert.utils.SpUtils;
import com.solravio.taigongexpert.utils.ToastUtils;
import com.solravio.taigongexpert.widget.CheckDialog;
import com.solravio.taigongexpert.widget.EmojiInputFilter;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Activity of intelligence share.
 */
public class IntelligenceShareActivity extends StatusBarLightActivity {

    /**
     * Display-length choices; index i means i + 1 weeks, so index 1 becomes displayWeek 2.
     */
    public static final String[] WEEK_OPTIONS = {"1周", "2周", "3周", "4周"};

    @Bind(R.id.iv_back)
    ImageView mIvBack;
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.tv_right)
    TextView mTvRight;

    @Bind(R.id.recycler_view)
    RecyclerView mRecyclerView;

    /**
     * Grid adapter holding the chosen images plus at most one placeholder tile; it also carries
     * the form's header and footer views.
     */
    private AddImageAdapter imageAdapter;
    private CheckDialog tipDialog;
    /**
     * Bidding close choices; index i means a closing delay of i + 1 days.
     */
    private final String[] DAY_OPTIONS = {"1天后", "2天后", "3天后"};

    TextView declareText;
    TextView titleLength;
    EditText titleEdit;
    TextView contentLength;
    EditText contentEdit;
    TextView addressText;
    RadioGroup modeGroup;
    EditText biddingStartPrice;
    TextView biddingEndTime;
    LinearLayout biddingModeContainer;
    EditText rewardMoney;
    TextView displayTimeText;
    LinearLayout rewardModeContainer;
    CheckBox burnAfterReadCheck;
    CheckBox cryptonymCheck;
    TextView btnComplete;

    private OptionsPickerView addressPicker;
    private OptionsPickerView endTimePicker;
    private OptionsPickerView displayTimePicker;

    /**
     * Region keys and names sent with each post; the names start from saved preferences, and the
     * keys are filled by initAddressPicker or by a picker choice.
     */
    private String provinceKey, cityKey;
    private String provinceName, cityName;
    /**
     * closeDelayDay stays 0 until a bidding close time is picked; displayWeek starts at 2 to match
     * the preselected second week option.
     */
    private int closeDelayDay, displayWeek = 2;

    /**
     * Id returned with server state 4, sent back when the same post is resubmitted.
     */
    private String parentId;
    /**
     * Media last returned by the picture selector, kept so the selector opens with the current
     * choice and so deletions stay in step with the grid.
     */
    private List<LocalMedia> selectedMedia = new ArrayList<>(6);
    /**
     * Server paths of uploaded images, filled by uploadImages and read by both submit methods.
     */
    private List<String> imgUrls = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intelligence_share);
        ButterKnife.bind(this);
        // Order matters: initViews reads the saved province and city and builds the pickers,
        // initRecyclerView then inflates the header and footer that show those names, and
        // setupAdapterListeners needs both tipDialog and imageAdapter to exist.
        initViews();
        initRecyclerView();
        setupAdapterListeners();
    }

    private void initViews() {
        mIvBack.setVisibility(View.VISIBLE);
        mTvTitle.setText("发布工程情报");
        mTvRight.setText(R.string.concrete_project);
        mTvRight.setTextColor(ContextCompat.getColor(this, R.color.FFF56A));
        mTvRight.setVisibility(View.VISIBLE);

        // Informational dialog with its left button hidden; it is shown when burn-after-reading is
        // ticked.
        tipDialog = new CheckDialog(this);
        tipDialog.getLeftButton().setVisibility(View.GONE);
        tipDialog.getRightButton().setTextColor(ContextCompat.getColor(this, R.color.FF9999));
        tipDialog.setContentText(getString(R.string.after_reading_subscribe_tip));
        // An empty string is passed as the default; an empty name fails validateInput's location
        // check.
        provinceName = (String) SpUtils.getPreference("cur_position_province", "");
        cityName = (String) SpUtils.getPreference("cur_position_city", "");
        initAddressPicker();
        initEndTimePicker();
        initDisplayTimePicker();
    }

    private void initDisplayTimePicker() {
        // On confirm, the chosen index becomes the week count; for example, index 3 shows "4周" and
        // sets displayWeek to 4.
        displayTimePicker = new OptionsPickerBuilder(this, (options1, options2, options3, v) -> {
            displayTimeText.setText(WEEK_OPTIONS[options1]);
            displayWeek = options1 + 1;
        }).setLayoutRes(R.layout.custom_options_picker_view_layout, v -> {
            TextView tvTitle = v.findViewById(R.id.tv_title);
            tvTitle.setText("选择信息展示时长");
            v.findViewById(R.id.tv_cancel).setOnClickListener(view -> displayTimePicker.dismiss());
            // Cancel only closes; confirm calls returnData so the selection callback above runs
            // before the dialog closes.
            v.findViewById(R.id.tv_confirm).setOnClickListener(view -> {
                displayTimePicker.returnData();
                displayTimePicker.dismiss();
            });

        }).isDialog(true).build();
        // Preselects the second option so the picker opens on the two-week default shown in the
        // footer.
        displayTimePicker.setSelectOptions(1);
        displayTimePicker.setPicker(Arrays.asList(WEEK_OPTIONS));
    }

    private void initEndTimePicker() {
        // For example, picking "2天后" (index 1) sets closeDelayDay to 2; validateAndSubmit checks
        // this label text before a bidding post.
        endTimePicker = new OptionsPickerBuilder(this, (options1, options2, options3, v) -> {
            biddingEndTime.setText(DAY_OPTIONS[options1]);
            closeDelayDay = options1 + 1;
        }).setLayoutRes(R.layout.custom_options_picker_view_layout, v -> {
            TextView tvTitle = v.findViewById(R.id.tv_title);
            tvTitle.setText("选择竞价截止时间");
            v.findViewById(R.id.tv_cancel).setOnClickListener(view -> endTimePicker.dismiss());
            v.findViewById(R.id.tv_confirm).setOnClickListener(view -> {
                endTimePicker.returnData();
                endTimePicker.dismiss();
            });

        }).isDialog(true).build();
        endTimePicker.setPicker(Arrays.asList(DAY_OPTIONS));
    }

    private void initAddressPicker() {
        // Builds two aligned lists for a two-level picker: the provinces, and for each one its
        // city list at the same index.
        Region region = BaseApplication.getInstance().getRegion();
        List<Region.Province> provinceList = new ArrayList<>();
        List<List<Region.City>> cityList = new ArrayList<>();
        int provinceIndex = 0, cityIndex = 0;
        boolean provinceFound = false, cityFound = false;
        if (region != null) {
            List<Region.Province> regions = region.getData();
            if (regions != null) {
                for (int i = 0; i < regions.size(); i++) {
                    Region.Province province = regions.get(i);
                    // A province without a city list is left out, so both lists stay aligned.
                    if (province != null && province.getCitys() != null) {
                        // Matches the saved province by name to preselect it; provinceIndex is the
                        // position in the filtered list, not in regions.
                        boolean savedProvince = province.getPname().equals(provinceName);
                        if (savedProvince) {
                            provinceIndex = provinceList.size();
                            provinceFound = true;
                        }
                        provinceList.add(province);
                        List<Region.City> citys = province.getCitys();
                        if (citys != null) {
                            cityList.add(citys);
                            for (int j = 0; j < citys.size(); j++) {
                                Region.City city = citys.get(j);
                                // Only cities of the saved province are compared, so a city with
                                // the same name elsewhere cannot move the selection.
                                if (city != null && savedProvince && city.getCname().equals(cityName)) {
                                    cityIndex = j;
                                    cityFound = true;
                                }
                            }
                        }
                    }
                }
            }
        }
        addressPicker = new OptionsPickerBuilder(this, (options1, options2, options3, v) -> {
            // The options index the filtered lists, so options1 picks a province and options2 a
            // city within it; both keys and both names are refreshed together.
            addressText.setText(provinceList.get(options1).getPickerViewText()
                    + cityList.get(options1).get(options2).getPickerViewText());
            cityKey = cityList.get(options1).get(options2).getCid();
            provinceKey = provinceList.get(options1).getPid();
            provinceName = provinceList.get(options1).getPname();
            cityName = cityList.get(options1).get(options2).getCname();
        }).setLayoutRes(R.layout.custom_options_picker_view_layout, v -> {
            TextView tvTitle = v.findViewById(R.id.tv_title);
            tvTitle.setText(R.string.select_address);
            v.findViewById(R.id.tv_cancel).setOnClickListener(view -> addressPicker.dismiss());
            v.findViewById(R.id.tv_confirm).setOnClickListener(view -> {
                addressPicker.returnData();
                addressPicker.dismiss();
            });

        }).isDialog(true).build();
        // When nothing matched, both indexes stay 0, so the picker opens on the first province and
        // city while the keys stay unset.
        addressPicker.setSelectOptions(provinceIndex, cityIndex);
        addressPicker.setPicker(provinceList, cityList);
        // Fills the keys from the preselected indexes. This way, a submit without ever opening the
        // picker still sends keys alongside saved names that match an entry.
        if (provinceFound) {
            provinceKey = provinceList.get(provinceIndex).getPid();
        }
        if (cityFound) {
            cityKey = cityList.get(provinceIndex).get(cityIndex).getCid();
        }
    }

    /**
     * circulate 0 posts a new reward item; any other value posts to the second endpoint with
     * parentId, as done after the server reported state 4.
     */
    private void submitIntelligence(final int circulate) {
        showLoading();
        IntelligenceBean bean = new IntelligenceBean();
        bean.setTitle(titleEdit.getText().toString().trim());
        bean.setContent(contentEdit.getText().toString().trim());
        bean.setProvinceKey(provinceKey);
        bean.setProvinceValue(provinceName);
        bean.setCityKey(cityKey);
        bean.setCityValue(cityName);
        bean.setBurnAfterReading(burnAfterReadCheck.isChecked());
        bean.setAnonymous(cryptonymCheck.isChecked());
        // imgUrls is attached only when images were uploaded; otherwise the field is left unset on
        // the bean.
        if (!imgUrls.isEmpty()) {
            bean.setImgUrls(imgUrls);
        }
        if (circulate != 0) {
            bean.setParentId(parentId);
        }
        IntelligenceBean.RewardBean shareRewardDetail = new IntelligenceBean.RewardBean();
        // The server receives days, so the default of 2 weeks is sent as 14.
        shareRewardDetail.setDisplayDay(displayWeek * 7);
        shareRewardDetail.setStartAmount(rewardMoney.getText().toString().trim());
        bean.setShareRewardDetail(shareRewardDetail);
        // Gson serializes the bean into the JSON body; both callbacks dismiss the loading dialog
        // shown above.
        NetHttp.getInstance().postJson(circulate == 0 ? ApiUrls.createRewardUrl : ApiUrls.createSameRewardUrl,
                new Gson().toJson(bean), new HttpCallback() {
                    @Override
                    public void onSuccess(Object response) {
                        JsonObject json = new Gson().fromJson(response.toString(), JsonObject.class);
                        // JsonElement.toString gives the raw JSON text, so a numeric state of 1
                        // matches "1"; a quoted value matches no case and only dismisses the
                        // loading dialog.
                        switch (json.get("state").toString()) {
                            case "0":
                                ToastUtils.showToast("服务器异常，创建失败");
                                break;
                            case "1":
                                clearForm();
                                showResultDialog(0);
                                break;
                            case "2":
                                // A duplicate title is cleared here so the user must type a new
                                // one.
                                titleEdit.setText("");
                                ToastUtils.showToast("分享的标题已存在");
                                break;
                            case "3":
                                ToastUtils.showToast(json.get("message").getAsString());
                                break;
                            case "4":
                                // toString keeps the quotes of a JSON string, so they are stripped
                                // to get the bare id.
                                parentId = json.get("data").toString().replace("\"", "");
                                showResultDialog(1);
                                break;
                        }
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onFailure(String errorStr) {
                        dismissLoadingDialog();
                    }
                });
    }

    /**
     * Same flow as submitIntelligence but for a bidding item: it adds closeDelayDay and a start
     * price and posts to the bidding endpoints.
     */
    private void submitBidding(final int circulate) {
        showLoading();
        IntelligenceBean bean = new IntelligenceBean();
        bean.setTitle(titleEdit.getText().toString().trim());
        bean.setContent(contentEdit.getText().toString().trim());
        bean.setProvinceKey(provinceKey);
        bean.setProvinceValue(provinceName);
        bean.setCityKey(cityKey);
        bean.setCityValue(cityName);
        bean.setBurnAfterReading(burnAfterReadCheck.isChecked());
        bean.setAnonymous(cryptonymCheck.isChecked());
        // Calls here follow validateAndSubmit's close-time check, so the value is then 1 to 3
        // days.
        bean.setCloseDelayDay(closeDelayDay);
        if (!imgUrls.isEmpty()) {
            bean.setImgUrls(imgUrls);
        }
        if (circulate != 0) {
            bean.setParentId(parentId);
        }
        IntelligenceBean.BiddingBean shareBiddingDetail = new IntelligenceBean.BiddingBean();
        shareBiddingDetail.setStartAmount(biddingStartPrice.getText().toString().trim());
        bean.setShareBiddingDetail(shareBiddingDetail);
        NetHttp.getInstance().postJson(circulate == 0 ? ApiUrls.createBiddingByDateTypeUrl : ApiUrls.createSameBiddingByDateTypeUrl,
                new Gson().toJson(bean), new HttpCallback() {
                    @Override
                    public void onSuccess(Object response) {
                        JsonObject json = new Gson().fromJson(response.toString(), JsonObject.class);
                        switch (json.get("state").toString()) {
                            case "0":
                                ToastUtils.showToast("服务器异常，创建失败");
                                break;
                            case "1":
                                clearForm();
                                showResultDialog(0);
                                break;
                            // Unlike the reward path, the title field is kept when the title is a
                            // duplicate.
                            case "2":
                                ToastUtils.showToast("分享的标题已存在");
                                break;
                            case "3":
                                ToastUtils.showToast(json.get("message").getAsString());
                                break;
                            case "4":
                                parentId = json.get("data").toString().replace("\"", "");
                                showResultDialog(1);
                                break;
                        }
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onFailure(String errorStr) {
                        dismissLoadingDialog();
                    }
                });
    }

    /**
     * opt 0 is the success dialog and opt 1 the suspected-duplicate dialog; both buttons change
     * meaning with opt.
     */
    private void showResultDialog(final int opt) {
        new MaterialDialog.Builder(this)
                .content(opt == 0 ? "恭喜你，发布成功！" : "你发布的信息疑似重复或雷同，建议修改，如果继续发布需要等待平台人工审核！")
                .contentGravity(GravityEnum.CENTER).negativeText("继续分享").negativeColor(ContextCompat.getColor(this, R.color.FF428A))
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        if (opt == 0) {
                            // Restarting with the same intent gives a fresh, empty form for
                            // another post.
                            finish();
                            startActivity(getIntent());
                        } else {
                            // Resubmits in whichever mode is still checked, with circulate 1 so
                            // the parentId from the state 4 reply is sent.
                            if (modeGroup.getCheckedRadioButtonId() == R.id.bidding_mode) {
                                submitBidding(1);
                            } else {
                                submitIntelligence(1);
                            }
                        }
                    }
                }).positiveText(opt == 0 ? "查看我的情报" : "取消发布").positiveColor(ContextCompat.getColor(this, R.color.FF6666))
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        if (opt == 0) {
                            Intent intent = new Intent(getApplicationContext(), ShareListActivity.class);
                            // tag is 0 after a bidding post and 1 otherwise, matching the mode
                            // just posted.
                            intent.putExtra("tag", modeGroup.getCheckedRadioButtonId() == R.id.bidding_mode ? 0 : 1);
                            startActivity(intent);
                            finish();
                        } else {
                            // Cancelling only closes the dialog; the form is left as it was.
                            dismissLoadingDialog();
                        }
                    }
                }).show();
    }

    private void setupAdapterListeners() {
        // The tip dialog's only visible button just closes it.
        tipDialog.setRightButton("我知道了", (CheckDialog.OnRightClickListener) v -> tipDialog.dismiss());
        imageAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            switch (view.getId()) {
                case R.id.iv_img:
                    ImageBean imageBean1 = imageAdapter.getItem(position);
                    // Only the placeholder tile opens the picker, with a limit of 6 and the
                    // current selection passed in.
                    if (imageBean1 != null && imageBean1.getType() == ImageBean.Type.Place_Holder_Type) {
                        PictureSelectorHelper.openMultiPicker(this, 6, selectedMedia);
                    }
                    break;
                case R.id.delete:
                    ImageBean imageBean2 = imageAdapter.getItem(position);
                    if (imageBean2 != null && imageBean2.getType() == ImageBean.Type.Real_Type) {
                        List<ImageBean> data = imageAdapter.getData();
                        // The tile's path is matched against each media item's compressed path,
                        // the same path onActivityResult stores, to drop that item from
                        // selectedMedia.
                        String imgPath = data.get(position).getImgPath();
                        for (int index = 0; index < selectedMedia.size(); index++) {
                            if (imgPath.equals(selectedMedia.get(index).getCompressPath())) {
                                selectedMedia.remove(index);
                            }
                        }
                        adapter.remove(position);
                        // With 6 images the grid has no placeholder; after one is removed this
                        // scan finds none and adds it back, so 5 images plus a placeholder remain.
                        boolean hasPlaceHolder = false;
                        for (ImageBean bean : data) {
                            if (bean.getType() == ImageBean.Type.Place_Holder_Type) {
                                hasPlaceHolder = true;
                                break;
                            }
                        }
                        if (!hasPlaceHolder) {
                            imageAdapter.addPlaceholder();
                        }
                    }
                    break;
            }
        });
    }

    /**
     * Looks up the footer controls and shows the saved province and city; listeners are attached
     * only after every field is assigned, since bindListeners uses them all.
     */
    private void initFooterViews(View view) {
        addressText = view.findViewById(R.id.address);
        addressText.setText(provinceName + cityName);
        modeGroup = view.findViewById(R.id.mode_container);
        biddingStartPrice = view.findViewById(R.id.bidding_start_price);
        biddingEndTime = view.findViewById(R.id.bidding_end_time);
        biddingModeContainer = view.findViewById(R.id.bidding_mode_container);
        rewardMoney = view.findViewById(R.id.reward_money);
        displayTimeText = view.findViewById(R.id.display_time);
        // Matches displayWeek's default of 2.
        displayTimeText.setText(WEEK_OPTIONS[1]);
        rewardModeContainer = view.findViewById(R.id.reward_mode_container);
        burnAfterReadCheck = view.findViewById(R.id.delete_after_read);
        cryptonymCheck = view.findViewById(R.id.cryptonym);
        btnComplete = view.findViewById(R.id.btn_complete);
        bindListeners();
    }

    private void initRecyclerView() {
        imageAdapter = new AddImageAdapter();
        // Four image tiles per row.
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        imageAdapter.bindToRecyclerView(mRecyclerView);
        // Starts with only the placeholder so the user can tap to add images.
        imageAdapter.addPlaceholder();

        // Inflated against the parent for layout params but not attached; addHeaderView and
        // addFooterView below attach the views.
        View header = LayoutInflater.from(this)
                .inflate(R.layout.header_intelligence_share, (ViewGroup) mRecyclerView.getParent(), false);
        initHeaderViews(header);
        imageAdapter.addHeaderView(header);

        View footer = LayoutInflater.from(this)
                .inflate(R.layout.footer_intelligence_share, (ViewGroup) mRecyclerView.getParent(), false);
        initFooterViews(footer);
        imageAdapter.addFooterView(footer);
    }

    private void initHeaderViews(View headerView) {
        declareText = headerView.findViewById(R.id.declare);
        declareText.getPaint().setUnderlineText(true);
        titleEdit = headerView.findViewById(R.id.title);
        // Emojis are filtered out and the title is capped at 80 characters, matching the counter
        // text in bindTextWatchers.
        titleEdit.setFilters(new InputFilter[]{new EmojiInputFilter(), new InputFilter.LengthFilter(80)});
        titleLength = headerView.findViewById(R.id.title_length);
        contentEdit = headerView.findViewById(R.id.content);
        contentEdit.setFilters(new InputFilter[]{new EmojiInputFilter(), new InputFilter.LengthFilter(2000)});
        contentLength = headerView.findViewById(R.id.content_length);
        bindTextWatchers();
    }

    private void bindListeners() {
        addressText.setOnClickListener(v -> addressPicker.show(v));
        // The tip shows only when the box is ticked, not when it is cleared.
        burnAfterReadCheck.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                tipDialog.show();
            }
        });
        // Shows the price controls of the chosen mode and hides the other set.
        modeGroup.setOnCheckedChangeListener((group, checkedId) -> {
            switch (checkedId) {
                case R.id.bidding_mode:
                    biddingModeContainer.setVisibility(View.VISIBLE);
                    rewardModeContainer.setVisibility(View.GONE);
                    break;
                case R.id.reward_mode:
                    biddingModeContainer.setVisibility(View.GONE);
                    rewardModeContainer.setVisibility(View.VISIBLE);
                    break;
            }
        });
        biddingEndTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                endTimePicker.show();
            }
        });
        // validateInput returns true when it finds an error, so submission goes ahead only on
        // false.
        btnComplete.setOnClickListener(v -> {
            if (!validateInput()) {
                validateAndSubmit();
            }
        });

        displayTimeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                displayTimePicker.show();
            }
        });
    }

    /**
     * Uploads the real image paths, then hands off to the submit method for the checked mode; the
     * loading dialog stays up across both calls.
     */
    private void uploadImages() {
        showLoading();
        TaiGongApi.uploadImages(imageAdapter.getRealImagePaths())
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new Observer<UploadImgResponse>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        // Registered against this activity so DisposableManager tracks the
                        // subscription for this screen.
                        DisposableManager.getInstance().addDisposable2(IntelligenceShareActivity.this, disposable);
                    }

                    @Override
                    public void onNext(UploadImgResponse response) {
                        if (response != null) {
                            List<UploadImgResponse.DataBean> data = response.getData();
                            if (data != null && !data.isEmpty()) {
                                // Old paths are replaced, so imgUrls holds only this upload's
                                // results.
                                if (!imgUrls.isEmpty()) {
                                    imgUrls.clear();
                                }
                                for (UploadImgResponse.DataBean bean : data) {
                                    imgUrls.add(bean.getPath());
                                }
                                if (modeGroup.getCheckedRadioButtonId() == R.id.bidding_mode) {
                                    submitBidding(0);
                                } else {
                                    submitIntelligence(0);
                                }
                                return;
                            }
                        }
                        // A null or empty reply leaves nothing to post, so only the loading dialog
                        // is closed.
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onError(Throwable t) {
                        new NetworkErrorHandler(t, IntelligenceShareActivity.this);
                        dismissLoadingDialog();
                        ToastUtils.showErrorToast("图片上传失败，请稍后重试");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Checks the price fields of the checked mode, then uploads images first if there are any, or
     * else submits straight away.
     */
    private void validateAndSubmit() {
        // Clearing first keeps paths from an earlier attempt out of a post that has no images.
        imgUrls.clear();
        if (modeGroup.getCheckedRadioButtonId() == R.id.bidding_mode) {
            String string = biddingStartPrice.getText().toString().trim();
            if (TextUtils.isEmpty(string)) {
                ToastUtils.showToast("请输入起拍价");
            } else if (parseAmount(string) < 6) {
                ToastUtils.showToast("起拍价不得少于6元");
            } else if (biddingEndTime.getText().toString().isEmpty()) {
                ToastUtils.showToast("请选择竞拍截止时间");
            } else if (!imageAdapter.getRealImagePaths().isEmpty()) {
                uploadImages();
            } else {
                submitBidding(0);
            }
        } else {
            String string = rewardMoney.getText().toString().trim();
            if (TextUtils.isEmpty(string)) {
                ToastUtils.showToast("请输入打赏金额");
            } else if (parseAmount(string) < 1) {
                ToastUtils.showToast("打赏金额不得少于1元");
            } else if (!imageAdapter.getRealImagePaths().isEmpty()) {
                uploadImages();
            } else {
                submitIntelligence(0);
            }
        }
    }

    /**
     * Returns 0 for text that is not a number, which both minimum checks then reject.
     */
    private static double parseAmount(String text) {
        try {
            return Double.parseDouble(text);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Empties the title, content and images after a successful post; the chosen address, mode and
     * prices are kept.
     */
    private void clearForm() {
        titleEdit.setText("");
        contentEdit.setText("");
        // The list is emptied directly and the placeholder added back, leaving one placeholder
        // tile.
        imageAdapter.getData().clear();
        selectedMedia.clear();
        imageAdapter.addPlaceholder();
    }

    /**
     * Returns true on the first failed rule after showing a toast for it; false means the title,
     * content, location and mode are all set.
     */
    private boolean validateInput() {
        String title = titleEdit.getText().toString().trim();
        String content = contentEdit.getText().toString().trim();
        boolean error = true;
        if (TextUtils.isEmpty(title)) {
            ToastUtils.showToast("请输入标题");
        } else if (title.length() < 10) {
            ToastUtils.showToast("输入的内容不能少于10个汉字");
        } else if (TextUtils.isEmpty(content)) {
            ToastUtils.showToast("请输入答案");
        } else if (content.length() < 10) {
            ToastUtils.showToast("输入的内容不能少于10个汉字");
        } else if (provinceName.isEmpty() || cityName.isEmpty()) {
            ToastUtils.showToast("请选择信息所在地");
        } else if (modeGroup.getCheckedRadioButtonId() == -1) {
            ToastUtils.showToast("请选择竞价收费或打赏收费");
        } else {
            error = false;
        }
        return error;
    }

    private void bindTextWatchers() {
        declareText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(IntelligenceShareActivity.this,
                        IntelligenceIntroduceActivity.class));
            }
        });
        titleEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the current length against the 80-character cap, for example "12/80".
                titleLength.setText(s.length() + "/80");
            }
        });
        contentEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                contentLength.setText(s.length() + "/2000");
            }
        });
        // When the content box can scroll, the parent is asked not to take the touch so the box
        // scrolls its own text; the request is lifted when the finger is raised.
        contentEdit.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                if (contentEdit.canScrollVertically(-1) || contentEdit.canScrollVertically(0)) {
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_UP:
                            v.getParent().requestDisallowInterceptTouchEvent(false);
                            break;
                    }
                }
                // Returning false lets the EditText handle the touch as usual.
                return false;
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results with request code 909 are handled here, as picture selector results.
        if (resultCode == RESULT_OK && requestCode == 909) {
            // The new selection replaces the old one, and the grid is rebuilt from it.
            selectedMedia = PictureSelector.obtainMultipleResult(data);
            List<ImageBean> dataList = imageAdapter.getData();
            dataList.clear();
            imageAdapter.notifyDataSetChanged();
            for (LocalMedia localMedia : selectedMedia) {
                ImageBean imageBean = new ImageBean();
                imageBean.setType(ImageBean.Type.Real_Type);
                imageBean.setImgPath(localMedia.getCompressPath());
                imageAdapter.addData(imageBean);
            }
            // Example: 4 images give 4 tiles plus a placeholder, while 6 images leave no
            // placeholder, which caps the grid at 6.
            if (dataList.size() < 6) {
                imageAdapter.addPlaceholder();
            }
        }
    }

    /**
     * Back closes the screen; the right-hand text opens SpecificProjectShareActivity.
     */
    @OnClick({R.id.iv_back, R.id.tv_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_right:
                startActivity(new Intent(this, SpecificProjectShareActivity.class));
                break;
        }
    }
}
