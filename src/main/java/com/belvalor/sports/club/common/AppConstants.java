/*
 * Collects compile-time constants: Chinese user-facing messages and labels, string keys for
 * passing values and naming actions or events, and small int codes. Every field is static final
 * and set from a literal, so javac copies each value into the code that reads it. A changed value
 * only takes effect once that code is recompiled. Several different names share one value, so code
 * that compares strings or ints cannot tell those names apart.
 */
package com.belvalor.sports.club.common;

/**
 * Fields are public static final, so any class can read them and none can reassign them.
 */
public class AppConstants {
    // 注册登录
    public static final String CONFIRM_PWD_MISMATCH = "确认密码不匹配";
    /**
     * Each literal is a complete Chinese phrase, so these constants carry finished message text,
     * not lookup keys.
     */
    public static final String MODIFY_FAILED = "修改失败";
    public static final String GET_CODE_FAILED = "获取验证码失败";
    public static final String ENTER_PHONE_HINT = "请输入您的手机号";
    public static final String ENTER_CODE_HINT = "请输入验证码";
    public static final String INVALID_PHONE_HINT = "请正确输入手机号";
    public static final String REGISTER_FAILED = "注册失败";
    public static final String LOGIN_FAILED = "登录失败";

    public static final String PHONE_REGISTERED = "您的手机号码已被注册";
    public static final String USER_NOT_EXIST = "用户不存在";
    public static final String CODE_INCORRECT = "验证码不正确";
    public static final String CODE_SENT = "验证码已发送，请稍等";
    public static final String CREDENTIALS_WRONG = "用户名或者密码错误";
    public static final String NEW_PWD_SAME_AS_OLD = "新的密码不能与原始密码相同";

    public static final String FETCH_DATA_FAILED = "获取数据失败，请稍后再试";
    public static final String SELECT_AT_LEAST_TWO = "请输入至少两个选项";
    public static final String OPERATION_FAILED = "操作失败，请稍后再试";


    /**
     * 设置昵称、性别等
     */
    public static final String NICKNAME_EMPTY = "昵称不能为空";
    /**
     * The 2 to 8 range exists only inside this text, so changing the accepted nickname length also
     * means editing this literal.
     */
    public static final String NICKNAME_LENGTH = "昵称长度需为2~8位";
    public static final String ENTER_BIRTHDAY = "请输入您的生日";
    public static final String SELECT_GENDER = "请选择性别";
    public static final String SELECT_REGION = "请选择您的所在地区";

    /**
     * 创建球会标签
     */
    public static final String CLUB_NAME_EMPTY = "俱乐部名称不能为空";
    public static final String SELECT_CLUB_TYPE = "请选择俱乐部的类型";
    public static final String SELECT_CLUB_AREA = "请选择俱乐部的常活动区域";
    public static final String SELECT_MATCH_FORMAT = "请选择擅长赛制";

    /**
     * 控制流程的标签
     */
    public static final boolean ENABLE_FLAG = true;
    /**
     * From here on most String values are short camelCase keys rather than messages. Code that
     * stores a value under a key and reads it back must use the same literal, since only the
     * string is compared.
     */
    public static final String KEY_CLUB_IS_JOINED = "clubIsJoined";

    public static final String KEY_CLUB_TYPE = "clubType";
    public static final String KEY_CLUB_TYPE_TEXT = "clubTypeText";
    public static final String KEY_CLUB_MATCH_FORMAT = "clubMatchFormat";
    public static final String KEY_CLUB_REMARK = "clubRemark";
    public static final String KEY_CLUB_DETAIL = "clubDetail";

    public static final String KEY_CLUB_CREATOR = "clubCreator";
    public static final String KEY_CLUB_ID = "clubId";
    public static final String KEY_CLUB_MEMBER_INFO = "clubMemberInfo";
    public static final String KEY_CLUB_MEMBER_LEVEL_TEXT = "clubMemberLevelText";
    public static final String KEY_CLUB_MEMBER_LEVEL = "clubMemberLevel";

