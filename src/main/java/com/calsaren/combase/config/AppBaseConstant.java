/*
 * Shared keys and codes that screens use to pass extras, tag events and match request and result
 * codes. String keys name Intent or Bundle entries and event tags, while int groups mark how a
 * screen was entered or which request returned. Most int groups count up from their own hex base,
 * and some fields are left non-final and can be changed at run time.
 */
package com.calsaren.combase.config;

/**
 *
 * description: app 基础信息配置类
 */
public class AppBaseConstant {

    //来自VR状态栏判断的 tag
    public static final  String TAG_FROM_VR= "tag_from_vr";

    // 问答详情的事件总线 tag（回复删除后通知详情页）
    public static final String BUS_TAG_BASE = "tag_qa_detail";

    /**
     * Numbered keys let one screen put several extras under generic names; sender and receiver
     * must agree on which number holds which value.
     */
    public static final String ParamKey = "param";
    public static final String ParamKey0 = "param0";
    public static final String ParamKey1 = "param1";
    public static final String ParamKey2 = "param2";
    public static final String ParamKey3 = "param3";
    public static final String ParamKey4 = "param4";
    public static final String ParamKey5 = "param5";
    public static final String ParamKey6 = "param6";
    public static final String ParamKey7 = "param7";
    public static final String ParamKey8 = "param8";
    public static final String ParamKey9 = "param9";
    public static final String ParamKey10 = "param10";
    public static final String ParamKey11 = "param11";
    public static final String ParamKey12 = "param12";
    public static final String ParamKey13 = "param13";
    public static final String ParamKey14 = "param14";
    public static final String ParamKey15 = "param15";
    public static final String ParamKey16 = "param16";

    /**
     * Base-prefixed keys form a separate set whose strings differ from the ParamKey strings, so
     * both sets can sit in one Bundle.
     */
    public static final String ParamBaseKey = "base_param";
    public static final String ParamBaseKey0 = "base_param0";
    public static final String ParamBaseKey1 = "base_param1";
    public static final String ParamBaseKey2 = "base_param2";
    public static final String ParamBaseKey3 = "base_param3";
    public static final String ParamBaseKey4 = "base_param4";
    public static final String ParamBaseKey5 = "base_param5";
    public static final String ParamBaseKey6= "base_param6";

    public static final String ParamBaseTitleKey = "paramBaseTitle";
    public static final String ParamBaseOtherKey = "paramBaseOther";
    public static final String ParamBaseShareKey = "paramBaseShare";
    public static final String ParamBasePrinterKey = "paramBasePrinter";
    public static final String ParamBaseBarKey = "ParamBaseBarKey";
    public static final String ParamBaseLatlngKey = "paramBaseLatlng";

    // 地块返回传递Key
    public static final String ParamBaseBackKey = "paramBaseBack";
    // 农事类型
    public static final String ParamBaseTagKey = "paramBaseTag";

