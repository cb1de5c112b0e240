/*
 * Builds a non-cancelable agreement and privacy notice dialog around an inflated layout with a
 * content text and agree and cancel buttons. The nested Builder finds the views once and lets
 * callers change the message, button texts, colors, auto-dismiss and callback listener. builder()
 * fills in a default notice when the content is blank, then sizes the window. Setting the content
 * text also wires both buttons, turns the first and last 《 into clickable links and bolds the text
 * from the first "1." onward. Every click is routed to the OnClickCallBackListener held at click
 * time.
 */
package com.calsaren.combase.dialog;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calsaren.combase.R;
import com.calsaren.combase.utils.common.AppDisplayUtil;
import com.blankj.utilcode.util.ObjectUtils;

/**
 * @desc   : "隐私政策"提示弹框
 */
public class AgreementAndPrivacyDialog extends BaseDialog {

    public AgreementAndPrivacyDialog(Context context) {
        super(context);
    }

    public AgreementAndPrivacyDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * Receives the dialog's user actions; the two page methods get a fixed title string, 服务协议 for
     * the first link and 隐私政策 for the last.
     */
    public interface OnClickCallBackListener {
        void onCancel();

        void onConfirm();

        void openAgreementPage(String title);

        void openPrivacyPage(String title);
    }

    /**
     * Creates the dialog and its views eagerly in the constructor; setters return this for
     * chaining, and builder() finishes setup and returns the same dialog instance on every call.
     */
    public static class Builder {

        private Context mContext;
        private AgreementAndPrivacyDialog mDialog;
        /**
         * When true, each button click dismisses the dialog after the listener runs, provided the
         * dialog is still showing.
         */
        private boolean mIsAutoDismiss = true;
        private OnClickCallBackListener mListener;

        private TextView tvContent;
        private TextView tvAgree;
        private TextView tvCancel;

        private View mLayout;

