/*
 * Converts a non-negative integer of up to five digits into Chinese numerals. It builds the
 * leading digit and its unit, then recurses on the remainder. Zero gives an empty string, which
 * ends the recursion on round numbers.
 */
package com.calsaren.base.map.utils;

public class BaseMapNumberFormatUtils {

    /**
     * Holds the numerals one to nine, so digit d is cnArr[d - 1]; zero has no entry and each
     * branch handles it separately.
     */
    private static char[] cnArr = new char[]{'一', '二', '三', '四', '五', '六', '七', '八', '九'};

    /**
     * 阿拉伯数字转中文
     * @param num 需要转化的阿拉伯数字 仅限5位
     * @return 返回中文数字
     */
    public static String arabicNumToChineseNum(int num){
        String str = String.valueOf(num);
        int len = str.length();
        String newStr = "";

        if(len == 1){//个位
            if(num ==0){
                return "";
            }else{
                newStr += cnArr[num - 1];
            }
        }else if(str.length() == 2){//十位
            // Teens drop the leading one: 10 returns 十 at once, and 15 gives 十 plus the recursion
            // on 5, 十五.
            if(str.substring(0, 1).equals("1")){
                newStr += "十";
                if(num % 10 ==0){
                    return newStr;
                }
            }else{
                newStr += cnArr[num / 10 - 1] + "十";
            }
            // For 20 the recursion on 0 adds nothing, giving 二十; for 25 it adds 五.
            newStr += arabicNumToChineseNum(num % 10);
        }else if(str.length() == 3){//百位
            newStr += cnArr[num / 100 - 1] + "百";
            //百位之后类推
            int fBai = num % 100;
            // A remainder under ten needs 零: 305 gives 三百零五, while 300 returns 三百 at once.
            if(String.valueOf(fBai).length() < 2){
                if(fBai == 0){
                    return newStr;
                }else{
                    newStr += "零";
                }
            }
            // A teen remainder gets an explicit 一 because the two-digit branch leaves it out: 315
            // gives 三百一十五.
            if(fBai >= 10 && fBai < 20){
                newStr += "一";
            }
            newStr += arabicNumToChineseNum(fBai);
        }else if(str.length() == 4){//千位
            newStr += cnArr[num/1000 - 1] + "千";
            int qian = num % 1000;
            // Any remainder under 100 gets 零, and a teen also gets 一: 2015 becomes 二千零一十五 and 2005
            // becomes 二千零五, while 2105 recurses on 105 for 二千一百零五.
            if(String.valueOf(qian).length() < 3){
                if(qian == 0){
                    return newStr;
                }else{
                    newStr += "零";
                }
            }
            if(qian >= 10 && qian < 20){
                newStr += "一";
            }
            newStr += arabicNumToChineseNum(qian);
        }else if(str.length() == 5){//万位 最大只能大到万位
            newStr += cnArr[num/10000 - 1] + "万";
            int wan = num %10000;
            // A remainder under 1000 adds 零: 30100 becomes 三万零一百, and 30000 returns 三万.
            if(String.valueOf(wan).length() < 4){
                if(wan == 0){
                    return newStr;
                }else{
                    newStr += "零";
                }
            }
            if(wan >= 10 && wan < 20){
                newStr += "一";
            }
            newStr += arabicNumToChineseNum(wan);
        }
        // Six or more digits match no branch, so newStr stays empty; 123456 gives an empty string.
        return newStr;
    }

    public static void main(String [] args){
        System.out.println(arabicNumToChineseNum(10));
        System.out.println(arabicNumToChineseNum(11));
    }

}
