/*
 * Runs a screen for drawing field outlines on a Mapbox map. Map taps, the screen centre or the
 * device location add vertices to positionPoints, and onTouch drags existing vertices. A tap near
 * the first vertex, once three vertices exist, closes the outline into listPositionPoints. After
 * each edit the point, line and polygon layers are redrawn through MapBoxDrawLayerUtils, a JSON
 * snapshot is pushed to cacheJsonPositionPoints for undo and redo, and the bottom perimeter, area
 * and coordinate labels refresh after 500 ms. Outlines of fields that already exist are fetched
 * through FieldPresenter for the visible region and drawn underneath, and they can be checked for
 * overlap before goToNextStep sends the rounded vertices, areas and centres to
 * MeasureFieldConfirmActivity. Location permission checks, keyword and coordinate search, and map
 * style switching run beside the drawing flow and share the same map and style references.
 */
package com.calsaren.base.map.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.PointF;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.calsaren.base.map.R;
import com.calsaren.base.map.adapter.PioSearchTipsListAdapter;
import com.calsaren.base.map.bean.AreaUnitBean;
import com.calsaren.base.map.bean.CircledFieldListBean;
import com.calsaren.base.map.bean.CommonMapResultBean;
import com.calsaren.base.map.bean.GeometryPointBean;
import com.calsaren.base.map.bean.PointBean;
import com.calsaren.base.map.bean.PointListBean;
import com.calsaren.base.map.bean.PolygonGeoJsonBean;
import com.calsaren.base.map.bean.PositionPoint;
import com.calsaren.base.map.bean.TipsBean;
import com.calsaren.base.map.config.AppBaseMapConfig;
import com.calsaren.base.map.config.FieldAreaUnitFormatConfig;
import com.calsaren.base.map.config.MapConstant;
import com.calsaren.base.map.dialog.BottomMapStyleSelectionDialog;
import com.calsaren.base.map.dialog.CommonMapWatchDialog;
import com.calsaren.base.map.net.OkHttpUtils;
import com.calsaren.base.map.ui.mvp.contract.FieldContract;
import com.calsaren.base.map.ui.mvp.presenter.FieldPresenter;
import com.calsaren.base.map.utils.ButtonUtils;
import com.calsaren.combase.utils.common.HandlerUtil;
import com.calsaren.combase.utils.common.JsonUtils;
import com.calsaren.base.map.utils.MapBoxAreaTextSymbolLayerUtils;
import com.calsaren.base.map.utils.MapBoxCircleLayerHandleUtils;
import com.calsaren.base.map.utils.MapBoxDrawLayerUtils;
import com.calsaren.base.map.utils.MapBoxTextSymbolLayerUtils;
import com.calsaren.base.map.utils.MapBoxWebMapTileServiceLayerUtils;
import com.calsaren.base.map.utils.MeasureFieldUtils;
import com.calsaren.base.map.utils.PositionPointUtils;
import com.calsaren.base.map.utils.VerifyOverlapEnclosureUtils;
import com.calsaren.base.map.view.AknMapView;
import com.calsaren.base.map.view.AknMapViewConfig;
import com.calsaren.base.map.view.LandAreaUnitSelectorDialog;
import com.calsaren.combase.base.mvp.BaseMvpActivity;
import com.calsaren.combase.bean.BaseUserBean;
import com.calsaren.combase.config.AppBaseInfoConfig;
import com.calsaren.combase.net.bean.Response;
import com.calsaren.combase.net.error.ErrorInfo;
import com.calsaren.combase.utils.common.AppGpsUtils;
import com.calsaren.combase.utils.common.BigDecimalUtils;
import com.calsaren.combase.utils.common.CopyPasteUtils;
import com.calsaren.combase.utils.common.DateFormatUtils;
import com.calsaren.combase.utils.common.SnackBarCustomUtils;
import com.calsaren.combase.utils.common.ToastUtils;
import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.BusUtils;
import com.blankj.utilcode.util.CloneUtils;
import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.Utils;
import com.google.gson.reflect.TypeToken;
import com.mapbox.android.gestures.StandardScaleGestureDetector;
import com.mapbox.geojson.Feature;
import com.mapbox.geojson.Point;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.geometry.LatLngBounds;
import com.mapbox.mapboxsdk.geometry.VisibleRegion;
import com.mapbox.mapboxsdk.maps.MapView;
import com.mapbox.mapboxsdk.maps.MapboxMap;
import com.mapbox.mapboxsdk.maps.Style;
import com.mumu.dialog.MMLoading;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Besides the presenter's view callbacks, the activity receives style-loaded and location
 * callbacks from the map view, touches on the map view, search-tip clicks, editor and text-change
 * events from the keyword box, and compass changes. Every one of these works on the same drawing
 * fields below, so the order in which they arrive changes the state each one sees.
 */
public class MeasureFieldActivity extends BaseMvpActivity<FieldContract.View, FieldPresenter> implements FieldContract.View, AknMapView.OnMapStyleLoaded, View.OnTouchListener, PioSearchTipsListAdapter.OnPioSearchListClicked, TextView.OnEditorActionListener, TextWatcher, AknMapView.OnMapLocationSuccess, DeviceDirectionSensorUtils.CompassChangeListener {

    /**
     * ButterKnife injects each annotated view from the activity layout by its resource id; the
     * click ids further down refer to these same views.
     */
    @BindView(2131427756)
    AknMapView aknMapView;
    @BindView(2131427433)
    ImageView bgGotPoint;
    @BindView(2131427612)
    ImageView ivMapStyle;
    @BindView(2131428050)
    TextView tvTitle;

    @BindView(2131427685)
    LinearLayout llNextAndQuit;
    @BindView(2131427959)
    TextView tvQuitField;
    @BindView(2131427958)
    TextView tvNextStep;

    @BindView(2131427467)
    ConstraintLayout clCircledFieldCount;
    @BindView(2131427954)
    TextView tvCircledFieldCount;
    @BindView(2131427955)
    TextView tvCircledFieldCountDesc;

    @BindView(2131427956)
    TextView tvMapFlag;
    @BindView(2131428107)
    ImageView ivShowHidePolygon;
    @BindView(2131427613)
    ImageView ivShowHidePolygonTouchImage;
    @BindView(2131427479)
    ConstraintLayout clBottomOperateCircleHandle;

    @BindView(2131427607)
    ImageView ivDeviceDirection;

    @BindView(2131427468)
    LinearLayout llBottomInfo;
    @BindView(2131427990)
    TextView tvBottomInfoPoint;
    @BindView(2131427983)
    TextView tvArea;
    @BindView(2131427985)
    TextView tvPerimeter;
    @BindView(2131427991)
    TextView tvBottomOperateCopyPoint;
    @BindView(2131427992)
    TextView tvBottomInfoTitleDesc;
    @BindView(2131427989)
    TextView tvBottomOperatePrePoint;
    @BindView(2131427987)
    TextView tvBottomOperateDeletePoint;
    @BindView(2131427988)
    TextView tvBottomOperateNextPoint;

    @BindView(2131427620)
    ImageView ivBottomOperatePrePoint;
    @BindView(2131427618)
    ImageView ivBottomOperateDeletePoint;
    @BindView(2131427619)
    ImageView ivBottomOperateNextPoint;

    @BindView(2131427961)
    TextView tvRevokeMeasure;
    @BindView(2131427960)
    TextView tvRecoveryMeasure;
    @BindView(2131427604)
    ImageView ivClearMeasure;
    @BindView(2131427615)
    ImageView ivStartMeasure;
    @BindView(2131427470)
    ConstraintLayout clRecoveryRevoke;

    @BindView(2131427684)
    LinearLayout llTopSearch;

    @BindView(2131427962)
    TextView ivSearch;
    @BindView(2131427611)
    ImageView ivLocation;
    @BindView(2131427609)
    ImageView ivGotPoint;
    @BindView(2131427963)
    TextView tvSearchKeyWord;
    @BindView(2131427965)
    TextView tvSearchPoint;
    @BindView(2131427472)
    ConstraintLayout clSearchKeyword;
    @BindView(2131427473)
    ConstraintLayout clSearchPoint;
    @BindView(2131427538)
    EditText etSearchKeyword;

    @BindView(2131427816)
    RecyclerView rvSearchTip;
    @BindView(2131427469)
    ConstraintLayout clSearchTip;
    @BindView(2131427964)
    TextView tvSearchTipNoData;
    @BindView(2131427614)
    ImageView ivSearchKeyword;

    @BindView(2131427610)
    ImageView ivGotPointLocation;

    @BindView(2131427687)
    LinearLayout llSearchPointGj;
    @BindView(2131427971)
    TextView tvSearchPointGj1;
    @BindView(2131427972)
    TextView tvSearchPointGj2;
    @BindView(2131427688)
    LinearLayout llSearchPointGps;
    @BindView(2131427973)
    TextView tvSearchPointGps1;
    @BindView(2131427974)
    TextView tvSearchPointGps2;
    @BindView(2131427686)
    LinearLayout llSearchPointBd;
    @BindView(2131427969)
    TextView tvSearchPointBd1;
    @BindView(2131427970)
    TextView tvSearchPointBd2;

    @BindView(2131427540)
    EditText etSearchLat;
    @BindView(2131427539)
    EditText etSearchLng;

    /**
     * Both stay null until the first onMapStyleLoaded. mStyle is replaced on every style load, and
     * every drawing helper takes it at call time, so drawing calls made after a style switch go to
     * the new style.
     */
    private MapboxMap mMapBoxMap = null;
    private Style mStyle = null;

    /**
     * Vertices of the outline being drawn, interleaved with middle points: vertices sit at even
     * indices and each odd index holds the midpoint of its two neighbours, e.g. [A, m, B, m, C].
     * Once the outline is closed, one more middle point and a copy of the first vertex flagged
     * last are appended, so a closed triangle has seven entries.
     */
    private List<PositionPoint> positionPoints = new ArrayList<>();
    /**
     * JSON snapshots of positionPoints after each edit, oldest first. initCacheJsonPositionPoints
     * seeds the list with an empty snapshot, so undo can step back to having no points.
     */
    private List<String> cacheJsonPositionPoints = new ArrayList<>();
    /**
     * While isDrawFieldClosed is true, the last entry is the current outline.
     * updatePositionPointToMap and onDeleteSelectPoint store the live positionPoints list there,
     * while closeMeasureField stores a deep copy.
     */
    private List<List<PositionPoint>> listPositionPoints = new ArrayList<>();    //存储多个多边形的顶点集合
    private boolean isStartDraw = false;        //是否开始绘制图形
    private boolean isDrawFieldClosed = false;
    /**
     * Position in cacheJsonPositionPoints while undo or redo is in progress. -2 means no undo is
     * in progress, so the first undo starts from the snapshot before the newest one. A new edit
     * trims the snapshots after this index and resets it to -2.
     */
    private int curOperationIndex = -2;
    private int operationStatus = -1;       //开始-0、结束-1、保存-2、退出-3、删除-4、清空-5、撤销-6、恢复-7、执行关闭操作-8、执行选择操作-9
    /**
     * Set from MeasureFieldUtils.isLineIntersect whenever a closed outline is redrawn. While it is
     * true, a tap cannot start the next outline and the next-step click shows a warning instead of
     * proceeding.
     */
    private boolean isLineIntersect = false;
    private boolean isOpenHandleCanGoNextStep = true;

    private CommonMapWatchDialog.Builder builder = null;
    private CommonMapWatchDialog.Builder permissionBuilder = null;
    private CommonMapWatchDialog watchDialog = null;
    private CommonMapWatchDialog permissionDialog = null;
    /**
     * Read when the confirm button is pressed, so the type of the last showWatchDialog call
     * decides the action; type 3 has no confirm action.
     */
    private int mDialogType = 0;       //对话框类型，0-完成操作退出页面时的提示、1-圈地中直接点击退出的提示、2-清空中直接点击清空的提示、3-圈地地块数量上限提示

    /**
     * This field is not changed in this class, so the circle-layer branches are the ones taken:
     * drawCirclePointToMapUsePoint, updateMoreCirclePointToMap and deleteCircleMap.
     */
    private boolean isUserCircleDrawPoint = true;

    //搜索地图类型,0-GCJ-02、1-WGS-84、2-BD-09
    private int currentSearchPointType = -1;
    //触摸按压的点索引
    private int currentTouchPositionPointIndex = -1;
    //触摸点
    private PositionPoint currentTouchPositionPoint = null;
    /**
     * Set once an ACTION_MOVE has actually moved a point. ACTION_UP uses it to save one undo
     * snapshot per drag and to consume the event.
     */
    private boolean isTouchMoveMotionEvent = false;
    /**
     * Last touch position. Each ACTION_MOVE applies the difference from it to the dragged point's
     * screen position and then overwrites it, so every delta is measured from the previous event.
     */
    private float mDownX;
    private float mDownY;
    private float mMoveX;
    private float mMoveY;

    private boolean isCreateLandDemo = false;

    private String areaUnit = "";

    /**
     * Read from the enterField extra. In initView, 2307 selects one set-up and any other value
     * takes the else branch, while several later checks act only for 2306.
     */
    private int mEnterType = 2306;

    private List<PointBean> positionPointList = null;

    //圈地界面->确认界面->提交接口地址、是否新增、编辑成功后跳转地块信息界面参数
    private String url = "";
    private String uId = "";
    private String systemId = "";
    private String mLandId = "";
    private String mLandName = "";
    /**
     * land_area extra, read only in the 2307 branch. When non-zero, showBottomFieldInfo with
     * isUseLandArea displays it instead of the computed area.
     */
    private double mLandArea = 0.0;
    private String mUserName = "";
    private String mUserId = "";
    private int mPermissionDialogType = 0; //   权限对话框类型，0-位置权限申请、1-应用程序详情权限申请、2-GPS定位服务权限申请

    //进入页面定位到当前位置之后才开始获取已圈地块轮廓
    //当地图缩放到10级以下和16级以上时，不请求已圈地块轮廓
    private double mCurrentZoom = 0.0;
    /**
     * Map centre recorded for the outline request. The camera listener requests again only after
     * this point leaves the visible bounds.
     */
    private PositionPoint mCenterPositionPoint = null;
    /**
     * Outlines from the last successful circled-field response. They are kept for redrawing after
     * a style switch and for the overlap check.
     */
    private List<CircledFieldListBean> mCircledFieldListBean = null;
    /**
     * Heading, in degrees, of the arrow's current rotation; updated only when a new rotation
     * starts.
     */
    private float mLastDegree = 0.0f;
    private boolean mIsVisibleFillColor = true;     //已圈地轮廓是否显示填充色
    private boolean mIsShowDefaultFarmLocation = true;
    private boolean mIsMoveHandlePoint = false;
    private boolean mIsSelectedOpenLand = true;
    private ArrayList<BaseUserBean> mUserIds = null;
    /**
     * One label position per closed outline, holding its centre and formatted area. It is rebuilt
     * by onAddOrUpdatePositionPointAreaTextSymbolLayerToMap and reused on zoom and on style
     * reload.
     */
    private List<PositionPoint> mTempAreaPositionPointList = new ArrayList<>();
    /**
     * Index and deep-cloned copy of the vertex that shows the handle layer; -1 and null when
     * nothing is selected. The previous, delete and next buttons work from these two fields.
     */
    private int mSelectedPointIndex = -1;
    private PositionPoint mSelectedPoint = null;
    /**
     * False in the 2307 branch, which turns every area-label entry point into a no-op.
     */
    private boolean mIsDrawAreaTextSymbolLayer = true;    //是否绘制地块轮廓面积标签文字图层

    private MapBoxCircleLayerHandleUtils mCircleLayerHandleUtils;
    private MapBoxTextSymbolLayerUtils mMapBoxTextSymbolLayerUtils;
    private MapBoxAreaTextSymbolLayerUtils mMapBoxAreaTextSymbolLayerUtils;

    private MapBoxWebMapTileServiceLayerUtils mWebMapTileServiceLayerUtils = null;
    private List<String> mTempWebMapTileServiceList = null;

    /**
     * Values for operationStatus; -1, which has no constant, means drawing is not active.
     */
    private static final int OperationStart = 0;
    private static final int OperationFinish = 1;
    private static final int OperationSave = 2;
    private static final int OperationQuit = 3;
    private static final int OperationDel = 4;
    private static final int OperationClear = 5;
    private static final int OperationRevoke = 6;
    private static final int OperationRecovery = 7;
    private static final int OperationClose = 8;
    private static final int OperationSelect = 9;
    /**
     * Copied from AppBaseInfoConfig in initView. onVerifyOverlapEnclosure compares drawn and
     * fetched outlines only when this is true.
     */
    private boolean mIsVerifyOverlapEnclosure = false;
    /**
     * Set when the area labels are refreshed while the newest outline is closed. The first label
     * refresh after a delete that reopens that outline then still runs once.
     */
    private boolean mTempAfterDeletePointIsCloseFiledFlag = false;

    /**
     * Static, so its value outlives this activity; initView sets it to 1 or 5 on both of its paths
     * before drawing can start.
     */
    private static int MaxMeasureFieldCount = 5;   //最大一次添加个圈地块
    private static final String noRevokeContent = "没有可撤销的内容了！";
    private static final String noRecoveryContent = "没有可恢复的内容了！";

    /**
     * Checked together by PermissionUtils and requested together by requestLocationPermission.
     */
    public static final String[] LOCATION_PERMISSIONS = new String[]{
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION
    };

    private static MMLoading mMMLoading;

