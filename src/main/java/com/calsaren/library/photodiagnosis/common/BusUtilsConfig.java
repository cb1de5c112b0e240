package com.calsaren.library.photodiagnosis.common;

/**
 * Holds the string tags for the screens of the photo diagnosis module, each named by the Chinese
 * comment above it. They cover the identify result page with its detail and Q&A views, and the
 * service screen with its Q&A square, expert list, search, question creation, question detail and
 * pest control pages. The class only declares constants.
 */
public class BusUtilsConfig {

    //  首页诊断识别结果
    public static final String TAG_BASE_IDENTIFY_RESULT = "TagIdentifyResultPage";
    //  首页诊断识别结果详情
    public static final String TAG_BASE_IDENTIFY_RESULT_DETAIL = "TagIdentifyResultDetailPage";
    //  首页诊断识别结果问答广场
    public static final String TAG_BASE_IDENTIFY_RESULT_QA = "TagIdentifyResultPageQA";
    //  服务界面问答广场
    public static final String TAG_QA_SQUARE = "tag_qa_square";
    //  系列页问答广场
    public static final String TAG_QA_SQUARE_CHILD = "tag_qa_square_child";
    //  服务界面专家列表
    public static final String TAG_EXPERT_LIST = "tag_expert_list";
    //  服务界面搜索界面
    public static final String TAG_SEARCH_PAGE = "tag_search_page";
    //  服务界面创建问答界面
    public static final String TAG_QUESTION_CREATE = "tag_question_create";
    //  服务界面
    public static final String TAG_SERVICE_LIST_PAGE = "tag_service_list_page";
    //  服务界面详情问答界面
    public static final String TAG_QA_DETAIL = "tag_qa_detail";
    //  服务界面病虫害防治界面
    public static final String TAG_DISEASES_AND_PESTS_PAGE = "tag_diseases_and_pests_page";


}