    // 俱乐部成员的标签
    public static final String KEY_CLUB_MEMBER_ROLES = "clubMemberRoles";
    public static final String KEY_CLUB_MEMBER_POSITION = "clubMemberPosition";
    public static final String KEY_CLUB_MEMBER_NUMBER = "clubMemberNumber";

    public static final String KEY_BROWSER_TITLE = "browserTitle";
    public static final String KEY_BROWSER_URL = "browserUrl";
    public static final String KEY_SET_NICKNAME = "setNickname";
    public static final String KEY_SET_GENDER = "setGender";
    public static final String KEY_SET_HEIGHT = "setHeight";
    public static final String KEY_SET_WEIGHT = "setWeight";

    public static final String KEY_SERVICE_ID = "serviceId";
    public static final String KEY_SERVICE_TYPE = "serviceType";
    public static final String KEY_SERVICE_MODEL = "serviceModel";

    public static final String KEY_CLUB_CARD_NO = "clubCardNo";

    public static final String KEY_MESSAGE_TYPE = "messageType";
    public static final String KEY_MESSAGE_TAB_TITLE = "messageTabTitle";

    /**
     * 俱乐部
     */
    public static final String CLUB_INTRO_EMPTY = "俱乐部简介不能为空";
    public static final String SELECT_CLUB_BADGE = "请选择俱乐部的徽章";

    public static final String SELECT_SESSION = "请选择场次";
    /**
     * The brackets are full-width CJK characters, so any match on this tag must use them exactly,
     * not ASCII square brackets.
     */
    public static final String GROUP_TAG = "【群组】";

    /**
     * 融云
     */
    public static final String KEY_GENDER = "gender";
    public static final String KEY_ALL_MEMBER = "allMember";
    public static final String KEY_GID = "gid";

    /**
     * KEY_PRIMARY and KEY_SECONDARY hold app key strings, not lookup keys, even though they share
     * the KEY_ prefix with the map keys above.
     */
    public final static String KEY_PRIMARY = "YOUR_PRIMARY_APP_KEY";
    public final static String KEY_SECONDARY = "YOUR_SECONDARY_APP_KEY";

    //距上次发起请求时间的key值
    public final static String PRE_REQUEST_TIME_CL = "preRequestTimeCL";//俱乐部详情
    /**
     * Each PRE_REQUEST_TIME_* value must stay distinct from the others, because two data sets
     * sharing one key would share one stored request time.
     */
    public final static String PRE_REQUEST_TIME_CML = "preRequestTimeCML";//俱乐部成员详情
    public final static String PRE_REQUEST_TIME_GEI = "preRequestTimeGEI";//球馆相关枚举
    public final static String PRE_REQUEST_TIME_SSI = "preRequestTimeSSI";//服务接口资质和等级数据

    /**
     * Some key strings differ from their constant names; for example, KEY_GYM_ENUM_MAP is
     * gymEnumMapInfo. Search by value, not by name, when tracing where an entry is stored.
     */
    public final static String KEY_CLUB_LABEL = "clubLabel";//俱乐部标签
    public final static String KEY_CLUB_MEMBER_LABEL = "clubMemberLabel";//俱乐部成员标签
    public final static String KEY_GYM_ENUM_MAP = "gymEnumMapInfo";//球馆相关枚举
    public final static String KEY_REFEREE_LEVELS = "refereeLevels";//裁判等级列表
    public final static String KEY_COACH_LEVELS = "coachLevels";//教练等级列表
    public final static String KEY_SPORT_SERVICE_INFO_TYPE = "sportServiceInfoType";//服务接口查询服务接口名列表

    /**
     * isFirstUse and searchHistory are single keys; this class does not type the values stored
     * under them.
     */
    public final static String KEY_FIRST_USE = "isFirstUse";//是否第一次使用
    public final static String KEY_SEARCH_HISTORY = "searchHistory";//搜索历史记录

