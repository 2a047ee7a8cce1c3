/*
 * Edits the contact companies of a project, each with its contact persons, then saves or publishes
 * the project held in the application-wide ProjectCreateBean. The rows form one flat list,
 * entities, which the activity shares with ContactCompanyAdapter: company rows (Item0) are
 * followed by their contact rows (Item1), and contacts are also kept as sub-items of their
 * company. Child clicks open AddContactActivity or ModifyContactActivity with request codes 1 and
 * 2 and remember currentPosition; onActivityResult then inserts or updates rows at that position.
 * Save and publish first copy the rows into projectBean via fillCompanyList, then choose a
 * presenter call by changeType and fromUploadCredential. The presenter reports back through
 * onCreated, onPublished or showError.
 */
package com.solravio.taigongexpert.module.encyclopedia;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.Gson;
import com.solravio.taigongexpert.R;
import com.solravio.taigongexpert.base.BaseApplication;
import com.solravio.taigongexpert.base.BaseMultiItemQuickAdapter;
import com.solravio.taigongexpert.base.StatusBarLightActivity;
import com.solravio.taigongexpert.entity.ContactBean;
import com.solravio.taigongexpert.entity.Item0;
import com.solravio.taigongexpert.entity.Item1;
import com.solravio.taigongexpert.entity.ProjectCreateBean;
import com.solravio.taigongexpert.module.encyclopedia.presenter.ProjectSaveContract;
import com.solravio.taigongexpert.module.encyclopedia.presenter.ProjectSavePresenter;
import com.solravio.taigongexpert.network.DisposableManager;
import com.solravio.taigongexpert.network.NetworkErrorHandler;
import com.solravio.taigongexpert.utils.SpUtils;
import com.solravio.taigongexpert.utils.ToastUtils;
import com.solravio.taigongexpert.widget.TipDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Implements SaveView so the presenter's results and errors come back to this activity.
 */
