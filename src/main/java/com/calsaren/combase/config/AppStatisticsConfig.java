/*
 * Holds only public static final String values that tag pages, tabs, filters and buttons for
 * statistics; the class has no methods or state. Each field is a compile-time constant, so Java
 * copies its value into every class that reads it, and a changed value takes effect only where
 * callers are recompiled. The values follow separate schemes: upper-case codes such as C_HOME,
 * hyphenated keys such as index-button-F_VR, and underscore-prefixed keys such as _p_diagnosis. A
 * field's name does not always match the scheme or suffix of its value.
 */
package com.calsaren.combase.config;

/**
 * 统计配置
 */
public class AppStatisticsConfig {
    //首页(C_HOME,home)
    public static final String C_HOME= "C_HOME";
    //定亩(S_MEASURE_LAND,appFarm+MeasureLandActivity)
    public static final String S_MEASURE_LAND= "S_MEASURE_LAND";
    //地块
    //地块(C_LAND,main+map)
    public static final String C_LAND= "C_LAND";
    //地块详情(C_LAND_DETAIL,main+plateDetails)
    public static final String C_LAND_DETAIL= "C_LAND_DETAIL";
    //遥感监测
    //遥感监测(C_REMOTE_SENSE_DETAIL,appFarm+fragment+RemoteSensingFragment)
    public static final String C_REMOTE_SENSE_DETAIL= "C_REMOTE_SENSE_DETAIL";
    //遥感监测详情(S_REMOTE_SENSE_DETAIL,appFarm+Activity+RemoteSensingDetailsActivity)
    public static final String S_REMOTE_SENSE_DETAIL= "S_REMOTE_SENSE_DETAIL";
    //施肥计划(S_FERT_PLAN,appFarm+fragment+FarmFertilizerFragment)
    public static final String S_FERT_PLAN= "S_FERT_PLAN";
    //地块编辑(S_EDIT_LAND,appFarm+EditLandActivity)
    public static final String S_EDIT_LAND= "S_EDIT_LAND";
    //C端地块编辑(C_EDIT_LAND,main-EditLand)
    public static final String C_EDIT_LAND= "C_EDIT_LAND";
    //地块分析(S_LAND_ANALYSIS,appFarm+fragment+LandAnalysisFragment)
    public static final String S_LAND_ANALYSIS= "S_LAND_ANALYSIS";
    //地块详情(S_LAND_DETAIL,appFarm+fragment+LandDetailsFragment)
    public static final String S_LAND_DETAIL= "S_LAND_DETAIL";
    //种植规划(S_PLANT_PLAN,appFarm+Activity+LandPlantingActivity)
    public static final String S_PLANT_PLAN= "S_PLANT_PLAN";
    //天气(C_WEATHER_CLOUD,main+weather)
    public static final String C_WEATHER_CLOUD= "C_WEATHER_CLOUD";
    //定亩(C_MEASURE_LAND,main+measureLand)
    public static final String C_MEASURE_LAND= "C_MEASURE_LAND";
    //生长监测(C_GROWTH_MONITOR,main+growthMonitor)
    public static final String C_GROWTH_MONITOR= "C_GROWTH_MONITOR";
    //智能预警(C_REAL_TIME_WARNING,优先appFarm，如果没有C端)
    public static final String C_REAL_TIME_WARNING= "C_REAL_TIME_WARNING";
    //温雨界面(C_TEMP_RAIN,优先appFarm，如果没有用C端)
    public static final String C_TEMP_RAIN= "C_TEMP_RAIN";
    //病虫害(C_PEST,main+pest)
    public static final String C_PEST= "C_PEST";
    //指南(C_AUTO_CREATE_FERT_PLAN,C端没有,定的是保存施肥计划的调出来)
    public static final String C_AUTO_CREATE_FERT_PLAN= "C_AUTO_CREATE_FERT_PLAN";
    //消息中心(C_MESSAGE,main+message)
    public static final String C_MESSAGE= "C_MESSAGE";
    //我的(C_ME,main+me)
    public static final String C_ME= "C_ME";
    //消息详情 docId元气问答与助手消息
    public static final String C_VIEW_MESSAGE = "viewMessage";
    //帮助中心(helpCenter)
    public static final String C_HELP_CENTER="helpCenter";
    //客户-首页
    public static final String C_CUSTOMER = "C_CUSTOMER";
    //客户-详情
    public static final String C_CUSTOMER_DETAIL = "C_CUSTOMER_DETAIL";
    //客户-客户下的地块
    public static final String C_CUSTOMER_LAND = "C_CUSTOMER_LAND";
    //客户-创建客户
    public static final String C_CUSTOMER_CREATE = "C_CUSTOMER_CREATE";
    //预留地块Demo页面
    public static final String C_LAND_DEMO = "C_LAND_DEMO";
    //定亩地图-作业
    public static final String C_FARMING="C_FARMING";
    //定亩地图-作业详情
    public static final String C_FARMING_DETAIL ="C_FARMING_DETAIL";

