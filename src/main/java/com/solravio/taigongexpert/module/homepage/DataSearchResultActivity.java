/*
 * Shows search results for the keyword passed in the "content" extra by hosting a
 * `DataListFragment` in search mode inside the fragment container. The back arrow is made visible
 * and closes the screen when tapped.
 */
package com.solravio.taigongexpert.module.homepage;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solravio.taigongexpert.R;
import com.solravio.taigongexpert.base.StatusBarLightActivity;

public class DataSearchResultActivity extends StatusBarLightActivity {

  @Bind(R.id.iv_back)
  ImageView mIvBack;
  private DataListFragment listFragment;
  private String keyword;

  /**
   * Puts the keyword under "content", the key `onCreate` reads back.
   */
  public static void start(FragmentActivity fragmentActivity, String keyword) {
    Intent intent = new Intent(fragmentActivity, DataSearchResultActivity.class);
    intent.putExtra("content", keyword);
    fragmentActivity.startActivity(intent);
  }

  private void showBackButton() {
    mIvBack.setVisibility(View.VISIBLE);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_data_search_result);
    ButterKnife.bind(this);
    showBackButton();

    keyword = getIntent().getStringExtra("content");
    // The fragment sends this keyword with every page request.
    // Replaces a fragment restored from saved state, which has lost its keyword.
    listFragment = DataListFragment.newInstanceWithKeyword(keyword);
    // `replace` drops whatever fragment the container holds. `commitAllowingStateLoss` goes ahead
    // even after state has been saved, at the cost that the transaction may not be restored.
    getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, listFragment).commitAllowingStateLoss();
  }

  @OnClick(R.id.iv_back)
  public void onViewClicked() {
    finish();
  }
}
