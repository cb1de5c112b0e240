/*
 * Holds only string constants: Chinese crop names, two-digit crop codes, record field keys,
 * growing-condition values paired with Chinese labels, input widget tags and planting-method
 * values. Nothing is computed here, so changing a value changes what any code comparing or storing
 * it will match, not just what it displays.
 */
package com.calsaren.combase.config;

public class CropBaseConfigUtils {

    /**
     * Each crop name pairs with the code constant whose identifier has the same crop word, e.g.
     * CropCorn with CropCornCode and CropRice with CropRiceCode.
     */
    public static final String CropCorn = "玉米";
    /**
     * 作物名称
     */
    public static final String CropRice = "水稻";
    public static final String CropWheat = "小麦";
    public static final String CropCotton = "棉花";
    public static final String CropSoybean = "大豆";
    public static final String CropPeach = "桃子";
    public static final String CropApple = "苹果";
    public static final String CropTomato = "番茄";
    public static final String CropCitrus = "柑橘";
    public static final String CropTobacco = "烟草";
    public static final String CropKiwifruit = "猕猴桃";
    public static final String CropBeet = "甜菜";
    public static final String CropPotato = "马铃薯";
    public static final String CropRomaineLettuce = "生菜";

    /**
     * 玉米==01   小麦==04  生菜==24
     * 大豆==07  番茄==10  马铃薯==08
     * 棉花==03  甜菜==20  苹果==09
     * 柑橘==05  桃子==06  水稻==02
     * 猕猴桃==22   烟草==11
     */
    public static final String CropCornCode = "01";
    /**
     * Codes are strings with a leading zero, so they match only as text; "01" and "1" are
     * different values.
     */
    public static final String CropRiceCode = "02";
    public static final String CropCottonCode = "03";
    public static final String CropWheatCode = "04";
    public static final String CropCitrusCode = "05";
    public static final String CropPeachCode = "06";
    public static final String CropSoybeanCode = "07";
    public static final String CropPotatoCode = "08";
    public static final String CropAppleCode = "09";
    public static final String CropTomatoCode = "10";
    public static final String CropTobaccoCode = "11";
    public static final String CropBeetCode = "20";
    public static final String CropKiwifruitCode = "22";
    public static final String CropRomaineLettuceCode = "24";


    /**
     * 灾害单位信息
     */
    public static final String SinglePlantNumber = "single_plant_number";//单株数
    /**
     * These keys are lowercase snake_case, unlike the camelCase keys further down, so each must be
     * used exactly as written.
     */
    public static final String SinglePlantWeight = "single_plant_weight";//单株重
    public static final String CropWaterContentTesting = "crop_water_content_testing";//含水率检测值

    /**
     * 露天、大棚、雨养、滴灌、膜下、漫灌
     */
    public static final String OutDoor = "outdoor";
    public static final String OutDoorText = "露天";
    public static final String GreenHouse = "greenhouse";
    public static final String GreenHouseText = "大棚";
    public static final String Rain = "rain";
    public static final String RainText = "雨养";
    public static final String Drop = "drop";
    public static final String DropText = "滴灌";
    public static final String Film = "film";
    public static final String Flooding = "flooding";
    public static final String FloodingText = "漫灌";

    /**
     * 耕地信息 灌溉方式 IrrigationMethod  ------------------------------------------
     */
    public static final String IrrigationMethod = "irrigationMethod";

    /**
     * 种植日期 PlantDate
     */
    public static final String PlantDate = "plantDate";
    /**
     * 成熟date
     */
    public static final String Mature = "cropping";
    /**
     * booypoDate
     */
    public static final String BooypoDate = "booypoDate";//孵化日期

    /**
     * 种植密度:plantingDensity
     * ------------------------------------------
     */
    public static final String PlantDensity = "plantingDensity";

    /**
     * 下拉框
     */
    public static final String InputSelect = "select";
    public static final String InputDate = "date";
    public static final String InputText = "text";


    /**
     * Chinese display labels for planting methods; TranDirect is the label matching the
     * PlantMethodDirect value below.
     */
    public static final String TranGraft = "移栽";
    public static final String TranDirect = "直播";
    /**
     * 种植方式（移栽、直播） PlantMethod ----------
     */
    public static final String PlantMethod = "plantMethod";
    /**孵化*/
    public static final String PlantMethodBooypo = "booypo";
    /**直接播种*/
    public static final String PlantMethodDirect = "direct.seeding";


}
