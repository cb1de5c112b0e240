/*
 * Builds every HTTP request of the photo diagnosis module through one shared instance. Each method
 * copies its whole parameter map into an RxHttp request aimed at a path from UrlConstantP. It
 * returns an Observable whose item is the reply parsed into a Response around the matching bean or
 * list. GET requests carry the map as query parameters, postJson sends it as a JSON body, and
 * postForm sends it as form fields with optional file parts. Callers get the singleton from
 * getInstance and subscribe to the returned Observable to run the call.
 */
package com.calsaren.library.photodiagnosis.common;

import com.calsaren.combase.bean.CommonResultBean;
import com.calsaren.combase.net.RxHttpWrapperBaseUtils;
import com.calsaren.combase.net.bean.Response;
import com.calsaren.library.photodiagnosis.bean.CommentListBean;
import com.calsaren.library.photodiagnosis.bean.CropKindsBean;
import com.calsaren.library.photodiagnosis.bean.DiagnosisIdentifyResultBean;
import com.calsaren.library.photodiagnosis.bean.DiagnosisIdentifyResultDetailBean;
import com.calsaren.library.photodiagnosis.bean.DiseasesAndPestsBean;
import com.calsaren.library.photodiagnosis.bean.DiseasesAndPestsDetailBean;
import com.calsaren.library.photodiagnosis.bean.ExpertBean;
import com.calsaren.library.photodiagnosis.bean.ExpertListBean;
import com.calsaren.library.photodiagnosis.bean.LandDPBean;
import com.calsaren.library.photodiagnosis.bean.QADetailBean;
import com.calsaren.library.photodiagnosis.bean.QuestionsAndAnswersBean;

import io.reactivex.Observable;

import java.io.File;
import java.util.HashMap;
import java.util.List;

import rxhttp.RxHttp;
import rxhttp.RxHttpFormParam;

public class RxHttpUtilsP extends RxHttpWrapperBaseUtils{

    /**
     * 获取问答列表数据
     */
    public Observable<Response<QuestionsAndAnswersBean>> getQAList(HashMap<String, Object> hashMap){
        // The reply is parsed as a QuestionsAndAnswersBean page holding its counters and question
        // list.
        return RxHttp.get(UrlConstantP.DIAGNOSIS_QA_LIST_URL)
                .addAll(hashMap)
                .asResponse(QuestionsAndAnswersBean.class);
    }

    /**
     * 获取作物列表
     * @return Observable<Response<CropKindsBean>>
     */
    public Observable<Response<CropKindsBean>> getCropList(HashMap<String, Object> params) {
        return RxHttp.get(UrlConstantP.DIAGNOSIS_CROP_LIST_URL)
                .addAll(params)
                .asResponse(CropKindsBean.class);
    }

    /**
     * 关注或者取关
     * @return Observable<Response<String>>
     */
    public Observable<Response<String>> postFollowChange(HashMap<String, Object> params) {
        // Sent as a JSON body, and the reply is taken as a plain String with no bean mapping.
        return RxHttp.postJson(UrlConstantP.DIAGNOSIS_CROP_FOLLOW_URL)
                .addAll(params)
                .asResponse(String.class);
    }

    /**
     * 公共作物列表查询
     * @return  Observable<Response<List<CropKindsBean.KindsBean>>>
     */
    public Observable<Response<List<CropKindsBean.KindsBean>>> getCropSelect(HashMap<String, Object> params) {
        // asResponseList expects the data part of the reply to be a JSON array of KindsBean, not
        // an object.
        return RxHttp.get(UrlConstantP.DIAGNOSIS_CROP_SELECTED_URL)
                .addAll(params)
                .asResponseList(CropKindsBean.KindsBean.class);
    }

    /**
     * Fetches a page of experts, with the map going into the query string.
     */
    public Observable<Response<ExpertListBean>> getExpertList(HashMap<String, Object> params) {
        return RxHttp.get(UrlConstantP.EXPERT_LIST_URL)
                .addAll(params)
                .asResponse(ExpertListBean.class);
    }

