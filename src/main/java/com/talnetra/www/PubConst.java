/*
 * Holds the app's shared configuration: environment-dependent server addresses that init() fills
 * in, and fixed endpoint paths, broadcast action names, Handler message codes, Bundle and
 * preference keys and time constants. init() reads an environment name from a string resource,
 * turns it into a ServerEnvironment value, and for that environment writes the mutable static
 * address fields plus UrlConstant.SECRET in another class. Those non-final fields are null until
 * init() has run, so any code that builds a URL from them must run after it. Every other member is
 * a constant that callers join to a base address or use as an Intent, Message or Bundle
 * identifier.
 */
package com.talnetra.www;

import com.talnetra.www.extension.mb2c.imagespritefun.utils.UrlConstant;

public class PubConst {

    /**
     * A relative path that begins with '/'; like the other slash-led path constants in this class
     * it names only the endpoint, and the caller picks the base address it is joined to.
     */
    public static final String GET_JIDS = "/interface/get/jids";

    /**
     * Base address for the HTTP API, set by init() from standIn() in each of the three branches.
     * HTTP_TOKEN and HTTPS_ADDRESS are built from it, so init() assigns it before them.
     */
    public static String HTTP_DOMAIN;
    /**
     * Token endpoint, built in init() as HTTP_DOMAIN plus the access-token path; it is null before
     * init() runs and keeps its value if HTTP_DOMAIN is changed later.
     */
    public static String HTTP_TOKEN;
    /**
     * Secured invoke endpoint, derived from HTTP_DOMAIN in the same way as HTTP_TOKEN and with the
     * same ordering rule.
     */
    public static String HTTPS_ADDRESS;
    /**
     * Detail page address. Each branch of init() gives it a fixed absolute URL, so it does not
     * follow HTTP_DOMAIN.
     */
    public static String HTML5_DETAIL;
    /**
     * Environment label written by init(). The DEV and TEST branches store the same text and
     * RELEASE stores a different one.
     */
    public static String update_address;
    /**
     * Payment notify address, a fixed absolute URL chosen per environment in init() and not
     * derived from HTTP_DOMAIN.
     */
    public static String ZFB_NOTIFY_URL;
    /**
     * Host for the IM connection; init() stores the loopback address in all three branches.
     */
    public static String IM_Default_Server;//应该在切换环境时切换
    /**
     * Base of the chat page link. Its value ends with '?', so callers append query parameters
     * straight after it with no extra separator.
     */
    public static String LINKED_CHAT_URL;//应该在切换环境时切换
    /**
     * Version text chosen per environment: DEV and TEST share one value and RELEASE has its own.
     * Nothing in init() reads it, so the position of its assignment within a branch does not
     * matter.
     */
    public static String VERSION_NAME;



    //设置环境
    public enum ServerEnvironment {
        /**
         * The constant names must match the text of the switchenvironment resource exactly,
         * because init() resolves that text with valueOf, which compares by name.
         */
        DEV("DEV"), TEST("TEST"), RELEASE("RELEASE");

        /**
         * Label returned by getValue() and toString(). Each constant passes its own name, so for
         * all three the label equals name().
         */
        private String value;

        /**
         * Enum constructors are implicitly private, so only the three constants above call this
         * one, each once when the class loads.
         */
        ServerEnvironment(String value) {
            this.value = value;

        }

        /**
         * Returns the same text as toString(); either one can be used when the label is needed as
         * a String.
         */
        public String getValue() {
            return this.value;
        }

        /**
         * Returns the stored label, so string concatenation or String.valueOf on an environment
         * gives DEV, TEST or RELEASE.
         */
        @Override
        public String toString() {
            return this.value;
        }

    }
    /** The stand-in servers, at the address AppConfig.server gives (127.0.0.1, talnetra.server.port). */
    private static String standIn() {
        // The value is read fresh on every call, so init() gets whatever AppConfig.server holds at
        // the moment init() runs.
        return com.talnetra.app.AppConfig.server;
    }

    /**
     * Must run after FaFa.getApp() returns an application whose resources are available, and
     * before any code reads the address fields. Calling it again rewrites the same fields from the
     * same resource.
     */
    public static void init() {

        // The environment comes from a string resource, so switching environments means changing
        // that resource value, and the Java source stays the same.
        String env = FaFa.getApp().getResources().getString(R.string.switchenvironment);
        // valueOf is case-sensitive. It throws IllegalArgumentException for any text other than
        // DEV, TEST or RELEASE, and NullPointerException for null, so a bad resource stops init()
        // before any field is written.
        ServerEnvironment serverEnvironment = ServerEnvironment.valueOf(env);
        // Each case writes the same ten fields, so a later call for another environment leaves
        // none of them holding the earlier environment's value.
        switch (serverEnvironment) {
            case DEV:
                // HTTP_DOMAIN is set before HTTP_TOKEN and HTTPS_ADDRESS in every branch because
                // both are concatenated from it. If the order were reversed, the first call would
                // give them a base of "null" and later calls would give them the previous base.
                HTTP_DOMAIN = standIn();
                update_address = "MB.Designer.UAT";
                // UrlConstant.SECRET is a static field of another class, so init() also sets up
                // that class. DEV and TEST each take a single Roles part, while RELEASE joins two
                // parts.
                UrlConstant.SECRET = Roles.HTTP_SECRET_PART_DEV;
                LINKED_CHAT_URL="http://wx.brand.example/web/im/dialogCustomer?";
                IM_Default_Server="127.0.0.1"; // the IM stand-in on loopback
                VERSION_NAME="1.2.2015042616";


                HTTP_TOKEN = HTTP_DOMAIN + "/CallCenter/OAuth/AccessToken.ashx";
                HTTPS_ADDRESS = HTTP_DOMAIN + "/CallCenter/InvokeSecurity.ashx";
                HTML5_DETAIL = "http://wx.brand.example/stylist.web/fun/Detail.aspx";
                ZFB_NOTIFY_URL = "http://wx.brand.example/stylist.web/payment/AlipayNotify.ashx";

                break;
            case TEST:
                // TEST differs from DEV only in the secret part, the detail page and the payment
                // notify address. The remaining fields match DEV.
                HTTP_DOMAIN = standIn();
                update_address = "MB.Designer.UAT";
                UrlConstant.SECRET = Roles.HTTP_SECRET_PART_TEST;
                LINKED_CHAT_URL="http://wx.brand.example/web/im/dialogCustomer?";
                IM_Default_Server="127.0.0.1";

                HTTP_TOKEN = HTTP_DOMAIN + "/CallCenter/OAuth/AccessToken.ashx";
                HTTPS_ADDRESS = HTTP_DOMAIN + "/CallCenter/InvokeSecurity.ashx";
                HTML5_DETAIL = "http://StylistPay.mall.example/stylist.web/fun/Detail.aspx";
                ZFB_NOTIFY_URL = "http://stylistpay.mall.example/wap/Payment/AlipayNotify.ashx";
                // In this branch the version is assigned after the derived URLs. None of them
                // depends on it, so the result is the same as in DEV.
                VERSION_NAME="1.2.2015042616";
                break;
            case RELEASE:
                HTTP_DOMAIN = standIn();
                update_address = "MB.Designer.Live";
                // The RELEASE secret joins the Roles part first and the Update part second.
                // Swapping the order would produce a different string.
                UrlConstant.SECRET = Roles.HTTP_SECRET_PART + Update.HTTP_SECRET_PART2;
                LINKED_CHAT_URL="http://www.style.example/web/im/dialogCustomer?";
                IM_Default_Server="127.0.0.1";

                // The derived endpoints use the same paths in all three environments, so only
                // HTTP_DOMAIN changes where they point.
                HTTP_TOKEN = HTTP_DOMAIN + "/CallCenter/OAuth/AccessToken.ashx";
                HTTPS_ADDRESS = HTTP_DOMAIN + "/CallCenter/InvokeSecurity.ashx";
                HTML5_DETAIL = "http://www.style.example/wap/Collocation/Detail.aspx";
                ZFB_NOTIFY_URL = "http://www.style.example/wap/Payment/AlipayNotify.ashx";
                VERSION_NAME="1.2.1";
                break;
            default:
                break;
        }
    }



