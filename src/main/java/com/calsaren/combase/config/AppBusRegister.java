package com.calsaren.combase.config;

import com.blankj.utilcode.util.BusUtils;

import java.lang.reflect.Method;

/**
 * Registers the app's @BusUtils.Bus subscriber methods with utilcodex's BusUtils. Its annotation is
 * kept only in class files and BusUtils.init() is empty (utilcodex's Gradle plugin normally fills it
 * at build time), so without this BusUtils.post reaches nobody. BaseApplication.onCreate calls
 * registerAll() once.
 * <p>
 * One line per subscriber method, grouped by module:
 * bus(tag, subscriber class, method, parameter class ("" for none), parameter name, sticky,
 * thread mode (POSTING, MAIN, IO, CPU, CACHED, SINGLE), priority) - the values of its @BusUtils.Bus.
 */
public class AppBusRegister {

    private static boolean sRegistered;

    /**
     * Once per process: BusUtils keeps its registrations for the life of the process.
     */
    public static synchronized void registerAll() {
        if (sRegistered) {
            return;
        }
        sRegistered = true;
        // combase

        // base.map
        bus("tag_measure_field_finish", "com.calsaren.base.map.ui.MeasureFieldActivity", "onFinishMeasureFieldEvent", "", "", false, "POSTING", 0);

        // photodiagnosis
        bus("tag_question_create", "com.calsaren.library.photodiagnosis.activity.QuestionCreateActivity", "onEventMethod", "com.calsaren.library.photodiagnosis.common.BusEventBean", "busEventBean", false, "POSTING", 0);
        bus("tag_qa_square", "com.calsaren.library.photodiagnosis.fragment.QASquareFragment", "onEventMethod", "com.calsaren.library.photodiagnosis.common.BusEventBean", "event", false, "POSTING", 0);
        bus("tag_qa_square_child", "com.calsaren.library.photodiagnosis.fragment.QAListFragment", "onEventMethod", "com.calsaren.library.photodiagnosis.common.BusEventBean", "event", false, "POSTING", 0);
        bus("tag_qa_square_child", "com.calsaren.library.photodiagnosis.fragment.QAListExpertFragment", "onEventMethod", "com.calsaren.library.photodiagnosis.common.BusEventBean", "busEventBean", false, "POSTING", 0);
        bus("tag_expert_list", "com.calsaren.library.photodiagnosis.fragment.ExpertListFragment", "onEventMethod", "com.calsaren.library.photodiagnosis.common.BusEventBean", "eventBean", false, "POSTING", 0);
        bus("tag_search_page", "com.calsaren.library.photodiagnosis.activity.PhotoDiagnosisSearchActivity", "onEventMethod", "com.calsaren.library.photodiagnosis.common.BusEventBean", "busEventBean", false, "POSTING", 0);
        bus(AppBaseConstant.BUS_TAG_BASE, "com.calsaren.library.photodiagnosis.activity.QuestionDetailActivity", "onEventMethod", "com.calsaren.combase.event.CommonBaseEventBean", "bean", false, "POSTING", 0);
        bus("tag_diseases_and_pests_page", "com.calsaren.library.photodiagnosis.fragment.DiseasesAndPestsFragment", "onEventMethod", "com.calsaren.combase.event.CommonBaseEventBean", "mEventBean", false, "POSTING", 0);
        bus("TagIdentifyResultPageQA", "com.calsaren.library.photodiagnosis.fragment.RelatedQuestionAndAnswersFragment", "onEventMethod", "com.calsaren.combase.event.CommonBaseEventBean", "commonBaseEventBean", false, "POSTING", 0);
        bus("TagIdentifyResultPage", "com.calsaren.library.photodiagnosis.activity.PhotoDiagnosisIdentifyResultActivity", "onEventMethod", "com.calsaren.combase.event.CommonBaseEventBean", "event", false, "POSTING", 0);

        // camera
        bus("TagBaseCamera", "com.renvovo.jingchu.camera.ui.CommonBaseCameraActivity", "onEventMethod", "com.calsaren.combase.event.CommonBaseEventBean", "baseEventBean", false, "POSTING", 0);
        bus("TagBaseCamera", "com.renvovo.jingchu.camera.ui.CommonBaseCameraCropActivity", "onEventMethod", "com.calsaren.combase.event.CommonBaseEventBean", "eventBean", false, "POSTING", 0);

    }

    /**
     * BusUtils.registerBus4Test(tag, className, funName, paramType, paramName, sticky, threadMode,
     * priority) is package-private: called by reflection.
     */
    private static void bus(String tag, String className, String funName, String paramType, String paramName,
                            boolean sticky, String threadMode, int priority) {
        try {
            Method register = BusUtils.class.getDeclaredMethod("registerBus4Test", String.class, String.class,
                    String.class, String.class, String.class, boolean.class, String.class, int.class);
            register.setAccessible(true);
            register.invoke(null, tag, className, funName, paramType, paramName, sticky, threadMode, priority);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot register bus " + tag + " -> " + className + "." + funName, e);
        }
    }
}