    /**
     * Same pattern as the expert list, but the reply is parsed as one ExpertBean.
     */
    public Observable<Response<ExpertBean>> getExpertDetail(HashMap<String, Object> params) {
        return RxHttp.get(UrlConstantP.EXPERT_DETAIL_URL)
                .addAll(params)
                .asResponse(ExpertBean.class);
    }

    /**
     * 公共作物列表查询(全部)
     * @return  Observable<Response<List<CropKindsBean.KindsBean>>>
     */
    public Observable<Response<List<CropKindsBean.KindsBean>>> getAllKinds(HashMap<String, Object> params) {
        // Parses the same way as getCropSelect, but against the full kind list path on base-api.
        return RxHttp.get(UrlConstantP.ALL_CROP_KINDS_URL)
                .addAll(params)
                .asResponseList(CropKindsBean.KindsBean.class);
    }

    /**
     * 获取地块列表
     * @return Observable<Response<LandDPBean>>
     */
    public Observable<Response<LandDPBean>> getLandList(HashMap<String, Object> params) {
        return RxHttp.get(UrlConstantP.LAND_SELECT_LIST_URL)
                .addAll(params)
                .asResponse(LandDPBean.class);
    }

    /**
     * 提交问答，含有 questionId 时为修改问答
     * @param hashMap 提交的参数
     * @param fileList 提交图片的参数
     */
    public Observable<Response<String>> postQACreate(HashMap<String, Object> hashMap, List<File> fileList){
        // containsKey only checks for the key, so a map holding questionId mapped to null still
        // takes the modify path. For example, {questionId: 12, question: text} updates question
        // 12, while a map without that key creates a new question. A null map throws
        // NullPointerException here.
        if(hashMap.containsKey("questionId")){
            // Each file in fileList is attached as a form part under the same field name imgFiles,
            // next to the map entries sent as form fields.
            return RxHttp.postForm(UrlConstantP.DIAGNOSIS_QA_MODIFY_URL)
                    .addAll(hashMap)
                    .addFile("imgFiles",fileList)
                    .asResponse(String.class);
        } else {
            // Identical to the modify branch except for the target path.
            return RxHttp.postForm(UrlConstantP.DIAGNOSIS_QA_CREATE_URL)
                    .addAll(hashMap)
                    .addFile("imgFiles",fileList)
                    .asResponse(String.class);
        }

    }

    /**
     * 拍照诊断识别、诊断、识别作物
     * @return Observable<Response<DiagnosisIdentifyResultBean>>
     */
    public Observable<Response<DiagnosisIdentifyResultBean>> postDiagnosisIdentifyResult(File imgFile, HashMap<String, Object> keyValue) {
        // The form request is built in steps so that the image part can be skipped.
        RxHttpFormParam params = RxHttp.postForm(UrlConstantP.DIAGNOSIS_IDENTIFY_URL);
        // With a null imgFile the request carries only the map fields.
        if (imgFile != null) {
            params.addFile("imgFile", imgFile);
        }
        return params.addAll(keyValue)
                .asResponse(DiagnosisIdentifyResultBean.class);
    }


    /**
     * 诊断识别结果详情
     * @return Observable<Response<DiagnosisIdentifyResultDetailBean>>
     */
    public Observable<Response<DiagnosisIdentifyResultDetailBean>> getDiagnosisIdentifyResultDetail(HashMap<String, Object> keyValue) {
        // Despite the get prefix, this posts the map as a JSON body.
        return RxHttp.postJson(UrlConstantP.DIAGNOSIS_IDENTIFY_RESULT_DETAIL_URL)
                .addAll(keyValue)
                .asResponse(DiagnosisIdentifyResultDetailBean.class);
    }

    /**
     * 获取病虫害数据列表
     * @return Observable<Response<DiseasesAndPestsBean>>
     */
    public Observable<Response<DiseasesAndPestsBean>> getDiagnosisAndPestsList(HashMap<String, Object> keyValue) {
        // Query request against the land-api calamity path, with the reply parsed as a
        // DiseasesAndPestsBean.
        return RxHttp.get(UrlConstantP.DISEASES_AND_PESTS_URL)
                .addAll(keyValue)
                .asResponse(DiseasesAndPestsBean.class);
    }

