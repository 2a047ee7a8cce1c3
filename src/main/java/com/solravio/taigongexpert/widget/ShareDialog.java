/*
 * Shows a full-width dialog pinned to the bottom that lays out a caller-supplied list of ShareBean
 * entries as a three-column grid of icon and label cells, plus a cancel control. The list must be
 * given through setShareBeans before the first show(), because onCreate builds the adapter from it
 * once; later calls only replace the field. An item tap reports its position to the
 * OnShareItemClickListener and leaves the dialog open, while cancel dismisses it.
 */
package com.solravio.taigongexpert.widget;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solravio.taigongexpert.R;
import com.solravio.taigongexpert.entity.ShareBean;

import java.util.List;

public class ShareDialog extends AppCompatDialog {

    private TextView cancelView;
    /**
     * Receives the tapped position, which indexes the list passed to setShareBeans.
     */
    public interface OnShareItemClickListener {
        void onItemClick(ShareDialog dialog, int position);
    }
    private OnShareItemClickListener listener;
    private RecyclerView recyclerView;
    private List<ShareBean> shareBeans;
    private ShareAdapter2 adapter;

    /**
     * Binds each ShareBean to item_share_dialog_layout by setting its image resource and its text.
     */
    private class ShareAdapter2 extends BaseQuickAdapter<ShareBean, BaseViewHolder>{

        public ShareAdapter2() {
            super(R.layout.item_share_dialog_layout);
        }

        @Override
        protected void convert(BaseViewHolder helper, ShareBean item) {
            bindItem(helper, item);
        }

        private void bindItem(BaseViewHolder holder, ShareBean bean){
            holder.setImageResource(R.id.img, bean.getImgId());
            holder.setText(R.id.text, bean.getText());
        }
    }

    public ShareDialog(Context context) {
        super(context, R.style.custom_dialog);
    }

    /**
     * Needs recyclerView to be looked up first, which onCreate does just before calling this.
     */
    private void setupRecycler(){
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        adapter = new ShareAdapter2();
        // Loads the current shareBeans into the adapter once; nothing else in the class pushes
        // data to the adapter after this.
        adapter.addData(shareBeans);
        adapter.bindToRecyclerView(recyclerView);
    }

    private void bindListeners(){
        // Forwards only when a listener is set, and does not dismiss, so the callback decides
        // whether the dialog closes after a share choice.
        adapter.setOnItemClickListener((baseQuickAdapter, view, i) -> {
            if (listener != null) {
                listener.onItemClick(ShareDialog.this, i);
            }
        });
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    public List<ShareBean> getShareBeans() {
        return shareBeans;
    }

    public void setOnItemClickListener(OnShareItemClickListener l){
        listener = l;
    }

    public void setShareBeans(List<ShareBean> shareBeans) {
        this.shareBeans = shareBeans;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.invitation_layout, null);
        setContentView(contentView);
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);
        setCancelable(true);
        setCanceledOnTouchOutside(true);

        cancelView = contentView.findViewById(R.id.cancel);
        recyclerView = contentView.findViewById(R.id.recycler_view);
        setupRecycler();
        // setupRecycler must run before bindListeners, since bindListeners uses the adapter that
        // setupRecycler creates.
        bindListeners();
    }
}
