/*
 * Shows the device's phone contacts grouped under letter headers, lets the user tick any of them,
 * and hands the ticked numbers to an SMS app together with an invite link. onCreate binds views,
 * builds the adapter over the shared sections list and attaches listeners before asking for
 * READ_CONTACTS, and only a grant starts loadContacts. Loading collects letters into a sorted set,
 * and renderContacts rebuilds sections from that set. Checked state lives on each ContactsBean,
 * and the count and select-all label are recomputed from the adapter's data after each change.
 */
package com.solravio.taigongexpert.module.personalcenter;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.SectionEntity;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.solravio.taigongexpert.R;
import com.solravio.taigongexpert.base.StatusBarLightActivity;
import com.solravio.taigongexpert.entity.ContactsBean;
import com.solravio.taigongexpert.entity.ContactsSection;
import com.solravio.taigongexpert.network.RxSchedulers;
import com.solravio.taigongexpert.utils.ContactsLoader;
import com.solravio.taigongexpert.utils.ToastUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

public class PhoneContactsActivity extends StatusBarLightActivity {

    @Bind(R.id.iv_back)
    ImageView mIvBack;
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @Bind(R.id.cb_check)
    CheckBox mCbCheck;
    @Bind(R.id.select_num)
    TextView mSelectNum;

    private RxPermissions permissions;
    /**
     * The adapter is constructed over this instance, so renderContacts refills it in place rather
     * than replacing it.
     */
    private List<ContactsSection> sections = new ArrayList<>();
    /**
     * TreeSet keeps header letters sorted and free of duplicates. Loading only adds to it.
     */
    private Set<String> letters = new TreeSet<>();
    private ContactsAdapter adapter;

    /**
     * The first label is shown while not every contact is ticked, and the second once all are.
     */
    private String selectAllText = "全选";
    private String cancelSelectAllText = "取消全选";

    /**
     * The invite link is read back from this extra only when the send button builds the SMS body.
     */
    public static void start(Context context, String inviteUrl) {
        Intent intent = new Intent(context, PhoneContactsActivity.class);
        intent.putExtra("inviteUrl", inviteUrl);
        context.startActivity(intent);
    }

    /**
     * Compares the count with the number of contact rows, excluding headers. For example, 3 ticked
     * of 3 gives the cancel label, while 2 of 3 gives the select-all label.
     */
    private void updateSelectionUi(int checkedCount) {
        boolean isAllChecked = checkedCount == getAllContacts().size();
        if (isAllChecked) {
            mCbCheck.setText(cancelSelectAllText);
        } else {
            mCbCheck.setText(selectAllText);
        }
        mSelectNum.setText(getString(R.string.checked_num, checkedCount));
    }

