/*
 * Edits the user's list of professional-title certificates, which is loaded from and saved back to
 * AppDataCache. Each row holds a certification name, rank, major, sign date, front and back images
 * and a main flag, all kept in ProfessionBean objects inside the adapter. Row clicks are
 * dispatched by child view id: the certification name comes back from CertificationActivity
 * (request 3), and images come from PictureSelector (requests 1 and 2) and are then uploaded by
 * the presenter, which answers through showAccessories. The position and uploadingFront fields
 * tell those later callbacks which row and which side to update. Saving validates every row, then
 * merges the rows into the cached list by id; deleted rows stay in that list, flagged with operate
 * 3.
 */
package com.solravio.taigongexpert.module.personalcenter;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.view.TimePickerView;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.solravio.taigongexpert.R;
import com.solravio.taigongexpert.base.StatusBarLightActivity;
import com.solravio.taigongexpert.entity.ProfessionBean;
import com.solravio.taigongexpert.entity.UploadAccessoryResponse;
import com.solravio.taigongexpert.module.personalcenter.adapter.TopLayoutManager;
import com.solravio.taigongexpert.module.personalcenter.presenter.UploadAccessoryContract;
import com.solravio.taigongexpert.module.personalcenter.presenter.UploadAccessoryPresenter;
import com.solravio.taigongexpert.network.DisposableManager;
import com.solravio.taigongexpert.network.NetworkErrorHandler;
import com.solravio.taigongexpert.utils.AppDataCache;
import com.solravio.taigongexpert.utils.ListDividerDecoration;
import com.solravio.taigongexpert.utils.ToastUtils;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.UUID;

public class ProfessionManageActivity extends StatusBarLightActivity implements UploadAccessoryContract.View2 {

    /**
     * Rank labels indexed 0 to 4; a bean's rankIndex points into this array, and the rank picker's
     * option index is used directly as that index.
     */
    private static final String[] rankNames = {"技术员", "助理", "中级", "副高", "正高"};

