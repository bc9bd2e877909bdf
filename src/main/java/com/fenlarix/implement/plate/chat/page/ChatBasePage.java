package com.fenlarix.implement.plate.chat.page;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.fenlarix.home.page.base.BasePage;
import com.fenlarix.implement.plate.chat.service.ChatControlService;

public abstract class ChatBasePage extends BasePage {
    
    /**
     * 标题
     */
    protected TextView title;
    /**
     * 聊天业务服务
     */
    protected ChatControlService controlService;
    

    /**
     * 点击查看会员信息回调函数
     * 
     * @param location
     */
    public void viewMemberInfo(int location) {
        
    }
    
    /**
     * 点击查看会员发布的动态回调函数
     * 
     * @param location
     */
    public void viewDynamicInfo(int location) {

    }
    
    /**
     * 点击查看动态对应的图片
     * 
     * @param location
     */
    public void viewDynamicImg(int location) {
        
    }
    
    /**
     * 动态的分享
     * 
     * @param location
     */
    public void share(int location) {
        
    }
    
    /**
     * 动态的转发
     * 
     * @param location
     */
    public void forward(int location) {
        
    }
    
    /**
     * 会员的评论
     * 
     * @param location
     */
    public void reply(int location) {
        
    }
    public View getView() {
        return view;
    }
    public void setView(View view) {
        this.view = view;
    }
    public Context getCtx() {
        return ctx;
    }
    public void setCtx(Context ctx) {
        this.ctx = ctx;
    }
    public void setTitle(TextView title) {
        this.title = title;
    }
    public TextView getTitle() {
        return title;
    }
}
