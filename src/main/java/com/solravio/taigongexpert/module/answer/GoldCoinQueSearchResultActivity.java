/*
 * Hosts a search-mode GoldCoinQuestionFragment for a keyword passed in the Intent and offers a
 * popup to reorder the results. start puts the keyword under "content". onCreate reuses the
 * fragment the FragmentManager already holds or creates a new one, gives it the keyword, then
 * builds the sort popup with four options. Picking an option passes its list position to the
 * fragment as the sort type.
 */
package com.solravio.taigongexpert.module.answer;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.solravio.taigongexpert.R;
import com.solravio.taigongexpert.base.StatusBarLightActivity;

public class GoldCoinQueSearchResultActivity extends StatusBarLightActivity {

    private GoldCoinQuestionFragment searchFragment;
    private com.qmuiteam.qmui.widget.popup.QMUIListPopup sortPopup;

    public static void start(FragmentActivity activity, String content) {
        Intent intent = new Intent(activity, GoldCoinQueSearchResultActivity.class);
        intent.putExtra("content", content);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gold_coin_que_search_result);
        ButterKnife.bind(this);

        searchFragment = (GoldCoinQuestionFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        // The keyword is set in both cases because a restored fragment loses plain fields such as
        // searchKeyword. Only a new fragment is added, so recreation does not stack a second list.
        boolean isNewFragment = searchFragment == null;
        if (isNewFragment) {
            searchFragment = GoldCoinQuestionFragment.newInstance(GoldCoinQuestionFragment.TypeEnum.SEARCH);
        }
        String content = getIntent().getStringExtra("content");
        searchFragment.setSearchKeyword(content);
        if (isNewFragment) {
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, searchFragment).commitAllowingStateLoss();
        }

        String[] options = {"发布时间由近及远", "发布时间由远及近", "悬赏金币由多到少", "悬赏金币由少到多"};
        sortPopup = new com.qmuiteam.qmui.widget.popup.QMUIListPopup(activity, 2, new ArrayAdapter<String>(activity, R.layout.item_option_layout, options));
        // The clicked position, 0 to 3, is sent as the sort type, so the order of the options must
        // match the sort values the fragment sends to the server.
        AdapterView.OnItemClickListener listener = (parent, itemView, position, id) -> {
            sortPopup.dismiss();
            searchFragment.setSortType(position);
        };
        // The popup is 200dp wide, converted to pixels for this device.
        int widthPx = QMUIDisplayHelper.dp2px(activity, 200);
        sortPopup.create(widthPx, -2, listener);
    }

    @OnClick({R.id.back, R.id.sort})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.sort:
                sortPopup.show(view);
                break;
        }
    }
}
