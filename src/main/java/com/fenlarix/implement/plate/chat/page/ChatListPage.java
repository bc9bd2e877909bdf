package com.fenlarix.implement.plate.chat.page;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.fenlarix.common.comparator.ComparatorChat;
import com.fenlarix.common.entity.JkCareRelation;
import com.fenlarix.implement.plate.chat.activity.ChatRoomActivity;
import com.fenlarix.implement.plate.chat.adapter.ChatListAdapter;
import com.fenlarix.implement.plate.chat.col.BbsChatInfo;
import com.fenlarix.implement.plate.chat.col.SystemDataLisenter;
import com.fenlarix.implement.plate.chat.service.ChatControlService;
import com.fenlarix.jkyzdoctor.main.R;
import com.fenlarix.platform.activity.utils.ActivityAnimationUtils;
import com.fenlarix.platform.tools.JEREHPageUtils;
import com.fenlarix.platform.ui.UIButton;
import com.fenlarix.platform.ui.UITextView;

import java.util.Collections;

public class ChatListPage extends ChatBasePage {
    
    /**
     * 消息对应的主页面
     */
    public ChatPage page;
    
    /**
     * 是否要隐藏头部Menu
     */
    public boolean hasTop;
    
    public ComparatorChat comparator;
 
    /**
     * 构造函数
     * 
     * @param ctx
     */
    public ChatListPage(Context ctx, ChatPage page, boolean hasTop) {
        this.page = page;
        this.ctx = ctx;
        this.hasTop = hasTop;
        this.initPages();
        this.initListView();
        this.startSearchDataByLocal();
    }

    public void initPages() {
        controlService = new ChatControlService();
        pageUtils = new JEREHPageUtils();
        view = LayoutInflater.from(ctx).inflate(R.layout.tb_pages_chat_list, null);
        if (!this.hasTop) {
            view.findViewById(R.id.topMenu).setVisibility(View.GONE);
        }
        UITextView mTxtView = (UITextView) view.findViewById(R.id.menuBtn);
        mTxtView.setText("消息中心");
        view.findViewById(R.id.menuRightBtn).setVisibility(View.GONE);
        
        UIButton startChat = (UIButton) view.findViewById(R.id.startChat);
        startChat.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                page.onTabContentLisenter(2);
            }
        });
    }

    public void initListView() {
        listView = (ListView) view.findViewById(R.id.listview);
        adapter=new ChatListAdapter(ctx,SystemDataLisenter.getChatList());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                    int location, long id) {
                startChat(location);
            }
        });
    }
    public void startChat(int location) {
        SystemDataLisenter.updateChat(ctx, location);
        BbsChatInfo chat = SystemDataLisenter.getChatList().get(location);
        JkCareRelation care = new JkCareRelation();
        care.setCaredUserId((int) chat.getSendUserId());
        care.setName(chat.getSendUserName());
        care.setHeadImg(chat.getSendUserFace());
        ActivityAnimationUtils.commonTransition((Activity)ctx, ChatRoomActivity.class, 5, care, "care", false);
    }
    
    @Override
    public void executeSearchByLocal(int page) {
        SystemDataLisenter.addChatLisenter(ctx, this);
    }
    
    @Override
    public void searchDatCallBackByLocal() {
        if (comparator == null) {
            comparator = new ComparatorChat();
        }
        Collections.sort(SystemDataLisenter.getChatList(), comparator);
        if (tempImgPanel == null) {
            tempImgPanel = (LinearLayout) view.findViewById(R.id.tempImgPanel);
        }
        if (SystemDataLisenter.getChatList() != null && !SystemDataLisenter.getChatList().isEmpty()) {
            tempImgPanel.setVisibility(View.GONE);
        } else {
            tempImgPanel.setVisibility(View.VISIBLE);
        }
        adapter.notifyDataSetChanged();
        listView.setSelection(0);
    }
    
    /**
     * 删除聊天
     * 
     * @param location
     */
    public void deleteChat(int location) {
        SystemDataLisenter.deleteChat(ctx, location);
        adapter.notifyDataSetChanged();
        if (SystemDataLisenter.getChatList() != null && !SystemDataLisenter.getChatList().isEmpty()) {
            tempImgPanel.setVisibility(View.GONE);
        } else {
            tempImgPanel.setVisibility(View.VISIBLE);
        }
    }
}
