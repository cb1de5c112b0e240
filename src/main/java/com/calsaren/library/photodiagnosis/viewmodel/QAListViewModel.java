/*
 * Wraps eight question-and-answer requests. Each pairs a request method with a SingleLiveEvent
 * that the page observes. Success and failure both end on the same event, with failure as a
 * Response built by getErrorResponse from the error code and message, so an observer handles both
 * by checking getResult. Every request goes through addCommonRxHttp with a LoadingDialogBean whose
 * first flag is the caller's showLoading. getQADetail also writes the caller's type into the
 * Response, so one observer can tell which call produced it.
 */
package com.calsaren.library.photodiagnosis.viewmodel;

import android.app.Application;

import com.calsaren.combase.base.mvvm.LoadingDialogBean;
import com.calsaren.combase.base.mvvm.base.BaseViewModel;
import com.calsaren.combase.event.SingleLiveEvent;
import com.calsaren.combase.net.RxHttpCallBack;
import com.calsaren.combase.net.bean.Response;
import com.calsaren.combase.net.error.ErrorInfo;
import com.calsaren.library.photodiagnosis.common.RxHttpUtilsP;

import java.io.File;
import java.util.HashMap;
import java.util.List;


/**
 * @Describe: 问答 ViewModel（列表、提问、详情、回答与回复）
 */
public class QAListViewModel extends BaseViewModel {

    //region 问答列表
    private final SingleLiveEvent<Response> mQAListLiveData = new SingleLiveEvent<>();

    /**
     * Observers of the list read both results and errors from this one event.
     */
    public SingleLiveEvent<Response> getQAListCallBack() {
        return mQAListLiveData;
    }

    /**
     * requestMap is passed to the list request as given; the page decides paging and filters.
     */
    public void getQAList(HashMap<String, Object> requestMap, boolean showLoading) {
        // The showLoading flag decides whether the loading dialog appears for this call.
        addCommonRxHttp(RxHttpUtilsP.getInstance().getQAList(requestMap), new LoadingDialogBean(showLoading, true), new RxHttpCallBack() {
            @Override
            public <T> void onSubscribe(Response<T> response) {
                mQAListLiveData.setValue(response);
            }

            @Override
            public void onError(ErrorInfo info) {
                // Errors are turned into a Response so observers need no separate error channel.
                Response response = getErrorResponse(info.getErrorCode(), info.getErrorMsg());
                mQAListLiveData.setValue(response);
            }
        });
    }
    //endregion

    //region 提问 / 修改问题
    private final SingleLiveEvent<Response> mQACreateLiveData = new SingleLiveEvent<>();

    public SingleLiveEvent<Response> postQACreateCallBack() {
        return mQACreateLiveData;
    }

    /**
     * fileList goes with the form fields in one request; both creating and editing a question use
     * it.
     */
    public void postQACreate(HashMap<String, Object> requestMap, List<File> fileList, boolean showLoading) {
        addCommonRxHttp(RxHttpUtilsP.getInstance().postQACreate(requestMap, fileList), new LoadingDialogBean(showLoading, true), new RxHttpCallBack() {
            @Override
            public <T> void onSubscribe(Response<T> response) {
                mQACreateLiveData.setValue(response);
            }

            @Override
            public void onError(ErrorInfo info) {
                Response response = getErrorResponse(info.getErrorCode(), info.getErrorMsg());
                mQACreateLiveData.setValue(response);
            }
        });
    }
    //endregion

    //region 问答详情（type 原样放回 Response）
    private final SingleLiveEvent<Response> mQADetailLiveData = new SingleLiveEvent<>();

    public SingleLiveEvent<Response> getQADetailCallBack() {
        return mQADetailLiveData;
    }

    /**
     * type is not sent to the server. It is written into the Response on both paths, so an
     * observer that receives several detail loads, for example a first load and a refresh, can
     * branch on getType.
     */
    public void getQADetail(final int type, HashMap<String, Object> requestMap, boolean showLoading) {
        addCommonRxHttp(RxHttpUtilsP.getInstance().getQADetail(requestMap), new LoadingDialogBean(showLoading, true), new RxHttpCallBack() {
            @Override
            public <T> void onSubscribe(Response<T> response) {
                // Set before setValue so the observer never sees the response without its type.
                response.setType(type);
                mQADetailLiveData.setValue(response);
            }

            @Override
            public void onError(ErrorInfo info) {
                Response response = getErrorResponse(info.getErrorCode(), info.getErrorMsg());
                // The error response carries the same type, so the observer can still tell which
                // request failed.
                response.setType(type);
                mQADetailLiveData.setValue(response);
            }
        });
    }
    //endregion

    //region 回答 / 回复提交
    private final SingleLiveEvent<Response> mAnswerCommitLiveData = new SingleLiveEvent<>();