    // 发送文件
    public final static String SEND_FILE = "/interface/sendfile";
    // 下载文件
    public final static String RECV_FILE = "/api/getfile/%s";

    /**
     * Staff-list endpoint for an enterprise; the search endpoint on the next line shares the same
     * baseinfo prefix.
     */
    public final static String BASEINFO_ENTERPRISE_STAFFS = "/interface/baseinfo/enterprisestaffs";

    public final static String BASEINFO_SEARCH_STAFFS = "/interface/baseinfo/searchstaffs";

    // /微信 to 人员信息 接口
    public final static String IM_GET_STAFF_INFO = "/api/baseinfo/getstaffcard";
    // /移动端 to 人员信息 接口
    public final static String SNS_BASEINFO_GETSTAFFCARD = "/interface/baseinfo/getstaffcard";
    // 手机号 to 人员信息 接口
    public final static String MOBILE_TO_STAFFS = "/interface/mobiletostaffs";
    // Email to 人员信息 接口
    public final static String EMAIL_TO_STAFFS = "/interface/emailtostaffs";

    /**
     * Paths that end in '/' expect an identifier joined directly after them. For example, with x
     * as the identifier, this path becomes /register/mobile/get/x.
     */
    public final static String IM_Jid_To_PHONE = "/register/mobile/get/";

    public final static String IM_JID_To_EMAIL = "/register/email/get/";

    /**
     * Lookups in the opposite direction from the two paths above, also completed by appending an
     * identifier after the trailing slash.
     */
    public final static String IM_EMAIL_To_JID = "/register/jid/get/";

    public final static String IM_PHONE_To_JID = "/register/jid/getbymobile/";

    /**
     * Has no trailing slash, so callers use it as a complete path with nothing appended.
     */
    public final static String IM_GET_IMSERVER = "/register/getimserver";

    /**
     * Ends with a slash, so the identifier of the contact being removed is appended after it.
     */
    public final static String IM_DELETE_FRIEND = "/login/emp/releaseattention/";

    // 常用语列表，后接企业号
    public final static String IM_COMMON_LANGUAGE = "/wordadmin/listserveice?eno=";
    // 获取群的活动人员列表
    public final static String INTERFACE_GET_CIRCLE_STAFF = "/interface/circle/members";

    // 提交母分享消息
    public final static String SEND_SHARE_MSG = "/interface/app/sendsharemsg";
    // 母分享消息认证码
    public final static String INTERFACE_GET_CODE = "/api/http/getcode";
    // 母分享消息设置密码
    public final static String INTERFACE_MODIFY_PWD = "/interface/baseinfo/updatepassword";
    // LDAP登录地址
    public final static String LDAP_LOGIN_ADDR = "/api/http/auth/ldap";
    // 获取验证码
    public final static String INTERFACE_FIND_PWD = "/interface/findpwd";
    // 设置密码
    public final static String INTERFACE_RESET_PWD = "/interface/resetpwd";

    // 粉丝数攻注数查询
    public final static String SNS_ATTEN_FANS_NUM = "/interface/baseinfo/totalnum";
    // 关注人列表
    public final static String SNS_BASEINFO_ATTENSTAFFLIST = "/interface/baseinfo/attenstafflist";
    // 关注人列表版本号
    public final static String SNS_BASEINFO_ATTENSTAFFLISTVERSION = "/interface/baseinfo/attenstafflistversion";
    // 粉丝列表
    public final static String SNS_BASEINFO_FANSSTAFFLIST = "/interface/baseinfo/fansstafflist";
    // 取消关注
    public final static String SNS_BASEINFO_CANCELATTENSTAFF = "/interface/baseinfo/cancelattenstaff";

    /**
     * Registration endpoints: activate, check mail, register and the mobile-number variants below
     * all share the mobileregister prefix.
     */
    public final static String MOBILE_REGISTER_ACTIVE = "/interface/mobileregister/active";

    public final static String MOBILE_REGISTER_CHECKMAIL = "/interface/mobileregister/checkmail";
    /**
     * A plain marker value, not a path, so it is never joined to a base address.
     */
    public final static String SUCCESSCHECK = "successcheck";

    public final static String MOBILE_REGISTER_REGISTER = "/interface/mobileregister/register";

    /**
     * Mobile-number activation within the same registration prefix.
     */
    public final static String MOBILENUM_ACTIVE = "/interface/mobileregister/mobilenumactive";

    /**
     * Looks up enterprise details during registration.
     */
    public final static String MOBILE_REGISTER_GETENTERPRISE = "/interface/mobileregister/getenterprise";

    /**
     * Fetches registration info within the same registration prefix.
     */
    public final static String MOBILE_REGISTER_GETREGISTERINFO = "/interface/mobileregister/getregisterinfo";

    /**
     * The two mobilebind paths belong together. Going by their names, the code request precedes
     * the save.
     */
    public final static String MOBILEBIND_GETVAILDCODE = "/interface/mobilebind/getvaildcode";
    public final static String MOBILEBIND_SAVE = "/interface/mobilebind/save";

    /**
     * A separate baseinfo endpoint that also saves a mobile binding.
     */
    public final static String INTERFACE_BIND_MOBILE = "/interface/baseinfo/savemobilebind";

    /**
     * User-follow endpoint. Its relative path goes through the same caller-side joining as the
     * rest.
     */
    public final static String INTERFACE_USER_ATTEN = "/interface/user/atten";

