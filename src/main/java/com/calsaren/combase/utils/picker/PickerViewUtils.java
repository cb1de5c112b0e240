/*
 * Builds pickers from the pickerview library, either for dates and times (TimePickerView) or for
 * option lists of up to three linked wheels (OptionsPickerView). Most public methods are overloads
 * that fill in defaults and pass down to one fully parameterised builder per picker kind, and that
 * builder does all the configuration. Where the built-in custom layout is used, its confirm and
 * cancel buttons only report the caller's integer type to an OnPickerViewClickedListener. If a
 * start or end date is null, the range defaults to the constants below.
 */
package com.calsaren.combase.utils.picker;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calsaren.combase.R;
import com.calsaren.combase.utils.common.AppDisplayUtil;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;

import java.util.Calendar;

public class PickerViewUtils {

    /**
     * Start and end of the default selectable range, used only when a caller passes a null start
     * or end Calendar. Because Calendar.set(year, month, day) leaves the time-of-day fields alone,
     * the default bounds keep the current clock time, e.g. 1 January 2000 and 30 December 2169,
     * both at the current hour and minute.
     */
    private static final int StartYear = 2000;
    private static final int EndYear = 2169;
    private static final int StartMonth = Calendar.JANUARY;
    private static final int EndMonth = Calendar.DECEMBER;
    private static final int StartDay = 1;
    private static final int EndDay = 30;

    /**
     * Callback for the confirm and cancel buttons in the built-in layouts. The int passed back is
     * the type given when the picker was created, so one listener can tell several pickers apart.
     */
    public interface OnPickerViewClickedListener {

        void onConfirmListener(int type);
        void onCloseListener(int type);
    }

    /**
     * Shows year, month and day columns only, with the default range.
     */
    public static TimePickerView initTimePickerView(Context mContext, OnTimeSelectListener timeSelectListener,OnTimeSelectChangeListener onTimeSelectChangeListener,CustomListener customListener) {
        return initTimePickerView(mContext, true, true, true, false, false, false, null, null, timeSelectListener, onTimeSelectChangeListener, customListener);
    }

    /**
     * Year, month and day are always on, and isTime only adds the hour column; minutes and seconds
     * stay hidden.
     */
    public static TimePickerView initTimePickerView(Context mContext,boolean isTime, OnTimeSelectListener timeSelectListener,OnTimeSelectChangeListener onTimeSelectChangeListener,CustomListener customListener) {
        return initTimePickerView(mContext, true, true, isTime, false, false, false, null, null, timeSelectListener, onTimeSelectChangeListener, customListener);
    }

    public static TimePickerView initTimePickerView(Context mContext, Calendar startCalendar, Calendar endCalendar,OnTimeSelectListener timeSelectListener,OnTimeSelectChangeListener onTimeSelectChangeListener,CustomListener customListener) {
        return initTimePickerView(mContext, true, true, true, false, false, false, startCalendar, endCalendar, timeSelectListener, onTimeSelectChangeListener, customListener);
    }


    /**
     * Switches between a pure date picker and a pure time picker. With isTime false the columns
     * are {true,true,true,false,false,false}. With isTime true they are
     * {false,false,false,true,true,isTranTime}, so the seconds column appears only when both flags
     * are true.
     */
    public static TimePickerView initTimePickerView(Context mContext, Calendar startCalendar, Calendar endCalendar,boolean isTime,boolean isTranTime,OnTimeSelectListener timeSelectListener, OnTimeSelectChangeListener onTimeSelectChangeListener, CustomListener customListener) {
        return initTimePickerView(mContext, !isTime, !isTime, !isTime, isTime, isTime, isTime && isTranTime, startCalendar, endCalendar, timeSelectListener, onTimeSelectChangeListener, customListener);
    }
    /**
     * Column flags follow setType's order: year, month, day, hour, minute, second. The picker
     * always opens on the current moment. The caller's CustomListener wires up the custom layout,
     * so no confirm or cancel handling is added here.
     */
    public static TimePickerView initTimePickerView(Context mContext, boolean isYear, boolean isMonth, boolean isDay, boolean isTime, boolean isMinute, boolean isTranMinute, Calendar startCalendar, Calendar endCalendar, OnTimeSelectListener timeSelectListener, OnTimeSelectChangeListener onTimeSelectChangeListener, CustomListener customListener) {
        //时间选择器 ，自定义布局
        //因为系统Calendar的月份是从0-11的,所以如果是调用Calendar的set方法来设置时间,月份的范围也要是从0-11
        Calendar iniCalendar = Calendar.getInstance();
        Calendar minCalendar;
        // A non-null start Calendar is passed to the builder as is, not copied, so later changes
        // made by the caller to that object go with it.
        if (null == startCalendar) {
            minCalendar = Calendar.getInstance();
            minCalendar.set(StartYear, StartMonth, StartDay);
        } else {
            minCalendar = startCalendar;
        }
        Calendar maxCalendar;
        if (null == endCalendar) {
            maxCalendar = Calendar.getInstance();
            maxCalendar.set(EndYear, EndMonth, EndDay);
        } else {
            maxCalendar = endCalendar;
        }
        TimePickerBuilder timePickerBuilder = new TimePickerBuilder(mContext, timeSelectListener);
        timePickerBuilder.setDate(iniCalendar)
                .setRangDate(minCalendar, maxCalendar)
                .setType(new boolean[]{isYear, isMonth, isDay, isTime, isMinute, isTranMinute})
                .isCenterLabel(false)
                .setLineSpacingMultiplier(2.0f)
                .setDividerColor(mContext.getResources().getColor(R.color.text_base_deecef))
                .setLayoutRes(R.layout.layout_base_custom_time_picker_view, customListener);
        // The change listener is optional and is only registered when one is given.
        if (null != onTimeSelectChangeListener) {
            timePickerBuilder.setTimeSelectChangeListener(onTimeSelectChangeListener);
        }
        TimePickerView pickerView = timePickerBuilder.build();
        return pickerView;
    }


