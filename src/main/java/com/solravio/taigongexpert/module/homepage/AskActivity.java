/*
 * Lets a user write a question, pick a province and city for it, set a reward, and create an order
 * that is then handed to the payment screen. onCreate reads whether the question targets one
 * person, then initView sets up the filters, the reminder dialog, the saved location and the
 * picker, and initListeners wires them. Tapping pay runs validateInput and then submitQuestion,
 * which passes a parameter map to the presenter. The result comes back through the OrderView
 * callbacks: onOrderCreated starts payment and onLoginRequired shows a prompt. Location ids and
 * names are shared fields that the picker writes and submitQuestion reads.
 */
package com.solravio.taigongexpert.module.homepage;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.solravio.jtg.tgzj.wxapi.WXPayEntryActivity;
import com.solravio.taigongexpert.R;
import com.solravio.taigongexpert.base.BaseApplication;
import com.solravio.taigongexpert.base.StatusBarLightActivity;
import com.solravio.taigongexpert.constant.PayOrderEnum;
import com.solravio.taigongexpert.entity.Region;
import com.solravio.taigongexpert.module.homepage.presenter.OrderContract;
import com.solravio.taigongexpert.module.homepage.presenter.OrderPresenter;
import com.solravio.taigongexpert.module.personalcenter.QuestionOfAskingToDVActivity;
import com.solravio.taigongexpert.network.DisposableManager;
import com.solravio.taigongexpert.network.NetworkErrorHandler;
import com.solravio.taigongexpert.utils.SpUtils;
import com.solravio.taigongexpert.utils.TextHelper;
import com.solravio.taigongexpert.utils.ToastUtils;
import com.solravio.taigongexpert.widget.CheckDialog;
import com.solravio.taigongexpert.widget.EmojiInputFilter;
import com.solravio.taigongexpert.widget.TextViewWithTitle;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AskActivity extends StatusBarLightActivity implements OrderContract.OrderView {

    @Bind(R.id.et_question)
    EditText etQuestion;
    @Bind(R.id.iv_back)
    ImageView mIvBack;
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.tv_count)
    TextView tvCount;
    @Bind(R.id.et_money)
    EditText etMoney;
    @Bind(R.id.pay)
    TextView pay;
    @Bind(R.id.work_place)
    TextViewWithTitle mWorkPlace;
    @Bind(R.id.cb_public)
    CheckBox mCbPublic;
    @Bind(R.id.public_container)
    LinearLayout mPublicContainer;

    /**
     * true 表示提问给大V，false 表示提问给所有人
     */
    private boolean isAskToDv;
    /**
     * Created in onCreate with this activity as its view; createOrder reports back through the
     * OrderView methods below.
     */
    private OrderPresenter askPresenter;
    private com.bigkoo.pickerview.view.OptionsPickerView addressPicker;
    /**
     * provinceId and cityId are only written together with the visible location label, by
     * preselection or picker confirm. So once the location check in validateInput passes, both
     * hold the ids that submitQuestion sends.
     */
    private String provinceId;
    private String cityId;
    /**
     * The names start from saved preferences and are replaced whenever the picker confirms a
     * choice.
     */
    private String provinceName;
    private String cityName;
    /**
     * One dialog serves both the reminder shown on open and the prompt from onLoginRequired; the
     * prompt overwrites its title, text, colors and buttons.
     */
    private CheckDialog tipDialog;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The screen closes only when a child returns RESULT_OK for request code 1; any other
        // result leaves it open.
        if(resultCode == RESULT_OK && requestCode == 1) {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ask);
        ButterKnife.bind(this);

        // Read before initView, which uses it to show or hide the public row. A missing extra
        // means the question goes to everyone.
        isAskToDv = getIntent().getBooleanExtra("ask_question_to_dv", false);
        askPresenter = new OrderPresenter(this);

        // initView must come first: it creates tipDialog and addressPicker, which initListeners
        // attaches handlers to.
        initView();
        initListeners();
    }

    private void initView() {
        // Blocks emoji and caps the text at 80 chars; the counter set in initListeners shows the
        // same 80 as its limit.
        etQuestion.setFilters(new InputFilter[]{new EmojiInputFilter(), new InputFilter.LengthFilter(80)});
        tipDialog = new CheckDialog(this);
        tipDialog.getLeftButton().setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.FF428A));
        tipDialog.getRightButton().setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.FF9999));
        tipDialog.setCancelable(false);
        tipDialog.setTitle("提问必看");
        tipDialog.setTitleColor(ContextCompat.getColor(this, R.color.FFF56A));
        tipDialog.setContentText(getString(R.string.ask_question_remind));
        // The reminder shows on every open until the dialog's right button stores false under this
        // key.
        if ((boolean) SpUtils.getPreference("ask_question_remind", true)) {
            tipDialog.show();
        }
        // Loaded before initAddressPicker, which matches these names to preselect a location; both
        // are empty strings when nothing is saved.
        provinceName = (String) SpUtils.getPreference("cur_position_province", "");
        cityName = (String) SpUtils.getPreference("cur_position_city", "");
        mIvBack.setVisibility(View.VISIBLE);
        mTvTitle.setText(getString(R.string.ask));
        // submitQuestion only sends isPublic when isAskToDv is true, so the checkbox row is shown
        // only in that mode.
        mPublicContainer.setVisibility(isAskToDv ? View.VISIBLE : View.GONE);
        initAddressPicker();
    }

    /**
     * Returns true when the input is rejected, after a toast for the first failing check, and
     * false when all checks pass. The checks run in order: empty text, fewer than 10 chars after
     * trimming, emoji, no location, empty amount, amount below 5.
     */
    private boolean validateInput() {
        String content = etQuestion.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            ToastUtils.showToast(getString(R.string.plase_import));
            return true;
        }
        // Counts chars of the trimmed text, so 9 chars padded with spaces still fails.
        if (content.length() < 10) {
            ToastUtils.showToast("输入的内容不能少于10个汉字");
            return true;
        }
        if (TextHelper.containsEmoji(content)) {
            ToastUtils.showToast("输入的内容不能含有emoji表情符");
            return true;
        }
        // Checks the displayed location label rather than the ids; the label is only ever written
        // together with the ids.
        if (TextUtils.isEmpty(mWorkPlace.getTvValue().getText().toString())) {
            ToastUtils.showToast("请选择信息所在地");
            return true;
        }
        if (TextUtils.isEmpty(etMoney.getText().toString().trim())) {
            ToastUtils.showToast("请设置打赏金额");
            return true;
        }
        // The amount must be a whole number of at least 5: "5" passes, "4" or "." is rejected.
        int money;
        try {
            money = Integer.parseInt(etMoney.getText().toString().trim());
        } catch (NumberFormatException e) {
            // A non-integer such as "5.5" also becomes 0 here and is rejected, so the later
            // Double.parseDouble calls on this field always see a whole number.
            money = 0;
        }
        if (money < 5) {
            ToastUtils.showToast("答题打赏金额需大于等于5元");
            return true;
        }
        return false;
    }

    private void initListeners() {
        tipDialog.setLeftButton("我知道了", new CheckDialog.OnLeftClickListener() {
            @Override
            public void onClick(CheckDialog dialog) {
                dialog.dismiss();
            }
        });
        tipDialog.setRightButton("不再提示", new CheckDialog.OnRightClickListener() {
            @Override
            public void onClick(CheckDialog dialog) {
                dialog.dismiss();
                SpUtils.putPreference(AskActivity.this, "ask_question_remind", false);
            }
        });
        etQuestion.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Counts the raw text, spaces included: typing 12 chars shows "12/80". The length
                // filter keeps the first number at 80 or less.
                tvCount.setText(s.length() + "/80");
            }
        });
        mWorkPlace.setOnSelectListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the address picker, passing the clicked view on to it.
                addressPicker.show(v);
            }
        });
    }

    @OnClick({R.id.iv_back, R.id.pay})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.pay:
                // A rejected input stops here, so submitQuestion only runs with checked text,
                // location and amount.
                if (validateInput()) {
                    break;
                }

                submitQuestion();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Dismisses a dialog still on screen before the activity goes, so its window is not
        // leaked.
        if (tipDialog != null && tipDialog.isShowing()) {
            tipDialog.dismiss();
        }
        super.onDestroy();
    }

    /**
     * Flattens the region tree into the parallel lists the two-wheel picker needs and finds the
     * saved province and city positions. Provinces with a null city list are skipped, so
     * provincePosition is an index into the filtered list, taken as provinces.size() before the
     * add. For example, if the first province has no cities and the second matches,
     * provincePosition is 0. cityPosition is j in the city list, which is added whole, so it
     * indexes cities.get(provincePosition) directly. If names repeat, the last match wins.
     */
    private void initAddressPicker() {
        int provincePosition = 0;
        int cityPosition = 0;
        boolean cityMatched = false;
        // With no region loaded, the lists stay empty and nothing is preselected.
        Region region = BaseApplication.getInstance().getRegion();
        List<Region.Province> provinces = new ArrayList<>();
        List<List<Region.City>> cities = new ArrayList<>();
        List<List<List<Region.Area>>> areas = new ArrayList<>();
        if (null != region) {
            List<Region.Province> provinceList = region.getData();
            if (null != provinceList) {
                for (int i = 0; i < provinceList.size(); i++) {
                    Region.Province province = provinceList.get(i);
                    if (null != province) {
                        List<Region.City> cityList = province.getCitys();
                        if (null != cityList) {
                            if (province.getPname().equals(provinceName)) {
                                provincePosition = provinces.size();
                            }
                            provinces.add(province);
                            cities.add(cityList);
                            List<List<Region.Area>> cityAreas = new ArrayList<>();
                            for (int j = 0; j < cityList.size(); j++) {
                                Region.City city = cityList.get(j);
                                if (null != city) {
                                    // cityMatched turns true only when the province and city names
                                    // both match, so a province match alone never preselects.
                                    if (province.getPname().equals(provinceName) && city.getCname().equals(cityName)) {
                                        cityPosition = j;
                                        cityMatched = true;
                                    }
                                    List<Region.Area> areaList = city.getAreas();
                                    if (null != areaList) {
                                        cityAreas.add(areaList);
                                    }
                                }
                            }
                            areas.add(cityAreas);
                        }
                    }
                }
            }
        }
        addressPicker = new com.bigkoo.pickerview.builder.OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // options1 indexes provinces and options2 indexes that province's city list. The
                // label joins both names with no separator, and the ids and names stored here are
                // what submitQuestion sends.
                mWorkPlace.getTvValue().setText(provinces.get(options1).getPickerViewText() +
                        cities.get(options1).get(options2).getPickerViewText());
                cityId = cities.get(options1).get(options2).getCid();
                provinceId = provinces.get(options1).getPid();
                provinceName = provinces.get(options1).getPname();
                cityName = cities.get(options1).get(options2).getCname();
            }
        }).setLayoutRes(R.layout.custom_options_picker_view_layout, new com.bigkoo.pickerview.listener.CustomListener() {
            @Override
            public void customLayout(View v) {
                ((TextView) v.findViewById(R.id.tv_title)).setText(R.string.select_address);

                v.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        addressPicker.dismiss();
                    }
                });

                v.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // returnData gives the current wheel positions to the select listener
                        // above before the picker closes; cancel only closes it, so the previous
                        // choice stays.
                        addressPicker.returnData();
                        addressPicker.dismiss();
                    }
                });
            }
        }).isDialog(true).build();
        // The second wheel shows cities.get(i) for the province at wheel position i, matching the
        // indexing in the select listener.
        addressPicker.setPicker(provinces, cities);
        // Preselects only when both saved names are present and match a region entry. The ids are
        // filled in here too, so a submit without touching the picker still sends them.
        if (!TextUtils.isEmpty(provinceName) && !TextUtils.isEmpty(cityName) && cityMatched) {
            addressPicker.setSelectOptions(provincePosition, cityPosition);
            // Filling the ids here means a submit that never opens the picker still sends them
            // with the preselected label.
            provinceId = provinces.get(provincePosition).getPid();
            cityId = cities.get(provincePosition).get(cityPosition).getCid();
            mWorkPlace.getTvValue().setText(provinces.get(provincePosition).getPname() +
                    cities.get(provincePosition).get(cityPosition).getCname());
        }
    }

    @Override
    public void addDisposable(Disposable disposable) {
        // Registered under this activity, so the manager can dispose the order request's
        // subscription for it.
        DisposableManager.getInstance().addDisposable(this, disposable);
    }

    @Override
    public void showMessage(String message) {
        ToastUtils.showToast(message);
    }

    @Override
    public void showError(Throwable throwable) {
        // The handler does its work when it is constructed; the instance is not kept.
        new NetworkErrorHandler(throwable, this);
    }

    @Override
    public void onOrderCreated(String orderNumber) {
        // The amount is read again from the field; validateInput has already made sure it parses
        // as a whole number of at least 5. The order type follows isAskToDv.
        WXPayEntryActivity.startPaymentWithAmount(this, orderNumber, Double.parseDouble(etMoney.getText().toString().trim()), 0,
                isAskToDv ? PayOrderEnum.QUIZ_TO_DV : PayOrderEnum.QUIZ_TO_ALL, "", 1);
    }

    @Override
    public void hideLoading() {
        dismissLoadingDialog();
    }

    public void submitQuestion() {
        showLoading();
        // The larger capacity allows for the two extra entries a question to one person adds.
        Map<String, Object> param = isAskToDv ? new HashMap<>(8) : new HashMap<>(6);
        if (isAskToDv) {
            // savantId comes from the "dv_id" extra. It and isPublic are sent only in that mode.
            param.put("savantId", getIntent().getStringExtra("dv_id"));
            param.put("isPublic", mCbPublic.isChecked());
        }
        param.put("content", etQuestion.getText().toString().trim());
        param.put("provinceKey", provinceId);
        param.put("provinceValue", provinceName);
        param.put("cityKey", cityId);
        param.put("cityValue", cityName);
        // Sent as a double, so an amount of "20" goes out as 20.0.
        param.put("rewardAmount", Double.parseDouble(etMoney.getText().toString().trim()));
        // isAskToDv tells the presenter which kind of order to create; the outcome arrives through
        // onOrderCreated, onLoginRequired, showMessage or showError, and hideLoading ends the
        // loading shown above.
        askPresenter.createOrder(param, isAskToDv);
    }

    @Override
    public void onLoginRequired() {
        // Reuses the reminder dialog with its button colors swapped from initView and new text and
        // buttons. The right button no longer stores the reminder preference, so tapping it here
        // does not silence future reminders.
        tipDialog.getLeftButton().setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.FF9999));
        tipDialog.getRightButton().setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.FF428A));
        tipDialog.setCancelable(false);
        tipDialog.setTitle("");
        tipDialog.setContentText("提问已创建，请前往付款");
        tipDialog.setLeftButton("稍后", dialog -> dialog.dismiss());
        tipDialog.setRightButton("去支付", dialog -> {
            dialog.dismiss();
            // "Go pay" closes the prompt and opens QuestionOfAskingToDVActivity; "later" only
            // closes it.
            startActivity(new Intent(AskActivity.this, QuestionOfAskingToDVActivity.class));
        });
        tipDialog.show();
    }
}
