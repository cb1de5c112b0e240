/*
 * Renders HTML strings into a TextView by one of three routes: the platform Html.fromHtml,
 * RichText, or the Sponge builder. Only the platform route clears the view for empty HTML; the
 * RichText and Sponge routes leave the view untouched. The Sponge overloads chain down to the full
 * method, passing the application context and, when asked, default image and link click handlers.
 */
package com.calsaren.combase.utils.common;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.text.Spanned;
import android.widget.TextView;

import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.Utils;
import com.github.xiaogegechen.library.Sponge;
import com.github.xiaogegechen.library.expansion.DefaultDrawableGetter;
import com.github.xiaogegechen.library.expansion.DefaultImageClickHandler;
import com.github.xiaogegechen.library.expansion.DefaultURLClickHandler;
import com.github.xiaogegechen.library.expansion.SizeAndColorTagHandler;
import com.zzhoujay.richtext.RichText;

/**
 * HTML
 */
public class HtmlUtils {
	/**
	 * 设置HTML文本
	 * @param txt
	 * @param html
	 */
	public static void setHtmlText(TextView txt, String html){
		// Null or empty HTML clears any earlier text instead of passing null to the view.
		if(ObjectUtils.isEmpty(html)){
			txt.setText("");
		}else{
			txt.setText(setHtmlText(html));
		}
	}

	/**
	 * 设置HTML文本
	 * @param html
	 */
	public static Spanned setHtmlText( String html){
		if(ObjectUtils.isEmpty(html)){
			return null;
		}else{
			// On API 24 and up, the flags overload is called with FROM_HTML_MODE_LEGACY; older
			// versions use the single-argument form.
			if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {//Android 7.0也就是Android N处理方式不同
				return Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
			} else {
				return Html.fromHtml(html);
			}
		}
	}

	/**
	 * 使用RichText进行处理_TextView
	 * @param txt
	 * @param html
	 */
	public static void setHtmlTextUseRichText(TextView txt, String html){
		if(ObjectUtils.isEmpty(html)){
			// 空内容不处理
		}else{
			RichText.from(html)
					.into(txt);
		}
	}

	/**
	 * 使用Sponge处理_默认_TextView
	 * @param txt
	 * @param html
	 */
	public static void setHtmlTextUseSponge(TextView txt, String html){
		setHtmlTextUseSponge(false,txt,html);
	}

	/**
	 * 使用Sponge处理_TextView
	 * @param txt
	 * @param html
	 * @param defaultHandler
	 */
	public static void setHtmlTextUseSponge(boolean defaultHandler,TextView txt, String html){
		Application app = Utils.getApp();
		// When defaultHandler is false both handlers are null, so no image or link click handling
		// is registered.
		setHtmlTextUseSponge(app,txt,html,
				defaultHandler?new DefaultImageClickHandler(app):null,
				defaultHandler?new DefaultURLClickHandler(app):null);
	}

	/**
	 * 使用Sponge处理_TextView
	 * @param txt
	 * @param html
	 * @param imageClickHandler 图标点击Handler 可以为null
	 * @param urlClickHandler url点击Handler 可以为null
	 */
	public static void setHtmlTextUseSponge(Context context,TextView txt, String html,DefaultImageClickHandler imageClickHandler,DefaultURLClickHandler urlClickHandler){
		if(ObjectUtils.isEmpty(html)){
			// 空内容不处理
		}else{

			// A null context falls back to the application context. Images load through
			// DefaultDrawableGetter, and SizeAndColorTagHandler handles the extra size and color
			// tags.
			Sponge builder = Sponge.with(context == null?Utils.getApp(): context)
					.content(html) //html的内容
					.drawableGetter(new DefaultDrawableGetter()) //图片加载器,用于加载图片
					.specialTagHandler(new SizeAndColorTagHandler());

			// Click handlers are attached only when supplied, so either one may be null.
			if(imageClickHandler != null){
				builder.imageClickHandler(imageClickHandler);
			}
			if(urlClickHandler != null){
				builder.urlClickHandler(urlClickHandler);
			}
			builder.into(txt);
		}
	}
}
