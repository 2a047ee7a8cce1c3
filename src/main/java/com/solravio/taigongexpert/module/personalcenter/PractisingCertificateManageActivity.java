/*
 * Lets the user edit a list of practising certificates and writes the result back to AppDataCache.
 * Each certificate has a certification name, rank, profession, sign date, front and back photo and
 * a main flag. onCreate loads the cached list, builds one adapter row per entry whose operate is
 * not 3, and wires the row clicks. Choosing a certification or a photo starts another screen for a
 * result, and onActivityResult uses the shared position field to find the row being edited. Picked
 * photos are uploaded through UploadAccessoryPresenter, and showAccessories stores the returned
 * url and ID on that row, with frontSide choosing which side. Save checks every row, merges the
 * rows into the cached list by id and finishes with RESULT_OK.
 */
package com.solravio.taigongexpert.module.personalcenter;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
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
import com.solravio.taigongexpert.entity.PractisingBean;
import com.solravio.taigongexpert.entity.UploadAccessoryResponse;
import com.solravio.taigongexpert.module.personalcenter.presenter.UploadAccessoryContract;
import com.solravio.taigongexpert.module.personalcenter.presenter.UploadAccessoryPresenter;
import com.solravio.taigongexpert.module.personalcenter.adapter.TopLayoutManager;
import com.solravio.taigongexpert.network.DisposableManager;
import com.solravio.taigongexpert.network.NetworkErrorHandler;
import com.solravio.taigongexpert.utils.AppDataCache;
import com.solravio.taigongexpert.utils.ListDividerDecoration;
import com.solravio.taigongexpert.utils.ToastUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/**
 * 功能：执业证书
 */