    // 加入圈子
    public final static String INTERFACE_CIRCLE_JOIN = "/interface/circle/join";

    /**
     * Recommendation endpoints for circles and users, both under /interface/get/recom/.
     */
    public final static String INTERFACE_GET_RECOM_CIRCLE = "/interface/get/recom/circle";

    public final static String INTERFACE_GET_RECOM_USER = "/interface/get/recom/user";

    /**
     * Same path value as PERSON_TAB further down, so either constant reaches the same endpoint.
     */
    public final static String INTERFACE_GET_PERSON_TAG = "/interface/get/usertag";

    /**
     * Version check for the user tags. The plain usertag path above has no "check" segment.
     */
    public final static String INTERFACE_PERSON_TAG_VERSION = "/interface/check/usertag/version";

    // 创建活动
    public final static String SNS_CREATE_NEW_GROUP = "/interface/group/creategroup";

    // 退出活动
    public final static String SNS_EXIT_GROUP = "/interface/group/exitgroup";

    // 邀请活动成员
    public final static String SNS_INVITE_GROUP_MEMBER = "/interface/group/invitedmemebers";

    // 修改活动信息
    public final static String SNS_MODIFY_GROUP_INFO = "/interface/group/modifygroup";

    // 修改活动头像
    public final static String SNS_MODIFY_GROUP_LOGO = "/interface/group/modifygrouplogo";

    // 创建圈子
    public final static String SNS_CREATE_NEW_CIRCLE = "/interface/circle/createcircle";

    // 邀请圈子成员
    public final static String SNS_INVITE_CIRCLE_MEMBER = "/interface/circle/invitedmemebers";

    // 退出圈子
    public final static String SNS_EXIT_CIRCLE = "/interface/circle/exitcircle";

    // 修改圈子信息
    public final static String SNS_MODIFY_CIRCLE_INFO = "/interface/circle/modifycircle";

    // 修改圈子头像
    public final static String SNS_MODIFY_CIRCLE_LOGO = "/interface/circle/modifycirclelogo";

    // 获取群聊邀请信息
    public final static String SNS_GET_GROUP_MEMBERS = "/interface/group/getgroupinvitestaff";

    // 获取圈聊邀请信息
    public final static String SNS_GET_CIRCLE_INVITE_STAFF = "/interface/circle/getcircleinvitestaff";
    // 获取账号信息
    public final static String AUTH_GETUSER = "/interface/auth/getuser";
    // 获取人员信息
    public final static String GET_ENO_STAFF = "/interface/baseinfo/getenostaff";
    // 上传文件
    public final static String SNS_FILEUPLOAD = "/interface/fileupload";
    // 活动
    public final static String SNS_GROUP_ADDR = "/interface/baseinfo/getgroups";
    // 活动
    public final static String SNS_CIRCLES_ADDR = "/interface/baseinfo/getcircles";
    // 头像上传
    public final static String UPLOAD_IMAG_HEAD = "/interface/baseinfo/modifyavatar";

    // 关注接口
    public final static String SNS_BASEINFO_ATTENSTAFF = "/interface/baseinfo/attenstaff";

    /**
     * A plain value, not a path, so it must not be joined to a base address.
     */
    public final static String UPDATE_STAFF = "StaffFull";
    // 获取服务器与本地的时间差
    public static String GET_SERVER_TIME = "/interface/getserverdifftime";
    // 圈子分享
    public final static String SNS_NEW_CONV_ADDR = "/interface/convinfo/getunreadconv";
    // 未读分享数
    public final static String SNS_CONVINFO_CONVNUM = "/interface/convinfo/getunreadconvnum";
    // 圈子未读分享数
    public final static String SNS_CONVINFO_GETUNREADCIRCLECONVNUM = "/interface/convinfo/getunreadcircleconvnum";
    // 活动未读分享数
    public final static String SNS_CONVINFO_GETUNREADGROUPCONVNUM = "/interface/convinfo/getunreadgroupconvnum";
    // 圈子分享获取某个特定的
    public final static String SNS_GET_ONE_CONV = "/interface/convinfo/getoneconv";
    // 取某条分享的评论
    public final static String SNS_GET_REPLY = "/interface/convinfo/getreply";
    // 圈子分享
    public final static String SNS_CONV_ADDR = "/interface/convinfo/getconvs";
    // 取私聊群聊的组织架构
    public final static String SNS_GET_CIRCLE_CLASS = "/interface/circle/getcricletype";
    // 创建一条动态
    public final static String SNS_NEWCONV_TREND = "/interface/convinfo/newconv/trend";
    // 创建一个提问
    public final static String SNS_NEWCONV_ASK = "/interface/convinfo/newconv/ask";
    // 创建一个新的投票
    public final static String SNS_NEWCONV_VOTE = "/interface/convinfo/newconv/vote";
    // 投票
    public final static String SNS_VOTE_ADDR = "/interface/convinfo/vote";
    // 创建一个新的合辑
    public final static String SNS_NEWCONV_TOGERTHER = "/interface/convinfo/newconv/together";
    // 删除一条动态
    public final static String SNS_DELCONV_TREND = "/interface/convinfo/delconv/trend";
    // 删除一个问答
    public final static String SNS_DELCONV_ASK = "/interface/convinfo/delconv/ask";
    // 删除一个投票
    public final static String SNS_DELCONV_VOTE = "/interface/convinfo/delconv/vote";
    // 删除一个合辑
    public final static String SNS_DELCONV_TOGETHER = "/interface/convinfo/delconv/together";
    // 删除一个回复
    public final static String SNS_DELCONV_REPLY = "/interface/convinfo/delconv/reply";
    // 回复一条分享
    public final static String SNS_REPLY_CONV = "/interface/convinfo/replyconv";
    // 为分享点赞
    public final static String SNS_CONVINFO_LIKECONV = "/interface/convinfo/likeconv";
    // 往来消息A查看B时取
    public final static String SNS_CONVINFO_JOINTOGETHER = "/interface/convinfo/jointogether";
    // 关注
    public final static String SNS_CONVINFO_ATTENCONV = "/interface/convinfo/attenconv";
    // 取消点赞
    public final static String SNS_CONVINFO_UNLIKECONV = "/interface/convinfo/unlikeconv";
    // 取消关注
    public final static String SNS_CONVINFO_UNATTENCONV = "/interface/convinfo/unattenconv";
    // 取消往来消息
    public final static String SNS_CONVINFO_UNJOINTOGETHER = "/interface/convinfo/unjointogether";
    // 往来消息
    public final static String SNS_CONVINFO_GETPRIVATECONVS = "/interface/convinfo/getprivateconvs";
    // 信息分享转发
    public final static String SNS_CONVINFO_COPY = "/interface/convinfo/copy";
    // 关注列表加载分享
    public final static String SNS_CONVINFO_GETATTENCONVS = "/interface/convinfo/getattenconvs";
    // 获取自己的动态
    public final static String SNS_GET_USER_CONVS = "/interface/convinfo/getuserconvs";
    // 登录校验
    public final static String SNS_LOGIN_ADDR = "/interface/logincheck";
    // 获取自己在动态精选的提醒消息通知个数
    public final static String SNS_INTERFACE_CONVINFO_GETATMEUNREADNUM = "/interface/convinfo/getatmeunreadnum";
    // 获取自己在动态精选的提醒消息
    public final static String SNS_INTERFACE_CONVINFO_GETATMECONVS = "/interface/convinfo/getatmeconvs";
    // 单点登录
    public final static String SNS_SSO_GETAUTH = "/api/http/sso/getauth/%s/%s";
    /**
     * Two %s placeholders that String.format fills from left to right. For example,
     * String.format(SNS_SSO_BIND, "a", "b") gives /api/http/sso/bind/a/b, and passing fewer
     * arguments throws MissingFormatArgumentException.
     */
    public final static String SNS_SSO_BIND = "/api/http/sso/bind/%s/%s";
    /**
     * Same two-placeholder shape as the bind path above, so the same argument order applies.
     */
    public final static String SNS_SSO_UNBIND = "/api/http/sso/unbind/%s/%s";
    // 应用相关
    public final static String SNS_MAPP_PRORTAL_GETCONFIG = "/api/http/mapp/portalconfig/%s";
    /**
     * One %s placeholder, filled with String.format before use; if it is left unformatted, a
     * literal %s is sent in the path.
     */
    public final static String SNS_MAPP_MYAPP = "/api/http/mapp/myapp/%s";
    // 应用版本信息
    public final static String SNS_MAPP_PRORTAL_VERSION = "/api/http/mapp/portalversion/%s";
    /**
     * Single-placeholder config lookup, formatted like the portal config path.
     */
    public final static String SNS_MAPP_GETCONFIG = "/api/http/mapp/getconfig/%s";
    /**
     * Two placeholders, bind and unbind alike; arguments are substituted in order, as in the
     * single sign-on paths.
     */
    public final static String SNS_MAPP_BIND = "/api/http/mapp/bind/%s/%s";
    /**
     * Mirrors SNS_MAPP_BIND with the same two-argument format.
     */
    public final static String SNS_MAPP_UNBIND = "/api/http/mapp/unbind/%s/%s";
    // openapi
    public final static String SNS_OPENID = "/interface/openid/%s";
    // 未读通知消息数 BussinessMessageInfo
    public final static String SNS_INTERFACE_BULLETIN_UNREADNUM = "/interface/bulletin/unreadnum";
    // 通知消息列表 BussinessMessageInfo PageInfo
    public final static String SNS_INTERFACE_BULLETIN_GET = "/interface/bulletin/get";
    // 读完通知消息 GUIDInfo
    public final static String SNS_INTERFACE_BULLETIN_PUSH = "/interface/bulletin/push";
    // 未读通知消息 GUIDInfo
    public final static String SNS_INTERFACE_BULLETIN_GETUNREAD = "/interface/bulletin/getunread";

