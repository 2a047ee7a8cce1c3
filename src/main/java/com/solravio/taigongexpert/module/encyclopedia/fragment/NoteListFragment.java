/*
 * Lists the user's project notes page by page, either for one project or, when no project id was
 * given, with an empty id. Each row shows the note text, date, weekday, an underlined project
 * name, the address, and horizontal strips of tags and pictures. Tapping the name opens the
 * project, and tapping a picture opens a full-screen preview. The delete button asks for
 * confirmation first. selectedPosition links these steps: the child click stores it, and both the
 * confirm button and a successful delete response read it. When the list is empty for a project,
 * the empty view offers to add a note, and the list reloads when that screen returns OK.
 */
package com.solravio.taigongexpert.module.encyclopedia.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.solravio.taigongexpert.R;
import com.solravio.taigongexpert.base.BaseListFragment;
import com.solravio.taigongexpert.entity.BaiKeBaseResponse;
import com.solravio.taigongexpert.entity.NoteListResponse;
import com.solravio.taigongexpert.module.ProjectDetailAct;
import com.solravio.taigongexpert.module.encyclopedia.AddNoteActivity;
import com.solravio.taigongexpert.network.RxSchedulers;
import com.solravio.taigongexpert.network.TaiGongApi;
import com.solravio.taigongexpert.utils.DateUtils;
import com.solravio.taigongexpert.utils.ImageLoader2;
import com.solravio.taigongexpert.utils.TextHelper;
import com.solravio.taigongexpert.utils.ToastUtils;
import com.solravio.taigongexpert.widget.CheckDialog;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class NoteListFragment extends BaseListFragment<NoteListResponse.PageDataBean> {

    /**
     * Read from the arguments in onCreate and may be null. loadData sends null as an empty string,
     * and a null or empty value hides the add button in the empty view.
     */
    private String projectId;
    private String provinceName;

    private CheckDialog confirmDialog;

    /**
     * Holds the adapter position of the last tapped child view. It is read later, when the user
     * confirms and when the delete response arrives, not at tap time.
     */
    private int selectedPosition;

    /**
     * Builds the delete confirmation dialog. It is called on every onViewReady. The positive
     * button deletes the note at selectedPosition as it stands when the user confirms.
     */
    private void createConfirmDialog() {
        confirmDialog = new CheckDialog(getContext());
        confirmDialog = new CheckDialog(getContext());
        confirmDialog.getLeftButton().setTextColor(ContextCompat.getColor(getContext(), R.color.FF9999));
        confirmDialog.getRightButton().setTextColor(ContextCompat.getColor(getContext(), R.color.FFF56A));
        confirmDialog.setContentText((CharSequence) getString(R.string.delete_note_tip));
        confirmDialog.setLeftButton(getString(R.string.cancel),
                (CheckDialog.OnLeftClickListener) dialog -> dialog.dismiss());
        // The note id is read when the user confirms, from the row at selectedPosition, which
        // every child click overwrites.
        confirmDialog.setRightButton(getString(R.string.confirm), (CheckDialog.OnRightClickListener) dialog -> {
            dialog.dismiss();
            deleteNote(adapter.getItem(selectedPosition).getNoteId());
        });
    }

    private void setListeners() {
        // Only the views registered in bindRow through addOnClickListener reach this listener: the
        // project name and the delete button.
        adapter.setOnItemChildClickListener((baseQuickAdapter, view, i) -> {
            selectedPosition = i;
            switch (view.getId()) {
                case R.id.project_name: {
                    NoteListResponse.PageDataBean item = adapter.getItem(i);
                    // A null item means there is no row at that position, and then nothing opens.
                    if (item != null) {
                        Intent intent = new Intent(getContext(), ProjectDetailAct.class);
                        intent.putExtra("project_id", item.getProjectId());
                        startActivity(intent);
                    }
                    break;
                }
                case R.id.delete: {
                    confirmDialog.show();
                    break;
                }
                default:
                    break;
            }
        });
    }

    /**
     * Deletes one note on the server. Only state 1 removes the row at selectedPosition from the
     * adapter, using the value it holds when the response arrives. Any other state shows the
     * server's message and leaves the list as it is. A null response does nothing beyond closing
     * the loading dialog in onComplete.
     */
    private void deleteNote(String noteId) {
        showLoading();
        TaiGongApi.deleteProjectNote(noteId).compose(RxSchedulers.applySchedulers())
                .subscribe(new Observer() {
                    private void handleResponse(BaiKeBaseResponse response) {
                        if (response != null) {
                            if (response.getState() == 1) {
                                ToastUtils.show("删除成功");
                                adapter.remove(selectedPosition);
                            } else {
                                ToastUtils.show(response.getMessage());
                            }
                        }
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(Object value) {
                        handleResponse((BaiKeBaseResponse) value);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // onComplete does not follow an error, so the loading dialog opened by
                        // showLoading is closed here.
                        dismissLoadingDialog();
                        handleNetworkError(e);
                    }

                    @Override
                    public void onComplete() {
                        dismissLoadingDialog();
                    }
                });
    }

    /**
     * Either argument may be null. They are read back in onCreate(Bundle).
     */
    public static NoteListFragment newInstance(String projectId, String provinceName) {
        Bundle bundle = new Bundle();
        bundle.putString("project_id", projectId);
        bundle.putString("province_name", provinceName);
        NoteListFragment fragment = new NoteListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 matches the one the empty view uses to launch AddNoteActivity, so a
        // successful add reloads the list.
        if (resultCode == Activity.RESULT_OK && requestCode == 1) {
            onRefresh();
        }
    }

    @Override
    public void onViewReady(View view, Bundle savedInstanceState) {
        super.onViewReady(view, savedInstanceState);
        // Inflated without a parent because the adapter takes it as its empty view.
        View emptyView = LayoutInflater.from(getContext())
                .inflate(R.layout.none_note_empty_layout, null);
        TextView noDataTip = emptyView.findViewById(R.id.tv_empty_message);
        TextView addNote = emptyView.findViewById(R.id.add_note);
        // Without a project id there is nothing to attach a note to. The empty view therefore
        // shows the generic no-data text and hides the add button.
        if (TextUtils.isEmpty(projectId)) {
            noDataTip.setText(getString(R.string.no_data));
            addNote.setVisibility(View.GONE);
        } else {
            emptyView.findViewById(R.id.add_note).setOnClickListener(v -> {
                Intent intent = new Intent(getContext(), AddNoteActivity.class);
                intent.putExtra("project_id", projectId);
                intent.putExtra("province_name", provinceName);
                startActivityForResult(intent, 1);
            });
        }
        adapter.setEmptyView(emptyView);
        createConfirmDialog();
        setListeners();
    }

    @Override
    protected void bindRow(BaseViewHolder helper, NoteListResponse.PageDataBean item) {
        if (item != null) {
            // 笔记内容
            helper.setText(R.id.content, item.getNoteContent());
            // 日期
            helper.setText(R.id.date, DateUtils.formatDate(item.getCreateTime(),
                    "yyyy-MM-dd",
                    "MM-dd"));
            // 星期
            helper.setText(R.id.week, DateUtils.getWeekDay(item.getCreateTime()));
            // 工程名称
            TextView projectName = helper.getView(R.id.project_name);
            projectName.getPaint().setUnderlineText(true);
            projectName.setText(item.getProjectName());
            // 地址
            helper.setText(R.id.project_address, item.getAddress());
            // 标签
            Context context = helper.itemView.getContext();
            // New layout managers and adapters are created on every bind, so a recycled row shows
            // only this item's tags and pictures.
            RecyclerView rv = helper.getView(R.id.tag_rv);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context,
                    RecyclerView.HORIZONTAL,
                    false);
            rv.setLayoutManager(linearLayoutManager);
            TagAdapter tagAdapter = new TagAdapter();
            tagAdapter.bindToRecyclerView(rv);

            List<NoteListResponse.PageDataBean.NoteLabelDTOListBean> tags = item.getNoteLabelDTOList();
            // The tag strip is hidden when the note has no tags. Otherwise each label name becomes
            // one item.
            if (tags != null && !tags.isEmpty()) {
                rv.setVisibility(View.VISIBLE);
                for (NoteListResponse.PageDataBean.NoteLabelDTOListBean tag : tags) {
                    tagAdapter.addData(tag.getLabelName());
                }
            } else {
                rv.setVisibility(View.GONE);
            }
            // 图片
            RecyclerView picRV = helper.getView(R.id.pic_rv);
            LinearLayoutManager picLayoutManager = new LinearLayoutManager(context,
                    RecyclerView.HORIZONTAL,
                    false);
            picRV.setLayoutManager(picLayoutManager);
            PicAdapter picAdapter = new PicAdapter();
            picAdapter.bindToRecyclerView(picRV);
            List<String> imgUrls = item.getImgUrls();
            if (imgUrls != null && !imgUrls.isEmpty()) {
                picRV.setVisibility(View.VISIBLE);
                picAdapter.addData(imgUrls);
            } else {
                picRV.setVisibility(View.GONE);
            }
            // The preview receives every picture of this note, with the same address prefix that
            // PicAdapter loads from, and opens at the tapped index.
            picAdapter.setOnItemClickListener((adapter, view, position) -> {
                List<LocalMedia> localMedias = new ArrayList<>();
                for (String imgUrl : picAdapter.getData()) {
                    LocalMedia localMedia = new LocalMedia();
                    localMedia.setPath("http://media.example/" + imgUrl);
                    localMedias.add(localMedia);
                }
                PictureSelector.create(NoteListFragment.this)
                        .themeStyle(R.style.picture_white_style)
                        .openExternalPreview(position, localMedias);
            });
            // Registers these two children with the outer adapter so their taps reach the listener
            // set in setListeners.
            helper.addOnClickListener(R.id.delete);
            helper.addOnClickListener(R.id.project_name);
        }
    }

    @Override
    protected void loadData() {
        // A null projectId is sent as an empty string, and currentPage selects the page to fetch.
        TaiGongApi.getNoteList(TextHelper.emptyIfNull(projectId), currentPage)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new Observer() {

                    private void handleResponse(NoteListResponse response) {
                        if (response != null) {
                            NoteListResponse.DataBean data = response.getData();
                            if (data != null) {
                                setPageData(data.getPageData());
                                return;
                            }
                        }
                        // A null response or a null data block counts as a failure, with no
                        // throwable behind the message.
                        onLoadFailed();
                        showFaultReason(getNetworkErrorMessage(null));
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(Object value) {
                        handleResponse((NoteListResponse) value);
                    }

                    @Override
                    public void onError(Throwable e) {
                        showFaultReason(getNetworkErrorMessage(e));
                        onLoadFailed();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_note_layout;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // The arguments must come from newInstance. Otherwise getArguments() returns null and
        // these reads throw.
        projectId = args.getString("project_id");
        provinceName = args.getString("province_name");
    }

    /**
     * Shows one note's tag names as text items in the row's tag strip. A null name leaves the tag
     * view as it was inflated.
     */
    private class TagAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

        public TagAdapter() {
            super(R.layout.item_note_tag);
        }

        protected void bindTag(BaseViewHolder holder, String tag) {
            if (tag != null) {
                holder.setText(R.id.tag, tag);
            }
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            bindTag(helper, item);
        }
    }

    /**
     * Loads each picture path into the row's picture strip, prefixed with the media base address
     * and with a placeholder image. Null paths are skipped.
     */
    private class PicAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

        public PicAdapter() {
            super(R.layout.item_note_pic);
        }

        protected void bindImage(BaseViewHolder holder, String picUrl) {
            if (picUrl != null) {
                ImageLoader2.loadImage(holder.itemView.getContext(),
                        "http://media.example/" + picUrl,
                        R.mipmap.little_pic_place,
                        holder.getView(R.id.pic));
            }
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            bindImage(helper, item);
        }
    }
}