    //定亩地图-操起作业
    public static final String C_FARM_MAP_HANDLE_FARMING ="farmMap-handleFarming";
    //定亩地图-新建农事
    public static final String C_FARM_MAP_CREATE_CROP ="farmMap-createCrop";

    //提交作业-保存作业
    public static final String S_SUBMIT_FARMING_SAVE ="submit-farmingSave";
    //提交作业-提交作业
    public static final String S_SUBMIT_FARMING_SUBMIT ="submit-farmingSubmit";

    //首页按钮
    public static final String C_INDEX_BUTTON_F_VR="index-button-F_VR";
    /**
     * Every home-button key is the prefix index-button- followed by the code in the field name.
     * For example, C_INDEX_BUTTON_F_S_WAP becomes index-button-F_S_WAP, keeping the F_S_ form it
     * shares with F_S_WAB, F_S_SS and F_S_SDP.
     */
    public static final String C_INDEX_BUTTON_F_S_WAP="index-button-F_S_WAP";
    public static final String C_INDEX_BUTTON_F_AA="index-button-F_AA";
    public static final String C_INDEX_BUTTON_F_S_WAB="index-button-F_S_WAB";
    public static final String C_INDEX_BUTTON_F_AF="index-button-F_AF";
    public static final String C_INDEX_BUTTON_F_BM="index-button-F_BM";
    public static final String C_INDEX_BUTTON_F_PEM="index-button-F_PEM";
    /**
     * The F_S_ codes keep their extra S_ segment in the value, so index-button-F_S_SS and a plain
     * index-button-F_SS would be two different keys.
     */
    public static final String C_INDEX_BUTTON_F_S_SS="index-button-F_S_SS";
    public static final String C_INDEX_BUTTON_F_S_SDP="index-button-F_S_SDP";
    public static final String C_INDEX_BUTTON_F_PLH="index-button-F_PLH";
    public static final String C_INDEX_BUTTON_F_MSI="index-button-F_MSI";
    public static final String C_INDEX_BUTTON_F_DIFS="index-button-F_DIFS";
    public static final String C_INDEX_BUTTON_F_CA="index-button-F_CA";