    // 未读私信消息数
    public final static String SNS_INTERFACE_MSG_UNREADNUM = "/interface/msg/unreadnum";
    // 私信消息列表 PageInfo
    public final static String SNS_INTERFACE_MSG_GET = "/interface/msg/get";
    // 读完私信消息 GUIDInfo
    public final static String SNS_INTERFACE_MSG_PUSH = "/interface/msg/push";
    // 未读私信消息 GUIDInfo
    public final static String SNS_INTERFACE_MSG_GETUNREADN = "/interface/msg/getunreadn";
    // 获取圈聊人员表状态
    public final static String SNS_BASEINFO_CIRCLESTAFF = "/interface/baseinfo/circlestaff";
    // 获取圈聊人员表 versin群组成员版本号
    public final static String SNS_BASEINFO_CIRCLESTAFFVERSION = "/interface/baseinfo/circlestaffversion";
    // 获取圈子限制 GetCircleLimitRequest GetCircleLimitResponse
    public final static String SNS_CONVINFO_GETCONVLIMIT = "/interface/convinfo/getconvlimit";
    // 设置圈子限制 SetCircleLimitRequest
    public final static String SNS_BASEINFO_CIRCLESTAFFLIMIT = "/interface/baseinfo/circlestafflimit";
    // 关注微账号
    public final static String MICROACCOUNT_ATTEN = "/interface/microaccount/atten";
    // 取消关注微账号
    public final static String MICROACCOUNT_CANCEL = "/interface/microaccount/cancel";
    // 检查是否关注了微账号
    public final static String MICROACCOUNT_CHECKATTEN = "/interface/microaccount/checkatten";
    // 获取已关注的微账号列表
    public final static String MICROACCOUNT_GETATTENLIST = "/interface/microaccount/getattenlist";
    // 获取微账号列表
    public final static String MICROACCOUNT_GETLIST = "/interface/microaccount/getlist";
    // 查询微账号,有label按标签查询，没有按关键字查询
    public final static String MICROACCOUNT_QUERY = "/interface/microaccount/query";
    // 根据PageID查询微账号详情
    public final static String MICROACCOUNT_QUERYBYID = "/interface/microaccount/querybynumber";
    // 获取微账号的H5聊天首页的url
    public final static String MICROACCOUNT_PAGEPATH = "/api/http/getpagepath/";

    /**
     * Identity endpoints: the send-apply request here and the enterprise auth request further down
     * share the identify prefix.
     */
    public final static String IDENTIFY_SEND_APPLY = "/interface/identify/send/apply";

    /**
     * The interface-prefixed findpassword endpoint. GET_PASSWORD below uses the /api/http prefix
     * for a differently prefixed variant.
     */
    public final static String INTERFACE_FINDPASSWORD = "/interface/findpassword";

    /**
     * Enterprise auth under the identify prefix.
     */
    public final static String IDENTIFY_ENO_AUTH = "/interface/identify/eno/auth";

    /**
     * The api-prefixed password endpoint, distinct from INTERFACE_FINDPASSWORD.
     */
    public final static String GET_PASSWORD = "/api/http/findpassword";

    /**
     * Circle-list endpoint, separate from the baseinfo getcircles path above.
     */
    public final static String GET_ALL_CIRCLE = "/interface/circle/get";

    /**
     * Department query under baseinfo.
     */
    public final static String QUERY_DEPT = "/interface/baseinfo/getdepts";

    /**
     * Staff-info update under baseinfo. UPDATE_STAFF is a plain value, not this path.
     */
    public final static String MODIFY_STAFFULL_INFO = "/interface/baseinfo/modifystaffinfo";

    /**
     * Image upload for a head image or logo; UPLOAD_IMAG_HEAD above is a separate avatar path.
     */
    public final static String UPLOAD_HEAD_IMAGE_LOGO = "/interface/baseinfo/uploadheadimageorlogo";

