/*
 * Shows a paged list of home-page data items, each row showing an HTML title, a document or video
 * tag, a price or bought state, a download count and a cover image. `loadData` picks the request
 * from the keywords. While `initialKeyword` is empty it fetches a category listing filtered by
 * `filterKeyword`; otherwise it runs a search for `initialKeyword`. Both hand their page to the
 * base list. Tapping a row opens `DataDetailActivity` for result with request code 1, and an OK
 * result reloads the current page. `setFilterKeyword` changes the filter and then refreshes the
 * list.
 */
package com.solravio.taigongexpert.module.homepage;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.solravio.taigongexpert.R;
import com.solravio.taigongexpert.base.BaseListFragment;
import com.solravio.taigongexpert.entity.HomePageDataListResponse;
import com.solravio.taigongexpert.module.personalcenter.DataDetailActivity;
import com.solravio.taigongexpert.network.RxSchedulers;
import com.solravio.taigongexpert.network.TaiGongApi;
import com.solravio.taigongexpert.utils.EmptyViewFactory;
import com.solravio.taigongexpert.utils.ImageLoader2;
import com.solravio.taigongexpert.utils.ListDividerDecoration;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class DataListFragment extends BaseListFragment<HomePageDataListResponse.DataBean.PageDataBean> {
  /**
   * Empty means category mode. Only `newInstanceWithKeyword` sets it, which switches `loadData` to
   * search mode for the life of this instance.
   */
  private String initialKeyword = "";
  /**
   * Stays null until `setFilterKeyword` is called; `loadData` turns null or empty into "" before
   * sending it.
   */
  private String filterKeyword;
  /**
   * Set on each row tap and read in `onActivityResult`, so it always names the last row opened,
   * even if several detail screens were started.
   */
  private int clickedPosition;

  public static DataListFragment newInstance() {
    return new DataListFragment();
  }

  /**
   * The keyword is stored in a plain field and not in the fragment arguments, so it exists only on
   * this instance.
   */
  public static DataListFragment newInstanceWithKeyword(String keyword) {
    DataListFragment dataListFragment = new DataListFragment();
    dataListFragment.initialKeyword = keyword;

    return dataListFragment;
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Request code 1 matches the one passed to `DataDetailActivity.startForResult` in the click
    // listener. Other codes and non-OK results are ignored.
    if (resultCode == Activity.RESULT_OK && requestCode == 1) {
      loadData();
      // The reload above answers asynchronously, so this redraws the tapped row with the data the
      // adapter already holds.
      adapter.notifyItemChanged(clickedPosition);
    }
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    mRecyclerView.addItemDecoration(new ListDividerDecoration(context));
    adapter.setEmptyView(EmptyViewFactory.createEmptyView(context, "暂无课程"));
    // The lambda's first parameter shadows the `adapter` field, which is why the call below
    // reaches the field through `DataListFragment.this`.
    adapter.setOnItemClickListener((adapter, view1, position) -> {
      clickedPosition = position;
      Log.d("DataListFragment", "onViewCreated() called with: position = [" + clickedPosition + "]");
      DataDetailActivity.startForResult(DataListFragment.this, DataListFragment.this.adapter.getData().get(position).getId(), false, 1);
    });
  }

  @Override
  protected int getItemLayoutId() {
    return R.layout.item_data_list;
  }

  @Override
  protected void convert(BaseViewHolder helper, HomePageDataListResponse.DataBean.PageDataBean item) {
    // the title may contain HTML markup
    Spanned dataNameSpan = Html.fromHtml(item.getTitle());
    helper.setText(R.id.title, dataNameSpan);
    String filterName;
    int textColorRes;
    int backgroundRes;
    boolean showTry = true;

    if (item.getDataType() == 0) {
      filterName = getString(R.string.document);
      textColorRes = R.color.FF1E74;
      backgroundRes = R.drawable.blue_bg_with_small_corner_n;
      showTry = false;
    } else {
      filterName = getString(R.string.video);
      textColorRes = R.color.FF00C8;
      backgroundRes = R.drawable.green_bg_with_small_corner_n;
    }

    helper.setVisible(R.id.try_play, showTry);
    helper.setText(R.id.file_type, filterName);
    helper.setBackgroundRes(R.id.file_type, backgroundRes);
    helper.setTextColor(R.id.file_type, ContextCompat.getColor(context, textColorRes));

    int priceColorRes;
    String price;
    int textSize;
    // A bought item shows the bought text in grey at 16. Otherwise the price is shown in red at
    // 20. `setTextSize` with a bare number uses scaled pixels.
    if (item.isHasBuy()) {
      priceColorRes = R.color.FFCCCC;
      price = context.getString(R.string.have_bought);
      textSize = 16;
    } else {
      priceColorRes = R.color.FFFF3B;
      // Amounts above 10000 are divided by 10000 for the `data_price_10k` string, e.g. 25000
      // becomes 2.5. Exactly 10000 still uses the plain `data_price` string.
      if(item.getExpireAmount() > 10000) {
        price = getString(R.string.data_price_10k, item.getExpireAmount() / 10000d);
      }else {
        price = getString(R.string.data_price, item.getExpireAmount());
      }
      textSize = 20;
    }

    helper.setText(R.id.bought_state, price);
    helper.setTextColor(R.id.bought_state, ContextCompat.getColor(context, priceColorRes));
    ((TextView) helper.getView(R.id.bought_state)).setTextSize(textSize);
    helper.setText(R.id.bought_times, context.getString(R.string.data_bought_times, item.getDownloadTimes()));
    ImageLoader2.loadSmallImage(context, item.getCoverImgUrl(), (ImageView) helper.getView(R.id.iv_data_img));
  }


  @Override
  protected void loadData() {
    // Null and empty both become "", so the category request never receives null.
    if (TextUtils.isEmpty(filterKeyword)) {
      filterKeyword = "";
    }
    // Requires `initialKeyword` to be non-null, as its default and a non-null search keyword keep
    // it.
    if (initialKeyword.equals("")) {
      TaiGongApi.getHomePageListByCategory(filterKeyword, currentPage)
              .compose(RxSchedulers.applySchedulers())
              .subscribe(new Observer<HomePageDataListResponse>() {
                @Override
                public void onNext(HomePageDataListResponse response) {
                  if (response != null) {
                    // Only the page's item list reaches the base list through `setPageData`; a
                    // null response is skipped.
                    setPageData(response.getData().getPageData());
                  }
                }

                @Override
                public void onError(Throwable e) {
                    showError(e);
                }

                @Override
                public void onComplete() {
                    // In category mode, completion hides the loading indicator.
                    hideLoading();
                }

                @Override
                public void onSubscribe(Disposable d) {
                  // Each subscription is handed to the base class through `addDisposable`.
                  addDisposable(d);
                }
              });
    } else {
      TaiGongApi.searchHomePageList(initialKeyword, currentPage)
              .compose(RxSchedulers.applySchedulers())
              .subscribe(new Observer<HomePageDataListResponse>() {
                @Override
                public void onNext(HomePageDataListResponse response) {
                  if (response != null) {
                    setPageData(response.getData().getPageData());
                  }
                }

                @Override
                public void onError(Throwable e) {
                    showError(e);
                }

                @Override
                public void onComplete() {
                }

                @Override
                public void onSubscribe(Disposable d) {
                  addDisposable(d);
                }
              });
    }

  }

  /**
   * The keyword is stored before `onRefresh` so that any load it starts reads the new value.
   */
  public void setFilterKeyword(String filterKeyword) {
    this.filterKeyword = filterKeyword;
    onRefresh();
  }
}
