/*
 * Converts between image files, Base64 text and Bitmaps using android.util.Base64. Encoding reads
 * a whole file and can put a "data:image/jpg;base64," header in front. Decoding to a Bitmap strips
 * that header when present, while decoding to a file writes the bytes as given. getFormatString
 * removes whitespace, such as the line breaks that Base64.DEFAULT output contains.
 */
package com.calsaren.combase.utils.common;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Base64;

import com.blankj.utilcode.util.ObjectUtils;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Base64Utils {

    private static final String IMAGE_FLAG = "data:image/jpg;base64,";

    /**
     * 根据图片地址转换为base64编码字符串
     *
     * @param imgFile
     * @return
     */
    public static String imageToBase64(String imgFile) {
        return imageToBase64(imgFile, true);
    }

    /**
     * Returns null for an empty path or when reading fails; flag adds IMAGE_FLAG in front of the
     * encoded text.
     */
    public static String imageToBase64(String imgFile, boolean flag) {
        if (TextUtils.isEmpty(imgFile)) //图片路径为空
            return null;
        InputStream inputStream = null;
        String base64 = null;
        try {
            inputStream = new FileInputStream(imgFile);//读取图片字节数组
            byte[] data = new byte[inputStream.available()];
            inputStream.read(data);
            //对字节数组Base64编码
            base64 = Base64.encodeToString(data, Base64.DEFAULT);//返回Base64编码过的字节数组字符串
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (inputStream != null)
                    inputStream.close();//关闭流
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        //添加图片识别前缀
        if (flag && base64 != null) {
            base64 = IMAGE_FLAG + base64;
        }
        return base64;
    }

    /**
     * 根据base64编码字符串转换为Bitmap图片
     *
     * @param base64
     * @return
     */
    public static Bitmap base64ToBitmap(String base64) {
        if (TextUtils.isEmpty(base64))
            return null;
        // Only the exact IMAGE_FLAG prefix is removed, keeping the text after the first comma, so
        // "data:image/jpg;base64,AAAA" becomes "AAAA". Any other data-URL header is passed to the
        // decoder as it is.
        if (base64.startsWith(IMAGE_FLAG)) {
            base64 = base64.split(",")[1];
        }
        byte[] bytes = Base64.decode(base64, Base64.DEFAULT);
        // decodeByteArray returns null when the bytes are not a supported image.
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    /**
     * 将base64字符转换为文件
     *
     * @param base64
     * @param path   存放文件路径
     * @return a boolean
     */
    public static boolean base64ToFile(String base64, String path) {
        // Malformed Base64 makes decode throw IllegalArgumentException, and this method does not
        // catch it.
        byte[] data = Base64.decode(base64, Base64.NO_WRAP);
        for (int i = 0; i < data.length; ++i) {
            if (data[i] < 0) {
                data[i] += 256;
            }
        }
        OutputStream os = null;
        try {
            os = new FileOutputStream(path);
            os.write(data);
            os.flush();
            os.close();
            // Returns true only once write, flush and close have all succeeded; a path that cannot
            // be opened, or a write error, gives false.
            return true;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return false;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (os != null)
                    os.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * 去掉空格，换行符等
     *
     * @param str
     * @return
     */
    public static String getFormatString(String str) {
        if (ObjectUtils.isEmpty(str)) {
            return "";
        } else {
            String dest = "";
            // The pattern drops every run of whitespace, so "ab c\n" becomes "abc"; null or empty
            // input gives an empty string.
            Pattern p = Pattern.compile("\\s*|\t|\r|\n");
            Matcher m = p.matcher(str);
            dest = m.replaceAll("");
            return dest;
        }
    }
}