    /**
     * The verification-code key is stored as verifycode, all lower case, and any reader must use
     * that exact spelling.
     */
    public final static String KEY_PWD = "pwd";//登录密码
    public final static String KEY_MOBILE = "mobile";//用户名
    public static final String KEY_VERIFY_CODE = "verifycode";//验证码

    //Key_Action
    public static final String KEY_UPDATE_OWN_CLUB_LIST = "updateOwnClubList";//刷新我创建的和我加入的俱乐部列表
    public static final String KEY_CLUB_NAME = "clubName";

    /**
     * OPTION_ONE starts several int families whose values overlap (OPTION_*, ALT_OPTION_*,
     * OPTION_*_B, LEVEL_*). Equal ints from different families compare equal, so a switch cannot
     * tell which name a caller used.
     */
    public final static int OPTION_ONE = 1;

    /**
     * 比赛标签
     */
    public static final String KEY_MATCH_DETAILS = "matchDetails";//比赛详情
    public static final String KEY_TO_CLUB_INVITE_MEMBER_FLAG = "toClubInviteMemberFlag";//用于控制在俱乐部成员界面点击邀请标签的一些初始化设置flag
    public static final String KEY_IMAGE_INFO = "imageInfo";
    public static final String KEY_LAT_LON = "latLon";//定位后拿到的经纬坐标
    public static final String KEY_GYM_NAME = "gymName";//球馆名字
    public static final String KEY_GYM_ADDRESS = "gymAddress";//球馆地址
    public static final String KEY_FROM_ACTIVITIES = "isFromActivities";//是否从发布活动入口进入搜索球馆界面
    public static final String KEY_LEAGUE_MATCH_ID = "leagueMatchId";//联赛ID
    public static final String KEY_LEAGUE_MATCH_GAME_DETAILS = "leagueMatchGameDetails";//选中的联赛比赛场次描述


    /**
     * 极光推送
     */
    public static final String KEY_PUSH_TYPE = "pushType";
    public static final String KEY_PUSH_RELATION_PK = "pushRelationPk";

    public static final String KEY_TARGET_ID = "targetId";//用户id
    public static final String KEY_CONVERSATION_TYPE = "conversationType";//会话类型
    public static final String KEY_TITLE = "title";
    public static final String KEY_FACE_PHOTO = "facePhoto";//人脸照片
    public static final String KEY_FACE_STATUS = "faceStatus";//实名认证状态

    /**
     * 体育场馆
     */
    public static final String KEY_VENUES_DETAIL_MODEL = "venuesDetailModel";//体育场馆详情模型
    public static final String KEY_VENUES_ID = "venuesId";//体育场馆id
    public static final String KEY_TYPE_VENUES = "typeVenues";//体育场馆Type
    public static final String KEY_VIP_CARD_PHONE = "vipCardPhone";//会员卡扫码后手输的手机号码
    public static final String KEY_RECHARGE_MONEY = "rechargeMoney";//充值金额
    public static final String KEY_MAP_POINT = "mapPoint";
    public static final String KEY_CITY_CODE = "cityCode";//城市代码
    public static final String KEY_CHOOSE_PLACE = "choosePlace";

    /**
     * 服务接口
     */
    public static final String KEY_SERVICE_ORDER_PK_ID = "serviceOrderPrimaryKeyID";
    public static final String KEY_SERVICE_ORDER_MODEL = "serviceOrderModel";

