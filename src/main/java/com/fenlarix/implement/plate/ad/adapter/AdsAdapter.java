/*
 * Binds BbsAds items to list rows, each showing either one ad with title, time, summary and image,
 * or a grid of two to six tiles. getView inflates adapter_ads once per recycled row, caches its
 * views in a ViewHolder and picks a layout from the item's message count. setValues2 to setValues6
 * each call the previous one, so a count of N fills tiles 1 to N. showValue fills one title and
 * image through the shared loader, and a tap on a tile goes back to the AdsPage with that tile's
 * title and URL.
 */
package com.fenlarix.implement.plate.ad.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.fenlarix.common.entity.BbsAds;
import com.fenlarix.implement.plate.ad.page.AdsPage;
import com.fenlarix.jkyzdoctor.main.R;
import com.fenlarix.platform.constants.Constants;
import com.fenlarix.platform.img.FENLARIXImageLoader;
import com.fenlarix.platform.tools.JEREHCommDateTools;
import com.fenlarix.platform.tools.JEREHCommImageTools;
import com.fenlarix.platform.tools.JEREHCommStrTools;
import com.fenlarix.platform.ui.UIImageView;
import com.fenlarix.platform.ui.UITextView;

import java.util.List;

/**
 * Description :广告Adapter
 *
 */

public class AdsAdapter extends BaseAdapter {
    private Context ctx;
    /**
     * Backing list; it may be null, which getCount treats as zero rows, and setList swaps it in
     * place.
     */
    private List<BbsAds> list;
    private LayoutInflater mInflater;
    private ListView listView;
    /**
     * One loader per adapter, shared by every row's images through showValue.
     */
    private FENLARIXImageLoader asyncImageLoader;
    private AdsPage page;

    public AdsAdapter(Context context, List<BbsAds> list, ListView listView, AdsPage page) {
        this.ctx = context;
        this.list = list;
        this.page = page;
        mInflater = LayoutInflater.from(ctx);
        this.listView = listView;
        asyncImageLoader = new FENLARIXImageLoader();
    }

    public int getCount() {
        return null == list ? 0 : list.size();
    }

    public Object getItem(int location) {
        // Returns null for a null or empty list; an index outside a non-empty list still reaches
        // list.get and throws.
        return null == list || list.isEmpty() ? null : list.get(location);
    }

    public long getItemId(int location) {
        // The row position serves as the id, so an item's id changes when the list above it
        // changes.
        return location;
    }