    /**
     * Forwards onCreate to the map view, because a Mapbox MapView needs the host's lifecycle
     * calls; the lifecycle overrides further down forward the rest.
     */
    @Override
    protected void onBaseCreateAfter(Bundle savedInstanceState) {
        super.onBaseCreateAfter(savedInstanceState);
        if (aknMapView != null){
            aknMapView.onCreate(savedInstanceState);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_base_measure_field;
    }

    @Override
    protected FieldPresenter createPresenter() {
        return new FieldPresenter(this);
    }

    /**
     * Reads the intent extras and prepares one of two set-ups. With enterField 2307, the passed
     * fieldPoints become the one outline the screen allows, search and the outline toggles are
     * hidden, and the drawing controls appear at once. Otherwise the controls stay hidden until
     * the start button, and up to five outlines may be drawn, or one when land_demo is set. The
     * method then starts the location permission check, wires the search and map callbacks, and
     * shows the area-unit dialog if no unit has been chosen yet.
     */
    @Override
    protected void initView() {
        mEnterType = getIntent().getIntExtra("enterField", 2306);
        url = getIntent().getStringExtra("url");
        uId = getIntent().getStringExtra("uid");
        systemId = getIntent().getStringExtra("systemId");
        mLandId = getIntent().getStringExtra("land_id");
        mLandName = getIntent().getStringExtra("land_name");
        isCreateLandDemo = getIntent().getBooleanExtra("land_demo", false);
        mUserName = getIntent().getStringExtra("land_user_name");
        mUserId = getIntent().getStringExtra("land_user_id");

        mIsSelectedOpenLand = getIntent().getBooleanExtra("param1", false);
        mUserIds = (ArrayList<BaseUserBean>) getIntent().getSerializableExtra("param2");
        // When mRole, which comes from the base activity, is none of the three listed values and
        // enterField is 2306, param1 is forced to true.
        if (!ObjectUtils.equals(mRole, "farm.org")
                && !ObjectUtils.equals(mRole, "org.admin")
                && !ObjectUtils.equals(mRole, "farm.leader")) {
            if (mEnterType == 2306) {
                mIsSelectedOpenLand = true;
            }
        }
        mIsVerifyOverlapEnclosure = AppBaseInfoConfig.getIsVerifyOverlapEnclosure();
        aknMapView.setIsUseAMapLocationService(MapConstant.IsUseAMapLocationService);
        if (mEnterType == 2307){
            mIsDrawAreaTextSymbolLayer = false;
            clCircledFieldCount.setVisibility(View.GONE);
            tvQuitField.setText("重新绘制");
            tvQuitField.setTextColor(getResources().getColor(R.color.text_01));
            tvQuitField.setBackgroundResource(R.drawable.ll_corners_5_01b7de_ff);
            tvTitle.setText("地块轮廓");
            mLandArea = getIntent().getDoubleExtra("land_area",0.00);
            // fieldPoints goes through PositionPointUtils.getCollectionToDuplication before use; a
            // null or empty extra gives an empty list.
            List<PointBean> dataList = (List<PointBean>)getIntent().getSerializableExtra("fieldPoints");
            if (CollectionUtils.isNotEmpty(dataList)){
                List<PointBean> pointBeanList = PositionPointUtils.getCollectionToDuplication(dataList);
                positionPointList = new ArrayList<>(pointBeanList);
            } else {
                positionPointList = new ArrayList<>();
            }
            MaxMeasureFieldCount = 1;
            ivSearch.setVisibility(View.GONE);
            ivLocation.setVisibility(View.VISIBLE);
            ivShowHidePolygon.setVisibility(View.GONE);
            ivShowHidePolygonTouchImage.setVisibility(View.GONE);
            // setDrawFieldUi below sets operationStatus back to OperationStart, so what remains
            // from these lines is isDrawFieldClosed being true and the next-step button being
            // enabled.
            operationStatus = OperationClose;
            isDrawFieldClosed = true;
            canGoNextStepToUi(true);
            setDrawFieldUi(true);

            aknMapView.setMoveToLocation(true);
            aknMapView.setIsShowDefaultLocation(!mIsShowDefaultFarmLocation);
        } else {
            ivShowHidePolygon.setVisibility(View.VISIBLE);
            ivShowHidePolygonTouchImage.setVisibility(View.VISIBLE);
            tvQuitField.setText("退出圈地");
            tvQuitField.setTextColor(getResources().getColor(R.color.text_01));
            tvQuitField.setBackgroundResource(R.drawable.ll_corners_5_01b7de_ff);
            if (isCreateLandDemo){
                MaxMeasureFieldCount = 1;
            } else {
                MaxMeasureFieldCount = 5;
            }
            aknMapView.setIsShowDefaultLocation(!mIsShowDefaultFarmLocation);
        }
        // With true, granted permissions and GPS turned on do not restart location here; only a
        // missing permission or GPS turned off shows a dialog.
        checkLocationPermission(true);
        rvSearchTip.setLayoutManager(new LinearLayoutManager(this));
        tipsAdapter = new PioSearchTipsListAdapter(this);
        tipsAdapter.setOnItemClickListener(this);
        rvSearchTip.setAdapter(tipsAdapter);
        aknMapView.setOnMapStyleLoaded(this);
        aknMapView.setOnMapLocationSuccess(this);
        etSearchKeyword.addTextChangedListener(this);
        etSearchKeyword.setOnEditorActionListener(this);
        areaUnit = AppBaseMapConfig.getFieldAreaUnit();
        // The tag holds the numeric area behind the text. It starts as Integer 0 and becomes a
        // Double once a closed outline is measured, and goToNextStep and afterSetAreaUnitCallback
        // both handle either type.
        tvArea.setText("0"+areaUnit);
        tvArea.setTag(0);
        BusUtils.register(this);

        // The point buttons start disabled; onChangeBottomPointOperateUiStyle enables them once a
        // vertex is selected.
        setBottomPrePointOperateIsEnabled(false);
        setBottomDeletePointOperateIsEnabled(false);
        setBottomNextPointOperateIsEnabled(false);

        // 未设置过面积单位时，先选择面积单位（选定前不可取消）
        if (!AppBaseMapConfig.getIsShowFieldAreaUnitSettingDialog()) {
            LandAreaUnitSelectorDialog.getInstance().show(this, false, this::requestFieldAreaUnit);
        }
    }

    /**
     * Asks for the list of extra tile service links with an empty parameter map; the answer
     * arrives in afterWebMapTileServiceRGBListCallback.
     */
    private void requestWebMapTileServiceRGBList(boolean isShowLoading) {
        HashMap<String, Object> requestParams = new HashMap<>();

        if (mPresenter != null) {
            mPresenter.requestWebMapTileServiceRGBList(MapConstant.WEB_MAP_TILE_SERVICE_RBG_LIST_URL, requestParams, isShowLoading);
        }
    }

    /**
     * 地图样式加载完毕后的回调函数
     *
     * @param isStyleReload 当前地图是否去要重新设置监听和其它
     * @param mapView
     * @param mapboxMap
     * @param style
     */
    @Override
    public void onMapStyleLoaded(boolean isStyleReload, MapView mapView, MapboxMap mapboxMap, Style style) {
        // The new style is stored before any redraw, because every drawing helper below takes
        // mStyle.
        this.mStyle = style;
        if (!isStyleReload) {   //首次加载
            // On the first load the map is stored, listeners are attached and tiles are requested.
            // A reload only saves the chosen style type and redraws the existing shapes on the new
            // style.
            this.mMapBoxMap = mapboxMap;
            setMapListener();
            requestWebMapTileServiceRGBList(false);
        } else {    //单纯切换地图

            AppBaseMapConfig.setMapStyle(aknMapView.getMapStyleType());
            reDrawAllCoverings();
        }
        setMapFlagTextViewStyle();
        if (!isStyleReload) {
            // Sets the initial camera only on the first load. The 2307 path fits the passed
            // outline inside updateFieldOutline; the other path animates to the default farm
            // location at zoom 13 over 2000 ms.
            if (mEnterType == 2307){
                if (positionPointList != null){
                    updateFieldOutline(positionPointList);
                }
            } else {
                if (mIsShowDefaultFarmLocation) {
                    LatLng latLng = new LatLng();
                    latLng.setLatitude(AppBaseInfoConfig.getDefaultFarmLatitude());
                    latLng.setLongitude(AppBaseInfoConfig.getDefaultFarmLongitude());
                    AknMapViewConfig.animateCamera(mMapBoxMap, latLng,13, 2000);
                }
            }
        }
    }

    /**
     * One handler for all clickable views, chosen by view id. It returns early when
     * ButtonUtils.isFastDoubleClick(200L) reports a repeated tap.
     */
    @OnClick({2131427635, 2131427962, 2131427615, 2131427953, 2131427957, 2131428105, 2131427609, 2131428106,
            2131427469, 2131427958, 2131427604, 2131427960, 2131427961, 2131427959, 2131427468, 2131427690, 2131427963,
            2131427965, 2131427614, 2131427684, 2131427689, 2131427471, 2131427473, 2131427966, 2131427687, 2131427688,
            2131427686, 2131427610, 2131427613, 2131428104, 2131427989, 2131427987, 2131427988, 2131427991, 2131427618,
            2131427619, 2131427620})
    public void onClickedView(View v) {
        if (ButtonUtils.isFastDoubleClick(200L)) {
            return;
        }
        int vId = v.getId();
        if (vId == R.id.iv_measure_back) {       //返回
            checkCanFinishPage();
            return;
        } else if (vId == R.id.cl_base_measure_map_bottom_info) {       //操作圆点时，底部地图操作标签
            return;
        } else if (vId == R.id.ll_base_measure_title) {
            return;
        } else if (vId == R.id.cl_base_measure_map_search) {
            return;
        } else if (vId == R.id.tv_base_measure_add) {       //缩小放大地图-增加地图层级
            if (aknMapView != null) {
                aknMapView.animateZoomToMap(19);
                onHandleMapScaleListener(1000);
            }
            return;
        } else if (vId == R.id.tv_base_measure_minus) {     //缩小放大地图-减少地图层级
            if (aknMapView != null) {
                aknMapView.animateZoomToMap(20);
                onHandleMapScaleListener(1000);
            }
            return;
        } else if (vId == R.id.view_base_measure_location) {       //移动到定位的点
            if (aknMapView != null) {
                // Passes the current camera zoom, or null while the map is not ready yet.
                Double currentZoom = null;
                if (mMapBoxMap!=null){
                    currentZoom = mMapBoxMap.getCameraPosition().zoom;
                }
                aknMapView.animateMoveToLocation(currentZoom);
            }
            return;
        } else if (vId == R.id.view_base_measure_farm_location){   //返回到默认定位
            if (aknMapView != null) {
                LatLng latLng = new LatLng(AppBaseInfoConfig.getDefaultFarmLatitude(), AppBaseInfoConfig.getDefaultFarmLongitude());
                aknMapView.animateMoveToLocation(latLng, null);
            }
            return;
        } else if (vId == R.id.view_base_measure_map_style) {      //切换地图样式
            showBottomMapStyleSelectionDialog();
            return;
        } else if (vId == R.id.iv_base_measure_got_point_form_location) {       //打点-获取当前定位的点
            // Nothing is added until the map view has a location fix.
            if (aknMapView.getCurrentLatLng() != null) {
                PositionPoint positionPoint = new PositionPoint();
                positionPoint.setLatLng(aknMapView.getCurrentLatLng());
                positionPoint.setType("0");
                LogUtils.d("got point of location , positionPoint is " + positionPoint);
                addPositionPointToMap(positionPoint);
            } else {
                LogUtils.d("got point of location , positionPoint is null");
            }
        } else if (vId == R.id.iv_base_measure_got_point) {      //打点
            // Adds the point under the map's screen centre as a vertex, through the same path as a
            // map tap.
            PositionPoint positionPoint = AknMapViewConfig.getMapCenterPositionPointFromScreen(aknMapView.getMapView(), mMapBoxMap);
            positionPoint.setType("0");
            LogUtils.d("got point , positionPoint is " + positionPoint);
            addPositionPointToMap(positionPoint);
            return;
        } else if (vId == R.id.ll_base_measure_map_search) {       //地图底部功能操作
            return;
        } else if (vId == R.id.cl_base_measure_search_empty) {        //顶部搜索,搜索布局的空区域
            // isSHowKeyboard hides the keyboard and shows it again when it was open, so the hide
            // below is still needed. The search panel closes only on a tap with no keyboard open.
            if (isSHowKeyboard(this, etSearchKeyword)) {
                KeyboardUtils.hideSoftInput(this);
                return;
            }
            if (KeyboardUtils.isSoftInputVisible(this)) {
                KeyboardUtils.hideSoftInput(this);
                return;
            }
            if (llTopSearch.getVisibility() == View.VISIBLE) {
                //隐藏整个搜索布局
                hideTopSearchUi();
            }
        } else if (vId == R.id.tv_base_measure_search) {           //开启顶部搜索
            if (llTopSearch.getVisibility() != View.VISIBLE) {
                llTopSearch.setVisibility(View.VISIBLE);
                clSearchKeyword.setVisibility(View.VISIBLE);
                clSearchPoint.setVisibility(View.GONE);
            }
            return;
        } else if (vId == R.id.tv_base_measure_search_keyword) {   //关键词搜索切换
            openSearchUi(vId);
            return;
        } else if (vId == R.id.iv_base_measure_search_keyword_close) {   //关键词搜索-清空
            etSearchKeyword.setText("");
            return;
        } else if (vId == R.id.tv_base_measure_search_point) {     //定点搜索切换
            openSearchUi(vId);
            return;
        } else if (vId == R.id.ll_base_measure_search_point_type_gcj) {    //定点搜索-选择搜索坐标类型为：GCJ-02
            setSearchPointTypeUi(0);
            return;
        } else if (vId == R.id.ll_base_measure_search_point_type_gps) {     //定点搜索-选择搜索坐标类型为：WGS-84
            setSearchPointTypeUi(1);
            return;
        } else if (vId == R.id.ll_base_measure_search_point_type_bd) {      //定点搜索-选择搜索坐标类型为：BD-09
            setSearchPointTypeUi(2);
            return;
        } else if (vId == R.id.tv_base_measure_search_point_confirm) {
            // Both fields must be filled. An empty pair and each single missing value get their
            // own message, and nothing is searched.
            String lng = etSearchLng.getText().toString();
            String lat = etSearchLat.getText().toString();
            if (lng.equals("") || lat.equals("")) {
                if (lng.equals("") && lat.equals("")) {
                    SnackBarCustomUtils.with(getWindow().getDecorView())
                            .setToastMessage("请输入经纬度~").showAsToast();
                } else {
                    if (lng.equals("")){
                        SnackBarCustomUtils.with(getWindow().getDecorView())
                                .setToastMessage("请输入经度~").showAsToast();
                    }
                    if (lat.equals("")){
                        SnackBarCustomUtils.with(getWindow().getDecorView())
                                .setToastMessage("请输入纬度~").showAsToast();
                    }
                }
                return;
            }
            // currentSearchPointType selects the coordinate system the input is read in. When the
            // conversion returns null, the camera does not move and the panel stays open.
            LatLng togcj = MeasureFieldUtils.searchPointUseLatAndLng(currentSearchPointType, lat, lng);
            if (togcj != null) {
                aknMapView.animateMoveToLocation(togcj);
                hideTopSearchUi();
            }
        } else if (vId == R.id.iv_base_measure_polygon_show_hide) {     //已圈地块轮廓 显示or隐藏图标
            onShowOrHideCircledFieldStyleLayer();
        } else if (vId == R.id.iv_base_measure_start_draw) {
            // Start button: enables the drawing UI, which sets operationStatus to OperationStart
            // so taps add points, and resets the undo history to one empty snapshot.
            canGoNextStepToUi(false);
            setCircledFieldCountToUi();
            setDrawFieldUi(true);       //单纯更改布局
            initCacheJsonPositionPoints();
            return;
        } else if (vId == R.id.tv_base_measure_quit) {        //退出圈地
            checkCanQuitMeasureField();
            return;
        } else if (vId == R.id.iv_base_measure_clear) {       //清空
            checkCanClearMeasureField();
            return;
        } else if (vId == R.id.tv_base_measure_revoke) {      //撤销
            // Undo is refused straight after quit, save or clear. Otherwise the status is set to
            // OperationRevoke first, and the next map tap leaves undo mode through
            // addPositionPointToMap.
            if (operationStatus == OperationQuit || operationStatus == OperationSave || operationStatus == OperationClear) {
                AknMapViewConfig.println(noRevokeContent);
                return;
            }
            operationStatus = OperationRevoke;
            revokeCurrentFieldOperation();
            return;
        } else if (vId == R.id.tv_base_measure_recovery) {    //恢复
            // Redo is allowed only when the last action was undo, redo or closing an outline; any
            // other state shows the no-redo message.
            if (operationStatus == OperationRevoke || operationStatus == OperationRecovery || operationStatus == OperationClose) {
                if (operationStatus != OperationRecovery) {
                    operationStatus = OperationRecovery;
                }
                recoveryCurrentFieldOperation();
            } else {
                SnackBarCustomUtils.with(getWindow().getDecorView())
                        .setToastMessage(noRecoveryContent).showAsToast();
                AknMapViewConfig.println(noRecoveryContent);
            }
            return;
        } else if (vId == R.id.tv_base_measure_next_step) {      //提交
            // At least one stored outline is required. An open current outline with points does
            // not block the step; goToNextStep then sends only the stored outlines, because open
            // points never enter listPositionPoints. Self-intersecting closed outlines block it.
            if (listPositionPoints == null || listPositionPoints.size() == 0) {
                SnackBarCustomUtils.with(getWindow().getDecorView())
                        .setToastMessage("请先去完成圈地操作~").showAsToast();
                return;
            }
            if (!isDrawFieldClosed && positionPoints != null && positionPoints.size() != 0) {
                if (positionPoints.size() > 0) {
                    goToNextStep();
                    return;
                }
                SnackBarCustomUtils.with(getWindow().getDecorView())
                        .setToastMessage("请继续完成当前圈地操作~").showAsToast();
                return;
            }
            if (isLineIntersect){
                SnackBarCustomUtils.with(getWindow().getDecorView())
                        .setToastMessage("当前圈地轮廓存在相交的部分，请做出修改~").showAsToast();
                return;
            }
            goToNextStep();
            return;
        } else if (vId == R.id.tv_bottom_info_operate_circle_handle_layout_pre_point || vId == R.id.iv_bottom_info_operate_circle_handle_layout_pre_point){
            onSelectedPreviousPoint();
            return;
        } else if (vId == R.id.tv_bottom_info_operate_circle_handle_layout_delete_point || vId == R.id.iv_bottom_info_operate_circle_handle_layout_delete_point){
            onDeleteSelectPoint();
            return;
        } else if (vId == R.id.tv_bottom_info_operate_circle_handle_layout_next_point || vId == R.id.iv_bottom_info_operate_circle_handle_layout_next_point){
            onSelectedNextPoint();
            return;
        } else if (vId == R.id.tv_bottom_info_point_copy){
            // The copy button's tag holds "lng,lat" set by setBottomPointInfo; an empty tag means
            // no point is shown.
            String searchLatLng = (String) tvBottomOperateCopyPoint.getTag();
            if (ObjectUtils.isNotEmpty(searchLatLng)){
                CopyPasteUtils.copyUrl(this, searchLatLng);
                showBaseToast("经纬度复制成功: " + searchLatLng);
            }
            return;
        }
    }

    /**
     * Turns passed PointBean vertices into the single outline. It builds positionPoints, stores a
     * deep copy as the only stored entry, draws points, line and polygon, and records a snapshot.
     * In the 2307 path nothing seeds an empty snapshot first, so this snapshot becomes the oldest
     * state undo can reach. The bottom info, which uses the passed land area, and the camera fit
     * run after 500 ms, and the vertex labels after 2500 ms.
     */
    private void updateFieldOutline(List<PointBean> beanList){
        positionPoints = MeasureFieldUtils.initPositionPointList(beanList);
        listPositionPoints.add(PositionPointUtils.copyOfDeepPositionPointList(positionPoints));
        MapBoxDrawLayerUtils.drawLineToMapUsePositionPoint(mStyle, positionPoints);
        if (!isUserCircleDrawPoint) {
            MapBoxDrawLayerUtils.drawMorePointToMap(this, mStyle, positionPoints);
        } else {
            MapBoxDrawLayerUtils.drawCirclePointToMapUsePoint(mStyle, positionPoints);
        }
        MapBoxDrawLayerUtils.drawPolygonToMapUsePositionPoint(mStyle, listPositionPoints);
        addCachePositionPointsList("updateField");
        List<LatLng> latLngList = new ArrayList<>();
        for (PointBean pointBean : beanList){
            LatLng latLng = new LatLng(pointBean.getLatitude(), pointBean.getLongitude());
            latLngList.add(latLng);
        }
        HandlerUtil.runOnUiThreadDelay(new Runnable() {
            @Override
            public void run() {
                showBottomFieldInfo( false, isDrawFieldClosed, false, false, false, true);
                AknMapViewConfig.animateCameraMorePointsToMap(mMapBoxMap, latLngList, 300);
            }
        }, 500);

        HandlerUtil.runOnUiThreadDelay(new Runnable() {
            @Override
            public void run() {
                addOrUpdatePositionPointTextToMap();
            }
        }, 2500);
    }

    /**
     * 判断键盘是否显示
     **/
    public static boolean isSHowKeyboard(Context context, View v) {
        // hideSoftInputFromWindow returns true only when it actually hid an open keyboard, so in
        // that case the keyboard is shown again and true is returned; the net effect is a check
        // that leaves the keyboard as it was.
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.hideSoftInputFromWindow(v.getWindowToken(), 0)) {
            imm.showSoftInput(v, 0); //显示键盘
            return true; //为true，则表示键盘可见
        } else {
            return false;
        }
    }

    /**
     * 结束时的返回操作
     */
    @BusUtils.Bus(tag = MapConstant.TAG_MEASURE_FIELD_FINISH)
    public void onFinishMeasureFieldEvent(){

        //处理返回结果的数据
        setResult(RESULT_OK, new Intent());
        // Runs on the bus event tagged TAG_MEASURE_FIELD_FINISH, with the registration done in
        // initView. The screen closes with RESULT_OK after the drawn layers are cleared.
        finishPage();
    }

    /**
     * Builds one PointListBean per stored outline and opens the confirm screen; when overlap
     * checking is on, an overlap with fetched outlines stops it first. Each bean holds the real
     * vertices numbered from 1 and rounded to 6 decimals, the closed perimeter, the area and the
     * mu value computed from those vertices, and the centre of the stored list.
     */
    private void goToNextStep() {
        AknMapViewConfig.println("goToNextStep=>下一步操作, 地块共 " + listPositionPoints.size() + " 块");
        if (onVerifyOverlapEnclosure(true)){
            return;
        }
        List<PointListBean> pointList = new ArrayList<>();
        for (List<PositionPoint> pointLists : listPositionPoints) {
            List<PointBean> selectPointList = new ArrayList<>();
            List<PositionPoint> positionPoints = new ArrayList<>();
            int index = 0;
            for (int i = 0; i < pointLists.size(); i++) {
                PositionPoint point = pointLists.get(i);
                // Middle points and the closing copy are skipped, so a closed triangle of seven
                // entries gives three PointBeans with index 1, 2 and 3.
                if (point.isMiddle() || point.isLast()) {
                    continue;
                }
                index = index + 1;
                double latitude = PositionPointUtils.getBigDecimal(point.getLatLng().getLatitude(), 6);
                double longitude = PositionPointUtils.getBigDecimal(point.getLatLng().getLongitude(), 6);
                PointBean pointBean = new PointBean(index, latitude, longitude);
                selectPointList.add(pointBean);

                PositionPoint positionPoint = new PositionPoint(latitude, longitude);
                positionPoints.add(positionPoint);
            }
            PointListBean pointListBean = new PointListBean();
            pointListBean.setPoints(selectPointList);

            double distance = PositionPointUtils.getDistanceToMorePositionPoint(true, positionPoints);
            pointListBean.setPerimeter(distance);

            double area = PositionPointUtils.calculateAreaUsePositionPoint(positionPoints);
            double mu = PositionPointUtils.calculatePolygonOfMu(area);
            pointListBean.setArea(area);
            // In the 2307 path a non-zero value in tvArea's tag replaces the computed mu. Casting
            // through Number accepts both the initial Integer 0 and a later Double.
            if (mEnterType == 2307){
                double landArea = getIntent().getDoubleExtra("land_area",0.00);
                Double tagArea = ((Number) tvArea.getTag()).doubleValue();
                if (ObjectUtils.isNotEmpty(tagArea) && tagArea != 0){
                    mu = tagArea;
                }
                pointListBean.setMu(mu);
            } else {
                pointListBean.setMu(mu);
            }
            // cacheMu holds the same value as text, e.g. 1.5 becomes "1.5".
            pointListBean.setCacheMu(mu + "");
            // The centre is computed from the stored list including middle points, while perimeter
            // and area use only the rounded vertices.
            LatLng centerPoint = PositionPointUtils.getCenterPointUsePositionPoint(pointLists);
            pointListBean.setCenterLatitude(centerPoint.getLatitude());
            pointListBean.setCenterLongitude(centerPoint.getLongitude());
            pointList.add(pointListBean);
        }

        LogUtils.i("goToNextStep pointList is " + pointList.toString());

        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        bundle.putString("uid", uId);
        bundle.putString("systemId", systemId);
        bundle.putString("land_id", mLandId);
        bundle.putString("land_name", mLandName);

        bundle.putInt("enterField", mEnterType);
        // pointList is an ArrayList, so the cast to Serializable holds.
        bundle.putSerializable("resultData", (Serializable) pointList);
        bundle.putString("land_user_name", mUserName);
        bundle.putString("land_user_id", mUserId);
        bundle.putBoolean("land_demo", isCreateLandDemo);
        bundle.putBoolean("param1", mIsSelectedOpenLand);
        bundle.putSerializable("param2", mUserIds);

        startActivity(MeasureFieldConfirmActivity.class, bundle, false);
    }