    /**
     * 场地
     */
    public static final String KEY_SEARCH_TYPE = "searchType";//搜索类型
    public static final String KEY_SEARCH_CAN_SELECT_TYPE = "searchCanSelectType";//可选搜索类型
    public static final String KEY_FIELD_ID = "fieldId";//场地ID
    public static final String KEY_FIELD_NAME = "fieldName";//场地名字
    public static final String KEY_GYM_AND_FIELD_NAME = "gymAndFieldName";//场馆和场地名字
    /**
     * The stored strings are schulesInfoDate and schulesInfoIds. A hand-typed key spelled schedule
     * would not match them.
     */
    public static final String KEY_SCHEDULE_INFO_DATE = "schulesInfoDate";//场地时间表单日期
    public static final String KEY_SCHEDULE_INFO_IDS = "schulesInfoIds";//场地时间表场地id
    public static final String KEY_RESERVE_FIELD_TAG = "reserveFieldTag";//预定的关键标签
    public static final String KEY_FIELD_INFO = "fieldInfo";//场地信息
    public static final String KEY_SELECTED_DATE = "selectedDate";//选择的日期
    public static final String KEY_FIELD_ORDER_INFO = "fieldOrderInfo";//场地订单信息
    public static final String KEY_FIELD_ORDER_ID = "fieldOrderId";//场地订单Id
    public static final String KEY_FIELD_ORDER_TOTAL_AMOUNT = "fieldOrderTotalAmount";//场地订单总价
    public static final String KEY_FIELD_ORDER_CANCEL_HOUR = "fieldOrderCancelHour";//场地可取消时间
    public static final String KEY_UID = "uid";
    public static final String KEY_SEARCH_NAME = "searchName";//搜索字段
    public static final String KEY_SEARCH_CLUB_FLAG = "searchClubFlag";//以俱乐部为主体搜索的标记

    /**
     * 比赛
     */
    public static final String KEY_MATCH_OPERATION_TYPE = "matchOperationType";
    /**
     * The literal is tarinOperationType, and any entry written or read through it matches only on
     * that exact spelling.
     */
    public static final String KEY_TRAIN_OPERATION_TYPE = "tarinOperationType";
    public static final String KEY_MATCH_NAME = "matchName";
    public static final String KEY_MATCH_ID = "matchId";
    public static final String KEY_CLUB_MEMBER_IDS = "clubMemberIds";
    public static final String KEY_MATCH_INFO = "matchInfo";
    public static final String KEY_MATCH_TO_CLUB_INFO = "matchToClubInfo";
    public static final String KEY_TRAIN_INFO = "trainInfo";
    public static final String KEY_TRAIN_ID = "trainId";
    /**
     * OPTION_ZERO sits apart from the other OPTION_ values; together with ALT_OPTION_ZERO, it is
     * one of two names for 0 among the option codes.
     */
    public static final int OPTION_ZERO = 0;



    //Broadcast Action常量
    public static final String ACTION_CHECK_UNREAD_MSG = "checkUnReadMsg";//本地-去检查是否有未读消息
    /**
     * These broadcast action strings carry no package prefix, apart from the dotted
     * ACTION_RONG_CONNECT_STATUS. A receiver filtering on an action must use the same literal.
     */
    public static final String ACTION_SCROLL_TOP = "FDScrollTop";//页面回到纵向顶端
    public static final String ACTION_REFRESH = "FERefresh";//页面下拉刷新
    public static final String ACTION_CANCEL_NOTIFICATION = "cancelNotifi";//本地-清除自定义消息通知栏
    public static final String ACTION_RONG_CONNECT_STATUS = "action.rong.connect.status";
    public static final String ACTION_GET_CONVERSATION_STATUS = "getConversationStatus";
    public static final String ACTION_SET_CONVERSATION_STATUS = "setConversationStatus";
    public static final String ACTION_SET_IS_TO_TOP = "setIsToTop";
    public static final String ACTION_GET_IS_TOP = "getIsTop";
    public static final String ACTION_CLEAR_MESSAGE = "clearMessage";
    public static final String ACTION_IM_PUSH = "imPush";
    public static final String ACTION_HIDE_RED_DOT = "hideRedDot";
    public static final String ACTION_WALLET_DETAIL_UPDATE = "walletDetailUpdate";//更新钱包明细
    //服务大厅专用——
    public static final String ACTION_SERVICE_ORDER_TAB = "serviceOrderTab";//传递订单列表TAB
    /**
     * This has the same literal as KEY_SERVICE_ORDER_PK_ID, so a value stored under either name is
     * found under the other, and the two must change together.
     */
    public static final String ACTION_SERVICE_ORDER_PK_ID = "serviceOrderPrimaryKeyID";//传递订单ID
    public static final String ACTION_SERVICE_ORDER_ID = "serviceOrderID";//传递订单ID
    public static final String ACTION_SERVICE_ORDER_PAY_KEY = "serviceOrderPayKey";//传递订单状态
    public static final String ACTION_SERVICE_ORDER_PAY_PRICE = "serviceOrderPayPrice";//传递订单价格
    public static final String ACTION_SERVICE_ORDER_WAIT_HOURS = "serviceOrderWaitHours";//订单等待时间
    public static final String ACTION_REFRESH_FAVORITE = "refreshFavorite";



