/*
 * Screen for writing a note: a text body, up to six picked images and one to three labels, saved
 * to the server from the title bar's save action. A single RecyclerView carries everything: the
 * image grid is its adapter data, the text field sits in the header and the label flow sits in the
 * footer. onCreate builds these in order, then onRetry fetches the label list while the screen
 * stays in its loading state. Saving uploads any chosen images first and puts their returned paths
 * into the note. On success it posts a QuizState event and closes with RESULT_OK.
 */
package com.solravio.taigongexpert.module.encyclopedia;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.solravio.taigongexpert.R;
import com.solravio.taigongexpert.base.StatusBarLightActivity;
import com.solravio.taigongexpert.entity.BaiKeBaseResponse;
import com.solravio.taigongexpert.entity.ImageBean;
import com.solravio.taigongexpert.entity.NoteLabelListResponse;
import com.solravio.taigongexpert.entity.NoteSaveBean;
import com.solravio.taigongexpert.entity.UploadImgResponse;
import com.solravio.taigongexpert.module.homepage.adapter.AddImageAdapter;
import com.solravio.taigongexpert.network.NetworkErrorHandler;
import com.solravio.taigongexpert.network.RxSchedulers;
import com.solravio.taigongexpert.network.TaiGongApi;
import com.solravio.taigongexpert.utils.SpUtils;
import com.solravio.taigongexpert.utils.ToastUtils;
import com.solravio.taigongexpert.constant.QuizState;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

public class AddNoteActivity extends StatusBarLightActivity {

