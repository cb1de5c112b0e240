/*
 * Static checks that use a page number, a page size and a total count to decide whether more data
 * can be loaded or whether everything fits on one page. All of them return a fixed answer when any
 * boxed argument is null.
 */
package com.calsaren.combase.utils;

public class PagingUtils {
    /**
     * 解析分页计算判断是否能继续加载
     */
    public static boolean isCanLoadMoreData(Integer pageNum, Integer PageSize, Integer total,int currentShowCount) {
        if (pageNum == null || PageSize == null || total == null) {
            return false;
        }

        // Counts the rows on earlier full pages plus the rows actually shown. For example, page 3,
        // size 10 and 5 shown gives 25 < 30, so more can load.
        if ((pageNum-1) * PageSize + currentShowCount < total) {
            return true;
        }

        return false;
    }

    /**
     * 解析分页计算是否只有一页
     */
    public static boolean isOnePage(Integer pageNum, Integer PageSize, Integer total) {
        if (pageNum == null || PageSize == null || total == null) {
            return true;
        }

        // Only the first page can be the sole page. Page 1, size 20 and total 20 gives true, but
        // total 21 gives false.
        if(pageNum == 1 && total <= PageSize){
            return true;
        }else {
            return false;
        }

    }

    public static boolean isCanLoadMoreData(Integer pageNum, Integer PageSize, Integer total) {
        if (pageNum == null || PageSize == null || total == null) {
            return false;
        }

        // Assumes every loaded page was full. Page 2, size 10 and total 20 gives 20 < 20, so this
        // returns false.
        if (pageNum * PageSize < total) {
            return true;
        }

        return false;
    }
}