    /**
     * Date-only picker: year, month and day with the default range and no time columns.
     */
    public static TimePickerView initTimePickerView(int type, final Context mContext,String title, OnTimeSelectListener timeSelectListener,OnPickerViewClickedListener listener) {
         return initTimePickerView(type,mContext,title,null,null,false,false,false,timeSelectListener,listener);
    }
    /**
     * Despite its name, isTime controls the seconds column here. Hour and minute are always shown,
     * so true gives {y,m,d,h,min,s} and false gives {y,m,d,h,min}.
     */
    public static TimePickerView initTimePickerView(int type, final Context mContext,String title, boolean isTime,OnTimeSelectListener timeSelectListener,OnPickerViewClickedListener listener) {
        return initTimePickerView(type,mContext,title,null,null,true,true,isTime,timeSelectListener,listener);
    }
    /**
     * Year, month and day within the caller's range, and no time columns.
     */
    public static TimePickerView initTimePickerView(int type, final Context mContext,String title, Calendar startCalendar, Calendar endCalendar, OnTimeSelectListener timeSelectListener,OnPickerViewClickedListener listener) {
         return initTimePickerView(type,mContext,title,startCalendar,endCalendar,true,true,true,false,false,false,timeSelectListener,listener);
    }
    /**
     * Year, month and day are always shown; only the three time columns are up to the caller.
     */
    public static TimePickerView initTimePickerView(int type, final Context mContext,String title, Calendar startCalendar, Calendar endCalendar,boolean isTime,boolean isMinute,boolean isTranMinute, OnTimeSelectListener timeSelectListener,OnPickerViewClickedListener listener) {
        return initTimePickerView(type,mContext,title,startCalendar,endCalendar,true,true,true,isTime,isMinute,isTranMinute,timeSelectListener,listener);
    }

    /**
     * Only the year column is shown, with the other five flags false.
     */
    public static TimePickerView initTimePickerViewOnlyYear(int type, final Context mContext,String title, Calendar startCalendar, Calendar endCalendar, OnTimeSelectListener timeSelectListener,OnPickerViewClickedListener listener) {
        return initTimePickerView(type,mContext,title,startCalendar,endCalendar,true,false,false,false,false,false,timeSelectListener,listener);
    }