    //微信
    public static final String WECHAT_APP_ID = "YOUR_WECHAT_APP_ID";
    public static final String WECHAT_APP_SECRET = "YOUR_WECHAT_APP_SECRET";
    //QQ
    public static final String QQ_APP_ID = "YOUR_QQ_APP_ID";
    public static final String QQ_APP_SECRET = "YOUR_QQ_APP_SECRET";

    public static final String SECOND_APP_ID = "YOUR_SECOND_APP_ID";
    public static final String SECOND_APP_SECRET = "YOUR_SECOND_APP_SECRET";


    public static final String KEY_CHOOSE_PLACE_LAT_LNG = "choosePlaceLatLng";
    public static final String KEY_SERVICE_PHONE = "servicePhone";
    /***
     * 	地图搜索
     */
    public static final String KEY_SEARCH_LAT = "searchLat"; //地图搜索的经纬度 搜索
    /**
     * All three map-search keys share one trailing comment, but each literal is distinct:
     * searchLat, searchLon and isClickSearch.
     */
    public static final String KEY_SEARCH_LON = "searchLon"; //地图搜索的经纬度 搜索
    public static final String KEY_IS_CLICK_SEARCH = "isClickSearch"; //地图搜索的经纬度 搜索




    //EventBus Action
    public static final String ACTION_UPDATE_OWN_CLUB_LIST = "updateOwnClubList";//刷新我创建的和我加入的俱乐部列表
    /**
     * ACTION_UPDATE_OWN_CLUB_LIST, just above, repeats the literal of KEY_UPDATE_OWN_CLUB_LIST.
     * Changing only one of them makes code that mixes the two stop matching.
     */
    public static final String ACTION_UPDATE_CLUB_NAME = "updateClubName";//刷新俱乐部名字
    public static final String ACTION_UPDATE_CLUB_TYPE = "updateClubType";//刷新俱乐部类型
    public static final String ACTION_UPDATE_MATCH_FORMAT = "updateMatchFormat";//刷新擅长赛制
    public static final String ACTION_UPDATE_CLUB_REMARK = "updateClubRemark";//刷新简介
    public static final String ACTION_UPDATE_MEMBER_LIST = "updateMemberList";
    public static final String ACTION_UPDATE_USER_INFO = "updateUserInfo";//刷新用户基本信息
    /**
     * The literals searchParameterCerificate and searchParamterSubService are spelled exactly as
     * shown, and events match only on these strings.
     */
    public static final String ACTION_SEARCH_PARAM_CERTIFICATE = "searchParameterCerificate";//修改服务接口搜索参数证件
    public static final String ACTION_SEARCH_PARAM_SUB_SERVICE = "searchParamterSubService";
    public static final String ACTION_FIELD_ORDER_CHANGE_PAGER = "fieldOrderChangePager";//修改场地订单所属fragment
    public static final String ACTION_FIELD_SCHEDULE_INFO = "fieldScheduleInfo";
    public static final String ACTION_CLUB_INFO = "clubInfo";//更新俱乐部信息
    /**
     * ACTION_MATCH_NAME, ACTION_CLUB_MEMBER_IDS and ACTION_FIELD_ORDER_INFO equal KEY_MATCH_NAME,
     * KEY_CLUB_MEMBER_IDS and KEY_FIELD_ORDER_INFO. A handler keyed on the string receives either
     * name.
     */
    public static final String ACTION_MATCH_NAME = "matchName";//比赛名字
    public static final String ACTION_CLUB_MEMBER_IDS = "clubMemberIds";//球队成员ID列表
    public static final String ACTION_PUBLISH_MATCH = "publishMatch";//发布比赛
    public static final String ACTION_PUBLISH_TRAIN = "publishTrain";//发布训练
    public static final String ACTION_FIELD_ORDER_INFO = "fieldOrderInfo";//场地订单信息
    public static final String ACTION_UPDATE_TRAIN_DETAILS = "updateTrainDetails";
    public static final String ACTION_UPDATE_MATCH_DETAILS = "updateMatchDetails";//比赛详情页面修改比赛信息
    public static final String ACTION_UPDATE_ACTIVITIES_DETAILS = "updateActivitiesDetails";//修改我的活动项
    public static final String ACTION_UPDATE_MESSAGE_TYPE_LIST = "updateMessageTypeList";//修改消息类型列表

