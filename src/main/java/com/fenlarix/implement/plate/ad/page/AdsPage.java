/*
 * Shows locally stored ads as a pull-to-refresh list and opens a chosen ad in a web view. The
 * constructor inflates the layout, wires the list to an AdsAdapter backed by the shared list
 * field, then runs a local search. executeSearchByLocal appends each loaded page to list and
 * re-sorts it with ComparatorAds, and searchDatCallBackByLocal then refreshes the view. update and
 * adapterFlush change the same list for single items pushed in from outside.
 */
package com.fenlarix.implement.plate.ad.page;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.fenlarix.common.comparator.ComparatorAds;
import com.fenlarix.common.entity.BbsAds;
import com.fenlarix.home.page.base.BasePage;
import com.fenlarix.implement.plate.ad.adapter.AdsAdapter;
import com.fenlarix.implement.plate.ad.service.AdsControlService;
import com.fenlarix.implement.plate.chat.activity.ChatWebViewActivity;
import com.fenlarix.jkyzdoctor.main.R;
import com.fenlarix.platform.activity.utils.ActivityAnimationUtils;
import com.fenlarix.platform.db.JEREHDBService;
import com.fenlarix.platform.model.HysProperty;
import com.fenlarix.platform.tools.JEREHPageUtils;
import com.fenlarix.platform.ui.PullToRefreshListView;
import com.fenlarix.platform.ui.UIButton;
import com.fenlarix.pull.lib.PullToRefreshBase;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 广告列表画面控制类
 *
 */

public class AdsPage extends BasePage{

    /**
     * True until the first pull-to-refresh; while it is true, each search callback scrolls the
     * list to its last row.
     */
    private boolean isFirst = true;

    private AdsControlService controlService;

    /**
     * The adapter holds this same instance, so every change here shows once notifyDataSetChanged
     * runs.
     */
    private List<BbsAds> list = new ArrayList<BbsAds>();

    private ComparatorAds comparator;

    /**
     * Order matters: initListView reads view from initPages, and the search needs the adapter and
     * list views to exist before its callback touches them.
     */
    public AdsPage(Context ctx){
        this.ctx = ctx;
        this.comparator = new ComparatorAds();
        initPages();
        initListView();
        startSearchData(true);
    }

    /**
     * isShowDialog is ignored; data always comes from the local database.
     */
    @Override
    protected void startSearchData(boolean isShowDialog) {
        startSearchDataByLocal();
    }

    /**
     * The page size of 20 lasts only until the first executeSearchByLocal replaces pageUtils with
     * the service's result.
     */
    public void initPages(){
        pageUtils = new JEREHPageUtils();
        pageUtils.setPageSize(20);
        controlService = new AdsControlService();
        view = LayoutInflater.from(ctx).inflate(R.layout.common_list_view_layout, null);
        view.findViewById(R.id.layout).setBackgroundColor(Color.parseColor( "#ffffff"));
        ((TextView)view.findViewById(R.id.menuBtn)).setText("推送消息");
        ((UIButton)view.findViewById(R.id.menuRightBtn)).setVisibility(View.GONE);
    }


    @SuppressWarnings("unchecked")
    public void initListView(){
        pullListView = (PullToRefreshListView)view.findViewById(R.id.listview);
        listView = pullListView.getRefreshableView();
        adapter = new AdsAdapter(ctx, list,listView,this);
        listView.setAdapter(adapter);

        // A pull loads the next page only while pageUtils reports one; otherwise it just ends the
        // refresh animation so the spinner does not hang.
        pullListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if(pageUtils.isHaveNext()){
                    nextPage(1);
                }else if(pullListView != null){
                    pullListView.onRefreshComplete();
                }
                // Cleared after any pull, even one that loads nothing, so later loads keep the
                // scroll position.
                isFirst = false;
            }
        });
    }

    /**
     * 查看广告信息
     * @param ads
     * @param title
     * @param url
     */
    public void viewAds(BbsAds ads,String title,String url){
        // The ad is saved to the database only on its first view; later views skip the write.
        if(!ads.isRead){
            ads.setRead(true);
            JEREHDBService.saveOrUpdate(ctx, ads);
        }
        // ctx is cast to Activity, so this page must be built with an Activity context; title and
        // url travel as the properties messageTitle and messageURL.
        ActivityAnimationUtils.commonTransition((Activity) ctx, ChatWebViewActivity.class, 5,false,new HysProperty[]{new HysProperty("messageTitle",title),new HysProperty("messageURL",url)});
    }

    @SuppressWarnings("unchecked")
    @Override
    public void executeSearchByLocal(int pageIndex) {
        // pageUtils is replaced by the service's result, so its page size becomes 5 and its total
        // count is the table's row count.
        pageUtils = controlService.getAdsList(ctx, 5,pageIndex);
        if(pageUtils.getItem() != null && !pageUtils.getItem().isEmpty()){
            pageUtils.setTotalCount(pageUtils.getTotalCount());
            List<BbsAds> item = (List<BbsAds>)pageUtils.getItem();
            if(item != null){
                // Every ad loaded from storage has its new flag cleared before display.
                for (int i = 0; i < item.size(); i++) {
                    item.get(i).setNew(false);
                }
                // Pages are appended, not replaced, and the whole list is re-sorted, so rows from
                // earlier pages can move.
                list.addAll(item);
                Collections.sort(list, this.comparator);
            }
        }
    }

    @Override
    public void searchDatCallBackByLocal() {
        if(pullListView != null){
              pullListView.onRefreshComplete();
        }
        if(adapter != null){
            adapter.notifyDataSetChanged();
        }
        if(isFirst){
            listView.setSelection(list.size());
        }
    }


    /**
     * Linear scan matching on id alone; returns false for an empty list.
     */
    public boolean isExists(BbsAds bean){
        for (int i = 0; i < list.size(); i++) {
            if(list.get(i).getId() == bean.getId()){
                return true;
            }
        }
        return false;
    }

    /**
     * Replaces only the first ad with a matching id, at the same index; it neither re-sorts nor
     * notifies the adapter, and does nothing if no id matches.
     */
    public void update(BbsAds bean){
        for (int i = 0; i < list.size(); i++) {
            if(list.get(i).getId() == bean.getId()){
                list.remove(i);
                list.add(i, bean);
                break;
            }
        }
    }

    /**
     * Adds without a duplicate check, re-sorts, refreshes the adapter and scrolls to the last row.
     */
    public void adapterFlush(BbsAds bean){
        list.add(bean);
        Collections.sort(list, this.comparator);
        adapter.notifyDataSetChanged();
        listView.setSelection(list.size());
    }

    public View getView() {
        return view;
    }
}