public class PractisingCertificateManageActivity extends StatusBarLightActivity implements UploadAccessoryContract.View2 {
    @Bind(R.id.iv_back)
    ImageView mIvBack;
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.tv_right)
    TextView mTvRight;
    @Bind(R.id.recycler_view)
    RecyclerView mRecyclerView;

    private PractisingAdapter adapter;
    private TimePickerView timePicker;// 时间选择器
    private com.bigkoo.pickerview.view.OptionsPickerView optionsPicker;// 等级选择器
    // 等级数组
    private static final String[] RANK_NAMES = new String[]{"一级", "二级", "三级", "四级", "高级", "中级", "初级", "无级"};
    private UploadAccessoryPresenter presenter;
    /**
     * Row index of the last child-view click in the list; onActivityResult and showAccessories
     * rely on it still naming the same row when the picker or the upload returns.
     */
    private int position;
    /**
     * True while the pending upload is a front photo; set in handleImageResult before each upload
     * and read in showAccessories.
     */
    private boolean frontSide;
    /**
     * Entries from AppDataCache.getPractisings(); delete and save change these objects directly
     * instead of copies.
     */
    private List<PractisingBean> certificates;

    @Override
    public void addDisposable(io.reactivex.disposables.Disposable disposable) {
        DisposableManager.getInstance().addDisposable2(this, disposable);
    }

    /**
     * Only the handler's constructor runs here; the new instance is not kept.
     */
    @Override
    public void showError(Throwable e) {
        new NetworkErrorHandler(e, this);
    }

    /**
     * Upload callback: only the first returned item is used, and an empty list leaves the row
     * untouched. The stored ID is what hasIncompleteEntries checks, so a row cannot be saved until
     * both of its uploads have come back.
     */
    @Override
    public void showAccessories(List<UploadAccessoryResponse.ItemsBean> list) {
        PractisingBean bean = (PractisingBean) adapter.getData().get(position);
        if (list.size() > 0) {
            UploadAccessoryResponse.ItemsBean itemsBean = list.get(0);
            if (frontSide) {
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
        // Closes the dialog opened by showLoading before each upload in handleImageResult.
        dismissLoadingDialog();
    }

    /**
     * Raw BaseQuickAdapter whose items are PractisingBean objects; convert casts each item and
     * hands it to bindItem.
     */
    private class PractisingAdapter extends BaseQuickAdapter {

        public PractisingAdapter() {
            super(R.layout.item_practising_certificate);
        }

        /**
         * A null item leaves the row's views as they were.
         */
        protected void bindItem(final BaseViewHolder holder, PractisingBean data) {
            if (data != null) {
                holder.setText(R.id.certification, data.getCertificationName());
                // With eight rank names, an index of 8 or a negative index shows empty text
                // instead of throwing.
                int rankIndex = data.getRankIndex();
                holder.setText(R.id.rank, rankIndex >= 0 && rankIndex < RANK_NAMES.length
                        ? RANK_NAMES[rankIndex] : null);
                holder.setText(R.id.major, data.getProfessionName());
                holder.setText(R.id.sign_date, data.getTime());
                ImageView frontImage = holder.getView(R.id.front);
                // An empty path shows the bundled placeholder; otherwise the stored path is
                // appended to the fixed upload base address and Glide loads it as a bitmap.
                if (TextUtils.isEmpty(data.getFrontPath())) {
                    frontImage.setImageResource(R.mipmap.certificate_front);
                } else {
                    Glide.with(holder.itemView.getContext())
                            .asBitmap()
                            .load("http://auth.example:8022/upload/files/" + data.getFrontPath())
                            .into(frontImage);
                }
                ImageView backImage = holder.getView(R.id.back);
                if (TextUtils.isEmpty(data.getBackPath())) {
                    backImage.setImageResource(R.mipmap.certificate_back);
                } else {
                    Glide.with(holder.itemView.getContext())
                            .asBitmap()
                            .load("http://auth.example:8022/upload/files/" + data.getBackPath())
                            .into(backImage);
                }
                holder.setChecked(R.id.main, data.isMain());
                // The delete control is visible on every row except layout position 0, so the
                // first row cannot be removed from the list.
                holder.setGone(R.id.delete, holder.getLayoutPosition() != 0);
                // These child clicks reach the single listener set in setupItemListeners.
                holder.addOnClickListener(R.id.certification_container)
                        .addOnClickListener(R.id.rank_container)
                        .addOnClickListener(R.id.sign_date_container)
                        .addOnClickListener(R.id.front)
                        .addOnClickListener(R.id.back)
                        .addOnClickListener(R.id.delete)
                        .addOnClickListener(R.id.main);
                EditText itemEdit = holder.getView(R.id.major);
                // The previous watcher is kept in the view's tag; removing it stops a recycled
                // EditText from collecting one more watcher on every bind.
                Object oldWatcher = itemEdit.getTag(R.id.major);
                if (oldWatcher instanceof TextWatcher) {
                    itemEdit.removeTextChangedListener((TextWatcher) oldWatcher);
                }
                TextWatcher watcher = new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    // The row is looked up by the holder's current adapter position when the text
                    // changes, so the edit goes to the row the holder shows at that moment.
                    @Override
                    public void afterTextChanged(Editable s) {
                        ((PractisingBean) adapter.getData().get(holder.getAdapterPosition()))
                                .setProfessionName(s.toString());
                    }
                };
                itemEdit.addTextChangedListener(watcher);
                itemEdit.setTag(R.id.major, watcher);
            }
        }

        @Override
        protected void convert(BaseViewHolder helper, Object item) {
            bindItem(helper, (PractisingBean) item);
        }
    }

    /**
     * The order matters: views must be bound before initTitleBar and initRecyclerView use them,
     * certificates must be loaded before initRecyclerView reads it, and the adapter must exist
     * before setupItemListeners.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_practising_certificate_manage);
        ButterKnife.bind(this);
        certificates = AppDataCache.getInstance().getPractisings();
        presenter = new UploadAccessoryPresenter(this);
        initTitleBar();
        initRecyclerView();
        setupItemListeners();
    }

    /**
     * Codes 1 and 2 come from openImagePicker for the front and back photo, and 3 from
     * CertificationActivity; any result other than RESULT_OK is ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    handleImageResult(data, 1);
                    break;
                case 2:
                    handleImageResult(data, 2);
                    break;
                case 3:
                    // Name and id come back as the "name" and "id" extras and are written to the
                    // row at position.
                    String certificationName = data.getStringExtra("name");
                    String id = data.getStringExtra("id");
                    PractisingBean bean = (PractisingBean) adapter.getData().get(position);
                    bean.setCertificationName(certificationName);
                    bean.setCertificationId(id);
                    adapter.notifyItemChanged(position);
                    break;

            }
        }
    }

    /**
     * The requestCode passed here picks the side. frontSide is set before each upload so
     * showAccessories writes the right fields. Only media whose isCompressed() is true are uploaded.
     */
    private void handleImageResult(Intent data, int requestCode) {
        if (data != null) {
            // The picker allows one image, so this normally starts at most one upload.
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            for (LocalMedia media : selectList) {
                if (media.isCompressed()) {
                    if (1 == requestCode) {
                        frontSide = true;
                        showLoading();
                        // The front photo goes in the first argument and the back photo in the
                        // second.
                        presenter.loadAccessories(media.getCompressPath(), null);
                    } else if (2 == requestCode) {
                        frontSide = false;
                        showLoading();
                        presenter.loadAccessories(null, media.getCompressPath());
                    }
                }
            }
        }
    }

    @OnClick({R.id.iv_back, R.id.tv_right, R.id.save})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_right:
                // New rows get operate 1, as does the starter row in initRecyclerView.
                PractisingBean certificate = new PractisingBean();
                certificate.setOperate(1);
                adapter.addData(certificate);
                mRecyclerView.smoothScrollToPosition(adapter.getData().size());
                break;
            case R.id.save:
                // When a row fails the check, the screen stays open and nothing is written.
                if (!hasIncompleteEntries()) {
                    List<PractisingBean> toAddList = new ArrayList<>();
                    // With no cached entries there is nothing to merge, so every row is saved as
                    // it is.
                    if (certificates.isEmpty()) {
                        toAddList.addAll(adapter.getData());
                    } else {
                        // Example: the cache holds ids A and B, and the rows are an edited A plus
                        // a new row with no id. A's fields are copied into the cached A; the new
                        // row matches neither entry, so it is queued. The saved list becomes [new
                        // row, A, B].
                        for (int i = 0; i < adapter.getData().size(); i++) {
                            PractisingBean addData = (PractisingBean) adapter.getData().get(i);
                            String id = addData.getId();
                            // k counts the cache entries that did not match; it reaches the cache
                            // size only when no entry has this row's id, and only then is the row
                            // queued as new.
                            for (int j = 0, k = 0; j < certificates.size(); j++) {
                                PractisingBean cache = certificates.get(j);
                                if (!TextUtils.isEmpty(id) && id.equals(cache.getId())) {
                                    cache.setProfessionName(addData.getProfessionName());
                                    cache.setCertificationId(addData.getCertificationId());
                                    cache.setRankStr(addData.getRankStr());
                                    cache.setRankIndex(addData.getRankIndex());
                                    cache.setCertificationName(addData.getCertificationName());
                                    cache.setTime(addData.getTime());
                                    cache.setFrontPath(addData.getFrontPath());
                                    cache.setFrontImgId(addData.getFrontImgId());
                                    cache.setBackPath(addData.getBackPath());
                                    cache.setBackImgId(addData.getBackImgId());
                                    cache.setMain(addData.isMain());
                                    cache.setOperate(addData.getOperate());
                                    break;
                                } else if (++k == certificates.size()) {
                                    toAddList.add(addData);
                                }
                            }
                        }
                        // Every cached entry is appended after the new rows, including those that
                        // delete marked with operate 3, so they stay in the saved list.
                        toAddList.addAll(toAddList.size(), certificates);
                    }
                    AppDataCache.getInstance().setPractisings(toAddList);
                    ToastUtils.showToast("保存成功");
                    setResult(RESULT_OK);
                    finish();
                }
                break;
        }
    }

    // 打开图片选择器，结果按 requestCode 在 onActivityResult 中返回
    private void openImagePicker(int requestCode) {
        // Compression is turned on here, which is why handleImageResult uploads only media that
        // report isCompressed().
        PictureSelector.create(this)
                .openGallery(com.luck.picture.lib.config.PictureMimeType.ofImage())
                .theme(R.style.picture_white_style)// 外部样式
                .maxSelectNum(1)
                .imageSpanCount(4)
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

    private void setupItemListeners() {
        // One listener handles every child click; it records the row index before acting, because
        // the results that come back later read it.
        adapter.setOnItemChildClickListener((adapter1, view, position1) -> {
            position = position1;
            PractisingBean bean = (PractisingBean) adapter1.getData().get(position1);
            switch (view.getId()) {
                case R.id.certification_container:
                    // The certification screen is opened with certification_type 1, and its answer
                    // comes back under request code 3.
                    Intent intent = new Intent(PractisingCertificateManageActivity.this,
                            CertificationActivity.class);
                    intent.putExtra("certification_type", 1);
                    startActivityForResult(intent, 3);
                    break;
                case R.id.rank_container:
                    // The picker writes straight to this row's TextView and bean without
                    // notifyItemChanged, so the row is not rebound.
                    TextView rankContainer = (TextView) adapter1.getViewByPosition(mRecyclerView, position1, R.id.rank);
                    optionsPicker = new com.bigkoo.pickerview.builder.OptionsPickerBuilder(this, (options1, option2, options3, v) -> {
                        //返回的分别是三个级别的选中位置
                        String rankStr = RANK_NAMES[options1];
                        rankContainer.setText(rankStr);
                        bean.setRankStr(rankStr);
                        bean.setRankIndex(options1);
                    }).setLayoutRes(R.layout.custom_options_picker_view_layout, v -> {
                        ((TextView) v.findViewById(R.id.tv_title)).setText("选择证书等级");
                        v.findViewById(R.id.tv_cancel)
                                .setOnClickListener((view1) -> optionsPicker.dismiss());
                        v.findViewById(R.id.tv_confirm)
                                .setOnClickListener(view12 -> {
                                    // returnData hands the current selection to the listener above
                                    // before the dialog closes.
                                    optionsPicker.returnData();
                                    optionsPicker.dismiss();
                                });

                    }).isDialog(true).build();
                    optionsPicker.setPicker(Arrays.asList(RANK_NAMES));
                    optionsPicker.show(rankContainer);
                    break;
                case R.id.sign_date_container:
                    Calendar endDate = Calendar.getInstance();
                    Calendar startDate = Calendar.getInstance();
                    // Calendar is lenient by default, so day 0 rolls back to the last day of the
                    // month before; dates from that point up to now can be picked.
                    startDate.set(2000, 0, 0);
                    // Only the year, month and day columns are shown, and the chosen date is
                    // stored as a yyyy-MM-dd string in the row's time.
                    timePicker = new com.bigkoo.pickerview.builder.TimePickerBuilder(this, (date, v) -> {
                        TextView signDateContainer = (TextView) adapter1.getViewByPosition(mRecyclerView,
                                position1, R.id.sign_date);
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                        String s = sdf.format(date);
                        signDateContainer.setText(s);
                        bean.setTime(s);
                    }).setDate(Calendar.getInstance())// 初始时间
                            .setRangDate(startDate, endDate).setLayoutRes(R.layout.custom_time_picker_view_layout, view1 -> {
                                ((TextView) view1.findViewById(R.id.tv_title)).setText(R.string.time_select);
                                view1.findViewById(R.id.tv_cancel)
                                        .setOnClickListener((view11) -> timePicker.dismiss());
                                view1.findViewById(R.id.tv_confirm)
                                        .setOnClickListener(view13 -> {
                                            timePicker.returnData();
                                            timePicker.dismiss();
                                        });
                            }).setType(new boolean[]{true, true, true, false, false, false})
                            .setLabel("年", "月", "日", null, null, null).isCenterLabel(false).isDialog(true).
                    build();
                    timePicker.show();// 弹出时间选择器
                    break;
                case R.id.front:
                    openImagePicker(1);
                    break;
                case R.id.back:
                    openImagePicker(2);
                    break;
                case R.id.delete:
                    // Cached entries with the same non-empty id are marked with operate 3 and
                    // kept; a row that was never saved has no id and just disappears.
                    for (int i = 0; i < certificates.size(); i++) {
                        PractisingBean oldData = certificates.get(i);
                        String id = bean.getId();
                        if (!TextUtils.isEmpty(id) && id.equals(oldData.getId())) {
                            oldData.setOperate(3);
                        }
                    }
                    adapter.remove(position1);
                    // If the removed row was the main one, row 0 becomes main instead.
                    if (bean.isMain()) {
                        ((PractisingBean) adapter.getData().get(0)).setMain(true);
                        adapter.notifyItemChanged(0);
                    }
                    break;
                case R.id.main:
                    // Clicking the current main row re-checks its box, so the main row cannot be
                    // turned off this way.
                    if (bean.isMain()) {
                        ((CheckBox) view).setChecked(true);
                    } else {
                        List<PractisingBean> dataList = adapter.getData();
                        // If no row is marked main, the search falls back to row 0.
                        int mainPosition = 0;
                        for (int i = 0; i < dataList.size(); i++) {
                            PractisingBean item = dataList.get(i);
                            if (item.isMain()) {
                                mainPosition = i;
                                break;
                            }
                        }
                        dataList.get(mainPosition).setMain(false);
                        bean.setMain(true);
                        // position was set from position1 at the start of the listener, so this
                        // refreshes the clicked row.
                        adapter.notifyItemChanged(position);
                        adapter.notifyItemChanged(mainPosition);
                    }
                    break;
            }
        });
    }

    private void initRecyclerView() {
        adapter = new PractisingAdapter();
        if (certificates.isEmpty()) {
            // With an empty cache, one blank row is shown that is already main and has operate 1.
            PractisingBean certificate = new PractisingBean();
            certificate.setMain(true);
            certificate.setOperate(1);
            adapter.addData(certificate);
        } else {
            for (int i = 0; i < certificates.size(); i++) {
                PractisingBean bean = certificates.get(i);
                // Entries marked with operate 3 by an earlier delete stay in the cache but are not
                // shown.
                if (bean.getOperate() != 3) {
                    adapter.addData(bean);
                }
            }

            List<PractisingBean> data = adapter.getData();
            int mainPosition = -1;
            for (int i = 0; i < data.size(); i++) {
                PractisingBean bean = data.get(i);
                if (bean.isMain()) {
                    mainPosition = i;
                }
                // rankStr is rebuilt from rankIndex so that hasIncompleteEntries sees a rank for
                // rows loaded from the cache.
                if (bean.getRankIndex() >= 0 && bean.getRankIndex() < RANK_NAMES.length) {
                    bean.setRankStr(RANK_NAMES[bean.getRankIndex()]);
                }
                bean.setMain(mainPosition == i);
            }
            // When no loaded row is marked main, the first row becomes main.
            if (mainPosition < 0) {
                data.get(0).setMain(true);
            }
            adapter.notifyDataSetChanged();
        }

        mRecyclerView.setLayoutManager(new TopLayoutManager(this));
        mRecyclerView.addItemDecoration(new ListDividerDecoration(this, R.dimen.dimen_10, R.color.line_bg));
        adapter.bindToRecyclerView(mRecyclerView);
    }

    private void initTitleBar() {
        mIvBack.setVisibility(View.VISIBLE);
        mTvTitle.setText(getString(R.string.practising_certificate_title));
        mTvRight.setVisibility(View.VISIBLE);
        mTvRight.setText(getString(R.string.add_certificate));
    }

    /**
     * Checks the rows in order, and within each row the name, rank, profession, sign date, front
     * image ID and back image ID. The first gap it finds scrolls to that row, shows a toast and
     * returns true. Example: rows 0 and 1 complete and row 2 missing only its back image gives a
     * scroll to 2.
     */
    private boolean hasIncompleteEntries() {
        List<PractisingBean> data = adapter.getData();
        for (int i = 0; i < data.size(); i++) {
            PractisingBean bean = data.get(i);
            if (TextUtils.isEmpty(bean.getCertificationName())) {
                mRecyclerView.smoothScrollToPosition(i);
                ToastUtils.showToast("请填写完整信息");
                return true;
            } else if (TextUtils.isEmpty(bean.getRankStr())) {
                mRecyclerView.smoothScrollToPosition(i);
                ToastUtils.showToast("请填写完整信息");
                return true;
            } else if (TextUtils.isEmpty(bean.getProfessionName())) {
                mRecyclerView.smoothScrollToPosition(i);
                ToastUtils.showToast("请填写完整信息");
                return true;
            } else if (TextUtils.isEmpty(bean.getTime())) {
                mRecyclerView.smoothScrollToPosition(i);
                ToastUtils.showToast("请填写完整信息");
                return true;
            } else if (TextUtils.isEmpty(bean.getFrontImgId())) {
                mRecyclerView.smoothScrollToPosition(i);
                ToastUtils.showToast("请填写完整信息");
                return true;
            } else if (TextUtils.isEmpty(bean.getBackImgId())) {
                mRecyclerView.smoothScrollToPosition(i);
                ToastUtils.showToast("请填写完整信息");
                return true;
            }
        }
        return false;
    }
}