    /**
     * Message history for micro accounts, under the microaccount prefix.
     */
    public final static String GET_HISTORY_MSG = "/interface/microaccount/getmessagelist";

    /**
     * Fetches staff attributes under /interface/get/.
     */
    public final static String GET_STAFF_JID = "/interface/get/staff/attrs";

    /**
     * 推送通知广播事件ACTION
     */
    public static final String ACTION_RECEIVER_NOTIFICATION = "com.talnetra.www.ACTION_RECEIVER_NOTIFICATION";

    /**
     * service与Activity交互的ACTION
     */
    public static final String ACTION_SERVICE_TO_ACTIVITY = "com.talnetra.www.ACTION_SERVICE_TO_ACTIVITY";

    /**
     * Activity与service交互的ACTION
     */
    public static final String ACTION_ACTIVITY_TO_SERVICE = "com.talnetra.www.ACTION_ACTIVITY_TO_SERVICE";

    /**
     * 关闭popup广播
     */
    public static final String ACTION_CLOSE_POPUP = "com.talnetra.www.ACTION_CLOSE_POPUP";

    /**
     * 显示popup广播
     */
    public static final String ACTION_SHOW_POPUP = "com.talnetra.www.ACTION_SHOW_POPUP";

    /**
     * 刷新状态广播
     */
    public static final String ACTION_REFRESH_STATUS = "com.talnetra.www.ACTION_REFRESH_STATUS";

    /**
     * MainActivity中的Handler AHandler.sendMessage（message）
     */
    public static final String ACTION_MSGTO_MAIN = "com.talnetra.www.ACTION_MSGTO_MAIN";

    /**
     * HomeActivity的handler mHandler.sendMessage(message);
     */
    public static final String ACTION_MSGTO_HOME = "com.talnetra.www.ACTION_MSGTO_HOME";

    /**
     * ChatFrgJbxch的handler mHandler.sendMessage(message);
     */
    public static final String ACTION_MSGTO_CHAT_MAIN = "com.talnetra.www.ACTION_MSGTO_CHAT_MAIN";

    /**
     * MeetingFrgJbxch的handler mHandler.sendMessage(message);
     */
    public static final String ACTION_MSGTO_MEETING_MAIN = "com.talnetra.www.ACTION_MSGTO_MEETING_MAIN";

    /**
     * ChatActivity中的handler mHandler.sendMessage(message);
     */
    public static final String ACTION_MSGTO_CHAT_SUB = "com.talnetra.www.ACTION_MSGTO_CHAT_SUB";

    /**
     * subComActivity中的handler mHandler.sendMessage(message);
     */
    public static final String ACTION_MSGTO_SUB = "com.talnetra.www.ACTION_MSGTO_SUB";

    /**
     * 发往分享界面的消息
     */
    public static final String ACTION_MSGTO_SNS = "com.talnetra.www.ACTION_MSGTO_SNS";

    /**
     * 刷新圈聊Fragment
     */
    public static final String ACTION_REFRESH_GROUP_SHARE = "com.talnetra.www.ACTION_REFRESH_GROUP_SHARE";

    /**
     * 获取数据的ACTION
     */
    public static final String ACTION_REFESH_JOINCIRCLE = "com.talnetra.www.activity.sns.LoadDataTask";

    /**
     * 获取数据的ACTION
     */
    public static final String ACTION_REFESH_ATTIONPEOP = "com.fafatiem.fafa.activity.sns.SnsRecom";

    /**
     * 语音对讲申请 关闭popup
     */
    public static final String ACTION_CLOSE_VOICE_APPLY_POPU = "com.talnetra.www.ACTION_CLOSE_VOICE_APPLY_POPU";

    /**
     * 语音对讲申请 打开popup
     */
    public static final String ACTION_SHOW_VOICE_APPLY_POPU = "com.talnetra.www.ACTION_SHOW_VOICE_APPLY_POPU";

    /**
     * 语音对讲 关闭popup
     */
    public static final String ACTION_CLOSE_VOICE_POPU = "com.talnetra.www.ACTION_CLOSE_VOICE_POPU";

    /**
     * 语音对讲 打开popup
     */
    public static final String ACTION_SHOW_VOICE_POPU = "com.talnetra.www.ACTION_SHOW_VOICE_POPU";

    /**
     * 切换popups
     */
    public static final String ACTION_POPUPS_CHANGE = "com.talnetra.www.ACTION_POPUPS_CHANGE";

    /**
     * 打开文件传输popu
     */
    public static final String ACTION_SHOW_FILE_TRANSFER_POPU = "com.talnetra.www.ACTION_SHOW_FILE_TRANSFER_POPU";

    /**
     * 打开文件接收popu
     */
    public static final String ACTION_SHOW_FILE_RECEIVE_POPU = "com.talnetra.www.ACTION_SHOW_FILE_RECEIVE_POPU";

    /**
     * 关闭文件传输popu
     */
    public static final String ACTION_CLOSE_FILE_TRANSFER_POPU = "com.talnetra.www.ACTION_CLOSE_FILE_TRANSFER_POPU";

    /**
     * 关闭文件接收popu
     */
    public static final String ACTION_CLOSE_FILE_RECEIVE_POPU = "com.talnetra.www.ACTION_CLOSE_FILE_RECEIVE_POPU";

    /**
     * 关闭新消息popu
     */
    public static final String ACTION_CLOSE_NEW_MSG_POPU = "com.talnetra.www.ACTION_CLOSE_NEW_MSG_POPU";

    /**
     * 打开新消息popu
     */
    public static final String ACTION_SHOW_NEW_MSG_POPU = "com.talnetra.www.ACTION_SHOW_NEW_MSG_POPU";


    /**
     * 修改用户姓名
     */
    public final static int FLAG_MODIFY_NAME = 1001;
    /**
     * 修改用户签名
     */
    public final static int FLAG_MODIFY_SIGNATE = 1002;
    /**
     * 修改用户部门
     */
    public final static int FLAG_MODIFY_DEPT = 1003;
    /**
     * 修改用户职位
     */
    public final static int FLAG_MODIFY_JOB = 1004;
    /**
     * 修改用户工作电话
     */
    public final static int FLAG_MODIFY_WORK_PHONE = 1005;
    /**
     * 绑定手机号
     */
    public final static int FLAG_MODIFY_MOBILE = 1006;

    /**
     * 活动修改自己地区返回
     */
    public final static int FLAG_MODIFY_AREA = 1007;
    /**
     * The value 99 lies outside the 1001 to 1007 run of modify flags above it, so the two cannot
     * be confused when both are compared in one result handler.
     */
    public final static int FLAG_UPDETA_AREA = 99;