    /**
     * OPTION_TWO equals OPTION_TWO_B, ALT_OPTION_TWO, ALT_OPTION_TWO_C and LEVEL_TWO; all five are
     * the int 2.
     */
    public final static int OPTION_TWO = 2;

    /**
     * LABEL_TRAINING has the same text as TAB_TRAINING further down, so code comparing label text
     * cannot tell the two apart.
     */
    public final static String LABEL_TRAINING = "训练";
    public final static String LABEL_REVIEW = "评价";
    public final static String LABEL_I_JOINED = "我参与的";
    public final static String LABEL_I_CREATED = "我发起的";
    public final static String LABEL_CHALLENGE_ME = "挑战我的";
    public final static String LABEL_SIGNUP_PASSED = "报名通过";
    public final static String LABEL_PENDING_REVIEW = "待审核";

    public final static String LABEL_RANKING = "积分榜";
    public final static String LABEL_SCORER_RANKING = "射手榜";
    public final static String LABEL_CARDS = "红黄牌";
    public final static String LABEL_MATCH_RESULT = "比赛结果";

    public final static String KEY_MESSAGE = "message";
    public final static String KEY_EXTRAS = "extras";
    public final static String KEY_IS_RECEIVER_PUSH = "isReceiverPush";

    public final static int ID_OFFSET = 1000000;

    /**
     * Day names are declared Sunday first, then Monday to Saturday. Declaration order has no
     * effect on static fields, so code that needs a week order must supply its own mapping.
     */
    public final static String DAY_TODAY = "今天";
    public final static String DAY_YESTERDAY = "昨天";
    public final static String DAY_SUNDAY = "周日";
    public final static String DAY_MONDAY = "周一";
    public final static String DAY_TUESDAY = "周二";
    public final static String DAY_WEDNESDAY = "周三";
    public final static String DAY_THURSDAY = "周四";
    public final static String DAY_FRIDAY = "周五";
    public final static String DAY_SATURDAY = "周六";

    /**
     * LEVEL_* values run from 2 to 5 and then from 7 to 9, with LEVEL_EIGHT declared ahead of
     * LEVEL_SEVEN. Only the values matter, not the order.
     */
    public final static int LEVEL_TWO = 2;
    public final static int LEVEL_THREE = 3;
    public final static int LEVEL_FOUR = 4;
    public final static int LEVEL_FIVE = 5;
    public final static int LEVEL_EIGHT = 8;
    public final static int LEVEL_SEVEN = 7;
    public final static int LEVEL_NINE = 9;

