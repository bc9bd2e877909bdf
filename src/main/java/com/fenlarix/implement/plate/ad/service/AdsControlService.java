/*
 * Reads BbsAds rows from the local database one page at a time and also builds two BbsAds objects
 * in memory with fixed text. getAdsList runs a count query over the whole table, then a query for
 * the requested page with the newest rows first. It returns both results in a JEREHPageUtils.
 * getSingleMessage and getMoreMessage touch no database and build a new object on each call.
 */
package com.fenlarix.implement.plate.ad.service;

import android.content.Context;

import com.fenlarix.common.entity.BbsAds;
import com.fenlarix.common.service.BaseControlService;
import com.fenlarix.platform.db.JEREHDBService;
import com.fenlarix.platform.tools.JEREHCommDateTools;
import com.fenlarix.platform.tools.JEREHCommStrTools;
import com.fenlarix.platform.tools.JEREHPageUtils;

import java.util.ArrayList;

/**
 * 广告控制类
 *
 */

public class AdsControlService extends BaseControlService{

    @SuppressWarnings("unchecked")
    public JEREHPageUtils getAdsList(Context ctx, int pageSize, int pageIndex) {

        JEREHPageUtils pageUtils = new JEREHPageUtils();
        pageUtils.setPageIndex(pageIndex);
        pageUtils.setPageSize(pageSize);

        // The count covers every row in the table, not just the page, so the caller can tell
        // whether more pages remain.
        String countSql = "SELECT id FROM "
                + JEREHCommStrTools.replaceXHX(BbsAds.class.getSimpleName());
        pageUtils.setTotalCount(JEREHDBService.count(ctx, countSql));

        StringBuffer sql = new StringBuffer();
        sql.append("SELECT * FROM ");
        sql.append(JEREHCommStrTools.replaceXHX(BbsAds.class.getSimpleName()));
        // Rows are ordered by create_Date, newest first, so page 1 holds the most recent ads.
        sql.append(" ").append("ORDER BY create_Date DESC LIMIT ");

        // The LIMIT offset is (pageIndex - 1) * pageSize. With pageSize 5, pageIndex 1 gives
        // "LIMIT 0,5" and pageIndex 2 gives "LIMIT 5,5".
        sql.append((pageIndex - 1) * pageSize).append(",");

        sql.append(pageSize);

        // The cast needs JEREHDBService.list to return an ArrayList; any other List type throws
        // ClassCastException here.
        ArrayList<BbsAds> list = (ArrayList<BbsAds>) JEREHDBService.list(ctx,
                BbsAds.class, sql.toString());

        // The items are stored even when the list is empty, and callers check for null or empty
        // before using them.
        pageUtils.setItem(list);

        return pageUtils;
    }

    /**
     * Builds one ad with id 1 and a message count of 1, matching its single title, summary, image
     * and link.
     */
    public BbsAds getSingleMessage(){
    	BbsAds ads = new BbsAds();
    	ads.setId(1);
    	ads.setMessageCount(1);
    	ads.setAuthor("李明");
    	ads.setTitle("32岁杨惠妍成中国女首富");
    	ads.setSummary("我去看我‘女儿’了”，这是服务工程师王建国说过最多的一句话。他说，客户的设备就像他的女儿，嫁出去以后，她好不好都要定期去看一看、问一问。");
    	ads.setImgUrl("http://img.example/upload/image/2013/04/small/20130424185205_287.jpg");
    	ads.setUrl("http://news.qq.com/a/20130917/016969.htm");
    	// The send date is the current time when the method runs, so two calls give different
    	// dates.
    	ads.setSendDate(JEREHCommDateTools.getCurrentTimestampDate());
		return ads;
    }

    /**
     * Builds an ad with id 2 that holds six entries, the unnumbered fields plus numbered sets 2
     * through 6, which is why its message count is 6.
     */
    public BbsAds getMoreMessage(){
        BbsAds ads = new BbsAds();
        ads.setId(2);
        ads.setMessageCount(6);
        ads.setAuthor("李明");
        ads.setTitle("美海军基地枪击案13人丧生 至少1名嫌疑人在逃");
        ads.setSummary("当地时间16日下午4时左右，美国联邦调查局在官网公布了一名涉嫌参与当天华盛顿海军基地枪击事件的枪手身份信息，并称该男子已被警方当场击毙。截至记者发稿时，包括这名枪手在内");
        ads.setImgUrl("http://img.example/upload/image/2013/04/small/20130424185205_287.jpg");
        ads.setUrl("http://news.qq.com/a/20130917/016969.htm");
        ads.setSendDate(JEREHCommDateTools.getCurrentTimestampDate());
        // Each numbered group fills the title, summary and image for one more entry in the same
        // ad.
        ads.setTitle2("澳媒称数百澳人违法从中国购进“安乐死”药物");
        ads.setSummary2("“我去看我‘女儿’了”，这是服务工程师王建国说过最多的一句话。他说，客户的设备就像他的女儿，嫁出去以后，她好不好都要定期去看一看、问一问。");
        ads.setImgUrl2("http://img.example/upload/image/2013/04/small/20130424185205_287.jpg");
        ads.setUrl2("http://news.qq.com/a/20130917/016969.htm");
        ads.setTitle3("山东青岛涉黑案主犯聂磊被执行死刑");
        ads.setSummary3("“我去看我‘女儿’了”，这是服务工程师王建国说过最多的一句话。他说，客户的设备就像他的女儿，嫁出去以后，她好不好都要定期去看一看、问一问。");
        ads.setImgUrl3("http://img.example/upload/image/2013/04/small/20130424185205_287.jpg");
        ads.setUrl3("http://news.qq.com/a/20130917/016969.htm");
        ads.setTitle4("男子武汉机场航站楼放鞭炮 警方已将其控制");
        ads.setSummary4("“我去看我‘女儿’了”，这是服务工程师王建国说过最多的一句话。他说，客户的设备就像他的女儿，嫁出去以后，她好不好都要定期去看一看、问一问。");
        ads.setImgUrl4("http://img.example/upload/image/2013/04/small/20130424185205_287.jpg");
        ads.setUrl4("http://news.qq.com/a/20130917/016969.htm");
        ads.setTitle5("台“爷孙恋”男方被女方父亲控告诱拐少女");
        ads.setSummary5("“我去看我‘女儿’了”，这是服务工程师王建国说过最多的一句话。他说，客户的设备就像他的女儿，嫁出去以后，她好不好都要定期去看一看、问一问。");
        ads.setImgUrl5("http://img.example/upload/image/2013/04/small/20130424185205_287.jpg");
        ads.setUrl3("http://news.qq.com/a/20130917/016969.htm");
        ads.setTitle6("男子群发短信“请将钱汇卡上” 一下收到175万");
        ads.setSummary6("“我去看我‘女儿’了”，这是服务工程师王建国说过最多的一句话。他说，客户的设备就像他的女儿，嫁出去以后，她好不好都要定期去看一看、问一问。");
        ads.setImgUrl6("http://img.example/upload/image/2013/04/small/20130424185205_287.jpg");
        ads.setUrl3("http://news.qq.com/a/20130917/016969.htm");
        return ads;
    }
}