    /**
     * Shares the value 1 with BUSSNISS_TYPE and FLAG_SELECT_PICS, so it should only be compared
     * where this constant's own meaning applies.
     */
    public final static int DUPLE_LOGIN = 1;

    /**
     * 修改密码
     */
    public final static int UPDATE_PASSWORD = 0;

    /**
     * 消息中的附件类型
     */
    public final static int BUSSNISS_TYPE = 1;

    /**
     * 消息中的附件类型
     */
    public final static int CHAT_TYPE = 0;

    /**
     * 聊天时间格式
     */
    public final static String FMT_CHAT_DATE = "M月d日 H:mm";
    /**
     * SimpleDateFormat pattern: M and d print without zero padding, H is a 0–23 hour and mm and ss
     * are padded to two digits. Example: March 5 at 09:07:03 formats as 3月5日 9:07:03, and the
     * shorter pattern above drops the seconds to give 3月5日 9:07.
     */
    public final static String FMT_CHAT_DATE_RECORD = "M月d日 H:mm:ss";
    /**
     * ViewPager页面选中
     */
    public final static int CMD_VIEWPAGER_SELECTED = 0x00;

    /**
     * SubFragmentActivity中显示进度对话框
     */
    public final static int CMD_SUBACT_SHOW_PROGRESSDIALOG = 0x02;
    /**
     * SubFragmentActivity中隐藏显示对话框
     */
    public final static int CMD_SUBACT_CLOSE_PROGRESSDIALOG = 0x03;

    /**
     * SubFragmentActivity中提示消息
     */
    public final static int CMD_SUBACT_ALERT_MESSAGE = 0x04;

    /**
     * SubFragmentActivity中提示消息内容
     */
    public final static String KEY_SUBACT_ALT_MSG = "subact_alt_msg";

    /**
     * SubFragmentActivity中进度对话框内容
     */
    public final static String KEY_SUBACT_PROS_MSG = "subact_pros_msg";

    /**
     * 处理完加好友
     */
    public final static int CMD_DEALT_MESSAGE = 0x08;

    /**
     * IQConversationAdapter新消息通知
     */
    public final static int CMD_HNM_IQ_PIC = 0x07;

    /**
     * The CMD_ codes in this class are all distinct, from 0x00 up to 0x2e, so a single Handler can
     * switch on Message.what without overlaps.
     */
    public final static int CMD_HAVE_NEW_MESSAGE = 0x06;

    /**
     * 关闭应用
     */
    public final static int CMD_APP_CLOSE = 0x09;

    /**
     * 关闭一对一聊天窗口
     */
    public final static int CMD_CHAT_ONE_CLOSE = 0x0a;

    /**
     * 关闭多人聊天窗口P2PChatWindow
     */
    public final static int CMD_CHAT_MULTI_CLOSE = 0x0b;

    /**
     * 关闭聊天记录窗口
     */
    public final static int CMD_CHAT_RECORD = 0x0c;

    /**
     * 关闭所有聊天窗口
     */
    public final static int CMD_CHAT_ALL_CLOSED = 0x0d;

    /**
     * 清除通知栏中的消息记录
     */
    public final static int CMD_CLEAR_CMS_NOTIFY = 0x0e;


    /**
     * 没有网络
     */
    public final static int CMD_NOT_INTERNET = 0x0f;

    /**
     * 连上网络
     */
    public final static int CMD_INTERNET = 0x10;

    /**
     * 重连
     */
    public final static int CMD_RELOGIN = 0x11;

    /**
     * 打开一对一聊天窗口列表
     */
    public final static int CMD_ACTCHATMANAGER_OPEN = 0x12;
    /**
     * 一对一聊天窗口列表关闭
     */
    public final static int CMD_ACTCHATMANAGER_CLOSE = 0x13;
    /**
     * 聊天列表管理器
     */
    public final static int CMD_CHATMESSAGEMANAGER_CHANGED = 0x14;
    /**
     * 连接错误
     */
    public final static int CMD_LOGIN_ERROR = 0x15;

    /**
     * 通知刷新组织架构
     */
    public final static int CMD_ORG_CHANGED = 0x16;

    /**
     * 通知刷新跟聊天列表相关的东西
     */
    public final static int CMD_OBJECT_CHANGED = 0x17;
    /**
     * 会话管理器更新了
     */
    public final static int CMD_CONVADAPATER_CHANGED = 0x18;

    /**
     * 分享界面刷新
     */
    public final static int CMD_REFRESH_SNS = 0x19;

    /**
     * 分享界面刷新Adapter
     */
    public final static int CMD_REFRESH_SNS_CONV_ADPATER = 0x1a;

    /**
     * 通知界面转为动态
     */
    public final static int CMD_MAIN_TO_IM_CHANGED_VIEW = 0x1b;

    /**
     * 通知主界面显示新动态数字
     */
    public final static int CMD_SNS_TO_MAIN_CONVNUM = 0x1c;

    /**
     * 通知主界面消除动态数字
     */
    public final static int CMD_SNS_TO_MAIN_CLEAN_CONVNUM = 0x1d;

    /**
     * 切换到动态
     */
    public final static int CMD_SNS_TO_MAIN_IM = 0x1e;

    /**
     * 通知圈聊刷新
     */
    public final static int CMD_REFRESH_CIRCLE = 0x1f;

    /**
     * 回首页刷新@我的的消息数量
     */
    public final static int CMD_SNS_TO_HOME_ATNUM = 0x20;

    /**
     * 回首页清除@我的消息数量
     */
    public final static int CMD_SNS_TO_HOME_CLEAN_ATNUM = 0x21;

    /**
     * 回首页刷新啵啵私信消息数量
     */
    public final static int CMD_SNS_TO_HOME_MSGNUM = 0x22;

    /**
     * 回首页清除啵啵私信消息数量
     */
    public final static int CMD_SNS_TO_HOME_CLEAN_MSGNUM = 0x23;

    /**
     * 回首页刷新啵啵通知消息数量
     */
    public final static int CMD_SNS_TO_HOME_NOTICENUM = 0x24;

    /**
     * 回首页清除啵啵通知消息数量
     */
    public final static int CMD_SNS_TO_HOME_CLEAN_NOTICENUM = 0x25;

    /**
     * 清除啵啵私信信息
     */
    public final static int CMD_SNS_TO_HOME_CLEAN_BMSNUM = 0x26;

    /**
     * 刷新啵啵动态信息
     */
    public final static int CMD_SNS_TO_HOME_BMSNUM = 0x27;

    /**
     * 状态图片变更
     */
    public final static int CMD_STATUS_IMAGE_CHANGE = 0x29;

    /**
     * 发送个人签名
     */
    public final static int CMD_SEND_SELF_DESC = 0x2a;

    /**
     * 重新登录
     */
    public final static int CMD_RE_LOGIN = 0x2b;