    @Bind(R.id.iv_back)
    ImageView mIvBack;
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.tv_right)
    TextView mTvRight;

    @Bind(R.id.recycler_view)
    RecyclerView mRecyclerView;

    /**
     * Uploads picked images; its results come back through the View2 callbacks showAccessories,
     * showError and hideLoading.
     */
    private UploadAccessoryPresenter presenter;

    /**
     * Set just before each upload request so showAccessories knows whether the returned file
     * belongs to the front or the back of the current row.
     */
    private boolean uploadingFront;

    private TimePickerView datePicker;
    private com.bigkoo.pickerview.view.OptionsPickerView rankPicker;
    /**
     * Row index of the last child click; onActivityResult (request 3) and showAccessories write
     * their results into the adapter row at this index.
     */
    private int position;
    /**
     * The list returned by AppDataCache; initRecyclerView reads it, delete flags entries in it,
     * and save merges rows into it before handing it back to the cache.
     */
    private List<ProfessionBean> professions;
    private ProfessionAdapter2 adapter;

    /**
     * Request code 1 uploads the image as the front and request code 2 as the back, passing null
     * for the other side; only compressed media are sent, and a null intent does nothing.
     */
    private void onPictureResult(Intent data, int requestCode) {
        if (data == null) return;
        List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);

        // The selector is limited to one image, so this loop starts at most one upload per result.
        for (LocalMedia media : selectList) {
            if (media.isCompressed()) {
                if (1 == requestCode) {
                    uploadingFront = true;
                    showLoading();
                    presenter.loadAccessories(media.getCompressPath(), null);
                } else if (2 == requestCode) {
                    uploadingFront = false;
                    showLoading();
                    presenter.loadAccessories(null, media.getCompressPath());
                }
            }
        }
    }

    /**
     * Opens the gallery with the camera allowed and single-image selection with compression on;
     * the chosen image comes back to onActivityResult under the given request code.
     */
    private void openPictureSelector(int requestCode) {
        PictureSelector.create(this)
                .openGallery(com.luck.picture.lib.config.PictureMimeType.ofImage())
                .theme(R.style.picture_white_style)
                .maxSelectNum(1).imageSpanCount(4)
                .selectionMode(PictureConfig.MULTIPLE)
                .isZoomAnim(true)
                .isCamera(true)
                .previewImage(true)
                .compress(true)
                .isGif(false)
                .glideOverride(160, 160)
                .previewVideo(false)
                .openClickSound(false)
                .minimumCompressSize(100)
                .forResult(requestCode);
    }

    /**
     * Handles every child view registered in bindItem and branches on the clicked view's id; all
     * branches act on the row at the clicked position.
     */
    private void bindItemClicks() {
        adapter.setOnItemChildClickListener((adapter1, view, position) -> {
            // Recorded before any activity or upload starts, so their results land on this row.
            this.position = position;
            ProfessionBean professionBean = (ProfessionBean) adapter1.getData().get(position);
            switch (view.getId()) {
                case R.id.certification_container:
                    Intent navigation = new Intent(this, CertificationActivity.class);
                    navigation.putExtra("certification_type", 0);
                    startActivityForResult(navigation, 3);
                    break;
                case R.id.rank_container:
                    // The rank text view is captured at click time so the picker callback can
                    // update it without rebinding the row.
                    TextView rankTv = (TextView) adapter1.getViewByPosition(mRecyclerView, position, R.id.rank);
                    rankPicker = new com.bigkoo.pickerview.builder.OptionsPickerBuilder(this, (options1, options2, options3, v) -> {
                        // Both the label and its index are stored, so bindItem, which reads the
                        // index, and hasIncompleteProfession, which reads the label, stay in step.
                        String rankName = rankNames[options1];
                        rankTv.setText(rankName);
                        professionBean.setRankStr(rankName);
                        professionBean.setRankIndex(options1);
                    }).setLayoutRes(R.layout.custom_options_picker_view_layout, v -> {
                        TextView title = v.findViewById(R.id.tv_title);
                        title.setText("选择职称等级");
                        TextView btnCancel = v.findViewById(R.id.tv_cancel);
                        // rankPicker is assigned when build() returns; these listeners only run on
                        // later taps, so the field is already set by then.
                        btnCancel.setOnClickListener(v12 -> rankPicker.dismiss());
                        TextView btnConfirm = v.findViewById(R.id.tv_confirm);
                        btnConfirm.setOnClickListener(v1 -> {
                            // returnData triggers the selection callback above before the dialog
                            // closes.
                            rankPicker.returnData();
                            rankPicker.dismiss();
                        });
                    }).isDialog(true).build();
                    rankPicker.setPicker(Arrays.asList(rankNames));
                    rankPicker.show(rankTv);
                    break;
                case R.id.sign_date_container:
                    // Start of the selectable range; the picker opens on today, and today is also
                    // the upper bound.
                    Calendar calendar = Calendar.getInstance();
                    calendar.set(2000, 0, 0);

                    datePicker = new com.bigkoo.pickerview.builder.TimePickerBuilder(this, (date, v) -> {
                            TextView timeTv = (TextView) adapter1.getViewByPosition(mRecyclerView, position, R.id.sign_date);
                            // Produces a zero-padded year-month-day string joined by dashes, which
                            // is the form stored on the bean and shown in the row.
                            String time = new SimpleDateFormat("yyyy-MM-dd").format(date);
                            timeTv.setText(time);
                            professionBean.setTime(time);
                        })
                        .setDate(Calendar.getInstance())
                        .setRangDate(calendar, Calendar.getInstance())// 起始终止年月日设定
                        .setLayoutRes(R.layout.custom_time_picker_view_layout, v -> {
                            TextView title = v.findViewById(R.id.tv_title);
                            title.setText(R.string.time_select);

                            TextView btnCancel = v.findViewById(R.id.tv_cancel);
                            btnCancel.setOnClickListener(v13 -> datePicker.dismiss());
                            TextView btnConfirm = v.findViewById(R.id.tv_confirm);
                            btnConfirm.setOnClickListener(v1 -> {
                                datePicker.returnData();
                                datePicker.dismiss();
                            });
                        })
                        .setType(new boolean[]{true, true, true, false, false, false})
                        .setLabel("年", "月", "日", null, null, null)
                        .isCenterLabel(false)
                        .isDialog(true)
                        .build();

                    datePicker.show();
                    break;
                case R.id.front:
                    openPictureSelector(1);
                    break;
                case R.id.back:
                    openPictureSelector(2);
                    break;
                // Any cached entry with the same non-empty id is flagged operate 3, so
                // initRecyclerView hides it next time and save keeps it in the cache flagged
                // rather than dropping it.
                case R.id.delete:
                    String id = professionBean.getId();
                    for (int i = 0; i < professions.size(); i++) {
                        ProfessionBean item = professions.get(i);
                        if (!TextUtils.isEmpty(id) && id.equals(item.getId())) {
                            item.setOperate(3);
                        }
                    }
                    adapter1.remove(position);
                    // Passes the main flag to row 0; bindItem hides the delete button on row 0, so
                    // a row is still there after the removal.
                    if (professionBean.isMain()) {
                        ((ProfessionBean) adapter1.getData().get(0)).setMain(true);
                        adapter1.notifyItemChanged(0);
                    }
                    break;
                case R.id.main:
                    // Tapping the checkbox of the row that is already main toggles it off, so it
                    // is forced back on; main can only move to another row, never be cleared.
                    if (professionBean.isMain()) {
                        ((CheckBox) view).setChecked(true);
                    } else {
                        List<ProfessionBean> data = adapter1.getData();
                        // Defaults to 0, so if no row is marked main, row 0 is the one that gets
                        // cleared.
                        int originMainPos = 0;
                        for (int i = 0; i < data.size(); i++) {
                            ProfessionBean bean = data.get(i);
                            if (bean.isMain()) {
                                originMainPos = i;
                                break;
                            }
                        }
                        professionBean.setMain(true);
                        data.get(originMainPos).setMain(false);
                        adapter1.notifyItemChanged(position);
                        adapter1.notifyItemChanged(originMainPos);
                    }
                    break;
            }
        });
    }

    /**
     * Fills the adapter from the cached list, or with one fresh row when the list is empty, and
     * attaches it to the recycler view.
     */
    private void initRecyclerView() {
        adapter = new ProfessionAdapter2();
        // A new row is marked main and operate 1, and gets a random UUID so that save and delete
        // can match it by id.
        if (professions.isEmpty()) {
            ProfessionBean bean = new ProfessionBean();
            bean.setMain(true);
            bean.setOperate(1);
            bean.setId(UUID.randomUUID().toString());
            adapter.addData(bean);
        } else {
            Log.d("ProfessionManage", "initRecyclerView() called 内存中的职称个数" + professions.size());

            for (int i = 0; i < professions.size(); i++) {
                ProfessionBean bean = professions.get(i);
                // Rows flagged operate 3 were deleted earlier and stay hidden.
                if (bean.getOperate() != 3) {
                    adapter.addData(bean);
                }
            }
            List<ProfessionBean> data = adapter.getData();
            int mainIndex = -1;
            for (int i = 0; i < data.size(); i++) {
                ProfessionBean bean = data.get(i);
                if (bean.isMain()) {
                    mainIndex = i;
                }

                // Rebuilds the rank label from the stored index, so validation sees a label even
                // if only the index was kept.
                int rankIndex = bean.getRankIndex();
                if (0 <= rankIndex && rankIndex < rankNames.length) {
                    bean.setRankStr(rankNames[rankIndex]);
                }
                bean.setMain(mainIndex == i);
            }
            // Makes the first row main when no loaded row carries the flag.
            if (mainIndex < 0) {
                data.get(0).setMain(true);
            }
            adapter.notifyDataSetChanged();
            Log.d("ProfessionManage", "initRecyclerView() called 排除已删除的职称个数" + data.size());
        }

        mRecyclerView.setLayoutManager(new TopLayoutManager(this));
        mRecyclerView.addItemDecoration(new ListDividerDecoration(this, R.dimen.dimen_10, R.color.line_bg));
        // Attaches the adapter to the list, so getViewByPosition in the click handlers can find
        // the row views.
        adapter.bindToRecyclerView(mRecyclerView);
    }

    private void initTitleBar() {
        mIvBack.setVisibility(View.VISIBLE);
        mTvTitle.setText("职称");
        mTvRight.setVisibility(View.VISIBLE);
        mTvRight.setText(getString(R.string.add_certificate));
    }

    /**
     * Checks the rows in order and stops at the first empty field among name, rank, major, date,
     * front image id and back image id. It scrolls to that row, shows one toast and returns true;
     * it returns false only when every row is complete.
     */
    private boolean hasIncompleteProfession() {
        List<ProfessionBean> data = adapter.getData();
        for (int i = 0; i < data.size(); i++) {
            ProfessionBean bean = data.get(i);
            if (TextUtils.isEmpty(bean.getProfessionName())) {
                mRecyclerView.smoothScrollToPosition(i);
                ToastUtils.showToast("请填写完整信息");
                return true;
            }
            if (TextUtils.isEmpty(bean.getRankStr())) {
                mRecyclerView.smoothScrollToPosition(i);
                ToastUtils.showToast("请填写完整信息");
                return true;
            }
            if (TextUtils.isEmpty(bean.getMajorName())) {
                mRecyclerView.smoothScrollToPosition(i);
                ToastUtils.showToast("请填写完整信息");
                return true;
            }

            if (TextUtils.isEmpty(bean.getTime())) {
                mRecyclerView.smoothScrollToPosition(i);
                ToastUtils.showToast("请填写完整信息");
                return true;
            }
            if (TextUtils.isEmpty(bean.getFrontImgId())) {
                mRecyclerView.smoothScrollToPosition(i);
                ToastUtils.showToast("请填写完整信息");
                return true;
            }
            if (TextUtils.isEmpty(bean.getBackImgId())) {
                mRecyclerView.smoothScrollToPosition(i);
                ToastUtils.showToast("请填写完整信息");
                return true;
            }
        }
        return false;
    }

    @Override
    public void addDisposable(io.reactivex.disposables.Disposable disposable) {
        // Registers the subscription with DisposableManager under this activity.
        DisposableManager.getInstance().addDisposable2(this, disposable);
    }

    @Override
    public void showError(Throwable error) {
        // Hands the error and this activity to NetworkErrorHandler, which deals with it.
        new NetworkErrorHandler(error, this);
    }

    @Override
    public void showAccessories(List<UploadAccessoryResponse.ItemsBean> data) {
        // Only the first returned item is used; an empty list leaves the row unchanged and does
        // not refresh it.
        ProfessionBean bean = adapter.getData().get(position);
        if (data.size() > 0) {
            UploadAccessoryResponse.ItemsBean itemsBean = data.get(0);
            if (uploadingFront) {
                bean.setFrontPath(itemsBean.getUrl());
                bean.setFrontImgId(itemsBean.getID());
            } else {
                bean.setBackPath(itemsBean.getUrl());
                bean.setBackImgId(itemsBean.getID());
            }
            adapter.notifyItemChanged(position);
        }
    }

    @Override
    public void hideLoading() {
        dismissLoadingDialog();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored for every request code.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    onPictureResult(data, 1);
                    break;
                case 2:
                    onPictureResult(data, 2);
                    break;
                case 3:
                    // CertificationActivity returns the chosen certification in the "name" and
                    // "id" extras.
                    ProfessionBean bean = adapter.getData().get(position);
                    bean.setProfessionName(data.getStringExtra("name"));
                    bean.setProfessionId(data.getStringExtra("id"));
                    adapter.notifyItemChanged(position);
                    break;
            }
        }
    }

    /**
     * Order matters here. professions must be loaded before initRecyclerView reads it, and
     * bindItemClicks needs the adapter that method creates.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profession_manage);
        // Binding must happen before initTitleBar and initRecyclerView, which use the bound views.
        ButterKnife.bind(this);
        professions = AppDataCache.getInstance().getProfessions();
        presenter = new UploadAccessoryPresenter(this);
        initTitleBar();
        initRecyclerView();
        bindItemClicks();
    }

    /**
     * Back closes without saving, save validates and merges the rows, and the right-hand text
     * appends an empty row.
     */
    @OnClick({R.id.iv_back, R.id.save, R.id.tv_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.save:

                if (hasIncompleteProfession()) {
                    return;
                }

                // An empty cache takes all adapter rows as they are; otherwise each row is matched
                // to a cached entry by id.
                if (professions.isEmpty()) {
                    professions.addAll(adapter.getData());
                } else {
                    List<ProfessionBean> data = adapter.getData();
                    for (int i = 0; i < data.size(); i++) {
                        ProfessionBean bean = data.get(i);
                        String id = bean.getId();
                        // index equals j + 1, so reaching the last cached entry without a match
                        // appends the row. Example: with 3 cached entries and an unknown id, j = 2
                        // gives index 3, which equals the size, so the row is added and the loop
                        // breaks.
                        int index = 0;
                        for (int j = 0; j < professions.size(); j++) {
                            ProfessionBean item = professions.get(j);
                            index++;
                            if (!TextUtils.isEmpty(id) && id.equals(item.getId())) {
                                item.setProfessionName(bean.getProfessionName());
                                item.setProfessionId(bean.getProfessionId());
                                item.setRankStr(bean.getRankStr());
                                item.setRankIndex(bean.getRankIndex());
                                item.setMajorName(bean.getMajorName());
                                item.setTime(bean.getTime());
                                item.setFrontPath(bean.getFrontPath());
                                item.setFrontImgId(bean.getFrontImgId());
                                item.setBackPath(bean.getBackPath());
                                item.setBackImgId(bean.getBackImgId());
                                item.setMain(bean.isMain());
                                item.setOperate(bean.getOperate());
                                break;
                            } else if (index == professions.size()) {
                                professions.add(bean);
                                break;
                            }
                        }
                    }
                }
                Log.d("ProfessionManage", "onViewClicked() called with: 保存的职称个数 = [" + professions.size() + "]");
                // Writes the merged list back to the cache and returns RESULT_OK to the caller.
                AppDataCache.getInstance().setProfessions(professions);
                ToastUtils.showToast("保存成功");
                setResult(RESULT_OK);
                finish();
                break;
            case R.id.tv_right:
                ProfessionBean bean = new ProfessionBean();
                // A new row gets operate 1 and a random id, just like the starting row, but it is
                // not main.
                bean.setOperate(1);
                bean.setId(UUID.randomUUID().toString());
                adapter.addData(bean);
                // Scrolls toward the end of the list after appending.
                mRecyclerView.smoothScrollToPosition(adapter.getData().size());
                break;
        }
    }


    /**
     * Binds one ProfessionBean per row and registers the row's clickable children, which are
     * handled by the listener in bindItemClicks.
     */
    private class ProfessionAdapter2 extends BaseQuickAdapter<ProfessionBean, BaseViewHolder> {

        public ProfessionAdapter2() {
            super(R.layout.item_profession_layout);
        }

        @Override
        protected void convert(BaseViewHolder helper, ProfessionBean item) {
            bindItem(helper, item);
        }

        protected void bindItem(BaseViewHolder holder, ProfessionBean data) {
            if (data != null) {
                holder.setText(R.id.certification, data.getProfessionName());
                int rankIndex = data.getRankIndex();
                // An index outside 0 to 4 shows no rank text.
                holder.setText(R.id.rank, rankIndex >= 0 && rankIndex < rankNames.length ? rankNames[rankIndex] :
                    null);
                holder.setText(R.id.major, data.getMajorName());
                holder.setText(R.id.sign_date, data.getTime());

                ImageView front = holder.getView(R.id.front);
                // Shows the bundled placeholder until an image path exists, then loads the image
                // from the upload server's file path with that path appended.
                if (TextUtils.isEmpty(data.getFrontPath())) {
                    front.setImageResource(R.mipmap.certificate_front);
                } else {
                    Glide.with(holder.itemView.getContext()).asBitmap()
                        .load("http://auth.example:8022/upload/files/" + data.getFrontPath())
                        .into(front);
                }
                ImageView back = holder.getView(R.id.back);
                if (TextUtils.isEmpty(data.getBackPath())) {
                    back.setImageResource(R.mipmap.certificate_back);
                } else {
                    Glide.with(holder.itemView.getContext()).asBitmap()
                        .load("http://auth.example:8022/upload/files/" + data.getBackPath())
                        .into(back);
                }

                holder.setChecked(R.id.main, data.isMain());
                // The delete button is visible only when the row is not at layout position 0.
                holder.setGone(R.id.delete, holder.getLayoutPosition() != 0);

                // These registrations are what deliver clicks to setOnItemChildClickListener in
                // bindItemClicks.
                holder.addOnClickListener(R.id.certification_container);
                holder.addOnClickListener(R.id.rank_container);
                holder.addOnClickListener(R.id.sign_date_container);
                holder.addOnClickListener(R.id.front);
                holder.addOnClickListener(R.id.back);
                holder.addOnClickListener(R.id.delete);
                holder.addOnClickListener(R.id.main);

                EditText majorEt = holder.getView(R.id.major);
                // One watcher per view is enough, since it reads the holder's current position.
                if (majorEt.getTag(R.id.major) == null) {
                majorEt.setTag(R.id.major, Boolean.TRUE);
                majorEt.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // Writes the typed major into the bean of the row this holder currently
                        // shows.
                        ProfessionBean bean = adapter.getData().get(holder.getAdapterPosition());
                        bean.setMajorName(s.toString());
                    }
                });
                }
            }
        }
    }
}