    /**
     * Called only on the first style load. It attaches the map-tap handler, the missing-image
     * handler, an empty camera-move listener, and this activity as the map view's touch listener.
     */
    private void setMapListener() {
        aknMapView.setAknMapViewOnClick(new AknMapView.AknMapViewOnClick() {
            @Override
            public void onMapClick(LatLng latLng) {
                if (aknMapView == null) {
                    return;
                }
                // Looks for a rendered circle inside the zoom-dependent box around the tap. Only
                // the first feature is used, and its stored coordinates are matched back to
                // positionPoints with the same tap tolerance.
                PointF screenLoc = mMapBoxMap.getProjection().toScreenLocation(latLng);
                RectF rectF = getRectF(screenLoc);
                List<Feature> selectHandlePointList = mMapBoxMap.queryRenderedFeatures(rectF, "circle-layer-id");
                if (CollectionUtils.isNotEmpty(selectHandlePointList)){
                    Feature feature = selectHandlePointList.get(0);
                    boolean isCenterPoint = feature.getBooleanProperty("circle_point_type");
                    double pointLat = (Double) feature.getNumberProperty("circle_point_latitude");
                    double pointLng = (Double) feature.getNumberProperty("circle_point_longitude");
                    // Points whose circle_point_type is true, or that are not in the current
                    // outline, skip selection and fall through to addPositionPointToMap like a
                    // plain map tap.
                    PositionPoint selectPoint = new PositionPoint(pointLat, pointLng);
                    int selectPointIndex = hasSamePositionPointInList(positionPoints, selectPoint);
                    if (!isCenterPoint && selectPointIndex != -1){
                        PositionPoint selectedPoint = positionPoints.get(selectPointIndex);
                        PositionPoint lastPoint = positionPoints.get(positionPoints.size() - 1);
                        // A vertex other than the first toggles the selection handle: a second tap
                        // on the selected vertex clears it, and a tap on another vertex moves it.
                        if (!selectedPoint.isFirst()){
                            onAddOrUpdateCircleHandleLayer(false, true, selectPointIndex, positionPoints, selectedPoint);
                            return;
                        }
                        // On an open outline the first vertex can be selected only with fewer than
                        // five entries, i.e. at most two vertices. From five entries on, a tap
                        // near it closes the outline, so any selection on it is cleared and the
                        // tap falls through to addPositionPointToMap.
                        if (!lastPoint.isLast()){
                            if (CollectionUtils.isNotEmpty(positionPoints) && positionPoints.size() < 5){
                                onAddOrUpdateCircleHandleLayer(false, true, selectPointIndex, positionPoints, selectedPoint);
                                return;
                            } else {
                                onCheckAndClearCircleHandleLayer(false, selectPointIndex);
                            }
                        } else {
                            // On a closed outline, a tap on one end while the other end is
                            // selected clears the selection; any other tap selects. This branch
                            // never adds a point.
                            if (mSelectedPoint != null && mSelectedPoint.isFirst() && selectedPoint.isLast()){
                                onClearCircleHandleLayer(true);
                            } else if (mSelectedPoint != null && mSelectedPoint.isLast() && selectedPoint.isFirst()){
                                onClearCircleHandleLayer(true);
                            } else {
                                onAddOrUpdateCircleHandleLayer(false, true, selectPointIndex, positionPoints, selectedPoint);
                            }
                            return;
                        }
                    }
                }
                // Plain map tap: the location becomes a new vertex or the closing point.
                PositionPoint positionPoint = aknMapView.getCurrentPositionPointFromLatLng(latLng);
                LogUtils.d("click point , positionPoint is " + positionPoint);
                addPositionPointToMap(positionPoint);
            }
        });

        // Supplies images the style reports as missing: id "1" gets the marker_circle_white_32
        // image and any other id the marker_circle_white_64 image.
        aknMapView.getMapView().addOnStyleImageMissingListener(new MapView.OnStyleImageMissingListener() {
            @Override
            public void onStyleImageMissing(String id) {
                AknMapViewConfig.println("id is " + id);
                switch (id) {
                    case "1": {
                        MapBoxDrawLayerUtils.addPointImage(mContext, mMapBoxMap.getStyle(), id, R.mipmap.marker_circle_white_32);
                        break;
                    }
                    default: {
                        MapBoxDrawLayerUtils.addPointImage(mContext, mMapBoxMap.getStyle(), id, R.mipmap.marker_circle_white_64);
                        break;
                    }
                }
            }
        });

        aknMapView.getMapBoxMap().addOnCameraMoveListener(new MapboxMap.OnCameraMoveListener() {
            @Override
            public void onCameraMove() {
            }
        });

        // Vertex drags go through onTouch, which returns false for every event it does not
        // consume, so the map still pans and zooms.
        aknMapView.getMapView().setOnTouchListener(this);
    }

    private PioSearchTipsListAdapter tipsAdapter;

    /**
     * 搜索提示回调
     * @param tipsBean
     */
    @Override
    public void onPioSearchListClicked(TipsBean tipsBean) {
        // location is read as "longitude,latitude" text: index 0 is taken as longitude and index 1
        // as latitude, each rounded to 6 decimals. A non-string value or one without a comma only
        // hides the tip list.
        String location = tipsBean.getLocation() instanceof String ? (String) tipsBean.getLocation() : null;
        if (clSearchTip.getVisibility() != View.GONE) {
            clSearchTip.setVisibility(View.GONE);
        }
        if (location != null) {
            if (location.contains(",")) {
                String[] locations = location.split(",");
                double lat = PositionPointUtils.getStringToDouble(locations[1], 6);
                double lng = PositionPointUtils.getStringToDouble(locations[0], 6);
                if (aknMapView != null) {
                    aknMapView.animateMoveToLocation(new LatLng(lat, lng));
                }
            }
        }
    }

    /**
     * Lets the user drag vertices while drawing, including middle points, which become vertices.
     * DOWN looks for a vertex under the finger, checking the handle layer first and then the plain
     * circles, and turns off map scrolling when it finds one. MOVE shifts the vertex by the
     * finger's movement. UP turns scrolling back on and saves one undo snapshot per drag.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Outside drawing mode every event goes to the map.
        if (!isStartDraw){
            return false;
        }
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:{
                currentTouchPositionPointIndex = -1;
                // Stored so that a drag starting on the first vertex of an open outline is ignored
                // until the finger leaves that vertex's tap box; a plain tap on it leaves it in
                // place.
                currentTouchPositionPoint = MeasureFieldUtils.getPositionPointFromScreen(mMapBoxMap, event);
                float x = event.getX();
                float y = event.getY();
                mDownX = x;
                mDownY = y;
                PointF screenLoc = new PointF(mDownX, mDownY);
                // Handle hits use the smaller box from getRectF(true, ...); for example, at zoom
                // 16.5 the box reaches 6 px each side instead of 10.
                RectF rectF = getRectF(true, screenLoc);
                List<Feature> selectHandlePointList = mMapBoxMap.queryRenderedFeatures(rectF, "circle_handle_layer_id");
                if (CollectionUtils.isNotEmpty(selectHandlePointList)){
                    String geoJsonPoint = selectHandlePointList.get(0).geometry().toJson();
                    GeometryPointBean pointBean = JsonUtils.jsonToBean(geoJsonPoint, GeometryPointBean.class);
                    mIsMoveHandlePoint = true;
                    // GeoJSON point coordinates are [longitude, latitude], so index 1 is the
                    // latitude.
                    PositionPoint positionPoint = new PositionPoint(pointBean.getCoordinates().get(1), pointBean.getCoordinates().get(0));
                    currentTouchPositionPointIndex = hasSamePositionPointInList(positionPoints, positionPoint);
                    if (currentTouchPositionPointIndex != -1){
                        mMapBoxMap.getUiSettings().setScrollGesturesEnabled(false);
                    }
                    // Returns false, so the map still receives the gesture; only scrolling is
                    // turned off, so the map does not pan under the drag.
                    return false;
                } else {
                    List<Feature> selectMorePointList = mMapBoxMap.queryRenderedFeatures(rectF, "circle-layer-id");
                    if (selectMorePointList!=null && selectMorePointList.size()!=0){
                        for (Feature feature : selectMorePointList){
                            String geoJson = feature.geometry().toJson();
                            Point point = GsonUtils.fromJson(geoJson, Point.class);
                            PositionPoint positionPoint = new PositionPoint(point.latitude(), point.longitude());
                            currentTouchPositionPointIndex = hasSamePositionPointInList(positionPoints, positionPoint);
                            if (currentTouchPositionPointIndex != -1){
                                mMapBoxMap.getUiSettings().setScrollGesturesEnabled(false);
                                return false;
                            }
                        }
                    } else {
                        mMapBoxMap.getUiSettings().setScrollGesturesEnabled(true);
                    }
                }
                break;
            }
            case MotionEvent.ACTION_MOVE:{
                boolean flag = true;
                // Without a touched point, the move belongs to the map.
                if(currentTouchPositionPointIndex != -1){
                    if (currentTouchPositionPointIndex == 0 && !isDrawFieldClosed){
                        PositionPoint firstPoint = currentTouchPositionPoint;
                        PositionPoint moveFirstPoint = MeasureFieldUtils.getPositionPointFromScreen(mMapBoxMap, event);
                        boolean isSame = getTwoPositionPointIsIntersect(moveFirstPoint, firstPoint);
                        if (isSame){
                            flag = false;
                            isTouchMoveMotionEvent = false;
                        }
                    }
                } else {
                    flag = false;
                }
                if (flag){
                    float x = event.getX();
                    float y = event.getY();
                    // Delta since the previous event. Down at (100, 200) and a move to (106, 195)
                    // shift the point 6 px right and 5 px up from its current screen position, and
                    // the stored position then moves on so the next delta starts here.
                    float xSum = x - mDownX;
                    float ySum = y - mDownY;
                    mDownX = x;
                    mDownY = y;
                    PositionPoint point = positionPoints.get(currentTouchPositionPointIndex);
                    PointF pointF = mMapBoxMap.getProjection().toScreenLocation(point.getLatLng());
                    float moveXSum = pointF.x + xSum;
                    float moveYSum = pointF.y + ySum;
                    PositionPoint positionPoint = MeasureFieldUtils.getPositionPointFromScreen(mMapBoxMap, moveXSum, moveYSum);
                    // The replacement keeps the flags and types of the point it replaces, so
                    // updatePositionPointToMap still sees the original first, last or middle role.
                    positionPoint.setFirst(point.isFirst());
                    positionPoint.setLast(point.isLast());
                    positionPoint.setMiddle(point.isMiddle());
                    positionPoint.setType(point.getType());
                    positionPoint.setPointType(point.getPointType());
                    updatePositionPointToMap(currentTouchPositionPointIndex, positionPoint);
                    isTouchMoveMotionEvent = true;

                    // isCurCheckPointMove true makes the handle follow the point instead of
                    // toggling off.
                    onAddOrUpdateCircleHandleLayer(true, true, currentTouchPositionPointIndex, positionPoints, positionPoint);
                }
                break;
            }
            case MotionEvent.ACTION_UP:{
                mIsMoveHandlePoint = false;
                mMapBoxMap.getUiSettings().setScrollGesturesEnabled(true);
                // Only a real drag consumes UP and records a snapshot; a tap without movement
                // returns false and leaves the event to the map.
                if (isTouchMoveMotionEvent) {
                    if (currentTouchPositionPointIndex != -1){
                        addCachePositionPointsList("update");
                    }
                    isTouchMoveMotionEvent = false;
                    return true;
                }
                break;
            }
        }
        return false;
    }

    /**
     * Selects the vertex at index and shows the handle layer on it, creating the helper on first
     * use. Selecting the same index again without isCurCheckPointMove clears the selection, which
     * gives tap-to-toggle. The selection is stored as a deep clone, so later changes to the list
     * do not change mSelectedPoint's flags.
     */
    private void onAddOrUpdateCircleHandleLayer(boolean isCurCheckPointMove, boolean isManualClicked, int index, List<PositionPoint> positionPoints, PositionPoint selectedPoint){
        if (CollectionUtils.isEmpty(positionPoints)){
            return;
        }
        mSelectedPointIndex = index;
        mSelectedPoint = CloneUtils.deepClone(selectedPoint, PositionPoint.class);

        if (mCircleLayerHandleUtils != null){
            if (isCurCheckPointMove){
                mCircleLayerHandleUtils.setIndexPosition(-1);
            }
            // A dismissed handle or a different index moves the handle and updates the coordinate
            // line; the same index again clears it.
            if (mCircleLayerHandleUtils.isDismiss() || index != mCircleLayerHandleUtils.getIndexPosition()){
                mCircleLayerHandleUtils.setIsCloseField(isDrawFieldClosed);
                mCircleLayerHandleUtils.updatePosition(isManualClicked, index, positionPoints, selectedPoint);

                setBottomPointInfo(false, selectedPoint.getLatLng().getLongitude(), selectedPoint.getLatLng().getLatitude());
            } else {
                onClearCircleHandleLayer(false);
            }
        } else {
            // First use creates the helper with the current outline, index and closed state.
            mCircleLayerHandleUtils = new MapBoxCircleLayerHandleUtils(mMapBoxMap, mActivity, mStyle, index, positionPoints, selectedPoint, isDrawFieldClosed);

            setBottomPointInfo(false, selectedPoint.getLatLng().getLongitude(), selectedPoint.getLatLng().getLatitude());
        }
        onChangeBottomPointOperateUiStyle();
    }

    /**
     * Clears the handle only while it is visible and when curCheckPointIndex is -1 or equals the
     * handled index; returns whether it cleared.
     */
    public boolean onCheckAndClearCircleHandleLayer(boolean isDraw, int curCheckPointIndex){
        if (mCircleLayerHandleUtils == null){
            return false;
        }
        if (!mCircleLayerHandleUtils.isDismiss() && curCheckPointIndex == -1) {
            onClearCircleHandleLayer(isDraw);
            return true;
        } else if (!mCircleLayerHandleUtils.isDismiss() && curCheckPointIndex == mCircleLayerHandleUtils.getIndexPosition()) {
            onClearCircleHandleLayer(isDraw);
            return true;
        }
        return false;
    }

    public void onClearCircleHandleLayer(){
        onClearCircleHandleLayer(true);
    }

    /**
     * Drops the selection; with isDraw false the bottom buttons are left as they are.
     */
    public void onClearCircleHandleLayer(boolean isDraw){
        mSelectedPointIndex = -1;
        mSelectedPoint = null;
        if (mCircleLayerHandleUtils != null){
            mCircleLayerHandleUtils.removeImage();
        }
        if (isDraw){
            onChangeBottomPointOperateUiStyle();
        }
    }

    /**
     * After a style reload, rebinds the helper to the new style. If a vertex was selected, its
     * handle is drawn again at the stored index, with isCurCheckPointMove true so it is not
     * toggled off.
     */
    public void onReInitCircleHandleLayer(){
        if (mCircleLayerHandleUtils != null){
            mCircleLayerHandleUtils.onReInit(mStyle);
        }
        if (mSelectedPoint != null){
            onAddOrUpdateCircleHandleLayer(true, false, mSelectedPointIndex, positionPoints, mSelectedPoint);
        } else {
            mSelectedPointIndex = -1;
            mSelectedPoint = null;
            onChangeBottomPointOperateUiStyle();
        }
    }

    /**
     * 添加点到集合中，按一定顺序
     *
     * @param positionPoint
     */
    private void addPositionPointToMap(PositionPoint positionPoint) {
        if (positionPoint == null) {
            return;
        }

        if (positionPoints == null) {
            positionPoints = new ArrayList<>();
        }
        if (listPositionPoints == null) {
            listPositionPoints = new ArrayList<>();
        }
        AknMapViewConfig.println("addPositionPointToMap operationStatus is " + operationStatus);

        // While the current outline is closed, a tap does not add a vertex. The tap is dropped
        // when the outline intersects itself, when it hits an existing point, when it falls inside
        // the outline, or when the enter type is not 2306. Otherwise it stores the outline and
        // starts an empty one for the next field.
        if (operationStatus == OperationClose
                || (operationStatus == OperationRecovery && isDrawFieldClosed)
                || (operationStatus == OperationRevoke && isDrawFieldClosed)) {
            if (isLineIntersect){
                SnackBarCustomUtils.with(getWindow().getDecorView())
                        .setToastMessage("当前圈地轮廓存在相交的部分，请做出修改~").showAsToast();
                return;
            }
            // The first check catches taps on a stored point and the second catches taps inside
            // the closed shape; both only log and return.
            if (MeasureFieldUtils.clickedPointIsInPointList(positionPoint, positionPoints)){
                AknMapViewConfig.println("圈地中且轮廓已闭合，点击的点已存在当前集合中");
                return;
            }
            if (MeasureFieldUtils.clickedPointIsInPointPolygonArea(positionPoint, positionPoints)){
                AknMapViewConfig.println("圈地中且轮廓已闭合，点击的点在当前集合闭合的轮廓中");
                return;
            }
            // Other enter types allow only the single outline to be edited.
            if (mEnterType != 2306){
                SnackBarCustomUtils.with(getWindow().getDecorView())
                        .setToastMessage("地块轮廓修改完成,可进行下一步操作").showAsToast();
                return;
            }
            AknMapViewConfig.println("当前状态不在 可圈地状态，再次点击即可继续进行圈地操作 ！");

            // The overlap check covers every stored outline. On a hit the current outline stays
            // closed and editable.
            if (onVerifyOverlapEnclosure(true)){
                return;
            }

            // A deep copy replaces the last entry because, after a drag or delete, that entry is
            // the positionPoints object itself, and that list is cleared just below.
            List<PositionPoint> pointLists = PositionPointUtils.copyOfDeepPositionPointList(positionPoints);
            listPositionPoints.set(listPositionPoints.size() - 1, pointLists);

            operationStatus = OperationStart;
            isDrawFieldClosed = false;
            positionPoints.clear();
            cacheJsonPositionPoints.clear();
            initCacheJsonPositionPoints();
            AknMapViewConfig.println("listPositionPoints is " + listPositionPoints.size() + " , " + positionPoints.size());
            drawHasCloseMeasureField();
            return;
        }

        // Any tap after undo, redo or clear goes back to normal adding. States other than
        // OperationStart, such as -1 before drawing starts, ignore the tap.
        if (operationStatus == OperationRecovery
                || operationStatus == OperationRevoke
                || operationStatus == OperationClear) {
            if (operationStatus != OperationStart) {
                operationStatus = OperationStart;
            }
        }
        if (operationStatus != OperationStart) {
            return;
        }

        // Counts stored outlines only. At the limit no point is added, e.g. a sixth field with the
        // default limit of five.
        if (listPositionPoints != null && listPositionPoints.size() >= MaxMeasureFieldCount) {
            if (mEnterType == 2306){
                SnackBarCustomUtils.with(getWindow().getDecorView())
                        .setToastMessage("目前一次性最多只支持圈" + MaxMeasureFieldCount + "块地,请先进行下一步操作").showAsToast();
            } else {
                SnackBarCustomUtils.with(getWindow().getDecorView())
                        .setToastMessage("地块轮廓修改完成,可进行下一步操作").showAsToast();
            }
            AknMapViewConfig.println("sorry , the maximum number of enclosure is " + MaxMeasureFieldCount );
            return;
        }

        // Index of the first stored point within tap range of the new one, or -1.
        int samePositionPointIndex = hasSamePositionPointInList(positionPoints, positionPoint);
        AknMapViewConfig.println("current add point Index is " + samePositionPointIndex + " , positionPoints size is " + positionPoints.size());

        // A tap on an existing middle point turns it into a vertex in place instead of appending
        // one. A second tap on a lone first point is ignored.
        if (samePositionPointIndex != -1) {
            PositionPoint fromList = positionPoints.get(samePositionPointIndex);
            if (fromList.isMiddle()) {      //点击的点已存在集合，并且是中间点 => 集合中已存在的点
                updatePositionPointToMap(samePositionPointIndex, fromList);
                return;
            } else {        //点击的点已存在集合中，但是是第一个点或是扩大范围后两个点相交 => 第一个点相同
                if (samePositionPointIndex == 0) {
                    if (positionPoints.size() == 1) {
                        AknMapViewConfig.println("same point draw fail , positionPoints size is " + positionPoints.size());
                        return;
                    }
                }
            }
        }

        //如果集合中已存在点, 根据点到集合中已存在的点为一条线,判断当前点的点击范围与集合中点是否相交
        boolean isSame = false;
        if (positionPoints.size() != 0) {
            PositionPoint firstPoint = positionPoints.get(0);
            // isSame starts as whether the tap lies in the first vertex's tap box. The
            // rendered-circle check below overrides it when it finds a stored point: true only if
            // that point is the first vertex.
            isSame = getTwoPositionPointIsIntersect(firstPoint, positionPoint);

            //获取集合中最后一个点
            PositionPoint lastPoint = positionPoints.get(positionPoints.size() - 1);

            //判断当前的点是否与以存在的点冲突
            int sameIndex = -1;
            // Rendered circles around the tap decide which stored point was hit; the loop stops at
            // the first feature that matches a stored point.
            RectF rectF = getRectF(positionPoint.getPoint());
            List<Feature> selectList = mMapBoxMap.queryRenderedFeatures(rectF, "circle-layer-id");
            for (Feature feature : selectList) {
                String geoJson = feature.geometry().toJson();
                Point point = GsonUtils.fromJson(geoJson, Point.class);
                PositionPoint pp = new PositionPoint(point.latitude(), point.longitude());
                sameIndex = hasSamePositionPointInList(positionPoints, pp);
                if (sameIndex != -1) {       //找到集合中重叠的点
                    break;
                }
            }

            if (sameIndex != -1 && sameIndex < positionPoints.size()) {
                PositionPoint markerFromList = positionPoints.get(sameIndex);
                LogUtils.d("sameIndex positionPoint is " + markerFromList.toString());
                if (markerFromList.isFirst()) {
                    isSame = true;
                } else {
                    isSame = false;
                }
            }
            LogUtils.d("sameIndex is " + sameIndex + " ,isSame is " + isSame);

            //如果两点之间的点击范围相交了，则证明绘制封闭的区，但是需要集合中起码5个点的情况下
            if (positionPoints.size() >= 5 && isSame) {
                //先关闭区域
                positionPoint.setLatLng(positionPoints.get(0).getLatLng());
                // Closing needs at least five entries, i.e. three vertices. With [A, m, B, m, C],
                // a tap near A becomes a copy of A flagged last, and with its middle point the
                // list grows to seven entries.
                positionPoint.setLast(true);
                isDrawFieldClosed = true;
            } else {
                isDrawFieldClosed = false;
            }
            //创建点到点的小中点并添加当前点
            PositionPoint middlePoint = MeasureFieldUtils.createMiddleSmallPositionPoint(lastPoint, positionPoint);
            // Each vertex after the first is preceded by a new middle point between it and the
            // previous last entry, which keeps vertices at even indices.
            positionPoints.add(middlePoint);
            positionPoints.add(positionPoint);
            //位于最后一个点，则进行闭合
            if (isDrawFieldClosed) {
                closeMeasureField();
                // After closing, the closing point is selected, so its handle shows at once.
                onAddOrUpdateCircleHandleLayer(false, true, positionPoints.size() - 1, positionPoints, positionPoint);
            }
        } else {
            // The first vertex of an outline is marked first and gets no middle point.
            positionPoint.setFirst(true);
            positionPoint.setType("0"); //首个点附加属性
            positionPoints.add(positionPoint);
            isDrawFieldClosed = false;
            setBottomPointInfo(false, positionPoint.getLatLng().getLongitude(), positionPoint.getLatLng().getLatitude());
        }

        // Redraw, label refresh, button state and undo snapshot run after every added point; the
        // bottom figures follow 500 ms later.
        MapBoxDrawLayerUtils.drawLineToMapUsePositionPoint(mStyle, positionPoints);
        if (!isUserCircleDrawPoint) {
            MapBoxDrawLayerUtils.drawMorePointToMap(this, mStyle, positionPoints);
        } else {
            MapBoxDrawLayerUtils.drawCirclePointToMapUsePoint(mStyle, positionPoints);
        }

        addOrUpdatePositionPointTextToMap();
        canGoNextStepToUi(isDrawFieldClosed);

        addCachePositionPointsList("add");
        HandlerUtil.runOnUiThreadDelay(new Runnable() {
            @Override
            public void run() {
                showBottomFieldInfo( isDrawFieldClosed, false, false);
            }
        }, 500);
    }

