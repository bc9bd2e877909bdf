/*
 * Collects the HTTP endpoint addresses the client calls, grouped by feature in nested classes,
 * plus the request parameter names used for paging. Almost every address is built by appending a
 * path to the private BASE_URL, so moving the backend means changing that one field. The
 * registration and software-update addresses are written out in full and do not follow BASE_URL.
 * Every field is a compile-time constant string, so its text is inlined wherever it is used and
 * that code must be recompiled after a change here.
 */
package com.fenlarix.socket.constants;

public class URLContants {

    /**
     * The integer 1, distinct from the string key URLCommTag.IS_PAGE. The two share a name, so
     * references need the class qualifier to pick the intended one.
     */
    public static final int IS_PAGE = 1;
    /**
     * Private, so only this class's constants are built from it. Each concatenation below is a
     * constant expression evaluated at compile time.
     */
    private static final String BASE_URL = "http://www.health-app.example/appbackend";
    /**
     * Holds parameter names for paging as plain strings. Unlike the other nested classes it is
     * static, so it does not belong to any instance of the outer class.
     */
    public static class URLCommTag {
        public static final String START_PAGE = "start_page";
        public static final String PAGE_SIZE = "page_size";
        public static final String IS_PAGE = "is_page";
    }

    /**
     * 注册登陆
     */
    public class LOGIN {
        public static final String LOGIN = BASE_URL + "/login/login.jsp";
        /**
         * Does not start from BASE_URL: it points at a different path on the same host, so a
         * change to BASE_URL leaves it unchanged.
         */
        public static final String REGISTER =
                "http://www.health-app.example/webadmin/action.jsp";
        public static final String REGISTERTEMP = BASE_URL
                + "/login/registerTemp.jsp";
    }

    public class VALIDATECODE {
        public static final String YANZHENGMA = BASE_URL + "/login/get_code.jsp";
    }


    /**
     * 移动端软件更新检测 POST
     */
    public class MOBILE {
        /**
         * Uses its own host rather than BASE_URL, so it stays fixed when the backend base address
         * changes.
         */
        public static final String SOFT = "http://update-host.example/" + "/mobile/soft.jsp";
    }

    /**
     * 信息发布列表 POST 通用信息
     */
    public class COMMON {
        /**
         * Resolves to the same address as MYORDER.PRODUCTORDER, ORDER.REPAIR_LIST and
         * GETRECODER.GETRECODES. The four are separate constants, so editing one does not move the
         * others.
         */
        public static final String LIST = BASE_URL + "/common/index.jsp";
        public static final String DETAIL = BASE_URL + "/common/detail.jsp";
    }

    /**
     * 用户模块 POST 用户模块：编辑个人资料, 修改密码，意见反馈，签到(积分)列表
     */
    public class USER {
        /**
         * USER_SETTING sits under the setting path, while the rest of this group sits under user.
         */
        public static final String USER_SETTING = BASE_URL + "/setting/update.jsp";
        public static final String INFO_EDIT = BASE_URL + "/user/info_edit.jsp";
        public static final String FEED_BACK = BASE_URL + "/user/feed_back.jsp";
        public static final String IDENTITY = BASE_URL + "/user/identity.jsp";
        public static final String SIGN_IN = BASE_URL + "/user/sign_in.jsp";
        public static final String SPREAD_LIST = BASE_URL + "/user/spread_list.jsp";
        public static final String SPREAD_INSERT = BASE_URL + "/user/spread_insert.jsp";
        public static final String SCORE_LIST = BASE_URL + "/user/score_list.jsp";
    }

    /**
     * 问答社区
     */
    public class QUESTIONS {
        public static final String GETQUESTIONS = BASE_URL + "/jk_consulation/list.jsp";


    }

    /**
     * 我的订单 POST
     */
    public class MYORDER {
        /**
         * Same address as COMMON.LIST, not a separate order-specific page.
         */
        public static final String PRODUCTORDER = BASE_URL + "/common/index.jsp";
    }

    /**
     * 资源列表 POST
     */
    public class RESOURCE {
        public static final String LIST = BASE_URL
                + "/resouce/resouce_list.jsp";
    }

    /**
     * 项目信息 POST 项目信息列表
     */
    public class PROJECT {
        public static final String LIST = BASE_URL + "/project/project_list.jsp";
        public static final String INSERT = BASE_URL + "/project/project_insert.jsp";
        public static final String DETAIL = BASE_URL + "/project/project_detail.jsp";
    }

    /**
     * 二手产品 POST 二手产品列表、二手产品信息列表(自己发布的)
     */
    public class SECONDHAND {
        public static final String LIST = BASE_URL +"/secondhand/secondhand_list.jsp";
        public static final String DETAIL = BASE_URL + "/secondhand/secondhand_detail.jsp";
    }

    /**
     * 新闻 POST 新闻列表、新闻详情
     */
    public class NEWS {
        public static final String LIST = BASE_URL + "/news/news_list.jsp";
        public static final String DETAIL = BASE_URL + "/news/news_detail.jsp";
    }