    public static final String ParamBaseTypeKey = "paramBaseType";
    // 进入base界面方式
    public static final String ENTER_BASE_TYPE = "enter_base_type";
    /**
     * Entry-mode values stored under ENTER_BASE_TYPE; the low digits count up from 1 under the
     * 0x0100 prefix.
     */
    public static final int ENTER_BASE_TYPE_1 = 0x01000001;      // 来自主页
    public static final int ENTER_BASE_TYPE_2 = 0x01000002;     // HomeLocationBean
    public static final int ENTER_BASE_TYPE_3 = 0x01000003;     // HomeLbsBean
    public static final int ENTER_BASE_TYPE_4 = 0x01000004;      // 农事记录
    public static final int ENTER_BASE_TYPE_5 = 0x01000005;     // 任务清单
    public static final int ENTER_BASE_TYPE_6 = 0x01000006;     // 地块
    /** 主页 - 巡田拖拽 */
    public static final String OPEN_CROP_KIND_SELECT_PAGE = "open_crop_kind_select_page";
    /** 主页 跳转诊断类型 */
    public static final String OPEN_DISEASES_AND_PEST_PAGE = "open_diseases_and_pests_page";
    /**地块信息*/
    public static final String ENTER_TYPE = "enter_type";
    /**
     * Values stored under ENTER_TYPE; later values add 1 per mode up to ENTER_TYPE_9.
     */
    public static final int ENTER_TYPE_0 = 0x00010000;      // 地块基础
    public static final int ENTER_TYPE_1 = 0x00010001;      // 生产计划/生产计划创建农事
    public static final int ENTER_TYPE_2 = 0x00010002;      // 生产计划/作业调整进入选中地块
    public static final int ENTER_TYPE_3 = 0x00010003;     // 生产计划/主页任务进入创建农事
    public static final int ENTER_TYPE_4 = 0x00010004;      // 主页拖动创建农事
    public static final int ENTER_TYPE_5 = 0x00010005;     // 巡田拖动创建农事
    public static final int ENTER_TYPE_6 = 0x00010006;     // 巡田拖动创建诊断问诊
    public static final int ENTER_TYPE_7 = 0x00010007;     // 农事记录界面选择地块

    public static final int ENTER_TYPE_8 = 0x00010008;       // 植保
    public static final int ENTER_TYPE_9 = 0x00010009;      // 用药记录地块创建
    /**
     * The low digits continue in decimal form after 0x00010009, so ENTER_TYPE_10 is 0x00010010,
     * which is 65552, not 65546; compare against the constant instead of computing it from the
     * index.
     */
    public static final int ENTER_TYPE_10 = 0x00010010;      //  施肥记录选择地块
    public static final int ENTER_TYPE_11 = 0x00010011;      //  用水记录选择地块
    public static final int ENTER_TYPE_12 = 0x00010012;      //  收获记录选择地块
    public static final int ENTER_TYPE_13 = 0x00010013;      //  资源分享选择地块
    public static final int ENTER_TYPE_14 = 0x00010014;      // 生产计划/巡田界面进入选中地块
    public static final int ENTER_TYPE_15 = 0x00010015;      // 生产计划/巡田创建农事

    //跳转权限
    public static final String USER_NAME = "userName";
    public static final String USER_ID = "userId";
    public static final String ROLE_ID = "roleId";

    public static final String RoleOrg = "farm.org";      //农业企事业单位
    public static final String RoleSelfBuild = "self.build";     //自建农场

    //主页农人梯队
    public static final String RoleLeader = "farm.leader";     // 农人梯队 - leader
    public static final String RoleMember = "farm.member";     // 农人梯队 - member
    public static final String RoleOther = "farm.other";     // 农人梯队 - other

    //机构管理权限
    public static final String RoleDep = "dep";     // dep
    public static final String RoleAdmin = "org.admin";
    public static final String RoleOpe = "ope";

    /**
     * Not final: AppBaseFileConfig uses it as the files directory name when it is constructed, so
     * changing it afterwards does not move directories already set up.
     */
    public static String APP_FILE_CACHE = "appFileCache";
    // 图片预览传值key
    public static String Title_Key = "title";
    /**
     * Keys for the image preview screen; like Title_Key they are non-final statics.
     */
    public static String PIC_INDEX_KEY = "curIndex";
    public static String PIC_PV_URL_KEY = "picUrl";
    public static String PIC_PV_URL_LOCAL_KEY = "isLoadLocal";
    public static String PIC_LIST_PV_URL_KEY = "picUrls";
    // 返回结果码
    public static final String RES_CODE_KEY = "result_key";
    /**
     * Result codes passed under RES_CODE_KEY, counting up by 1 from 0x00100000.
     */
    public static final int RESULT_CODE_0 = 0x00100000;
    public static final int RESULT_CODE_1 = 0x00100001;
    public static final int RESULT_CODE_2 = 0x00100002;
    public static final int RESULT_CODE_3 = 0x00100003;
    public static final int RESULT_CODE_4 = 0x00100004;
    public static final int RESULT_CODE_5 = 0x00100005;
    public static final int RESULT_CODE_6 = 0x00100006;

