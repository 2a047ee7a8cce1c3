/*
 * Final step of publishing a specific project. It takes the SpecificProjectBean held in
 * AppDataCache and lets the user enter a charge amount, pick a display duration and set
 * burn-after-reading and anonymous flags. It then sends the project through
 * TaiGongApi.createSpecificProject. onViewClicked validates the inputs and writes them into the
 * bean, and publish() subscribes to the request. The response decides whether the screen closes
 * with RESULT_OK or stays open with a toast. displayDay is the state shared between the duration
 * picker and the publish click.
 */
package com.solravio.taigongexpert.module.homepage;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.google.gson.Gson;
import com.solravio.taigongexpert.R;
import com.solravio.taigongexpert.base.StatusBarLightActivity;
import com.solravio.taigongexpert.entity.CreateSpecificProjectResponse;
import com.solravio.taigongexpert.entity.SpecificProjectBean;
import com.solravio.taigongexpert.network.DisposableManager;
import com.solravio.taigongexpert.network.RxSchedulers;
import com.solravio.taigongexpert.network.TaiGongApi;
import com.solravio.taigongexpert.network.NetworkErrorHandler;
import com.solravio.taigongexpert.utils.ToastUtils;
import com.solravio.taigongexpert.utils.AppDataCache;
import com.solravio.taigongexpert.widget.TextViewWithSelect;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.Arrays;

public class SpecificProjectPublishActivity extends StatusBarLightActivity {
  @Bind(R.id.iv_back) ImageView mIvBack;
  @Bind(R.id.tv_title) TextView mTvTitle;
  @Bind(R.id.bidding_money) EditText mBiddingMoney;
  @Bind(R.id.show_time) TextViewWithSelect mShowTime;
  @Bind(R.id.delete_after_read) CheckBox mDeleteAfterRead;
  @Bind(R.id.cryptonym) CheckBox mCryptonym;
  private SpecificProjectBean project;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_specific_project_publish);
    ButterKnife.bind(this);
    project = AppDataCache.getInstance().getSpecificProject();
    // initView must run before initShowTimeListener, which hands pickerView to mShowTime and would
    // otherwise pass null.
    initView();
    initShowTimeListener();
  }

  @OnClick({ R.id.iv_back, R.id.publish }) public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.iv_back:
        finish();
        break;
      case R.id.publish:
        // An empty amount stops here with a toast before the loading dialog is shown, so there is
        // nothing to dismiss.
        String s = mBiddingMoney.getText().toString().trim();
        if (TextUtils.isEmpty(s)) {
          ToastUtils.show("请输入收费金额");
          return;
        }
        showLoading();
        SpecificProjectBean.ShareProjectDetailDto shareProjectDetailDto = project.getShareProjectDetailDto();
        // Without a detail DTO, the amount is neither parsed nor stored and displayDay is not set.
        // The flags are still written and publish still runs.
        if (shareProjectDetailDto != null) {
          double amount;
          try {
            amount = Double.parseDouble(s);
          } catch (NumberFormatException e) {
            dismissLoadingDialog();
            ToastUtils.show("请输入正确的收费金额");
            return;
          }
          shareProjectDetailDto.setStartAmount(amount);
          // displayDay is the 1-based duration position from the picker; it stays 2 unless the
          // user picked another entry.
          shareProjectDetailDto.setDisplayDay(displayDay);
        }
        project.setBurnAfterReading(mDeleteAfterRead.isChecked());
        project.setAnonymous(mCryptonym.isChecked());
        Log.d("SpecificProjectPublishA", "onViewClicked() called with: view = [" + new Gson().toJson(project) + "]");
        publish();
        break;
    }
  }

  private void initShowTimeListener() {
    mShowTime.setOnValueClickListener((view, picker) -> picker.show(), pickerView);
  }

  /**
   * 1-based position of the chosen WEEK_OPTIONS entry; initView resets it to 2 to match the
   * preselected second entry.
   */
  private int displayDay = 2;
  private com.bigkoo.pickerview.view.OptionsPickerView pickerView;

  private void initView() {
    mIvBack.setVisibility(View.VISIBLE);
    mTvTitle.setText("设置收费金额");
    pickerView = new com.bigkoo.pickerview.builder.OptionsPickerBuilder(this, new OnOptionsSelectListener() {
      @Override public void onOptionsSelect(int options1, int option2, int options3, View v) {
        mShowTime.setTextValue(IntelligenceShareActivity.WEEK_OPTIONS[options1]);
        // Converts the 0-based wheel index to the stored value: index 0 gives 1, index 1 gives 2.
        displayDay = options1 + 1;
      }
    }).setLayoutRes(R.layout.custom_options_picker_view_layout, new com.bigkoo.pickerview.listener.CustomListener() {
      @Override public void customLayout(View v) {
        TextView tvTitle = (TextView) v.findViewById(R.id.tv_title);
        tvTitle.setText("选择信息展示时长");
        v.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
          @Override public void onClick(View view) {
            pickerView.dismiss();
          }
        });
        v.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
          @Override public void onClick(View view) {
            // returnData delivers the current wheel position to onOptionsSelect above, updating
            // the label and displayDay before the dialog closes.
            pickerView.returnData();
            pickerView.dismiss();
          }
        });
      }
    }).isDialog(true).build();
    // Preselecting index 1 and showing its label makes the wheel, the text and displayDay = 2
    // agree before the user opens the picker.
    pickerView.setSelectOptions(1);
    mShowTime.setTextValue(IntelligenceShareActivity.WEEK_OPTIONS[1]);
    displayDay = 2;
    pickerView.setPicker(Arrays.asList(IntelligenceShareActivity.WEEK_OPTIONS));
  }

  private void publish() {
    TaiGongApi.createSpecificProject(project).compose(RxSchedulers.applySchedulers()).subscribe(new Observer<CreateSpecificProjectResponse>() {
      @Override public void onSubscribe(Disposable disposable) {
        DisposableManager.getInstance().addDisposable(SpecificProjectPublishActivity.this, disposable);
      }

      // State 1 closes the screen with RESULT_OK, state 2 reports a duplicate project name, and
      // any other state shows the server message; a null response does nothing. The loading dialog
      // is dismissed in onComplete or onError, not here.
      @Override public void onNext(CreateSpecificProjectResponse response) {
        if (response != null) {
          if (response.getState() == 1) {
            ToastUtils.show("发布成功");
            setResult(RESULT_OK);
            finish();
          } else if (response.getState() == 2) {
            ToastUtils.show("项目名称已存在");
          } else {
            ToastUtils.show(response.getMessage());
          }
        }
      }

      @Override public void onError(Throwable e) {
        // NetworkErrorHandler is constructed only for its handling of e. The dialog is dismissed
        // here because onComplete is not called after an error.
        new NetworkErrorHandler(e, SpecificProjectPublishActivity.this);
        dismissLoadingDialog();
      }

      @Override public void onComplete() {
        dismissLoadingDialog();
      }
    });
  }
}