public class AddContactCompanyActivity extends StatusBarLightActivity implements ProjectSaveContract.SaveView {
    @Bind(R.id.iv_back)
    ImageView mIvBack;
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.tv_right)
    TextView mTvRight;
    @Bind(R.id.recycler_view)
    RecyclerView mRecyclerView;

    /**
     * The adapter is built on this same list, so direct adds here (tv_right) and the adapter's add
     * and remove both change what the other sees.
     */
    private List<MultiItemEntity> entities;
    private ContactCompanyAdapter adapter;
    /**
     * Adapter position of the row that launched the last child activity: the company row for
     * request 1, the contact row for request 2. It must be set before startActivityForResult,
     * because onActivityResult reads it.
     */
    private int currentPosition;
    /**
     * Shared through BaseApplication, so fillCompanyList's changes are visible to whatever else
     * holds the bean.
     */
    private ProjectCreateBean projectBean;
    private ProjectSavePresenter presenter;
    private TipDialog resultDialog;
    /**
     * Set from the intent, defaulting to false. When true, save and publish upload the stored
     * image paths instead of creating the project from JSON.
     */
    private boolean fromUploadCredential;
    /**
     * Kept as a field so the picker's own cancel and confirm buttons, wired while the picker is
     * being built, can reach it afterwards.
     */
    private OptionsPickerView pickerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_contact_company);
        ButterKnife.bind(this);
        presenter = new ProjectSavePresenter(this);
        projectBean = BaseApplication
                .getInstance()
                .getProjectCreateBean();
        fromUploadCredential = getIntent().getBooleanExtra("from_upload_credential", false);
        initViews();
        initRecyclerView();
        setupListeners();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The dialog may still be showing if the activity is destroyed right after a save or
        // publish.
        if (resultDialog != null) {
            resultDialog.dismiss();
        }
    }

    private void initViews() {
        mIvBack.setVisibility(View.VISIBLE);
        mTvTitle.setText(getString(R.string.add_contact_company));
        mTvRight.setVisibility(View.VISIBLE);
        mTvRight.setText(getString(R.string.increase_company));

        // Created once with its button texts; onCreated and onPublished fill in the icon and
        // titles for each outcome.
        resultDialog = new TipDialog(this);
        resultDialog
                .setLeftText(getString(R.string.create_project_again))
                .setRightText(getString(R.string.look_over));
    }

    private void initRecyclerView() {
        // Starts empty; rows appear only when the user adds a company through tv_right.
        entities = new ArrayList<>();
        adapter = new ContactCompanyAdapter(entities);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter.bindToRecyclerView(mRecyclerView);
    }

    private void setupListeners() {
        adapter.setOnItemChildClickListener((adapter1, view, position) -> {
                Log.d("AddContactCompany", "onItemChildClick() called with: adapter = [" + adapter1 + "], view = [" + view + "], position = [" + position + "]");
                switch (view.getId()) {
                    // Only contact rows register this id in bindItem; the instanceof check skips
                    // any other row.
                    case R.id.contact_person_container:
                        currentPosition = position;
                        MultiItemEntity m = entities.get(position);
                        if (m instanceof Item1) {
                            Intent intent = new Intent(this, ModifyContactActivity.class);
                            Item1 item1 = (Item1) m;
                            intent.putExtra("name", item1.getName());
                            intent.putExtra("sex", item1.getMan());
                            intent.putExtra("phone", item1.getMobilePhoneNumber());
                            intent.putExtra("weChat", item1.getWeChat());
                            intent.putExtra("qq", item1.getQQ());
                            // Request code 2 marks an edit; the result is handled in
                            // onActivityResult's second branch.
                            startActivityForResult(intent, 2);
                        }
                        break;
                    // Only company rows register iv_delete. The row at position is removed from
                    // the shared list.
                    case R.id.iv_delete:
                        adapter.remove(position);
                        break;
                    // A company row must have a name before a contact can be added. The break
                    // inside the check leaves the switch, so no activity starts. For a non-company
                    // row, company stays null and the add goes ahead.
                    case R.id.tv_add_contact_person:
                        String company = null;
                        if (entities.get(position) instanceof Item0) {
                            company = ((Item0) entities.get(position)).getCompany();
                            if (TextUtils.isEmpty(company)) {
                                ToastUtils.showShort("请填写单位名称");
                                break;
                            }
                        }
                        // Stores the current companies and phone numbers on the application object
                        // before AddContactActivity starts.
                        cacheContacts();
                        currentPosition = position;
                        Intent intent = new Intent(this, AddContactActivity.class);
                        intent.putExtra("company", company);
                        startActivityForResult(intent, 1);
                        break;
                    case R.id.tv_select_company_type:
                        // item0 stays null for a non-company row; the picker then only updates the
                        // text view.
                        Item0 item0 = null;
                        if (entities.get(position) instanceof Item0) {
                            item0 = (Item0) entities.get(position);
                        }
                        showCompanyTypePicker((TextView) view, item0);
                        break;
                }
        });
        // Called for every trimmed edit of a company name. The name is stored even if
        // no type is chosen yet, and the toast is only a reminder. The cast assumes the row is a
        // company, because only company rows attach the watcher.
        adapter.setListener((text, position) -> {
            if (entities.get(position) instanceof Item0 && TextUtils.isEmpty(
                    ((Item0) entities.get(position)).getCompanyType())) {
                ToastUtils.showShort("请先选择单位类型");
            }
            Log.d("AddContactCompany", "textChanged() called with: text = [" + text + "], position = [" + position + "]");
            ((Item0) entities.get(position)).setCompany(text);
        });
        // Both buttons finish with RESULT_OK; the right one also shows a long toast first.
        resultDialog.setLeftClickListener((v, dialog) -> {
            dialog.dismiss();
            setResult(RESULT_OK);
            finish();
        }).setRightClickListener((v, dialog) -> {
            dialog.dismiss();
            ToastUtils.showLong("功能正在开发中,请登录网页端，查看您发布过的信息");
            setResult(RESULT_OK);
            finish();
        });
    }

    /**
     * Builds one ContactBean per company row, in list order, holding its name and its contacts'
     * phone numbers. phone is left unset when the company has no sub-item list. For example,
     * companies A (contacts with 111 and 222) and B (none) give two beans, A with [111, 222] and B
     * with no phone list.
     */
    private void cacheContacts() {
        List<ContactBean> contactBeans = new ArrayList<>();
        for (int i = 0; i < entities.size(); i++) {
            if (entities.get(i) instanceof Item0) {
                ContactBean contactBean = new ContactBean();
                Item0 item0 = (Item0) entities.get(i);
                contactBean.company = item0.getCompany();
                List<Item1> item1s = item0.getSubItems();
                if (item1s != null) {
                    List<String> phone = new ArrayList<>(item1s.size());
                    for (int j = 0; j < item1s.size(); j++) {
                        phone.add(item1s.get(j).getMobilePhoneNumber());
                    }
                    contactBean.phone = phone;
                }
                contactBeans.add(contactBean);
            }
        }
        BaseApplication.getInstance()
                .setContacts(contactBeans);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored. data is read without a null check, so child activities
        // must return an intent with RESULT_OK.
        if (resultCode == RESULT_OK) {
            if (requestCode == 1) {
                Item1 item1 = new Item1();
                // Sex defaults to 1, which bindItem displays as male.
                item1.setMan(data.getIntExtra("sex", 1));
                item1.setMobilePhoneNumber(data.getStringExtra("phone"));
                item1.setName(data.getStringExtra("name"));
                item1.setWeChat(data.getStringExtra("weChat"));
                String qqString = data.getStringExtra("qq");
                Long qq = null;
                try {
                    // A missing QQ (null) or a non-numeric one throws NumberFormatException and
                    // leaves qq null; "12345" becomes 12345L.
                    qq = Long.parseLong(qqString);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                item1.setQQ(qq);
                // 添加子item1项
                MultiItemEntity m = entities.get(currentPosition);
                if (m instanceof Item0) {
                    ((Item0) m).addSubItem(item1);
                }

                adapter.addData(currentPosition + 1, item1);
            }
            if (requestCode == 2) {
                // ModifyContactActivity either asks to delete the contact row or returns new
                // values, which overwrite the existing Item1 in place.
                if (data.getBooleanExtra("delete_contact", false)) {
                    adapter.remove(currentPosition);
                } else {
                    MultiItemEntity m = entities.get(currentPosition);
                    if (m instanceof Item1) {
                        Item1 item1 = (Item1) m;
                        item1.setMan(data.getIntExtra("sex", 1));
                        item1.setMobilePhoneNumber(data.getStringExtra("phone"));
                        item1.setName(data.getStringExtra("name"));
                        item1.setWeChat(data.getStringExtra("weChat"));
                        String qqString = data.getStringExtra("qq");
                        Long qq = null;
                        try {
                            qq = Long.parseLong(qqString);
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                        item1.setQQ(qq);
                        // Only the edited row is redrawn; its position doesn't change.
                        adapter.notifyItemChanged(currentPosition);
                    }
                }
            }
        }
    }

    /**
     * Maps item type 0 to the company layout and type 1 to the contact layout. bindItem casts type
     * 0 rows to Item0 and type 1 rows to Item1. Text edits of company names are reported through
     * OnCompanyChangeListener.
     */
    public static class ContactCompanyAdapter extends BaseMultiItemQuickAdapter {
        private OnCompanyChangeListener listener;

        public ContactCompanyAdapter(List list) {
            super(list);
            addItemType(0, R.layout.item0_add_contact_company_layout);
            addItemType(1, R.layout.item1_add_contact_company_layout);
        }

        @Override
        protected void convert(BaseViewHolder helper, Object item) {
            bindItem(helper, (MultiItemEntity) item);
        }

        protected void bindItem(BaseViewHolder holder, MultiItemEntity item) {
            switch (item.getItemType()) {
                // company item
                case 0:
                    holder.addOnClickListener(R.id.tv_add_contact_person);
                    holder.addOnClickListener(R.id.iv_delete);
                    holder.addOnClickListener(R.id.tv_select_company_type);;
                    holder.setText(R.id.tv_select_company_type, ((Item0) item).getCompanyType());

                    final EditText editText = (EditText) holder.itemView.findViewById(R.id.et_company_value);
                    // Recycled rows reuse the same EditText. The watcher from the previous bind is
                    // kept in the view's tag and removed before setText; otherwise setText would
                    // fire it, reporting this row's text for another row, and watchers would pile
                    // up.
                    Object oldWatcher = editText.getTag(R.id.et_company_value);
                    if (oldWatcher instanceof TextWatcher) {
                        editText.removeTextChangedListener((TextWatcher) oldWatcher);
                    }
                    editText.setText(((Item0) item).getCompany());
                    // Added only after setText, so binding a row never triggers onCompanyChanged.
                    TextWatcher watcher = new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                            // The text is trimmed. getLayoutPosition is read at edit time, not
                            // bind time, so the index stays right after rows above are inserted or
                            // removed.
                            String content = s.toString().trim();
                            if (listener != null) {
                                listener.onCompanyChanged(content, holder.getLayoutPosition());
                            }
                        }
                    };
                    editText.addTextChangedListener(watcher);
                    editText.setTag(R.id.et_company_value, watcher);
                    break;
                // contact person item
                case 1:
                    holder.setText(R.id.tv_name, ((Item1) item).getName());
                    TextView sex = holder.getView(R.id.tv_sex);
                    int man = ((Item1) item).getMan();
                    // 1 shows male; any other value shows female.
                    sex.setText(sex.getContext().getString(man == 1 ? R.string.male : R.string.female));
                    holder.setText(R.id.tv_phone, ((Item1) item).getMobilePhoneNumber());
                    holder.setText(R.id.tv_wx, ((Item1) item).getWeChat());
                    Long qq = ((Item1) item).getQQ();
                    // A null QQ passes null text, which the TextView shows as empty.
                    holder.setText(R.id.tv_qq, qq == null ? null : qq + "");
                    holder.addOnClickListener(R.id.contact_person_container);
                    break;
            }
        }

        public void setListener(OnCompanyChangeListener listener) {
            this.listener = listener;
        }

        public interface OnCompanyChangeListener {
            void onCompanyChanged(String company, int position);
        }
    }


    /**
     * Reached from the ViewBinder's listeners as well as this annotation's declared ids.
     */
    @OnClick({R.id.iv_back, R.id.tv_right,R.id.tv_save, R.id.tv_publish})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_right:
                // Appends an empty, expanded company row at the end of the list.
                Item0 item0 = new Item0();
                item0.setExpanded(true);
                entities.add(item0);
                adapter.notifyItemInserted(entities.size() - 1);
                break;
            case R.id.tv_save:
                // Both save and publish rebuild the bean's company list first, so the presenter
                // sends the rows as currently shown.
                fillCompanyList();
                // changeType 1 saves an edited project. With 0, the images are submitted when
                // coming from credential upload; otherwise the project is created. Other values
                // send nothing.
                if(projectBean.changeType==1){
                    presenter.saveFromEdit(getJsonHeaders());
                }else if (projectBean.changeType==0){
                    if (fromUploadCredential) {
                        //保存图片
                        presenter.submitPhotos(getAuthHeaders(), buildImageBody(BaseApplication.getInstance().getPaths()));
                    } else {
                        //保存编辑
                        presenter.create(getJsonHeaders());
                    }
                }
                break;
            case R.id.tv_publish: {
                fillCompanyList();
                Log.d("AddContactCompany", "onViewClicked() called with: view = [" + new Gson().toJson(projectBean) + "]");
                // Creation (0) either submits images along with getProjectParams or creates with
                // both header sets; editing (1) publishes. Other values send nothing.
                if (projectBean.changeType == 0) {
                    //项目创建
                    if (fromUploadCredential) {
                        presenter.submitAndFetch(getAuthHeaders(), buildImageBody(BaseApplication.getInstance().getPaths()), getProjectParams());
                    } else {
                        presenter.createAndFetch(getAuthHeaders(), getJsonHeaders());
                    }
                }else if(projectBean.changeType == 1){
                    //项目编辑
                    presenter.publish(getAuthHeaders());
                }
                break;
            }
        }
    }

    /**
     * Project name and type are always included. fatherId and fatherName are added only when
     * non-empty, so the map holds two to four entries.
     */
    private Map<String, Object> getProjectParams() {
        Map<String, Object> params = new HashMap<>(3);
        params.put("proName", projectBean.name);
        params.put("projectType", projectBean.targetTypeEnum);
        if (!TextUtils.isEmpty(projectBean.fatherId)) {
            params.put("fatherId", projectBean.fatherId);
        }
        if (!TextUtils.isEmpty(projectBean.fatherName)) {
            params.put("fatherName", projectBean.fatherName);
        }
        return params;
    }

    /**
     * Builds a multipart form: userId from preferences (empty if unset), a fixed fromPlace value,
     * then one "file" part per path named by the file's name and typed image/jpg. Two paths give
     * four parts.
     */
    private RequestBody buildImageBody(List<String> paths) {
        String accountId = (String) SpUtils.getPreference("Account_Id", "");
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
        builder.addFormDataPart("userId", accountId);
        builder.addFormDataPart("fromPlace", "b7cdc099-3721-11e8-b0aa-88d7f6c46d53");
        for (int i = 0; i < paths.size(); ++i) {
            File file = new File(paths.get(i));
            builder.addFormDataPart("file",
                    file.getName(),
                    RequestBody.create(MediaType.parse("image/jpg"), file));
        }
        return builder.build();
    }

    private Map<String, String> getAuthHeaders() {
        Map<String, String> headers = new HashMap<>(2);
        // An unset token yields the header "Bearer " with nothing after it.
        headers.put("Authorization", "Bearer " + SpUtils.getPreference("bai_ke_token", ""));
        headers.put("Accept", "application/json, text/javascript, */*; q=0.01");
        return headers;
    }

    /**
     * Same as getAuthHeaders plus a JSON Content-Type, for calls whose body is the project JSON.
     * The token is read through the context overload of getPreference.
     */
    public Map<String, String> getJsonHeaders() {
        Map<String, String> headers = new HashMap<>(2);
        headers.put("Authorization", "Bearer " + SpUtils.getPreference(this, "bai_ke_token", ""));
        headers.put("Accept", "application/json, text/javascript, */*; q=0.01");
        headers.put("Content-Type", "application/json");
        return headers;
    }

    @Override
    public void addDisposable(io.reactivex.disposables.Disposable d) {
        // Registers the subscription with DisposableManager under this activity.
        DisposableManager.getInstance()
                .addDisposable2(this, d);
    }

    @Override
    public void showError(String errorMsg) {
        // Shows a generic save-failure toast, then the server's message.
        ToastUtils.showShort(getString(R.string.save_fail));
        ToastUtils.showShort(errorMsg);
    }

    @Override
    public void showError(Throwable throwable) {
        // The handler does its work in its constructor; the instance isn't kept.
        new NetworkErrorHandler(throwable, this);
    }

    @Override
    public void showPublishError(String errorMsg) {
        ToastUtils.showShort(getString(R.string.publish_fail));
        ToastUtils.showShort(errorMsg);
    }

    @Override
    public void onCreated() {
        // Both success callbacks reconfigure the same dialog. This one adds the drafts subtitle,
        // and onPublished clears it with null.
        resultDialog.setIcon(R.mipmap.success_disabled)
                .setTitle(getString(R.string.save_success))
                .setSubTitle(getString(R.string.look_over_in_draft));
        resultDialog.show();
    }

    @Override
    public void onPublished() {
        resultDialog.setIcon(R.mipmap.success_disabled)
                .setTitle(getString(R.string.publish_success))
                .setSubTitle((String) null);
        resultDialog.show();
    }

    private void fillCompanyList() {
        // Rebuilds the list from scratch on each call and replaces the bean's previous one.
        // Contacts come from each company's sub-items, in sub-item order. For example, company A
        // with one contact becomes one Company with a one-person projectContactList. With no
        // sub-item list, projectContactList is left unset.
        List<ProjectCreateBean.Company> companies = new ArrayList<>();
        for (int i = 0; i < entities.size(); i++) {
            if (entities.get(i) instanceof Item0) {
                ProjectCreateBean.Company c = new ProjectCreateBean.Company();
                Item0 item0 = (Item0) entities.get(i);
                c.companyName = item0.getCompany();
                c.concatCompanyType = item0.getCompanyType();
                List<Item1> item1s = item0.getSubItems();
                if (item1s != null) {
                    List<ProjectCreateBean.Person> persons = new ArrayList<>(item1s.size());
                    for (int j = 0; j < item1s.size(); j++) {
                        Item1 item1 = item1s.get(j);
                        ProjectCreateBean.Person p = new ProjectCreateBean.Person();
                        p.name = item1.getName();
                        p.setMan(item1.getMan());
                        p.mobilePhoneNumber = item1.getMobilePhoneNumber();
                        p.setQq(item1.getQQ());
                        p.weChat = item1.getWeChat();
                        persons.add(p);
                    }
                    c.projectContactList = persons;
                }
                companies.add(c);
            }
        }
        projectBean.simpleCompanyList = companies;
    }

    private void showCompanyTypePicker(TextView v, Item0 item) {
        // Options come from the string array, and options1 indexes into it. A new picker is built
        // on each call and replaces the field.
        final List<String> options = Arrays.asList(getResources().getStringArray(R.array.project_contact));
        pickerView = new OptionsPickerBuilder(this, (options1, option2, options3, v1) -> {
            //返回的分别是三个级别的选中位置
            String text = options.get(options1);
            v.setText(text);
            if (item != null) {
                item.setCompanyType(text);
            }
        }).setLayoutRes(R.layout.custom_options_picker_view_layout,
                (CustomListener) view -> {
                    ((TextView) view.findViewById(R.id.tv_title)).setText(R.string.item_category);
                    // The custom layout supplies its own buttons. Cancel only dismisses. Confirm
                    // calls returnData, which runs the selection callback above to set the text
                    // and the company type, then dismisses.
                    final View ivCancel = view.findViewById(R.id.tv_cancel);
                    ivCancel.setOnClickListener(v1 -> pickerView.dismiss());
                    final View ivConfirm = view.findViewById(R.id.tv_confirm);
                    ivConfirm.setOnClickListener(v1 -> {
                        pickerView.returnData();
                        pickerView.dismiss();
                    });
                })
                .isDialog(true)
                .build();
        pickerView.setPicker(options);
        // The picker is shown as a dialog, and the clicked text view is passed along to it.
        pickerView.show(v);
    }
}