    /**
     * 获取病虫害数据详情
     * @return Observable<Response<DiseasesAndPestsDetailBean>>
     */
    public Observable<Response<DiseasesAndPestsDetailBean>> getDiagnosisAndPestsDetail(HashMap<String, Object> keyValue) {
        return RxHttp.get(UrlConstantP.DISEASES_AND_PESTS_DETAIL_URL)
                .addAll(keyValue)
                .asResponse(DiseasesAndPestsDetailBean.class);
    }

    
    /**
     * 获取问答详情信息
     */
    public Observable<Response<QADetailBean>> getQADetail(HashMap<String, Object> hashMap){
        // The reply maps to QADetailBean, which bundles the question, the land, similar results
        // and both answer lists.
        return RxHttp.get(UrlConstantP.DIAGNOSIS_QA_DETAIL_URL)
                .addAll(hashMap)
                .asResponse(QADetailBean.class);
    }
    
    /**
     * 提交回复信息
     */
    public Observable<Response<CommonResultBean>> postAnswerCommit(HashMap<String, Object> hashMap){
        // Posts the answer as JSON and reads a CommonResultBean, the same result type used by the
        // delete and report calls below.
        return RxHttp.postJson(UrlConstantP.DIAGNOSIS_QA_ANSWER_URL)
                .addAll(hashMap)
                .asResponse(CommonResultBean.class);
    }

    /**
     * 获取回复信息列表
     */
    public Observable<Response<CommentListBean>> getCommentList(HashMap<String, Object> hashMap){
        // Fetches the answers for a question, with the map sent as query parameters.
        return RxHttp.get(UrlConstantP.DIAGNOSIS_QA_COMMENT_LIST_URL)
                .addAll(hashMap)
                .asResponse(CommentListBean.class);
    }

    /**
     * 诊断识别界面播报
     * @return Observable<Response<List<String>>>
     */
    public Observable<Response<List<String>>> getDiagnosisHornList(HashMap<String, Object> keyValue) {
        // The data part is read as a JSON array of strings, one per broadcast entry.
        return RxHttp.get(UrlConstantP.DIAGNOSIS_HORN_URL)
                .addAll(keyValue)
                .asResponseList(String.class);
    }

    /**
     * 删除问题
     * @return Observable<Response<CommonResultBean>>
     */
    public Observable<Response<CommonResultBean>> postQuestionDelete(HashMap<String, Object> keyValue) {
        return RxHttp.postJson(UrlConstantP.DIAGNOSIS_QA_DELETE_URL)
                .addAll(keyValue)
                .asResponse(CommonResultBean.class);
    }

    /**
     * 删除用户自己的回复
     * @return Observable<Response<CommonResultBean>>
     */
    public Observable<Response<CommonResultBean>> postSelfAnswerDelete(HashMap<String, Object> keyValue) {
        return RxHttp.postJson(UrlConstantP.DIAGNOSIS_QA_COMMENT_DELETE_URL)
                .addAll(keyValue)
                .asResponse(CommonResultBean.class);
    }

    /**
     * 举报回复
     * @return Observable<Response<CommonResultBean>>
     */
    public Observable<Response<CommonResultBean>> postAnswerReport(HashMap<String, Object> keyValue) {
        return RxHttp.postJson(UrlConstantP.DIAGNOSIS_QA_COMMENT_REPORT_URL)
                .addAll(keyValue)
                .asResponse(CommonResultBean.class);
    }


    //---------------静态内部类单例模式-------------------
    public static RxHttpUtilsP getInstance() {
        // Returns the one instance created in HOLDER. It exists only after the first call, because
        // the JVM initializes the nested class on first use and does so once even under concurrent
        // calls.
        return HOLDER.INSTANCE;
    }

    private static class HOLDER {
        /**
         * 静态初始化器，由JVM来保证线程安全
         */
        static final RxHttpUtilsP INSTANCE = new RxHttpUtilsP();
    }

    /**
     * Private, so getInstance is the only way to obtain an instance.
     */
    private RxHttpUtilsP() {

    }
    //---------------静态内部类单例模式-------------------

}