    /**
     * 指定索引的原点 更改为指定位置
     *
     * @param index         原点的索引
     * @param positionPoint 指定位置的点
     */
    private void updatePositionPointToMap(int index, PositionPoint positionPoint) {
        // Replaces the entry at index with positionPoint and rebuilds the middle points on both
        // sides; a middle point becomes a new vertex with two new middles. The method expects
        // currentTouchPositionPointIndex to name the moved vertex: the middle branch sets it
        // itself, and onTouch sets it for drags. It then redraws and, for a closed outline, checks
        // self-intersection again.
        PositionPoint indexMarker = positionPoints.get(index);

        //判断当前点是否为中点
        if (indexMarker.isMiddle()) {   //将中点转变为大点

            //将当前点去掉了中心点属性
            positionPoints.get(index).setMiddle(false);
            // Trace with [A, m, B] and index 1: the new vertex P ends at index 2, because a middle
            // A–P is inserted before it and a middle P–B after it, giving [A, m, P, m, B].
            currentTouchPositionPointIndex = index + 1;

            positionPoint.setType("0");
            //转变为大点
            positionPoint.setMiddle(false);
            positionPoints.set(index, positionPoint);

            // prePoint is the vertex before the old middle, and nextPoint, read at index+1 before
            // any insertion, is the vertex after it.
            PositionPoint prePoint = positionPoints.get(index - 1);
            PositionPoint nextPoint = positionPoints.get(currentTouchPositionPointIndex);

            PositionPoint prePoint2pointMiddlePoint = PositionPointUtils.getMiddlePoint(prePoint, positionPoint);
            prePoint2pointMiddlePoint.setMiddle(true);
            prePoint2pointMiddlePoint.setType("1");
            positionPoints.add(index, prePoint2pointMiddlePoint);

            PositionPoint point2nextPointMiddlePoint = PositionPointUtils.getMiddlePoint(positionPoint, nextPoint);
            point2nextPointMiddlePoint.setMiddle(true);
            point2nextPointMiddlePoint.setType("1");
            positionPoints.add(index + 2, point2nextPointMiddlePoint);
        } else {
            positionPoint.setType("0");
            if (isDrawFieldClosed) {
                // Moving either end of a closed outline moves both copies. The middles next to
                // them are then rebuilt from the entry at index 2 and the entry at size-3, the two
                // neighbouring vertices.
                if (indexMarker.isFirst() || indexMarker.isLast()) {
                    PositionPoint firstPoint = PositionPointUtils.copyPositionPoint(positionPoint);
                    firstPoint.setFirst(true);
                    positionPoints.set(0, firstPoint);
                    PositionPoint lastPoint = PositionPointUtils.copyPositionPoint(positionPoint);
                    lastPoint.setLast(true);
                    positionPoints.set(positionPoints.size() - 1, lastPoint);

                    PositionPoint lastPoint2OtherPoint = positionPoints.get(positionPoints.size() - 1 - 2);
                    PositionPoint firstPoint2OtherPoint = positionPoints.get(2);

                    //首尾点与倒数第三个点或第三个点创建的中点位置，为线的中点位置
                    PositionPoint lastPoint2OtherPointMiddlePoint = PositionPointUtils.getMiddlePoint(lastPoint2OtherPoint, firstPoint);
                    lastPoint2OtherPointMiddlePoint.setMiddle(true);
                    lastPoint2OtherPointMiddlePoint.setType("1");
                    PositionPoint firstPoint2OtherPointMiddlePoint = PositionPointUtils.getMiddlePoint(firstPoint, firstPoint2OtherPoint);
                    firstPoint2OtherPointMiddlePoint.setMiddle(true);
                    firstPoint2OtherPointMiddlePoint.setType("1");

                    //首尾点跟第二个点添加中点
                    positionPoints.set(positionPoints.size() - 2, lastPoint2OtherPointMiddlePoint);
                    positionPoints.set(1, firstPoint2OtherPointMiddlePoint);
                }
                // An inner vertex of a closed outline has vertices two entries away on each side,
                // so index-2 and index+2 are its neighbours and index-1 and index+1 hold their
                // middles.
                if (!indexMarker.isFirst() && !indexMarker.isLast()) {
                    PositionPoint point = PositionPointUtils.copyPositionPoint(positionPoint);
                    positionPoints.set(index, point);

                    PositionPoint prePoint = positionPoints.get(index - 2);
                    PositionPoint nextPoint = positionPoints.get(index + 2);

                    PositionPoint prePoint2PointMiddlePoint = PositionPointUtils.getMiddlePoint(prePoint, point);
                    prePoint2PointMiddlePoint.setMiddle(true);
                    prePoint2PointMiddlePoint.setType("1");
                    PositionPoint point2nextPointMiddlePoint = PositionPointUtils.getMiddlePoint(point, nextPoint);
                    point2nextPointMiddlePoint.setMiddle(true);
                    point2nextPointMiddlePoint.setType("1");

                    positionPoints.set(index - 1, prePoint2PointMiddlePoint);
                    positionPoints.set(index + 1, point2nextPointMiddlePoint);
                }
            } else {
                // On an open outline, the first vertex's middle is rebuilt only once a second
                // vertex exists, which means three entries.
                if (indexMarker.isFirst()) {
                    PositionPoint positionPointCopy = PositionPointUtils.copyPositionPoint(positionPoint);
                    positionPointCopy.setFirst(true);
                    positionPoints.set(0, positionPointCopy);
                    if (positionPoints.size() >= 3) {
                        PositionPoint nextPoint = positionPoints.get(2);
                        PositionPoint prePoint2nextPointMiddlePoint = PositionPointUtils.getMiddlePoint(positionPointCopy, nextPoint);
                        prePoint2nextPointMiddlePoint.setMiddle(true);
                        prePoint2nextPointMiddlePoint.setType("1");
                        positionPoints.set(1, prePoint2nextPointMiddlePoint);
                    }
                }
                if (!indexMarker.isFirst() && !indexMarker.isLast()) {
                    PositionPoint positionPointCopy = PositionPointUtils.copyPositionPoint(positionPoint);
                    positionPoints.set(index, positionPointCopy);

                    // With fewer than three entries there is no neighbour to connect, and the
                    // method returns before the redraw below.
                    if (positionPoints.size() < 3) {
                        return;
                    }

                    PositionPoint prePoint = positionPoints.get(index - 2);
                    PositionPoint prePoint2PointMiddlePoint = PositionPointUtils.getMiddlePoint(positionPointCopy, prePoint);
                    prePoint2PointMiddlePoint.setMiddle(true);
                    prePoint2PointMiddlePoint.setType("1");
                    positionPoints.set(index - 1, prePoint2PointMiddlePoint);

                    // The end vertex of an open outline has no following middle, so index size-1
                    // skips that side.
                    if (index != (positionPoints.size() - 1)) {
                        PositionPoint nextPoint = positionPoints.get(index + 2);
                        PositionPoint point2nextPointMiddlePoint = PositionPointUtils.getMiddlePoint(positionPointCopy, nextPoint);
                        point2nextPointMiddlePoint.setMiddle(true);
                        point2nextPointMiddlePoint.setType("1");
                        positionPoints.set(index + 1, point2nextPointMiddlePoint);
                    }
                }
            }
        }

        // The bottom coordinate line follows the moved point, rounded to 6 decimals.
        PositionPoint changeMiddlePosition = positionPoints.get(currentTouchPositionPointIndex);
        double longitude = BigDecimalUtils.getBigDecimal(changeMiddlePosition.getLatLng().getLongitude(), 6);
        double latitude = BigDecimalUtils.getBigDecimal(changeMiddlePosition.getLatLng().getLatitude(), 6);
        setBottomPointInfo(false, longitude, latitude);

        //更新所有的点集合显示
        if (!isUserCircleDrawPoint) {
            MapBoxDrawLayerUtils.updateMorePointToMap(mStyle, positionPoints);
        } else {
            MapBoxDrawLayerUtils.updateMoreCirclePointToMap(mStyle, positionPoints);
        }
        MapBoxDrawLayerUtils.drawLineToMapUsePositionPoint(mStyle, positionPoints);

        // For a closed outline, the live list becomes the stored entry, so later edits appear in
        // the stored outline without another set, and intersection is checked on the new shape.
        if (isDrawFieldClosed) {
            //先进行更新之前的
            listPositionPoints.set(listPositionPoints.size() - 1, positionPoints);

            List<List<PositionPoint>> pis = new ArrayList<>();
            pis.add(positionPoints);
            isLineIntersect = MeasureFieldUtils.isLineIntersect(positionPoints);
            if (isLineIntersect){
                MapBoxDrawLayerUtils.drawErrorPolygonToMapUsePositionPoint(mStyle, pis);
            } else {
                MapBoxDrawLayerUtils.drawPolygonToMapUsePositionPoint(mStyle, pis);
            }
        }
        addOrUpdatePositionPointTextToMap();
        canGoNextStepToUi(isDrawFieldClosed);
        HandlerUtil.runOnUiThreadDelay(new Runnable() {
            @Override
            public void run() {
                showBottomFieldInfo( isDrawFieldClosed, false, false);
            }
        }, 500);

    }

    /**
     * Marks the outline closed, stores a deep copy as a new entry in listPositionPoints, draws the
     * polygon in the error style when edges cross, and enables the next step.
     */
    private void closeMeasureField() {
        AknMapViewConfig.println("close measure current field !");
        operationStatus = OperationClose;
        isDrawFieldClosed = true;
        List<PositionPoint> copyPositionPointList = PositionPointUtils.copyOfDeepPositionPointList(positionPoints);
        listPositionPoints.add(copyPositionPointList);

        List<List<PositionPoint>> pis = new ArrayList<>();
        pis.add(positionPoints);

        // isLineIntersect chooses between the normal and the error polygon style.
        isLineIntersect = MeasureFieldUtils.isLineIntersect(positionPoints);
        if (isLineIntersect){
            MapBoxDrawLayerUtils.drawErrorPolygonToMapUsePositionPoint(mStyle, pis);
        } else {
            MapBoxDrawLayerUtils.drawPolygonToMapUsePositionPoint(mStyle, pis);
        }

        canGoNextStepToUi(true);
    }

    /**
     * 清除当前地块的点、线、标签，绘制所有已闭合的地块
     */
    private void drawHasCloseMeasureField() {
        // Removes the editing layers, the selection and the labels of the finished outline, and
        // draws every stored outline as a closed polygon. It runs after the committed outline has
        // been replaced and positionPoints cleared.
        if (listPositionPoints == null || listPositionPoints.size() == 0){
            return;
        }
        showBottomFieldInfo(false, false, true);
        if (!isUserCircleDrawPoint) {
            MapBoxDrawLayerUtils.deleteMarkerMap(mStyle);
        } else {
            MapBoxDrawLayerUtils.deleteCircleMap(mStyle);
        }
        onClearCircleHandleLayer(false);
        onClearPositionPointTextToMap();
        MapBoxDrawLayerUtils.deleteLineMap(mStyle);
        MapBoxDrawLayerUtils.drawClosePolygonToMapUsePositionPoint(mStyle, true, listPositionPoints);
    }

    //************************************************** 地块操作缓存功能 *****************************************************************

    private void addCachePositionPointsList(String operation) {
        // Records a snapshot after an edit. If an undo is in progress, snapshots after
        // curOperationIndex are removed first, so redo cannot return to the discarded branch. For
        // example, snapshots 0 to 4 with the index at 2 keep 0 to 2, and the new snapshot becomes
        // 3.
        if (operationStatus == OperationRevoke || curOperationIndex != -2) {
            //撤销后有新的操作，移除当前指针之后的缓存记录
            for (int i = cacheJsonPositionPoints.size() - 1; i > curOperationIndex; i--) {
                if (i >= 0) {
                    cacheJsonPositionPoints.remove(i);
                }
            }
        }
        if (curOperationIndex != -2) {
            curOperationIndex = -2;
        }
        addBaseCachePositionPointsList(operation, positionPoints);
    }

    /**
     * Copies the list into a new ArrayList and serialises it with JsonUtils; undo restores from
     * this text, so later changes to the point objects do not affect it.
     */
    private void addBaseCachePositionPointsList(String operation, List<PositionPoint> positionPoints) {
        List<PositionPoint> cachePoint = new ArrayList<>();
        cachePoint.addAll(positionPoints);
        String json = JsonUtils.toJson(cachePoint);
        cacheJsonPositionPoints.add(json);
        AknMapViewConfig.println("缓存集合==" + operation + "==>" + cacheJsonPositionPoints.size());
    }

    /**
     * Resets the history to a single empty snapshot, the oldest state undo can return to.
     */
    private void initCacheJsonPositionPoints() {
        if (CollectionUtils.isNotEmpty(cacheJsonPositionPoints)) {
            cacheJsonPositionPoints.clear();
        }
        String json = JsonUtils.toJson(new ArrayList<>());
        cacheJsonPositionPoints.add(json);
    }

    /**
     * 撤销
     */
    private void revokeCurrentFieldOperation() {
        // Steps back one snapshot. When only the first vertex is left, it is removed directly and
        // an empty snapshot is appended instead of moving through the history. Otherwise the first
        // undo starts at the second-newest snapshot, and undo stops at index 0, the empty start.
        if (cacheJsonPositionPoints == null || cacheJsonPositionPoints.size() == 0) {
            AknMapViewConfig.println("current field no revoke operation");
            SnackBarCustomUtils.with(getWindow().getDecorView())
                    .setToastMessage(noRevokeContent).showAsToast();
            return;
        }
        //前一步操作移除最后一个点的操作，直接清空
        if (positionPoints.size() == 1) {
            if (curOperationIndex > 0) {
                curOperationIndex -= 1;
            }
            positionPoints.clear();
            setBottomPointInfo(true, null, null);
            if (!isUserCircleDrawPoint) {
                MapBoxDrawLayerUtils.deleteMarkerMap(mStyle);
            } else {
                MapBoxDrawLayerUtils.deleteCircleMap(mStyle);
            }
            onClearPositionPointTextToMap();
            if (positionPoints == null || positionPoints.size() == 0) {
                if (listPositionPoints != null && listPositionPoints.size() >= 1) {
                    canGoNextStepToUi(true);
                }
            }

            addBaseCachePositionPointsList("revoke", new ArrayList<>());
            return;
        }

        //如果当前撤销指针为 -2，默认从缓存的最后一个开始往前走，撤回操作
        if (curOperationIndex == -2) {
            // Example: with snapshots [empty, A, A-m-B] and no undo yet, the index goes from -2 to
            // 1 and only A is restored.
            curOperationIndex = cacheJsonPositionPoints.size() - 2;
        } else if (curOperationIndex == -1) {       //当前撤销指针为 -1 ,不能继续操作，因为第一次记录就是空的点
            AknMapViewConfig.println("current field has no revoke operation");
            SnackBarCustomUtils.with(getWindow().getDecorView())
                    .setToastMessage(noRevokeContent).showAsToast();
            return;
        } else if (curOperationIndex == 0) {        //当前指针在 0坐标 ,不能继续操作，因为第一次记录就是空的点
            AknMapViewConfig.println("current field has no revoke operation");
            SnackBarCustomUtils.with(getWindow().getDecorView())
                    .setToastMessage(noRevokeContent).showAsToast();
            return;
        } else {    //操作指针位置 -1
            curOperationIndex -= 1;
        }
        baseRevokeAndRecoveryCurrentFieldOperation(0, curOperationIndex);
    }

    /**
     * 恢复
     */
    private void recoveryCurrentFieldOperation() {
        // Moves forward one snapshot. This is possible only after an undo, when the index is not
        // -2, and while the index is before the newest snapshot.
        if (cacheJsonPositionPoints == null || cacheJsonPositionPoints.size() == 0) {
            AknMapViewConfig.println("current field no recovery operation");
            SnackBarCustomUtils.with(getWindow().getDecorView())
                    .setToastMessage(noRecoveryContent).showAsToast();
            return;
        }
        // At the newest snapshot there is nothing to redo.
        if (curOperationIndex == (cacheJsonPositionPoints.size() - 1)) {
            AknMapViewConfig.println("current field has no recovery operation");
            SnackBarCustomUtils.with(getWindow().getDecorView())
                    .setToastMessage(noRecoveryContent).showAsToast();
            return;
        }
        if (curOperationIndex == -2) {
            SnackBarCustomUtils.with(getWindow().getDecorView())
                    .setToastMessage("只有执行撤回操作后，才可以执行恢复操作").showAsToast();
            AknMapViewConfig.println("只有执行撤回操作后，才可以执行恢复操作");
            return;
        } else {
            curOperationIndex += 1;
        }
        baseRevokeAndRecoveryCurrentFieldOperation(1, curOperationIndex);
    }

