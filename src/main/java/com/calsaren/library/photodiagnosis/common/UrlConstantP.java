/*
 * Collects the relative request paths used by RxHttpUtilsP, grouped by the service prefix that
 * starts each one. base-api serves crop kinds and pest detail, manager-api serves following,
 * experts, questions, answers and identification, and land-api serves land and pest lists. The
 * paths have no leading slash and no host part. The path constants are package-private, so only
 * classes in this package can reference them.
 */
package com.calsaren.library.photodiagnosis.common;

/**
 * desc 拍照诊断用的url
 */
public class UrlConstantP {

    static final  String DIAGNOSIS_CROP_LIST_URL = "base-api/info/select-kind";
    static final  String DIAGNOSIS_CROP_FOLLOW_URL = "manager-api/photo-diagnosis-kind-follow/follow";
    static final  String DIAGNOSIS_CROP_SELECTED_URL = "manager-api/photo-diagnosis-kind-follow/follow-list";
    static final  String EXPERT_LIST_URL = "manager-api/photo-diagnosis-expert/expert-list";
    static final  String EXPERT_DETAIL_URL = "manager-api/photo-diagnosis-expert/expert-detail";
    static final  String ALL_CROP_KINDS_URL = "base-api/info/kindlist";

    static final  String LAND_SELECT_LIST_URL = "land-api/land/list-land";
    /**
     * RxHttpUtilsP.postQACreate picks this path over the create path below whenever the map holds
     * questionId.
     */
    static final  String DIAGNOSIS_QA_MODIFY_URL = "manager-api/photo-diagnosis-questions/modify-questions";
    static final  String DIAGNOSIS_QA_LIST_URL = "manager-api/photo-diagnosis-questions/questions-list";
    static final  String DIAGNOSIS_QA_CREATE_URL = "manager-api/photo-diagnosis-questions/add-questions";

    //    拍照诊断识别结果
    static final  String DIAGNOSIS_IDENTIFY_URL = "manager-api/photo-diagnosis-result/ai-discern";
    /**
     * The detail of an identification result comes from the disease-pest route, not from the
     * result route used by ai-discern above.
     */
    static final  String DIAGNOSIS_IDENTIFY_RESULT_DETAIL_URL = "manager-api/photo-diagnosis-disease-pest/discern-detail";
    static final  String DIAGNOSIS_HORN_URL = "manager-api/photo-diagnosis-horn/horn-list";
    //    拍照诊断病虫害列表
    static final  String DISEASES_AND_PESTS_URL = "land-api/calamity/warning/calamityinfos-pc";
    //    拍照诊断病虫害详情
    static final  String DISEASES_AND_PESTS_DETAIL_URL = "base-api/info/pests/getpestsdetail";
    //    问答详情
    static final  String DIAGNOSIS_QA_DETAIL_URL = "manager-api/photo-diagnosis-questions/questions-detail";
    //    回复提交
    static final  String DIAGNOSIS_QA_ANSWER_URL = "manager-api/photo-diagnosis-answer/add-answer";
    //    删除当前问题
    static final String DIAGNOSIS_QA_DELETE_URL = "manager-api/photo-diagnosis-questions/delete-questions";
    //    问答详情回复列表
    static final  String DIAGNOSIS_QA_COMMENT_LIST_URL = "manager-api/photo-diagnosis-answer/answer-list";
//    问答详情回复删除
    static final  String DIAGNOSIS_QA_COMMENT_DELETE_URL = "manager-api/photo-diagnosis-answer/delete-self-answer";
//    问答回复举报
static final  String DIAGNOSIS_QA_COMMENT_REPORT_URL = "manager-api/photo-diagnosis-answer-report/add-report";
    public static int TEST_POSITION = 1;

}