    /**
     * 有新群消息
     */
    public final static int CMD_HAVE_NEW_MEETING_MESSAGE = 0x2c;

    /**
     * MainActivity 首页刷新消息条数
     */
    public final static int CMD_HOME_REFRESH_MSG_NUM = 0x2d;
    /**
     * 聊天页面刷新成员列表
     */
    public final static int CMD_CHATGROUP_REFRESH = 0x2e;

    /**
     * The product is computed in int and then widened to long. 1000 * 60 gives 60,000 ms, one
     * minute.
     */
    public final static long MINUTE_TIME = 1000 * 60;
    /**
     * One second in milliseconds, the unit the other time constants here build on.
     */
    public final static long SECOND_TIME = 1000;

    /**
     * 1000 * 60 * 60 = 3,600,000 ms, one hour, well inside the int range, so the int
     * multiplication does not overflow.
     */
    public final static long HOUR_TIME = 1000 * 60 * 60;

    /**
     * 1000 * 60 * 60 * 24 = 86,400,000 ms, below the int limit of 2,147,483,647, so it is exact.
     * Multiplying by a further 25 or more in int would overflow before widening.
     */
    public final static long DAY_TIME = 1000 * 60 * 60 * 24;

    // 标示提到中心
    public final static String MARKBIT_MAIN = "SNSCIRCLEMAIN";
    /**
     * Marker values for circle pages; they pair with MARKBIT_MAIN above and are compared as plain
     * text.
     */
    public final static String MARKBIT_PEOP = "SNSRECOMCIRCLE";

    /**
     * Extras keys for circle data. Callers read and write them with the same text, so renaming one
     * would break the pairing.
     */
    public final static String INNERCIRCLE = "ISINNERCIRCLE";
    public final static String CIRCLEINFO = "circleInfo";

    /**
     * Key for added circle info; it differs from CIRCLEINFO only in its prefix.
     */
    public final static String ADDCIRCLEINFO = "addCircleInfo";

    /**
     * Key for the full circle list. VALUE_ALL_CIRCLE further down is a different text.
     */
    public final static String ALLCIRCLEINFO = "key_all_circle";

    // 关注圈子
    public final static String ATTEN = "UserConcernCreate";
    // 取消关注圈子
    public final static String CANCELATTEN = "UserConcernDelete";

    // /interface/circle/top/user
    public final static String ACTIVITE_PEOPLE = "/interface/circle/top/user";

    // 人员标签信息
    public final static String PERSON_TAB = "/interface/get/usertag";

    /**
     * Keys for recommended contacts and people. Their values do not follow the names, so use the
     * constants and not the literals.
     */
    public final static String KEY_RECOM_CONTACTS = "recom_contact";

    public final static String KEY_RECOM = "recompeop";

    /**
     * Holds the text "Log" despite its name, so code must use the constant rather than spell out
     * the key.
     */
    public final static String KEY_ALL_CIRLCE = "Log";

    /**
     * Key for the most active people, separate from the ACTIVITE_PEOPLE endpoint path.
     */
    public final static String KEY_ACTIVE_PEOPLE = "top_active";

    /**
     * Broadcast actions for profile-edit results. Intent filters match action text exactly, so
     * sender and receiver must both use these constants.
     */
    public static final String ACTION_MODIFY_DEPT_SUC = "com.talnetra.www.activity.ActModifyPersonInfo.modify.dept";

    /**
     * Duty-edit result action, matched exactly like the dept action.
     */
    public static final String ACTION_MODIFY_DUTY_SUC = "com.talnetra.www.activity.ActModifyPersonInfo.modify.duty";

    /**
     * Name-edit result action.
     */
    public static final String ACTION_MODIFY_NAME_SUC = "com.talnetra.www.activity.ActModifyPersonInfo.modify.name";

    /**
     * Signature-edit result action.
     */
    public static final String ACTION_MODIFY_SIGNATE_SUC = "com.talnetra.www.activity.ActModifyPersonInfo.modify.signate";

    /**
     * Work-phone edit result action.
     */
    public static final String ACTION_MODIFY_MODIFY_WORK_PHONE = "com.talnetra.www.activity.ActModifyPersonInfo.modify.workphone";

    /**
     * Mobile-binding result action; it uses "bind" in place of the "modify" segment.
     */
    public static final String ACTION_MODIFY_BIND_MOBILE = "com.talnetra.www.activity.ActModifyPersonInfo.bind.mobile";

    /**
     * 存储虚拟键是否隐藏输入法 true 隐藏 false 不隐藏
     */
    public final static String KEY_SHOW_POPUP = "SHOW_POPUP";

    /**
     * 系统消息的标识
     */
    public final static String NOTIFYDATA_SYSTEM_MSG = "BussinessMessage";

    /**
     * 无可用网络
     */
    public final static String NO_NETWORKS_FOUND = "NO NETWORKS FOUND";

    /**
     * 隐藏top
     */
    public static final int HIDE_BACK_TOP = 1000023;
    /**
     * 打开top
     */
    public static final int SHOW_BACK_TOP = 1000022;

    /**
     * Fixed account identifiers in user@domain form, compared as whole strings.
     */
    public static final String ACCOUNT_WETEAM = "assistant@im.example";

    /**
     * Helper account identifier, distinct from ACCOUNT_WETEAM only by its suffix before the '@'.
     */
    public static final String ACCOUNT_WEHELPER = "assistant_helper@im.example";

    /**
     * 通用图片尺寸
     * 200x200
     */
    public static final String MIN_HVGA = "200x200";
    /**
     * 300x300
     */
    public static final String MID_HVGA = "300x300";
    /**
     * 600x600
     */
    public static final String HOME_HVGA = "600x600";

    /**
     * 圈子详情活跃人员用户
     */
    public static final String KEY_ACTIVE = "active";

    /**
     * 圈子详情圈子分类
     */
    public static final String KEY_INNER = "inner";

    /**
     * 圈子详情圈子输出
     */
    public static final String KEY_OUTPUT = "output";

    /**
     * 请求失败标识
     */
    public static final String KEY_LOSE = "requestLose";

    /**
     * 请求成功标识
     */
    public static final String KEY_SUCCESS = "requestSuccess";
    /**
     * userId 列表
     */
    public static final String KEY_USREID_LIST = "userIdList";
    /**
     * Image download paths. Each ends in '/', so the file identifier is appended directly, e.g.
     * the small path plus x gives /getfile/image/small/x.
     */
    public static final String SNS_DOWNLOAD_IMAGE_ORGIGINAL = "/getfile/image/original/";
    /**
     * Small-image variant of the download path.
     */
    public static final String SNS_DOWNLOAD_IMAGE_SMILL = "/getfile/image/small/";
    /**
     * Middle-size image variant of the download path.
     */
    public static final String SNS_DOWNLOAD_IMAGE_MIDDLE = "/getfile/image/middle/";
    /**
     * The generic file path is a prefix of the three image paths above, so a startsWith check on
     * it also matches them.
     */
    public static final String SNS_DOWNLOAD_IMAGE_FILE = "/getfile/";
    /**
     * 活动修改展示数据
     */
    public static final String MODIFY_INFO = "modify_info";
    /**
     * 修改信息标识 CODE
     */
    public static final String MODIFY_INFO_FLAG = "modify_info_flag";