    /**
     * 根据指定位置来加载集合中的点
     *
     * @param flag           0-撤销、1-恢复
     * @param operationIndex 执行撤销或重做的索引位置
     */
    private void baseRevokeAndRecoveryCurrentFieldOperation(int flag, int operationIndex) {
        // Loads snapshot operationIndex into positionPoints and redraws from it. An empty snapshot
        // returns right after clearing positionPoints, without redrawing. If the snapshot ends
        // with a point flagged last, the outline counts as closed: it is appended to
        // listPositionPoints when it was open, or replaces the last entry when it was already
        // closed. If it does not, a previously closed outline is reopened and its entry removed.
        if (operationIndex < 0 || cacheJsonPositionPoints.size() == 0) {
            return;
        }
        AknMapViewConfig.println("cache Position Points size is " + cacheJsonPositionPoints.size());
        positionPoints.clear();
        AknMapViewConfig.println("cache Position Points json current select size is " + cacheJsonPositionPoints.get(operationIndex));
        List<PositionPoint> positionPointList = (List<PositionPoint>) JsonUtils.json2List(cacheJsonPositionPoints.get(operationIndex),
                new TypeToken<List<PositionPoint>>() {
                }.getType());
        positionPoints.addAll(positionPointList);
        AknMapViewConfig.println("current field operation index is " + operationIndex + ",size is " + positionPoints.size() + " ===" + positionPoints.toString());
        if (CollectionUtils.isEmpty(positionPoints)) {
            return;
        }
        PositionPoint lastPositionPoint = positionPoints.get(positionPoints.size() - 1);
        boolean isHasSource = MapBoxDrawLayerUtils.getMapHasSourceId(mStyle, "polygon-source");
        AknMapViewConfig.println("isHasSource is " + isHasSource + " ,flag is " + flag + " ,isDrawFieldClosed is " + isDrawFieldClosed);
        onClearCircleHandleLayer(false);
        // A closing copy at the end means the restored shape is closed, so its polygon is drawn
        // again and intersection checked.
        if (lastPositionPoint.isLast()) {
            if (!isUserCircleDrawPoint) {
                MapBoxDrawLayerUtils.drawMorePointToMap(this, mStyle, positionPointList);
            } else {
                MapBoxDrawLayerUtils.drawCirclePointToMapUsePoint(mStyle, positionPoints);
            }
            List<List<PositionPoint>> listPis = new ArrayList<>();
            listPis.add(PositionPointUtils.copyOfDeepPositionPointList(positionPoints));
            if (flag == 1) {
                isLineIntersect = MeasureFieldUtils.isLineIntersect(positionPoints);
                if (isLineIntersect){
                    MapBoxDrawLayerUtils.drawErrorPolygonToMapUsePositionPoint(mStyle, listPis);
                } else {
                    MapBoxDrawLayerUtils.drawPolygonToMapUsePositionPoint(mStyle, listPis);
                }
            } else {
                isLineIntersect = MeasureFieldUtils.isLineIntersect(positionPoints);
                if (isLineIntersect){
                    MapBoxDrawLayerUtils.drawErrorPolygonToMapUsePositionPoint(mStyle, listPis);
                } else {
                    MapBoxDrawLayerUtils.drawPolygonToMapUsePositionPoint(mStyle, listPis);
                }
            }
            if (!isDrawFieldClosed) {
                isDrawFieldClosed = true;
                operationStatus = OperationClose;
                if (listPositionPoints != null) {
                    listPositionPoints.add(PositionPointUtils.copyOfDeepPositionPointList(positionPoints));
                }
            } else {
                if (listPositionPoints != null) {
                    listPositionPoints.set(listPositionPoints.size() - 1, PositionPointUtils.copyOfDeepPositionPointList(positionPoints));
                }
            }
            showBottomFieldInfo(isDrawFieldClosed, false, false);
        } else {
            // The restored shape is open. If it was closed before, it loses its stored entry and
            // its polygon layer.
            if (isDrawFieldClosed) {
                isDrawFieldClosed = false;
                if (listPositionPoints != null && listPositionPoints.size() > 0) {
                    listPositionPoints.remove( listPositionPoints.size() - 1);
                }
                showBottomFieldInfo(isDrawFieldClosed, false, false);
            } else {
                showBottomFieldInfo(false, false, false);
            }
            if (!isUserCircleDrawPoint) {
                MapBoxDrawLayerUtils.drawMorePointToMap(this, mStyle, positionPointList);
            } else {
                MapBoxDrawLayerUtils.drawCirclePointToMapUsePoint(mStyle, positionPoints);
            }
            if (isHasSource) {
                MapBoxDrawLayerUtils.deletePolygonMap(mStyle);
            }
        }
        // The line source is emptied before the line is drawn from the restored points.
        MapBoxDrawLayerUtils.updateLineToMapUsePositionPoint(mStyle, new ArrayList<>());
        MapBoxDrawLayerUtils.drawLineToMapUsePositionPoint(mStyle, positionPoints);

        addOrUpdatePositionPointTextToMap();
        canGoNextStepToUi(isDrawFieldClosed);
    }

    /**
     * 重新加载地图上面的所有覆盖物
     */
    private void reDrawAllCoverings() {
        // Rebuilds the drawing on a newly loaded style. It clears leftover drawing layers, re-adds
        // the cached tile links, and then either rebinds the helpers (no current points) or
        // redraws the current outline, its labels and handle. Fetched outlines come back with
        // their visibility setting, and the other stored outlines follow.
        if (positionPoints != null && positionPoints.size() != 0) {
            if (listPositionPoints != null && listPositionPoints.size() != 0) {
                // The HasClose variant is used when stored outlines exist and the NoClose variant
                // otherwise; without current points nothing is cleared here.
                MapBoxDrawLayerUtils.clearAllLayerAndSourceHasClose(mStyle);
            } else {
                MapBoxDrawLayerUtils.clearAllLayerAndSourceNoClose(mStyle);
            }
        }
        setWebMapTileServiceListToMap(false, mTempWebMapTileServiceList);
        if (positionPoints == null || positionPoints.size() == 0) {
            MapBoxTextSymbolLayerUtils mMapBoxTextSymbolLayerUtils = this.mMapBoxTextSymbolLayerUtils;
            if (mMapBoxTextSymbolLayerUtils != null) {
                mMapBoxTextSymbolLayerUtils.reInitStyle(mStyle);
            }
            if (mMapBoxAreaTextSymbolLayerUtils != null){
                mMapBoxAreaTextSymbolLayerUtils.reInitStyle(mStyle);
            }
            if (mCircleLayerHandleUtils != null){
                mCircleLayerHandleUtils.onReInit(mStyle);
            }
        } else {
            if (!isUserCircleDrawPoint) {
                MapBoxDrawLayerUtils.drawMorePointToMap(this, mStyle, positionPoints);
            } else {
                MapBoxDrawLayerUtils.drawCirclePointToMapUsePoint(mStyle, positionPoints);
            }
            MapBoxDrawLayerUtils.drawLineToMapUsePositionPoint(mStyle, positionPoints);
            if (isDrawFieldClosed) {
                List<List<PositionPoint>> listPis = new ArrayList<>();
                listPis.add(positionPoints);
                MapBoxDrawLayerUtils.drawPolygonToMapUsePositionPoint(mStyle, listPis);
            }
            onResetPositionPointTextToMap();
            onResetPositionPointAreaTextToMap();
            onReInitCircleHandleLayer();
        }
        // Fetched outlines are drawn again, and both of their layers follow mIsVisibleFillColor.
        if (mCircledFieldListBean!=null && mCircledFieldListBean.size()!=0){
            onDrawCircledFieldPolygon(mCircledFieldListBean);
            MapBoxDrawLayerUtils.setShowOrHideLayer(mStyle, "polygon-field-Layer", mIsVisibleFillColor);
            MapBoxDrawLayerUtils.setShowOrHideLayer(mStyle, "polygon-field-line-Layer", mIsVisibleFillColor);
        }
        // A closed current outline is the last stored entry and has already been drawn above, so
        // it is left out here; a single closed entry needs nothing more.
        if (listPositionPoints != null && listPositionPoints.size() != 0) {
            if (listPositionPoints.size() == 1 && isDrawFieldClosed) {
                return;
            }
            List<List<PositionPoint>> listPis = new ArrayList<>();
            listPis.addAll(listPositionPoints);
            if (isDrawFieldClosed){
                listPis.remove(listPositionPoints.size() - 1);
            }
            MapBoxDrawLayerUtils.drawClosePolygonToMapUsePositionPoint(mStyle, true, listPis);
        }
    }

    //*************************************************** UI 逻辑 相关 ************************************************************************

    /**
     * 关闭地块后、清空、退出后，刷新带有计算的地块标签
     * @param isClosed
     * @param isFieldEmpty
     * @param isReset
     */
    private void showBottomFieldInfo(boolean isClosed, boolean isFieldEmpty, boolean isReset){
        showBottomFieldInfo(false, isClosed, isFieldEmpty, isReset);
    }

    /**
     * 关闭地块后、清空、退出后，刷新带有计算的地块标签
     * @param isSkipPointInfo
     * @param isClosed
     * @param isFieldEmpty
     * @param isReset
     */
    private void showBottomFieldInfo(boolean isSkipPointInfo, boolean isClosed, boolean isFieldEmpty, boolean isReset){
        showBottomFieldInfo(isSkipPointInfo, isClosed, isFieldEmpty, isReset, false);
    }

    /**
     * 关闭地块后、清空、退出后，刷新带有计算的地块标签
     * @param isSkipPointInfo
     * @param isClosed
     * @param isFieldEmpty
     * @param isReset
     * @param isAfterDelete
     */
    private void showBottomFieldInfo(boolean isSkipPointInfo, boolean isClosed, boolean isFieldEmpty, boolean isReset, boolean isAfterDelete){
        showBottomFieldInfo(isSkipPointInfo, isClosed, isFieldEmpty, isReset, isAfterDelete, false);
    }

    /**
     * 关闭地块后、清空、退出后，刷新带有计算的地块标签
     * @param isSkipPointInfo
     * @param isClosed
     * @param isFieldEmpty
     * @param isReset
     * @param isAfterDelete
     * @param isUseLandArea 是否使用地块总面积，默认false，使用计算出的圈地面积
     */
    private void showBottomFieldInfo(boolean isSkipPointInfo, boolean isClosed, boolean isFieldEmpty, boolean isReset, boolean isAfterDelete, boolean isUseLandArea){
        // Refreshes the bottom panel from positionPoints: perimeter, area (only when closed) and
        // the coordinate line, which shows the centre when closed and the last point otherwise.
        // Point buttons and area labels update first. isReset and isFieldEmpty both zero the
        // figures, isSkipPointInfo leaves the coordinate line alone, and isUseLandArea prefers a
        // non-zero mLandArea.
        onChangeBottomPointOperateUiStyle();
        onAddOrUpdatePositionPointAreaTextSymbolLayerToMap(false, isAfterDelete);
        if (isReset){
            tvPerimeter.setText("0m");
            tvArea.setText("0"+areaUnit);
            tvArea.setTag(0);
            if(!isSkipPointInfo){
                setBottomPointInfo(true, null, null);
            }
            return;
        }
        if (isFieldEmpty){
            tvPerimeter.setText("0m");
            tvArea.setText("0"+areaUnit);
            tvArea.setTag(0);
            if(!isSkipPointInfo){
                setBottomPointInfo(true, null, null);
            }
            return;
        }
        if (CollectionUtils.isEmpty(positionPoints) || positionPoints.size() == 0){
            tvPerimeter.setText("0m");
            tvArea.setText("0"+areaUnit);
            tvArea.setTag(0);
            setBottomPointInfo(true, null, null);
        } else {
            // A single point has no perimeter or area; its coordinates fill the bottom line.
            if (positionPoints.size() == 1){
                tvPerimeter.setText("0m");
                tvArea.setText("0"+areaUnit);
                tvArea.setTag(0);
                LatLng point = positionPoints.get(0).getLatLng();
                setBottomPointInfo(false, point.getLongitude(), point.getLatitude());
                return;
            }
            double distance = PositionPointUtils.getDistanceToMorePositionPoint(isClosed, positionPoints);
            // Above 1000 m the perimeter is shown in km, rounded to three decimals by
            // getBigDecimalUp; e.g. 2500 m shows as 2.5km. Otherwise it is shown in metres as
            // computed.
            if (distance > 1000){
                double resultDistance = distance / 1000;
                resultDistance = PositionPointUtils.getBigDecimalUp(resultDistance, 3);
                tvPerimeter.setText(resultDistance + "km");
            } else {
                tvPerimeter.setText(distance + "m");
            }
            Double longitude = null;
            Double latitude = null;
            if (isClosed) {
                // Area and centre use only the real vertices rounded to 6 decimals, so the closing
                // copy is not counted twice.
                List<PositionPoint> pointList = new ArrayList<>();
                for (int i = 0; i < positionPoints.size(); i++) {
                    PositionPoint point = positionPoints.get(i);
                    if (!point.isMiddle() && !point.isLast()){
                        double lat = PositionPointUtils.getBigDecimal(point.getLatLng().getLatitude(), 6);
                        double lng = PositionPointUtils.getBigDecimal(point.getLatLng().getLongitude(), 6);
                        PositionPoint positionPoint = new PositionPoint(lat, lng);
                        pointList.add(positionPoint);
                    }
                }
                LatLng centerPoint = PositionPointUtils.getCenterPointUsePositionPoint(pointList);
                if (!isSkipPointInfo){
                    longitude = centerPoint.getLongitude();
                    latitude = centerPoint.getLatitude();
                }
                double area = PositionPointUtils.calculateAreaUsePositionPoint(pointList);
                // The value from calculatePolygonOfMu goes into the tag as a Double, where
                // goToNextStep and afterSetAreaUnitCallback read it back.
                area = PositionPointUtils.calculatePolygonOfMu(area);
                if (isUseLandArea){
                    if (mLandArea == 0){
                        tvArea.setTag(area);
                        tvArea.setText(FieldAreaUnitFormatConfig.getFieldAreaResult(area, false));
                    } else {
                        tvArea.setTag(mLandArea);
                        tvArea.setText(FieldAreaUnitFormatConfig.getFieldAreaResult(mLandArea, false));
                    }
                } else {
                    tvArea.setTag(area);
                    tvArea.setText(FieldAreaUnitFormatConfig.getFieldAreaResult(area, false));
                }
            } else {
                PositionPoint point = positionPoints.get(positionPoints.size() - 1);
                if (!isSkipPointInfo){
                    longitude = BigDecimalUtils.getBigDecimal(point.getLatLng().getLongitude(),6);
                    latitude = BigDecimalUtils.getBigDecimal(point.getLatLng().getLatitude(),6);
                }
                // An open outline shows no area.
                tvArea.setText("0"+areaUnit);
                tvArea.setTag(0);
            }
            if(!isSkipPointInfo){
                setBottomPointInfo(false, longitude, latitude);
            }
            // The field counter is refreshed only when there are points.
            setCircledFieldCountToUi();
        }
    }

    /**
     * 设置操作圆点时的左下角的地图操作标签，内容为经、纬度
     * @param isClear
     * @param longitude
     * @param latitude
     */
    private void setBottomPointInfo(boolean isClear, Double longitude, Double latitude){
        // isClear hides the copy button and shows the prompt text. Otherwise longitude and
        // latitude must be non-null; they are rounded to 6 decimals and stored on the copy button
        // as "lng,lat".
        if (isClear){
            tvBottomOperateCopyPoint.setVisibility(View.GONE);
            tvBottomOperateCopyPoint.setTag("");
            tvBottomInfoPoint.setText("圈地打点获取经纬度");
        } else {
            double lng = BigDecimalUtils.getBigDecimal(longitude, 6);
            double lat = BigDecimalUtils.getBigDecimal(latitude, 6);
            tvBottomOperateCopyPoint.setVisibility(View.VISIBLE);
            tvBottomOperateCopyPoint.setTag(lng + "," + lat);
            tvBottomInfoPoint.setText("点经度/纬度：" + lng + "/" + lat + "(国测局)");
        }
    }

    /**
     * 设置UI上的圈地显示状态UI显示及项目打开模式下圈地地块的数量上线
     */
    private void setCircledFieldCountToUi() {
        if (mEnterType == 2306){
            // Only enter type 2306 shows a counter. With a limit of 5, three stored outlines show
            // the continue hint and "3/5", and five show the limit texts, dialog type 3 and "5/5".
            // Above the limit the method returns without updating the count text.
            int curCount = listPositionPoints.size();
            if (curCount < MaxMeasureFieldCount) {
                tvCircledFieldCountDesc.setText("点击空地可继续圈地");
                tvBottomInfoTitleDesc.setText("点击或打点设置轮廓");
            } else if (curCount == MaxMeasureFieldCount) {
                tvCircledFieldCountDesc.setText("最多可圈" + MaxMeasureFieldCount + "块地不能再圈地块了");
                tvBottomInfoTitleDesc.setText("单次最多可支持圈" + MaxMeasureFieldCount + "块地");
                showWatchDialog(3);
            } else {
                return;
            }
            tvCircledFieldCount.setText("已圈：" + (curCount) + "/" + MaxMeasureFieldCount + " 块");
        }
    }

    /**
     * 根据传递的状态类型，更改UI的显隐
     *
     * @param isStartDraw true 开始绘制  false 结束绘制
     */
    private void setDrawFieldUi(boolean isStartDraw) {
        // Besides toggling the drawing controls, this sets operationStatus: OperationStart when
        // drawing starts and -1 when it ends, so map taps add points only while drawing.
        this.isStartDraw = isStartDraw;
        if (this.isStartDraw){
            operationStatus = OperationStart;
        } else {
            operationStatus = -1;
        }
        ivStartMeasure.setVisibility(this.isStartDraw ? View.GONE : View.VISIBLE);
        llBottomInfo.setVisibility(this.isStartDraw ? View.VISIBLE : View.GONE);
        bgGotPoint.setVisibility(this.isStartDraw ? View.VISIBLE : View.GONE);
        ivGotPoint.setVisibility(this.isStartDraw ? View.VISIBLE : View.GONE);
        ivGotPointLocation.setVisibility(this.isStartDraw ? View.VISIBLE : View.GONE);
        clRecoveryRevoke.setVisibility(this.isStartDraw ? View.VISIBLE : View.GONE);

        llNextAndQuit.setVisibility(this.isStartDraw ? View.VISIBLE : View.GONE);

        // The field counter exists only for enter type 2306.
        if (mEnterType == 2306) {
            clCircledFieldCount.setVisibility(!this.isStartDraw ? View.GONE : View.VISIBLE);
        } else {
            clCircledFieldCount.setVisibility(View.GONE);
        }

    }

    /**
     * 圈地操作中心，图层操作清空步骤
     */
    private void clearMapOperation(boolean isQuit) {
        // Resets all drawing state. isQuit leaves drawing mode (-1); otherwise drawing restarts at
        // OperationStart. The undo history is reseeded with an empty snapshot, and every drawn
        // layer, closed outlines included, is removed.
        if (isQuit){
            operationStatus = -1;
        } else {
            operationStatus = OperationStart;
        }
        curOperationIndex = -2;
        isDrawFieldClosed = false;
        if (positionPoints != null) {
            positionPoints.clear();
        }
        if (listPositionPoints != null) {
            listPositionPoints.clear();
        }
        if (cacheJsonPositionPoints != null) {
            cacheJsonPositionPoints.clear();
        }
        initCacheJsonPositionPoints();
        MapBoxDrawLayerUtils.clearAllLayerAndSourceHasClose(mStyle);
        showBottomFieldInfo( false, true, false);
    }
    //*************************************************** 搜索 相关 ************************************************************************

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * 搜索框的文本变化回调
     *
     * @param s      文本
     * @param start  从哪里开始变化
     * @param before 当前变化之前的文本个数
     * @param count  现在变化后的文本个数
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * 搜索框的文本变化之后回调
     *
     * @param s 变化后的文本
     */
    @Override
    public void afterTextChanged(Editable s) {
        // An empty box clears the tips and hides the clear icon; any other text starts a tip
        // search without the loading dialog, once per change.
        if (s.toString().equals("")) {
            ivSearchKeyword.setVisibility(View.GONE);
            tipsAdapter.onRefreshData(new ArrayList<>(), "");
            if (clSearchTip.getVisibility() != View.GONE) {
                clSearchTip.setVisibility(View.GONE);
            }
        } else {
            ivSearchKeyword.setVisibility(View.VISIBLE);
            onStartSearchTip(false);
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // The keyboard's search action runs the same search with a loading dialog; returning false
        // leaves the rest of the action to the default handling.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            onStartSearchTip(true);
        }

        return false;
    }

    /**
     * 隐藏搜索布局
     */
    private void hideTopSearchUi() {
        //隐藏整个搜索布局
        if (llTopSearch.getVisibility() != View.GONE) {
            // Hiding also empties the tip list and resets the coordinate system choice to 0.
            llTopSearch.setVisibility(View.GONE);
            clSearchKeyword.setVisibility(View.GONE);
            clSearchPoint.setVisibility(View.GONE);
            currentSearchPointType = -1;
            tipsAdapter.onRefreshData(new ArrayList<>(), "");
            setSearchPointTypeUi(0);
        }
    }

