/*
 * Holds the server endpoint addresses the app calls, one public static final String per call, all
 * on the same host under an /api/ prefix. The second path segment groups them: home for the
 * gallery front page, search and notices; user for account, order, card, address and record calls;
 * pay for order, bid and deposit creation and for removing unpaid orders; login for sign-in,
 * registration and SMS; and trading, market, entrust, consult, issue, push and ye_async for the
 * remaining groups. No shared base string is used, so changing the host means editing every
 * constant.
 */
package cn.cydatec.art.global;

public class GlobalConstants {
    public  static final String URL_MOBILE  = "https://app.artmall.example/api/home/mobile";//手机推荐产品列表
    public  static final String URL_ACTIVIY ="https://app.artmall.example/api/home/activity"; //手机推荐活动列表
    /**
     * Lists the user's invested artworks under /api/user, unlike URL_ARTINFO and URL_GOODS, which
     * read single-artwork detail under /api/trading.
     */
    public  static final String URL_ARTINVEST ="https://app.artmall.example/api/user/invest_list"; //投资艺术品
    public  static final String URL_ARTWORK_SELL ="https://app.artmall.example/api/entrust/artwork_sell"; //我要卖
    public  static final String URL_AFFIRM_SEND ="https://app.artmall.example/api/user/affirm_send";//寄售确认
    public  static final String URL_AFFIRM_COLLECT ="https://app.artmall.example/api/user/affirm_collect";//寄售取回确认
    /**
     * URL_FIXED_NON_PAYMENT_ASYNC is the balance-paid counterpart, and it sits under /api/ye_async
     * rather than /api/pay.
     */
    public  static final String URL_FIXED_ORDER_PAY ="https://app.artmall.example/api/pay/fixed_order_pay"; //固定购买，支付宝订单创建
    /**
     * URL_UPDATETRANPWD changes this trade password, just as URL_SET_PSD and URL_UPDATE_PSD set
     * and change the login password.
     */
    public  static final String URL_TRANPWD ="https://app.artmall.example/api/user/transaction_password"; //设置交易密码
    public  static final String URL_UPDATETRANPWD ="https://app.artmall.example/api/user/modification_transaction_password"; //修改交易密码
    public  static final String URL_FIXED_NON_PAYMENT_ASYNC ="https://app.artmall.example/api/ye_async/fixed_non_payment_async";//固定购买，余额支付
    public  static final String URL_ENTRUST_AFFIRM ="https://app.artmall.example/api/user/entrust_affirm";//委托寄售确认
    /**
     * Each flow has its own deposit-creation endpoint under /api/pay: invite-sell, sell, auction
     * and invite. The matching deposit records are read from /api/user through URL_DEPOSIT_SELL,
     * URL_DEPOSIT_INVITE and URL_DEPOSIT_AUCTION.
     */
    public  static final String URL_INVITE_SELL_DEPOSIT ="https://app.artmall.example/api/pay/invite_sell_deposit_add";//我要卖艺术品邀约确认，支付宝订单创建
    public static final String URL_SELL_DEPOSIT ="https://app.artmall.example/api/pay/sell_deposit_add";//我要卖艺术品权重金支付，支付宝订单创建
    public  static final String URL_INVITE_SELECT ="https://app.artmall.example/api/home/invite_select";//获取邀约艺术品时选择的艺术品，协助处理.
    public  static final String URL_NEWGOODS ="https://app.artmall.example/api/home/new_artwork";//艺术品馆首页轮播下面模块----- 新品。
    public  static final String URL_CARD_DELETE ="https://app.artmall.example/api/user/card_delete";//删除银行卡
    public  static final String URL_CARD_DEFAULT ="https://app.artmall.example/api/user/card_default";//设置默认银行卡
    public  static final String URL_FINANCE ="https://app.artmall.example/api/user/finance";//资金流水
    public  static final String URL_DEPOSIT_SELL ="https://app.artmall.example/api/user/deposit_sell";//我要卖保证金记录
    public  static final String URL_DEPOSIT_INVITE ="https://app.artmall.example/api/user/deposit_invite";//邀约艺术品保证金记录
    /**
     * The three refund endpoints follow the pattern /api/user/<flow>_refund for the auction, sell
     * and invite flows.
     */
    public  static final String URL_AUCTION_REFUND ="https://app.artmall.example/api/user/auction_refund";//未退款拍品所提交的银行账户信息记录
    public  static final String URL_SELL_REFUND ="https://app.artmall.example/api/user/sell_refund";//未退款 我要卖添加银行账户信息
    public  static final String URL_INVITE_REFUND ="https://app.artmall.example/api/user/invite_refund";//未退款 邀约添加银行账户信息
    /**
     * The per-flow order deletions for sell, invite and auction sit under /api/user. The
     * payment-failure deletions further down sit under /api/pay instead.
     */
    public  static final String URL_SELL_DELETE ="https://app.artmall.example/api/user/sell_delete";//我要卖 ，删除一条订单
    public static final String URL_INVITE_DELETE ="https://app.artmall.example/api/user/invite_delete";//邀约 ，删除一条订单
    public static final String URL_DEPOSIT_ADD ="https://app.artmall.example/api/pay/auction_deposit_add";//拍品保证金ApP支付宝支付接口
    public  static final String URL_INVITE_DEPOSIT ="https://app.artmall.example/api/pay/invite_deposit_add";//邀约保证金ApP支付宝支付接口
    public  static final String URL_SEND_INVITE ="https://app.artmall.example/api/home/send_invite";//发送邀约艺术品事件
    public  static final String URL_AUCTION_DELETE = "https://app.artmall.example/api/user/auction_delete";
    public  static final String URL_DEPOSIT_AUCTION = "https://app.artmall.example/api/user/deposit_auction";
    /**
     * URL_LOGIN signs in by username and URL_SMS is the SMS endpoint, and both share /api/login
     * with this phone sign-in.
     */
    public  static final String URL_PHONELOGIN = "https://app.artmall.example/api/login/mobile_login";//手机登录
    public  static final String URL_AUCTION_RECORD = "https://app.artmall.example/api/user/auction_record";//拍卖记录
    public  static final String URL_OBJECT_UPDATE = "https://app.artmall.example/api/user/collection_update";//更新藏品信息
    public  static final String URL_VIP = "https://app.artmall.example/api/user/member_center";
    public  static final String URL_OBJECT = "https://app.artmall.example/api/user/collection_list";//藏品列表
    public  static final String URL_ARTINFO = "https://app.artmall.example/api/trading/artwork"; //快速拍卖 艺术品详情
    /**
     * Artwork list under /api/user, distinct from URL_INDEX at /api/home/artwork and
     * URL_MARKET_ARTS at /api/market/artwork.
     */
    public  static final String URL_ARTS = "https://app.artmall.example/api/user/artwork_list";
    /**
     * The three artist endpoints differ only by path: /api/home/artist here, /api/user/artist_list
     * for followed artists and /api/home/artist_list for the widely followed list.
     */
    public  static final String URL_INDEXARTER = "https://app.artmall.example/api/home/artist";//艺术家推荐列表
    /**
     * Three constants end in artwork_classify, under home, market and trading, so choose the
     * constant by its prefix and not by its last segment.
     */
    public  static final String URL_INDEX_CLASSIFY = "https://app.artmall.example/api/home/artwork_classify";//艺术品馆标题
    public  static final String URL_ARTERS = "https://app.artmall.example/api/user/artist_list";//关注的艺术家
    public  static final String URL_ARTIST = "https://app.artmall.example/api/home/artist_list";//大家都关注
    /**
     * Updates profile data, while URL_OBJECT_UPDATE is the separate update for collection items.
     */
    public  static final String URL_UPDATE = "https://app.artmall.example/api/user/datum_update";
    public static final String URL_USERINFO = "https://app.artmall.example/api/user/user_info";
    public static final String URL_UPLOADING = "https://app.artmall.example/api/user/save_avatar";
    public static final String URL_REGISTER = "https://app.artmall.example/api/login/register";
    /**
     * Plate, auction artwork and auction detail are read from /api/trading, while bids and auction
     * orders are posted to /api/pay.
     */
    public static final String URL_PLATE = "https://app.artmall.example/api/trading/artwork_plate";
    public static final String URL_AUCTION_ARTWORK = "https://app.artmall.example/api/trading/auction_artwork";
    public static final String URL_AUCTION_DETAIL = "https://app.artmall.example/api/trading/auction_detail";//竞拍详情接口
    public static final String URL_AUCTION_BID = "https://app.artmall.example/api/pay/auction_bid";
    public static final String URL_AUCTION_ORDER_ADD = "https://app.artmall.example/api/pay/auction_order_add";
    /**
     * Buy and sell order lists are read from /api/user, and URL_ORDER_ADD creates an order under
     * /api/pay.
     */
    public static final String URL_ORDER_BUY = "https://app.artmall.example/api/user/buy_order";
    public static final String URL_ORDER_SELL = "https://app.artmall.example/api/user/sell_order";
    public static final String URL_ORDER_ADD = "https://app.artmall.example/api/pay/order_add";
    /**
     * AiPay posts here with token and order_number when a type 1 payment returns neither success
     * nor a pending status.
     */
    public static final String URL_ORDER_DELETE = "https://app.artmall.example/api/pay/order_delete";
    /**
     * AiPay posts here with token and order_number when a type 0 or type 2 payment returns neither
     * success nor a pending status.
     */
    public static final String URL_DEPOSIT_ORDER_DELETE = "https://app.artmall.example/api/pay/deposit_order_delete";
    /**
     * The market group under /api/market covers the market page, its classify titles, its artworks
     * and artist info.
     */
    public static final String URL_MARKET = "https://app.artmall.example/api/market/market";
    public static final String URL_MARKET_Classify = "https://app.artmall.example/api/market/artwork_classify";
    public static final String URL_MARKET_ARTS = "https://app.artmall.example/api/market/artwork";
    public static final String URL_MARKET_ARTER = "https://app.artmall.example/api/market/info_artist";
    public static final String URL_LOGIN = "https://app.artmall.example/api/login/username_login";
    public static final String URL_SMS = "https://app.artmall.example/api/login/sms";
    public static final String URL_GOODS = "https://app.artmall.example/api/trading/artwork_detail";
    public static final String URL_INDEX = "https://app.artmall.example/api/home/artwork";//艺术品馆首页艺术品列表
    public static final String URL_SEARCH = "https://app.artmall.example/api/home/search";
    public static final String URL_ENTRUST_ARTWORK = "https://app.artmall.example/api/entrust/artwork";//委托寄售
    public static final String URL_ARTSCLASSIFY = "https://app.artmall.example/api/trading/artwork_classify";//我要投资中的标题(我要投资艺术品页面)
    /**
     * The home slide and the news headline classes live under /api/home, while the news carousel
     * and news list live under /api/consult.
     */
    public static final String URL_HOME_VIEWPAGER = "https://app.artmall.example/api/home/slide" ;//首页轮播图接口
    public static final String URL_NEWS = "https://app.artmall.example/api/home/consult_classify";//新闻动态头条接口
    public static final String URL_NEWSTOP = "https://app.artmall.example/api/consult/consult_slide";//新闻动态轮播接口
    public static final String URL_NEWSITEM = "https://app.artmall.example/api/consult/consult_list";//新闻列表详情
    /**
     * Returns one notice's detail, while URL_MAIL below returns the notice list, and both are
     * under /api/home.
     */
    public static final String URL_MAILS = "https://app.artmall.example/api/home/notice_detail";//通知详情
    /**
     * The new-product list and its detail share /api/issue, unlike URL_NEWGOODS, which reads new
     * artworks from /api/home.
     */
    public static final String URL_NEWIN = "https://app.artmall.example/api/issue/new_product";//新品发行列表
    public static final String URL_PUSH_SAVE = "https://app.artmall.example/api/push/push_save";//极光推送
    public static final String URL_ARTCOUNSELOR = "https://app.artmall.example/api/user/counselor_list";//专属顾问接口
    public static final String URL_NEWIN_DETAIL = "https://app.artmall.example/api/issue/product_detail";//新品发行详情
    public static final String URL_MAIL = "https://app.artmall.example/api/home/notice";//通知列表
    public static final String URL_SET_PSD = "https://app.artmall.example/api/user/set_password";//设置登录密码
    public static final String URL_UPDATE_PSD = "https://app.artmall.example/api/user/modification_password";//修改登录密码
    /**
     * The address calls for list, add, delete and set default all follow /api/user/address_*.
     */
    public static final String URL_ADDRESSLIST = "https://app.artmall.example/api/user/address_list";//地址列表
    public static final String URL_ADDRESS_ADD = "https://app.artmall.example/api/user/address_add";//新增地址
    public static final String URL_ADDRESS_DELETE ="https://app.artmall.example/api/user/address_delete";//删除地址
    public static final String URL_ADDRESS_DEFAULT="https://app.artmall.example/api/user/address_default";//设置默认地址
    /**
     * Adding and listing cards are here, while deleting a card and setting the default card are
     * near the top, all under /api/user/card_*.
     */
    public static final String URL_ADDCARD = "https://app.artmall.example/api/user/card_add";//银行卡新增
    public static final String URL_CARD_LIST = "https://app.artmall.example/api/user/card_list";//银行卡列表
    /**
     * Withdrawal, its record list and record deletion share the withdraw_deposit prefix under
     * /api/user.
     */
    public static final String URL_WITHDRAWDEP = "https://app.artmall.example/api/user/withdraw_deposit";//提现
    public static final String URL_WITHDRAWDEP_RECORD = "https://app.artmall.example/api/user/withdraw_deposit_record";//提现列表
    public static final String URL_WITHDRAWDEP_RECORD_DEL = "https://app.artmall.example/api/user/withdraw_deposit_record_delete";//删除提现记录

    /**
     * Listing, adding and deleting followed artworks share the attention_ prefix under /api/user.
     */
    public static final String URL_ATTENTION = "https://app.artmall.example/api/user/attention_list";//买家关注的藏品列表
    public static final String URL_ATTENTION_ADD = "https://app.artmall.example/api/user/attention_add";//关注艺术品下架通知
    public static final String URL_ATTENTION_DELETE = "https://app.artmall.example/api/user/attention_delete";//删除关注的艺术品



}