        public Builder(Context context) {
            mContext = context;
            mDialog = new AgreementAndPrivacyDialog(mContext, R.style.DialogBaseStyleTheme);
            // Views are looked up once here, so every setter writes straight into the same
            // inflated layout that builder() later sets as the content view.
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            mLayout = inflater.inflate(R.layout.dialog_agreement_and_privacy_layout, null);
            tvContent = mLayout.findViewById(R.id.tv_content);
            tvCancel = mLayout.findViewById(R.id.tv_cancel);
            tvAgree = mLayout.findViewById(R.id.tv_agree);
            mDialog.addContentView(mLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        public AgreementAndPrivacyDialog builder() {
            // Blank content after trimming means neither setMessage nor the layout supplied text,
            // so the default notice is used; button click listeners are attached only inside
            // setContentText, reached here or through setMessage.
            if (ObjectUtils.isEmpty(tvContent.getText().toString().trim())) {
                setContentText("    亲爱的用户，感谢您对本公司一直以来的支持和信任！我们依据最新的监管要求制定了《用户协议》和《隐私政策》,请您在点击同意前仔细阅读并充分理解相关条款，尤其是以" +
                        "颜色或加粗进行标识额重要条款。\n" +
                        "我们将通过 隐私政策 向您说明：\n" +
                        " 1.为向您提供地块相关基本功能，我们会收集、使用必要的信息;\n" +
                        " 2.我们的产品集成友盟+SDK，友盟+SDK需要收集您的设备Mac地址、唯一设备识别码（IMEI/android ID/IDFA/OPENUDID/GUID、SIM 卡 IMSI 信息）以" +
                        "提供统计分析服务，并通过地理位置校准报表数据准确性，提供基础反作弊能力;\n" +
                        " 3.我们的产品集成推送SDK（极光推送、华为推送、小米推送、OPPO推送、VIVO推送）,为了更精准的为您推送相关信息，SDK会收集个人信息类型(设备信息（IMEI、IDFA、" +
                        "AndroidID、GAID、MAC、OAID、IMSI、MEID、UAID 信息等）,网络信息与位置信息（IP地址，WiFi信息，SSID，BSSID，基站信息等相关信息）,APP 安装列表信息" +
                        "等);\n" +
                        " 4.我们的产品集成com.blankj库,SDK会收集个人信息类型(设备信息（IMEI/MAC/Android ID/IDFA/OAID/OpenUDID/GUID/SIM 卡 IMSI 信息等）,网络信息" +
                        "与位置信息，APP 安装列表信息等);\n" +
                        " 5.我们的产品集成Bugly库,只做异常日志捕获上报操作，不会收集个人信息等操作;\n" +
                        " 6.基于您的明示授权，我们可能会获取您的位置（便于圈地、地块查找、天气信息、优质经销商推荐、积温积雨查询等）、设备号信息（以保障您账号安全）、手机号码" +
                        "（便于一键登录）、设备存储、相机权限（便于上传头像、发布记录）等信息，您有权拒绝或取消授权;\n" +
                        " 7.为了保障您的顺利使用，使用本应用会产生互联网行为;\n" +
                        " 8.我们会采取业界先进的安全措施保护您的信息安全;\n" +
                        " 9.未经您的同意，我们不会从第三方获取、共享或向其提供您的信息;\n" +
                        " 10.您可以对上述信息进行访问、更正、删除以及注销账户，我们将提供专门的个人信息保护联系方式。\n" +
                        "如您对以上协议有任何疑问，可通过人工客服或发邮件至support@mail.example与我们联系。您点击“同意并继续”的行为即表示您已阅读完毕并同意以上协议的全部内容。");
            }
            mDialog.setContentView(mLayout);
            // Together with the next line this stops the back key and outside touches from closing
            // the dialog, leaving the buttons or code holding the dialog to dismiss it.
            mDialog.setCancelable(false);
            mDialog.setCanceledOnTouchOutside(false);
            // Width is a fraction of the screen width: for a reported width of 1080, 1080 * 0.84 =
            // 907.2, truncated to 907 px.
            int width = (int) (AppDisplayUtil.getMobileWidth(mContext) * BaseDialog.WidthScale);
            mDialog.setDialogWindowWidth(width);
            return mDialog;
        }

        /**
         * 设置内容
         */
        private void setContentText(String content) {
            // The text goes into a SpannableStringBuilder so link and bold spans can be attached
            // before it is handed to the TextView.
            SpannableStringBuilder spannableString = new SpannableStringBuilder();
            spannableString.append(content);
            setListener(spannableString, content);
            // LinkMovementMethod routes taps on ClickableSpan ranges to their onClick; without it
            // the links would be styled but not respond.
            tvContent.setMovementMethod(LinkMovementMethod.getInstance());
            tvContent.setText(spannableString, TextView.BufferType.SPANNABLE);
        }

        /**
         * Empty or null messages are ignored, keeping the current content and leaving builder() to
         * apply the default if that content is blank.
         */
        public Builder setMessage(String message) {
            if (!TextUtils.isEmpty(message)) {
                setContentText(message);
            }
            return this;
        }

        public Builder setIsAutoDismiss(boolean autoDismiss) {
            mIsAutoDismiss = autoDismiss;
            return this;
        }

        public Builder setPositiveButtonText(String positiveText) {
            return setPositiveButtonText(positiveText, null);
        }

        /**
         * Empty text keeps the existing label; a null color keeps the current color, otherwise the
         * value is passed to setTextColor as a color int, not a resource id.
         */
        public Builder setPositiveButtonText(String positiveText, Integer color) {
            if (!TextUtils.isEmpty(positiveText)) {
                tvAgree.setText(positiveText);
            }
            if (color != null) {
                tvAgree.setTextColor(color);
            }
            return this;
        }

        public Builder setNegativeButtonText(String negativeText) {
            return setNegativeButtonText(negativeText, null);
        }

        /**
         * Same rules as the positive button, applied to the cancel button.
         */
        public Builder setNegativeButtonText(String negativeText, Integer color) {
            if (!TextUtils.isEmpty(negativeText)) {
                tvCancel.setText(negativeText);
            }
            if (color != null) {
                tvCancel.setTextColor(color);
            }
            return this;
        }


        /**
         * Both button listeners read mListener and mIsAutoDismiss only when clicked, so
         * setOnClickCallBackListener and setIsAutoDismiss may be called before or after the
         * content is set.
         */
        private void setListener(SpannableStringBuilder spannableString, String content) {
            tvCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onCancel();
                    }
                    if (mIsAutoDismiss) {
                        if (null != mDialog && mDialog.isShowing()) {
                            mDialog.dismiss();
                        }
                    }
                }
            });
            tvAgree.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onConfirm();
                    }
                    if (mIsAutoDismiss) {
                        if (null != mDialog && mDialog.isShowing()) {
                            mDialog.dismiss();
                        }
                    }
                }
            });
            //变色和点击的文字
            int agreementIndex = content.indexOf("《");
            // The first 《 starts the agreement link spanning six characters, which fits a title
            // such as 《用户协议》; Math.min clamps the end to the text length, e.g. length 10 with 《 at
            // index 7 ends at 10 instead of 13.
            if (agreementIndex >= 0) {
                spannableString.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        if (mListener != null) {
                            mListener.openAgreementPage("服务协议");
                        }
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        // After the default link styling from super, the color is replaced by
                        // color_01B7DE.
                        ds.setColor(mContext.getResources().getColor(R.color.color_01B7DE));
                        ds.setUnderlineText(false); //去除超链接的下划线
                    }
                }, agreementIndex, Math.min(agreementIndex + 6, content.length()), 0);
            }
            //变色和点击的文字
            int privacyIndex = content.lastIndexOf("《");
            // The last 《 starts the privacy link; with only one 《 in the text this index equals
            // agreementIndex and both spans cover the same range.
            if (privacyIndex >= 0) {
                spannableString.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        if (mListener != null) {
                            mListener.openPrivacyPage("隐私政策");
                        }
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setColor(mContext.getResources().getColor(R.color.color_01B7DE));
                        ds.setUnderlineText(false); //去除超链接的下划线
                    }
                }, privacyIndex, Math.min(privacyIndex + 6, content.length()), 0);
            }
            //加粗文字
            int gcIndex = content.indexOf("1.");
            // Bold runs from the first "1." to the end of the text, so every numbered item and the
            // closing paragraph are bold; SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either
            // edge outside the span.
            if (gcIndex >= 0) {
                StyleSpan gc2Span = new StyleSpan(Typeface.BOLD);
                spannableString.setSpan(gc2Span, gcIndex, content.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }

        /**
         * The listener may be null; every use checks for null before calling it.
         */
        public Builder setOnClickCallBackListener(OnClickCallBackListener listener) {
            mListener = listener;
            return this;
        }
    }
}