    /**
     * A value, not a key: it is stored under some key to mark the all-circles case.
     */
    public final static String VALUE_ALL_CIRCLE = "all_circle";
    /**
     * Extras keys for an app's id, its URL and a command; KEY_CMD pairs with the CMD_ codes above.
     */
    public final static String KEY_APPID = "appid";
    public final static String KEY_APP_URL = "app_url";
    public final static String KEY_CMD = "cmd";
    /**
     * Keys for saved contacts, chat groups, meeting groups and window ids, kept together so state
     * can be saved and restored under the same names.
     */
    public final static String KEY_SAVED_CONTACTS = "key_saved_contacts";
    public final static String KEY_SAVED_CHATGROUP = "key_saved_chatgroup";
    public final static String KEY_SAVED_MEETINGGROUP = "key_saved_meetinggroup";
    public final static String KEY_SAVED_WINDOWIDS = "key_saved_windowids";
    /**
     * Keys for the chat window list, offline messages and the window model.
     */
    public final static String KEY_CHATWINDOWS = "chatwindows";
    public final static String KEY_OFFLINE_MESSAGE = "offline_message";
    public final static String KEY_CHAT_WINDOW_MODEL = "chat_window_model";
    /**
     * 是否为单人聊天
     */
    public final static String IS_CHAT_SINGLE = "chatSingle";
    /**
     * 聊天纪录是否为群发消息
     */
    public final static String KEY_GROUP_CLASS = "group_class";
    /**
     * 聊天窗口人员id
     */
    public final static String KEY_CHAT_ID = "chat_id";
    /**
     * 聊天窗口人员名
     */
    public final static String KEY_CHAT_NAME = "chat_name";
    /**
     * 聊天记录来源
     **/
    public final static String KEY_CHAT_FROM = "chat_from";
    /**
     * 聊天记录GUID
     */
    public final static String KEY_CHAT_GROUP_ID = "chat_group_id";
    /**
     * Key for a chat group map, next to KEY_CHAT_GROUP_ID. The two differ only in their suffix.
     */
    public final static String KEY_CHAT_GROUP_MAP = "chat_group_map";
    /**
     * 聊天窗口类型
     */
    public final static String KEY_CHAT_WINDOW_TYPE = "chat_window_type";
    /**
     * 聊天窗口消息
     */
    public final static String KEY_CHAT_MESSAGE = "chat_message";
    /**
     * 发送消息
     */
    public final static String KEY_CHAT_SEND_MESSAGE = "chat_send_message";

    /**
     * Key for the chat message manager object.
     */
    public final static String KEY_CHAT_MESSAGE_MANAGER = "chat_message_manager";
    /**
     * 文件资源标识
     */
    public static final String KEY_CHAT_RESOURCE = "chat_resource";
    /**
     * 发送文件名字
     * */
    public static final String KEY_FILE_NAME = "filename";
    /**
     * 发送文件路径
     */
    public static final String KEY_FILE_PATH = "filepath";
    /**
     * 图片页
     */
    public final static String KEY_IMAGE_PAGE = "image_page";
    /**
     * 判断广播后是否向服务器请求最新会话列表
     **/
    public final static String KEY_IS_REFRESH_NEW_CONV = "key_is_refresh_new_conv";
    /**
     * 启动APP时是否需要登录
     */
    public final static String KEY_IS_BACKGROUND_LOGIN = "key_is_background_login";
    /**
     * 提醒消息数
     */
    public final static String KEY_AT_NUM = "at_num";
    /**
     * 啵啵私信消息数
     */
    public final static String KEY_BMS_NUM = "bms_num";
    /**
     * 啵啵通知消息数
     */
    public final static String KEY_NOTICE_NUM = "notice_num";
    /**
     * 消息数
     */
    public final static String KEY_MSG_NUM = "msg_num";
    /**
     * 状态
     */
    public final static String KEY_STATUS = "status_key";
    /**
     * 消息guid 标识
     */
    public final static String KEY_MSG_GUIDS = "MSG_GUIDS";
    /**
     * 发送消息状态
     */
    public final static String KEY_SEND_MSG_STATUS = "SEND_MSG_STATUS";
    /**
     * 发送消息状态对应的GUID
     */
    public final static String KEY_SEND_MSG_STATUS_GUID = "SEND_MSG_STATUS_GUID";
    /**
     * 打开聊天页面
     */
    public final static String ACT_CHAT_NOTIFICATION = "Act_Chat_Notification";

    /**
     * 群活动或圈子 邀请标识
     */
    public static final String FLAG_INVITE_CIRCLE_GROUP = "circleOrGroup";

    /**
     * Invite and transfer flags. Their values are short plain words, so they are compared as exact
     * text.
     */
    public static final String FLAG_INVITE_GROUPMEMBER = "GroupId";

    /**
     * Transfer flag for a circle or group, holding the plain text "group".
     */
    public static final String FLAG_TRANSFER_CIR_GROUP = "group";

    /**
     * Flag for deleting a message, compared as exact text.
     */
    public static final String FLAG_DELETE_MSG = "DeleteMsg";

    /* 分享动态个数 */
    public final static String KEY_SNS_CONVNUM = "conv_num";

    /**
     * Key for a circle id, alongside KEY_SNS_CONVNUM above.
     */
    public final static String KEY_SNS_CIRCLE_ID = "circle_id";

    /* 相机拍摄照片标示 */
    public final static int FLAG_CAMERA_PICS = 2;
    /* 相册选择照片标示 */
    public final static int FLAG_SELECT_PICS = 1;
    /* 系统裁剪照片标示 */
    public final static int FLAG_CUT_PIC_RESULT = 3;

    /* 用户登录帐号 */
    public final static String KEY_SNS_LOGIN_ACCOUNT = "login_account";

    /**
     * Key for a whole conversation object, while the reply keys below hold just the target and the
     * name.
     */
    public final static String KEY_SNS_CONV = "conv";

    /* 动态评论回复号 */
    public final static String KEY_SNS_REPLY_TO = "reply_to";
    /* 回复名字 */
    public final static String KEY_SNS_REPLY_NAME = "reply_to_name";

    /* 个人基本信息 */
    public final static String KEY_AREA = "area";

    /**
     * Key for an image check flag; like the other KEY_ values it must be identical on the writing
     * and reading sides.
     */
    public final static String KEY_IMAGE_CHECK = "image_check";

}