    /**
     * From here each button key has a trailing note naming its feature. The value is still
     * index-button- plus the code taken from the field name, except for the one field noted below.
     */
    public static final String C_INDEX_BUTTON_F_EQA="index-button-F_EQA"; //设备
    public static final String C_INDEX_BUTTON_F_AGRM="index-button-F_AGRM"; //成本与收益
    public static final String C_INDEX_BUTTON_F_DC="index-button-F_DC"; //数据测绘
    public static final String C_INDEX_BUTTON_F_CAL="index-button-F_CAL";//产量计量
    public static final String C_INDEX_BUTTON_F_IRM="index-button-F_IRM";//生产资料
    public static final String C_INDEX_BUTTON_F_PD="index-button-F_PD";//植保防御
    public static final String C_INDEX_BUTTON_F_AMM="index-button-F_AMM";//材料管理
    public static final String C_INDEX_BUTTON_F_ANM="index-button-F_ANM";//资产管家
    /**
     * This value ends in F_ZLNT, not the F_ALNT in the field's name. Anything that matches or
     * filters recorded keys has to use index-button-F_ZLNT.
     */
    public static final String C_INDEX_BUTTON_F_ALNT="index-button-F_ZLNT";//测土配方
    public static final String C_INDEX_BUTTON_F_LAND="index-button-F_LAND";//农田管理
    public static final String C_INDEX_BUTTON_F_AT="index-button-F_AT";//高光谱
    public static final String C_INDEX_BUTTON_F_ZLCON="index-button-F_ZLCON";//智能配肥
    public static final String C_INDEX_BUTTON_F_HF="index-button-F_HF";//植脉量化
    public static final String C_INDEX_BUTTON_F_NSJD="index-button-F_NSJD";//农事行动
    public static final String C_INDEX_BUTTON_F_GZJL="index-button-F_GZJL";//工作记录
    public static final String C_INDEX_BUTTON_F_U_CENTER="index-button-F_U_CENTER";//个人中心
    /**
     * The home page also has the separate constant C_HOME. That constant holds C_HOME, while this
     * button key holds index-button-F_INDEX, so the two are recorded under different strings.
     */
    public static final String C_INDEX_BUTTON_F_INDEX="index-button-F_INDEX";//首页
    public static final String C_INDEX_BUTTON_F_ACR="index-button-F_ACR";//工单信息管理
    public static final String C_INDEX_BUTTON_F_FIA="index-button-F_FIA";//财务管理
    /**
     * Every key from F_EQA through F_OS is distinct, so each of these buttons is recorded under
     * its own string.
     */
    public static final String C_INDEX_BUTTON_F_OS="index-button-F_OS";//员工管理

    //拍照识别
    public static final String P_DIAGNOSIS_PHOTO_HOME = "_p_diagnosis";
    /**
     * The numbered photo keys add _1, _2 and _3 to the _p_diagnosis value of
     * P_DIAGNOSIS_PHOTO_HOME. A prefix match on _p_diagnosis therefore also catches these keys and
     * the ask, disease and search keys below.
     */
    public static final String P_DIAGNOSIS_PHOTO_1 = "_p_diagnosis_1";
    public static final String P_DIAGNOSIS_PHOTO_2 = "_p_diagnosis_2";
    public static final String P_DIAGNOSIS_PHOTO_3 = "_p_diagnosis_3";

    public static final String P_DIAGNOSIS_PHOTO_ASK = "_p_diagnosis_ask";
    public static final String P_DIAGNOSIS_PHOTO_DISEASE = "_p_diagnosis_disease";
    /**
     * The ask, disease and search keys use word suffixes instead of numbers, but share the same
     * _p_diagnosis_ prefix as the numbered keys.
     */
    public static final String P_DIAGNOSIS_PHOTO_SEARCH = "_p_diagnosis_search";


    //植保大夫

    public static final String A_DIAGNOSIS_INTRODUCTION = "_a_diagnosis_disease_1";
    /**
     * Only the number in the value tells these three apart. Introduction, prevention plan and
     * related Q&A map to _a_diagnosis_disease_1, _2 and _3, in that order.
     */
    public static final String A_DIAGNOSIS_PREVENTION_PLAN = "_a_diagnosis_disease_2";
    public static final String A_DIAGNOSIS_RELATED_QA = "_a_diagnosis_disease_3";
    /**
     * The ask key uses its own _a_diagnosis_ask_ stem with suffix 1, so it does not share the
     * _a_diagnosis_disease_ prefix of the three keys above.
     */
    public static final String A_DIAGNOSIS_ASK = "_a_diagnosis_ask_1";
    /**
     * The Q&A square and expert list keys have no numeric suffix, unlike the disease and ask keys
     * above them.
     */
    public static final String A_DIAGNOSIS_QA_SQUARE = "_a_diagnosis_answers";
    public static final String A_DIAGNOSIS_EXPERT_LIST = "_a_diagnosis_expert";

    //地块详情
    public static final String P_LAND_DETAIL = "_p_plate_details";
    //专业监测服务详情
    public static final String P_SERVICE_LAND_DETAIL = "_p_service_details";
    //查看视频
    public static final String P_SERVICE_LAND_VIDEO = "_p_service_details_video";
    //天气详情
    public static final String P_WEATHER_DETAIL = "_p_weather";
    //全部7日天气
    public static final String P_WEATHER_ALL = "_p_allweather";