    public SingleLiveEvent<Response> postAnswerCommitCallBack() {
        return mAnswerCommitLiveData;
    }

    /**
     * Used for both answers and replies; the map decides which, through the optional reply ids.
     */
    public void postAnswerCommit(HashMap<String, Object> requestMap, boolean showLoading) {
        addCommonRxHttp(RxHttpUtilsP.getInstance().postAnswerCommit(requestMap), new LoadingDialogBean(showLoading, true), new RxHttpCallBack() {
            @Override
            public <T> void onSubscribe(Response<T> response) {
                mAnswerCommitLiveData.setValue(response);
            }

            @Override
            public void onError(ErrorInfo info) {
                Response response = getErrorResponse(info.getErrorCode(), info.getErrorMsg());
                mAnswerCommitLiveData.setValue(response);
            }
        });
    }
    //endregion

    //region 回复列表
    private final SingleLiveEvent<Response> mCommentListLiveData = new SingleLiveEvent<>();

    public SingleLiveEvent<Response> getCommentListCallBack() {
        return mCommentListLiveData;
    }

    /**
     * Reads the replies under one answer, keyed by ids like those a reply is posted with.
     */
    public void getCommentList(HashMap<String, Object> requestMap, boolean showLoading) {
        addCommonRxHttp(RxHttpUtilsP.getInstance().getCommentList(requestMap), new LoadingDialogBean(showLoading, true), new RxHttpCallBack() {
            @Override
            public <T> void onSubscribe(Response<T> response) {
                mCommentListLiveData.setValue(response);
            }

            @Override
            public void onError(ErrorInfo info) {
                Response response = getErrorResponse(info.getErrorCode(), info.getErrorMsg());
                mCommentListLiveData.setValue(response);
            }
        });
    }
    //endregion

    //region 删除问题
    private final SingleLiveEvent<Response> mQuestionDeleteLiveData = new SingleLiveEvent<>();

    public SingleLiveEvent<Response> postQuestionDeleteCallBack() {
        return mQuestionDeleteLiveData;
    }

    /**
     * The observer checks getResult to see whether the question was removed.
     */
    public void postQuestionDelete(HashMap<String, Object> requestMap, boolean showLoading) {
        addCommonRxHttp(RxHttpUtilsP.getInstance().postQuestionDelete(requestMap), new LoadingDialogBean(showLoading, true), new RxHttpCallBack() {
            @Override
            public <T> void onSubscribe(Response<T> response) {
                mQuestionDeleteLiveData.setValue(response);
            }

            @Override
            public void onError(ErrorInfo info) {
                Response response = getErrorResponse(info.getErrorCode(), info.getErrorMsg());
                mQuestionDeleteLiveData.setValue(response);
            }
        });
    }
    //endregion

    //region 删除自己的回答
    private final SingleLiveEvent<Response> mSelfAnswerDeleteLiveData = new SingleLiveEvent<>();

    public SingleLiveEvent<Response> postSelfAnswerDeleteCallBack() {
        return mSelfAnswerDeleteLiveData;
    }

    /**
     * Deletes an answer of the user's own; the map names which one.
     */
    public void postSelfAnswerDelete(HashMap<String, Object> requestMap, boolean showLoading) {
        addCommonRxHttp(RxHttpUtilsP.getInstance().postSelfAnswerDelete(requestMap), new LoadingDialogBean(showLoading, true), new RxHttpCallBack() {
            @Override
            public <T> void onSubscribe(Response<T> response) {
                mSelfAnswerDeleteLiveData.setValue(response);
            }

            @Override
            public void onError(ErrorInfo info) {
                Response response = getErrorResponse(info.getErrorCode(), info.getErrorMsg());
                mSelfAnswerDeleteLiveData.setValue(response);
            }
        });
    }
    //endregion

    //region 举报回答
    private final SingleLiveEvent<Response> mAnswerReportLiveData = new SingleLiveEvent<>();

    public SingleLiveEvent<Response> postAnswerReportCallBack() {
        return mAnswerReportLiveData;
    }

    /**
     * Reports an answer; the outcome arrives on postAnswerReportCallBack.
     */
    public void postAnswerReport(HashMap<String, Object> requestMap, boolean showLoading) {
        addCommonRxHttp(RxHttpUtilsP.getInstance().postAnswerReport(requestMap), new LoadingDialogBean(showLoading, true), new RxHttpCallBack() {
            @Override
            public <T> void onSubscribe(Response<T> response) {
                mAnswerReportLiveData.setValue(response);
            }

            @Override
            public void onError(ErrorInfo info) {
                Response response = getErrorResponse(info.getErrorCode(), info.getErrorMsg());
                mAnswerReportLiveData.setValue(response);
            }
        });
    }
    //endregion

    public QAListViewModel(Application application) {
        // The Application is handed to BaseViewModel.
        super(application);
    }
}