    /**
     * A null initial date here becomes the current moment in the full overload.
     */
    public static TimePickerView initTimePickerView(int type, final Context mContext,String title, Calendar startCalendar, Calendar endCalendar,  boolean isYear, boolean isMonth, boolean isDay, boolean isTime, boolean isMinute, boolean isTranMinute, OnTimeSelectListener timeSelectListener,OnPickerViewClickedListener listener) {
        return initTimePickerView(  type,  mContext,  title,  null,  startCalendar,   endCalendar,   isYear,   isMonth,   isDay,   isTime,   isMinute,   isTranMinute, timeSelectListener, listener );
    }
    /**
     * Builds an inline picker (isDialog false) using the built-in confirm/cancel layout.
     */
    public static TimePickerView initTimePickerView(int type, final Context mContext, String title, Calendar iniCalendar, Calendar startCalendar, Calendar endCalendar, boolean isYear, boolean isMonth, boolean isDay, boolean isTime, boolean isMinute, boolean isTranMinute, OnTimeSelectListener timeSelectListener,OnPickerViewClickedListener listener) {
        return initTimePickerView( type,  mContext,  title,  iniCalendar,   startCalendar,   endCalendar,  isYear,  isMonth, isDay,   isTime,  isMinute,  isTranMinute, timeSelectListener,  listener, false);
    }
    /**
     * The full builder used by every overload that takes a type and title. It fills in null dates
     * with defaults, sets the columns and styling, and replaces the layout's buttons with handlers
     * that only report type. If isDialog is true, the library shows the picker as a dialog.
     */
    public static TimePickerView initTimePickerView(int type, final Context mContext,String title, Calendar iniCalendar, Calendar startCalendar,Calendar endCalendar,  boolean isYear, boolean isMonth, boolean isDay, boolean isTime, boolean isMinute, boolean isTranMinute, OnTimeSelectListener timeSelectListener,OnPickerViewClickedListener listener,boolean isDialog) {
        //时间选择器 ，自定义布局
        //因为系统Calendar的月份是从0-11的,所以如果是调用Calendar的set方法来设置时间,月份的范围也要是从0-11
        if (null == iniCalendar) {
            iniCalendar = Calendar.getInstance();
        }
        Calendar minCalendar;
        if (null == startCalendar) {
            minCalendar = Calendar.getInstance();
            minCalendar.set(StartYear, StartMonth, StartDay);
        } else {
            minCalendar = startCalendar;
        }
        Calendar maxCalendar;
        if (null == endCalendar) {
            maxCalendar = Calendar.getInstance();
            maxCalendar.set(EndYear, EndMonth, EndDay);
        } else {
            maxCalendar = endCalendar;
        }
        TimePickerBuilder timePickerBuilder = new TimePickerBuilder(mContext, timeSelectListener);
        timePickerBuilder.isDialog(isDialog);
        // The range is set before the initial date; both are stored on the builder and applied
        // together at build().
        timePickerBuilder.setRangDate(minCalendar, maxCalendar);
        timePickerBuilder.setDate(iniCalendar);
        timePickerBuilder.setType(new boolean[]{isYear, isMonth, isDay, isTime, isMinute, isTranMinute});
        timePickerBuilder.isCenterLabel(false);
        timePickerBuilder.setLineSpacingMultiplier(2.0f);
        timePickerBuilder.setDividerColor( mContext.getResources().getColor(R.color.text_base_deecef));
        // The layout must contain views with the ids tv_picker_confirm, tv_picker_title and
        // tv_picker_cancel. A missing id would give a null view and fail at the first setText or
        // setOnClickListener.
        timePickerBuilder.setLayoutRes(R.layout.layout_base_custom_time_picker_view, new CustomListener() {
            @Override
            public void customLayout(View v) {

                final TextView submit = (TextView) v.findViewById(R.id.tv_picker_confirm);

                // The variable named cancel holds the title view; the cancel button is tvBack
                // below.
                final TextView cancel = (TextView) v.findViewById(R.id.tv_picker_title);
                final TextView tvBack = (TextView) v.findViewById(R.id.tv_picker_cancel);
                cancel.setText(title);
                // Confirm only calls onConfirmListener(type). This handler does not dismiss the
                // picker or deliver the selected time, so the listener is expected to do whatever
                // is needed next.
                submit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(null!=listener){
                            listener.onConfirmListener(type);
                        }
                    }
                });
                // Cancel likewise only reports onCloseListener(type); a null listener makes both
                // buttons do nothing.
                tvBack.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(null!=listener){
                            listener.onCloseListener(type);
                        }
                    }
                });
            }
        });

        TimePickerView pickerView = timePickerBuilder.build();

        return pickerView;
    }
    /**
     * Returns the builder rather than a built view, so the caller can set a range, an initial date
     * or other options and must call build() itself. The columns are year through minute without
     * seconds. Touching outside the picker does not cancel it, and the title is blank.
     */
    public static TimePickerBuilder initTimePickerViewBuilder(int type, final Context mContext, OnTimeSelectListener timeSelectListener, OnPickerViewClickedListener listener) {

        TimePickerBuilder timePickerBuilder = new TimePickerBuilder(mContext, timeSelectListener);
        timePickerBuilder.setOutSideCancelable(false);
        timePickerBuilder.setType(new boolean[]{true, true, true, true, true, false});
        timePickerBuilder.isCenterLabel(false);
        timePickerBuilder.setDividerColor(Color.RED);
        timePickerBuilder.setLineSpacingMultiplier(2.0f);
        // This divider color replaces the red set above, because the later setter call on the same
        // property wins.
        timePickerBuilder.setDividerColor(mContext.getResources().getColor(R.color.text_base_deecef));
        timePickerBuilder.setLayoutRes(R.layout.layout_base_custom_time_picker_view, new CustomListener() {
            @Override
            public void customLayout(View v) {

                final TextView submit = (TextView) v.findViewById(R.id.tv_picker_confirm);

                final TextView cancel = (TextView) v.findViewById(R.id.tv_picker_title);
                final TextView tvBack = (TextView) v.findViewById(R.id.tv_picker_cancel);
                 cancel.setText("");
                submit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(null!=listener){
                            listener.onConfirmListener(type);
                        }
                    }
                });
                tvBack.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(null!=listener){
                            listener.onCloseListener(type);
                        }
                    }
                });
            }
        });

        return timePickerBuilder ;
    }


    /**
     * Same as the four-argument version, with no decor view.
     */
    public static OptionsPickerView initOptionsPickerView(Context mContext, String title, OnOptionsSelectListener optionsSelectListener){
          return initOptionsPickerView(mContext,title,optionsSelectListener,null);
    }
    /**
     * Uses the library's stock header, with the title and colored cancel/submit text, rather than
     * a custom layout, so there is no type or OnPickerViewClickedListener here. Options must still
     * be supplied on the returned view before it shows anything.
     */
    public static OptionsPickerView initOptionsPickerView(Context mContext, String title, OnOptionsSelectListener optionsSelectListener, ViewGroup viewGroup){

        OptionsPickerBuilder optionsPickerBuilder = new OptionsPickerBuilder(mContext, optionsSelectListener);
        optionsPickerBuilder.setTitleText(title);
        optionsPickerBuilder.setContentTextSize(20);
        optionsPickerBuilder.setDividerColor(Color.BLACK);

        // All three wheels start at index 0, the first item.
        optionsPickerBuilder.setSelectOptions(0, 0,0);
        optionsPickerBuilder.setBgColor(Color.WHITE);
        optionsPickerBuilder.setLineSpacingMultiplier(2.0f);
        // Overrides the black divider set above with the themed color.
        optionsPickerBuilder.setDividerColor(mContext.getResources().getColor(R.color.text_base_deecef));
        optionsPickerBuilder.setTitleColor(mContext.getResources().getColor(R.color.text_31));
        optionsPickerBuilder.setCancelColor(mContext.getResources().getColor(R.color.color_01B7DE));
        optionsPickerBuilder.setSubmitColor(mContext.getResources().getColor(R.color.color_01B7DE));
        optionsPickerBuilder.setTextColorCenter(mContext.getResources().getColor(R.color.text_31));

        // When a ViewGroup is given, the picker is attached inside it instead of the library's
        // default parent.
        if(null!=viewGroup){
            optionsPickerBuilder.setDecorView(viewGroup);
        }

        OptionsPickerView pickerView = optionsPickerBuilder.build();

        return  pickerView;
    }

    /**
     * Defaults: wheels do not wrap around, and tapping outside closes the picker.
     */
    public static OptionsPickerView initCustomOptionsPickerView(int type, Context mContext,String title, OnOptionsSelectListener optionsSelectListener,OnPickerViewClickedListener listener){
        return initCustomOptionsPickerView( type,mContext,title,false,true,optionsSelectListener,listener  );
    }
    /**
     * Same as above, but with the confirm text color set to submitTextColor; null keeps the
     * layout's color.
     */
    public static OptionsPickerView initCustomOptionsPickerView(int type, Context mContext,String title,Integer submitTextColor, OnOptionsSelectListener optionsSelectListener,OnPickerViewClickedListener listener){
        return initCustomOptionsPickerView( type,mContext,title,submitTextColor,false,true,optionsSelectListener,listener  );
    }
    public static OptionsPickerView initCustomOptionsPickerView(int type, Context mContext,String title,boolean outSideCancelable,  OnOptionsSelectListener optionsSelectListener,OnPickerViewClickedListener listener){
        return initCustomOptionsPickerView( type,mContext,title,false,outSideCancelable,optionsSelectListener,listener  );
    }

    /**
     * No custom layout and no confirm color, so the built-in options layout is used.
     */
    public static OptionsPickerView initCustomOptionsPickerView(int type, Context mContext,String title,boolean isCyclic,boolean outSideCancelable,  OnOptionsSelectListener optionsSelectListener,OnPickerViewClickedListener listener){
        return initCustomOptionsPickerView(type,mContext,title,isCyclic,outSideCancelable,null,null,optionsSelectListener,listener);
    }
    public static OptionsPickerView initCustomOptionsPickerView(int type, Context mContext,String title,Integer submitTextColor,boolean isCyclic,boolean outSideCancelable,  OnOptionsSelectListener optionsSelectListener,OnPickerViewClickedListener listener){
        return initCustomOptionsPickerView(type,mContext,title,isCyclic,outSideCancelable,submitTextColor,null,null,optionsSelectListener,listener);
    }
    /**
     * A layout resource and listener take effect only if both are non-null; otherwise the built-in
     * layout is used.
     */
    public static OptionsPickerView initCustomOptionsPickerView(int type, Context mContext,String title,boolean isCyclic,boolean outSideCancelable, Integer layoutResID, CustomListener customListener, OnOptionsSelectListener optionsSelectListener,OnPickerViewClickedListener listener){
        return initCustomOptionsPickerView( type,mContext,title,isCyclic, outSideCancelable,null, layoutResID, customListener,  optionsSelectListener, listener);
    }
    /**
     * The full option-picker builder every other custom overload reaches. It styles the wheels and
     * picks either the caller's layout or the built-in one with confirm/cancel wired to listener.
     */
    public static OptionsPickerView initCustomOptionsPickerView(int type, Context mContext,String title,boolean isCyclic,boolean outSideCancelable,Integer submitTextColor, Integer layoutResID, CustomListener customListener, OnOptionsSelectListener optionsSelectListener,OnPickerViewClickedListener listener){

        OptionsPickerBuilder optionsPickerBuilder = new OptionsPickerBuilder(mContext, optionsSelectListener);

        // 55 px is converted to sp for the wheel text size, so the result depends on the screen
        // density.
        optionsPickerBuilder.setContentTextSize(AppDisplayUtil.px2sp( mContext,55));
        optionsPickerBuilder.setDividerColor(  mContext.getResources().getColor(R.color.bg_f6));
        optionsPickerBuilder.setSelectOptions(0, 0,0);
        optionsPickerBuilder.setBgColor(Color.WHITE);
        // One flag controls looping on all three wheels.
        optionsPickerBuilder.setCyclic(isCyclic,isCyclic,isCyclic);

        optionsPickerBuilder.setTextColorCenter(mContext.getResources().getColor(R.color.text_base_002D36));
        optionsPickerBuilder.setTextColorOut(mContext.getResources().getColor(R.color.text_base_002D36_60));
        // The title size is passed a 14 dp value already converted to pixels.
        optionsPickerBuilder.setTitleSize(AppDisplayUtil.dip2px( mContext,14));

        optionsPickerBuilder.setLineSpacingMultiplier(2.0f);
        // Replaces the bg_f6 divider color set earlier.
        optionsPickerBuilder.setDividerColor(mContext.getResources().getColor(R.color.text_base_deecef));
        optionsPickerBuilder.setOutSideCancelable(outSideCancelable);

        // Only the caller's CustomListener can wire the caller's layout, so a layout id without a
        // listener, or the reverse, falls back to the built-in layout.
        if(null!=layoutResID&& null!=customListener){
            optionsPickerBuilder.setLayoutRes(layoutResID,customListener);
        }else {
            optionsPickerBuilder.setLayoutRes(R.layout.layout_base_custom_picker_view_options, new CustomListener() {
                @Override
                public void customLayout(final View v) {

                    final TextView submit = (TextView) v.findViewById(R.id.tv_picker_confirm);

                    final TextView cancel = (TextView) v.findViewById(R.id.tv_picker_title);
                    final TextView tvBack = (TextView) v.findViewById(R.id.tv_picker_cancel);
                    // A null title shows as empty text.
                    cancel.setText(null==title?"":title);
                    // submitTextColor is a color int, not a resource id, and it is unboxed only
                    // when present.
                    if(null!=submitTextColor){
                        submit.setTextColor(submitTextColor);
                    }
                    // Confirm only reports type to listener; this handler does not dismiss the
                    // picker or pass on the selected indices.
                    submit.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(null!=listener){
                                listener.onConfirmListener(type);
                            }
                        }
                    });
                    // Cancel only calls onCloseListener(type), and does nothing when listener is
                    // null.
                    tvBack.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(null!=listener){
                                listener.onCloseListener(type);
                            }
                        }
                    });
                }
            });
        }

        OptionsPickerView pickerView = optionsPickerBuilder.build();

        return  pickerView;
    }

}