    private void bindListeners() {
        // Clicks on rows that have no ContactsBean change nothing.
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            ContactsSection item = (ContactsSection) adapter.getItem(position);
            if (item == null)
                return;
            ContactsBean t = item.t;
            if (t == null)
                return;
            // Toggles and redraws only this row, then recounts across all rows so the checkbox
            // follows. Ticking the last unticked contact sets the checkbox checked.
            t.setChecked(!t.isChecked());
            adapter.notifyItemChanged(position);

            int checkedCount = getCheckedContacts().size();
            boolean isAllChecked = checkedCount == getAllContacts().size();
            mCbCheck.setChecked(isAllChecked);
            updateSelectionUi(checkedCount);
        });

        // A CheckBox toggles itself before its click listener runs, so isChecked is already the
        // new state. When checked, every contact is ticked and counted; when unchecked, all are
        // cleared and the count stays 0.
        mCbCheck.setOnClickListener(v -> {
            List<ContactsSection> data = adapter.getData();
            if (data.isEmpty())
                return;
            int checkedCount = 0;
            for (ContactsSection section : data) {
                if (section == null)
                    continue;
                ContactsBean t = section.t;
                if (t == null) {
                    continue;
                }
                if (mCbCheck.isChecked()) {
                    checkedCount++;
                    t.setChecked(true);
                } else {
                    t.setChecked(false);
                }
            }
            // Refreshes the whole list because every row's tick may have changed.
            adapter.notifyDataSetChanged();
            updateSelectionUi(checkedCount);
        });
    }

    /**
     * Filters getAllContacts, so it reflects the adapter's current rows on each call.
     */
    private List<ContactsBean> getCheckedContacts() {
        List<ContactsBean> checked = new ArrayList<>();
        for (ContactsBean contacts : getAllContacts()) {
            if (contacts.isChecked()) {
                checked.add(contacts);
            }
        }
        return checked;
    }

    /**
     * Rebuilds the list from the adapter's rows on every call, skipping null rows and rows without
     * a ContactsBean. Its size is the denominator for the all-ticked test.
     */
    private List<ContactsBean> getAllContacts() {
        List<ContactsSection> sections = adapter.getData();
        List<ContactsBean> all = new ArrayList<>();
        for (ContactsSection section : sections) {
            if (section != null && section.t != null) {
                all.add(section.t);
            }
        }
        return all;
    }

    /**
     * Must run before bindListeners, which dereferences adapter.
     */
    private void initRecyclerView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ContactsAdapter(sections);
        adapter.bindToRecyclerView(mRecyclerView);
    }

    private void loadContacts() {
        showLoading();
        // Reads the contacts and records each non-empty letter before emitting the whole list
        // once. RxSchedulers.applySchedulers decides the threads for this work and for the
        // observer.
        Observable<List<ContactsBean>> contactsObservable = Observable.create((ObservableOnSubscribe<List<ContactsBean>>) emitter -> {
                    List<ContactsBean> contacts = ContactsLoader.loadContacts(this);
                    for (ContactsBean contact : contacts) {
                        String letter = contact.getLetter();
                        if (!TextUtils.isEmpty(letter)) {
                            letters.add(letter);
                        }
                    }
                    emitter.onNext(contacts);
                    emitter.onComplete();
                });
        contactsObservable.compose(RxSchedulers.applySchedulers())
                .subscribe(new Observer<List<ContactsBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(List<ContactsBean> contactsBeans) {
                        // Letters have already been gathered by the time the list arrives, so
                        // renderContacts can group immediately.
                        renderContacts(contactsBeans);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Both error and completion dismiss the loading indicator, so it closes
                        // whether or not contacts arrive.
                        showError(e);
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onComplete() {
                        dismissLoadingDialog();
                    }
                });

    }

    /**
     * For each letter, a header row is added, followed by every contact with that letter. Headers
     * come out in sorted TreeSet order. Each full pass over the contacts per letter makes the
     * cost letters × contacts.
     */
    public void renderContacts(List<ContactsBean> contactsBeans) {
        // Clearing first stops a repeated load from appending a second copy of every row.
        if (!sections.isEmpty()) {
            sections.clear();
        }
        // 将通讯录按字母分组
        for (String letter : letters) {
            // A contact with an empty letter was never added to letters, so it matches no header
            // and is left out. Two contacts with letter "A" and one with "B" give the rows A,
            // contact, contact, B, contact.
            sections.add(new ContactsSection(true, letter));
            for (ContactsBean contactsBean : contactsBeans) {
                if (letter.equals(contactsBean.getLetter())) {
                    sections.add(new ContactsSection(contactsBean));
                }
            }
        }
        adapter.notifyDataSetChanged();
    }

    private void initViews() {
        mIvBack.setVisibility(View.VISIBLE);
        mTvTitle.setText("邀请通讯录好友");
        // The counter starts at 0 before any contacts are loaded.
        mSelectNum.setText(getString(R.string.checked_num, 0));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone_contacts);
        // Must precede initViews, which uses the bound fields.
        ButterKnife.bind(this);
        permissions = new RxPermissions(this);
        initViews();
        initRecyclerView();
        bindListeners();
        // A denial shows a notice and leaves the list empty.
        permissions.request(Manifest.permission.READ_CONTACTS)
                .subscribe(granted -> {
                    if (granted) {
                        loadContacts();
                    } else {
                        ToastUtils.showNotice("需要授予读取联系人权限");
                    }
                });
    }

    @OnClick({R.id.iv_back, R.id.send_msg})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.send_msg:
                List<ContactsBean> checkedContacts = getCheckedContacts();
                // With nothing ticked, a message is shown and no SMS app is opened.
                if (checkedContacts.size() == 0) {
                    ToastUtils.showMessage("还未选择联系人");
                    return;
                }
                // Joins mobiles with semicolons into one recipient list. For example, two contacts
                // 111 and 222 give smsto:111;222.
                StringBuilder numbers = new StringBuilder();
                int len = checkedContacts.size();
                for (int i = 0; i < len; i++) {
                    ContactsBean contactsBean = checkedContacts.get(i);
                    if (i != 0) {
                        numbers.append(";");
                    }
                    numbers.append(contactsBean.getMobile());
                }
                Log.d(PhoneContactsActivity.class.getSimpleName(), "onViewClicked() called with: 短信发送联系人 ：" + numbers.toString());
                Intent smsIntent = new Intent(Intent.ACTION_SENDTO);
                smsIntent.setData(Uri.parse("smsto:" + numbers.toString()));
                // The message text is built from the inviteUrl extra passed to start.
                smsIntent.putExtra("sms_body", getString(R.string.msm_share_content, getIntent().getStringExtra("inviteUrl")));
                startActivity(smsIntent);
                break;
        }
    }

    /**
     * Header rows are bound by convertHead and contact rows by convert, each with its own layout
     * from the constructor. Both cast the item to ContactsSection.
     */
    private class ContactsAdapter extends BaseSectionQuickAdapter {

        public ContactsAdapter(List<ContactsSection> data) {
            super(R.layout.item_contacts_layout, R.layout.header_contacts_layout, data);
        }

        protected void renderHeader(BaseViewHolder helper, ContactsSection item) {
            helper.setText(R.id.header, item.header);
        }

        protected void renderItem(BaseViewHolder helper, ContactsSection item) {
            ContactsBean contactsBean = item.t;
            ((ImageView) helper.getView(R.id.check)).setImageResource(contactsBean.isChecked() ? R.mipmap.select : R.mipmap.noselect);
            helper.setText(R.id.nick_name, contactsBean.getName());
            helper.setImageBitmap(R.id.head_icon, contactsBean.getPortrait());
            helper.setText(R.id.phone, contactsBean.getMobile());
        }

        @Override
        protected void convert(BaseViewHolder helper, Object item) {
            renderItem(helper, (ContactsSection) item);
        }

        @Override
        protected void convertHead(BaseViewHolder helper, SectionEntity item) {
            renderHeader(helper, (ContactsSection) item);
        }
    }
}