    @Override
    public View getView(final int location, View convertView, ViewGroup arg2) {
        final ViewHolder viewHolder;
        try {
            // A new row is inflated and its views looked up once; the holder is stored as the
            // row's tag so a recycled row skips every findViewById.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = mInflater.inflate(R.layout.adapter_ads, null);

                viewHolder.singleMessagePanel = (LinearLayout) convertView.findViewById(R.id.singleMessagePanel);
                viewHolder.singleTitle = (UITextView) convertView.findViewById(R.id.singleTitle);
                viewHolder.singleTime = (UITextView) convertView.findViewById(R.id.singleTime);
                viewHolder.singleImg= (UIImageView) convertView.findViewById(R.id.singleImg);
                viewHolder.singleSummary= (UITextView) convertView.findViewById(R.id.singleSummary);

                viewHolder.moreMessagePanel = (LinearLayout) convertView.findViewById(R.id.moreMessagePanel);
                viewHolder.moreMessagePanel1= (FrameLayout) convertView.findViewById(R.id.moreMessagePanel1);
                viewHolder.moreTitle1 = (UITextView) convertView.findViewById(R.id.moreTitle1);
                viewHolder.moreTime = (UITextView) convertView.findViewById(R.id.moreTime);
                viewHolder.moreImg1= (UIImageView) convertView.findViewById(R.id.moreImg1);
                viewHolder.moreMessagePanel2= (FrameLayout) convertView.findViewById(R.id.moreMessagePanel2);
                viewHolder.moreTitle2= (UITextView) convertView.findViewById(R.id.moreTitle2);
                viewHolder.moreImg2= (UIImageView) convertView.findViewById(R.id.moreImg2);
                viewHolder.moreMessageMargin2= (ImageView) convertView.findViewById(R.id.moreMessageMargin2);
                viewHolder.moreMessagePanel3= (FrameLayout) convertView.findViewById(R.id.moreMessagePanel3);
                viewHolder.moreTitle3= (UITextView) convertView.findViewById(R.id.moreTitle3);
                viewHolder.moreImg3= (UIImageView) convertView.findViewById(R.id.moreImg3);
                viewHolder.moreMessageMargin3= (ImageView) convertView.findViewById(R.id.moreMessageMargin3);
                viewHolder.moreMessagePanel4= (FrameLayout) convertView.findViewById(R.id.moreMessagePanel4);
                viewHolder.moreTitle4= (UITextView) convertView.findViewById(R.id.moreTitle4);
                viewHolder.moreImg4= (UIImageView) convertView.findViewById(R.id.moreImg4);
                viewHolder.moreMessageMargin4= (ImageView) convertView.findViewById(R.id.moreMessageMargin4);
                viewHolder.moreMessagePanel5= (FrameLayout) convertView.findViewById(R.id.moreMessagePanel5);
                viewHolder.moreTitle5= (UITextView) convertView.findViewById(R.id.moreTitle5);
                viewHolder.moreImg5= (UIImageView) convertView.findViewById(R.id.moreImg5);
                viewHolder.moreMessageMargin5= (ImageView) convertView.findViewById(R.id.moreMessageMargin5);
                viewHolder.moreMessagePanel6= (FrameLayout) convertView.findViewById(R.id.moreMessagePanel6);
                viewHolder.moreTitle6= (UITextView) convertView.findViewById(R.id.moreTitle6);
                viewHolder.moreImg6= (UIImageView) convertView.findViewById(R.id.moreImg6);
                convertView.setTag(viewHolder);
            } else {
                // A recycled row still shows the previous item, so each visibility, text and
                // listener used below is set again on every bind.
                viewHolder = (ViewHolder) convertView.getTag();
            }

            // Counts below 2, including 0, use the single layout; setValues hides the grid panel
            // itself.
            if(list.get(location).getMessageCount()<2){
                setValues(viewHolder,list.get(location));
            }else{
                viewHolder.moreMessagePanel.setVisibility(View.VISIBLE);
                viewHolder.singleMessagePanel.setVisibility(View.GONE);

                // Tiles 3 to 6 and margins 2 to 5 are hidden first so a row last used for more
                // tiles does not keep them; tiles 1 and 2 keep the visibility the layout gives
                // them, as nothing here changes it.
                viewHolder.moreMessageMargin2.setVisibility(View.GONE);
                viewHolder.moreMessageMargin3.setVisibility(View.GONE);
                viewHolder.moreMessageMargin4.setVisibility(View.GONE);
                viewHolder.moreMessageMargin5.setVisibility(View.GONE);
                viewHolder.moreMessagePanel3.setVisibility(View.GONE);
                viewHolder.moreMessagePanel4.setVisibility(View.GONE);
                viewHolder.moreMessagePanel5.setVisibility(View.GONE);
                viewHolder.moreMessagePanel6.setVisibility(View.GONE);

                // A count above 6 matches no case, leaving the grid visible with titles, images
                // and listeners as the recycled row last had them, or as inflated.
                switch (list.get(location).getMessageCount()){
                    case 2:setValues2(viewHolder,list.get(location));break;
                    case 3:setValues3(viewHolder,list.get(location));break;
                    case 4:setValues4(viewHolder,list.get(location));break;
                    case 5:setValues5(viewHolder,list.get(location));break;
                    case 6:setValues6(viewHolder,list.get(location));break;
                }
            }
        } catch (Exception e) {
            // The error is logged and the row is returned as far as it was built.
            Log.e("eee",e.getMessage());
            e.printStackTrace();
        }
        return convertView;
    }

    /**
     * Holds one row's looked-up views: the single-ad panel, then six grid tiles, each a frame with
     * a title and image, plus margin views 2 to 5, where margin N is shown together with tile N+1.
     */
    public final class ViewHolder {
        public LinearLayout singleMessagePanel;
        public UITextView singleTitle;
        public UITextView singleTime;
        public UIImageView singleImg;
        public UITextView singleSummary;

        public LinearLayout moreMessagePanel;
        public FrameLayout moreMessagePanel1;
        public UITextView moreTitle1;
        public UITextView moreTime;
        public UIImageView moreImg1;

        public FrameLayout moreMessagePanel2;
        public UITextView moreTitle2;
        public UIImageView moreImg2;
        public ImageView moreMessageMargin2;

        public FrameLayout moreMessagePanel3;
        public UITextView moreTitle3;
        public UIImageView moreImg3;
        public ImageView moreMessageMargin3;

        public FrameLayout moreMessagePanel4;
        public UITextView moreTitle4;
        public UIImageView moreImg4;
        public ImageView moreMessageMargin4;

        public FrameLayout moreMessagePanel5;
        public UITextView moreTitle5;
        public UIImageView moreImg5;
        public ImageView moreMessageMargin5;

        public FrameLayout moreMessagePanel6;
        public UITextView moreTitle6;
        public UIImageView moreImg6;

        public int location;
    }

    /**
     * Switches the row to the single layout, shows the send date and summary, and fills title and
     * image from the item's first slot; a tap anywhere on the panel opens that slot's URL.
     */
    public void setValues(ViewHolder viewHolder,final BbsAds ads){
        viewHolder.moreMessagePanel.setVisibility(View.GONE);
        viewHolder.singleMessagePanel.setVisibility(View.VISIBLE);
        viewHolder.singleTime.setText(JEREHCommDateTools.convertDateToText(ads.getSendDate()));
        viewHolder.singleSummary.setText(JEREHCommStrTools.getFormatStr(ads.getSummary()));

        showValue(viewHolder.singleTitle,viewHolder.singleImg,ads.getTitle(),ads.getImgUrl(),ads.getWidth(),ads.getHeight(),true);
        // Set anew on each bind so a recycled row never opens the previous item.
        viewHolder.singleMessagePanel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                page.viewAds(ads,ads.getTitle(),ads.getUrl());
            }
        });
    }

    /**
     * Fills tiles 1 and 2 from the item's first and second slots; only tile 1 gets the send date
     * and the auto-size flag, and every tile passes the item's single width and height.
     */
    public void setValues2(ViewHolder viewHolder,final BbsAds ads){
        viewHolder.moreTitle1.getBackground().setAlpha(Constants.UIConstant.DEEP_ALPHA);
        viewHolder.moreTime.setText(JEREHCommDateTools.convertDateToText(ads.getSendDate()));

        showValue(viewHolder.moreTitle1,viewHolder.moreImg1,ads.getTitle(),ads.getImgUrl(),ads.getWidth(), ads.getHeight(),true);
        showValue(viewHolder.moreTitle2,viewHolder.moreImg2,ads.getTitle2(),ads.getImgUrl2(),ads.getWidth(),ads.getHeight(),false);

        viewHolder.moreMessagePanel1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                page.viewAds(ads,ads.getTitle(),ads.getUrl());
            }
        });
        // Each tile's listener passes the same item but that tile's own title and URL.
        viewHolder.moreMessagePanel2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                page.viewAds(ads,ads.getTitle2(),ads.getUrl2());
            }
        });
    }

    /**
     * Builds on setValues2, then reveals tile 3 and margin 2. For a count of 4, setValues4 runs
     * setValues3, which runs setValues2: tiles 1 and 2 are filled, then tile 3 and margin 2 shown,
     * then tile 4 and margin 3, while tiles 5 and 6 and margins 4 and 5 stay hidden from getView's
     * reset.
     */
    public void setValues3(ViewHolder viewHolder,final BbsAds ads){
        setValues2(viewHolder,ads);
        viewHolder.moreMessagePanel3.setVisibility(View.VISIBLE);
        viewHolder.moreMessageMargin2.setVisibility(View.VISIBLE);

        showValue(viewHolder.moreTitle3,viewHolder.moreImg3,ads.getTitle3(),ads.getImgUrl3(), ads.getWidth(),ads.getHeight(),false);
        viewHolder.moreMessagePanel3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                page.viewAds(ads,ads.getTitle3(),ads.getUrl3());
            }
        });
    }
    /**
     * Same pattern one step on: calls setValues3, then shows tile 4 and margin 3 and binds slot 4.
     */
    public void setValues4(ViewHolder viewHolder,final BbsAds ads){
        setValues3(viewHolder,ads);
        viewHolder.moreMessagePanel4.setVisibility(View.VISIBLE);
        viewHolder.moreMessageMargin3.setVisibility(View.VISIBLE);

        showValue(viewHolder.moreTitle4,viewHolder.moreImg4,ads.getTitle4(),ads.getImgUrl4(), ads.getWidth(),ads.getHeight(),false);
        viewHolder.moreMessagePanel4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                page.viewAds(ads,ads.getTitle4(),ads.getUrl4());
            }
        });
    }
    /**
     * Calls setValues4, then shows tile 5 and margin 4 and binds slot 5.
     */
    public void setValues5(ViewHolder viewHolder,final BbsAds ads){
        setValues4(viewHolder,ads);
        viewHolder.moreMessagePanel5.setVisibility(View.VISIBLE);
        viewHolder.moreMessageMargin4.setVisibility(View.VISIBLE);

        showValue(viewHolder.moreTitle5,viewHolder.moreImg5,ads.getTitle5(),ads.getImgUrl5(),ads.getWidth(),ads.getHeight(), false);
        viewHolder.moreMessagePanel5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                page.viewAds(ads,ads.getTitle5(),ads.getUrl5());
            }
        });
    }
    /**
     * The largest case: setValues5 fills tiles 1 to 5, then tile 6 and margin 5 are shown, so
     * every grid view is visible.
     */
    public void setValues6(ViewHolder viewHolder,final BbsAds ads){
        setValues5(viewHolder,ads);
        viewHolder.moreMessagePanel6.setVisibility(View.VISIBLE);
        viewHolder.moreMessageMargin5.setVisibility(View.VISIBLE);

        showValue(viewHolder.moreTitle6,viewHolder.moreImg6,ads.getTitle6(),ads.getImgUrl6(),ads.getWidth(),ads.getHeight(), false);
        viewHolder.moreMessagePanel6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                page.viewAds(ads,ads.getTitle6(),ads.getUrl6());
            }
        });
    }

    /**
     * Sets one tile's title and image; both strings pass through getFormatStr first, and an image
     * URL that formats to empty hides the image view instead of loading it.
     */
    public void showValue(UITextView uiTextView,UIImageView uiImageView,String title,String imgUrl
            ,int refWidth, int refHeight, boolean isAutoSize){
        uiTextView.setText(JEREHCommStrTools.getFormatStr(title));
        if (!JEREHCommStrTools.getFormatStr(imgUrl).equalsIgnoreCase("")) {
            // The tag is set to the same full URL the loader receives, before the request starts.
            uiImageView.setTag(JEREHCommImageTools.realWholeImageUrl(imgUrl));
            uiImageView.setVisibility(View.VISIBLE);
            asyncImageLoader.displayImage(JEREHCommImageTools.realWholeImageUrl(imgUrl), uiImageView);
        }else{
            // Hiding the view keeps a recycled row's old image from staying on screen.
            uiImageView.setVisibility(View.GONE);
        }
    }

    /**
     * Returns the adapter's own list reference, so changes made through it show on the next
     * redraw.
     */
    public List<BbsAds> getList() {
        return list;
    }

    /**
     * Only swaps the reference; the caller must call notifyDataSetChanged for the list view to
     * redraw with it.
     */
    public void setList(List<BbsAds> list) {
        this.list = list;
    }

    public LayoutInflater getmInflater() {
        return mInflater;
    }

    public void setmInflater(LayoutInflater mInflater) {
        this.mInflater = mInflater;
    }
}