    /**
     * 产品图片 POST 产品图片
     */
    public class IMAGES {
        public static final String IMAGE_LIST = BASE_URL + "/product/product_img.jsp";
    }

    /**
     * 订单 POST 报修订单、询价订单
     */
    public class ORDER {
        /**
         * The repair list reuses the shared common index address, while the other three order
         * addresses use paths under order.
         */
        public static final String REPAIR_LIST = BASE_URL + "/common/index.jsp";
        public static final String REPAIR_INSERT = BASE_URL + "/order/repair_order_insert.jsp";
        public static final String INQUIRE_LIST = BASE_URL + "/order/inquire_order_list.jsp";
        public static final String INQUIRE_INSERT = BASE_URL + "/order/inquire_order_insert.jsp";
    }

    /**
     * 产品 POST 产品列表、产品详情
     */
    public class PRODUCT {
        public static final String LIST = BASE_URL + "/product/product_list.jsp";
        public static final String DETAIL = BASE_URL + "/product/product_detail.jsp";
    }

    /**
     * 零配件 POST 零配件
     */
    public class PART {
        public static final String LIST = BASE_URL + "/part/part_list.jsp";
        public static final String DETAIL = BASE_URL + "/part/part_detail.jsp";
        /**
         * CAT completes the part group alongside LIST and DETAIL, all under the part path.
         */
        public static final String CAT = BASE_URL + "/part/part_cat.jsp";
    }

    /**
     * 销售网点 POST 销售网点列表
     */
    public class SALEOUT {

        public static final String LIST = BASE_URL + "/saleout/saleout_list.jsp";
    }

    /**
     * 评价
     */
    public class REVIEW {
        public static final String REVIEW_LIST = BASE_URL + "/review/review_list.jsp";
        public static final String REVIEW_INSERT = BASE_URL + "/review/review_insert.jsp";
    }

    /**
     * 招聘求职
     */
    public class JOB {
        public static final String JOB_LIST = BASE_URL + "/job/job_list.jsp";
        public static final String JOB_INSERT = BASE_URL + "/job/job_insert.jsp";
        public static final String JOB_DETAIL = BASE_URL + "/job/job_detail.jsp";
    }

    /**
     * 意向表单
     */
    public class SUBMIT {
        public static final String INSERT = BASE_URL + "/submit/insert.jsp";
    }

    /**
     * 礼包相关
     */
    public class GIFT {
        public static final String LIST = BASE_URL + "/gift/gift_list.jsp";
        public static final String DETAIL = BASE_URL + "/gift/gift_detail.jsp";
        public static final String CONVERT = BASE_URL + "/gift/gift_convert.jsp";
    }

    /**
     * 留言相关
     */
    public class MESSAGE {
        /**
         * MESSAGE_LIST and MESSAGE_INSERT sit under the message path, while the user list, update
         * and count sit under jk_message, so this group spans two path prefixes.
         */
        public static final String MESSAGE_LIST = BASE_URL + "/message/message_list.jsp";
        //咨询列表
        public static final String MESSAGE_USER_LIST = BASE_URL + "/jk_message/user_message_list.jsp";
        public static final String MESSAGE_INSERT = BASE_URL + "/message/message_insert.jsp";
        public static final String MESSAGE_UPDATE = BASE_URL + "/jk_message/message_update.jsp";
        public static final String MESSAGE_COUNT = BASE_URL + "/jk_message/message_count.jsp";
    }

    /**
     * 咨询记录
     */
    public class GETRECODER {
        /**
         * A fourth constant for the shared common index address.
         */
        public static final String GETRECODES = BASE_URL + "/common/index.jsp";
    }

    /**
     * 经销商 添加客户查询
     */
    public class GETRUSRERLIST {

        public static final String GERLISTSUER = BASE_URL + "/jk_company_user/user_list.jsp";
        /**
         * HEALTHWARN points into the warning path shared with HEALTHY.WARNNUMBER, although it is
         * declared in a different group.
         */
        public static final String HEALTHWARN = BASE_URL + "/warning/warning_list.jsp";
    }

    /**
     * 经销商选中客户 保存
     */
    public class HEALTHY {
        public static final String CARE = BASE_URL + "/jk_care_relation/care.jsp";
        public static final String UNCARE = BASE_URL + "/jk_care_relation/uncare.jsp";
        /**
         * CHANGE and AUTHCHNGE both end in action.jsp but under different paths, jk_care_relation
         * and jk_company_user, so they are distinct addresses; LOGIN.REGISTER also ends in
         * action.jsp under a third path.
         */
        public static final String CHANGE = BASE_URL + "/jk_care_relation/action.jsp";
        public static final String ANALYSIS = BASE_URL + "/analysis/index.jsp";
        public static final String WARNNUMBER = BASE_URL + "/warning/warning_info.jsp";
        public static final String AUTHORIZE = BASE_URL + "/jk_company_user/user_authorize.jsp";
        public static final String AUTHCHNGE = BASE_URL + "/jk_company_user/action.jsp";
    }

}