    /**
     * Request codes counting up by 1 from 0x00001000, that is 4096 to 4104.
     */
    public static final int REQ_CODE_0 = 0x00001000;
    public static final int REQ_CODE_1 = 0x00001001;
    public static final int REQ_CODE_2 = 0x00001002;
    public static final int REQ_CODE_3 = 0x00001003;
    public static final int REQ_CODE_4 = 0x00001004;
    public static final int REQ_CODE_5 = 0x00001005;
    public static final int REQ_CODE_6 = 0x00001006;
    public static final int REQ_CODE_7 = 0x00001007;
    public static final int REQ_CODE_8 = 0x00001008;

   /*
    * 相关埋点
    * */

   public static final String BaseRefresh = "base_refresh"; //刷新
    public static final String BaseRefreshSearch = "base_refresh_search"; //搜索
    public static final String BaseClosePage = "base_close_page"; //关页面
    public static final String BaseSynchronous = "base_synchronous";  //同步
    public static final String BaseRefreshPart = "base_refresh_part";

    /*请求页码*/
    public static final int PageSize=15;
    /**
     * Request modes for paged lists whose page size is PageSize, 15 items.
     */
    public static final int TYPE_REFRESH=0x001011;
    public static final int TYPE_LOAD_MORE=0x001012;
    public static final int TYPE_REFRESH_AGAIN=0x001013;

    // 混合地块进入地块信息
    public static final String EnterSelectCustomer = "enterSelectCustomer";
    /**
     * 0x000000500 is 0x500, 1280; the four values here run from 1280 to 1283 and are passed under
     * EnterSelectCustomer.
     */
    public static final int EnterSelectCustomerCreateLand = 0x000000500;
    public static final int EnterSelectLandDemo = 0x000000501;          // demo
    public static final int EnterSelectCustomerRemoteList = 0x000000502;
    public static final int EnterSelectCustomerLandList = 0x000000503;

    public static String sid = "";
    public static String channel="farm";
    public static String seed="farm";
    public static String salt="YOUR_SALT";
    public static final String BUGLY_KEY_ID = "YOUR_BUGLY_APP_ID";

    // 进入地块信息定位相关
    public static final String LocationKey = "location";
    /**
     * Location and permission request codes from 0x9901 to 0x9905, that is 39169 to 39173.
     */
    public static final int LocationRequestCode = 0x9901;
    public static final int LocationOpenCode = 0x9902;
    public static final int FieldLandCode = 0x9903;
    public static final int ManagePermOtherCode = 0x9904;
    public static final int ManagePermCode = 0x9905;

    // 当前登陆设备标识
    public static final String DEVICE = "device";

    public static final String PERSON_DETAIL = "personDetail";
    // 拨打电话
    public static int CALL_PHONE = 0x1014;
    /**
     * Camera and picture request codes 0x1013 to 0x1015; 0x1013 also equals TYPE_REFRESH_AGAIN
     * from the paging group.
     */
    public static final int TAKE_PHOTO_CODE = 0x1013;
    public static final int TAKE_VIDEO_CODE = 0x1014;
    public static final int TAKE_PICTURE_CODE = 0x1015;
    // 诊断 - 非作物
    public static final String TAG_DIAGNOSIS_NONE = "非作物病虫害";

    // 轨迹_去地块
    public static final String TRACK_LAND = "land";
    // 轨迹_开始
    public static final String TRACK_START = "start";
    // 轨迹_结速
    public static final String TRACK_END = "end";
    // 轨迹_暂停
    public static final String TRACK_STOP = "stop";
    // 轨迹_vr到地块标识
    public static final String TRACK_SPEED = "speed";
}
