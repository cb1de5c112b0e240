/*
 * Crop kinds grouped by top-level kind, held as a list of groups; each group's top kind and its
 * crops share the KindsBean shape.
 */
package com.calsaren.library.photodiagnosis.bean;

import java.util.List;

/**
 * 作物种类：按大类分组的作物（select-kind），KindsBean 也是 kindlist / follow-list 的元素
 */
public class CropKindsBean {

    private List<KindDataBean> kindData;

    public List<KindDataBean> getKindData() {
        return kindData;
    }

    /**
     * 一组作物：大类及其下的作物
     */
    public static class KindDataBean {
        private KindsBean topKind;
        private List<KindsBean> kinds;

        /**
         * This may be null when a group arrives without a top kind, because Gson leaves missing
         * fields null.
         */
        public KindsBean getTopKind() {
            return topKind;
        }

        public List<KindsBean> getKinds() {
            return kinds;
        }
    }

    /**
     * 单个作物
     */
    public static class KindsBean {
        private String id;// 作物id
        private String kindId;// 作物id（关注列表）
        private String kindName;
        private String imgUrl;
        /**
         * Only the value 1 is given a meaning here; setFollow lets a caller change the state
         * locally without parsing again.
         */
        private int follow;// 1 已关注
        private int followCount;
        private int answerCount;
        /**
         * Changed only through setSelected; a parsed item starts as false unless the JSON carries
         * an isSelected key, since Gson maps fields by name.
         */
        private boolean isSelected;

        public String getId() {
            return id;
        }

        public String getKindId() {
            return kindId;
        }

        public String getKindName() {
            return kindName;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public int getFollow() {
            return follow;
        }

        public void setFollow(int follow) {
            this.follow = follow;
        }

        public int getFollowCount() {
            return followCount;
        }

        public int getAnswerCount() {
            return answerCount;
        }

        public boolean isSelected() {
            return isSelected;
        }

        public void setSelected(boolean selected) {
            isSelected = selected;
        }
    }
}