    /**
     * This value is the same string, index-weather, as C_INDEX_WEATHER_MORE at the end of the
     * class. Reports made through either constant carry the same key and cannot be told apart by
     * it.
     */
    public static final String C_INDEX_WEATHER = "index-weather";
    //首页加号生成批次
    public static final String C_INDEX_PLUS_BATCH_PLANTING = "index-plus-batchPlanting";
    //首页加号结束批次
    public static final String C_INDEX_PLUS_BATCH_END_PLANTING = "index-plus-batchEndPlanting";
    //首页加号创建单个地块
    public static final String C_INDEX_PLUS_CREATE_LAND = "index-plus-createLand";
    //地块分析
    public static final String C_LAND_DETAIL_ANALYSIS = "landDetail-analysis";
    //作业进度总览tab
    public static final String C_PROGRESS_OVER_VIEW_PROGRESS = "progress-overViewProgress";
    //作业进度作业进度tab
    public static final String C_PROGRESS_FARMING_PROGRESS = "progress-farmingProgress";
    //作业进度生长进度tab
    public static final String C_PROGRESS_GROWTH_PROGRESS = "progress-growthProgress";
    //遥感图层-差分
    public static final String C_REMOTE_SENSE_LAYER_DIFF = "remoteSenseLayerDifference";
    //遥感图层-彩色
    public static final String C_REMOTE_SENSE_LAYER_RGB = "remoteSenseLayerRgb";
    //遥感图层-NDVI
    public static final String C_REMOTE_SENSE_LAYER_NDVI = "remoteSenseLayerNdvi";
    //地块详情更新
    public static final String C_LAND_DETAIL_UPDATE = "landDetail-update";
    //地块列表批量设置
    public static final String C_LAND_LIST_BATCH_SETTING = "landList-batchSetting";
    //地块列表批量生成批次
    public static final String C_LAND_LIST_BATCH_PLANTING = "landList-batchPlanting";
    //地块列表批量结束批次
    public static final String C_LAND_LIST_BATCH_END_PLANTING = "landList-batchEndPlanting";
    //地块列表创建地块
    public static final String C_LAND_LIST_CREATE_LAND = "landList-createLand";
    //地块详情-土壤参数
    public static final String C_LAND_DETAIL_SOIL_INFO = "landDetail-soilInfo";
    //地块详情-导航
    public static final String C_LAND_DETAIL_NAVIGATION = "landDetail-navigation";
    //筛选-地块来源
    public static final String C_SIFT_LAND_SOURCE = "sift-landSource";
    //筛选-群组id
    public static final String C_SIFT_LAND_GROUP = "sift-landGroup";
    //筛选-种植/闲置
    public static final String C_SIFT_LAND_PERSONAL = "sift-landPersonal";
    //筛选-作物种类
    public static final String C_SIFT_LAND_CROP = "sift-landCrop";
    //筛选-是否有遥感分析
    public static final String C_SIFT_LAND_NEW_REMOTE = "sift-landNewRemote";
    //筛选-是否有遥感分析状态
    public static final String C_SIFT_LAND_REMOTE_STATUS = "sift-landRemoteStatus";
    //筛选-排序
    public static final String C_SIFT_LAND_SORT = "sift-landSort";
    //筛选-创建年份
    public static final String C_SIFT_LAND_CREATE_YEAR = "sift-landCreateYear";
    //首页-遥感分析结果页面
    public static final String C_INDEX_REMOTE_SENSE_RESULT = "index-remoteSense-result";
    //首页-遥感分析页面-实时调度监测
    public static final String C_INDEX_REMOTE_SENSE_NEW = "index-remoteSense-new";
    //VR-农田列表-遥感页面
    public static final String C_VR_FARM_LIST_REMOTE = "vr-farmListRemote";
    //VR-VR-农田地图-作业页面
    public static final String C_VR_FARM_MAP_FARMING = "vr-farmMapFarming";
    //VR-VR-农田地图-数据采样
    public static final String C_VR_FARM_MAP_DATA_ACQUISITION = "vr-farmMapDataAcquisition";
    //VR-VR-农田地图-数据搜集
    public static final String C_VR_FARM_DATA_COLLECTION = "vr-farmDataCollection";
    //首页-天气详情
    public static final String C_INDEX_WEATHER_MORE = "index-weather";


}