    public final static String KEY_INVITE_CODE = "inviteCode";//邀请码
    public final static String KEY_CHANNEL = "channel";//推广渠道

    /**
     * 标签
     */
    //首页TAB
    public final static String TAB_SERVICE_HALL = "服务大厅";
    public final static String TAB_MESSAGE_CENTER = "消息中心";
    public final static String TAB_PERSONAL_CENTER = "个人中心";
    public final static String TAB_HOT_EVENTS = "热门赛事";
    public final static String TAB_CLUB = "俱乐部";
    public final static String TAB_MINE = "我的";
    public final static String TAB_BASIC_INFO = "基本信息";
    public final static String TAB_MEMBER_MANAGE = "成员管理";
    public final static String TAB_PENDING_MEMBERS = "待审成员";
    //俱乐部列表标签（创建和加入的俱乐部列表）
    public final static String TAB_I_CREATED_CLUBS = "我创建的";
    public final static String TAB_I_JOINED_CLUBS = "我加入的";

    //群组页面的标签
    public final static String TAB_FEED = "动态";
    /**
     * TAB_MATCH and CATEGORY_MATCH share the same text, as do TAB_TRAINING and LABEL_TRAINING, so
     * code cannot tell them apart by text alone.
     */
    public final static String TAB_MATCH = "比赛";
    public final static String TAB_TRAINING = "训练";
    public final static String TAB_MEMBERS = "成员";

    //比赛详情的标签
    public final static String TAB_DETAIL = "详情";

    //比赛类型
    public final static String CATEGORY_MATCH = "比赛";

    /**
     * OPTION_THREE, OPTION_FOUR and OPTION_FIVE repeat values found in the ALT_OPTION_* and
     * OPTION_*_B families below.
     */
    public final static int OPTION_THREE = 3;
    public final static int OPTION_FOUR = 4;

    public final static int OPTION_FIVE = 5;


    /**
     * ALT_OPTION_* are declared out of numeric order, from 4 down to 0 and then 1. The order is
     * irrelevant, and each value equals its like-named OPTION_ constant.
     */
    public final static int ALT_OPTION_FOUR = 4;
    public final static int ALT_OPTION_THREE = 3;
    public final static int ALT_OPTION_TWO = 2;
    public final static int ALT_OPTION_FIVE = 5;
    public final static int ALT_OPTION_ZERO = 0;
    public final static int ALT_OPTION_ONE = 1;

    /**
     * The _C family covers only 2 to 4, using the same ints as ALT_OPTION_TWO through
     * ALT_OPTION_FOUR.
     */
    public final static int ALT_OPTION_TWO_C = 2;
    public final static int ALT_OPTION_THREE_C = 3;
    public final static int ALT_OPTION_FOUR_C = 4;

    /**
     * OPTION_*_B repeats the values 1 to 4, declared in the order 2, 1, 3, 4.
     */
    public final static int OPTION_TWO_B = 2;
    public final static int OPTION_ONE_B = 1;
    public final static int OPTION_THREE_B = 3;
    public final static int OPTION_FOUR_B = 4;

    /**
     * Generic error text for failures that no more specific message above covers.
     */
    public final static String ERROR_UNKNOWN_MESSAGE = "抱歉!发生未知的错误，请稍后在试";


    /**
     * 密码相关提示
     */
    public final static String KEY_PASSWORD_PROMPT = "请输入密码";
    public final static String PASSWORD_FORMAT_PROMPT = "请正确输入密码";
    /**
     * The 6 to 9 length exists only as text here, so changing the accepted password length also
     * means editing this literal.
     */
    public final static String PASSWORD_LENGTH_PROMPT = "请输入6到9位的密码";
    public final static String ORIGINAL_PWD_WRONG = "原始密码不正确";
    public final static String NEW_PASSWORD_PROMPT = "请输入新的密码";
}
