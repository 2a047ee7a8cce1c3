/*
 * Collects education, industry, major, profession and practising certificate choices and submits
 * them through ExpertAuthPresenter, which calls back into the QualificationContract.View2 methods
 * below. onCreate binds the views, reads the operate extra, builds the presenter and the pickers,
 * then asks the presenter to load the current state. The callbacks from that load fill the text
 * fields and decide operate and orderId. Industry, certificate and profession choices are made in
 * other activities and come back through the shared AppDataCache lists, which onActivityResult
 * reads. Majors are written to the same cache from a dialog, and all four cache lists are cleared
 * when the screen is destroyed.
 */
package com.solravio.taigongexpert.module.personalcenter;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.solravio.taigongexpert.R;
import com.solravio.taigongexpert.base.StatusBarLightActivity;
import com.solravio.taigongexpert.entity.DVAuthenticationStateResponse;
import com.solravio.taigongexpert.entity.Industry;
import com.solravio.taigongexpert.entity.Major;
import com.solravio.taigongexpert.entity.PractisingBean;
import com.solravio.taigongexpert.entity.ProfessionBean;
import com.solravio.taigongexpert.entity.ProjectTypeListResponse;
import com.solravio.taigongexpert.module.personalcenter.presenter.ExpertAuthPresenter;
import com.solravio.taigongexpert.module.personalcenter.presenter.QualificationContract;
import com.solravio.taigongexpert.network.DisposableManager;
import com.solravio.taigongexpert.network.NetworkErrorHandler;
import com.solravio.taigongexpert.utils.AppDataCache;
import com.solravio.taigongexpert.utils.ToastUtils;
import com.solravio.taigongexpert.widget.CheckDialog;
import com.solravio.taigongexpert.widget.MulProjectTypeDialog;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DVAuthenticationActivity extends StatusBarLightActivity implements QualificationContract.View2 {
    @Bind(R.id.education)
    TextView mEducation;
    @Bind(R.id.vocation)
    TextView mVocation;
    @Bind(R.id.iv_back)
    ImageView mIvBack;
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.major)
    TextView mMajor;
    @Bind(R.id.professional)
    TextView mProfessional;
    @Bind(R.id.practising_certificate)
    TextView mPractisingCertificate;
    /**
     * Loaded from R.array.education in onCreate; picker positions and setStatus values index into
     * it.
     */
    private String[] educationOptions = null;
    /**
     * Position in educationOptions of the chosen education, set by the picker or by setStatus and
     * sent on submit. It stays 0 until one of those runs.
     */
    private int educationIndex;

    private OptionsPickerView optionsPicker;
    private MulProjectTypeDialog majorSelector;
    private ExpertAuthPresenter presenter;
    private CheckDialog resultDialog;
    /**
     * ID of an existing record, set by showAuthenticationState only when it chooses operate 2;
     * otherwise it is null when submitted.
     */
    private String orderId;
    //提交时传递的操作类型, 默认2
    private int operate = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dvauthentication);
        ButterKnife.bind(this);
        // An intent without the extra keeps 2; showAuthenticationState overwrites this once the
        // state has loaded.
        operate = getIntent().getIntExtra("operate", 2);
        presenter = new ExpertAuthPresenter(this);
        educationOptions = getResources().getStringArray(R.array.education);
        // initViews must run before showResultDialog because it creates the resultDialog that
        // showResultDialog configures. The reverse order would throw a NullPointerException.
        initViews();
        loadAuthState();
        showResultDialog();
    }

    @Override
    protected void onDestroy() {
        if (resultDialog != null && resultDialog.isShowing()) {
            resultDialog.dismiss();
        }
        super.onDestroy();
        // The four AppDataCache lists are shared with the selection activities and the major
        // dialog. Clearing them here means the selections gathered on this screen do not remain in
        // the shared cache after it closes.
        AppDataCache.getInstance().getIndustries().clear();
        AppDataCache.getInstance().getMajors().clear();
        AppDataCache.getInstance().getProfessions().clear();
        AppDataCache.getInstance().getPractisings().clear();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request codes match those in onViewClicked: 1 is industries, 2 is practising
        // certificates and 3 is professions. Each case reads what the launched activity left in
        // AppDataCache, not the returned Intent, and a cancelled result changes nothing.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    // Names are joined with commas, e.g. industries named A and B give "A,B". An
                    // empty list sets empty text, which the commit check treats as unselected.
                    List<Industry> industries = AppDataCache.getInstance().getIndustries();
                    StringBuilder industryBuilder = new StringBuilder();
                    for (int i = 0; i < industries.size(); i++) {
                        Industry miniProject = industries.get(i);
                        if (i != 0) {
                            industryBuilder.append(",");
                        }
                        industryBuilder.append(miniProject.getName());
                    }
                    mVocation.setText(industryBuilder.toString());
                    break;
                case 2:
                    List<PractisingBean> practisingBeans = AppDataCache.getInstance().getPractisings();
                    // Only a non-empty list changes the label to the uploaded notice; an empty
                    // list leaves the previous text.
                    if (practisingBeans.size() > 0) {
                        mPractisingCertificate.setText("已上传");
                    }
                    break;
                case 3:
                    List<ProfessionBean> professionBeans = AppDataCache.getInstance().getProfessions();
                    if (professionBeans.size() > 0) {
                        mProfessional.setText("已上传");
                    }
                    break;
            }
        }
    }


    @Override
    public void onSuccess() {
        ToastUtils.showNotice("获取认证信息失败,请稍后重试");
    }

    /**
     * Shows the submission notice in resultDialog. The dialog cannot be cancelled and its left
     * button is hidden, so the user can only leave through the right button set in
     * showResultDialog.
     */
    @Override
    public void onFailure() {
        resultDialog.setContentText("资料已提交成功，请耐心等待，工作日将在30分钟内审核出结果，非工作日将在48小时内出结果。");
        resultDialog.show();
    }

    private void showResultDialog() {
        // Pressing the button dismisses the dialog, returns RESULT_OK to the caller and closes the
        // screen.
        resultDialog.setRightButton(getString(R.string.known), dialog -> {
            dialog.dismiss();
            setResult(RESULT_OK);
            finish();
        });
    }

    private void loadAuthState() {
        // The loading dialog shown here is closed by hideLoading, the View2 callback below.
        showLoading();
        presenter.load();
    }

    private void initViews() {
        mIvBack.setVisibility(View.VISIBLE);
        mTvTitle.setText(getString(R.string.certificate_dv));
        resultDialog = new CheckDialog(this);
        // Only the right button is used. With both outside-touch and back cancelling turned off,
        // the dialog stays up until that button is pressed.
        resultDialog.getLeftButton().setVisibility(View.GONE);
        resultDialog.getRightButton().setTextColor(ContextCompat.getColor(this, R.color.FFF56A));
        resultDialog.setCanceledOnTouchOutside(false);
        resultDialog.setCancelable(false);

        optionsPicker = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // options1 is the row chosen in the single-column picker and indexes
                // educationOptions directly, e.g. row 2 sets the third string and an
                // educationIndex of 2.
                mEducation.setText(educationOptions[options1]);
                educationIndex = options1;
            }
        })
                .setLayoutRes(R.layout.custom_options_picker_view_layout, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        TextView title = v.findViewById(R.id.tv_title);
                        title.setText(R.string.select_education);
                        v.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                optionsPicker.dismiss();
                            }
                        });

                        v.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // returnData passes the current wheel position to the select
                                // listener above before the dialog closes. Cancel closes the
                                // dialog without it, keeping the previous choice.
                                optionsPicker.returnData();
                                optionsPicker.dismiss();
                            }
                        });
                    }
                }).isDialog(true)
                .build();
        optionsPicker.setPicker(Arrays.asList(educationOptions));
    }

    private void submitAuthentication() {
        showLoading();
        Bundle bundle = new Bundle();
        // The Bundle carries only the education index, operate and order_id. order_id is null
        // unless showAuthenticationState stored one.
        bundle.putInt("educationIndex", educationIndex);
        bundle.putInt("operate", operate);
        bundle.putString("order_id", orderId);
        presenter.submitProcess(bundle);
    }

    @OnClick({R.id.iv_back, R.id.education_container, R.id.vocation_container, R.id.major_container, R.id
            .professional_container, R.id.practising_certificate_container, R.id.commit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.education_container:
                optionsPicker.show(view);
                break;
            case R.id.vocation_container:
                startActivityForResult(new Intent(this, MajorSelectActivity.class), 1);
                break;
            case R.id.major_container:
                // A new dialog is built on every tap and allows at most five majors. Its save
                // listener converts the chosen entries into Major objects and replaces the cached
                // major list.
                majorSelector = new MulProjectTypeDialog(this);
                majorSelector.setMaxCount(5);
                majorSelector.show();
                majorSelector.setSaveListener((dialog, majors) -> {
                    StringBuilder builder = new StringBuilder();
                    List<Major> majorList = new ArrayList<>();
                    // Each entry's value becomes both the display text and the Major name, joined
                    // with commas, e.g. values X and Y give "X,Y".
                    for (int i = 0; i < majors.size(); i++) {
                        if (i != 0) {
                            builder.append(",");
                        }
                        ProjectTypeListResponse.DataBean projectTypeListResponse =
                                majors.get(i);
                        Major major = new Major();
                        builder.append(projectTypeListResponse.getValue());
                        major.setId(projectTypeListResponse.getId());
                        major.setName(projectTypeListResponse.getValue());
                        majorList.add(major);
                    }
                    mMajor.setText(builder.toString());

                    AppDataCache.getInstance().setMajors(majorList);
                });
                break;
            case R.id.professional_container:
                startActivityForResult(new Intent(this, ProfessionManageActivity.class), 3);
                break;
            case R.id.practising_certificate_container:
                startActivityForResult(new Intent(this, PractisingCertificateManageActivity.class), 2);
                break;
            case R.id.commit:
                // Education and industry must be chosen before submitting; majors, professions and
                // certificates are not checked here.
                if (TextUtils.isEmpty(mEducation.getText().toString())) {
                    ToastUtils.showMessage("请选择学历");
                    return;
                }
                if (TextUtils.isEmpty(mVocation.getText().toString())) {
                    ToastUtils.showMessage("请选择从事行业");
                    return;
                }
                submitAuthentication();
                break;
            default:
        }
    }

    @Override
    public void showError(Throwable e) {
        new NetworkErrorHandler(e, this);
    }

    @Override
    public void showAuthenticationState(DVAuthenticationStateResponse.ResultBean data) {
        // No record, or one whose workflow state is 3, gives operate 1 and leaves orderId as it
        // was. Any other state gives operate 2 and keeps that record's ID to send as order_id.
        if(data==null){
            operate = 1;
        }else{
            if(data.getWorkflowState()==3){
                operate = 1;
            }else{
                operate = 2;
                orderId = data.getID();
            }
        }
    }

    @Override
    public void setStatus(int status) {
        // status is used directly as an index, so it must lie within educationOptions or an
        // ArrayIndexOutOfBoundsException is thrown.
        this.educationIndex = status;
        mEducation.setText(educationOptions[status]);
    }

    @Override
    public void showIndustries(List<Industry> industries) {
        // Builds the same comma-joined display as the industry branch of onActivityResult.
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < industries.size(); i++) {
            Industry miniProject =
                    industries.get(i);
            if (i != 0) {
                builder.append(",");
            }
            builder.append(miniProject.getName());
        }
        mVocation.setText(builder.toString());
    }

    @Override
    public void hideLoading() {
        dismissLoadingDialog();
    }

    @Override
    public void addDisposable(Disposable disposable) {
        // Hands the disposable to DisposableManager, keyed by this activity.
        DisposableManager.getInstance().addDisposable(this, disposable);
    }

    @Override
    public void showMajors(List<Major> majors) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < majors.size(); i++) {
            Major miniProject =
                    majors.get(i);
            if (i != 0) {
                builder.append(",");
            }
            builder.append(miniProject.getName());
        }
        mMajor.setText(builder.toString());
    }

    @Override
    public void showProfessions(List<ProfessionBean> professions) {
        // A non-empty list only sets the uploaded label; an empty one leaves the text as it is.
        if (!professions.isEmpty()) {
            mProfessional.setText("已上传");
        }
    }

    @Override
    public void showPractisingList(List<PractisingBean> practisings) {
        if (!practisings.isEmpty()) {
            mPractisingCertificate.setText("已上传");
        }
    }
}
