/*
 * Decides whether a newly drawn field outline overlaps earlier outlines or fields already circled.
 * The list entry point treats the last polygon as the current one and all earlier polygons as
 * comparisons. It then calls the three-argument method, which checks the comparison polygons first
 * and the circled fields second, and stops at the first pair with a positive overlap area. Each
 * pair goes through getCoincidentAreaUsePositionPoint. That method converts both point lists to
 * PointBean lists and passes them to AreaOverlapUtils; an empty side counts as zero area. All
 * methods are static and share no state.
 */
package com.calsaren.base.map.utils;

import com.calsaren.base.map.bean.CircledFieldListBean;
import com.calsaren.base.map.bean.PointBean;
import com.calsaren.base.map.bean.PositionPoint;
import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 验证重叠的工具类
 */
public class VerifyOverlapEnclosureUtils
{

    /**
     * 取集合中的最后一条数据,与之前的数据以及已圈地块对比是否有重叠
     *
     * @param points    点数据集合,最后一条为当前数据
     * @param listBeans 已圈地块数据集合
     * @return true 重叠 false 不重叠
     */
    public static boolean getVerifyOverlapEnclosureResult(List<List<PositionPoint>> points, List<CircledFieldListBean> listBeans)
    {
        // 当前的点为空 =》 false
        if (CollectionUtils.isEmpty(points)) return false;

        // For size 3, index 2 is the current polygon and indices 0 and 1 are compared. For size 1,
        // compareDatas stays null, so only the circled fields are checked.
        int size = points.size();
        List<PositionPoint> currentPoint = points.get(size - 1);
        List<List<PositionPoint>> compareDatas = null;
        if (size > 1)
        {
            // subList is a view over the caller's list, not a copy.
            compareDatas = points.subList(0, size - 1);
        }
        return getVerifyOverlapEnclosureResult(currentPoint, compareDatas, listBeans);
    }

    /**
     * 判断是否重叠圈地,包括多个关联点数据和已圈地块数据集合的判断
     *
     * @param currentPoint 当前区域的点数据
     * @param compareDatas 泛型内是多个关联地区的点数据
     * @param listBeans    已圈地块数据集合
     * @return true 重叠 false 不重叠
     */
    public static boolean getVerifyOverlapEnclosureResult(List<PositionPoint> currentPoint, List<List<PositionPoint>> compareDatas, List<CircledFieldListBean> listBeans)
    {
        // 当前的点为空 =》 false
        if (CollectionUtils.isEmpty(currentPoint)) return false;

        double coincidentArea = 0;
        boolean isNotCrossArea = false;
        // A null or empty comparison list skips this loop and goes straight to the circled-field
        // check.
        if (CollectionUtils.isNotEmpty(compareDatas))
        {
            for (List<PositionPoint> item : compareDatas)
            {
                coincidentArea = getCoincidentAreaUsePositionPoint(currentPoint, item);
                if (coincidentArea > 0.0)
                {
                    isNotCrossArea = true;
                    break;
                }
            }
        }
        // A hit among the drawn polygons returns before any circled field is converted.
        if (isNotCrossArea) return true;

        // 验证是否和已圈地块的边界交叉
        coincidentArea = 0;
        if (CollectionUtils.isNotEmpty(listBeans))
        {
            for (CircledFieldListBean item : listBeans)
            {
                // A field whose getPoints() list is empty falls back to its getLandPoints(). Both
                // lists are converted to PositionPoint with the same utility.
                boolean pointsNull = CollectionUtils.isEmpty(item.getPoints());
                List<PositionPoint> points = pointsNull ? PositionPointUtils.onFormatLandPointToPositionPoint(item.getLandPoints()) : PositionPointUtils.onFormatLandPointToPositionPoint(item.getPoints());
                coincidentArea = getCoincidentAreaUsePositionPoint(currentPoint, points);
                if (coincidentArea > 0.0)
                {
                    isNotCrossArea = true;
                    break;
                }
            }
        }
        if (isNotCrossArea) return true;

        // Reached only when every comparison gave an area of 0 or less, or there was nothing to
        // compare.
        return false;
    }

    /**
     * 该方法用于测算两个区域重叠的面积
     * 任一区域的点数据为空时,重叠面积为0
     *
     * @param currentPoint 第一个区域的点数据
     * @param secondPoint  第二个区域的点数据
     * @return 返回两个区域的重叠面积
     */
    public static double getCoincidentAreaUsePositionPoint(List<PositionPoint> currentPoint, List<PositionPoint> secondPoint)
    {
        List<PointBean> currentArray = getFormatPositionPointArrayToPointBeanArray(currentPoint);
        List<PointBean> secondArray = getFormatPositionPointArrayToPointBeanArray(secondPoint);

        double coincidentAreaRatioValue = 0;
        // The converter returns null for empty input, and isEmpty covers both null and empty.
        // Either polygon lacking points therefore gives 0 without calling AreaOverlapUtils.
        if (CollectionUtils.isEmpty(currentArray) || CollectionUtils.isEmpty(secondArray))
        {
            coincidentAreaRatioValue = 0;
        }
        else
        {
            coincidentAreaRatioValue = AreaOverlapUtils.onCoincidentAreaUsePositionPoint(currentArray, secondArray);
        }
        // Logged for every pair, including zero results, so a single check can log once per
        // compared polygon.
        LogUtils.d("VerifyOverlapEnclosureUtils==> 重叠区域的面积：" + coincidentAreaRatioValue);
        return coincidentAreaRatioValue;
    }

    /**
     * 将PositionPoint集合转化为PointBean集合,为空时返回null
     *
     * @param points 点数据集合
     * @return PointBean集合
     */
    public static List<PointBean> getFormatPositionPointArrayToPointBeanArray(List<PositionPoint> points)
    {
        // Returns null rather than an empty list; the only caller here guards with
        // CollectionUtils.isEmpty.
        if (CollectionUtils.isEmpty(points)) return null;

        List<PointBean> pointBeans = new ArrayList<>();
        for (PositionPoint item : points)
        {
            double lat = item.getLatLng().getLatitude();
            double lng = item.getLatLng().getLongitude();
            // PointBean takes latitude first, then longitude, and input order is kept so the
            // polygon's vertex sequence is unchanged.
            PointBean bean = new PointBean(lat, lng);
            pointBeans.add(bean);
        }
        return pointBeans;
    }
}