    /**
     * 开启搜索布局
     *
     * @param vId
     */
    private void openSearchUi(int vId) {
        // Switches the tab styles and shows the keyword or coordinate panel; any id other than the
        // keyword tab selects the coordinate panel.
        if (vId == R.id.tv_base_measure_search_keyword) {
            tvSearchKeyWord.setBackgroundResource(R.drawable.tv_corners_5_selector_default);
            tvSearchPoint.setBackgroundResource(R.drawable.tv_corners_5_selector);
            tvSearchKeyWord.setTextColor(getResources().getColor(R.color.tv_search_color_selector_default));
            tvSearchPoint.setTextColor(getResources().getColor(R.color.tv_search_color_selector));
            if (clSearchKeyword.getVisibility() != View.VISIBLE) {
                clSearchKeyword.setVisibility(View.VISIBLE);
                clSearchTip.setVisibility(View.GONE);
                clSearchPoint.setVisibility(View.GONE);
            }
        } else {
            tvSearchKeyWord.setBackgroundResource(R.drawable.tv_corners_5_selector);
            tvSearchPoint.setBackgroundResource(R.drawable.tv_corners_5_selector_default);
            tvSearchKeyWord.setTextColor(getResources().getColor(R.color.tv_search_color_selector));
            tvSearchPoint.setTextColor(getResources().getColor(R.color.tv_search_color_selector_default));
            if (clSearchPoint.getVisibility() != View.VISIBLE) {
                clSearchKeyword.setVisibility(View.GONE);
                clSearchTip.setVisibility(View.GONE);
                clSearchPoint.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 设置当前搜索类型和UI显示状态
     *
     * @param type 0-GCJ-02、1-WGS-84、2-BD-09
     */
    private void setSearchPointTypeUi(int type) {
        // Highlights the chosen coordinate system and stores it for the coordinate search; values
        // other than 0, 1 and 2 change nothing.
        if (type == 0) {
            this.currentSearchPointType = 0;
            llSearchPointGj.setBackgroundResource(R.drawable.tv_corners_5_blue_write);
            tvSearchPointGj1.setTextColor(getResources().getColor(R.color.text_01));
            tvSearchPointGj2.setTextColor(getResources().getColor(R.color.text_01));
            llSearchPointGps.setBackgroundResource(R.drawable.tv_corners_5_002d36_write);
            tvSearchPointGps1.setTextColor(getResources().getColor(R.color.color_map_40_002d36));
            tvSearchPointGps2.setTextColor(getResources().getColor(R.color.color_map_40_002d36));
            llSearchPointBd.setBackgroundResource(R.drawable.tv_corners_5_002d36_write);
            tvSearchPointBd1.setTextColor(getResources().getColor(R.color.color_map_40_002d36));
            tvSearchPointBd2.setTextColor(getResources().getColor(R.color.color_map_40_002d36));
        } else if (type == 1) {
            this.currentSearchPointType = 1;
            llSearchPointGj.setBackgroundResource(R.drawable.tv_corners_5_002d36_write);
            tvSearchPointGj1.setTextColor(getResources().getColor(R.color.color_map_40_002d36));
            tvSearchPointGj2.setTextColor(getResources().getColor(R.color.color_map_40_002d36));
            llSearchPointGps.setBackgroundResource(R.drawable.tv_corners_5_blue_write);
            tvSearchPointGps1.setTextColor(getResources().getColor(R.color.text_01));
            tvSearchPointGps2.setTextColor(getResources().getColor(R.color.text_01));
            llSearchPointBd.setBackgroundResource(R.drawable.tv_corners_5_002d36_write);
            tvSearchPointBd1.setTextColor(getResources().getColor(R.color.color_map_40_002d36));
            tvSearchPointBd2.setTextColor(getResources().getColor(R.color.color_map_40_002d36));
        } else if (type == 2) {
            this.currentSearchPointType = 2;
            llSearchPointGj.setBackgroundResource(R.drawable.tv_corners_5_002d36_write);
            tvSearchPointGj1.setTextColor(getResources().getColor(R.color.color_map_40_002d36));
            tvSearchPointGj2.setTextColor(getResources().getColor(R.color.color_map_40_002d36));
            llSearchPointGps.setBackgroundResource(R.drawable.tv_corners_5_002d36_write);
            tvSearchPointGps1.setTextColor(getResources().getColor(R.color.color_map_40_002d36));
            tvSearchPointGps2.setTextColor(getResources().getColor(R.color.color_map_40_002d36));
            llSearchPointBd.setBackgroundResource(R.drawable.tv_corners_5_blue_write);
            tvSearchPointBd1.setTextColor(getResources().getColor(R.color.text_01));
            tvSearchPointBd2.setTextColor(getResources().getColor(R.color.text_01));
        }
    }

    /**
     * 开启搜索
     */
    private void onStartSearchTip(boolean isShowLoading) {
        // Trims the keyword and hides the tips when it is empty. Otherwise OkHttpUtils fetches
        // tips: success shows the list, or the no-data text for an empty result, and failure shows
        // a message naming the keyword.
        final String keyword = etSearchKeyword.getText().toString().trim();
        if (ObjectUtils.isEmpty(keyword)) {
            if (clSearchTip.getVisibility() != View.GONE) {
                clSearchTip.setVisibility(View.GONE);
            }
            return;
        }
        if (isShowLoading) {
            showDialog(false, "");
        }
        OkHttpUtils.getInstance().startTipsSearch(keyword, new OkHttpUtils.OnSearchTipCallBackListener() {
            @Override
            public void onSearchTipListener(boolean state, List<TipsBean> tipsBeans, String errorMsg) {
                // The loading dialog and the UI changes from the callback are handled on the main thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (isShowLoading) {
                            dismissDialog();
                        }
                        if (state) {
                            // An empty or null result still opens the tip panel, with the no-data
                            // text visible.
                            if (tipsBeans == null || tipsBeans.size() == 0) {
                                if (tvSearchTipNoData.getVisibility() != View.VISIBLE) {
                                    tvSearchTipNoData.setVisibility(View.VISIBLE);
                                }
                            } else {
                                if (tvSearchTipNoData.getVisibility() != View.GONE) {
                                    tvSearchTipNoData.setVisibility(View.GONE);
                                }
                            }
                            if (clSearchTip.getVisibility() != View.VISIBLE) {
                                clSearchTip.setVisibility(View.VISIBLE);
                            }
                            tipsAdapter.onRefreshData(tipsBeans, keyword);
                        } else {
                            SnackBarCustomUtils.with(getWindow().getDecorView())
                                    .setToastMessage("检索" + keyword + "失败").showAsToast();
                        }
                    }
                });
            }
        });
    }

    //*************************************************** 位置信息权限、GPS定位服务状态判断 ************************************************************************
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 17 is the request code used in requestPermissions; location display starts once for each
        // permission granted in the result.
        if (requestCode == 17) { //申请定位权限
            for (int i = 0; i < permissions.length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED) { //申请成功
                    AknMapViewConfig.println("permissions " + permissions[i] + " application success");
                    aknMapView.startShowLocation(false, true);
                } else {    //申请失败
                    AknMapViewConfig.println("permissions " + permissions[i] + " application rejected");
                    boolean shouldRequest = ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[i]);
                }
            }
        }
    }

    //*************************************************** 生命周期 ************************************************************************
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 2 asks for the permissions directly. Any other result, such as a return
        // from the app settings page, runs checkLocationPermission(false), which restarts location
        // when everything is granted and shows a dialog otherwise.
        if (requestCode == 2) {
            requestPermissions();
        } else {
            checkLocationPermission(false);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (aknMapView != null) {
            aknMapView.onStart();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (aknMapView != null) {
            aknMapView.onResume();
        }
        mStartTime = DateFormatUtils.getCurrentTimeMillis();
        // The compass listener is registered only while the activity is resumed; onPause
        // unregisters it.
        DeviceDirectionSensorUtils.getInstance().registerSensor(mContext, this);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (aknMapView != null) {
            aknMapView.onPause();
        }
        mEndTime = DateFormatUtils.getCurrentTimeMillis();
        DeviceDirectionSensorUtils.getInstance().unregisterSensor();
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (aknMapView != null) {
            aknMapView.onStop();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (aknMapView != null) {
            aknMapView.onSaveInstanceState(outState);
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        if (aknMapView != null) {
            aknMapView.onLowMemory();
        }
    }

    @Override
    protected void onDestroy() {
        // Clears and drops the lists, then destroys the map view and undoes the bus registration
        // made in initView.
        if (positionPoints != null){
            positionPoints.clear();
            positionPoints = null;
        }
        if (cacheJsonPositionPoints != null){
            cacheJsonPositionPoints.clear();
            cacheJsonPositionPoints = null;
        }
        if (listPositionPoints != null){
            listPositionPoints.clear();
            listPositionPoints = null;
        }
        if (mCircledFieldListBean != null){
            mCircledFieldListBean.clear();
            mCircledFieldListBean = null;
        }
        if (mUserIds != null){
            mUserIds.clear();
            mUserIds = null;
        }
        if (mTempAreaPositionPointList != null){
            mTempAreaPositionPointList.clear();
            mTempAreaPositionPointList = null;
        }
        if (aknMapView != null){
            aknMapView.onDestroy();
        }

        BusUtils.unregister(this);
        super.onDestroy();
    }

    //*************************************************** 其它 ************************************************************************


    /**
     * @param flag
     */
    private void changeMapStyle(int flag) {
        // The style already shown is not loaded again, so its layers must stay.
        if (aknMapView == null || flag == aknMapView.getMapStyleType()) {
            return;
        }
        // Tile links and text layers are removed before the switch; reDrawAllCoverings adds them
        // again on the new style.
        onRemoveWebMapTileServiceLink();
        onClearAllTextToMap();
        onClearAllAreaTextToMap();
        aknMapView.changeMapStyle(flag, true, this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back and unknown keys go on to the default handling only when nothing needs confirming;
        // otherwise the confirmation dialog shows and the key is consumed. The delete key is
        // consumed here.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
            case KeyEvent.KEYCODE_UNKNOWN:
                if (checkCanFinishPage()) {
                    return super.onKeyDown(keyCode, event);
                }
                return true;
            case KeyEvent.KEYCODE_DEL:
                return true;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * 检查当前是否可以退出页面
     */
    private boolean checkCanFinishPage() {
        // Finishes at once when no work would be lost, otherwise shows dialog type 0; the return
        // value tells onKeyDown whether the page finished.
        if (isCanFinishPageOrQuitMeasure()){
            finishPage();
            return true;
        } else {
            showWatchDialog(0);
            return false;
        }
    }

    /**
     * 结束当前页面
     */
    private void finishPage() {
        // Drawing layers and sources are removed from the style before finish.
        if (mStyle != null){
            MapBoxDrawLayerUtils.clearAllLayerAndSource(mStyle, true);
        }
        finish();
    }

    /**
     * 判断当前是否可以中和退出页面或退出圈地
     * @return
     */
    private boolean isCanFinishPageOrQuitMeasure(){
        // Any stored outline needs confirmation. Without one, leaving is free when drawing is off
        // or when the current outline is empty or closed.
        if (listPositionPoints!=null && listPositionPoints.size() > 0){
            return false;
        } else {
            if (operationStatus == -1){
                return true;
            }
            if (positionPoints != null && positionPoints.size()!=0 && !isDrawFieldClosed){
                return false;
            }
            return true;
        }
    }

    private void checkCanQuitMeasureField(){
        // Dialogs 1 and 2 ask for confirmation whenever isCanFinishPageOrQuitMeasure reports that
        // work would be lost.
        if (isCanFinishPageOrQuitMeasure()){
            quitMeasureField();
        } else {
            showWatchDialog(1);
        }
    }

    private void checkCanClearMeasureField(){
        if (isCanFinishPageOrQuitMeasure()){
            clearMeasureField();
        } else {
            showWatchDialog(2);
        }
    }

    /**
     * 退出地块绘制模式
     */
    private void quitMeasureField(){
        // Clears labels, selection and drawing state and leaves drawing mode; clearMeasureField
        // does the same but stays in drawing mode.
        onClearPositionPointTextToMap();
        onClearPositionPointAreaTextToMap();
        onClearCircleHandleLayer();
        canGoNextStepToUi(false);
        setDrawFieldUi(false);
        clearMapOperation(true);
        setCircledFieldCountToUi();
    }

    /**
     * 清空当前地块
     */
    private void clearMeasureField(){
        onClearPositionPointTextToMap();
        onClearPositionPointAreaTextToMap();
        onClearCircleHandleLayer();
        canGoNextStepToUi(false);
        clearMapOperation(false);
        setCircledFieldCountToUi();
    }

    /**
     * 弹出退出地块选择页面
     */
    private void showWatchDialog( int type){

        // One builder serves all four types, and mDialogType decides the action when confirm is
        // pressed: types 0, 1 and 2 finish the page, quit drawing, or clear. Type 3 only informs
        // and passes a different style value to the builder.
        mDialogType = type;

        if (builder == null){
            builder = new CommonMapWatchDialog.Builder(this);
        }
        // The style values passed to builder() are 288 for the confirm dialogs and 291 for type 3.
        int dialogStyle = 288;
        if (type == 3){
            dialogStyle = 291;
        }
        watchDialog = builder.setIsAutoDismiss(true)
                .setCancelable(false)
                .setCanceledOnTouchOutside(false)
                .setTitle("温馨提示", null)
                .setOnClickCallBackListener(new CommonMapWatchDialog.OnClickCallBackListener() {
                    @Override
                    public void onConfirm(String text) {
                        if (mDialogType == 0){
                            finishPage();
                        } else if (mDialogType == 1){
                            quitMeasureField();
                        } else if (mDialogType == 2) {
                            clearMeasureField();
                        }
                    }

                    @Override
                    public void onCancel() {
                    }
                }).builder(dialogStyle);

        String desc = "";
        if (type == 0){
            desc = "是否退出圈地页面？退出圈地页面后将清除当前所有操作。";
            builder.setMessage(desc, null);
        } else if (type == 1){
            desc = "是否退出圈地？退出圈地后将清除当前所有操作。";
            builder.setMessage(desc, null);
        } else if (type == 2){
            desc = "是否清空田块？清空后将无法恢复。";
            builder.setMessage(desc, null);
        } else if (type == 3){
            desc = "单次最多可支持圈画" + MaxMeasureFieldCount + "块地，如果还需圈画，您可将已圈画的" + MaxMeasureFieldCount + "块地进行保存之后，再继续圈画剩余地块。";
            builder.setMessage(desc, null);
            builder.setTitle("圈地数量说明", null);
        }
        // The message and, for type 3, the title are set on the builder after it is built, and the
        // dialog is shown only when it is not already showing.
        if (watchDialog!=null && !watchDialog.isShowing()){
            watchDialog.show();
        }
    }

    /**
     * isClosed enables the next-step button with the active background; false disables it with the
     * grey one.
     */
    private void canGoNextStepToUi(boolean isClosed){
        if (!isOpenHandleCanGoNextStep){
            return;
        }
        if (isClosed){
            tvNextStep.setEnabled(true);
            tvNextStep.setBackgroundResource(R.drawable.ll_corners_5_01b7de);
        } else {
            tvNextStep.setEnabled(false);
            tvNextStep.setBackgroundResource(R.drawable.ll_corners_5_grey);
        }
    }

    private void test(){
        List<LatLng> lines = new ArrayList<>();
        lines.add(new LatLng(39.898865, 116.490142));
        lines.add(new LatLng(39.897254, 116.490077));
        lines.add(new LatLng(39.897243, 116.492234));
        lines.add(new LatLng(39.898942, 116.492334));
        lines.add(new LatLng(39.898865, 116.490142));

        List<List<LatLng>> listLines = new ArrayList<>();
        listLines.add(lines);
        MapBoxDrawLayerUtils.drawFieldPolygonToMapUseLatLngCom(mStyle, false, listLines);
    }

    /**
     * Called with the unit chosen in the unit dialog. An empty route logs and returns; otherwise
     * FieldPresenter sends the title and unit, and the reply arrives in afterSetAreaUnitCallback.
     */
    private void requestFieldAreaUnit(AreaUnitBean areaUnitBean){
        String url = MapConstant.LAND_AREA_SETTING_URL;
        if (ObjectUtils.isEmpty(url)){
            LogUtils.d("设置地块面积单位路由为空~");
            return;
        }
        mPresenter.requestSetAreaUnit(url, areaUnitBean.getTitle(), areaUnitBean.getAreaUnit(), true);
    }

    @Override
    public void afterSetAreaUnitCallback(String unit, Response<CommonMapResultBean> response, CommonMapResultBean commonMapResultBean, ErrorInfo error) {
        // Only result 200 saves the unit and marks the unit dialog as done; the shown area and the
        // area labels are then formatted again with the new unit.
        if (response == null){
            SnackBarCustomUtils.with(getWindow().getDecorView())
                    .setToastMessage("设置地块面积单位失败~").showAsToast();
            return;
        }
        if (response.getResult() != 200){
            SnackBarCustomUtils.with(getWindow().getDecorView())
                    .setToastMessage("设置地块面积单位失败~").showAsToast();
        } else {
            SnackBarCustomUtils.with(getWindow().getDecorView())
                    .setToastMessage("设置地块面积单位成功~").showAsToast();
            AppBaseMapConfig.setFieldAreaUnit(unit);
            AppBaseMapConfig.setIsShowFieldAreaUnitSettingDialog(true);
            // 已显示的面积按新单位刷新（tag 中为亩数）
            areaUnit = unit;
            // A Double tag is formatted again, while the initial Integer 0 only gets the new unit
            // suffix.
            tvArea.setText(tvArea.getTag() instanceof Double ? FieldAreaUnitFormatConfig.getFieldAreaResult((Double) tvArea.getTag(), false) : "0" + areaUnit);
            onAddOrUpdatePositionPointAreaTextSymbolLayerToMap(false, false);
        }
    }

    /**
     * Runtime permission check
     */
    protected boolean hasLocationPermission() {
        return ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Runtime permission request 定位权限申请
     */
    protected void requestPermissions() {
        // Asks for fine and coarse location only when fine location is missing, using request code
        // 17, which onRequestPermissionsResult handles.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            String[] permissions = new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
            ActivityCompat.requestPermissions(this, permissions, 17);
        }
    }

    /**
     * 检查定位权限是否开启
     */
    public void checkLocationPermission(boolean isManualShowPermissionWatchDialog){
        // Three outcomes. With everything granted and GPS on, location restarts only when
        // isManualShowPermissionWatchDialog is false. With permissions granted but GPS off, dialog
        // type 2 appears. A missing permission shows dialog type 0.
        boolean hasPermission = PermissionUtils.isGranted(LOCATION_PERMISSIONS);
        if (hasPermission && hasLocationPermission() && AppGpsUtils.isOPen(this)){
            if (!isManualShowPermissionWatchDialog){
                if (aknMapView != null){
                    aknMapView.reStartLocation();
                }
            }
        } else {
            if (hasPermission && hasLocationPermission()){
                if (!AppGpsUtils.isOPen(this)){
                    showPermissionWatchDialog(2);
                }
            } else {
                showPermissionWatchDialog(0);
            }
        }
    }

    /**
     * 申请定位权限
     */
    private void requestLocationPermission(){
        //申请位置权限
        PermissionUtils.permission(LOCATION_PERMISSIONS)
                .callback(new PermissionUtils.SimpleCallback() {
                    // PermissionUtils asks for both location permissions. Granting starts
                    // location, and denial offers the app settings page through dialog type 1. The
                    // rationale step requests again every time.
                    @Override
                    public void onGranted() {
                        if (aknMapView != null){
                            aknMapView.startLocation();
                        }
                    }

                    @Override
                    public void onDenied() {
                        showPermissionWatchDialog(1);
                    }
                })
                .rationale((activity, shouldRequest) -> {
                    shouldRequest.again(true);
                })
                .request();
    }

    /**
     * 弹出权限申请弹窗
     */
    private void showPermissionWatchDialog(int curPermissionDialogType){
        // The dialog is built once. mPermissionDialogType decides what confirm does: request the
        // permissions, open the app settings, or open the GPS settings. Cancel closes the
        // activity, and the message is set again on every call.
        mPermissionDialogType = curPermissionDialogType;

        if (permissionBuilder == null){
            permissionBuilder = new CommonMapWatchDialog.Builder(this);
        }

        // Because the dialog is built only on the first call, the confirm callback reads
        // mPermissionDialogType at click time instead of capturing the type.
        if (permissionDialog == null){
            permissionDialog = permissionBuilder.setIsAutoDismiss(true)
                    .setCancelable(false)
                    .setCanceledOnTouchOutside(false)
                    .setTitle("位置权限申请", null)
                    .setOnClickCallBackListener(new CommonMapWatchDialog.OnClickCallBackListener() {
                        @Override
                        public void onConfirm(String text) {
                            if (mPermissionDialogType == 0){
                                requestLocationPermission();
                            } else if (mPermissionDialogType == 1){
                                launchAppDetailsSettings();
                            } else if (mPermissionDialogType == 2){
                                AppGpsUtils.openGPSUI(MeasureFieldActivity.this);
                            }
                        }

                        @Override
                        public void onCancel() {
                            finish();
                        }
                    }).builder();
        }

        String desc = "";
        // Dialog type 2 asks for the location service to be turned on; types 0 and 1 ask for the
        // permission.
        if (curPermissionDialogType == 2){
            desc = "请打开定位服务，否则圈地功能无法使用。";
        } else {
            desc = "请打开位置权限，否则圈地功能无法使用。";
        }
        permissionBuilder.setMessage(desc, null);
        if (permissionDialog!=null && !permissionDialog.isShowing()){
            permissionDialog.show();
        }
    }

    /**
     * 前往应用本身的设备情况
     */
    public void launchAppDetailsSettings() {
        // Opens this app's system settings page when some activity can handle the intent. The
        // result comes back through onActivityResult with request code 39170, which checks
        // permissions again.
        Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
        intent.setData(Uri.parse("package:" + Utils.getApp().getPackageName()));
        if (!isIntentAvailable(intent)) return;
        startActivityForResult(intent, 39170);
    }

    private static boolean isIntentAvailable(Intent intent) {
        return Utils.getApp().getPackageManager().queryIntentActivities(intent,
                PackageManager.MATCH_DEFAULT_ONLY).size() > 0;
    }

    @Override
    public void onMapLocationSuccess(boolean isSuccess, LatLng latLng) {
        // Only enter type 2306 fetches existing outlines: 1500 ms after each location result it
        // requests them and adds the scale and camera listeners. The screen centre is recorded for
        // the camera check.
        if (mEnterType == 2306) {
            HandlerUtil.runOnUiThreadDelay(new Runnable() {
                @Override
                public void run() {
                    requestCircledFieldList();
                    setMapOnScaleListener();
                }
            }, 1500);
        }
        if (mMapBoxMap != null){
            mCenterPositionPoint = AknMapViewConfig.getMapCenterPositionPointFromScreen(aknMapView.getMapView(), mMapBoxMap);
        }
    }

    private void setMapOnScaleListener(){
        if (mMapBoxMap == null){
            return;
        }
        // A pinch zoom refetches outlines and rescales labels when the gesture ends.
        mMapBoxMap.addOnScaleListener(new MapboxMap.OnScaleListener() {
            @Override
            public void onScaleBegin(StandardScaleGestureDetector detector) {

            }

            @Override
            public void onScale(StandardScaleGestureDetector detector) {

            }

            @Override
            public void onScaleEnd(StandardScaleGestureDetector detector) {
                onHandleMapScaleListener(0);
            }
        });

        mMapBoxMap.addOnCameraMoveListener(new MapboxMap.OnCameraMoveListener() {
            @Override
            public void onCameraMove() {
                // Panning refetches only after the recorded centre leaves the visible area, and
                // the centre then resets to the new screen centre, so small pans send no request.
                if (mCenterPositionPoint == null){
                    return;
                }
                LatLngBounds latLngBounds = mMapBoxMap.getProjection().getVisibleRegion().latLngBounds;
                if (!latLngBounds.contains(mCenterPositionPoint.getLatLng())) {
                    mCenterPositionPoint = AknMapViewConfig.getMapCenterPositionPointFromScreen(aknMapView.getMapView(), mMapBoxMap);
                    requestCircledFieldList();
                }
            }
        });
    }

    @Override
    public void afterCircledFieldListCallback(Response<List<CircledFieldListBean>> response, List<CircledFieldListBean> circledFieldListBeanList, ErrorInfo error) {
        // A null response is ignored. With result 200 the list replaces the stored one and is
        // drawn on the UI thread; other results keep the previous outlines.
        if (response == null){
            return;
        }
        if (response.getResult() == 200){
            HandlerUtil.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mCircledFieldListBean = circledFieldListBeanList;
                    onDrawCircledFieldPolygon(mCircledFieldListBean);
                }
            });
        }
    }

    @Override
    public void afterWebMapTileServiceRGBListCallback(Response<List<String>> response, List<String> list, ErrorInfo error) {
        // A failure still calls setWebMapTileServiceListToMap with null, which caches null and
        // removes the tile links.
        if (response == null || response.getResult() != 200) {
            setWebMapTileServiceListToMap(true, null);
            return;
        }
        setWebMapTileServiceListToMap(true, response.getData());
    }

    /**
     * 地图缩放后，重新请求已圈地块轮廓，并更新点和面积的文字标签
     */
    private void onHandleMapScaleListener(int timeMillis){
        // After timeMillis, outlines are refetched and point and area labels are rebuilt for the
        // new zoom.
        HandlerUtil.runOnUiThreadDelay(new Runnable() {
            @Override
            public void run() {
                requestCircledFieldList();
                onScaleToUpdatePositionPointTextToMap();
                onScaleToUpdatePositionPointAreaTextToMap();
            }
        }, timeMillis);
    }

    private void onShowOrHideCircledFieldStyleLayer(){
        // Toggling needs fetched outlines. The flag and icon switch here, and reDrawAllCoverings
        // applies the flag to both outline layers.
        if (CollectionUtils.isEmpty(mCircledFieldListBean)){
            ToastUtils.showShort("当前地图视距范围内暂无显示或隐藏的地块轮廓~");
            return;
        }
        if (!mIsVisibleFillColor){
            mIsVisibleFillColor = true;
            ivShowHidePolygon.setBackgroundResource(R.drawable.ic_field_polygon_on);
        } else {
            mIsVisibleFillColor = false;
            ivShowHidePolygon.setBackgroundResource(R.drawable.ic_field_polygon_off);
        }
        MapBoxDrawLayerUtils.onShowOrHideCircledFiledPolygon(mStyle, true);
    }

    private void requestCircledFieldList() {
        if (mMapBoxMap == null) {
            return;
        }

        // Requests only between zoom 10 and 16 inclusive, and only when the zoom differs from
        // mCurrentZoom by at least one level. The visible box is sent as max/min latitude and
        // longitude, with far right as the top-right corner and near left as the bottom-left,
        // together with the recorded centre; distance is sent empty.
        double zoom = mMapBoxMap.getCameraPosition().zoom;
        AknMapViewConfig.println("onMapLocationSuccess requestCircledFieldList zoom " + zoom + " | mCurrentZoom " + mCurrentZoom);
        if (zoom < 10 || zoom > 16) {
            return;
        }
        if (Math.abs(mCurrentZoom - zoom) < 1) {
            return;
        }

        VisibleRegion region = mMapBoxMap.getProjection().getVisibleRegion();

        LatLng farRight = region.farRight;   //右上角
        LatLng nearLeft = region.nearLeft;   //左下角
        if (mCenterPositionPoint == null) mCenterPositionPoint = AknMapViewConfig.getMapCenterPositionPointFromScreen(aknMapView.getMapView(), mMapBoxMap);
        LatLng centerLatLng = mCenterPositionPoint.getLatLng();
        String url = MapConstant.CIRCLED_LAND_URL;
        HashMap<String, Object> requestParams = new HashMap<>();
        requestParams.put("maxLatitude", farRight.getLatitude());
        requestParams.put("maxLongitude", farRight.getLongitude());
        requestParams.put("minLatitude", nearLeft.getLatitude());
        requestParams.put("minLongitude", nearLeft.getLongitude());
        requestParams.put("latitude", centerLatLng.getLatitude());
        requestParams.put("longitude", centerLatLng.getLongitude());
        requestParams.put("distance", "");
        if (mPresenter != null) {
            mPresenter.requestCircledFieldList(url, requestParams, true);
        }
    }

    /**
     * 根据已圈地块轮廓列表，绘制轮廓图形
     */
    protected void onDrawCircledFieldPolygon(List<CircledFieldListBean> circledFieldListBeanList){
        // Builds a GeoJSON FeatureCollection from the fetched outlines, one Polygon feature per
        // field with id circled_<index> and its ownership and colour styles as properties, and
        // draws it with drawCircledPolygonToMapUseJson.
        if (circledFieldListBeanList == null || circledFieldListBeanList.size() == 0){
            return;
        }
        if (mStyle == null){
            return;
        }
        PolygonGeoJsonBean polygonGeoJsonBean = new PolygonGeoJsonBean();
        List<PolygonGeoJsonBean.FeatureBean> featureBeanList = new ArrayList<>();
        for (int i = 0; i < circledFieldListBeanList.size(); i++){
            CircledFieldListBean circledFieldListBean = circledFieldListBeanList.get(i);
            PolygonGeoJsonBean.FeatureBean featureBean = new PolygonGeoJsonBean.FeatureBean();
            featureBean.setType("Feature");
            featureBean.setId("circled_" + i);
            PolygonGeoJsonBean.PropertiesBean propertiesBean = new PolygonGeoJsonBean.PropertiesBean();
            propertiesBean.setOwnLand(circledFieldListBean.isOwnLand());
            propertiesBean.setColorStyle(circledFieldListBean.getFillStyle());
            propertiesBean.setColorLineStyle(circledFieldListBean.getStrokeStyle());
            featureBean.setProperties(propertiesBean);
            PolygonGeoJsonBean.GeometryBean geometryBean = new PolygonGeoJsonBean.GeometryBean();
            geometryBean.setType("Polygon");
            List<List<List<Double>>> coordinates = new ArrayList<>();
            List<List<Double>> cor = new ArrayList<>();
            // Each point is copied as given, in [first, second] order, and the first point is
            // added again at the end, because a GeoJSON polygon ring must end where it starts.
            // Every field therefore needs at least one point for get(0).
            for (int j = 0; j < circledFieldListBean.getPoints().size(); j++){
                List<Double> options = new ArrayList<>();
                options.add(circledFieldListBean.getPoints().get(j).get(0));
                options.add(circledFieldListBean.getPoints().get(j).get(1));
                cor.add(options);
            }
            List<Double> firstOptions = new ArrayList<>();
            firstOptions.add(circledFieldListBean.getPoints().get(0).get(0));
            firstOptions.add(circledFieldListBean.getPoints().get(0).get(1));
            cor.add(firstOptions);
            coordinates.add(cor);
            geometryBean.setCoordinates(coordinates);
            featureBean.setGeometry(geometryBean);
            featureBeanList.add(featureBean);
        }

        polygonGeoJsonBean.setType("FeatureCollection");
        polygonGeoJsonBean.setFeatures(featureBeanList);

        String json = JSON.toJSONString(polygonGeoJsonBean);

        MapBoxDrawLayerUtils.drawCircledPolygonToMapUseJson(mStyle, json, true);
    }

    @Override
    public void onCompassChange(float direction) {
        setDeviceDirectionDegree(direction);
    }

    private void setDeviceDirectionDegree(float direction){
        // The arrow rotates only when the heading changes by more than 15 degrees, e.g. from 10 to
        // 30 but not from 10 to 20. The animation starts at the last applied heading and keeps its
        // end angle.
        if (Math.abs(direction - mLastDegree) > 15.0f){
            RotateAnimation rotateAnimation = new RotateAnimation(mLastDegree, direction, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            rotateAnimation.setFillAfter(true);
            ivDeviceDirection.startAnimation(rotateAnimation);
            mLastDegree = direction;
        }
    }

    private void setMapFlagTextViewStyle(){
        // Style types 17 and 22 show the map_style_default text in white, 18 shows the
        // map_style_gis text in the dark colour, and other types leave the label as it was.
        int mapStyleType = getCurrentMapStyle();
        switch (mapStyleType) {
            case 22:
            case 17: {
                tvMapFlag.setTextColor(ColorUtils.getColor(R.color.white));
                tvMapFlag.setText(getResources().getString(R.string.map_style_default));
                break;
            }
            case 18: {
                tvMapFlag.setTextColor(ColorUtils.getColor(R.color.text_base_002D36));
                tvMapFlag.setText(getResources().getString(R.string.map_style_gis));
                break;
            }
        }
    }

    private BottomMapStyleSelectionDialog.Builder mMapStyleSelectionBuilder;
    private BottomMapStyleSelectionDialog mMapStyleSelectionDialog;

    /**
     * 展示切换地图样式弹窗
     */
    private void showBottomMapStyleSelectionDialog(){
        // Builder and dialog are created once and reused. The current style is marked each time
        // the dialog opens, and a selection goes through changeMapStyle.
        if (mMapStyleSelectionBuilder == null){
            mMapStyleSelectionBuilder = new BottomMapStyleSelectionDialog.Builder(this);
        }
        if (mMapStyleSelectionDialog == null){
            mMapStyleSelectionDialog = mMapStyleSelectionBuilder.setIsAutoDismiss(true)
                    .setOnClickCallBackListener(new BottomMapStyleSelectionDialog.OnClickCallBackListener() {
                        @Override
                        public void onSelection(int mapStyleType) {
                            changeMapStyle(mapStyleType);
                        }

                        @Override
                        public void onCancel() {

                        }
                    }).builder();
        }
        mMapStyleSelectionBuilder.setMapStyle(getCurrentMapStyle());
        if (!mMapStyleSelectionDialog.isShowing()){
            mMapStyleSelectionDialog.show();
        }
    }

    /**
     * Falls back to the saved style preference when there is no map view.
     */
    private int getCurrentMapStyle(){
        if (aknMapView == null){
            return AppBaseMapConfig.getMapStyle();
        }
        return aknMapView.getMapStyleType();
    }

    /**
     * 存储地图上所有点的文字标签原始图层
     */
    private void onResetPositionPointTextToMap(){
        addOrUpdatePositionPointTextToMap(true);
    }

    /**
     * 添加或更新地图上所有点的文字标签图层，包括中点
     */
    private void addOrUpdatePositionPointTextToMap(){
        addOrUpdatePositionPointTextToMap(false);
    }

    /**
     * 地图发生缩放后，更新地图上所有点的文字标签，包括中点
     */
    private void onScaleToUpdatePositionPointTextToMap(){
        addOrUpdatePositionPointTextToMap(false);
    }

    /**
     * Creates the point-label helper, or rebinds it to the current style and map, then labels the
     * points of positionPoints. With one point or none the labels are removed, unless isReset is
     * set, in which case the labels are redrawn after a style reload.
     */
    private void addOrUpdatePositionPointTextToMap(boolean isReset){
        if (mMapBoxTextSymbolLayerUtils == null){
            mMapBoxTextSymbolLayerUtils = new MapBoxTextSymbolLayerUtils(mActivity, mStyle);
            mMapBoxTextSymbolLayerUtils.setMapBoxStyleType(AppBaseMapConfig.getMapStyle());
            mMapBoxTextSymbolLayerUtils.setMapBoxMap(mMapBoxMap);
        } else {
            mMapBoxTextSymbolLayerUtils.setStyle(mStyle);
            mMapBoxTextSymbolLayerUtils.setMapBoxStyleType(AppBaseMapConfig.getMapStyle());
            mMapBoxTextSymbolLayerUtils.setMapBoxMap(mMapBoxMap);
        }
        if (!isReset && (CollectionUtils.isEmpty(positionPoints) || positionPoints.size() <= 1)){
            mMapBoxTextSymbolLayerUtils.removeAllImages();
            return;
        }
        mMapBoxTextSymbolLayerUtils.addOrUpdatePosition(mStyle, isReset, positionPoints);
    }

    private void onClearPositionPointTextToMap(){
        if (mMapBoxTextSymbolLayerUtils != null){
            mMapBoxTextSymbolLayerUtils.removeAllImages();
        }
    }

    /**
     * clearAllLayer removes the label layer itself, which is needed before a style switch;
     * removeAllImages above only drops the labels.
     */
    private void onClearAllTextToMap(){
        if (mMapBoxTextSymbolLayerUtils != null){
            mMapBoxTextSymbolLayerUtils.clearAllLayer(mStyle);
        }
    }

    /**
     * 上一个点
     */
    private void onSelectedPreviousPoint(){
        // Moves the selection two entries back, skipping the middle point. From the first vertex
        // it wraps to size-3, e.g. index 6, the last real vertex, in a closed list of nine
        // entries. A target out of range only refreshes the buttons.
        if (mSelectedPoint == null || mSelectedPointIndex == -1 || !CollectionUtils.isNotEmpty(positionPoints)){
            onChangeBottomPointOperateUiStyle();
            return;
        }
        int pointSize = positionPoints.size();
        int selectedPointIndex = -1;
        if (mSelectedPoint.isFirst()){
            selectedPointIndex = pointSize - 3;
        } else {
            selectedPointIndex = mSelectedPointIndex - 2;
        }
        if (selectedPointIndex < 0 || selectedPointIndex >= pointSize){
            onChangeBottomPointOperateUiStyle();
            return;
        }
        PositionPoint previousPoint = positionPoints.get(selectedPointIndex);
        onAddOrUpdateCircleHandleLayer(false, false, selectedPointIndex, positionPoints, previousPoint);
        onChangeBottomPointOperateUiStyle();
    }

    /**
     * 下一个点
     */
    private void onSelectedNextPoint(){
        // Moves the selection two entries forward; from the closing point it wraps to index 2, the
        // second vertex. In a closed list of nine entries, index 6 moves to 8, the closing copy of
        // the first vertex.
        if (mSelectedPoint == null || mSelectedPointIndex == -1 || !CollectionUtils.isNotEmpty(positionPoints)){
            onChangeBottomPointOperateUiStyle();
            return;
        }
        int pointSize = positionPoints.size();
        int direction = getCurrentPolygonDirection(positionPoints);
        int selectedPointIndex = -1;

        if (mSelectedPoint.isLast()){
            selectedPointIndex = 2;
        } else {
            selectedPointIndex = mSelectedPointIndex + 2;
        }


        if (selectedPointIndex < 0 || selectedPointIndex >= pointSize){
            onChangeBottomPointOperateUiStyle();
            return;
        }
        PositionPoint nextPoint = positionPoints.get(selectedPointIndex);
        onAddOrUpdateCircleHandleLayer(false, false, selectedPointIndex, positionPoints, nextPoint);
        onChangeBottomPointOperateUiStyle();
    }

    /**
     * 获取当前多边形的方向，地块闭合时不计算最后一个点
     * @param allPositionPoints
     * @return
     */
    private int getCurrentPolygonDirection(List<PositionPoint> allPositionPoints){
        // Passes the points without the closing copy to
        // PositionPointUtils.getCorrectPolygonDirection when the list ends with one, and all
        // points otherwise.
        int direction = -1;
        if (allPositionPoints.get(allPositionPoints.size() - 1).isLast()){
            List<PositionPoint> removeLastList = new ArrayList<>();
            for (PositionPoint positionPoint : allPositionPoints){
                if (!positionPoint.isLast()){
                    removeLastList.add(positionPoint);
                }
            }
            direction = PositionPointUtils.getCorrectPolygonDirection(removeLastList);
        } else {
            direction = PositionPointUtils.getCorrectPolygonDirection(allPositionPoints);
        }
        return direction;
    }

    /**
     * 删除
     */
    private void onDeleteSelectPoint(){
        // Removes the selected vertex together with its neighbouring middle points, joins its
        // neighbours with one new middle point, and chooses the vertex to select next. An outline
        // reduced to three entries or fewer reopens and leaves listPositionPoints.
        if (mSelectedPoint == null || mSelectedPointIndex == -1 || !CollectionUtils.isNotEmpty(positionPoints)){
            return;
        }
        int pointSize = positionPoints.size();
        //先计算多边形方向，之后复用为删除后要选中的点索引
        int direction = getCurrentPolygonDirection(positionPoints);
        if (!isDrawFieldClosed){    //未闭合
            if (!CollectionUtils.isEmpty(positionPoints)){
                if (positionPoints.size() == 1){
                    positionPoints.remove(0);
                    onCheckAndClearCircleHandleLayer(false, -1);
                    direction = -1;
                } else {
                    int removePointIndex = 0;
                    // Open outline, first vertex: the vertex and the middle after it are removed,
                    // and the next vertex becomes first; [A, m, B, m, C] becomes [B, m, C] with B
                    // selected.
                    if (mSelectedPoint.isFirst()){      //如果当前选择的点是第一个点
                        removePointIndex = 1;
                        positionPoints.remove(removePointIndex);
                        positionPoints.remove(0);
                        positionPoints.get(0).setFirst(true);
                        positionPoints.get(0).setLast(false);
                        positionPoints.get(0).setMiddle(false);
                        removePointIndex = 0;
                    } else if (mSelectedPointIndex == (positionPoints.size() - 1)) {    //最后一个点
                        removePointIndex = positionPoints.size() - 2;
                        positionPoints.remove(removePointIndex);
                        positionPoints.remove(positionPoints.size() - 1);
                        removePointIndex = positionPoints.size() - 1;
                    } else {    //中间点
                        // Inner vertex: the middles on both sides are removed, and the vertex is
                        // replaced by the middle of its two neighbours. Deleting B from [A, m, B,
                        // m, C] gives [A, m, C] and selects A.
                        int selectedPrev = mSelectedPointIndex - 1;
                        int selectedNext = mSelectedPointIndex + 1;
                        int firstRemoveIndex = Math.min(selectedPrev, selectedNext);
                        int lastRemoveIndex = Math.max(selectedPrev, selectedNext);
                        PositionPoint prePrePoint = positionPoints.get(mSelectedPointIndex - 2);
                        PositionPoint nextPoint = positionPoints.get(mSelectedPointIndex + 2);
                        PositionPoint preNextMiddlePoint = PositionPointUtils.getMiddlePoint(prePrePoint, nextPoint);
                        preNextMiddlePoint.setMiddle(true);
                        preNextMiddlePoint.setType("1");
                        positionPoints.set(mSelectedPointIndex, preNextMiddlePoint);
                        positionPoints.remove(lastRemoveIndex);
                        positionPoints.remove(firstRemoveIndex);
                        removePointIndex = mSelectedPointIndex - 2;
                    }
                    direction = removePointIndex;
                }
            }
        } else {    //已闭合
            // Closed outline, first or last vertex: both copies and their neighbouring middles are
            // removed, and the next vertex becomes first. A new closing middle and copy are added
            // when more than three entries remain, so [A, m, B, m, C, m, D, m, A'] becomes [B, m,
            // C, m, D, m, B'].
            if (mSelectedPoint.isFirst() || mSelectedPoint.isLast()){
                int firstRemoveIndex = mSelectedPoint.isFirst() ? mSelectedPointIndex + 1 : pointSize - 1;
                int lastRemoveIndex = mSelectedPoint.isFirst() ? pointSize - 1 : 1;
                int minIndex = Math.min(firstRemoveIndex, lastRemoveIndex);
                int maxIndex = Math.max(firstRemoveIndex, lastRemoveIndex);
                positionPoints.remove(maxIndex);
                positionPoints.remove(minIndex);
                positionPoints.remove(0);
                positionPoints.remove(positionPoints.size() - 1);
                positionPoints.get(0).setFirst(true);
                positionPoints.get(0).setLast(false);
                positionPoints.get(0).setMiddle(false);

                PositionPoint firstPoint = CloneUtils.deepClone(positionPoints.get(0), PositionPoint.class);
                firstPoint.setFirst(false);
                firstPoint.setLast(true);
                firstPoint.setMiddle(false);
                // With three entries or fewer no closing copy is added, and the reopen step below
                // takes over.
                if (positionPoints.size() > 3){
                    PositionPoint lastPoint = positionPoints.get(positionPoints.size() - 1);
                    PositionPoint lastMiddlePoint = PositionPointUtils.getMiddlePoint(firstPoint, lastPoint);
                    lastMiddlePoint.setMiddle(true);
                    lastMiddlePoint.setType("1");
                    positionPoints.add(lastMiddlePoint);
                    positionPoints.add(firstPoint);
                }

                pointSize = positionPoints.size();
                if (mSelectedPoint.isFirst()){
                    direction = mSelectedPointIndex;
                } else {
                    direction = positionPoints.size() - 1;
                }
            } else {
                int selectedIndex = mSelectedPointIndex;

                int nextIndex = selectedIndex + 1;
                int prevIndex = selectedIndex - 1;
                PositionPoint nextNextPoint = positionPoints.get(selectedIndex + 2);
                PositionPoint prePrePoint = positionPoints.get(selectedIndex - 2);

                int minRemoveIndex = Math.min(nextIndex, prevIndex);
                int maxRemoveIndex = Math.max(nextIndex, prevIndex);
                // A closed triangle, with seven entries or fewer, collapses to an open pair:
                // deleting B from [A, m, B, m, C, m, A'] leaves [A, m, C].
                if (pointSize <= 7){
                    PositionPoint firstPoint = null;
                    firstPoint = CloneUtils.deepClone(positionPoints.get(0), PositionPoint.class);
                    positionPoints.remove(positionPoints.size() - 1);
                    positionPoints.remove(selectedIndex);
                    PositionPoint cMarker = null;
                    for (PositionPoint positionPoint : positionPoints){
                        if (!positionPoint.isMiddle()){
                            if (positionPoint.isFirst() || positionPoint.isLast()){

                            } else {
                                cMarker = CloneUtils.deepClone(positionPoint, PositionPoint.class);
                            }
                        }
                    }
                    positionPoints.clear();

                    PositionPoint prevNextMiddlePoint = PositionPointUtils.getMiddlePoint(nextNextPoint, prePrePoint);
                    prevNextMiddlePoint.setMiddle(true);
                    prevNextMiddlePoint.setType("1");
                    positionPoints.add(firstPoint);
                    positionPoints.add(prevNextMiddlePoint);
                    positionPoints.add(cMarker);
                } else {
                    // Larger outlines replace the vertex with the middle of its neighbours and
                    // drop the two middles around it.
                    PositionPoint prevNextMiddlePoint = PositionPointUtils.getMiddlePoint(nextNextPoint, prePrePoint);
                    prevNextMiddlePoint.setMiddle(true);
                    prevNextMiddlePoint.setType("1");
                    positionPoints.set(selectedIndex, prevNextMiddlePoint);
                    positionPoints.remove(maxRemoveIndex);
                    positionPoints.remove(minRemoveIndex);
                }
                // Either way the next selection is the vertex two entries before the deleted one.
                if (direction == -1){
                    direction = selectedIndex;
                } else {
                    direction = selectedIndex;
                }
                direction -= 2;
            }
        }
        // A non-empty list with no chosen index selects index 0.
        if (CollectionUtils.isNotEmpty(positionPoints) && direction == -1){
            direction = 0;
        }
        //更新所有的点集合显示
        if (!isUserCircleDrawPoint) {
            MapBoxDrawLayerUtils.updateMorePointToMap(mStyle, positionPoints);
        } else {
            MapBoxDrawLayerUtils.updateMoreCirclePointToMap(mStyle, positionPoints);
        }
        MapBoxDrawLayerUtils.drawLineToMapUsePositionPoint(mStyle, positionPoints);
        // For a closed outline, the live list becomes the stored entry again, and intersection is
        // checked on the new shape.
        if (isDrawFieldClosed) {
            //先进行更新之前的
            listPositionPoints.set(listPositionPoints.size() - 1, positionPoints);

            List<List<PositionPoint>> pis = new ArrayList<>();
            pis.add(positionPoints);
            isLineIntersect = MeasureFieldUtils.isLineIntersect(positionPoints);
            if (isLineIntersect){
                MapBoxDrawLayerUtils.drawErrorPolygonToMapUsePositionPoint(mStyle, pis);
            } else {
                MapBoxDrawLayerUtils.drawPolygonToMapUsePositionPoint(mStyle, pis);
            }
        }

        int listSize = positionPoints.size();
        // Three entries cannot form a closed outline. A closed one therefore reopens, its entry
        // leaves listPositionPoints, and the counter text is updated.
        if (listSize <= 3){
            if (isDrawFieldClosed) {
                isDrawFieldClosed = false;
                isLineIntersect = false;
                operationStatus = OperationStart;
                if (listPositionPoints != null && listPositionPoints.size() > 0) {
                    listPositionPoints.remove(listPositionPoints.size() - 1);
                }
                int curCount = listPositionPoints.size();
                tvCircledFieldCount.setText("已圈：" + (curCount) + "/" + MaxMeasureFieldCount + " 块");
            }
            // Clears any leftover last flag, so the shape is treated as open from here on.
            PositionPoint lastMarker = null;
            for (PositionPoint positionPoint : positionPoints){
                if (positionPoint.isLast()){
                    lastMarker = positionPoint;
                    break;
                }
            }
            if (lastMarker!=null){
                lastMarker.setFirst(false);
                lastMarker.setMiddle(false);
                lastMarker.setLast(false);
            }
        }
        // The next selection uses isCurCheckPointMove true, so it shows even at the index selected
        // before. A single remaining point is selected at index 0, and an empty list clears the
        // handle.
        if (listSize >= 3 && direction >= 0 && direction < positionPoints.size()){
            PositionPoint previousPoint = positionPoints.get(direction);
            onAddOrUpdateCircleHandleLayer(true, false, direction, positionPoints, previousPoint);
        } else {
            if (listSize == 1){
                PositionPoint previousPoint = positionPoints.get(direction);
                onAddOrUpdateCircleHandleLayer(true, false, direction, positionPoints, previousPoint);
            } else {
                onCheckAndClearCircleHandleLayer(false, direction);
            }
        }
        addOrUpdatePositionPointTextToMap();

        // One undo snapshot is saved per delete. The bottom figures refresh after 500 ms with
        // isAfterDelete, which lets the area labels handle the reopened case.
        addCachePositionPointsList("update");
        canGoNextStepToUi(isDrawFieldClosed);
        HandlerUtil.runOnUiThreadDelay(new Runnable() {
            @Override
            public void run() {
                showBottomFieldInfo( false, isDrawFieldClosed, false, false, true);
            }
        }, 500);
    }

    /**
     * Sets the previous, delete and next buttons from the selection. All are off without a visible
     * handle, and only delete is on for a lone point. On an open outline, previous is off for the
     * first vertex and next is off for the end vertex. On a closed outline all three are on,
     * because previous and next wrap around.
     */
    private void onChangeBottomPointOperateUiStyle(){
        if (mCircleLayerHandleUtils == null || mCircleLayerHandleUtils.isDismiss() || mSelectedPoint == null){
            setBottomPrePointOperateIsEnabled(false);
            setBottomDeletePointOperateIsEnabled(false);
            setBottomNextPointOperateIsEnabled(false);
            return;
        }
        if (!CollectionUtils.isNotEmpty(positionPoints)){
            setBottomPrePointOperateIsEnabled(false);
            setBottomDeletePointOperateIsEnabled(false);
            setBottomNextPointOperateIsEnabled(false);
        } else if (positionPoints.size() == 1){
            setBottomPrePointOperateIsEnabled(false);
            setBottomDeletePointOperateIsEnabled(true);
            setBottomNextPointOperateIsEnabled(false);
        } else {
            if (mSelectedPoint != null){
                if (!isDrawFieldClosed){
                    if (mSelectedPoint.isFirst()){
                        setBottomPrePointOperateIsEnabled(false);
                        setBottomDeletePointOperateIsEnabled(true);
                        setBottomNextPointOperateIsEnabled(true);
                    } else if (mSelectedPoint.isLast()){
                        setBottomPrePointOperateIsEnabled(true);
                        setBottomDeletePointOperateIsEnabled(true);
                        setBottomNextPointOperateIsEnabled(false);
                    } else {
                        if (mSelectedPointIndex == (positionPoints.size() - 1)){
                            setBottomPrePointOperateIsEnabled(true);
                            setBottomDeletePointOperateIsEnabled(true);
                            setBottomNextPointOperateIsEnabled(false);
                        } else {
                            setBottomPrePointOperateIsEnabled(true);
                            setBottomDeletePointOperateIsEnabled(true);
                            setBottomNextPointOperateIsEnabled(true);
                        }
                    }
                } else {
                    setBottomPrePointOperateIsEnabled(true);
                    setBottomDeletePointOperateIsEnabled(true);
                    setBottomNextPointOperateIsEnabled(true);
                }
            }
        }
    }

    /**
     * Each toggle sets both the text and the icon, and switches the text colour and icon image to
     * the disabled look.
     */
    private void setBottomPrePointOperateIsEnabled(boolean isEnabled){
        tvBottomOperatePrePoint.setEnabled(isEnabled);
        ivBottomOperatePrePoint.setEnabled(isEnabled);
        tvBottomOperatePrePoint.setTextColor(ColorUtils.getColor(isEnabled ? R.color.text_base_002D36 : R.color.text_base_002D36_40));
        ivBottomOperatePrePoint.setBackgroundResource(isEnabled ? R.drawable.ic_base_arrow_left : R.drawable.ic_base_arrow_left_default);
    }

    private void setBottomDeletePointOperateIsEnabled(boolean isEnabled){
        tvBottomOperateDeletePoint.setEnabled(isEnabled);
        ivBottomOperateDeletePoint.setEnabled(isEnabled);
        tvBottomOperateDeletePoint.setTextColor(ColorUtils.getColor(isEnabled ? R.color.text_base_002D36 : R.color.text_base_002D36_40));
        ivBottomOperateDeletePoint.setBackgroundResource(isEnabled ? R.drawable.ic_base_delete : R.drawable.ic_base_delete_default);
    }

    private void setBottomNextPointOperateIsEnabled(boolean isEnabled){
        tvBottomOperateNextPoint.setEnabled(isEnabled);
        ivBottomOperateNextPoint.setEnabled(isEnabled);
        tvBottomOperateNextPoint.setTextColor(ColorUtils.getColor(isEnabled ? R.color.text_base_002D36 : R.color.text_base_002D36_40));
        ivBottomOperateNextPoint.setBackgroundResource(isEnabled ? R.drawable.ic_base_arrow_right : R.drawable.ic_base_arrow_right_default);
    }

    private void onResetPositionPointAreaTextToMap(){
        if (!mIsDrawAreaTextSymbolLayer){
            return;
        }
        onBaseAddOrUpdatePositionPointAreaTextSymbolLayerToMap(true, mTempAreaPositionPointList);
    }

    private void onScaleToUpdatePositionPointAreaTextToMap(){
        if (!mIsDrawAreaTextSymbolLayer){
            return;
        }
        onBaseAddOrUpdatePositionPointAreaTextSymbolLayerToMap(false, mTempAreaPositionPointList);
    }

    /**
     * Rebuilds the area labels: one per closed stored outline, placed at its vertex centre with
     * the area formatted by FieldAreaUnitFormatConfig. Outside a delete, it refreshes only while
     * the newest outline is closed, and then sets mTempAfterDeletePointIsCloseFiledFlag. After a
     * delete that leaves the newest outline open, it refreshes once if that flag is set and
     * otherwise skips. With no stored outlines, labels are removed unless isReset.
     */
    private void onAddOrUpdatePositionPointAreaTextSymbolLayerToMap(boolean isReset, boolean isAfterDelete){
        if (!mIsDrawAreaTextSymbolLayer){
            return;
        }
        if (mTempAreaPositionPointList != null){
            mTempAreaPositionPointList.clear();
        }
        if (CollectionUtils.isNotEmpty(listPositionPoints)){
            // The newest stored outline decides whether a refresh runs at all; its last entry
            // carries the closing flag.
            List<PositionPoint> lastEnclosure = listPositionPoints.get(listPositionPoints.size() - 1);
            PositionPoint lastPoint = lastEnclosure.get(lastEnclosure.size() - 1);
            if (isAfterDelete){     //删除操作后的添加默认逻辑处理
                if (!lastPoint.isLast()){  //当前修改过的地块，完全没有闭合
                    //当前地块之前是闭合状态，删除点后未闭合，则刷新一次带有标签的图层
                    if (mTempAfterDeletePointIsCloseFiledFlag){
                        mTempAfterDeletePointIsCloseFiledFlag = false;
                    } else {
                        return;
                    }
                }
            } else {    //非删除操作后的添加默认逻辑处理
                if (lastPoint.isLast()){   //只有地块闭合时，才添加地块面积标签
                    mTempAfterDeletePointIsCloseFiledFlag = true;
                } else {   //地块点集合轮廓不闭合，直接不刷新标签
                    return;
                }
            }
            // Open stored outlines get no label; only those ending in a closing copy are measured.
            for (int i = 0; i < listPositionPoints.size(); i++){
                List<PositionPoint> enclosure = listPositionPoints.get(i);
                lastPoint = enclosure.get(enclosure.size() - 1);
                if (lastPoint.isLast()){
                    List<PositionPoint> enclosureRemoveMiddle = new ArrayList<>();
                    for (int j = 0; j < enclosure.size(); j++){
                        PositionPoint point = enclosure.get(j);
                        if (!point.isMiddle() && !point.isLast()){
                            double lat = PositionPointUtils.getBigDecimal(point.getLatLng().getLatitude(), 6);
                            double lng = PositionPointUtils.getBigDecimal(point.getLatLng().getLongitude(), 6);
                            PositionPoint positionPoint = new PositionPoint(lat, lng);
                            enclosureRemoveMiddle.add(positionPoint);
                        }
                    }
                    LatLng center = PositionPointUtils.getCenterPointUsePositionPoint(enclosureRemoveMiddle);
                    double area = PositionPointUtils.calculateAreaUsePositionPoint(enclosureRemoveMiddle);
                    area = PositionPointUtils.calculatePolygonOfMu(area);
                    String fieldArea = FieldAreaUnitFormatConfig.getFieldAreaResult(area, false);
                    PositionPoint areaPoint = new PositionPoint();
                    areaPoint.setLatLng(center);
                    areaPoint.setDistance(fieldArea);
                    mTempAreaPositionPointList.add(areaPoint);
                }
            }
        } else {
            // An empty store and no reset clears the labels, and the call below then finds an
            // empty list.
            if (mMapBoxAreaTextSymbolLayerUtils != null && !isReset){
                mMapBoxAreaTextSymbolLayerUtils.removeAllImages();
            }
        }
        onBaseAddOrUpdatePositionPointAreaTextSymbolLayerToMap(isReset, mTempAreaPositionPointList);
    }

    /**
     * Creates the area-label helper, or rebinds it to the current style and map. An empty list
     * removes the labels unless isReset.
     */
    private void onBaseAddOrUpdatePositionPointAreaTextSymbolLayerToMap(boolean isReset, List<PositionPoint> positionPoints){
        if (mMapBoxAreaTextSymbolLayerUtils == null){
            mMapBoxAreaTextSymbolLayerUtils = new MapBoxAreaTextSymbolLayerUtils(mActivity, mStyle);
            mMapBoxAreaTextSymbolLayerUtils.setMapBoxStyleType(AppBaseMapConfig.getMapStyle());
            mMapBoxAreaTextSymbolLayerUtils.setMapBoxMap(mMapBoxMap);
        } else {
            mMapBoxAreaTextSymbolLayerUtils.setStyle(mStyle);
            mMapBoxAreaTextSymbolLayerUtils.setMapBoxStyleType(AppBaseMapConfig.getMapStyle());
            mMapBoxAreaTextSymbolLayerUtils.setMapBoxMap(mMapBoxMap);
        }
        if (!isReset && CollectionUtils.isEmpty(positionPoints)){
            mMapBoxAreaTextSymbolLayerUtils.removeAllImages();
            return;
        }
        mMapBoxAreaTextSymbolLayerUtils.addOrUpdatePosition(mStyle, isReset, positionPoints);
    }

    private void onClearPositionPointAreaTextToMap(){
        if (!mIsDrawAreaTextSymbolLayer){
            return;
        }
        if (mMapBoxAreaTextSymbolLayerUtils != null){
            mMapBoxAreaTextSymbolLayerUtils.removeAllImages();
        }
    }

    private void onClearAllAreaTextToMap(){
        if (!mIsDrawAreaTextSymbolLayer){
            return;
        }
        if (mMapBoxAreaTextSymbolLayerUtils != null){
            mMapBoxAreaTextSymbolLayerUtils.clearAllLayer(mStyle);
        }
    }

    private RectF getRectF(PointF point){
        return getRectF(false, point);
    }

    /**
     * Half-size, in screen pixels, of the tap box by zoom: 2 at 18 and above, then 4/5, 6/10, 8/15
     * and 10/20 for each level down to 14, and 12/20 below 14; the first number applies to handle
     * hits. A plain tap at zoom 15.5 checks a 30 by 30 px square centred on the point.
     */
    private RectF getRectF(boolean isHandlePoint, PointF point) {
        double zoom = mMapBoxMap.getCameraPosition().zoom;
        float rectPx = 0;
        if (zoom >= 18){
            rectPx = 2;
        } else if (zoom >= 17 && zoom < 18){
            rectPx = isHandlePoint ? 4 : 5;
        } else if (zoom >= 16 && zoom < 17){
            rectPx = isHandlePoint ? 6 : 10;
        } else if (zoom >= 15 && zoom < 16){
            rectPx = isHandlePoint ? 8 : 15;
        } else if (zoom >= 14 && zoom < 15){
            rectPx = isHandlePoint ? 10 : 20;
        } else {
            rectPx = isHandlePoint ? 12 : 20;
        }
        RectF screenBox = new RectF(point.x - rectPx, point.y - rectPx,
                point.x + rectPx, point.y + rectPx);
        return screenBox;
    }

    private double getSamePositionInPointListDifferentValue(){
        double zoom = mMapBoxMap.getCameraPosition().zoom;
        double zoomValue = 15.0;
        if (zoom >= 18){
            zoomValue = 5.0;
        } else if (zoom >= 17 && zoom < 18){
            zoomValue = 15.0;
        } else if (zoom >= 16 && zoom < 17){
            zoomValue = 30.0;
        } else if (zoom >= 15 && zoom < 16){
            zoomValue = 45.0;
        } else if (zoom >= 14 && zoom < 15){
            zoomValue = 60.0;
        } else {
            zoomValue = 100.0;
        }
        return zoomValue;
    }

    /**
     * 判断传递的点是否在此集合中存在点，存在则返回所在集合中的索引，不存在则返回-1
     *
     * @param positionPoints
     * @param positionPoint
     * @return
     */
    public int hasSamePositionPointInList(List<PositionPoint> positionPoints, PositionPoint positionPoint) {
        // Returns the first index whose point lies in the tap box around positionPoint at the
        // current zoom. A closing copy shares the first vertex's location, so index 0 is found
        // before it.
        if (positionPoints == null || positionPoints.size() == 0 || positionPoint == null) {
            return -1;
        }
        for (int i = 0; i < positionPoints.size(); i++) {
            boolean isSame = getTwoPositionPointIsIntersect(positionPoints.get(i), positionPoint);
            if (isSame) {
                return i;
            }
        }
        return -1;
    }

    /**
     * 比较两个点是否在此缩放等级下的点击内
     *
     * @param firstPositionPoint
     * @param secondPositionPoint
     * @return
     */
    public boolean getTwoPositionPointIsIntersect(PositionPoint firstPositionPoint, PositionPoint secondPositionPoint) {
        // Projects both points to screen pixels, turns the first into a zero-size rectangle, and
        // tests it against the tap box around the second with RectF.intersect, which is true only
        // when the first point lies strictly inside the box. At zoom 15.5, points 10 px apart
        // match and points 20 px apart do not.
        boolean isSame = false;
        PointF pointFirst = mMapBoxMap.getProjection().toScreenLocation(firstPositionPoint.getLatLng());
        PointF pointSecond = mMapBoxMap.getProjection().toScreenLocation(secondPositionPoint.getLatLng());
        RectF firstRectF = new RectF(pointFirst.x, pointFirst.y, pointFirst.x, pointFirst.y);
        RectF searchRectF = getRectF(pointSecond);
        isSame = searchRectF.intersect(firstRectF);
        return isSame;
    }

    /**
     * Creates the tile helper, or rebinds it to mStyle. Lists from the network are cached through
     * isCacheList and used again on style reload. A non-empty list loads the links, above
     * line-layer for enter type 2307 and with an empty layer id otherwise; an empty or null list
     * removes them.
     */
    private void setWebMapTileServiceListToMap(boolean isCacheList, List<String> list) {
        if (mWebMapTileServiceLayerUtils == null) {
            mWebMapTileServiceLayerUtils = new MapBoxWebMapTileServiceLayerUtils(mStyle);
        } else {
            mWebMapTileServiceLayerUtils.setMapStyle(mStyle);
        }
        if (isCacheList) {
            mTempWebMapTileServiceList = list;
        }
        if (CollectionUtils.isNotEmpty(list)) {
            String aboveLayerId = "";
            if (mEnterType == 2307){
                aboveLayerId = "line-layer";
            }
            mWebMapTileServiceLayerUtils.onLoadWebMapTileServiceLink(mStyle, list, aboveLayerId);
        } else {
            onRemoveWebMapTileServiceLink();
        }
    }

    private void onRemoveWebMapTileServiceLink(){
        if (mWebMapTileServiceLayerUtils != null){
            mWebMapTileServiceLayerUtils.onRemoveWebMapTileServiceLink(mStyle);
        }
    }

    /**
     * 校验所圈画的地块是否与系统中已有地块轮廓重合
     *
     * @param isShowErrorToast   true=>有重合的部分时，页面自动弹出toast
     * @return false=>没有重合的部分，true=>有重合的部分
     */
    private boolean onVerifyOverlapEnclosure(boolean isShowErrorToast){
        // Returns true when overlap checking is on and VerifyOverlapEnclosureUtils finds any
        // stored outline overlapping the fetched ones, showing a message when asked. Enter type
        // 2307 and a disabled check return false.
        if (mEnterType == 2307){
            return false;
        }
        if (mIsVerifyOverlapEnclosure){
            boolean isHasOverlapEnclosure = VerifyOverlapEnclosureUtils.getVerifyOverlapEnclosureResult(listPositionPoints, mCircledFieldListBean);
            if (isHasOverlapEnclosure && isShowErrorToast){   //当前地块与系统中的地块有重合的部分
                SnackBarCustomUtils.with(getWindow().getDecorView())
                        .setToastMessage("您所圈画的地块与系统已有地块轮廓重合，不可创建，如有疑问请联系企业管理员").showAsToast();
            }
            return isHasOverlapEnclosure;
        }
        return false;
    }
}