    @Bind(R.id.iv_back)
    ImageView mIvBack;
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.tv_right)
    TextView mTvRight;
    @Bind(R.id.recycler_view)
    RecyclerView mRecyclerView;

    /**
     * These are found in views inflated separately for the adapter's header and footer, not bound
     * by ButterKnife, so they are set in initHeaderViews and initTagFlow.
     */
    EditText editContent;
    TextView contentLengthView;
    TagFlowLayout tagFlowLayout;
    private AddImageAdapter imageAdapter;
    /**
     * tagAdapter is built over this list. onRetry refills the same list in place, so the adapter
     * shows new labels after notifyDataChanged.
     */
    private List<NoteLabelListResponse.DataBean> labelList = new ArrayList<>();
    private TagAdapter<NoteLabelListResponse.DataBean> tagAdapter;

    /**
     * Media picked in the gallery, handed back to the picker as its preselection. Each picker
     * result replaces it wholesale, and deleting an image trims it.
     */
    private List<LocalMedia> selectedMedia = new ArrayList<>(6);
    /**
     * True when the last selection change left exactly three tags selected. The tag click listener
     * reads it to warn about the limit.
     */
    private boolean tagLimitReached;

    private void  initTagFlow(View headerView){
        tagFlowLayout = (TagFlowLayout) headerView.findViewById(R.id.flow_layout);
        tagFlowLayout.setMaxSelectCount(3);
        tagAdapter = new TagAdapter<NoteLabelListResponse.DataBean>(labelList) {
            @Override
            public View getView(FlowLayout parent, int position, NoteLabelListResponse.DataBean bean) {
                CheckBox text = (CheckBox) LayoutInflater.from(parent.getContext()).inflate(R.layout.add_note_tag_layout, parent, false);
                text.setText(bean.getLabelName());
                return text;
            }
        };
        tagFlowLayout.setAdapter(tagAdapter);
        // The warning uses tagLimitReached as set by the previous selection change, so it appears
        // on any click made while three tags are already selected.
        tagFlowLayout.setOnTagClickListener((view, position, parent) -> {
            if(tagLimitReached){
                ToastUtils.show("最多选择3项标签");
            }
            return false;
        });
        tagFlowLayout.setOnSelectListener(selectPosSet -> tagLimitReached = selectPosSet.size() == 3);
    }

    private void initHeaderViews(View headerView){
        editContent = (EditText) headerView.findViewById(R.id.content);
        contentLengthView = (TextView) headerView.findViewById(R.id.content_length);
    }

    private void initListeners(){

        editContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the current length against 140, e.g. 23 typed characters display as
                // 23/140.
                contentLengthView.setText(s.length() + "/140");
            }
        });

        // Handles child clicks on a grid cell. Tapping the placeholder opens the picker, and
        // tapping delete on a real image removes it. Positions come from the adapter and index its
        // data list.
        imageAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            switch (view.getId()){
                case R.id.iv_img:
                    ImageBean bean = (ImageBean) adapter.getItem(position);
                    if(bean != null && bean.getType() == ImageBean.Type.Place_Holder_Type){
                        // open the picture picker, result arrives in onActivityResult with request code 909
                        PictureSelector.create(this)
                                .openGallery(PictureMimeType.ofImage())
                                .theme(R.style.picture_white_style)
                                .maxSelectNum(6)
                                .imageSpanCount(4)
                                .selectionMode(PictureConfig.MULTIPLE)
                                .isZoomAnim(true)
                                .isCamera(true)
                                .previewImage(true)
                                .compress(true)
                                .isGif(false)
                                .glideOverride(160, 160)
                                .previewVideo(false)
                                .selectionMedia(selectedMedia)
                                .openClickSound(false)
                                .minimumCompressSize(100)
                                .forResult(909);
                    }
                    break;
                case R.id.delete:
                    ImageBean imageBean = (ImageBean) adapter.getItem(position);
                    if(imageBean != null && imageBean.getType() == ImageBean.Type.Real_Type){
                        List<ImageBean> list = (List<ImageBean>) adapter.getData();
                        String path = list.get(position).getImgPath();
                        // Drops matching entries from selectedMedia so the picker's preselection
                        // no longer includes the deleted image. Matching uses the compressed path,
                        // because onActivityResult stored that as each ImageBean's path.
                        for(int i=0; i<selectedMedia.size(); i++){
                            if(path.equals(selectedMedia.get(i).getCompressPath())){
                                selectedMedia.remove(i);
                            }
                        }
                        adapter.remove(position);
                        // With six images the grid holds no placeholder, so after a deletion the
                        // add cell must be restored: six images become five images plus the add
                        // cell.
                        boolean isPlaceHolderExists = false;
                        for(ImageBean ibean : list){
                            if(ibean.getType() == ImageBean.Type.Place_Holder_Type){
                                isPlaceHolderExists = true;
                                break;
                            }
                        }
                        if(!isPlaceHolderExists){
                            ImageBean placeHolderBean = new ImageBean();
                            placeHolderBean.setType(ImageBean.Type.Place_Holder_Type);
                            imageAdapter.addData(placeHolderBean);
                        }
                    }
                    break;
            }
        });
    }

    private void initRecyclerView(){
        // Four-column grid, so up to six image cells fill two rows.
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        imageAdapter = new AddImageAdapter();
        imageAdapter.setPlaceholderRes(R.mipmap.add_note_pic);
        imageAdapter.bindToRecyclerView(mRecyclerView);
        // The grid starts with only the placeholder cell, which opens the picker.
        ImageBean imageBean = new ImageBean();
        imageBean.setType(ImageBean.Type.Place_Holder_Type);
        imageAdapter.addData(imageBean);

        // Inflated against the RecyclerView's parent only for layout params. attachToRoot is false
        // so that the adapter can add it as its header.
        View headerView = LayoutInflater.from(this).inflate(R.layout.add_note_header, (ViewGroup) mRecyclerView.getParent(), false);
        initHeaderViews(headerView);
        imageAdapter.setHeaderView(headerView);

        View footerView = LayoutInflater.from(this).inflate(R.layout.add_note_footer, (ViewGroup) mRecyclerView.getParent(), false);
        // The label flow lives in the footer, so tagAdapter exists once initRecyclerView returns.
        // onRetry relies on that.
        initTagFlow(footerView);
        imageAdapter.addFooterView(footerView);
        initLoadingAndRetry(mRecyclerView);
        // The screen stays in the loading state until onRetry delivers labels and calls
        // showContentState, or until it shows a fault message.
        showLoadingState();
    }

    private void initTitleBar(){
        mIvBack.setVisibility(View.VISIBLE);
        mTvTitle.setText("添加笔记");
        mTvRight.setText(getString(R.string.save));
        mTvRight.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 909 is the request code the placeholder click passes to forResult. A cancelled picker
        // leaves the grid and the selection untouched.
        if(resultCode == RESULT_OK && requestCode == 909){
            List<LocalMedia> result = PictureSelector.obtainMultipleResult(data);
            // The picker result is the full selection, not an addition, so the grid is cleared and
            // rebuilt from it.
            this.selectedMedia = result;
            List<ImageBean> list = imageAdapter.getData();
            list.clear();
            imageAdapter.notifyDataSetChanged();
            for(LocalMedia localMedia : selectedMedia){
                ImageBean bean = new ImageBean();
                bean.setType(ImageBean.Type.Real_Type);
                // The compressed path is stored because compress(true) was requested and the
                // delete handler matches on it.
                bean.setImgPath(localMedia.getCompressPath());
                imageAdapter.addData(bean);
            }
            // Appends the add cell only while the list read from getData holds fewer than six
            // entries. With six images the grid is full.
            if(list.size() < 6){
                ImageBean bean = new ImageBean();
                bean.setType(ImageBean.Type.Place_Holder_Type);
                imageAdapter.addData(bean);
            }

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_note);
        // Order matters. bind fills the title views, and initRecyclerView creates imageAdapter,
        // editContent and tagAdapter. initListeners needs the first two, and onRetry needs
        // tagAdapter.
        ButterKnife.bind(this);
        initTitleBar();
        initRecyclerView();
        initListeners();
        onRetry();
    }

    @OnClick({R.id.iv_back, R.id.tv_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                AddNoteActivity.this.finish();
                break;
            case R.id.tv_right:
                // Saving requires non-blank text after trimming and at least one selected label.
                // Either failure shows a toast and leaves the screen as it is.
                String content = editContent.getText().toString().trim();
                if(TextUtils.isEmpty(content)){
                    ToastUtils.show("请填写笔记内容");
                    break;
                }
                Set<Integer> selectedList = tagFlowLayout.getSelectedList();
                if(selectedList.size() < 1){
                    ToastUtils.show("请至少选择一个标签");
                    break;
                }

                showLoading();
                final NoteSaveBean noteSaveBean = new NoteSaveBean();
                // Project id and name come from the launching Intent's extras project_id and
                // province_name.
                noteSaveBean.setProjectId(getIntent().getStringExtra("project_id"));
                noteSaveBean.setProjectName(getIntent().getStringExtra("province_name"));
                String provence = (String) SpUtils.getPreference("cur_position_province", "");
                String city = (String) SpUtils.getPreference("cur_position_city", "");
                String county = (String) SpUtils.getPreference("cur_position_district", "");
                // The address joins the stored province, city and district with dashes, e.g. A, B
                // and C give A-B-C, and A with two blanks gives A--. The unknown-location text is
                // used only when all three are empty.
                noteSaveBean.setAddress(TextUtils.isEmpty(provence) && TextUtils.isEmpty(city) && TextUtils.isEmpty(county) ? "未知地理位置" :
                        provence + "-" + city + "-" + county);
                noteSaveBean.setNoteContent(content);
                List<NoteLabelListResponse.DataBean> labels = new ArrayList<>();
                // Selected positions index tagAdapter, which was built over labelList, so each
                // position maps to the label shown at that spot.
                for(Integer pos : selectedList){
                    if(pos != null){
                        labels.add(tagAdapter.getItem(pos));
                    }
                }
                noteSaveBean.setNoteLabelDTOList(labels);

                List<String> selectedUploadImages = imageAdapter.getRealImagePaths();
                final List<String> imageUrls = new ArrayList<>();
                Observable<BaiKeBaseResponse> observable;
                // Without images the note is saved directly with an empty image list. Otherwise
                // the save waits on the upload.
                if(selectedUploadImages.isEmpty()){
                    noteSaveBean.setImgUrls(imageUrls);
                    observable = TaiGongApi.saveNote(noteSaveBean).subscribeOn(io.reactivex.schedulers.Schedulers.io());
                } else {
                    // upload the images first, then save the note with their returned paths
                    observable = TaiGongApi.uploadImages(selectedUploadImages).compose(RxSchedulers.applySchedulers())
                            .flatMap((Function<UploadImgResponse, ObservableSource<BaiKeBaseResponse>>) response -> {
                        // A null upload response or an empty data list still goes on to save, just
                        // with no image URLs.
                        if(response != null) {
                            List<UploadImgResponse.DataBean> imgList  = response.getData();
                            if(imgList != null && !imgList.isEmpty()){
                                for(UploadImgResponse.DataBean dataBean : imgList){
                                    imageUrls.add(dataBean.getPath());
                                }
                            }
                        }
                        // imageUrls is filled inside the flatMap, so the note is sent with the
                        // server paths of the uploaded images in the order the response lists
                        // them.
                        noteSaveBean.setImgUrls(imageUrls);
                        return TaiGongApi.saveNote(noteSaveBean).subscribeOn(io.reactivex.schedulers.Schedulers.io());
                    });
                }

                // Both onError and onComplete dismiss the loading dialog opened above, so it
                // closes whichever way the chain ends.
                observable.compose(RxSchedulers.applySchedulers()).subscribe(new Observer<BaiKeBaseResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(BaiKeBaseResponse response) {
                        if(response != null){
                            // State 1 means success. It posts a QuizState with noteAdded set,
                            // returns RESULT_OK and closes. Any other state shows the server
                            // message and keeps the screen open. A null response shows nothing.
                            if(response.getState() == 1){
                                ToastUtils.show("笔记添加成功");
                                QuizState quizState = new QuizState();
                                quizState.setNoteAdded(true);
                                EventBus.getDefault().post(quizState);
                                AddNoteActivity.this.setResult(RESULT_OK);
                                AddNoteActivity.this.finish();
                            } else {
                                ToastUtils.show(response.getMessage());
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        showError(e);
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onComplete() {
                        dismissLoadingDialog();
                    }
                });
                break;
        }
    }

    /**
     * Fetches the label list. It runs from onCreate and again from onRetryClick.
     */
    @Override
    protected void onRetry() {
        TaiGongApi.getNoteLabelList().compose(RxSchedulers.applySchedulers()).subscribe(new Observer<NoteLabelListResponse>() {
            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }

            @Override
            public void onNext(NoteLabelListResponse noteLabelListResponse) {
                if(noteLabelListResponse != null){
                    List<NoteLabelListResponse.DataBean> data = noteLabelListResponse.getData();
                    if(data !=null){
                        // labelList is cleared and refilled rather than replaced, because
                        // tagAdapter was built over this list object.
                        if(!labelList.isEmpty()){
                            labelList.clear();
                        }
                        labelList.addAll(data);
                        tagAdapter.notifyDataChanged();
                        showContentState();
                        return;
                    }
                }
                // Reached when the response or its data is null, and shows the retry message.
                showFaultReason("标签数据获取失败，请稍后重试");
            }

            @Override
            public void onError(Throwable e) {
                showFaultReason(NetworkErrorHandler.getErrorMessage(e, AddNoteActivity.this));
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * Retry only re-requests labels. The note text and images are left as they are.
     */
    @Override
    protected void onRetryClick() {
        onRetry();
    }
}
