/*
 * Lets the user build a list of companies, each with a type, a name and contacts, and then hands
 * them to the project being published. companyItems is one flat list shared by position with the
 * adapter: company rows (item type 0), each followed by its contact rows (type 1). currentPosition
 * holds the row of the last child click and is read later by the type picker and by
 * onActivityResult when adding or editing a contact. Submitting runs validateCompanies, writes
 * buildProjectCompanyList into the cached project, then opens the publish screen; an OK result
 * from that screen closes this one with OK too.
 */
package com.solravio.taigongexpert.module.homepage;

import android.content.Intent;
import android.os.Bundle;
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

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.Gson;
import com.solravio.taigongexpert.R;
import com.solravio.taigongexpert.base.BaseMultiItemQuickAdapter;
import com.solravio.taigongexpert.base.StatusBarLightActivity;
import com.solravio.taigongexpert.entity.CompanyBean;
import com.solravio.taigongexpert.entity.ContactEntity;
import com.solravio.taigongexpert.entity.SpecificProjectBean;
import com.solravio.taigongexpert.module.personalcenter.adapter.TopLayoutManager;
import com.solravio.taigongexpert.utils.AppDataCache;
import com.solravio.taigongexpert.utils.ToastUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ProjectContactActivity extends StatusBarLightActivity {

    @Bind(R.id.iv_back)
    ImageView mIvBack;
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.tv_right)
    TextView mTvRight;
    @Bind(R.id.recycler_view)
    RecyclerView mRecyclerView;

    /**
     * Flat list of company and contact rows; adapter positions index straight into it, so every
     * cast by position assumes the row kind at that index.
     */
    private List<MultiItemEntity> companyItems;
    private ProjectContactAdapter adapter;

    /**
     * Set on every child click and read after the picker or a started screen returns, so those
     * callbacks act on the row that was clicked.
     */
    private int currentPosition;
    /**
     * Held in a field so the cancel and confirm buttons of the custom layout, wired inside the
     * builder, can reach the built picker.
     */
    private com.bigkoo.pickerview.view.OptionsPickerView picker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_project_contact);
        // The bound fields are null until this runs, so the title bar and list setup must come
        // after it.
        ButterKnife.bind(this);
        initTitleBar();
        initRecyclerView();
        // Needs the adapter created by initRecyclerView, hence this order.
        bindItemListeners();
    }

    private void bindItemListeners() {
        adapter.setOnItemChildClickListener((adapter1, view, position) -> {
            currentPosition = position;
            switch (view.getId()) {
                case R.id.tv_add_contact_person:
                    //增加联系人
                    Intent intent = new Intent(this, AddProjectContactActivity.class);
                    // Request code 1: onActivityResult adds the returned contact under the company
                    // at currentPosition.
                    startActivityForResult(intent, 1);
                    break;
                case R.id.iv_delete:
                // The company's delete icon and a contact's delete view both remove just the
                // single row at this position from the flat list.
                case R.id.delete:
                    adapter.remove(position);
                    break;

                case R.id.tv_select_company_type:
                    showCompanyTypePicker();
                    break;
                case R.id.contact_person_container:
                    //编辑联系人
                    Intent intent1 = new Intent(this, AddProjectContactActivity.class);
                    // Only a contact row has this container, so the cast holds. Its values go out
                    // under the same extra keys that case 2 of onActivityResult reads back.
                    ContactEntity entity = (ContactEntity) companyItems.get(position);

                    intent1.putExtra("project_contact", entity.getName());
                    intent1.putExtra("sex", entity.getMan());
                    intent1.putExtra("contact_phone", entity.getMobile());
                    startActivityForResult(intent1, 2);
                    break;

            }
        });

        // Keeps the typed name in the model only; the row is not rebound, so the text the user is
        // editing stays as it is.
        adapter.setCompanyNameListener((companyName, position) -> {
            CompanyBean entity1= (CompanyBean) companyItems.get(position);
            entity1.setCompanyName(companyName);
        });


    }


    /**
     * Builds a fresh one-column picker over the project_contact string array on each call.
     * Confirming writes the chosen label and its index into the company at currentPosition and
     * redraws that row.
     */
    private void showCompanyTypePicker() {
        //条件选择器
        final List<String> items = Arrays.asList(getResources().getStringArray(R.array.project_contact));
        picker = new com.bigkoo.pickerview.builder.OptionsPickerBuilder(this, (options1, options2, options3, v) -> {
            //返回的分别是三个级别的选中位置
           String tx = items.get(options1);
           CompanyBean bean= (CompanyBean) companyItems.get(currentPosition);
           bean.setCompanyType(tx);
           // The label is what is shown and what validateCompanies checks, while the index is what
           // buildProjectCompanyList sends.
           bean.setCompanyTypeIndex(options1);
           adapter.notifyItemChanged(currentPosition);
        }).setLayoutRes(R.layout.custom_options_picker_view_layout, v -> {
                TextView title = v.findViewById(R.id.tv_title);
                title.setText(R.string.item_category);

                // Cancel dismisses without returnData, so the select callback does not run and the
                // company keeps its type.
                v.findViewById(R.id.tv_cancel).setOnClickListener(v12 -> picker.dismiss());

                v.findViewById(R.id.tv_confirm).setOnClickListener(v1 -> {
                    // returnData delivers the current wheel position to the select callback above
                    // before the dialog closes.
                    picker.returnData();
                    picker.dismiss();
                });
        }).isDialog(true).build();

        picker.setPicker(items);
        picker.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result other than OK changes nothing, for every request code.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    ContactEntity entity = new ContactEntity();
                    entity.setName(data.getStringExtra("project_contact"));
                    entity.setMan(data.getStringExtra("sex"));
                    entity.setMobile(data.getStringExtra("contact_phone"));
                    CompanyBean companyBean = (CompanyBean) companyItems.get(currentPosition);
                    // The contact is appended to the company's sub items, which is what gets
                    // submitted.
                    companyBean.addSubItem(entity);
                    // In the list it lands directly under the company row. With a company at 0 and
                    // a contact at 1, the new contact goes to 1 and the old one moves to 2.
                    adapter.addData(currentPosition + 1, entity);
                    break;

                case 2:
                    //修改联系人
                    ContactEntity entity1 = (ContactEntity) companyItems.get(currentPosition);
                    entity1.setName(data.getStringExtra("project_contact"));
                    entity1.setMan(data.getStringExtra("sex"));
                    entity1.setMobile(data.getStringExtra("contact_phone"));
                    adapter.notifyItemChanged(currentPosition);
                    break;

                // The publish screen finished with OK, so this screen passes OK back and closes.
                case 3:
                    setResult(RESULT_OK);
                    finish();
                    break;
            }
        }
    }

    private void initRecyclerView() {
        companyItems = new ArrayList<>();
        // The list starts with one expanded, empty company; its delete icon is hidden because it
        // sits at position 0.
        CompanyBean item = new CompanyBean();
        item.setExpanded(true);
        companyItems.add(item);

        adapter = new ProjectContactAdapter(companyItems);
        mRecyclerView.setLayoutManager(new TopLayoutManager(this));
        // Attaches the adapter to the RecyclerView; child clicks reach the activity once this and
        // bindItemListeners have run.
        adapter.bindToRecyclerView(mRecyclerView);
    }

    private void initTitleBar() {
        mIvBack.setVisibility(View.VISIBLE);
        mTvTitle.setText(getString(R.string.add_contact_company));
        mTvRight.setVisibility(View.VISIBLE);
        mTvRight.setText(getString(R.string.increase_company));
    }

    @OnClick({R.id.iv_back, R.id.tv_right, R.id.set_bidding_money})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_right:
                // Appends a new empty company after the last row, below any contacts of the
                // previous company.
                CompanyBean item = new CompanyBean();
                item.setExpanded(true);
                adapter.addData(item);
                break;

            case R.id.set_bidding_money:
                // validateCompanies returns true on a problem, so the negation means every company
                // passed.
                if (!validateCompanies()) {
                    //将公司信息填充到发布信息中
                    SpecificProjectBean.ShareProjectDetailDto projectDetailDto = AppDataCache.getInstance().getSpecificProject()
                            .getShareProjectDetailDto();
                    // Without a detail DTO in the cache the companies are not stored, yet the
                    // publish screen still opens.
                    if (projectDetailDto != null) {
                        projectDetailDto.setProjectCompanyDTOList(buildProjectCompanyList());
                    }
                    // Logs the whole cached project as JSON, including contact names and phone
                    // numbers.
                    Log.d("ProjectContactActivity", "onViewClicked() called with: view = [" + new Gson().toJson(AppDataCache.getInstance().getSpecificProject()) + "]");

                    Intent intent = new Intent(this, SpecificProjectPublishActivity.class);
                    // Request 3: an OK result from the publish screen closes this screen as well.
                    startActivityForResult(intent, 3);
                }
                break;
        }
    }

    /**
     * Turns every company row into a ProjectCompanyDTO with its type index and name. Contacts come
     * from each company's sub items, not from the contact rows in the flat list. A company without
     * sub items gets no contact list set.
     */
    private List<SpecificProjectBean.ProjectCompanyDTO> buildProjectCompanyList() {
        List<SpecificProjectBean.ProjectCompanyDTO> projectCompanies = new ArrayList<>();
        for (int i = 0; i < companyItems.size(); i++) {
            MultiItemEntity multiItemEntity = companyItems.get(i);
            if (multiItemEntity instanceof CompanyBean) {
                CompanyBean bean = (CompanyBean) multiItemEntity;
                SpecificProjectBean.ProjectCompanyDTO projectCompany = new SpecificProjectBean.ProjectCompanyDTO();
                // Sends the picker index, not the label shown in the row.
                projectCompany.setCompanyType(bean.getCompanyTypeIndex());
                projectCompany.setCompanyName(bean.getCompanyName());

                if (bean.hasSubItem()) {
                    List<SpecificProjectBean.ProjectContactDTO> projectContacts = new ArrayList<>();
                    List<ContactEntity> contacts = bean.getSubItems();
                    for (int j = 0; j < contacts.size(); j++) {
                        ContactEntity contact = contacts.get(j);
                        SpecificProjectBean.ProjectContactDTO projectContact = new SpecificProjectBean.ProjectContactDTO();
                        projectContact.setName(contact.getName());
                        projectContact.setMan(contact.getMan());
                        projectContact.setMobile(contact.getMobile());
                        projectContacts.add(projectContact);
                    }

                    projectCompany.setProjectContactDTOList(projectContacts);
                }

                projectCompanies.add(projectCompany);
            }
        }

        return projectCompanies;
    }

    // Returns true when a company entry is incomplete
    private boolean validateCompanies() {
        // Despite the name, this ends true when a check failed.
        boolean isValid = false;
        // For each company row, checks type, then name, then contacts, and skips contact rows. The
        // first failure shows a toast, scrolls to that row and stops, so at most one message
        // appears. Example: for rows company, contact, company-without-name, the name toast shows
        // and the list scrolls to 2.
        for (int i = 0; i < companyItems.size(); i++) {
            MultiItemEntity multiItemEntity = companyItems.get(i);
            if (multiItemEntity instanceof CompanyBean) {
                CompanyBean bean = (CompanyBean) multiItemEntity;
                if (TextUtils.isEmpty(bean.getCompanyType())) {
                    ToastUtils.showToast("请选择单位类型");
                    isValid = true;
                    mRecyclerView.smoothScrollToPosition(i);
                    break;
                }

                if (TextUtils.isEmpty(bean.getCompanyName())) {
                    ToastUtils.showToast("请填写单位名称");
                    isValid = true;
                    mRecyclerView.smoothScrollToPosition(i);
                    break;
                }

                if (!bean.hasSubItem()) {
                    ToastUtils.showToast("请添加该单位联系人");
                    isValid = true;
                    mRecyclerView.smoothScrollToPosition(i);
                    break;
                }
            }
        }

        return isValid;
    }

    /**
     * Adapter with two row kinds: type 0 uses the company layout, type 1 the contact layout. The
     * activity's child click listener receives the clicks registered here.
     */
    public static class ProjectContactAdapter extends BaseMultiItemQuickAdapter {

        private CompanyNameListener textListener;

        public ProjectContactAdapter(List data) {
            super(data);
            addItemType(0, R.layout.item0_add_contact_company_layout);
            addItemType(1, R.layout.item1_add_contact_company_layout);
        }

        @Override
        protected void convert(BaseViewHolder helper, Object item) {
            bindItem(helper, (MultiItemEntity) item);
        }

        protected void bindItem(BaseViewHolder holder, MultiItemEntity entity) {
            switch (entity.getItemType()) {
                case 0:
                    CompanyBean companyBean = (CompanyBean) entity;
                    // The first row's delete icon is hidden, so the company at position 0 can't be
                    // removed with it.
                    holder.setVisible(R.id.iv_delete, holder.getLayoutPosition() == 0 ? false : true);
                    holder.setText(R.id.tv_select_company_type, companyBean.getCompanyType());
                    // Registering these ids routes their clicks to the activity's
                    // OnItemChildClickListener along with the row position.
                    holder.addOnClickListener(R.id.tv_add_contact_person);
                    holder.addOnClickListener(R.id.iv_delete);
                    holder.addOnClickListener(R.id.tv_select_company_type);
                    EditText editText = holder.itemView.findViewById(R.id.et_company_value);
                    // A recycled row still carries the watcher from its last bind in this tag.
                    // Removing it before setText keeps setText from firing it and stops watchers
                    // from piling up.
                    Object oldWatcher = editText.getTag(R.id.et_company_value);
                    if (oldWatcher instanceof TextWatcher) {
                        editText.removeTextChangedListener((TextWatcher) oldWatcher);
                    }
                    editText.setText((((CompanyBean) entity).getCompanyName()));
                    TextWatcher watcher = new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {

                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                            String companyName = s.toString().trim();
                            if (textListener != null) {
                                // The position is read when the text changes, not at bind time, so
                                // it follows the row if it has moved.
                                textListener.onCompanyNameChanged(companyName, holder.getLayoutPosition());
                            }
                        }
                    };
                    editText.addTextChangedListener(watcher);
                    // Stored under the EditText's own id so the next bind of this view can find
                    // and remove it.
                    editText.setTag(R.id.et_company_value, watcher);
                    break;
                case 1:
                    ContactEntity contactEntity = (ContactEntity) entity;
                    holder.setText(R.id.tv_name, contactEntity.getName());
                    holder.setText(R.id.tv_sex, formatGender(contactEntity.getMan()));
                    holder.setText(R.id.tv_phone, contactEntity.getMobile());
                    holder.addOnClickListener(R.id.contact_person_container);
                    holder.addOnClickListener(R.id.delete);
                    break;

            }
        }

        /**
         * Maps "1" to 男 and "0" to 女; null, empty or any other value gives null.
         */
        private String formatGender(String man) {
            String text = null;
            if (!TextUtils.isEmpty(man)) {
                if (man.equals("1")) {
                    text = "男";
                } else if (man.equals("0")) {
                    text = "女";
                }
            }

            return text;
        }

        /**
         * Set by the activity; afterTextChanged skips the call while it is null.
         */
        public void setCompanyNameListener(CompanyNameListener textListener) {
            this.textListener = textListener;
        }

        public interface CompanyNameListener {
            void onCompanyNameChanged(String companyName, int position);
        }
    }
}
