package com.fenlarix.implement.plate.chat.page;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenlarix.implement.plate.chat.col.SystemDataLisenter;
import com.fenlarix.jkyzdoctor.main.R;
import com.fenlarix.platform.ui.UIButton;

import java.util.HashMap;
import java.util.Map;

public class ChatPage {

    /**
     * 内容的操作视图
     */
    private View view;

    private LinearLayout contentView;

    /**
     * 上下文对象
     */
    private Context ctx;

    private TextView title;

    public ChatListPage listPage;

    /**
     * 当前Tab列表的页面
     */
    public int currentListView;

    /**
     * Tab对应的内容视图
     */
    public Map<Integer, View> contentViewMap;

    public TextView messageCountTextView;

    public TextView requestCountTextView;

    public TextView familiarCountTextView;

    public UIButton chatListBtn;

    public UIButton friendsBtn;

    public UIButton familiarBtn;

    public UIButton findBtn;
    
    /**
     * 是否要隐藏头部Menu
     */
    public boolean hasTop;

    /**
     * 当前显示的页面的标识
     */
    public int pageTag;

    public ChatPage(Context ctx, int pageTag, boolean hasTop) {
        this.ctx = ctx;
        this.hasTop = hasTop;
        this.pageTag = pageTag;
        this.currentListView = 0;
        this.contentViewMap = new HashMap<Integer, View>();
        this.initPages();
        SystemDataLisenter.addChatLisenter(ctx, this);
    }

    public void initPages() {
        view = LayoutInflater.from(ctx).inflate(R.layout.tb_pages_chat, null);
        contentView = (LinearLayout) view.findViewById(R.id.contentView);
        messageCountTextView = (TextView) view.findViewById(R.id.messageCount);
        requestCountTextView = (TextView) view.findViewById(R.id.requestCount);
        familiarCountTextView = (TextView) view.findViewById(R.id.familiarCount);
        this.onTabContentLisenter(this.pageTag);
    }

    public void showMessage(int messageCount) {
        if (messageCount > 0) {
            messageCountTextView.setVisibility(View.VISIBLE);
            messageCountTextView.setText(messageCount > 9 ? "9+" : "" + messageCount);
        } else {
            messageCountTextView.setVisibility(View.GONE);
        }
    }

    /**
     * Tab标签响应事件
     * 
     * @param tag
     */
    public void onTabContentLisenter(Integer tag) {
        switch (tag) {
        case 1: {
            if (contentViewMap.get(1) == null) {
                if (listPage == null) {
                    listPage = new ChatListPage(ctx,this, hasTop);
                }
                contentViewMap.put(1, listPage.getView());
            }
            break;
        }
        }
        // 加载Listview的内容显示
        contentView.addView(contentViewMap.get(tag));
        if (currentListView > 0) {
            contentView.removeView(contentViewMap.get(currentListView));
        }
        currentListView = tag;
    }

    public void changeMenuStyle() {
        chatListBtn.setTextColor(ctx.getResources().getColor(R.drawable.white));
        friendsBtn.setTextColor(ctx.getResources().getColor(R.drawable.white));
        familiarBtn.setTextColor(ctx.getResources().getColor(R.drawable.white));
        findBtn.setTextColor(ctx.getResources().getColor(R.drawable.white));
    }

    public void setMemuBackground(UIButton menu, int background) {
        changeMenuStyle();
        menu.setCompoundDrawablesWithIntrinsicBounds(0, background, 0, 0);
        menu.setTextColor(ctx.getResources().getColor(R.drawable.chat_green));
    }

    public View getView() {
        return view;
    }
}
